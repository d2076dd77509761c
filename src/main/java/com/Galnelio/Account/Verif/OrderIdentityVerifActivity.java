/*
 * Shows how long the user has left to verify their identity for a rental order, and lets them
 * start verification or cancel the order. Each onResume requests "v45/auth/rent/remain/time" with
 * the user token and orderNo. setTime then either starts a CountDownWidget from the returned
 * authRentRemainTime with the cancel option visible, or shows an expired state. Starting
 * verification opens IDCardVerifActivity and finishes this screen, and onDestroy releases any
 * running countdown.
 */
package com.Galnelio.Account.Verif;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.Account.NewVerif.IDCardVerifActivity;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.count_down.CountDownWidget;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;

import java.util.HashMap;

public class OrderIdentityVerifActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.left_button_icon)
    ImageView leftButtonIcon;
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.showCountDown)
    TextView showCountDown;
    @BindView(R.id.showCountDownText)
    TextView showCountDownText;
    @BindView(R.id.order_identity_verification_button)
    TextView OrderIdentityVerificationButton;
    @BindView(R.id.identity_verification_cancel)
    TextView IdentityVerificationCancel;
    @BindView(R.id.identity_verification_cancel_layout)
    LinearLayout identity_verification_cancel_layout;

    /**
     * orderNo comes from the intent and is used both in the time request and for cancelling.
     */
    private String orderNo;
    private String isSetMeal;
    private AutoHttpService mAutoHttpService;
    /**
     * Server value read as an int and widened to long; a failed request sets it to 0, which shows
     * the expired state.
     */
    private long authRentRemainTime;
    private CountDownWidget countDownWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflateView = LayoutInflater.from(this).inflate(R.layout.order_identity_verif, null);
        setContentView(inflateView);
        ButterKnife.bind(this);
        orderNo = getIntent().getStringExtra("orderNo");
        isSetMeal = getIntent().getStringExtra("isSetMeal");

        titleBackG.setText("身份认证");

        mAutoHttpService = new AutoHttpService(inflateView);
        initBtnClik();
    }

    /**
     * Only these three views are routed to onClick; the cancel layout itself gets no listener.
     */
    private void initBtnClik() {
        leftButtonIcon.setOnClickListener(this);
        OrderIdentityVerificationButton.setOnClickListener(this);
        IdentityVerificationCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button_icon:
                finish();
                break;
            case R.id.order_identity_verification_button:
                jumpToNextPager();
                break;
            case R.id.identity_verification_cancel:
                //取消订单
                CancelOrder();
                break;
            default:
                break;
        }
    }

    /**
     * Cancellation is handed to AllH5UrlDefine with this order's number.
     */
    private void CancelOrder() {
        AllH5UrlDefine.cancelOrderByRenter(this, orderNo);
    }

    /**
     * 进入到下一个页面
     */
    private void jumpToNextPager() {
        // The "1" argument is passed as is; finish keeps back navigation from returning to this
        // screen.
        IDCardVerifActivity.startThisAct(this, "1");
        finish();
    }

    /**
     * The fetch runs on every resume, so the remaining time is re-read each time the user comes
     * back from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", AppMMkvData.getUserMMKV().getToken(this));
        map.put("orderNo", orderNo);
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v45/auth/rent/remain/time",
                map, true, null, new HttpReqCallback() {

                    @Override
                    public void onResponse(String responseInfo) {
                        BaseParser bp = new BaseParser(responseInfo);
                        // When the response is not successful, nothing changes and the screen
                        // keeps whatever it showed before.
                        if (bp.isSucessed()) {
                            authRentRemainTime = JsonUtil.getValueOfInt(bp.resData, "authRentRemainTime");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setTime();
                                }
                            });
                        }
                    }

                    @Override
                    public void onErrorResponse() {
                        // A failed request counts as no time left, so the order is shown as timed
                        // out.
                        authRentRemainTime = 0;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setTime();
                            }
                        });
                    }

                    @Override
                    public void onReLoadBtnClick() {
                        // The reload button repeats the same request with a fresh token and the
                        // same orderNo.
                        getData();
                    }
                });
    }

    /**
     * Runs on the UI thread. A positive time releases any existing widget before starting a new
     * one, so repeated resumes never leave two timers running. timeEnded is empty, so reaching
     * zero does not switch to the expired texts until the next fetch. Zero or less hides the
     * cancel layout and shows 00:00:00.
     */
    private void setTime() {
        if (authRentRemainTime > 0) {
            identity_verification_cancel_layout.setVisibility(View.VISIBLE);
            showCountDown.setTextColor(getResources().getColor(R.color.green_renter));
            showCountDownText.setTextColor(getResources().getColor(R.color.green_renter_alpha85));
            showCountDownText.setText("超时未认证，订单将会自动取消");
            if (countDownWidget != null) {
                countDownWidget.release();
                countDownWidget = null;
            }
            if (countDownWidget == null) {
                countDownWidget = new CountDownWidget(this, showCountDown);
                countDownWidget.beginCountDown(authRentRemainTime, 0, new CountDownWidget.CountDownEndCb() {
                    @Override
                    public void timeEnded() {

                    }
                });
            } else {
                countDownWidget.updateTv(showCountDown);
            }

        } else {
            if (countDownWidget != null) {
                countDownWidget.release();
                countDownWidget = null;
            }
            identity_verification_cancel_layout.setVisibility(View.GONE);
            showCountDown.setText("00:00:00");
            showCountDown.setTextColor(getResources().getColor(R.color.text_999999));
            showCountDownText.setTextColor(getResources().getColor(R.color.order_list_auth));
            showCountDownText.setText("超时未认证，订单已自动取消");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing here stops the timer from outliving the screen.
        if (countDownWidget != null) {
            countDownWidget.release();
        }
    }
}
