package com.Galnelio.carinfo_v669.sub_view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.carinfo_v669.adapter.CarInfo1_baseBaseView;
import com.Galnelio.carinfo_v669.adapter.ICarBaseView;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.at_recycler_view.listener.AnyPageExposeUtil;
import com.Galnelio.framework.widget.at_recycler_view.listener.OnItemExposeListener;
import com.Galnelio.main_v60.widget.HXNavigatorAdapter;
import com.Galnelio.main_v60.widget.OnTabSelectListener;
import com.Galnelio.main_v60.widget.TabTitleEntity;
import com.Galnelio.utils.HandlerUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class CarInfoC_NavBarView {
    private RentCarInfoActivity rentCarInfoActivity;
    private MagicIndicator carinfo_nav;
    private CommonNavigator mCommonNavigator;
    private HXNavigatorAdapter mHXNavigatorAdapter;
    private RecyclerView mRecyclerView;
    private CarInfoA_HeadView headViewWidget;
    private int top_headHH;
    private AnyPageExposeUtil mAnyPageExposeUtil = new AnyPageExposeUtil();

    public CarInfoC_NavBarView(RentCarInfoActivity rentCarInfoActivity, MagicIndicator carinfo_nav, RecyclerView mRecyclerView, CarInfoA_HeadView headViewWidget) {
        this.rentCarInfoActivity = rentCarInfoActivity;
        this.mRecyclerView = mRecyclerView;
        this.headViewWidget = headViewWidget;
        this.carinfo_nav = carinfo_nav;
        this.carinfo_nav.setVisibility(View.INVISIBLE);
        // Scroll offset for section jumps: status bar height plus 90dp. A section's top lands this
        // far below the list top.
        this.top_headHH = ImmersionBarUtils.getStatusBarHeight(rentCarInfoActivity) + CommonUtils.Dp2Px(rentCarInfoActivity, 90);
        initView(false);
    }

    private int lastNavPos = -1;

    // is HideRecommend
    private boolean mIsHideRecommend = false;

    /**
     * Builds the tab bar. Each entry's last argument is the RecyclerView position it scrolls to.
     * Without "推荐", tab index and position differ from index 3 on (tab 3 → position 4).
     */
    private void initView(boolean isHideRecommend) {
        mIsHideRecommend = isHideRecommend;

        // init magicIndicator
        final List<TabTitleEntity> mTabTitles = new ArrayList<>();
        mTabTitles.add(new TabTitleEntity("车型", true, 0));
        mTabTitles.add(new TabTitleEntity("配置", true, 1));
        mTabTitles.add(new TabTitleEntity("车主说", true, 2));
        if (!isHideRecommend) {
            mTabTitles.add(new TabTitleEntity("推荐", true, 3));
        }
        mTabTitles.add(new TabTitleEntity("须知", true, 4));
        mTabTitles.add(new TabTitleEntity("评价", true, 5));

        mCommonNavigator = new CommonNavigator(rentCarInfoActivity);
        mCommonNavigator.setSmoothScroll(true);
        mCommonNavigator.setSkimOver(true);
        mCommonNavigator.setEnablePivotScroll(true);
        mCommonNavigator.setAdjustMode(true);
        mHXNavigatorAdapter = new HXNavigatorAdapter<TabTitleEntity>(mTabTitles);
        mHXNavigatorAdapter.setScaleMode(false);
        mHXNavigatorAdapter.setAdjustMode(true);
        mHXNavigatorAdapter.setBlackMode();
        mHXNavigatorAdapter.setTextSize_SP(13);
        mHXNavigatorAdapter.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabClick(int pos) {
                // Scroll-driven syncing is paused until the delayed reset 400 ms later, so the
                // list's intermediate positions don't move the tab away from the clicked one.
                isNotClicked = false;
                rentCarInfoActivity.hideMoreMenu();
                // item click to scroll to view
                int id = mTabTitles.get(pos).viewID;
                // Position 0 is the photo section. It scrolls without offset and forces the header
                // back to its transparent top state.
                if (id == 0) {
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPosition(id);
                    headViewWidget.setTopStatus();
                    carinfo_nav.setVisibility(View.INVISIBLE);
                } else {
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(id, top_headHH);
                }
                // sync
                syncNav(pos);
                HandlerUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        isNotClicked = true;
                    }
                }, 400);
            }
        });
        mCommonNavigator.setAdapter(mHXNavigatorAdapter);
        carinfo_nav.setNavigator(mCommonNavigator);
        syncNav(0);
    }

    /**
     * Rebuilds the navigator from scratch with or without the "推荐" tab.
     */
    public void hideRecommend(boolean isHide) {
        initView(isHide);
    }

    /**
     * 滚动时同步导航栏，并按首项位置切换标题栏状态
     */
    public void setData(final List<ICarBaseView> allAdapterView) {
        mAnyPageExposeUtil.setRecyclerItemExposeListener(mRecyclerView, new OnItemExposeListener() {
            @Override
            public void onItemViewVisible(boolean isVisible, int visibility, boolean isExp) {
                if (isVisible && isExp) {// isVisible && isExp
                    if (isNotClicked) {// sync only when not triggered by a tab click
                        // Maps list position to tab index when "推荐" is hidden. For example,
                        // position 5 becomes tab 4.
                        if (mIsHideRecommend && visibility > 3) {
                            visibility--;// for pos>3 fix pos
                        }
                        Message msg = mHandler.obtainMessage();
                        msg.what = 0;
                        msg.obj = visibility;
                        // Only the latest pending position is kept, so rapid scrolling syncs to
                        // the last one.
                        mHandler.removeMessages(0);
                        mHandler.sendMessage(msg);
                    }
                }
                // visible item pos == 0
                if (visibility == 0) {
                    // get first item view
                    View firstView = allAdapterView.get(0).getView();
                    if (firstView != null) {
                        int[] locat = new int[2];
                        firstView.getLocationOnScreen(locat);
                        int CAR_IMGE_HH = ((CarInfo1_baseBaseView) allAdapterView.get(0)).getPhotoImageHeight();
                        // The first view's top is negative once scrolled above the screen top.
                        // Negated, it is the scrolled distance, for example -120 gives 120.
                        int top = locat[1] * -1;
                        // Within the photo height the header fades. At or below 0 it is fully
                        // transparent. Past the photo it is opaque and the tab bar appears.
                        if (top > 0 && top <= CAR_IMGE_HH) {
                            headViewWidget.setMiddleStatus(top, CAR_IMGE_HH);
                            carinfo_nav.setVisibility(View.INVISIBLE);
                        } else if (top <= 0) {
                            carinfo_nav.setVisibility(View.INVISIBLE);
                            headViewWidget.setTopStatus();
                        } else {// top > CAR_IMGE_HH
                            headViewWidget.setBottomStatus();
                            carinfo_nav.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * false only during the 400 ms after a tab click.
     */
    private boolean isNotClicked = true;
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    syncNav((int) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * nav sync
     */
    private synchronized void syncNav(int pos) {
        // Skipped when the tab is already selected, so repeated scroll callbacks cost nothing.
        if (pos != lastNavPos) {
            mCommonNavigator.onPageSelected(pos);
            mHXNavigatorAdapter.getIndicator(
                    rentCarInfoActivity).onPageSelected(pos);
            lastNavPos = pos;
        }
    }

    /**
     * 对外项目销毁接口
     */
    public void onDestroy() {
        // Clears pending sync messages so none reach syncNav after the page is destroyed.
        mHandler.removeMessages(0);
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }
}
