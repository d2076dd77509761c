/*
 * Lists the coupon batches of one car page by page and links to adding a coupon, a usage
 * instructions page and each batch's details. GetData(true) loads page 1 on every onResume, on
 * pull to refresh and on an adapter action; GetData(false) fetches the next page on load more.
 * Each response is parsed in the callback, then handed to the adapter on the UI thread together
 * with whether it was a later page. pageNum is the shared page counter: requests raise it, and
 * failures or retries set it back so the failed page is asked for again.
 */
package com.Galnelio.wallet.oc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.model.OwnerCouponFeed;
import com.Galnelio.network.response.OwnerCouponResponse;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.xView.XListView;

import java.util.HashMap;

public class OwnerCouponOfCarActivity extends BaseActivity {

    /**
     * carNo drives the coupon query; plateNum and carName are only passed on to the add coupon
     * screen.
     */
    public static void startThisAct(Activity context,String carNo,String plateNum,String carName)
    {
        Intent mIntent = new Intent();
        mIntent.putExtra("carNo", carNo);
        mIntent.putExtra("plateNum", plateNum);
        mIntent.putExtra("carName", carName);
        mIntent.setClass(context, OwnerCouponOfCarActivity.class);
        context.startActivity(mIntent);
    }

    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.addCouPonBt)
    View addCouPonBt;
    @BindView(R.id.righttext)
    TextView righttext;
    @BindView(R.id.couponListView)
    XListView couponListView;
    @OnClick({R.id.left_button,R.id.addCouPonBt,R.id.righttext})
    public void ButterKnifeOnClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.addCouPonBt:
                // The carNo field is passed, while plate number and car name are read again from
                // the launching intent.
                OwnerAddCouponActivity.startThisAct(OwnerCouponOfCarActivity.this
                        , carNo, getIntent().getStringExtra("plateNum"), getIntent().getStringExtra("carName"));
                break;
            case R.id.righttext:
                // The instructions link does nothing until a response has supplied a non-empty
                // URL.
                if (StringUtil.isNotEmpty(mYhq_instructionsURL))
                    BannerViewTencentActivity.startThisAct(OwnerCouponOfCarActivity.this, new stH5Para("", mYhq_instructionsURL));
                break;
            default:
                break;
        }
    }
    private View rootView;
    private AutoHttpService mAutoHttpService;
    private String carNo;
    private String mYhq_instructionsURL;
    private OwnerCouponAdapter mOwnerCouponAdapter;
    /**
     * Number of the last page requested; reset to 1 by every first-page load.
     */
    private int pageNum;
    /**
     * Bound to the thread that constructs the activity, so the delayed refresh and load more
     * requests run there.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.owner_coupon_ofcar_view, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        mAutoHttpService = new AutoHttpService(rootView);
        carNo = getIntent().getStringExtra("carNo");
        init();
    }

    private void init() {
        titleBackG.setText("优惠券");
        righttext.setText("使用说明");
        righttext.setVisibility(View.VISIBLE);
        couponListView.setPullRefreshEnable(true);
        // Load more stays off until the first GetData(true) turns it on.
        couponListView.setPullLoadEnable(false);
        couponListView.setAutoLoadEnable(false);
        couponListView.setPreLoadMoreCount(6);
        couponListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                couponListView.setRefreshTime(getTime());
                AtLog.w(5, 57, null);
                // The reload runs 200 ms later on mHandler rather than inside the pull callback.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        GetData(true);
                    }
                }, 200);

            }

            @Override
            public void onLoadMore() {
                AtLog.w(5, 58, null);
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        GetData(false);
                    }
                }, 200);

            }
        });
        couponListView.setRefreshTime(getTime());

        mOwnerCouponAdapter = new OwnerCouponAdapter(this, mAutoHttpService);
        // When the adapter reports an action, the list is reloaded from page 1.
        mOwnerCouponAdapter.setListener(new OwnerCouponAdapter.actionListener() {

            @Override
            public void actiontypeListener() {
                GetData(true);
            }
        });
        couponListView.setAdapter(mOwnerCouponAdapter);
        couponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The details screen takes only the row's batchNo. Positions count the list's
                // refresh header.
                OwnerCouponDetailsActivity.startThisAct(OwnerCouponOfCarActivity.this,
                        mOwnerCouponAdapter.getItem(position - couponListView.getHeaderViewsCount()).batchNo);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen becomes visible, including right after onCreate, so the list
        // is always refetched from page 1.
        GetData(true);
    }

    /**
     * 获取优惠券列表
     */
    private void GetData(final boolean isFirst) {
        HashMap<String, Object> mHashMap = new HashMap<String, Object>();
        mHashMap.put("token", AppMMkvData.getUserMMKV().getToken(this));
        mHashMap.put("carNo", carNo);
        HttpReqAnim.emHttpReqAnim anim = HttpReqAnim.emHttpReqAnim.HRA_NONE;
        // A first-page load resets the counter and re-enables load more, which a previous last
        // page may have switched off.
        if (isFirst) {
            pageNum = 1;
            anim = HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM;
            couponListView.setPullLoadEnable(true);
            couponListView.setAutoLoadEnable(true);
        } else {
            // Otherwise the counter moves on: after page 2 this asks for page 3.
            pageNum = pageNum + 1;
        }
        mHashMap.put("pageNum", pageNum);
        // reqPage fixes the page this request is for, so the callbacks can tell whether pageNum
        // has moved since.
        final int reqPage = pageNum;
        mHashMap.put("pageSize", "10");
        mAutoHttpService.getRequest(anim, "v58/ownerCoupon/batch/list/carNo", mHashMap, true, null, new HttpReqCallback() {

            @Override
            public void onResponse(final String response) {
                OwnerCouponResponse couponResponse = new OwnerCouponResponse();
                final OwnerCouponFeed couponFeed = new OwnerCouponFeed();
                couponResponse.parseResponse(couponFeed, response);
                // Stored before the UI hop, so the instructions link follows the latest response.
                mYhq_instructionsURL = couponFeed.instructionsURL;
                HandlerUtils.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The adapter is told whether this is a later page (true) or the first
                        // page (false).
                        mOwnerCouponAdapter.setList(!isFirst, couponFeed.couponBeans, 5);
                        // more pages remain after the current one
                        if (pageNum < couponFeed.totalPage) {
                            // With totalPage 3, load more stays on after page 2, and after page 3
                            // the else branch turns it off.
                            couponListView.setPullLoadEnable(true);
                            couponListView.setAutoLoadEnable(true);
                        } else {
                            couponListView.setAutoLoadEnable(false);
                            couponListView.setPullLoadEnable(false);
                        }
                        // Both indicators are stopped, whichever kind of load this was.
                        couponListView.stopRefresh();
                        couponListView.stopLoadMore();
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
                // A retry keeps the same mode and requests the same page again.
                if (!isFirst) pageNum = reqPage - 1;
                // pageNum is set back one because GetData(false) adds one: a failed page 3 sets it
                // to 2, which the call raises back to 3.
                GetData(isFirst);
            }

            @Override
            public void onErrorResponse() {
                HandlerUtils.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Rolls back only if no later request has moved pageNum, so the next load
                        // more asks for the failed page again; a first-page failure leaves it at
                        // 1.
                        if (!isFirst && pageNum == reqPage) pageNum = reqPage - 1;
                        couponListView.stopRefresh();
                        couponListView.stopLoadMore();
                    }
                });
            }
        });
    }

}
