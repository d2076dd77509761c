/*
 * Shows one tab of the renter's order list: it pages orders from the server into a pull-to-refresh
 * list, opens the right screen for a tapped order and, on return, re-fetches only that order's
 * row. The order status comes from the fragment arguments and is sent as the "flag" of every list
 * request. On tab "4" it also shows a notice banner, fed either by the notice request or by
 * messages pushed through the home-page observer while the fragment is visible. After list loads
 * that the user did not pull for, it can show a supplement-payment dialog, an evaluation dialog,
 * or one followed by the other, from the shared EvaluatePopup data.
 */
package com.Galnelio.main_v60.renter.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.Account.Verif.OrderIdentityVerifActivity;
import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseSupportFragment;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.framework.shadow.ShadowLayout;
import com.Galnelio.framework.v460_dialog.EvaluateDialogTool;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.nav_tab.emNavTabIndex;
import com.Galnelio.main_v60.renter.home_page2.RenterMainFragmentC;
import com.Galnelio.main_v60.renter.order.adapter.OnNoneOrderCallBackListener;
import com.Galnelio.main_v60.renter.order.adapter.OrderButtonAdapter;
import com.Galnelio.main_v60.renter.order.adapter.RentOrderAdapter;
import com.Galnelio.main_v60.renter.order.parser.OrderDetailParser;
import com.Galnelio.main_v60.renter.order.parser.RentOrderParser;
import com.Galnelio.main_v60.sub_main.notice_msg.RenterPageNoticeMessageTool;
import com.Galnelio.network.owner_home_parser.HomeMessageNoticeParser;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.stH5Para;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.news.bp4_sub.AssistLayoutAnim;
import com.Galnelio.pay.HelloAllPayLauncher;
import com.Galnelio.utils.CenterAlignImageSpan;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.event.HomePageMessageObservable;
import com.Galnelio.v470_message.event.HomePageMessageObserver;
import com.Galnelio.v470_message.utils.HomePageMessageTools;
import com.Galnelio.widget.MyLog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentOrderFragment extends BaseSupportFragment implements OrderButtonAdapter.OnOrderButtonClickListener , HomePageMessageObserver {

    public static final String TAG = "RentOrderFragment";

    /**
     * Argument key under which newInstance stores the order status; initData, initView and
     * l_onCreateView each read it back from the arguments.
     */
    public static final String ORDER_STAUTS = "order_stauts";
    /**
     * Order last tapped, or last reported by the adapter's button callback; l_onResumeFragment and
     * the payment flow in l_onActivityResult use it, and requestOrderNotifyItem clears it after
     * the row is refreshed.
     */
    public RentOrderParser.RentOrderEntity mCurrentOrder;
    /**
     * Defaults to "4" but is replaced by the argument value before any request is built, so every
     * request sends the tab's own status as "flag".
     */
    private String orderStauts = "4";
    private int pageSize = 10;
    /**
     * One-based page of the last list request: reset to 1 on refresh, incremented on load-more and
     * decremented again if that load-more fails.
     */
    private int pageNum = 1;
    @BindView(R.id.orderListView)
    ListView orderListView;
    @BindView(R.id.none_order_layout)
    LinearLayout noneOrderLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private RentOrderAdapter mAdapter;
    private RentOrderParser parser;
    private View mView;
    private AutoHttpService mAutoHttpService;
    private OrderManagerFragment mParentFragment;
    private Handler mHandler = new Handler();
    private String mTabIndex = "4";
    /**
     * -1 means no row is waiting to be refreshed; any other value is the adapter position that
     * requestOrderNotifyItem will rebuild on the next resume.
     */
    public int mCurrentPosition = -1;
    /**
     * Set together with mCurrentOrder and mCurrentPosition; all three must be set for a resume to
     * refresh a single row instead of reloading the whole list.
     */
    private boolean mIsRefreshItem = false;
    @BindView(R.id.order_status_layout)
    LinearLayout orderStatusLayout;
    @BindView(R.id.close_order_status)
    ImageView closeOrderStatus;
    @BindView(R.id.seekBt)
    TextView seekBt;
    @BindView(R.id.orderStatusText)
    TextView orderStatusText;
    @BindView(R.id.aiHelp)
    View aiHelp;
    @BindView(R.id.assist_layout)
    View assist_layout;
    @BindView(R.id.shadow_view)
    ShadowLayout shadowView;

    /**
     * Notice the banner is showing or was last given; the banner click and close handlers act on
     * it, and it is cleared when the message is closed or removed.
     */
    private HomeMessageNoticeParser.MessageNotice mCurrMessage;
    private RenterPageNoticeMessageTool mRenterPageNoticeMessageTool;
    private AssistLayoutAnim mAssistLayoutAnim;
    /**
     * True after a pull-to-refresh or load-more gesture and reset when the fragment is hidden;
     * while it is true, list responses do not open the popups.
     */
    private boolean isPullDownRefresh = false;

    public void setPullDownRefresh(boolean pullDownRefresh) {
        isPullDownRefresh = pullDownRefresh;
    }

    /**
     * The status string is only stored here; it is read when the view is first created, so a
     * status change needs a new instance.
     */
    public static RentOrderFragment newInstance(String pOrderStauts) {
        MyLog.i(TAG, "RentOrderFragment newInstance  orderStauts = " + pOrderStauts);
        RentOrderFragment fragment = new RentOrderFragment();
        Bundle args = new Bundle();
        args.putString(ORDER_STAUTS, pOrderStauts);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated, bound and set up only once and then cached, so later calls return
        // the same view with its listeners and adapter intact.
        if (mView == null) {

            Bundle bundle = getArguments();
            orderStauts = bundle.getString(RentOrderFragment.ORDER_STAUTS);
            setFmDebugTag("RentOrderFragment, orderStauts = " + orderStauts);


            mView = inflater.inflate(R.layout.fragment_order_stauts_view, null, false);

            ButterKnife.bind(this, mView);

            initView();
        }

        return mView;
    }


    @Override
    public void l_onResumeFragment() {
        MyLog.i(TAG, "RentOrderFragment l_onResumeFragment, orderStauts = " + orderStauts);
        // Returning from a tapped order refreshes just that row; otherwise the whole list is
        // reloaded, but only once initView has created the HTTP service and the view.
        if (mCurrentPosition != -1 && mCurrentOrder != null && mIsRefreshItem) {
            requestOrderNotifyItem(mCurrentOrder.orderNo, mCurrentPosition);
        } else {
            if (mAutoHttpService != null && mView != null) {
                initData();
            }
        }

        // Registration here pairs with the unregister in l_onHideFragment, so pushed notices reach
        // the banner only while this tab is on screen.
        HomePageMessageObservable.getInstance().registerObserver(this);

    }

    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {
    }

    @Override
    public void l_onHideFragment() {
        HomePageMessageObservable.getInstance().unRegisterObserver(this);
        MyLog.i(TAG, "RentOrderFragment l_onHideFragment, orderStauts = " + orderStauts);
        // Clearing the flag lets the next load that is not a user gesture show the popups again.
        isPullDownRefresh = false;

    }


    public void initData() {

        // When logged out, no request is sent; the parent switches to its logged-in-required
        // layout through switchLayout(true).
        if (AppMMkvData.getUserMMKV().isLogin(getActivity())) {

            Bundle bundle = getArguments();
            orderStauts = bundle.getString(RentOrderFragment.ORDER_STAUTS);

            // parser is only set after a successful response, so a non-null value means a list is
            // already shown and a plain refresh is enough; the first load shows the parent's
            // skeleton instead, which stopLoadMoreAndRefresh hides again.
            if (parser != null) {

                refreshLayout.autoRefresh();
            } else {
                mParentFragment.showSkeleton();

                GetData(true);
            }

            // The notice banner is refreshed on every initData, independent of which list path was
            // taken.
            requestMessageNotice();

        } else {
            MyLog.i(TAG, "RentOrderFragment initData(); LoginActivity orderStauts = " + orderStauts);
            mParentFragment.switchLayout(true);
        }

    }


    public void initView() {
        assist_layout.setVisibility(View.VISIBLE);
        mAssistLayoutAnim = new AssistLayoutAnim(assist_layout);

        mAutoHttpService = new AutoHttpService(mView);

        // Casts the parent fragment, so this fragment must be hosted inside an
        // OrderManagerFragment; the skeleton, layout-switch and hide calls all go through it.
        mParentFragment = (OrderManagerFragment) getParentFragment();

        Bundle bundle = getArguments();
        orderStauts = bundle.getString(RentOrderFragment.ORDER_STAUTS);

        // mTabIndex keeps the status for the tab checks in completeLoad and the popup condition.
        mTabIndex = orderStauts;

        aiHelp.setVisibility(View.GONE);

        mRenterPageNoticeMessageTool = new RenterPageNoticeMessageTool(_mActivity,
                mView,
                null);

        // Both gestures wait 200 ms before requesting, and both mark the load as user-triggered so
        // the popup dialogs stay closed for that response.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isPullDownRefresh = true;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GetData(true);

                    }
                }, 200);


            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                isPullDownRefresh = true;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GetData(false);

                    }
                }, 200);
            }
        });

        orderListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                try {

                    // The tapped order and position are recorded first, so that when the user
                    // comes back l_onResumeFragment can re-fetch just this row.
                    RentOrderParser.RentOrderEntity item = (RentOrderParser.RentOrderEntity) mAdapter.getItem(i);
                    mCurrentOrder = item;
                    mCurrentPosition = i;//记录当前点击的item
                    mIsRefreshItem = true;

                    // Orders of business type 2 open their detail URL in a web view; the refresh
                    // flag is cleared so the return triggers a full reload instead of a row
                    // refresh.
                    if (item.businessOrderType == 2) {

                        BannerViewTencentActivity.startThisAct(getActivity(), new stH5Para(item.orderDetailUrl));
                        mIsRefreshItem = false;

                    } else if ("10".equals(item.status)) {
                        // Orders with status "10" go to identity verification with the order
                        // number and the package-order flag as extras.
                        Intent intent = new Intent();

                        intent.putExtra("orderNo", item.orderNo);
                        intent.putExtra("isSetMeal", item.isPackageOrder);
                        intent.setClass(getActivity(), OrderIdentityVerifActivity.class);
                        startActivity(intent);

                    } else {
                        // Every other order opens the order progress screen, and the tap is logged
                        // with its order number.
                        BuyProgress4Activity.startThisAct(getActivity(), item.orderNo);
                        Map<String, String> eventMap = new HashMap<>();
                        eventMap.put("orderNo", item.orderNo);
                        AtLog.w(21, 813, eventMap);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        //ListView Adapter关联
        mAdapter = new RentOrderAdapter(getActivity(), this);
        orderListView.setAdapter(mAdapter);
        mAdapter.setClickListener(this);

        // The adapter reports through this callback whether it has orders: false shows the
        // empty-order layout, true hides it.
        mAdapter.setNoneOrderClickListener(new OnNoneOrderCallBackListener() {
            @Override
            public void OnNoneOrderCallBack(boolean isNoneOrder) {
                switchNoneOrder(isNoneOrder);
            }
        });

        //点击弹窗
        orderStatusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The message is copied to a local first because closing the banner can clear
                    // mCurrMessage while this handler still needs it.
                    HomeMessageNoticeParser.MessageNotice mCurrMessage1 = mCurrMessage;
                    if (mCurrMessage1 != null) {
                        OpenAutoLinkTool.doOpenNativeAct(getActivity(), mCurrMessage1.link, mCurrMessage1.nativeProperties);
                    }

                    // Runs the close handler, which sends the close request for the current
                    // message or hides the banner if there is none.
                    closeOrderStatus.performClick();

                    // A message with id "20" is also hidden and removed from the local message
                    // cache at once, without waiting for the close response.
                    if (mCurrMessage1 != null && "20".equals(mCurrMessage1.messageId)) {
                        hideMessageNotice();
                        HomePageMessageTools.getInstance().removeHomeMessage(mCurrMessage1);
                        mCurrMessage = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //点击x
        closeOrderStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    HomeMessageNoticeParser.MessageNotice mCurrMessage1 = mCurrMessage;
                    if (mCurrMessage1 != null) {
                        requestCloseOrder(mCurrMessage1.orderNo, mCurrMessage1.messageId);
                    } else {
                        hideMessageNotice();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Case seekBt switches the host activity to the renter home tab; it casts getActivity(), so
     * the host must be AppMainActivity.
     */
    @OnClick({R.id.order_status_layout, R.id.seekBt})
    public void butterKnifeOnClick(View view) {
        switch (view.getId()) {
            case R.id.order_status_layout:
                //点击x
                try {
                    HomeMessageNoticeParser.MessageNotice mCurrMessage1 = mCurrMessage;
                    if (mCurrMessage1 != null) {
                        requestCloseOrder(mCurrMessage1.orderNo, mCurrMessage1.messageId);
                    } else {
                        hideMessageNotice();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.seekBt://去首页
                AppMainActivity activity = (AppMainActivity) getActivity();
                AppMMkvData.getUserMMKV();
                activity.changeUserTypePage(0, emNavTabIndex.PAGE_RENTER_HOME);
                break;
        }
    }

    public AutoHttpService getAutoHttpService() {
        return mAutoHttpService;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        MyLog.d(TAG, " onHiddenChanged hidden :" + hidden + " mTabIndex : " + mTabIndex + ", orderStauts = " + orderStauts);
    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {
        MyLog.i(TAG, "RentOrderFragment requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data);
        // Request 1001 with RESULT_OK starts a payment for the current order, and the list is
        // reloaded whether the payment succeeds or fails.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {

            if (mCurrentOrder != null) {

                HelloAllPayLauncher.payWithGoPay(getActivity(),
                        getAutoHttpService(),
                        mCurrentOrder.orderNo, null, new HelloAllPayLauncher.PayCallback() {
                            @Override
                            public void onSuccess() {
                                GetData(true);
                            }

                            @Override
                            public void onFail(int code, String message) {
                                GetData(true);
                            }
                        });
            }
            enable();
        }

        // Request 10001 suppresses the popups for the next list response only; that response sets
        // payBackIsShow back to true.
        if (requestCode ==10001 ) {
            //个人中心跳转过来，就不显示评价弹窗
            payBackIsShow = false;
        }
    }

    /**
     * One-shot gate for the popups, cleared by l_onActivityResult for request 10001 and set back
     * to true after each successful list response.
     */
    boolean payBackIsShow = true;

    public void GetData(boolean isRefresh) {

        // Drops any call made less than 500 ms after the previous one; curTime is updated even
        // when a call is dropped, so calls 300 ms apart keep being dropped until a 500 ms gap
        // occurs.
        if (System.currentTimeMillis() - curTime < 500) {
            curTime = System.currentTimeMillis();
            return;
        }
        curTime = System.currentTimeMillis();

        AtLog.w(21, 810, null);

        // Example: on page 3, load-more asks for page 4, and if that request fails onErrorResponse
        // steps back to 3; a refresh always asks for page 1.
        if (isRefresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken());

        params.put("flag", orderStauts);
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);

        List<String> resCode = new ArrayList<>();
        resCode.add("all");
        resCode.add("200008");
        // "200008" is passed in the result-code list so that this response reaches onResponse,
        // where it is handled below.
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE_BUT_SHOW_ERROR, "v50/trans/list/renter", params,
                true, resCode, new HttpReqCallback() {
                    @Override
                    public void onResponse(String response) {
                        stopLoadMoreAndRefresh();
                        // The parser is stored in the field, which also makes later initData calls
                        // use autoRefresh instead of a skeleton load.
                        parser = new RentOrderParser(response);

                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    // Result code 200008 takes the same path as a logged-out user:
                                    // the parent switches layout and the list is left unchanged.
                                    if (parser.resCode.equals("200008")) {
                                        MyLog.i(TAG, "RentOrderFragment GetData(); LoginActivity orderStauts = " + orderStauts);
                                        mParentFragment.switchLayout(true);
                                        return;
                                    }

                                    // The refresh flag tells the adapter whether to replace its
                                    // rows or append this page.
                                    mAdapter.addData(parser.mRentOrders, isRefresh);
                                    mAdapter.notifyDataSetChanged();

                                    // Example: with 3 total pages, pages 1 and 2 keep load-more
                                    // enabled and page 3 disables it; an empty result with total 0
                                    // on page 1 disables it as well.
                                    completeLoad(pageNum >= parser.totalPage,pageNum >= parser.totalPage);

                                    if (isRefresh) { //刷新

                                        orderListView.setSelection(0);
                                    }

                                    if (noneOrderLayout == null) return;
                                    if (mAdapter.getCount() <= 0) {
                                        noneOrderLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        noneOrderLayout.setVisibility(View.GONE);
                                    }
                                    // The popups open only if this tab is visible and is tab "4",
                                    // the home page is not loading, the load was not a pull
                                    // gesture and payBackIsShow has not been cleared.
                                    if (getUserVisibleHint() && !RenterMainFragmentC.isLoading && "4".equals(mTabIndex)
                                            && !isPullDownRefresh && payBackIsShow
                                    ) {
                                        showPopup();
                                    }

                                    payBackIsShow = true;

                                } catch (Exception e) {

                                    e.printStackTrace();
                                }

                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {
                        // Only a failed load-more undoes its page increment; a failed refresh
                        // keeps pageNum at 1.
                        if (!isRefresh && pageNum > 1) {
                            pageNum--;
                        }
                        stopLoadMoreAndRefresh();
                    }

                    @Override
                    public void onReLoadBtnClick() {
                        GetData(true);
                    }
                });
    }

    /**
     * Posted to the UI thread because it is called from response callbacks; it also ends the
     * skeleton shown by initData's first load.
     */
    private void stopLoadMoreAndRefresh() {
        if (refreshLayout == null) return;
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mParentFragment.hideSkeleton();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

            }
        });
    }

    /**
     * Both arguments receive the same value from GetData, so the footer text is set whenever
     * load-more is turned off.
     */
    private void completeLoad(boolean isAllLast, boolean allLastIsLoad) {
        if (isAllLast) {
            refreshLayout.setEnableAutoLoadMore(false);
            refreshLayout.setEnableLoadMore(false);

            if (allLastIsLoad) {//所有数据加载完成
                // The footer text is a static field of ClassicsFooter, so it is set class-wide;
                // tabs other than "2" and "3" do not change it here.
                if ("2".equals(mTabIndex)) {
                    ClassicsFooter.REFRESH_FOOTER_NOTHING = "仅显示最近2年的已完成订单";
                } else if ("3".equals(mTabIndex)) {
                    ClassicsFooter.REFRESH_FOOTER_NOTHING = "仅显示最近1年的已取消订单";
                }
            }
        } else {
            refreshLayout.setEnableAutoLoadMore(true);
            refreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * Fetches the one order at the given position and swaps it into the adapter in place, keeping
     * the list's scroll position and loaded pages.
     */
    public void requestOrderNotifyItem(String orderNo, int currentPosition) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken());

        params.put("flag", orderStauts);
        params.put("orderNo", orderNo);

        List<String> resCode = new ArrayList<>();
        resCode.add( "200008");

        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v50/trans/list/detail", params,
                true, resCode, new HttpReqCallback() {
                    @Override
                    public void onResponse(String response) {
                        OrderDetailParser parser = new OrderDetailParser(response);
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (mAdapter != null) {
                                    mAdapter.refreshItemData(orderListView, parser.orderEntity, currentPosition);
                                }
                                // The pending-row state is cleared only after a successful
                                // response, so a failure leaves it set and the next resume tries
                                // this row again.
                                mCurrentPosition = -1;
                                mCurrentOrder = null;
                                mIsRefreshItem = false;
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {

                    }

                    @Override
                    public void onReLoadBtnClick() {
                        requestOrderNotifyItem(orderNo, currentPosition);
                    }
                });
    }


    @Override
    public void orderButtonClick(RentOrderParser.RentOrderEntity item, int pCurrentPosition,
                                 boolean pIsRefreshItem) {
        // Lets the adapter's buttons register an order for a row refresh on resume, just as a row
        // tap does.
        mCurrentOrder = item;
        mCurrentPosition = pCurrentPosition;
        mIsRefreshItem = pIsRefreshItem;
    }


    /**
     * Called from the adapter callback: false means there are no orders and shows the empty
     * layout, true hides it.
     */
    public void switchNoneOrder(boolean isNoneOrder) {

        if (!isNoneOrder) {
            noneOrderLayout.setVisibility(View.VISIBLE);
        } else {
            noneOrderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Time of the last GetData call, read by its 500 ms debounce.
     */
    long curTime = 0;

    /**
     * Asks the server for the renter's notice, sent with memRole "1", and chooses what the banner
     * shows.
     */
    private void requestMessageNotice() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        params.put("memRole", "1");

        List<String> list = new ArrayList<>();
        list.add("all");

        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v53/homepage/message/notice", params, false, list, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {

                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        HomeMessageNoticeParser parser = new HomeMessageNoticeParser(response);

                        // Any result code other than "000000" hides the banner and keeps the
                        // current message unchanged.
                        if (!"000000".equals(parser.resCode)) {
                            hideMessageNotice();
                            return;
                        }
                        HomeMessageNoticeParser.MessageNotice mMessageNotice = parser.mMessageNotice;
                        HomeMessageNoticeParser.MessageNotice rentNewMessage;

                        // A message already held by HomePageMessageTools takes precedence; the
                        // server notice is shown only when the cache has none.
                        if (mMessageNotice != null) {
                            rentNewMessage = HomePageMessageTools.
                                    getInstance().getRentNewMessage();

                            if (rentNewMessage == null) {
                                if (mMessageNotice != null) {
                                    mCurrMessage = parser.mMessageNotice;
                                    showMessageNotice();
                                } else {
                                    hideMessageNotice();
                                }
                            } else {
                                mCurrMessage = rentNewMessage;
                                showMessageNotice();
                            }

                        } else {
                            // With no server notice, the banner shows the cached message if there
                            // is one and is hidden otherwise.
                            rentNewMessage = HomePageMessageTools.getInstance().getRentNewMessage();
                            if (rentNewMessage != null) {
                                mCurrMessage = rentNewMessage;
                                showMessageNotice();
                            } else {
                                hideMessageNotice();
                            }
                        }
                    }
                });


            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {
                requestMessageNotice();
            }
        });
    }

    /**
     * On success, the message the request was sent for is removed from the cache; the notice is
     * hidden only while it still shows that message.
     */
    public void requestCloseOrder(String orderNo, String messageId) {
        final HomeMessageNoticeParser.MessageNotice closing = mCurrMessage;
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken());

        params.put("orderNo", orderNo);
        params.put("messageId", messageId);
        params.put("memRole", "1");

        List<String> list = new ArrayList<>();
        list.add("share");

        mAutoHttpService.putRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v53/homepage/trans/status/progress/close", params, false, list, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            BaseParser parser = new BaseParser(response);
                            if ("000000".equals(parser.resCode)) {
                                HomePageMessageTools.getInstance().removeHomeMessage(closing);
                                if (mCurrMessage == closing) {
                                    mCurrMessage = null;
                                    hideMessageNotice();
                                }
                            } else {
                                ToastUtil.show(parser.resMsg);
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
                // A reload retries with the same order number and message id, not with whatever
                // message is current then.
                requestCloseOrder(orderNo, messageId);
            }
        });
    }


    @Override
    public void onReceiveMessage(HomeMessageNoticeParser.MessageNotice pArrayList) {

        try {
            // Only messages whose memRole is "1", "3" or empty are accepted; any other role leaves
            // the banner as it is.
            if (("1".equals(pArrayList.memRole) || "3".equals(pArrayList.memRole)
                    || StringUtil.isEmpty(pArrayList.memRole))) {
                //继续
            } else {
                return;
            }

            // Messages that arrive while the user is logged out are dropped.
            if (AppMMkvData.getUserMMKV().isLogin(getActivity())) {//登录了

            } else {
                return;
            }

            if (pArrayList != null) {
            } else {
                return;
            }

            // The pushed message replaces the current one even if the banner already shows
            // another.
            mCurrMessage = pArrayList;
            showMessageNotice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMessageNotice() {

        // The banner exists only on tab "4"; on any other tab, or with no message, this call hides
        // it instead.
        if (mCurrMessage != null && "4".equals(orderStauts)) {
        } else {
            hideMessageNotice();
            return;
        }

        centerSpan(mCurrMessage.title);
        orderStatusLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Null check covers calls that arrive before the views are bound.
     */
    public void hideMessageNotice() {
        if (orderStatusLayout != null) {
            orderStatusLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Reads the shared renter popup data and picks at most one of three dialog flows; with no data
     * nothing is shown.
     */
    public void showPopup() {
        EvaluatePopup.EvaluatePopupVO mRentPopupVO = EvaluatePopup.getInstance().mRentPopupVO;

        if (mRentPopupVO == null) {
            return;
        }

        // With both a remind text and an evaluation URL, the supplement dialog comes first and any
        // way of closing it leads to the evaluation dialog.
        if ((StringUtil.isNotEmpty(mRentPopupVO.orderRemindText) && StringUtil.isNotEmpty(mRentPopupVO.evalPageUrl))) {

            V460DialogTool.stTitleMsgData stMsgData = new V460DialogTool.stTitleMsgData
                    ("订单补付", null, mRentPopupVO.orderRemindText);
            V460DialogTool.stTwoBtnData btnData = new V460DialogTool.stTwoBtnData("立即查看", "关闭");

            V460DialogTool.showDialog(getActivity(), stMsgData, null, btnData, new V460DialogTool.DialogOptCb() {
                @Override
                public void onConfirm() {
                    OrderSupplementActivity.startThisAct(getActivity(), null);
                    // The evaluation dialog is delayed 500 ms after the supplement screen is
                    // started.
                    HandlerUtils.runOnUiThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            showEvaluatePop(mRentPopupVO);
                        }
                    }, 500);

                }

                @Override
                public void onCancel() {
                    // Cancel and back also continue to the evaluation dialog, which clears the
                    // popup data once shown.
                    showEvaluatePop(mRentPopupVO);

                }


                @Override
                public void onBack() {
                    showEvaluatePop(mRentPopupVO);
                }
            });

        } else if ((StringUtil.isNotEmpty(mRentPopupVO.type)) && ("1".equals(mRentPopupVO.type))) {
            // Type "1" shows only the evaluation dialog; if the evaluation URL is empty nothing is
            // shown and the data is kept.
            showEvaluatePop(mRentPopupVO);
        } else if ((StringUtil.isNotEmpty(mRentPopupVO.type)) && ("2".equals(mRentPopupVO.type)) && StringUtil.isNotEmpty(mRentPopupVO.orderRemindText)) {
            V460DialogTool.stTitleMsgData stMsgData = new V460DialogTool.stTitleMsgData
                    ("订单补付", null, mRentPopupVO.orderRemindText);
            V460DialogTool.stTwoBtnData btnData = new V460DialogTool.stTwoBtnData("立即查看", "关闭");

            V460DialogTool.showDialog(getActivity(), stMsgData, null, btnData, new V460DialogTool.DialogOptCb() {
                @Override
                public void onConfirm() {
                    // Only confirming clears the popup data; after cancel or back it is kept, so
                    // the dialog can appear again on a later load that meets the popup conditions.
                    OrderSupplementActivity.startThisAct(getActivity(), null);
                    //清除pop数据
                    EvaluatePopup.getInstance().cleanRentOrderPopup();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onBack() {

                }
            });

        }
    }


    /**
     * For a 14-character stamp, characters 4–5 become the month and 6–7 the day, each followed by
     * its suffix; any other length or an empty value gives an empty string, so the range can end
     * up as just " - ".
     */
    private String auToTimeFormat(String stamp) {
        if (StringUtil.isNotEmpty(stamp) && stamp.length() == 14) {
            String month = stamp.substring(4, 6) + "月";
            String day = stamp.substring(6, 8) + "日 ";
            return month + day;
        }
        return "";
    }

    public void showEvaluatePop(EvaluatePopup.EvaluatePopupVO pEvaluatePopupVO) {

        // Without an evaluation URL the dialog is skipped and the popup data is left in place.
        if (!(StringUtil.isNotEmpty(pEvaluatePopupVO.evalPageUrl))) {
            return;
        }

        AtLog.w(21, 675, null);

        EvaluateDialogTool.stTitleMsgData stMsgData = new EvaluateDialogTool.stTitleMsgData
                (pEvaluatePopupVO.evaluateTitle, pEvaluatePopupVO.picPath, pEvaluatePopupVO.carTitle,
                        auToTimeFormat(pEvaluatePopupVO.getCarTimeText) + " - " + auToTimeFormat(pEvaluatePopupVO.returnCarTimeText));

        EvaluateDialogTool.stTwoBtnData btnData = new EvaluateDialogTool.stTwoBtnData(pEvaluatePopupVO.commentButtonText, "取消",1
                );
        EvaluateDialogTool.showDialog(getActivity(), stMsgData, btnData, new EvaluateDialogTool.DialogOptCb() {
            @Override
            public void onConfirm() {
                AtLog.w(21, 676, null);
                // The evaluation path is turned into a full address by AtzucheReleaseSwitch before
                // it is opened in the web view.
                String url = AtzucheReleaseSwitch.getWebFrontServerURL(pEvaluatePopupVO.evalPageUrl);

                BannerViewTencentActivity.startThisAct(getActivity(), new stH5Para("", url, false));
            }
        });
        // The popup data is cleared as soon as the dialog is shown, whatever the user chooses, so
        // it is shown once.
        EvaluatePopup.getInstance().cleanRentOrderPopup();

    }

    /**
     * Adds the notice arrow at the end of the title text; an empty title leaves the previous text
     * and icon as they were.
     */
    public void centerSpan(String strContent) {
        if (StringUtil.isNotEmpty(strContent)) {
            if (orderStatusText != null) {
                // Two spaces are appended: the last one is covered by the image, the other keeps a
                // gap before it. Example: "abc" becomes "abc  " (length 5) and the span covers
                // index 4 to 5.
                orderStatusText.setText(strContent + "  ");
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_notice_arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
                SpannableString spannableString = new SpannableString(orderStatusText.getText());
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span on that single character so it does not
                // grow if text is added next to it.
                spannableString.setSpan(imageSpan, orderStatusText.getText().length() - 1, orderStatusText.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                orderStatusText.setText(spannableString);
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The notice tool is created in initView, so it is null if the view was never built;
        // otherwise it is released here.
        if (mRenterPageNoticeMessageTool != null) {
            mRenterPageNoticeMessageTool.onDestroy();
        }
    }
}
