/*
 * Lets an owner review a pending change request on an order and then agree to it or refuse it.
 * onCreate binds the views, initView creates the HTTP service and makes this activity the click
 * listener, and initData reads orderNo and calls getData. getData fetches the request detail,
 * stores it in ownerUpdateFeed on the UI thread and calls refurbishView to paint each new value
 * next to its original. ownerUpdateFeed is the shared state: the phone, agree and refuse taps
 * check it and do nothing until the detail has arrived. Agree and refuse both go through
 * updateConfirm, which shows a toast and closes the screen once a JSON object comes back.
 */
package com.Galnelio.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.model.OwnerUpdateFeed;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.network.response.OwnerUpdateResponse;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

public class OwnerDisposeModifOrder extends BaseActivity implements View.OnClickListener {
    /**
     * The inflated root is kept so initView can pass it to AutoHttpService.
     */
    private View rootView;
    private LayoutInflater inflater;
    @BindView(R.id.left_button_icon)
    ImageView leftButtonIcon;
    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.righttext)
    TextView righttext;
    @BindView(R.id.right_red_point)
    ImageView rightRedPoint;
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.rentTimeTextView)
    TextView rentTimeTextView;
    @BindView(R.id.originalRentTimeTextView)
    TextView originalRentTimeTextView;
    @BindView(R.id.revertTimeTextView)
    TextView revertTimeTextView;
    @BindView(R.id.originalRevertTimeTextView)
    TextView originalRevertTimeTextView;
    @BindView(R.id.realLeaseTextView)
    TextView realLeaseTextView;
    @BindView(R.id.originalRealLeaseTextView)
    TextView originalRealLeaseTextView;
    @BindView(R.id.rentCity)
    TextView rentCity;
    @BindView(R.id.originalRentCityTextView)
    TextView originalRentCityTextView;
    @BindView(R.id.mobileRenter)
    TextView mobileRenter;
    @BindView(R.id.refuseTextView)
    Button refuseTextView;
    @BindView(R.id.agreeTextView)
    Button agreeTextView;
    @BindView(R.id.orderPromptTextView)
    TextView orderPromptTextView;
    @BindView(R.id.realityTenancyImg)
    ImageView realityTenancyImg;
    @BindView(R.id.profitTextView)
    TextView profitTextView;
    @BindView(R.id.originalProfitTextView)
    TextView originalProfitTextView;
    /**
     * Created in initView; getData and updateConfirm both rely on it.
     */
    private AutoHttpService mAutoHttpService;
    private String orderNo;
    /**
     * Null until the first detail reply is applied; every reader checks it and its ownerUpdateBean
     * before use.
     */
    private OwnerUpdateFeed ownerUpdateFeed;


    /**
     * Started without a result request; orderNo is the only extra and is read back in initData.
     */
    public static void startThisAct(Activity activity,String orderNo) {

        Intent intent = new Intent();
        intent.putExtra("orderNo",orderNo);
        intent.setClass(activity, OwnerDisposeModifOrder.class);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = LayoutInflater.from(this).inflate(R.layout.owner_dispose_view, null);
        setContentView(rootView);

        ButterKnife.bind(this);

        // initView must run first, since getData uses the service it creates.
        initView();
        initData();
    }

    private void initView() {
        titleBackG.setText("处理订单修改申请");
        mAutoHttpService = new AutoHttpService(rootView);
        mobileRenter.setOnClickListener(this);
        refuseTextView.setOnClickListener(this);
        agreeTextView.setOnClickListener(this);
        realityTenancyImg.setOnClickListener(this);
        leftButton.setOnClickListener(this);
    }

    private void initData() {

        orderNo = getIntent().getStringExtra("orderNo");

        getData();
    }
    private void getData() {
        HashMap<String,Object> map = new HashMap<>();
        map.put("token",AppMMkvData.getUserMMKV().getToken());
        map.put("orderNo",orderNo);
        // The user token and orderNo identify which change request to load.
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v36/order/update/detail/owner", map, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String result) {
                // The reply is parsed into a fresh feed in the callback, and the field is only
                // assigned inside the UI-thread runnable, so click handlers and refurbishView read
                // it from a single thread.
                OwnerUpdateResponse ownerUpdateResponse = new OwnerUpdateResponse();
                final OwnerUpdateFeed feed = new OwnerUpdateFeed();
                ownerUpdateResponse.parseResponse(feed,result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ownerUpdateFeed = feed;
                        refurbishView();
                    }
                });
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {
                // The reload button repeats the same request with the same orderNo.
                getData();
            }
        });
    }
    /**
     * The flag is "1" to agree and "0" to refuse. onClick calls this only after checking that
     * ownerUpdateFeed, its bean and a non-empty modifyApplicationId exist, because the id is read
     * from them without a null check.
     */
    private void updateConfirm(String flag) {
        HashMap<String,Object> map = new HashMap<>();
        String token = AppMMkvData.getUserMMKV().getToken();
        map.put("flag",flag);
        map.put("modifyApplicationId",ownerUpdateFeed.ownerUpdateBean.modifyApplicationId);
        map.put("source","1");
        map.put("token",token);
        mAutoHttpService.postRequestAsQueue(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v36/order/update/confirm/owner", map, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONTokener jsonParser = new JSONTokener(result);
                    // A reply that is not a JSON object throws here and lands in the catch block,
                    // so no toast is shown and the screen stays open.
                    JSONObject object = (JSONObject) jsonParser.nextValue();
                    JsonUtil.getValueOfStr(object, "resCode");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The toast is chosen by flag: "0" shows the refusal message, and any
                            // other value shows the agreed-and-updated message. finish then closes
                            // the screen in either case.
                            if ("0".equals(flag)) {
                                ToastUtil.show("您已拒绝订单修改请求");
                            }else {
                                ToastUtil.show("您已同意订单修改请求,订单信息已更新");
                            }
                            finish();
                        }
                    });
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    /**
     * Each of the five compared fields follows one pattern. The new value is always shown. When
     * the matching original field is non-empty, it appears below with the prefix "原 " and the new
     * value turns park_blue_o; otherwise the original line is hidden and the new value uses
     * text_black_alpha90. For example, profit "250" and originalProfit "200" give a blue "250元"
     * above "原 200元". Setting both the visibility and the colour in each branch keeps a repeated
     * refresh from leaving stale highlighting. Nothing changes if the feed or its bean is missing.
     */
    private void refurbishView() {
        if (ownerUpdateFeed != null && ownerUpdateFeed.ownerUpdateBean != null) {
            rentTimeTextView.setText(ownerUpdateFeed.ownerUpdateBean.rentTime);
            if (StringUtil.isNotEmpty(ownerUpdateFeed.ownerUpdateBean.originalRentTime)) {
                originalRentTimeTextView.setVisibility(View.VISIBLE);
                originalRentTimeTextView.setText("原 "+ownerUpdateFeed.ownerUpdateBean.originalRentTime);
                rentTimeTextView.setTextColor(ContextCompat.getColor(this,R.color.park_blue_o));
            }else {
                originalRentTimeTextView.setVisibility(View.GONE);
                rentTimeTextView.setTextColor(ContextCompat.getColor(this,R.color.text_black_alpha90));
            }
            revertTimeTextView.setText(ownerUpdateFeed.ownerUpdateBean.revertTime);
            if (StringUtil.isNotEmpty(ownerUpdateFeed.ownerUpdateBean.originalRevertTime)) {
                originalRevertTimeTextView.setVisibility(View.VISIBLE);
                originalRevertTimeTextView.setText("原 "+ownerUpdateFeed.ownerUpdateBean.originalRevertTime);
                revertTimeTextView.setTextColor(ContextCompat.getColor(this,R.color.park_blue_o));
            }else {
                originalRevertTimeTextView.setVisibility(View.GONE);
                revertTimeTextView.setTextColor(ContextCompat.getColor(this,R.color.text_black_alpha90));
            }
            realLeaseTextView.setText(ownerUpdateFeed.ownerUpdateBean.realLease);
            if (StringUtil.isNotEmpty(ownerUpdateFeed.ownerUpdateBean.originalRealLease)) {
                originalRealLeaseTextView.setVisibility(View.VISIBLE);
                originalRealLeaseTextView.setText("原 "+ownerUpdateFeed.ownerUpdateBean.originalRealLease);
                realLeaseTextView.setTextColor(ContextCompat.getColor(this,R.color.park_blue_o));
            }else {
                originalRealLeaseTextView.setVisibility(View.GONE);
                realLeaseTextView.setTextColor(ContextCompat.getColor(this,R.color.text_black_alpha90));
            }
            rentCity.setText(ownerUpdateFeed.ownerUpdateBean.rentCity);
            if (StringUtil.isNotEmpty(ownerUpdateFeed.ownerUpdateBean.originalRentCity)) {
                originalRentCityTextView.setVisibility(View.VISIBLE);
                originalRentCityTextView.setText("原 "+ownerUpdateFeed.ownerUpdateBean.originalRentCity);
                rentCity.setTextColor(ContextCompat.getColor(this,R.color.park_blue_o));
            }else {
                originalRentCityTextView.setVisibility(View.GONE);
                rentCity.setTextColor(ContextCompat.getColor(this,R.color.text_black_alpha90));
            }
            // The profit and its original value get the unit "元" appended; the other fields are
            // shown as received.
            profitTextView.setText(ownerUpdateFeed.ownerUpdateBean.profit+"元");
            if (StringUtil.isNotEmpty(ownerUpdateFeed.ownerUpdateBean.originalProfit)) {
                originalProfitTextView.setVisibility(View.VISIBLE);
                originalProfitTextView.setText("原 "+ownerUpdateFeed.ownerUpdateBean.originalProfit+"元");
                profitTextView.setTextColor(ContextCompat.getColor(this,R.color.park_blue_o));
            }else {
                originalProfitTextView.setVisibility(View.GONE);
                profitTextView.setTextColor(ContextCompat.getColor(this,R.color.text_black_alpha90));
            }

            // The prompt text is set without an emptiness check, so an empty value simply clears
            // it.
            orderPromptTextView.setText(ownerUpdateFeed.ownerUpdateBean.orderPrompt);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mobileRenter:
                // The mobile number is passed to PhoneAlter only after the detail has loaded;
                // earlier taps are ignored.
                if (ownerUpdateFeed != null && ownerUpdateFeed.ownerUpdateBean != null) {
                    PhoneAlter(ownerUpdateFeed.ownerUpdateBean.mobile);
                }
                break;
            case R.id.refuseTextView:
                // This guard (and the one for agree) keeps updateConfirm from running before the
                // detail arrives or with an empty application id.
                if (ownerUpdateFeed != null && ownerUpdateFeed.ownerUpdateBean != null
                        && StringUtil.isNotEmpty(ownerUpdateFeed.ownerUpdateBean.modifyApplicationId)) {
                    updateConfirm("0");
                }
                break;
            case R.id.agreeTextView:
                if (ownerUpdateFeed != null && ownerUpdateFeed.ownerUpdateBean != null
                        && StringUtil.isNotEmpty(ownerUpdateFeed.ownerUpdateBean.modifyApplicationId)) {
                    updateConfirm("1");
                }
                break;
            case R.id.realityTenancyImg:
                // This action needs no loaded data, so it works even before the detail reply.
                AllH5UrlDefine.realityTenancy(this);
                break;
            case R.id.left_button:
                finish();
                break;
            default:
                break;
        }
    }
}
