/*
 * Renter order-center tab: a pager of four RentOrderFragment pages, each created lazily with its
 * own status code, with a MagicIndicator tab bar bound to the pager. It also shows a message badge
 * filled from the account's unread count and from MessageNumObservable callbacks. The root view is
 * inflated and bound once, then initViewPager wires the adapter, indicator and listeners. Each
 * resume registers the observer, refreshes the badge, resets the children's pull-down flag and
 * sets visibility by login state; hiding unregisters the observer. mRentOrderFragmentList is
 * shared by the adapter and by the resume, refresh, enable and disable paths, so every loop over
 * it skips pages not yet created.
 */
package com.Galnelio.main_v60.renter.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseSupportFragment;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.skeleton.SkeletonUtils;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.ubt.AtUbt;
import com.Galnelio.framework.widget.NoScrollViewPager;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.nav_tab.MainActNavTabView;
import com.Galnelio.main_v60.nav_tab.emNavTabIndex;
import com.Galnelio.main_v60.widget.HXNavigatorAdapter;
import com.Galnelio.main_v60.widget.OnTabSelectListener;
import com.Galnelio.main_v60.widget.TabTitleEntity;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.activity.MessageListActivity;
import com.Galnelio.v470_message.event.MessageNumObservable;
import com.Galnelio.v470_message.event.MessageNumObserver;
import com.Galnelio.widget.MsgRedRemindView;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 订单中心tab主 fragment
 */
