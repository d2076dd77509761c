/*
 * Fills a ViewPager with the home page's banners, using one ImageView per banner loaded through
 * GlideUtils; a tap opens the banner's link through OpenAutoLinkTool. setViewData replaces the
 * banner list, refreshes the pager, and shows the block only when there are banners. onStart and
 * onStop post and remove a main-thread runnable, and while it is posted the runnable advances the
 * pager one page every TURN_MS, wrapping to the first page. isStarted keeps onStart from posting
 * the runnable twice.
 */
package com.Galnelio.main_v60.owner.home_page.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Galnelio.auto.R;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.main_v60.owner.home_page.OwnerMainFragemnt3;
import com.Galnelio.network.owner_home_parser.OwnerHomePageParser;

import java.util.ArrayList;
import java.util.List;

/**车主首页 顶部 banner*/
public class OmfATopBanner {
    /** A started banner moves on to the next picture this often. */
    private static final long TURN_MS = 3000;

    private final Activity mActivity;
    private final View mContentViewLL;
    private final ViewPager mBannerVp;
    private final List<OwnerHomePageParser.OwnerBannerData> mBanners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isStarted = false;

    /**
     * With 3 banners on page 2, (2+1)%3 = 0 wraps to the first page. With fewer than two banners
     * it only reposts itself, so the loop keeps running until onStop.
     */
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mBanners.size() > 1) {
                mBannerVp.setCurrentItem((mBannerVp.getCurrentItem() + 1) % mBanners.size(), true);
            }
            mHandler.postDelayed(this, TURN_MS);
        }
    };

    public OmfATopBanner(OwnerMainFragemnt3 ownerMainFragemnt3, View mContentViewLL) {
        this.mActivity = ownerMainFragemnt3.getActivity();
        this.mContentViewLL = mContentViewLL;
        mBannerVp = mContentViewLL.findViewById(R.id.omfBannerVp);
        mBannerVp.setAdapter(new BannerAdapter());
        // Stays hidden until setViewData receives at least one banner.
        mContentViewLL.setVisibility(View.GONE);
    }

    /**
     * Shows the home page's banners, hidden when there are none; a click opens the banner's page.
     */
    public void setViewData(OwnerHomePageParser homePageParser) {
        mBanners.clear();
        if (homePageParser != null) {
            // The references are copied into this class's own list, which the adapter reads.
            mBanners.addAll(homePageParser.mBannerDatas);
        }
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page, not just those
        // at changed positions.
        mBannerVp.getAdapter().notifyDataSetChanged();
        mContentViewLL.setVisibility(mBanners.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Starts turning the pictures. */
    public void onStart() {
        if (!isStarted) {
            isStarted = true;
            // Without the isStarted guard, a second onStart would post a second runnable and
            // double the turning speed.
            mHandler.postDelayed(mTurn, TURN_MS);
        }
    }

    public void onStop() {
        isStarted = false;
        // The pending turn is dropped, and the next onStart waits a full TURN_MS before the first
        // turn.
        mHandler.removeCallbacks(mTurn);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mBanners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The banner is captured for the click listener, so a tap opens the data the page was
            // built from.
            final OwnerHomePageParser.OwnerBannerData data = mBanners.get(position);
            ImageView iv = new ImageView(mActivity);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadImg(mActivity, iv, data.imageUrl);
            iv.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    OpenAutoLinkTool.doOpenNativeAct(mActivity, data.goUrl, data.nativeProperties);
                }
            });
            container.addView(iv);
            // The view itself is the page key, which is what isViewFromObject compares.
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
