/*
 * Shows one owner order list, filtered by a status flag and a plate number read from the fragment
 * arguments, and feeds results back to NavBarOrderMainActivity. The view is inflated once and
 * reused; initView runs from the lazy-init hook and wires the list, adapter and listeners.
 * l_onResumeFragment reloads through initData when the stored token no longer matches the current
 * one, and it performs any pending single-row refresh. GetData pages through
 * "v52/trans/list/owner" and updates the adapter, the activity's title arrow and plate filter, and
 * the empty-state layout. Item clicks and adapter button callbacks record an order and position so
 * requestOrderNotifyItem can refetch just that row.
 */
package com.Galnelio.main_v60.owner.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseSupportFragment;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.nav_tab.emNavTabIndex;
import com.Galnelio.main_v60.owner.order.adapter.OwnerOrderAdapter;
import com.Galnelio.main_v60.owner.order.adapter.OwnerOrderButtonAdapter;
import com.Galnelio.main_v60.renter.order.adapter.OnNoneOrderCallBackListener;
import com.Galnelio.main_v60.sub_main.notice_msg.RenterPageNoticeMessageTool;
import com.Galnelio.network.owner_home_parser.OwnerOderParser;
import com.Galnelio.network.owner_home_parser.OwnerOrderDetailParser;
import com.Galnelio.order.SellProgress4Activity;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.xView.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class NavBarOwnerOrderFragment extends BaseSupportFragment implements OwnerOrderButtonAdapter.OnOrderButtonClickListener {

    /**
     * Argument keys written by newInstance and read back in both initView and initData.
     */
    public static final String ORDER_STAUTS = "order_stauts";
    public static final String CURRENT_CARNO = "current_carno";

    @BindView(R.id.orderListView)
    XListView orderListView;

    @BindView(R.id.none_img)
    ImageView noneImg;

    @BindView(R.id.none_order_layout)
    LinearLayout noneOrderLayout;

    private AutoHttpService mAutoHttpService;
    private AutoHttpService mAutoHttpServiceForFHR;


    /**
     * Sent as the "flag" parameter on both list and row requests; the default "4" is replaced by
     * the argument in initView.
     */
    private String orderStauts = "4";


    /**
     * pageNum holds the page most recently requested: GetData sets it to 1 or increments it before
     * sending, and a failed load-more steps it back.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    private OwnerOderParser parser;
    private Handler mHandler = new Handler();
    private OwnerOrderAdapter mAdapter;
    /**
     * Copy of the status flag that completeLoad checks ("2" or "3") to choose the end-of-list
     * footer text.
     */
    private String mTabIndex = "4";
    //点击当前item 记录位置
    public int mCurrentPosition = -1;
    /**
     * Together with mCurrentPosition and isNotifyItme, this forms a pending row refresh that is
     * set on item or button click and consumed in l_onResumeFragment.
     */
    public OwnerOderParser.OwnerOrderEntity mCurrentOrder;

    /**
     * isRefresh is raised when the stored token differs from the current one; mLastToken is the
     * token recorded at the last reload attempt.
     */
    private boolean isRefresh = false;
    private String mLastToken;
    private NavBarOrderMainActivity mActivity;
    private String mCurrentCarNo = "";

    /**
     * True while a row refresh is owed on the next resume; it is cleared before the request so
     * that one click yields at most one refresh.
     */
    private boolean isNotifyItme = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the host is any other activity; mActivity is later used for
        // switchLayout, hideTitleArrow and updateCarFilter.
        mActivity = (NavBarOrderMainActivity) context;
    }

    public static NavBarOwnerOrderFragment newInstance(String orderStauts, String currentCarNo) {
        NavBarOwnerOrderFragment fragmentTab = new NavBarOwnerOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_STAUTS, orderStauts);
        bundle.putString(CURRENT_CARNO, currentCarNo);
        fragmentTab.setArguments(bundle);
        return fragmentTab;
    }


    /**
     * The inflated view is cached in this field, so on later onCreateView calls the same view is
     * returned and ButterKnife is not bound a second time.
     */
    private View mView;


    public void initView() {
        // Two services share this view: the one given setErrorRemindForFHR goes only to the
        // adapter, and mAutoHttpService carries the list and row requests.
        mAutoHttpService = new AutoHttpService(mView);
        mAutoHttpServiceForFHR = new AutoHttpService(mView);
        mAutoHttpServiceForFHR.setErrorRemindForFHR();
        new RenterPageNoticeMessageTool(_mActivity, mView, null);
        // Requires arguments to be set, which newInstance guarantees; the values are read again in
        // initData.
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
                // Refresh and load-more both defer GetData by 200 ms on the main handler and reuse
                // the current plate filter.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GetData(true, HttpReqAnim.emHttpReqAnim.HRA_NONE_BUT_SHOW_ERROR, mCurrentCarNo);
                    }
                }, 200);
            }

            @Override
            public void onLoadMore() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GetData(false, HttpReqAnim.emHttpReqAnim.HRA_NONE_BUT_SHOW_ERROR, mCurrentCarNo);
                    }
                }, 200);
            }
        });
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A failed cast, or a null item whose orderNo is then read, is caught here, so
                    // nothing opens and no pending row refresh is recorded.
                    OwnerOderParser.OwnerOrderEntity order = (OwnerOderParser.OwnerOrderEntity) parent.getItemAtPosition(position);
                    SellProgress4Activity.startThisAct(getActivity(), order.orderNo);
                    mCurrentOrder = order;
                    mCurrentPosition = position;
                    // The opened order is marked, so the next resume refetches only that row
                    // rather than the whole list.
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

        mAdapter.setNoneOrderClickListener(new OnNoneOrderCallBackListener() {
            @Override
            public void OnNoneOrderCallBack(boolean hasOrder) {
                // Lets the adapter report emptiness itself, for example after a row changes,
                // without waiting for a list reload.
                switchNoneOrder(hasOrder);
            }
        });

    }

    public void initData() {
        // When the user is not logged in, no request is sent; the activity instead switches its
        // layout through switchLayout(true).
        if (AppMMkvData.getUserMMKV().isLogin(getActivity())) {
            orderStauts = getArguments().getString(ORDER_STAUTS);
            mCurrentCarNo = getArguments().getString(CURRENT_CARNO);
            // A full reload uses HRA_BIG_ANIM, while pull gestures use HRA_NONE_BUT_SHOW_ERROR.
            GetData(true, HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, mCurrentCarNo);
        } else {
            mActivity.switchLayout(true);
        }
    }

    @OnClick({R.id.orderSetUp})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.orderSetUp:
                // Opens AppMainActivity on the owner carpark tab; the arguments 1 and false are
                // passed through unchanged.
                AppMainActivity.startThisAct(getActivity(), 1, emNavTabIndex.PAGE_OWNER_CARPARK, false);
                break;
        }
    }

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            // Inflated without a parent, so the root's layout params are not resolved against the
            // container.
            mView = inflater.inflate(R.layout.fragment_owner_order_stauts_view, null, false);
            ButterKnife.bind(this, mView);
        }

        return mView;
    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void l_onHideFragment() {
    }


    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {
        // Until this runs, mAutoHttpService is null, so l_onResumeFragment cannot start a data
        // load before the lazy init.
        initView();
    }

    @Override
    public void l_onResumeFragment() {

        // A pending row refresh runs first; it needs both a recorded position and a recorded
        // order.
        if (mCurrentPosition != -1 && mCurrentOrder != null && isNotifyItme) {
            isNotifyItme = false;
            requestOrderNotifyItem(mCurrentOrder.orderNo, mCurrentPosition);
        }

        // Any mismatch between the current token and mLastToken, as judged by
        // StringUtil.compareTwoStr, forces a full reload.
        if (!(StringUtil.compareTwoStr(AppMMkvData.getUserMMKV().getToken(getActivity()), mLastToken))) {
            isRefresh = true;
        }
        if (isRefresh) {
            isRefresh = false;
            mLastToken = AppMMkvData.getUserMMKV().getToken(getActivity());
            // The flag is cleared and the token recorded even when this guard fails, so that
            // reload is not retried until the token changes again.
            if (mAutoHttpService != null && mView != null) {
                initData();
            }
        }
    }


    private String getTime() {
        // Returns the month-day hour:minute label shown as the list's last refresh time.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    private void GetData(final boolean isFirstPage, HttpReqAnim.emHttpReqAnim reqAnim, String carno) {

        // For example, page one sends 1, the next two load-mores send 2 and 3, and any refresh
        // resets it to 1.
        if (isFirstPage) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        // The request's own page is captured here, so the callbacks judge this response even if
        // another request has since moved pageNum.
        final int requestedPage = pageNum;

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken(getActivity()));
        params.put("carNo", carno);
        params.put("flag", orderStauts);
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);

        // These strings go to getRequest with the request; the response handler separately treats
        // a resCode of "200008" by calling switchLayout(true) and skipping all list updates.
        List<String> arr = new ArrayList<>();
        arr.add("share");
        arr.add("200008");
        mAutoHttpService.getRequest(reqAnim, "v52/trans/list/owner", params, true, arr, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                // Parsing happens on the callback thread; all view changes are posted to the UI
                // thread.
                final OwnerOderParser parser = new OwnerOderParser(response);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (parser.resCode.equals("200008")) {
                                mActivity.switchLayout(true);
                                return;
                            }
                            mAdapter.addData(parser.mOwnerOrders, isFirstPage);
                            mAdapter.notifyDataSetChanged();
                            // Both arguments test the same condition. With totalPage 3, page 3 is
                            // the last page, so load-more is disabled and the footer note may
                            // appear; page 2 keeps load-more on. A totalPage of 0 makes page 1 the
                            // last.
                            completeLoad(requestedPage >= parser.totalPage, requestedPage < parser.totalPage ? false : true);

                            if (NavBarOwnerOrderFragment.this.mActivity != null) {
                                //未选择车牌且为状态4的列表时，按订单列表处理标题箭头
                                if (StringUtil.isEmpty(carno) && "4".equals(orderStauts)) {
                                    mActivity.hideTitleArrow(parser.mOwnerOrders);
                                }

                                //更新车牌筛选
                                NavBarOwnerOrderFragment.this.mActivity.updateCarFilter(parser.ownerCarInfos);
                            }
                            // Only a first-page load scrolls back to the top; appended pages keep
                            // the current scroll position.
                            if (isFirstPage) {
                                orderListView.setSelection(0);
                            }

                            // The unbinder sets noneOrderLayout to null, so a response arriving
                            // after unbind stops here.
                            if (noneOrderLayout == null) {
                                return;
                            }

                            // The empty state looks only at this response's items, so an empty
                            // load-more page also shows the no-order layout.
                            if (parser.mOwnerOrders.size() <= 0) {
                                noneOrderLayout.setVisibility(View.VISIBLE);
                            } else {
                                noneOrderLayout.setVisibility(View.GONE);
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
                        // Errors stop the refresh and load-more indicators and step back a failed
                        // load-more page. Adapter data stays as it was.
                        if (!isFirstPage && pageNum == requestedPage) {
                            // For example, if page 3 fails while pageNum is still 3, it drops to
                            // 2, and the next load-more asks for page 3 again.
                            pageNum--;
                        }
                        if (orderListView != null) {
                            orderListView.stopRefresh();
                            orderListView.stopLoadMore();
                        }
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
                // Reload restarts from page one with the big animation and the same plate.
                GetData(true, HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, carno);
            }
        });
    }

    //加载完成
    private void completeLoad(boolean isLastPage, boolean show) {
        // Both indicators are stopped every time, because this runs after either a refresh or a
        // load-more.
        orderListView.stopRefresh();
        orderListView.stopLoadMore();
        orderListView.setRefreshTime(getTime());
        if (isLastPage) {
            orderListView.setAutoLoadEnable(false);
            orderListView.setPullLoadEnable(false);

            // Only tabs "2" and "3" get the footer note, which states how far back the finished or
            // cancelled orders go.
            if (show) {
                if ("2".equals(mTabIndex)) {
                    orderListView.setFootEndRemind("仅显示最近2年的已完成订单");
                } else if ("3".equals(mTabIndex)) {
                    orderListView.setFootEndRemind("仅显示最近1年的已取消订单");
                }
            }
        } else {
            orderListView.setAutoLoadEnable(true);
            orderListView.setPullLoadEnable(true);
        }
    }


    private void requestOrderNotifyItem(String orderNo, int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken(getActivity()));
        // Asks for the single order under the current status flag; only "200008" goes in the extra
        // list here.
        params.put("flag", orderStauts);
        params.put("orderNo", orderNo);
        List<String> arr = new ArrayList<>();
        arr.add("200008");
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v52/trans/list/refresh", params, true, arr, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                OwnerOrderDetailParser parser = new OwnerOrderDetailParser(response);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdapter != null) {
                            // Replaces the row at the recorded position; an error response leaves
                            // the row unchanged.
                            mAdapter.refreshItemData(orderListView, parser.orderEntity, position);
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse() {
            }

            @Override
            public void onReLoadBtnClick() {
                // Retries with the same order number and position.
                requestOrderNotifyItem(orderNo, position);
            }
        });

    }

    @Override
    public void orderButtonClick(OwnerOderParser.OwnerOrderEntity entity, int position, boolean isUpdateAllList) {
        mCurrentOrder = entity;
        mCurrentPosition = position;
        isNotifyItme = true;
        // A whole-list update, a -1 position or a null entity sends no request now and leaves
        // isNotifyItme set. The next resume then refreshes the row, but only when both position
        // and order are set.
        if (isUpdateAllList || position == -1 || entity == null) {
            return;
        }
        // An immediate refresh clears the pending flag so that the next resume does not repeat it.
        isNotifyItme = false;
        requestOrderNotifyItem(entity.orderNo, mCurrentPosition);
    }


    /**
     * @param hasOrder true:有订单，隐藏无订单布局
     *                 false:无订单，显示无订单布局
     */
    public void switchNoneOrder(boolean hasOrder) {
        // Unlike GetData, this has no null check, so it must only be called while the view binding
        // is in place.
        if (!hasOrder) {
            noneOrderLayout.setVisibility(View.VISIBLE);
        } else {
            noneOrderLayout.setVisibility(View.GONE);
        }
    }
}