public class OrderManagerFragment extends BaseSupportFragment implements MessageNumObserver {
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.addSkeletonLayout)
    RelativeLayout addSkeletonLayout;
    @BindView(R.id.HeaderTitle)
    LinearLayout HeaderTitle;
    @BindView(R.id.orderViewPager)
    NoScrollViewPager orderViewPager;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.float_msg_red_reminder)
    MsgRedRemindView float_msg_red_reminder;

    private Activity mActivity;

    /**
     * Index-aligned with TITLE: page i is created with status ORDER_STAUTS[i], so page 0 gets "4"
     * and page 1 gets "1".
     */
    private String[] ORDER_STAUTS = {"4", "1", "2", "3"};
    private static final String[] TITLE = {"全部", "进行中", "已完成", "已取消"};
    /**
     * Page cache filled by OrderPagerAdapter.getItem. An entry stays null until its page is first
     * requested.
     */
    private RentOrderFragment[] mRentOrderFragmentList = new RentOrderFragment[TITLE.length];

    private OrderPagerAdapter mAdapter;
    /**
     * Set when the login token changes between resumes; it is cleared again on the same resume,
     * after mLastToken is updated.
     */
    private boolean isRefresh = false;
    /**
     * Token seen at the last resume in which a change was detected. It starts as null.
     */
    private String mLastToken;
    /**
     * Index of the selected page. onPageSelected updates it, and refreshTab(true) resets it to 0.
     */
    private int mPosition = 0;
    /**
     * Cached root view, so a recreated view hierarchy returns the same tree without binding or
     * building the pager again.
     */
    private View mView;
    private SkeletonUtils mSkeletonUtils=new SkeletonUtils();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity; any other context makes this cast throw.
        this.mActivity = (Activity) context;
    }

    public static OrderManagerFragment newInstance() {
        return new OrderManagerFragment();
    }

    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {

    }

    private void initView() {
        initViewPager();
    }

    private void initData() {
    }

    private void initViewPager() {
        mAdapter = new OrderPagerAdapter(getChildFragmentManager());
        // With 4 titles the limit is 3, so all four pages stay alive instead of being destroyed
        // when off screen.
        orderViewPager.setOffscreenPageLimit(TITLE.length - 1);
        orderViewPager.setAdapter(mAdapter);
        orderViewPager.setCurrentItem(0);
        //ViewPager转换标题
        List<TabTitleEntity> mTitles = new ArrayList<>();
        for (int i = 0; i < TITLE.length; i++) {
            TabTitleEntity titleEntity = new TabTitleEntity();
            titleEntity.setText(true);
            titleEntity.setTitle(TITLE[i]);
            mTitles.add(titleEntity);
        }
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSmoothScroll(true);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setSkimOver(true);
        HXNavigatorAdapter hxNavigatorAdapter = new HXNavigatorAdapter(mTitles);
        hxNavigatorAdapter.setAdjustMode(true);
        commonNavigator.setAdapter(hxNavigatorAdapter);
        // Animates the indicator for 350 ms with linear timing. It is fed page changes through
        // handlePageSelected.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new LinearInterpolator());
        fragmentContainerHelper.setDuration(350);
        //处理点击和滑动事件
        orderViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
                // Each page change sets the pull-down flag to true on every page created so far.
                // l_onResumeFragment sets it back to false.
                mPosition = position;
                if (mRentOrderFragmentList != null && mRentOrderFragmentList.length > 0) {
                    for (RentOrderFragment rentOrderFragment : mRentOrderFragmentList) {
                        if (rentOrderFragment != null)
                            rentOrderFragment.setPullDownRefresh(true);
                    }
                }
            }
        });
        hxNavigatorAdapter.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabClick(int position) {
                // A tab click moves the pager, which fires onPageSelected. The switch then logs a
                // separate event for each of the four tab indexes; any other index logs nothing.
                orderViewPager.setCurrentItem(position);
                switch (position) {
                    case 0:
                        AtLog.w(21, 253, null);
                        break;
                    case 1:
                        AtLog.w(21, 254, null);
                        break;
                    case 2:
                        AtLog.w(21, 255, null);
                        break;
                    case 3:
                        AtLog.w(21, 256, null);
                        break;
                }
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator in step with the pager's scrolling as well as its selection.
        ViewPagerHelper.bind(magicIndicator, orderViewPager);
    }


    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and pager setup run only once per fragment instance. Inflating with a
        // null parent means the layout's root gets no parent layout params.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_order_manager_view, null, false);
            ButterKnife.bind(this, mView);
            initView();
            initData();
        }
        return mView;
    }

    @Override
    public void l_onResumeFragment() {
        // Runs each time the tab becomes visible. The observer registered here is removed in
        // l_onHideFragment, so badge updates only arrive while the tab is shown.
        AtUbt.pageView("rentCars_C2C_orderList_renter");
        MessageNumObservable.getInstance().registerObserver(this);
        ImmersionBarUtils.changeStatusBar(OrderManagerFragment.this, statusBarView);
        String currentToken = AppMMkvData.getUserMMKV().getToken(_mActivity);
        //更新消息数量
        if (AppMMkvData.getUserMMKV().getAccount() != null && StringUtil.isNotEmpty(AppMMkvData.getUserMMKV().getAccount().unreadmsgCount)) {
            float_msg_red_reminder.setRedReminderTxt(AppMMkvData.getUserMMKV().getAccount().unreadmsgCount);
        } else {
            float_msg_red_reminder.setRedReminderTxt("");
        }
        // A token different from the one stored (for example after logging in or switching
        // accounts) marks this resume as a refresh.
        if (!StringUtil.compareTwoStr(currentToken, mLastToken)) {
            isRefresh = true;
        }
        //重置各列表的下拉刷新标识
        if (mRentOrderFragmentList.length > 0) {
            for (RentOrderFragment rentOrderFragment : mRentOrderFragmentList) {
                if (rentOrderFragment != null)
                    rentOrderFragment.setPullDownRefresh(false);
            }
        }
        // When a refresh was detected, mLastToken is re-read and stored so the next resume
        // compares against the new token.
        if (isRefresh) {
            isRefresh = false;
            mLastToken = AppMMkvData.getUserMMKV().getToken(_mActivity);
        }
        // With false, refreshTab only toggles the header and pager visibility by login state and
        // leaves the selected page alone.
        refreshTab(false);

        //进入当前页面，就可以情空租客“评价”/“补差价”提示弹窗信息
        EvaluatePopup.getInstance().cleanRentOrderPopup();

        MainActNavTabView.reCheckFmTabNav(this, 0, emNavTabIndex.PAGE_RENTER_ORDER);
    }

    @Override
    public void l_onHideFragment() {
        AtUbt.pageViewOut("rentCars_C2C_orderList_renter");
        // Stops action() from updating the badge while the tab is hidden.
        MessageNumObservable.getInstance().unRegisterObserver(this);
    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {
        MyLog.i(this.getClass().getSimpleName(), "l_onActivityResult");
        try {
            // Result code 100 with RESULT_OK opens the purchase-progress screen for the returned
            // orderNo. In every case the result is then passed on to the current page's fragment.
            // Any exception, including a null data intent on that path, is caught and only
            // printed.
            if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
                String orderNo = data.getStringExtra("orderNo");
                BuyProgress4Activity.startThisAct(mActivity, orderNo);
            }
            // getItem returns the cached page, or creates and caches it if it does not exist yet.
            RentOrderFragment fragment = (RentOrderFragment) mAdapter.getItem(orderViewPager.getCurrentItem());
            fragment.l_onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void cmdToAllFramgment(String cmd) {
        //当点击当前Tab需要回到顶部刷新，不用去判断是否登录
        if ("CMD_THIS_FM_CLICKED".equals(cmd)) {
            if (mView != null) {
                refreshTab(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick({R.id.float_msg_red_reminder, R.id.right_button})
    public void butterKnifeOnclick(View view) {
        // Badge clicks open the message list. right_button opens a web page whose URL is looked up
        // from GlobalUrlConfig. Each click logs its own event first.
        switch (view.getId()) {
            case R.id.float_msg_red_reminder:
                AtLog.w(21, 811, null);
                MessageListActivity.startThisAct(getActivity());
                break;
            case R.id.right_button:
                AtLog.w(21, 812, null);
                AllH5UrlDefine.toWebViewAct(mActivity, GlobalUrlConfig.uKEY.ZZGD.name, GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG004), true);
                break;
        }

    }

    /**
     * Serves pages from mRentOrderFragmentList, so the same fragment instances are reused.
     */
    class OrderPagerAdapter extends FragmentStatePagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Parcelable saveState() {
            // Returning null stores no adapter state, so page states are not kept in the
            // saved-instance bundle.
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            RentOrderFragment item = mRentOrderFragmentList[position];
            if (null == item) {
                item = RentOrderFragment.newInstance(ORDER_STAUTS[position]);
                mRentOrderFragmentList[position] = item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return TITLE.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLE[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and re-add every page whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }

    /**
     * @dw 刷新Tab
     */
    public void refreshTab(boolean isSwitchFirstPage) {
        // Logged out hides the header and pager with INVISIBLE, so they keep their layout space.
        if (AppMMkvData.getUserMMKV().isLogin(_mActivity)) {
            HeaderTitle.setVisibility(View.VISIBLE);
            orderViewPager.setVisibility(View.VISIBLE);
        } else {
            HeaderTitle.setVisibility(View.INVISIBLE);
            orderViewPager.setVisibility(View.INVISIBLE);
        }
        // Skipped before the pager exists. For example, with mPosition at 2 it resets to 0 and
        // moves the pager; the resulting onPageSelected also sets every page's pull-down flag to
        // true. Then the first page's fragment is resumed, if it has been created.
        if (isSwitchFirstPage && mAdapter != null) {
            if (mPosition != 0) {
                mPosition = 0;
                orderViewPager.setCurrentItem(mPosition);
            }
            //恢复第一页UI
            RentOrderFragment fragment = mRentOrderFragmentList[mPosition];
            if (fragment != null) {
                fragment.l_onResumeFragment();
            }
        }
    }

    @Override
    public void enable() {
        super.enable();
        // Passes the enable state on to every child page created so far; disable below does the
        // same.
        for (int i = 0; i < mRentOrderFragmentList.length; i++) {
            RentOrderFragment fragment = mRentOrderFragmentList[i];
            if (fragment != null) {
                fragment.enable();
            }
        }
    }

    @Override
    public void disable() {
        super.disable();
        for (int i = 0; i < mRentOrderFragmentList.length; i++) {
            RentOrderFragment fragment = mRentOrderFragmentList[i];
            if (fragment != null) {
                fragment.disable();
            }
        }
    }

    public void switchLayout(boolean isLogin) {
        // When called with true, the content is hidden. LoginActivity is opened only if this
        // fragment is currently the user-visible one. When called with false, the content is
        // shown.
        if (isLogin) {
            if (getUserVisibleHint()) {
                MyLog.i("omf", "omf,  switchLayout(); LoginActivity.class");
                LoginActivity.startThisAct(_mActivity);
            }

            HeaderTitle.setVisibility(View.INVISIBLE);
            orderViewPager.setVisibility(View.INVISIBLE);
        } else {
            HeaderTitle.setVisibility(View.VISIBLE);
            orderViewPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void action(String uModel) {
        // Observer callback: the pushed value is shown directly as the badge text.
        float_msg_red_reminder.setRedReminderTxt(uModel);
    }
    public void showSkeleton(){
        // Shows a skeleton placeholder inside addSkeletonLayout. hideSkeleton removes it through
        // the same SkeletonUtils instance.
        mSkeletonUtils.show(addSkeletonLayout,R.layout.order_fragment_skeleton);
    }
    public void hideSkeleton(){
        mSkeletonUtils.hide();
    }
}
