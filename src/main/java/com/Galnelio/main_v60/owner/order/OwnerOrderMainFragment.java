package com.Galnelio.main_v60.owner.order;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseSupportFragment;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.skeleton.SkeletonUtils;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.ubt.AtUbt;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.NoScrollViewPager;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.nav_tab.emNavTabIndex;
import com.Galnelio.main_v60.owner.widget.OwnerCarFilterWidget;
import com.Galnelio.network.owner_home_parser.OwnerOderParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 车主订单主页面
 */
public class OwnerOrderMainFragment extends BaseSupportFragment
        implements View.OnClickListener{
    private static final String CURRENT_INDEX = "current_index";
    private static final String TITLE[] = {"全部", "进行中", "已完成", "已取消"};
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.right_button)
    ImageView rightButton;
    @BindView(R.id.title_text_all)
    TextView title_text_all;
    @BindView(R.id.title_text_car)
    TextView title_text_car;
    @BindView(R.id.title_plateNum)
    TextView titlePlateNum;
    @BindView(R.id.iv_title_arrow)
    ImageView ivTitleArrow;
    @BindView(R.id.header_title)
    View headerTitle;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.HeaderTitle)
    LinearLayout HeaderTitle;
    @BindView(R.id.titleLayout)
    RelativeLayout titleLayout;
    @BindView(R.id.orderViewPager)
    NoScrollViewPager orderViewPager;
    @BindView(R.id.order_process)
    TextView orderProcess;
    @BindView(R.id.addSkeletonLayout)
    RelativeLayout addSkeletonLayout;


    /**
     * Child pages are created lazily by the adapter, so any slot can still be null; every loop
     * over this array must check for null.
     */
    private OwnerOrderFragment[] mOwnerOrderFragmentList = new OwnerOrderFragment[TITLE.length];
    /**
     * Order status passed to each tab, matched by index to TITLE. Both arrays must keep the same
     * length and order.
     */
    private String[] ORDER_STAUTS = {"4", "1", "2", "3"};
    private OwnerOrderMainFragment.OrderPagerAdapter mAdapter;
    private int mPosition = 0;
    private String mCurrentCarNo = "";
    private OwnerCarFilterWidget mCarFilterWidget;
    private List<OwnerOderParser.OwnerCarInfo> ownerCarInfos = new ArrayList<>();
    private View mView;

    private SkeletonUtils mSkeletonUtils = new SkeletonUtils();
    /**
     * 上次token
     */
    private String mLastToken;
    
    private AutoHttpService mAutoHttpService;

    public static OwnerOrderMainFragment newInstance(int index) {
        OwnerOrderMainFragment fragment = new OwnerOrderMainFragment();
        Bundle args = new Bundle();
        args.putInt(CURRENT_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned again on later calls, so binding and the title
        // setup run only once per fragment instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_owner_order_manager_view, null, false);
            ButterKnife.bind(this, mView);

            mAutoHttpService = new AutoHttpService(mView);

            // INVISIBLE rather than GONE, so the button keeps its space in the title bar.
            leftButton.setVisibility(View.INVISIBLE);
            setTitleContent("我的订单", null, true);
        }
        return mView;
    }

    /**
     * 初始化View
     */
    private void initView() {
        initViewPager();
        orderProcess.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        orderProcess.setOnClickListener(this);
        headerTitle.setOnClickListener(this);
    }

    private void initViewPager() {
        //获取当前的页面
        mPosition = getArguments().getInt(CURRENT_INDEX);
        mAdapter = new OrderPagerAdapter(getChildFragmentManager());
        // A limit of TITLE.length - 1 (3 for four tabs) keeps every page alive, so all child
        // fragments stay created while the pager exists.
        orderViewPager.setOffscreenPageLimit(TITLE.length - 1);
        orderViewPager.setAdapter(mAdapter);
        //联动顶部导航栏
        tabLayout.setViewPager(orderViewPager);
        //定位打开的页面
        orderViewPager.setCurrentItem(mPosition);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //切换tab
                mPosition = position;
                // Each tab index logs its own event; keep this in step with TITLE.
                if (position == 0) {
                    AtLog.w(23, 316, null);
                }
                if (1 == position) {
                    AtLog.w(23, 317, null);
                }
                if (2 == position) {
                    AtLog.w(23, 318, null);
                }
                if (3 == position) {
                    AtLog.w(23, 319, null);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        //车辆选择
        mCarFilterWidget = new OwnerCarFilterWidget(getActivity(), new OwnerCarFilterWidget.onCarFilterListener() {
            @Override
            public void onChange(OwnerOderParser.OwnerCarInfo info) {
                // A null choice means "all cars". It clears the car number and restores the
                // default title.
                if (info != null) {
                    String carName = info.carBrand + " " + info.carType;
                    // A brand plus model longer than 14 width units is cut and gets "...".
                    String carNameStr = checkNameLength(carName, 14);
                    setTitleContent(carNameStr, info.plateNum, true);
                    ivTitleArrow.setVisibility(View.VISIBLE);
                    ivTitleArrow.setImageResource(R.drawable.black_arrow_down);
                    //当前选择的车辆
                    mCurrentCarNo = info.CarNo;
                } else {
                    //为空表示所有车辆的订单
                    mCurrentCarNo = "";
                    setTitleContent("我的订单", null, true);
                    ivTitleArrow.setVisibility(View.VISIBLE);
                    ivTitleArrow.setImageResource(R.drawable.black_arrow_down);
                }
                // Pushes the new filter to every child and jumps back to the first tab.
                refreshTab(true);
            }

            @Override
            public void onDismiss() {
                ivTitleArrow.setImageResource(R.drawable.black_arrow_down);
            }
        });
        // The popup is built once, when the pager is first set up.
        mCarFilterWidget.createPopupWindow();
    }

    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {
        // The pager and car filter are built on first display, not in l_onCreateView.
        initView();
    }

    @Override
    public void l_onResumeFragment() {
        // Paired with pageViewOut in l_onHideFragment.
        AtUbt.pageView("rentCars_C2C_orderList_owner");
        ImmersionBarUtils.changeStatusBar(this, statusBarView);

        //红点采取未读时打开
        if (AppMMkvData.getUserMMKV().getAccount() != null) {
            if (AppMMkvData.getUserMMKV().getAccount().isRedTipsShowForOwnerTrans()) {
                updateOwnerRed();
            }
        }

        // A different token means the account changed, so the old car filter is dropped.
        boolean carFilterReset = false;
        if (!StringUtil.compareTwoStr(AppMMkvData.getUserMMKV().getToken(getActivity()), mLastToken)) {
            //如果上次token和本次不同，清空，刷新
            carFilterReset = !StringUtil.isEmpty(mCurrentCarNo);
            mCurrentCarNo = "";
            resetHeaderTitle();
        }
        // Without the refresh flag this only syncs visibility and records the token; the child
        // lists are not reloaded.
        refreshTab(carFilterReset);
    }

    @Override
    public void l_onHideFragment() {
        AtUbt.pageViewOut("rentCars_C2C_orderList_owner");
    }

    /**
     * 更新接单红点：接口
     */
    public void updateOwnerRed() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", AppMMkvData.getUserMMKV().getToken(getActivity()));

        List<String> list = new ArrayList<>();
        list.add("200008");

        // Clears the owner-order red dot on the server when the account flag says it is showing.
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v52/trans/updateRed/owner", map, true, list, new HttpReqCallback() {
            @Override
            public void onResponse(final String response) {
                // The response is handled on the UI thread because success touches the nav tab
                // view.
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONTokener jsonTokener = new JSONTokener(response);
                            JSONObject respObj = (JSONObject) jsonTokener.nextValue();
                            String code = JsonUtil.getValueOfStr(respObj, "resCode");
                            // Only resCode "000000" hides the tab dot. Any other code, or a parse
                            // failure, leaves it showing. The host activity must be
                            // AppMainActivity for the cast.
                            if (code.equals("000000")) {
                                //红点
                                ((AppMainActivity) getActivity()).showHideNavTabTip(emNavTabIndex.PAGE_OWNER_ORDER, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse() {
            }

            @Override
            public void onReLoadBtnClick() {
                // Reload simply repeats the same request.
                updateOwnerRed();
            }
        });
    }


    public void refreshTab(boolean refresh) {
        try {
            // Stored on every refresh so l_onResumeFragment can detect an account change.
            mLastToken = AppMMkvData.getUserMMKV().getToken(getActivity());
            if (AppMMkvData.getUserMMKV().isLogin(getActivity())) {
                HeaderTitle.setVisibility(View.VISIBLE);
                orderViewPager.setVisibility(View.VISIBLE);
            } else {
                HeaderTitle.setVisibility(View.INVISIBLE);
                orderViewPager.setVisibility(View.INVISIBLE);
            }

            if (refresh && mAdapter != null) {
                // Only pages the adapter already created get the new filter; later pages read
                // mCurrentCarNo in getItem.
                for (int i = 0; i < mOwnerOrderFragmentList.length; ++i) {
                    OwnerOrderFragment f = mOwnerOrderFragmentList[i];
                    if (f != null) {
                        f.updateArguments(ORDER_STAUTS[i], mCurrentCarNo);
                    }

                }
                if (mPosition != 0) {
                    mPosition = 0;
                    orderViewPager.setCurrentItem(0);
                }
                // Forces the first tab to reload with the new filter even if it was already
                // selected.
                mOwnerOrderFragmentList[0].l_onResumeFragment();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void enable() {
        super.enable();
        for (int i = 0; i < mOwnerOrderFragmentList.length; ++i) {
            OwnerOrderFragment f = mOwnerOrderFragmentList[i];
            if (f != null) {
                f.enable();
            }
        }
    }

    @Override
    public void disable() {
        super.disable();
        for (int i = 0; i < mOwnerOrderFragmentList.length; ++i) {
            OwnerOrderFragment f = mOwnerOrderFragmentList[i];
            if (f != null) {
                f.disable();
            }
        }
    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void switchLayout(boolean hasAuthed) {
        if (hasAuthed) {

            // true hides the order content. The login screen opens only while this page is visible
            // to the user.
            if (this.getUserVisibleHint()) {
                LoginActivity.startThisAct(getActivity());
            }
            HeaderTitle.setVisibility(View.INVISIBLE);
            orderViewPager.setVisibility(View.INVISIBLE);

        } else {
            HeaderTitle.setVisibility(View.VISIBLE);
            orderViewPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            //接单流程
            case R.id.order_process:
                goProcess();
                break;
            case R.id.login_button:
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.header_title:
                // A tap while the popup is open only flips the arrow back; it does not reopen the
                // list.
                if (mCarFilterWidget.isShowing()) {
                    ivTitleArrow.setImageResource(R.drawable.black_arrow_down);
                } else {
                    showCarFilter();
                }
                //车辆切换
                AtLog.w(23, 313, null);
                break;
            default:
                break;
        }
    }

    /**
     * 重置header
     */
    public void resetHeaderTitle() {
        setTitleContent("我的订单", null, true);
        ivTitleArrow.setImageResource(R.drawable.black_arrow_down);
        headerTitle.setClickable(true);
    }

    /**
     * 更新可选车辆数据
     */
    public void updateCarFilter(List<OwnerOderParser.OwnerCarInfo> array) {
        ownerCarInfos = array;
        // A null or empty list is stored but not passed to the widget, and showCarFilter will then
        // not open.
        if (ownerCarInfos != null && ownerCarInfos.size() > 0) {
            if (mCarFilterWidget != null) mCarFilterWidget.updateCarFilter(array);
        }
    }

    public void hideTitleArrow(List<OwnerOderParser.OwnerOrderEntity> list) {
        // No orders means no car choice to offer, so the arrow is hidden.
        if (list == null || list.size() <= 0) {
            setTitleContent("我的订单", null, false);
        }
    }

    private void setTitleContent(String carName, String carNumber, boolean isShow) {
        // Without a plate number one large title line is shown. Otherwise car name (14) and plate
        // (12) appear on two lines.
        if (StringUtil.isEmpty(carNumber)) {
            title_text_all.setText(carName);
            title_text_all.setTextSize(18);
            title_text_all.setVisibility(View.VISIBLE);
            title_text_car.setVisibility(View.GONE);
            titlePlateNum.setVisibility(View.GONE);
        } else {
            title_text_car.setText(carName);
            title_text_car.setTextSize(14);
            titlePlateNum.setText(carNumber);
            titlePlateNum.setTextSize(12);
            title_text_all.setVisibility(View.GONE);
            title_text_car.setVisibility(View.VISIBLE);
            titlePlateNum.setVisibility(View.VISIBLE);
        }
        if (isShow) {
            ivTitleArrow.setVisibility(View.VISIBLE);
        } else {
            ivTitleArrow.setVisibility(View.GONE);
        }
    }
    
    /**
     * 显示车辆选择列表
     */
    public void showCarFilter() {
        // Opens only when at least one car is known; otherwise the tap does nothing.
        if (ownerCarInfos != null && ownerCarInfos.size() > 0) {
            if (mCarFilterWidget != null) {
                mCarFilterWidget.updateCarFilter(ownerCarInfos);
                ivTitleArrow.setImageResource(R.drawable.black_arrow_up);
                ivTitleArrow.setVisibility(View.VISIBLE);
                mCarFilterWidget.show(titleLayout);
            }
        }
    }

    /**
     * 接单流程h5页面
     */
    private void goProcess() {
        String htmlurl = AtzucheReleaseSwitch.getApplicationConfig().getWebFrontServerURL() + "images/liucheng.jpg";
        MyLog.d("NewsProcessAct_htmlurl+++++", htmlurl);
        Intent intent = new Intent();
        if (AppMMkvData.getUserMMKV().isOwnerMode()) {
            // The title depends on owner mode.
            intent.putExtra("title", "接单流程");
        } else {
            intent.putExtra("title", "租车流程");
        }
        intent.putExtra("redirectUrl", htmlurl);
        intent.setClass(getActivity(), BannerViewTencentActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Width counts a common CJK ideograph as 2 and any other char as 1. With targetNum 14 and
     * eight such ideographs, width reaches 14 at pos 6, giving the first seven plus "...". An
     * empty name is returned unchanged.
     */
    private String checkNameLength(String carName, int targetNum) {
        int len = 0;
        int pos = 0;
        while (pos < carName.length()) {
            String subStr = carName.substring(pos, pos + 1);
            if (subStr.matches("[\u4e00-\u9fa5]")) {
                len += 2;
            } else len += 1;

            if (len >= targetNum) {
                break;
            }
            pos += 1;
        }
        // 未超出长度时保留原名
        if (pos >= carName.length() - 1) {
            pos = 0;
        }
        if (pos > 0) {
            String result = carName.substring(0, pos + 1) + "...";
            return result;
        } else {
            return carName;
        }
    }


    /**
     * 订单页面适配器
     */
    class OrderPagerAdapter extends FragmentPagerAdapter {
        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            OwnerOrderFragment fragment = mOwnerOrderFragmentList[position];
            if (fragment == null) {
                // First request for a position creates the page with its status and the current
                // car filter.
                fragment = OwnerOrderFragment.newInstance(ORDER_STAUTS[position], mCurrentCarNo);
                mOwnerOrderFragmentList[position] = fragment;
            }else{
                // A reused page gets the current status and car filter again.
                fragment.updateArguments(ORDER_STAUTS[position], mCurrentCarNo);
            }

            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof OwnerOrderFragment) {
                mOwnerOrderFragmentList[position] = (OwnerOrderFragment) item;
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
            // POSITION_NONE makes the pager drop and re-instantiate every page whenever the data
            // set changes.
            return POSITION_NONE;
        }
    }

    /// 骨架
    public void showSkeleton() {
        mSkeletonUtils.show(addSkeletonLayout, R.layout.order_fragment_skeleton);
    }

    public void hideSkeleton() {
        mSkeletonUtils.hide();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
