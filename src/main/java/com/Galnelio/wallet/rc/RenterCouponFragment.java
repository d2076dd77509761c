/*
 * Shows the renter's platform coupons in a paged pull-to-refresh list, together with a box for
 * redeeming a coupon code. getData requests the page in pageNum. Its response is parsed into
 * couponFeed and handed to RenterCouponAdapter on the UI thread, appended when pageNum is above 1.
 * Refresh and later resumes go back to page 1, load-more moves one page ahead, and a failed
 * request steps pageNum back. A successful redeem calls autoRefresh on the list, and onDestroyView
 * stops the adapter's countdown thread.
 */
package com.Galnelio.wallet.rc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseSupportFragment;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.notify_utils.MyNotificationWidget;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.model.NewCouponFeed;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.NewCouponResponse;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.widget.xView.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class RenterCouponFragment extends BaseSupportFragment {
    /**
     * Set in onAttach by casting the context, so attaching to any other activity type throws
     * ClassCastException.
     */
    private RenterCouponActivity mActivity;
    @BindView(R.id.mListView)
    XListView mListView;
    @BindView(R.id.closeImg)
    ImageView closeImg;
    @BindView(R.id.notCouponLayout)
    LinearLayout notCouponLayout;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.exchangeTextView)
    TextView exchangeTextView;
    @BindView(R.id.historyTv)
    TextView historyTv;
    private RenterCouponAdapter adapter;
    /**
     * The last parsed response, which is null until the first success. get_buyRecordUrl returns
     * null until then.
     */
    private NewCouponFeed couponFeed;

    @BindView(R.id.appNotifyInserViewLayout)
    View appNotifyInserViewLayout;

    private MyNotificationWidget myNotificationWidget;

    private AutoHttpService autoHttpService;
    /**
     * The page being requested, starting at 1. It is set by refresh and resume, raised by
     * load-more and rolled back on error.
     */
    private int pageNum = 1;
    private Handler mHandler = new Handler();


    public RenterCouponFragment() {

    }

    public static RenterCouponFragment newInstance() {
        RenterCouponFragment fragment = new RenterCouponFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (RenterCouponActivity) context;
    }

    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {
    }

    public View getEditView() {
        return editText;
    }

    public String get_buyRecordUrl() {
        if (couponFeed != null) {
            return couponFeed.buyRecordUrl;
        } else {
            return null;
        }
    }

    /**
     * Uses views bound by ButterKnife and autoHttpService, so it must run after both are set up in
     * l_onCreateView.
     */
    private void init() {
        // 设置 XListView 对象属性
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setAutoLoadEnable(true);
        mListView.setRefreshTime(getTime());
        adapter = new RenterCouponAdapter(getActivity());
        mListView.setAdapter(adapter);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh(){
                mListView.setRefreshTime(getTime());
                pageNum = 1;
                // The request starts 200 ms later. Load-more raises pageNum inside its own delayed
                // task, so the raise happens only when that request is sent.
                mHandler.postDelayed(() -> getData(false), 200);
            }

            @Override
            public void onLoadMore() {
                mHandler.postDelayed(() -> {
                    pageNum++;
                    getData(false);
                }, 200);
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Trimmed length, so a box with only spaces counts as empty. The exchange
                    // click uses the same check.
                    int couponSize = editText.getText().toString().trim().length();
                    closeImg.setVisibility(couponSize > 0 ? View.VISIBLE : View.GONE);
                    if(couponSize >0){
                        exchangeTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                        exchangeTextView.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.v600_dlg_green_selector));
                    }else{
                        exchangeTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.white_alpha_50));
                        exchangeTextView.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.v600_dlg_green_disable));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        myNotificationWidget = new MyNotificationWidget(getActivity(), appNotifyInserViewLayout, autoHttpService, MyNotificationWidget.stAppNotifyReq3_MyYHQ());//动态显示通知
    }


    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the service is created, the views are bound, init wires the list, then
        // the first page loads with the large animation.
        View fragmentView = inflater.inflate(R.layout.renter_coupon_fragment_view, container, false);
        autoHttpService = new AutoHttpService(fragmentView);
        ButterKnife.bind(this, fragmentView);
        init();
        getData(true);
        return fragmentView;
    }

    @Override
    public void l_onHideFragment() {

    }
    /**
     * False until the first resume, which lets the first resume skip a second load.
     */
    private boolean isOnCreate ;
    @Override
    public void l_onResumeFragment() {
        // The first resume is skipped because l_onCreateView already loaded. Later resumes reload
        // from page 1.
        if (isOnCreate) {
            pageNum = 1;
            getData(false);
        }
        isOnCreate = true;
        if (myNotificationWidget != null) {
            myNotificationWidget.onResume();
        }
    }

    /**
     * Stops both list indicators before each request. It asks for status "1" in pages of 10 for
     * the stored token.
     */
    private void getData(boolean isShowAnim) {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        String token = AppMMkvData.getUserMMKV().getToken();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("status", "1");
        hashMap.put("pageNum", pageNum);
        hashMap.put("pageSize", 10);
        autoHttpService.getRequest(isShowAnim ? HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM : HttpReqAnim.emHttpReqAnim.HRA_NONE, "v512/disCoupon/own", hashMap, true, null, new HttpReqCallback() {
            @Override
            public void onErrorResponse() {
                // Undoes a load-more raise so the next try asks for the same page again. Page 1 is
                // never lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
            }

            @Override
            public void onResponse(String responseMsg) {
                NewCouponResponse couponResponse = new NewCouponResponse();
                NewCouponFeed feed = new NewCouponFeed();
                // A fresh feed is parsed and then stored, and the list update is posted to the UI
                // thread.
                couponResponse.parseResponse(feed, responseMsg);
                couponFeed = feed;
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setCouponData();
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
                getData(true);
            }
        });
    }

    private void setCouponData() {
        // Load-more stays on only while pages remain. Example: with totalPage 3, pages 1 and 2
        // leave it on, and page 3 turns it off.
        if (pageNum < couponFeed.totalPage) {
            mListView.setPullLoadEnable(true);
            mListView.setAutoLoadEnable(true);
        } else {
            mListView.setAutoLoadEnable(false);
            mListView.setPullLoadEnable(false);
        }
        // Any page after the first is appended, and page 1 replaces the list and restarts the
        // countdowns.
        adapter.notifyPTdata(pageNum > 1, RenterCouponAdapter.PLARFORM_COUPON, couponFeed.infoBeanList);
        // The empty layout and history link appear only when the first page comes back empty. An
        // empty later page keeps them hidden.
        notCouponLayout.setVisibility(couponFeed.infoBeanList.size() > 0 || pageNum > 1 ? View.GONE : View.VISIBLE);
        historyTv.setVisibility(couponFeed.infoBeanList.size() > 0 || pageNum > 1 ? View.GONE : View.VISIBLE);

    }

    /**
     * 获得当前日期
     */
    protected String getTime() {
        // The label shown as the last refresh time, in month-day hour:minute form.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        Date current = new Date();
        return format.format(current);
    }

    @OnClick({R.id.closeImg, R.id.exchangeTextView, R.id.historyTv, R.id.tipsTv})
    public void butterKnifeOnClick(View v) {
        switch (v.getId()) {
            case R.id.closeImg:
                editText.setText("");
                break;
            case R.id.exchangeTextView:
                // Blank or space-only codes are ignored. Otherwise the keyboard is hidden and the
                // trimmed code is sent.
                if (editText.getText().toString().trim().length() > 0) {
                    CommonUtils.HideKeyboard(exchangeTextView);
                    autoExchange(editText.getText().toString().trim());
                }
                break;
            case R.id.historyTv:
            // Both the history link and the tips text open the history coupon screen.
            case R.id.tipsTv:
                RenterHistoryCouponActivity.startThisAct(mActivity);
                break;
        }
    }


    private void autoExchange(String code) {
        String token = AppMMkvData.getUserMMKV().getToken();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("cardCode", code);
        autoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v36/giftcard/charge", hashMap, true, null, new HttpReqCallback() {
            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onResponse(String responseMsg) {
                BaseParser parser = new BaseParser(responseMsg);
                // Only resCode "000000" counts as success, which shows a toast and calls
                // autoRefresh on the list. Any other code produces nothing from this callback.
                if ("000000".equals(parser.resCode)) {
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show("兑换成功");
                            mListView.autoRefresh();

                        }
                    });
                }
            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // adapter is null if the view was never created. Otherwise release stops the ticker thread
        // so it stops posting updates once the view is gone.
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
