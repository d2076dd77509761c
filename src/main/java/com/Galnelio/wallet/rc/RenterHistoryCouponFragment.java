/*
 * Shows a paged list of coupons for one status tab, fetched from the server ten at a time.
 * newInstance stores the tab type in the arguments, and onAttach builds the HTTP service. View
 * creation binds the views, configures the list and sends the first request. Pull-to-refresh
 * resets pageNum to 1 and load-more raises it, each followed by a request 200 ms later. getData
 * sends the current pageNum and tab type, and the response is parsed into couponFeed and applied
 * by setData on the UI thread.
 */
package com.Galnelio.wallet.rc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseSupportFragment;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.model.RenterHistoryCouponFeed;
import com.Galnelio.network.response.RenterHistoryCouponResponse;
import com.Galnelio.widget.xView.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class RenterHistoryCouponFragment  extends BaseSupportFragment {

    /**
     * These views are filled in by the generated binding during ButterKnife.bind and set back to
     * null on unbind, which is why the response callback checks mListView for null.
     */
    @BindView(R.id.mListView) XListView mListView;
    @BindView(R.id.tipsTv) TextView tipsTv;
    @BindView(R.id.notCouponLayout) LinearLayout notCouponLayout;
    @BindView(R.id.historyTv) TextView historyTv;

    private Activity mActivity;
    private AutoHttpService autoHttpService;
    private RenterHistoryCouponAdapter adapter;
    private RenterHistoryCouponFeed couponFeed;
    /**
     * One-based page for the next request. Refresh resets it, load-more raises it, and a failed
     * request steps a raised page back.
     */
    private int pageNum = 1;
    private Handler mHandler = new Handler();
    private Unbinder unbinder;
    /**
     * Sent to the server as ownerCouponStatus. It is 2 until init reads the argument, and a value
     * of 2 also picks the first of the two hint texts in setData.
     */
    private int currentTabType = 2;

    /**
     * The tab type has to go through the arguments because init reads it from there. A fragment
     * created another way has null arguments.
     */
    public static RenterHistoryCouponFragment newInstance(int tabType){
        RenterHistoryCouponFragment fragment = new RenterHistoryCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabType", tabType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, or the cast throws. The HTTP service is given the window's
        // decor view along with the activity.
        mActivity = (Activity) context;
        autoHttpService = new AutoHttpService(mActivity.getWindow().getDecorView(), mActivity);
    }

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.renter_history_coupon_fragment_view, container, false);
        unbinder = ButterKnife.bind(this, mView);
        // init must run before getData, because the list and adapter it sets up are used by
        // getData and setData.
        init();
        getData(true);
        return mView;
    }

    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {

    }

    private void init(){
        // Falls back to 2 when the key is absent.
        currentTabType = getArguments().getInt("tabType", 2);

        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setAutoLoadEnable(true);
        mListView.setRefreshTime(getTime());
        adapter = new RenterHistoryCouponAdapter(mActivity);
        mListView.setAdapter(adapter);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                mListView.setRefreshTime(getTime());
                pageNum = 1;
                // pageNum is reset at once, but the request itself goes out 200 ms later through
                // mHandler.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData(false);
                    }
                }, 200);
            }

            @Override
            public void onLoadMore() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The increment happens inside the delayed task, so pageNum changes only
                        // when the request is actually sent.
                        pageNum++;
                        getData(false);
                    }
                }, 200);
            }
        });
    }

    private void getData(boolean isShowLoading){
        // The refresh and load-more indicators stop as soon as a request starts, not when its
        // result arrives.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("token", AppMMkvData.getUserMMKV().getToken());
        paramMap.put("ownerCouponStatus", currentTabType);
        paramMap.put("pageNum", pageNum);
        // Page size is fixed at 10. setData compares pageNum with the server's totalPage to decide
        // whether more pages exist.
        paramMap.put("pageSize", 10);
        autoHttpService.getRequest(
                isShowLoading ? HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM : HttpReqAnim.emHttpReqAnim.HRA_NONE,
                "v512/ownerCoupon/renterCouponAndCoupon",
                paramMap, true, null,
                new HttpReqCallback() {
                    @Override
                    public void onResponse(String response) {
                        // Parsing runs on the callback's thread into a fresh feed. Only the view
                        // updates are moved to the UI thread.
                        RenterHistoryCouponResponse couponResponse = new RenterHistoryCouponResponse();
                        RenterHistoryCouponFeed feed = new RenterHistoryCouponFeed();
                        couponResponse.parseResponse(feed, response);
                        couponFeed = feed;
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Skips the update when the view was destroyed and unbound while
                                // the request was in flight.
                                if (mListView != null) {
                                    setData();
                                }
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {
                        // Undoes the load-more increment so the next attempt asks for the same
                        // page; for example, a failed page 3 sets pageNum back to 2. Page 1 is
                        // never lowered.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }

                    @Override
                    public void onReLoadBtnClick() {
                        // Retries with the current pageNum and the full-screen loading animation.
                        getData(true);
                    }
                });
    }

    private void setData(){
        // The first flag is true only for pages after the first, so the adapter can tell a
        // follow-up page from a first page or a refresh.
        adapter.setData(pageNum > 1, currentTabType, couponFeed);

        // With totalPage 3, pages 1 and 2 leave load-more on and page 3 turns it off. A totalPage
        // of 0 turns it off on page 1.
        if(pageNum < couponFeed.totalPage){
            mListView.setPullLoadEnable(true);
            mListView.setAutoLoadEnable(true);
        }else{
            mListView.setAutoLoadEnable(false);
            mListView.setPullLoadEnable(false);
        }

        // The empty layout shows only for an empty first page. An empty later page keeps the
        // existing list.
        notCouponLayout.setVisibility(
                couponFeed.historyList.size() <= 0 && pageNum <= 1
                        ? View.VISIBLE : View.GONE);

        historyTv.setText(
                currentTabType == 2 ? "仅显示最近三个月已使用的优惠券" : "仅显示最近一个月已失效的优惠券"
                );

        // Uses the same condition as the empty layout: the hint is visible only when page 1
        // returned no items.
        historyTv.setVisibility(
                couponFeed.historyList.size() > 0 || pageNum > 1
                        ? View.GONE : View.VISIBLE
        );
    }

    protected String getTime() {
        // Month-day and hour:minute label for the list's last-refresh time.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void l_onHideFragment() {

    }

    @Override
    public void l_onResumeFragment() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending delayed refresh and load-more tasks so getData never runs against views
        // that are about to be unbound.
        mHandler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
