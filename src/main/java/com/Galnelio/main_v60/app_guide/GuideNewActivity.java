/*
 * Shows a first-run guide: a ViewPager of four full-screen images chosen by screen height,
 * followed by a last page with two choice buttons. onCreate fills bgImgResIds before it sets
 * MyAdapter, because the page count and the last-page test both read that list. Either button
 * calls go2MainActivity, which stores a user mode, starts AppMainActivity and finishes this
 * screen, and isFinished limits it to one run. onCreate also saves a trimmed web user agent and
 * starts two sync requests through the shared mAutoHttpService.
 */
package com.Galnelio.main_v60.app_guide;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.anim.ViewBigSmallAnim;
import com.Galnelio.framework.base.BaseSupportActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.exo_video_play.AtCacheVideoUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.OtherMMKV;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.web_view.AtNativeWebView;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.global_data.GlobalABTest;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导图
 */
public class GuideNewActivity extends BaseSupportActivity {


    /**
     * Built in onCreate from the root view and shared by both sync requests and by the video cache
     * request that the owner button sends.
     */
    private AutoHttpService mAutoHttpService;
    @BindView(R.id.vp)
    ViewPager viewPager;

    /**
     * Drawable ids for the image pages, in page order. The list must be filled before the adapter
     * is set, because getCount and instantiateItem read it.
     */
    private List<Integer> bgImgResIds = new ArrayList<>();

    /**
     * Set once go2MainActivity has run, so repeated taps or touches cannot start the main screen
     * twice.
     */
    private boolean isFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBarUtils.hideStatusBar(this);
        // The inflated root is kept so the same view can be passed to ButterKnife.bind and to
        // AutoHttpService below.
        View rootView = getLayoutInflater().inflate(R.layout.guide_new, null);
        setContentView(rootView);
        ButterKnife.bind(GuideNewActivity.this, rootView);

        mAutoHttpService = new AutoHttpService(rootView);


        // Screens taller than 2000 px get the taller image set. For example, a screen 2340 px high
        // uses the guid2340 drawables and one 1920 px high uses the guid1920 drawables.
        if (CommonUtils.getScreenHeight(GuideNewActivity.this) > 2000) {
            bgImgResIds.add(R.drawable.guid2340_01);
            bgImgResIds.add(R.drawable.guid2340_02);
            bgImgResIds.add(R.drawable.guid2340_03);
            bgImgResIds.add(R.drawable.guid2340_04);
        } else {
            bgImgResIds.add(R.drawable.guid1920_01);
            bgImgResIds.add(R.drawable.guid1920_02);
            bgImgResIds.add(R.drawable.guid1920_03);
            bgImgResIds.add(R.drawable.guid1920_04);
        }
        // A limit of 10 is above the five pages here, so every page stays instantiated once it is
        // created.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setAdapter(new MyAdapter());
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener always returns false, so the pager still handles the gesture. It
                // acts only when the bound pager field is null, and then it sends the user on as a
                // renter.
                if (viewPager == null) {
                    go2MainActivity(true);
                }
                return false;
            }
        });

        AtNativeWebView atNativeWebView = new AtNativeWebView(this);
        String userAgent = atNativeWebView.getWebSettings().getUserAgentString();
        // Reads the default agent of a new web view and cuts it at the first occurrence of the
        // marker. A marker at index 120 keeps chars 0 to 119; an index of 0 or -1 keeps the whole
        // string, and an empty agent stores nothing.
        if(StringUtil.isNotEmpty(userAgent)){
            int index = userAgent.indexOf("/atzuche");
            if(index > 0){
                userAgent = userAgent.substring(0,index);
            }
            OtherMMKV.getInstance().setWebUA(userAgent);
        }
        // Both requests are started with empty callbacks, so this screen neither waits for their
        // results nor reacts to them.
        syncData();
    }

    /**
     * 同步数据
     */
    private void syncData() {
        GlobalUrlConfig.getInstance().syncDataBase(mAutoHttpService, new GlobalUrlConfig.GlobalUrlConfigSyncCb() {
            @Override
            public void syncFinish() {
            }
        }, true);

        GlobalABTest.syncABTestValue(mAutoHttpService, new GlobalABTest.GlobalABTestSyncCb() {
            @Override
            public void syncFinish() {
            }
        });
    }

    /**
     * true stores user mode 0 (the renter path) and false stores mode 1 (the owner path). The mode
     * is written before AppMainActivity starts.
     */
    private void go2MainActivity(boolean isRenterOrder) {
        if(!isFinished) {
            if (isRenterOrder) {
                AppMMkvData.getUserMMKV().setUserMode(0);  //设置导航用户模式
            } else {
                AppMMkvData.getUserMMKV().setUserMode(1);
            }
            AppMainActivity.startThisAct(GuideNewActivity.this);

            GuideNewActivity.this.finish();
            isFinished = true;
        }
    }

    /**
     * Provides one page per image plus a final choice page. Each page view is inflated fresh and
     * is also returned as that page's key.
     */
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With four images this gives five pages, positions 0 to 4, and position 4 is the
            // choice page.
            return bgImgResIds.size() + 1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            if (position == bgImgResIds.size()) {
                view = getLayoutInflater().inflate(R.layout.guide_last_page, null);
                View renterBtn = view.findViewById(R.id.wel_chose_renter);
                View owerBtn = view.findViewById(R.id.wel_chose_owner);
                // Each button's height follows its width at 628:928. On a 1080 px wide screen at
                // density 3, 60 dp is 180 px, so the width is 900 and the height is 900*628/928 =
                // 609 after truncation.
                float width = CommonUtils.getScreenWidth(getBaseContext()) - CommonUtils.Dp2Px(getBaseContext(), 60);
                float imgH = width * 628 / 928;
                ViewGroup.LayoutParams layoutParams = renterBtn.getLayoutParams();
                layoutParams.height = (int) imgH;
                renterBtn.setLayoutParams(layoutParams);
                layoutParams = owerBtn.getLayoutParams();
                layoutParams.height = (int) imgH;
                owerBtn.setLayoutParams(layoutParams);
                // 设置点击
                ViewBigSmallAnim.setScaleView(renterBtn, 1.05f);
                ViewBigSmallAnim.setScaleView(owerBtn, 1.05f);

                // Because of isFinished, a double tap on either button still leads to only one
                // navigation.
                renterBtn.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        go2MainActivity(true);
                    }
                });
                // The owner path starts the cached-video request on the shared service before
                // go2MainActivity finishes the screen.
                owerBtn.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // 开始请求需要缓存的资源
                        AtCacheVideoUtils.reqNeedCacheVideoAsHttp(mAutoHttpService);
                        go2MainActivity(false);
                    }
                });
            } else {
                view = getLayoutInflater().inflate(R.layout.guide_viewpage, null);
                ImageView imageView = view.findViewById(R.id.srcImg);
                GlideUtils.loadImg(GuideNewActivity.this, imageView, bgImgResIds.get(position));
            }

            // The page must be added to the container here. The view itself is returned, and that
            // is what isViewFromObject compares against.
            container.addView(view);
            return view;
        }

        /**
         * Removes the page view that instantiateItem returned as its key.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        /**
         * No adapter state is saved, so restoreState has nothing to read.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

    }
}
