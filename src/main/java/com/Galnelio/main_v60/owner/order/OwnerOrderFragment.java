/*
 * Shows the owner's paged order list for one status tab, with an optional car filter, and a
 * dismissible notice bar at the bottom. The status and car number come from the fragment
 * arguments, which are read again on each resume. initData then either pull-refreshes the list or
 * loads page one behind the parent's skeleton, and it also fetches the home notice. GetData fills
 * the adapter and updates the parent fragment's layout, car filter and title arrow. Opening an
 * order or pressing one of its buttons records the row, so that only that row is fetched again,
 * right away or on the next resume. Notices come from the notice request and from the observable,
 * which is registered while the fragment is shown.
 */
package com.Galnelio.main_v60.owner.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.nav_tab.emNavTabIndex;
import com.Galnelio.main_v60.owner.home_page.V626OwnerPopView;
import com.Galnelio.main_v60.owner.order.adapter.OwnerOrderAdapter;
import com.Galnelio.main_v60.owner.order.adapter.OwnerOrderButtonAdapter;
import com.Galnelio.main_v60.renter.home_page2.RenterMainFragmentC;
import com.Galnelio.main_v60.renter.order.EvaluatePopup;
import com.Galnelio.main_v60.renter.order.adapter.OnNoneOrderCallBackListener;
import com.Galnelio.main_v60.sub_main.notice_msg.RenterPageNoticeMessageTool;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.owner_home_parser.HomeMessageNoticeParser;
import com.Galnelio.network.owner_home_parser.OwnerOderParser;
import com.Galnelio.network.owner_home_parser.OwnerOrderDetailParser;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.stH5Para;
import com.Galnelio.news.bp4_sub.AssistLayoutAnim;
import com.Galnelio.order.SellProgress4Activity;
import com.Galnelio.utils.CenterAlignImageSpan;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.event.HomePageMessageObservable;
import com.Galnelio.v470_message.event.HomePageMessageObserver;
import com.Galnelio.v470_message.utils.HomePageMessageTools;
import com.Galnelio.widget.MyLog;
import com.Galnelio.widget.xView.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class OwnerOrderFragment extends BaseSupportFragment implements OwnerOrderButtonAdapter.OnOrderButtonClickListener, HomePageMessageObserver {

    /**
     * Argument key for the status tab. The value is sent as "flag" and is compared with "2", "3"
     * and "4" to pick the texts and behaviour of each tab.
     */
    public static final String ORDER_STAUTS = "order_stauts";

    /**
     * Argument key for the car filter, sent as "carNo". When it is empty on tab "4", GetData lets
     * the parent hide its title arrow.
     */
    public static final String CURRENT_CARNO = "current_carno";

    @BindView(R.id.orderListView)
    XListView orderListView;

    private View mView;

    @BindView(R.id.noOrderHintTv)
    TextView noOrderHintTv;
    @BindView(R.id.orderSetUp)
    TextView orderSetUp;
    @BindView(R.id.none_order_layout)
    LinearLayout noneOrderLayout;

    @BindView(R.id.aiHelp)
    View aiHelp;

    /**
     * Last page parser, assigned on the callback thread. Once it is non-null, initData uses the
     * list's own autoRefresh instead of the skeleton and a direct load.
     */
    private OwnerOderParser parser;

    private OwnerOrderAdapter mAdapter;

    private AutoHttpService mAutoHttpService;

    /**
     * Second service with the FHR error reminder. It is handed only to the adapter; page, row and
     * notice requests use mAutoHttpService.
     */
    private AutoHttpService mAutoHttpServiceForFHR;

    @BindView(R.id.none_img)
    ImageView noneImg;

    /**
     * Replaced from the arguments in l_onCreateView, initView and initData before any request is
     * sent.
     */
    private String orderStauts = "4";

    /**
     * Fixed page size. pageNum is 1-based: a refresh resets it to 1, load-more increments it, and
     * a failed load-more rolls it back.
     */
    private int pageSize = 10;

    private int pageNum = 1;

    //底部的状态栏
    @BindView(R.id.order_status_layout)
    LinearLayout orderStatusLayout;
    @BindView(R.id.orderStatusText)
    TextView orderStatusText;
    @BindView(R.id.close_order_status)
    ImageView closeOrderStatus;

    @BindView(R.id.shadow_view)
    ShadowLayout shadowView;

    /**
     * Token seen at the last resume. When the token differs, the pending owner evaluation popup is
     * cleared so it is not shown to another login.
     */
    private String mLastToken;
    private static final String TAG = "OwnerOrderFragment";
    /**
     * Notice currently shown in the bottom bar. The bar's open and close handlers act on it, and
     * it is nulled once it has been closed.
     */
    private HomeMessageNoticeParser.MessageNotice mCurrMessage;
    private OwnerOrderMainFragment mParentFragment;
    /**
     * Copied from orderStauts only in initView. It decides the end-of-list text and whether the
     * evaluation popup may show.
     */
    private String mTabIndex = "4" ;

    /**
     * Stores both values as arguments so that initView and initData can read them after the
     * fragment is created.
     */
    public static OwnerOrderFragment newInstance(String currentOrdersStauts,String currentCarNo) {
        OwnerOrderFragment fragment = new OwnerOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_STAUTS, currentOrdersStauts);
        bundle.putString(CURRENT_CARNO, currentCarNo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Replaces the whole argument bundle. The new status and car take effect at the next initData,
     * which runs from l_onResumeFragment.
     */
    public void updateArguments(String currentOrdersStauts,String currentCarNo){
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_STAUTS, currentOrdersStauts);
        bundle.putString(CURRENT_CARNO, currentCarNo);
        setArguments(bundle);

    }

    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {

    }

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, bound and wired only once. Later calls return the cached view, so
        // the bindings, listeners and adapter survive.
        if(mView == null){
            orderStauts = getArguments().getString(ORDER_STAUTS);
            setFmDebugTag("OwnerOrderFragment, orderStauts = " + orderStauts);
            mView = inflater.inflate(R.layout.fragment_owner_order_stauts_view, null, false);
            ButterKnife.bind(this, mView);
            initView();
        }
        return mView;
    }

    //商家首页图层管理类
    private AssistLayoutAnim mAssistLayoutAnim;
    private V626OwnerPopView mOwnerPopView;
    @BindView(R.id.assist_layout)
    View assist_layout;
    @BindView(R.id.popIconLayout)
    RelativeLayout popIconLayout;

    /**
     * Order matters here: the services, the pop view and the parent reference must exist before
     * the list listeners run, because those listeners and GetData use them.
     */
    public void initView() {

        assist_layout.setVisibility(View.VISIBLE);

        mAssistLayoutAnim = new AssistLayoutAnim(assist_layout);
        mAutoHttpService = new AutoHttpService(mView);
        mAutoHttpServiceForFHR = new AutoHttpService(mView);
        mAutoHttpServiceForFHR.setErrorRemindForFHR();

        mOwnerPopView = new V626OwnerPopView(getActivity(), popIconLayout);
        mOwnerPopView.setTabType(2);


        mRenterPageNoticeMessageTool = new RenterPageNoticeMessageTool(_mActivity, mView, null);
        // The cast assumes the parent is always an OwnerOrderMainFragment; any other parent throws
        // a ClassCastException here.
        mParentFragment = (OwnerOrderMainFragment)getParentFragment();

        orderStauts = getArguments().getString(ORDER_STAUTS);
        mCurrentCarNo = getArguments().getString(CURRENT_CARNO);
        mTabIndex = orderStauts;
        orderListView.setPullRefreshEnable(true);
        orderListView.setPullLoadEnable(true);
        orderListView.setAutoLoadEnable(true);
        orderListView.setPreLoadMoreCount(6);
        orderListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Marks the load as user-driven, which stops GetData from showing the evaluation
                // popup. The flag is cleared only in l_onHideFragment.
                isPullDownRefresh = true;

                // The request starts 200 ms after the gesture. A refresh always asks for page one.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        GetData(true, mCurrentCarNo);
                    }
                }, 200);
            }

            @Override
            public void onLoadMore() {
                // Load-more also sets the flag, so the evaluation popup is skipped after paging as
                // well.
                isPullDownRefresh = true;
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // false makes GetData ask for the next page instead of page one.
                        GetData(false, mCurrentCarNo);
                    }
                }, 200);
            }
        });

        orderListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //平滑变换
                int scrollY = getScrollY();
                mAssistLayoutAnim.onScrollChanged(scrollY);
                mOwnerPopView.onScrollChanged(scrollY);
            }

        });

        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A position that has no order entity fails on the cast or on reading orderNo,
                    // and the catch ignores that tap.
                    OwnerOderParser.OwnerOrderEntity ownerOrderEntity = (OwnerOderParser.OwnerOrderEntity) parent.getItemAtPosition(position);
                    SellProgress4Activity.startThisAct(getActivity(), ownerOrderEntity.orderNo);
                    mCurrentOrder = ownerOrderEntity;
                    mCurrentPosition = position;
                    // These three values make the next resume fetch only this row again instead of
                    // reloading the list.
                    isNotifyItme = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        orderListView.setRefreshTime(getTime());


        mAdapter = new OwnerOrderAdapter(getActivity(), mAutoHttpServiceForFHR);
        orderListView.setAdapter(mAdapter);
        mAdapter.setClickListener(this);
        // The adapter reports whether it has orders; switchNoneOrder shows the empty layout when
        // the value is false.
        mAdapter.setNoneOrderClickListener(new OnNoneOrderCallBackListener() {
            @Override
            public void OnNoneOrderCallBack(boolean noOrderOrNot) {
                //判断空单或不为空
                switchNoneOrder(noOrderOrNot);
            }
        });

        aiHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The help page opens only when an account is stored; otherwise the tap does
                // nothing.
                if(AppMMkvData.getUserMMKV().getAccount() != null){
                    AtLog.w(23, 788, null);
                    AllH5UrlDefine.toWebViewAct(getActivity(), GlobalUrlConfig.uKEY.ZZGD.name, GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG003), true);
                }
            }
        });

        orderStatusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    HomeMessageNoticeParser.MessageNotice messageNotice = mCurrMessage;
                    if (messageNotice != null) {
                        OpenAutoLinkTool.doOpenNativeAct(getActivity(), messageNotice.link, messageNotice.nativeProperties);
                    }
                    // performClick runs the close handler at once, while mCurrMessage is still
                    // set, so a close request is sent for every notice opened from the bar.
                    closeOrderStatus.performClick();
                    // A notice with message id "20" is also hidden and dropped from the local
                    // store without waiting for the close response.
                    if(messageNotice != null && "20".equals(messageNotice.messageId)){
                        hideMessageNotice();
                        HomePageMessageTools.getInstance().removeHomeMessage(messageNotice);
                        mCurrMessage = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        closeOrderStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    HomeMessageNoticeParser.MessageNotice messageNotice = mCurrMessage;
                    // With a notice, the bar stays visible until requestCloseOrder succeeds;
                    // without one, the bar is simply hidden.
                    if (messageNotice != null) {
                        String orderNo = messageNotice.orderNo;
                        String messageId = messageNotice.messageId;
                        requestCloseOrder(orderNo, messageId);
                    } else {
                        hideMessageNotice();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.orderSetUp})
    void onClick(View view) {
        switch (view.getId()) {
            // Opens the main activity on the owner car park tab; this button is visible only in
            // the empty state of tab "4".
            case R.id.orderSetUp:
                AppMainActivity.startThisAct(getActivity(), 1, emNavTabIndex.PAGE_OWNER_CARPARK,false);

                break;
        }
    }

    private Handler mHandler = new Handler();
    public int mCurrentPosition = -1;
    public OwnerOderParser.OwnerOrderEntity mCurrentOrder;
    private String mCurrentCarNo = "";
    private boolean isNotifyItme = false;
    private boolean isPullDownRefresh = false;

    /**
     * Estimates the list's scroll offset from the first visible child and assumes every row is as
     * tall as that child. Example: position 3, row height 200 and child top -50 give 50 + 600 =
     * 650.
     */
    public int getScrollY() {
        View c = orderListView.getChildAt(0);
        // With no children, for example an empty list, the offset is 0.
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = orderListView.getFirstVisiblePosition();
        int top = c.getTop();

        return -top + firstVisiblePosition * c.getHeight();
    }

    @Override
    public void  l_onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private RenterPageNoticeMessageTool mRenterPageNoticeMessageTool;

    /**
     * When logged out, no request is sent and the parent switches to its other layout. When logged
     * in, the order list and the notice are both requested.
     */
    private void initData() {
        if (AppMMkvData.getUserMMKV().isLogin(getActivity())) {
            // Arguments are read again here so that updateArguments takes effect on the next
            // resume.
            orderStauts = getArguments().getString(ORDER_STAUTS);
            mCurrentCarNo = getArguments().getString(CURRENT_CARNO);
            if (parser != null) {
                orderListView.autoRefresh();
            } else {
                mParentFragment.showSkeleton();
                GetData(true, mCurrentCarNo);
            }
            requestMessageNotice();
        } else {
            mParentFragment.switchLayout(true);
        }
    }

    /**
     * A pending row refresh replaces the full reload on this resume. A full reload needs both the
     * service and the view, which initView and l_onCreateView create.
     */
    @Override
    public void l_onResumeFragment() {
        HomePageMessageObservable.getInstance().registerObserver(this);
        if(mCurrentPosition != -1 && mCurrentOrder != null && isNotifyItme){
            // The flag is cleared before the request, so a failed row refresh is not retried on
            // the next resume.
            isNotifyItme = false;
            requestOrderNotifyItem(mCurrentOrder.orderNo, mCurrentPosition);
        }else if(mAutoHttpService != null && mView != null) {
            initData();
        }
        if(!StringUtil.compareTwoStr(AppMMkvData.getUserMMKV().getToken(getActivity()), mLastToken)){
            EvaluatePopup.getInstance().cleanOwnerOrderPopup();
        }
        mLastToken = AppMMkvData.getUserMMKV().getToken(getActivity());
        MyLog.i(TAG,TAG+", shen, l_onResumeFragment orderStauts = " + orderStauts);
    }

    @Override
    public void l_onHideFragment() {
        isPullDownRefresh = false;
        HomePageMessageObservable.getInstance().unRegisterObserver(this);
    }


    /**
     * bFlag true loads page one and replaces the list; false appends the next page. requestedPage
     * keeps the page this call asked for, so the response compares the right page even if pageNum
     * has changed since.
     */
    private void GetData(final boolean bFlag,final String carNo) {

        if (bFlag) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        final int requestedPage = pageNum;
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", AppMMkvData.getUserMMKV().getToken(getActivity()));
        map.put("carNo", carNo);
        map.put("flag", orderStauts);
        map.put("pageSize", pageSize);
        map.put("pageNum", pageNum);
        List<String> resTags = new ArrayList<>();
        resTags.add("all");
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE_BUT_SHOW_ERROR, "v52/trans/list/owner", map, true, resTags, new HttpReqCallback() {


            @Override
            public void onResponse(String resultStr) {

                // Parsing runs on the callback thread; all view work is posted to the UI thread.
                final OwnerOderParser parser = new OwnerOderParser(resultStr);
                OwnerOrderFragment.this.parser = parser;
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{

                            // With result code "200008" the parent switches its layout, and the
                            // list, the skeleton and the pager are left as they are.
                            if (parser.resCode.equals("200008")) {
                                mParentFragment.switchLayout(true);
                                return;
                            }
                            mOwnerPopView.setPopData(parser.windowResVo);
                            mAdapter.addData(parser.mOwnerOrders, bFlag);
                            mAdapter.notifyDataSetChanged();
                            // Both flags are the same value. Example: with totalPage 3, page 3
                            // disables load-more and shows the end text on tabs "2" and "3"; page
                            // 2 turns load-more back on.
                            completeLoad(requestedPage >= parser.totalPage, requestedPage < parser.totalPage ? false : true);
                            if(mParentFragment != null){
                                if (StringUtil.isEmpty(carNo) && "4".equals(orderStauts)) {
                                    //非筛选下
                                    mParentFragment.hideTitleArrow(parser.mOwnerOrders);
                                }
                                mParentFragment.updateCarFilter(parser.ownerCarInfos);
                            }
                            if (bFlag) {
                                // After a page-one load the list jumps back to the top.
                                orderListView.setSelection(0);
                            }
                            // Without the bound empty layout, the empty state and the popup check
                            // are skipped.
                            if(noneOrderLayout == null){
                                if ("4".equals(orderStauts)) {
                                    MyLog.i(TAG,TAG+", runOnUiThread -break2");
                                }
                                return;
                            }
                            if (mAdapter.getCount() <= 0) {
                                noneOrderLayout.setVisibility(View.VISIBLE);
                                if ("4".equals(orderStauts)) {
                                    orderSetUp.setVisibility(View.VISIBLE);
                                    // Only tab "4" offers the order settings button in its empty
                                    // state.
                                    noOrderHintTv.setText("您暂无相关订单\n快去订单设置优化一下吧");
                                } else {
                                    noOrderHintTv.setText("您暂无相关订单");
                                    orderSetUp.setVisibility(View.GONE);
                                }
                            } else {
                                noneOrderLayout.setVisibility(View.GONE);
                            }
                            // The evaluation popup needs all four: the fragment is visible, the
                            // renter page is not loading, the tab is "4", and the load was not
                            // pulled or paged by the user.
                            if (getUserVisibleHint() && !RenterMainFragmentC.isLoading && "4".equals(mTabIndex) && !isPullDownRefresh) {
                                showEvaluatePop();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onErrorResponse() {

                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed load-more rolls the page back, so the next try asks for the
                        // same page again. Example: page 3 fails, pageNum returns to 2, and the
                        // next load-more asks for 3 again.
                        if (!bFlag && pageNum > 1) {
                            pageNum--;
                        }
                        // The skeleton and the loading indicators are cleared even though no data
                        // arrived.
                        if(orderListView != null){
                            mParentFragment.hideSkeleton();
                            orderListView.stopRefresh();
                            orderListView.stopLoadMore();
                        }

                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
                // Retrying from the error view always restarts at page one.
                GetData(true, carNo);
            }
        });
    }

    /**
     * noMoreData turns auto and pull load-more off, and turns them on otherwise. The end text is
     * set only on tabs "2" and "3".
     */
    private void completeLoad(boolean noMoreData,boolean showEndRemind){
        mParentFragment.hideSkeleton();
        orderListView.stopRefresh();
        orderListView.stopLoadMore();
        orderListView.setRefreshTime(getTime());
        if (noMoreData) {
            orderListView.setAutoLoadEnable(false);
            orderListView.setPullLoadEnable(false);
            if(showEndRemind){
                if("2".equals(mTabIndex)){
                    orderListView.setFootEndRemind("仅显示最近2年的已完成订单");
                }else if("3".equals(mTabIndex)){
                    orderListView.setFootEndRemind("仅显示最近1年的已取消订单");
                }
            }
        } else {
            orderListView.setAutoLoadEnable(true);
            orderListView.setPullLoadEnable(true);
        }
    }

    /**
     * 重新对该条订单进行刷新操作
     * */
    private void requestOrderNotifyItem(String orderNo,int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", AppMMkvData.getUserMMKV().getToken(getActivity()));
        map.put("flag", orderStauts);
        map.put("orderNo", orderNo);
        List<String> resTags = new ArrayList<>();
        resTags.add("200008");
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v52/trans/list/refresh", map, true,resTags, new HttpReqCallback() {

            private OwnerOrderDetailParser detailParser;

            @Override
            public void onResponse(String resultStr) {
                detailParser = new OwnerOrderDetailParser(resultStr);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mAdapter != null){
                            mAdapter.refreshItemData(orderListView,detailParser.orderEntity,position);
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {
                requestOrderNotifyItem(orderNo,position);
            }
        });
    }

    @Override
    public void orderButtonClick(OwnerOderParser.OwnerOrderEntity currentOrder,int position,boolean isRefresh) {
        mCurrentOrder = currentOrder;
        mCurrentPosition = position;
        isNotifyItme = true;
        if(!isRefresh && mCurrentPosition != -1 && mCurrentOrder != null){
            isNotifyItme = false;
            requestOrderNotifyItem(mCurrentOrder.orderNo, mCurrentPosition);
        }
    }

    /**
     * The value is inverted: false means there are no orders and shows the empty layout, true
     * hides it.
     */
    public void switchNoneOrder(boolean noOrderOrNot) {
        if (!noOrderOrNot) {
            noneOrderLayout.setVisibility(View.VISIBLE);
        } else {
            noneOrderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The notice is requested for member role "2". On success, a newer owner notice held by
     * HomePageMessageTools wins over the server's notice, the server notice is the fallback, and
     * with neither the bar is hidden. Any other result code also hides the bar.
     */
    public void requestMessageNotice() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", AppMMkvData.getUserMMKV().getToken(getActivity()));
        map.put("memRole", "2");
        List<String> resTags = new ArrayList<>();
        resTags.add("all");
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v53/homepage/message/notice", map, false, resTags, new HttpReqCallback() {


            @Override
            public void onResponse(final String resp) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HomeMessageNoticeParser parser = new HomeMessageNoticeParser(resp);
                        if ("000000".equals(parser.resCode)) {
                            if (parser.mMessageNotice != null) {
                                //有消息 判断对比
                                HomeMessageNoticeParser.MessageNotice messageNew = HomePageMessageTools.getInstance().getOwnerNewMessage();
                                if (messageNew == null) {
                                    //这种情况下无需进行消息对比 直接显示即可
                                    if (parser.mMessageNotice != null) {
                                        mCurrMessage = parser.mMessageNotice;
                                        showMessageNotice();
                                    } else {
                                        hideMessageNotice();
                                    }
                                } else {
                                    //更新最新消息到ui层 这里实际上是显示了最新消息逻辑
                                    mCurrMessage = messageNew;
                                    showMessageNotice();
                                }
                            } else {
                                //同样需要获取缓存中的最新消息
                                HomeMessageNoticeParser.MessageNotice messageNew = HomePageMessageTools.getInstance().getOwnerNewMessage();
                                if (messageNew != null) {
                                    //显示最新的消息
                                    mCurrMessage = messageNew;
                                    showMessageNotice();
                                } else {
                                    hideMessageNotice();
                                }
                            }
                        } else {
                            hideMessageNotice();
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

    public void requestCloseOrder(String orderNo, String messageId) {
        final HomeMessageNoticeParser.MessageNotice closing = mCurrMessage;
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", AppMMkvData.getUserMMKV().getToken(getActivity()));
        map.put("orderNo", orderNo);
        map.put("messageId", messageId);
        map.put("memRole", "2");
        List<String> resTags = new ArrayList<>();
        resTags.add("share");
        mAutoHttpService.putRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v53/homepage/trans/status/progress/close", map, false, resTags, new HttpReqCallback() {


            @Override
            public void onResponse(final String resultStr) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            BaseParser mParser = new BaseParser(resultStr);
                            // On success the closed message is dropped, and the bar hidden if it
                            // still shows it. On failure the server message is shown and the bar
                            // stays.
                            if ("000000".equals(mParser.resCode)) {        //关单成功
                                //隐藏状态栏
                                HomePageMessageTools.getInstance().removeHomeMessage(closing);
                                if (mCurrMessage == closing) {
                                    mCurrMessage = null;
                                    orderStatusLayout.setVisibility(View.GONE);
                                }
                            } else {
                                ToastUtil.show(mParser.resMsg);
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
                requestCloseOrder(orderNo, messageId);
            }
        });
    }


    @Override
    public void onReceiveMessage(HomeMessageNoticeParser.MessageNotice message) {
        //这里需要做个判断1 判断是否为商家消息
        try {
            if ("2".equals(message.memRole) || "3".equals(message.memRole) || StringUtil.isEmpty(message.memRole)) {
                //商家的消息
                //判断是否已经登录
                if (AppMMkvData.getUserMMKV().isLogin(getActivity())) {
                    //已经登录 下一步逻辑
                    if (message != null) {
                        mCurrMessage = message;
                        showMessageNotice();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMessageNotice() {
        // The bar is shown only on tab "4" and only with a notice. Other tabs keep it hidden, even
        // though they still store the notice.
        if (mCurrMessage != null && "4".equals(orderStauts)) {
            centerSpan(mCurrMessage.title);
            orderStatusLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideMessageNotice() {
        orderStatusLayout.setVisibility(View.GONE);
    }

    /**
     * Only a 14-character input is converted. Any other input returns "", which turns the popup's
     * range into " - ".
     */
    private String auToTimeFormat(String source){
        //输入的时间格式 yyyyMMddHHmmss 输出格式 MM月dd日 ，取 4-6 和 6-8
        String res = "";
        if(StringUtil.isNotEmpty(source) && source.length() == 14){
            String MM = source.substring(4,6)+"月";
            String dd = source.substring(6,8)+"日 ";
            res =  MM + dd;
        }
        return res;
    }

    /**
     * The popup shows only when the shared popup data has an evaluation page URL, and that data is
     * cleared right after the dialog opens, so each popup appears once.
     */
    public void showEvaluatePop() {
        EvaluatePopup.EvaluatePopupVO ownerPopupVo = EvaluatePopup.getInstance().mOwnerPopupVO;
        if (ownerPopupVo != null && !TextUtils.isEmpty(ownerPopupVo.evalPageUrl)) {
            AtLog.w(23, 677, null);
            String desPic = ownerPopupVo.picPath;
            String carTitle = ownerPopupVo.carTitle;
            String timeDesc = auToTimeFormat(ownerPopupVo.getCarTimeText) + " - " + auToTimeFormat(ownerPopupVo.returnCarTimeText);
            String confirm = ownerPopupVo.commentButtonText;
            String cancel = "取消";
            EvaluateDialogTool.stTitleMsgData title_msgData = new EvaluateDialogTool.stTitleMsgData(ownerPopupVo.evaluateTitle, desPic, carTitle, timeDesc);
            EvaluateDialogTool.stTwoBtnData twoBtnData = new EvaluateDialogTool.stTwoBtnData(confirm, cancel, 2);
            EvaluateDialogTool.showDialog(getActivity(), title_msgData, twoBtnData, new EvaluateDialogTool.DialogOptCb() {
                @Override
                public void onConfirm() {
                    AtLog.w(23, 678, null);
                    // The stored URL goes through the release switch before the web page opens.
                    String webFrontServerURL = AtzucheReleaseSwitch.getWebFrontServerURL(ownerPopupVo.evalPageUrl);
                    BannerViewTencentActivity.startThisAct(getActivity(), new stH5Para("",
                            webFrontServerURL, false));

                }
            });

            EvaluatePopup.getInstance().cleanOwnerOrderPopup();
        }
    }


    private String getTime() {
        // The time shown in the list's refresh header, in month-day hour:minute form.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    /**
     * Two spaces are appended and the last one is covered by the arrow image. Example: "abc"
     * becomes "abc  " of length 5, and the span covers index 4 to 5. 33 is
     * SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    public void centerSpan(String res) {
        if (StringUtil.isNotEmpty(res) && orderStatusText != null) {
            orderStatusText.setText(res + "  ");
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_notice_arrow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
            SpannableString spannableString = new SpannableString(orderStatusText.getText());
            spannableString.setSpan(span, orderStatusText.getText().length() - 1, orderStatusText.getText().length(), 33);
            orderStatusText.setText(spannableString);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The notice tool is released only when initView created it.
        if (mRenterPageNoticeMessageTool != null) {
            mRenterPageNoticeMessageTool.onDestroy();
        }
    }
}
