/*
 * Shows a single-page upgrade guide, with the image chosen by screen height, then sends the user
 * to AppMainActivity. The user leaves either by tapping the last page's image or by swiping left
 * more than 50 px on the last page. Both paths go through go2MainActivity, and isFinished limits
 * it to one run. The touch listener keeps the swipe's start x in mPosX across events. onCreate
 * also writes a preference flag and starts two sync requests.
 */
package com.Galnelio.main_v60.app_guide;

import android.content.SharedPreferences;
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
import com.Galnelio.framework.base.BaseSupportActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.global_data.GlobalABTest;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.AppMainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导图
 */
public class GuideUpdateActivity extends BaseSupportActivity {


    private AutoHttpService mAutoHttpService;
    @BindView(R.id.vp)
    ViewPager viewPager;

    /**
     * Holds one drawable id, so the only page, position 0, is also the last page.
     */
    private List<Integer> bgImgResIds = new ArrayList<>();

    private boolean isFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBarUtils.hideStatusBar(this);
        View rootView = getLayoutInflater().inflate(R.layout.guide_update, null);
        setContentView(rootView);
        ButterKnife.bind(GuideUpdateActivity.this, rootView);

        mAutoHttpService = new AutoHttpService(rootView);


        if (CommonUtils.getScreenHeight(GuideUpdateActivity.this) > 2000) {
            bgImgResIds.add(R.drawable.upgrade_guid2340_01);
        } else {
            bgImgResIds.add(R.drawable.upgrade_guid1920_01);
        }
        viewPager.setOffscreenPageLimit(10);
        viewPager.setAdapter(new MyAdapter());
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (viewPager == null) {
                    go2MainActivity();
                    return false;
                }
               // Swipe handling applies only on the last page. With one image that page is
               // position 0.
               if(viewPager.getCurrentItem() != (bgImgResIds.size() - 1)) {
                    return false;
                }
                // ACTION_DOWN is ignored. The first MOVE records the start x, later MOVEs measure
                // how far left the finger has gone, and UP resets the start. For example, a start
                // at x=600 and a MOVE at x=540 give 60, which is more than 50, so the guide is
                // left.
                if(event.getAction() != MotionEvent.ACTION_DOWN) {
                    if(MotionEvent.ACTION_UP == event.getAction()) {
                        mPosX = 0;
                    } else if(MotionEvent.ACTION_MOVE == event.getAction()) {
                        if(mPosX == 0) {
                            mPosX = (int) event.getX();
                        } else {
                            float dis = mPosX - event.getX();
                            if(dis > 50) {
                                go2MainActivity();
                            }
                        }

                    }
                }
                // Always returns false, so the pager still receives every event.
                return false;
            }
        });

        // Writes 1 under showOwnerMainFmGuide in the NewbieGuide preferences every time the screen
        // is created; apply saves it to disk in the background.
        SharedPreferences preferences = getSharedPreferences("NewbieGuide", MODE_PRIVATE);
        preferences.edit().putInt("showOwnerMainFmGuide", 1).apply();
        syncData();
    }



    /**
     * 同步数据
     */
    private void syncData() {
        // Sends the same two sync requests as the first-run guide, with empty callbacks, so the
        // screen does not wait for them.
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
     * Starts the main screen and finishes this one only once. Without isFinished, every MOVE past
     * 50 px would start it again.
     */
    private void go2MainActivity() {
        if(!isFinished){
            AppMainActivity.startThisAct(GuideUpdateActivity.this);
            GuideUpdateActivity.this.finish();
            isFinished = true;
        }
    }

    /**
     * Start x of the current swipe, where 0 means not yet recorded. A swipe that really starts at
     * x 0 is therefore recorded again on the next MOVE.
     */
    private int mPosX = 0;

    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return bgImgResIds.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = getLayoutInflater().inflate(R.layout.guide_viewpage, null);
            ImageView imageView = view.findViewById(R.id.srcImg);
            GlideUtils.loadImg(GuideUpdateActivity.this,imageView,bgImgResIds.get(position));

            // Only the last page's image leaves the guide on tap; every other page gets a listener
            // that does nothing.
            if(position == bgImgResIds.size() - 1) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        go2MainActivity();
                    }
                });
            } else {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }


            // The page must be added to the container here. The view itself is returned and
            // matched by isViewFromObject.
            container.addView(view);
            return view;
        }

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

        @Override
        public Parcelable saveState() {
            return null;
        }

    }
}
