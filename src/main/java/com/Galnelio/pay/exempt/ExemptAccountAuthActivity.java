/*
 * Collects a credit card's expiry date, security code, holder name, ID number and phone number for
 * a card already chosen upstream, requests an SMS code, then submits everything to bind the card
 * and pay. Order data and the card number arrive as intent extras in getArgument, and the user
 * fills the six input fields. The SMS request (getAuthCode) stores the returned token in
 * panTokenFeed, which the final submit (getPayAmount) reads and sends back with the code. A worker
 * thread and a main-thread Handler share showTime and threadFlag to run the resend countdown on
 * btnAuthCode.
 */
package com.Galnelio.pay.exempt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.ActivityUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.model.PanTokenFeed;
import com.Galnelio.model.PayResultFeed;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.response.PanTokenResponse;
import com.Galnelio.network.response.PayResultResponse;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.DES3;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.AlertDialogTool;
import com.gcssloop.widget.RCRelativeLayout;

import java.util.HashMap;

/**
 * 免密支付验证短信验证信息
 */
public class ExemptAccountAuthActivity extends BaseActivity
        implements View.OnFocusChangeListener, TextWatcher {
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.top_vertical_line)
    View topVerticalLine;
    @BindView(R.id.edtCardValidDate)
    EditText edtCardValidDate;
    @BindView(R.id.edtCardSafeCode)
    EditText edtCardSafeCode;
    @BindView(R.id.btnInfoValidPeriod)
    ImageView btnInfoValidPeriod;
    @BindView(R.id.btnInfoSafeCode)
    ImageView btnInfoSafeCode;
    @BindView(R.id.rcCardValidDate)
    RCRelativeLayout rcCardValidDate;
    @BindView(R.id.rcCardSafeCode)
    RCRelativeLayout rcCardSafeCode;
    @BindView(R.id.rcCardPersonName)
    RCRelativeLayout rcCardPersonName;
    @BindView(R.id.edtCardPersonName)
    EditText edtCardPersonName;
    @BindView(R.id.edtCardPersonID)
    EditText edtCardPersonID;
    @BindView(R.id.rcCardPersonID)
    RCRelativeLayout rcCardPersonID;
    @BindView(R.id.rcCardPhoneNumber)
    RCRelativeLayout rcCardPhoneNumber;
    @BindView(R.id.edtCardPhoneNumber)
    EditText edtCardPhoneNumber;
    @BindView(R.id.rcCardAuthCode)
    RCRelativeLayout rcCardAuthCode;
    @BindView(R.id.edtCardAuthCode)
    EditText edtCardAuthCode;
    @BindView(R.id.btnAuthCode)
    TextView btnAuthCode;
    @BindView(R.id.x_checkBox)
    CheckBox x_checkBox;
    @BindView(R.id.imgClear)
    ImageView imgClear;
    @BindView(R.id.unReceiveTextView)
    TextView unReceiveTextView;
    @BindView(R.id.btnPayComfirm)
    TextView btnPayComfirm;
    private LayoutInflater inflater;
    private View rootView;

    private AlertDialogTool alertDialogTool;
    /**
     * Frames of the six input fields, in the same order as the indices passed to editCheckedColor
     * from onFocusChange: 0 expiry, 1 security code, 2 name, 3 ID, 4 phone, 5 SMS code.
     */
    private RCRelativeLayout[] editTextArr = new RCRelativeLayout[6];
    private AutoHttpService mAutoHttpService;

    /**
     * Order and card data copied from the launching intent; each stays null when its extra is
     * absent, and null values are sent as they are in the request maps.
     */
    private String orderNo;
    //订单金额
    private String amount;
    //银行卡号
    private String cardNo;
    private String bankId;
    //银行卡种类
    private String cardType;
    private String issuer;

    private String showTitle;
    private String validCodeTip;

    /**
     * Result of the last SMS-code request, replaced on each successful response and read by
     * getPayAmount for its token; null until the first response arrives.
     */
    private PanTokenFeed panTokenFeed;
    private PayResultFeed payResultFeed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The root view is inflated by hand and kept because AutoHttpService and the image tip
        // dialogs are anchored to it; ButterKnife.bind must run after setContentView so the bound
        // views exist.
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        rootView = inflater.inflate(R.layout.exempt_account_auth_view, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this);
        // Extras are read before initView, although initView itself only uses views and the root
        // view.
        getArgument();
        initView();
    }


    private void getArgument() {
        Intent intent = getIntent();
        if (intent != null) {
            orderNo = intent.getStringExtra("bundle_pay_orderno");
            amount = intent.getStringExtra("bundle_pay_amount");
            cardNo = intent.getStringExtra("bundle_pay_pan");
            bankId = intent.getStringExtra("bundle_pay_bankId");
            cardType = intent.getStringExtra("bundle_pay_cardType");
            issuer = intent.getStringExtra("bundle_pay_issuer");
            showTitle = intent.getStringExtra("bundle_pay_title");
            validCodeTip = intent.getStringExtra("bundle_sms_validcodetip");
        }
    }

    private void initView() {
        alertDialogTool = new AlertDialogTool(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every network call in this screen goes through this single service built on the root
        // view.
        mAutoHttpService = new AutoHttpService(rootView);
        titleBackG.setText("绑定信用卡");
        editTextArr[0] = rcCardValidDate;
        editTextArr[1] = rcCardSafeCode;
        editTextArr[2] = rcCardPersonName;
        editTextArr[3] = rcCardPersonID;
        editTextArr[4] = rcCardPhoneNumber;
        editTextArr[5] = rcCardAuthCode;

        // One shared TextWatcher and focus listener (this activity) serve all six fields, so each
        // callback inspects every field instead of the one that changed.
        edtCardValidDate.addTextChangedListener(this);
        edtCardValidDate.setOnFocusChangeListener(this);
        edtCardSafeCode.addTextChangedListener(this);
        edtCardSafeCode.setOnFocusChangeListener(this);
        edtCardPersonName.addTextChangedListener(this);
        edtCardPersonName.setOnFocusChangeListener(this);
        edtCardPersonID.addTextChangedListener(this);
        edtCardPersonID.setOnFocusChangeListener(this);
        edtCardPhoneNumber.addTextChangedListener(this);
        edtCardPhoneNumber.setOnFocusChangeListener(this);
        edtCardAuthCode.addTextChangedListener(this);
        edtCardAuthCode.setOnFocusChangeListener(this);
    }

    /**
     * Highlights exactly one frame with the dark stroke and resets the other five to light grey;
     * an index outside 0 to 5 would leave all six grey.
     */
    private void editCheckedColor(int position) {
        for (int i = 0; i < editTextArr.length; i++) {
            if (i == position) {
                editTextArr[i].setStrokeColor(ContextCompat.getColor(this, R.color.text_333333));
            } else {
                editTextArr[i].setStrokeColor(ContextCompat.getColor(this, R.color.bg_lightgrey));
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // hasFocus is not consulted, so a field losing focus also triggers the highlight for its
        // own index, as does the clearFocus call made before paying.
        switch (view.getId()) {
            case R.id.edtCardValidDate:
                editCheckedColor(0);
                break;
            case R.id.edtCardSafeCode:
                editCheckedColor(1);
                break;
            case R.id.edtCardPersonName:
                editCheckedColor(2);
                break;
            case R.id.edtCardPersonID:
                editCheckedColor(3);
                break;
            case R.id.edtCardPhoneNumber:
                editCheckedColor(4);
                break;
            case R.id.edtCardAuthCode:
                editCheckedColor(5);
                break;
        }
    }

    /**
     * x_protocol, customerService and left_button are handled here although no field is bound to
     * them; ButterKnife finds them by ID in the layout.
     */
    @OnClick({R.id.btnInfoValidPeriod, R.id.btnInfoSafeCode, R.id.x_protocol, R.id.imgClear, R.id.btnAuthCode, R.id.btnPayComfirm, R.id.customerService, R.id.unReceiveTextView, R.id.left_button})
    public void butterKnifeOnClick(View view) {
        switch (view.getId()) {
            case R.id.btnInfoValidPeriod:
                showTipValidDate();
                break;
            case R.id.btnInfoSafeCode:
                showTipSafeCode();
                break;
            case R.id.btnAuthCode:
                requestAuthCode();
                break;
            case R.id.x_protocol:
                AllH5UrlDefine.CreditCardAuthorization(this);
                break;
            case R.id.imgClear:
                edtCardAuthCode.setText("");
                break;
            case R.id.btnPayComfirm:
                requestPay();
                break;
            case R.id.customerService:
                BannerViewTencentActivity.startThisAct(this, new stH5Para(GlobalUrlConfig.uKEY.ZZGD.name, GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG009), true));
                break;
            case R.id.left_button:
                this.finish();
                break;
            case R.id.unReceiveTextView:
                // The help dialog is skipped when the launching screen passed no tip text.
                if (StringUtil.isEmpty(validCodeTip)) {
                    return;
                }
                V460DialogTool.stTitleMsgData titleMsgData = new V460DialogTool.stTitleMsgData("", "", validCodeTip);
                V460DialogTool.stTwoBtnData twoBtnData = new V460DialogTool.stTwoBtnData("我知道了", "");
                twoBtnData.setCanceledOnTouchOutside(true);
                V460DialogTool.showDialog(this, titleMsgData, null, twoBtnData, null);
                break;
        }
    }

    /**
     * 验证输入数据
     */
    private boolean checkAuthCodeQuery() {
        // Checks run field by field in screen order and stop at the first failure, showing one
        // dialog naming that field. For example "1225", "123", a two-character name, a 15- or
        // 18-character ID and an 11-digit phone pass; "125" as expiry fails at once and later
        // fields are not checked. Only lengths and emptiness are tested, not the characters.
        String cardValidDate = edtCardValidDate.getText().toString().trim();
        if (!StringUtil.isEmpty(cardValidDate) && cardValidDate.length() == 4) {
            String cardSafeCode = edtCardSafeCode.getText().toString().trim();
            if (!StringUtil.isEmpty(cardSafeCode) && cardSafeCode.length() == 3) {
                String cardPersonName = edtCardPersonName.getText().toString().trim();
                if (!StringUtil.isEmpty(cardPersonName) && cardPersonName.length() > 1) {
                    String cardPersonID = edtCardPersonID.getText().toString().trim();
                    if (!StringUtil.isEmpty(cardPersonID) && cardPersonID.length() >= 15) {
                        String cardPhoneNumber = edtCardPhoneNumber.getText().toString().trim();
                        if (!StringUtil.isEmpty(cardPhoneNumber) && cardPhoneNumber.length() >= 11) {
                            return true;
                        } else {
                            V460DialogTool.showDialog(this, "", "请填写正确的银行预留手机号", "确定", "", null);
                            return false;
                        }
                    } else {
                        V460DialogTool.showDialog(this, "", "请填写正确的身份证号码", "确定", "", null);
                        return false;
                    }
                } else {
                    V460DialogTool.showDialog(this, "", "请填写正确的持卡人姓名", "确定", "", null);
                    return false;
                }
            } else {
                V460DialogTool.showDialog(this, "", "请填写正确的安全码", "确定", "", null);
                return false;
            }
        } else {
            V460DialogTool.showDialog(this, "", "请填写正确的信用卡有效期", "确定", "", null);
            return false;
        }
    }

    private boolean checkAllQuery() {
        // Reuses the five card-field checks so that the SMS code is only checked once the card
        // fields pass, keeping to one error dialog per tap.
        boolean checkAuthCodeQuery = checkAuthCodeQuery();
        if (!checkAuthCodeQuery) {
            return checkAuthCodeQuery;
        }

        String cardAuthCode = edtCardAuthCode.getText().toString().trim();
        // The SMS code needs at least four characters after trimming.
        if (!StringUtil.isEmpty(cardAuthCode) && cardAuthCode.length() >= 4) {
            return true;
        } else {
            V460DialogTool.showDialog(this, "", "请填写正确的验证码", "确定", "", null);
            return false;
        }
    }

    private void requestAuthCode() {
        boolean canQuery = checkAuthCodeQuery();
        if (canQuery) {
            getAuthCode();
        }
    }

    /**
     * Order of gates: protocol checkbox, then focus cleared, then a one-second tap guard, then
     * full validation. The guard timestamp is updated before validation, so a tap that fails
     * validation still blocks another tap within the next second.
     */
    private void requestPay() {
        if (!x_checkBox.isChecked()) {
            ToastUtil.show("您还未勾选信用卡授权协议");
            return;
        }
        clearFocus();
        // TIME_QUEST_LAST starts at construction time, so a pay tap within the first second after
        // the screen opens is also ignored.
        if (System.currentTimeMillis() - TIME_QUEST_LAST < 1000) {
            return;
        }
        TIME_QUEST_LAST = System.currentTimeMillis();

        boolean canQuery = checkAllQuery();
        if (canQuery) {
            getPayAmount();
        }
    }

    private void clearFocus() {
        edtCardAuthCode.clearFocus();
        edtCardPersonID.clearFocus();
        edtCardPersonName.clearFocus();
        edtCardPhoneNumber.clearFocus();
        edtCardSafeCode.clearFocus();
        edtCardValidDate.clearFocus();
    }

    /**
     * Sends the card details to request an SMS code. Card number, expiry, security code, holder
     * name, ID and phone are each passed through getEncryptString, while bankId, issuer, cardType
     * and the order number go as plain values.
     */
    private void getAuthCode() {
        HashMap<String, Object> entityParams = new HashMap<>();
        entityParams.put("token", AppMMkvData.getUserMMKV().getToken());
        entityParams.put("orderNo", orderNo);
        entityParams.put("expiredDate", getEncryptString(edtCardValidDate.getText().toString().trim()));
        entityParams.put("cvv2", getEncryptString(edtCardSafeCode.getText().toString().trim()));
        entityParams.put("cardHolderName", getEncryptString(edtCardPersonName.getText().toString().trim()));
        entityParams.put("cardHolderId", getEncryptString(edtCardPersonID.getText().toString().trim()));
        entityParams.put("phoneNo", getEncryptString(edtCardPhoneNumber.getText().toString().trim()));
        entityParams.put("cardNo", getEncryptString(cardNo));
        entityParams.put("bankId", bankId);
        entityParams.put("issuer", issuer);
        entityParams.put("cardType", cardType);
        entityParams.put("payKind", "8");
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v510/pay/getCode", entityParams, true, null,
                new HttpReqCallback() {

                    @Override
                    public void onReLoadBtnClick() {

                    }

                    @Override
                    public void onResponse(String result) {
                        PanTokenResponse response = new PanTokenResponse();
                        panTokenFeed = new PanTokenFeed();
                        // The feed is assigned before parsing, so the field is set even when
                        // parsing reports failure; getPayAmount then reads whatever token it
                        // holds.
                        response.parseResponse(panTokenFeed, result);

                        // View updates are posted through HandlerUtils.runOnUiThread because they
                        // touch views; only a successful response starts the countdown, and a
                        // failure leaves the button clickable.
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (panTokenFeed.isSucessed()) {
                                    startTimerClick();
                                    ToastUtil.show("验证码已发送，请查收");
                                }
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {

                    }
                });
    }

    /**
     * Empty input maps to an empty string rather than being encrypted. Otherwise the DES3 result
     * bytes are turned into a String with the platform default charset.
     */
    private String getEncryptString(String value) {
        if (StringUtil.isEmpty(value)) {
            return "";
        } else {
            return new String(DES3.encryptMode(value));
        }
    }

    /**
     * Builds the bind-and-pay request from the same encrypted card fields as getAuthCode plus the
     * SMS code in plain text and the token returned by the code request; bankId, issuer and
     * cardType are not sent here.
     */
    private void getPayAmount() {
        HashMap<String, Object> entityParams = new HashMap<>();
        entityParams.put("token", AppMMkvData.getUserMMKV().getToken());
        entityParams.put("orderNo", orderNo);
        entityParams.put("expiredDate", getEncryptString(edtCardValidDate.getText().toString().trim()));
        entityParams.put("cvv2", getEncryptString(edtCardSafeCode.getText().toString().trim()));
        entityParams.put("cardHolderName", getEncryptString(edtCardPersonName.getText().toString().trim()));
        entityParams.put("cardHolderId", getEncryptString(edtCardPersonID.getText().toString().trim()));
        entityParams.put("phoneNo", getEncryptString(edtCardPhoneNumber.getText().toString().trim()));
        entityParams.put("cardNo", getEncryptString(cardNo));
        entityParams.put("payKind", "8");
        String panToken = "";
        // If no code request has completed, panTokenFeed or its inner objects are null, the
        // resulting exception is swallowed and an empty token is sent.
        try {
            panToken = panTokenFeed.panToken.panToken;
        } catch (Exception ignored) {

        }
        entityParams.put("payToken", panToken);
        entityParams.put("validCode", edtCardAuthCode.getText().toString().trim());

        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v510/pay", entityParams, true, null,
                new HttpReqCallback() {

                    @Override
                    public void onReLoadBtnClick() {

                    }

                    @Override
                    public void onResponse(String result) {
                        PayResultResponse response = new PayResultResponse();
                        payResultFeed = new PayResultFeed();
                        response.parseResponse(payResultFeed, result);

                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On success the card-entry screen that launched this one is
                                // closed through its static finishInstance and this screen
                                // finishes too; on failure the screen stays as it is for another
                                // try.
                                if (payResultFeed.isSucessed()) {

                                    btnPayComfirm.setText("已成功");
                                    ToastUtil.show("绑定成功");
                                    ExemptAddCardActivity.finishInstance();
                                    finish();
                                }
                            }

                        });
                    }

                    @Override
                    public void onErrorResponse() {

                    }
                });

    }

    /**
     * Hides the keyboard first so the image dialog is not covered, then shows the card-front
     * picture explaining where the expiry date is printed.
     */
    private void showTipValidDate() {
        ActivityUtils.closeInputService(this);
        View contentView = inflater.inflate(R.layout.image_tip_dialog, null);
        ImageView imgTipRes = contentView.findViewById(R.id.imgTipRes);
        imgTipRes.setBackgroundResource(R.drawable.card_info_valid_period);
        TextView tvTitle = contentView.findViewById(R.id.tvTitle);
        tvTitle.setText("信用卡正面");
        alertDialogTool.SendAlterImageInfo(rootView, contentView, 0);
    }

    /**
     * Same flow as showTipValidDate, but with the card-back picture for the security code.
     */
    private void showTipSafeCode() {
        ActivityUtils.closeInputService(this);
        View contentView = inflater.inflate(R.layout.image_tip_dialog, null);
        ImageView imgTipRes = contentView.findViewById(R.id.imgTipRes);
        imgTipRes.setBackgroundResource(R.drawable.card_info_safe_code);
        TextView tvTitle = contentView.findViewById(R.id.tvTitle);
        tvTitle.setText("信用卡背面");
        alertDialogTool.SendAlterImageInfo(rootView, contentView, 0);
    }

    /**
     * Sets the shared flag and counter before starting the worker so its loop condition is already
     * true, then disables the button and greys it until the countdown ends.
     */
    private void startTimerClick() {
        threadFlag = true;
        showTime = 60;
        new Thread(mRunnable).start();
        btnAuthCode.setText("重新获取（" + String.valueOf(showTime) + "）");
        btnAuthCode.setEnabled(false);
        btnAuthCode.setTextColor(ContextCompat.getColor(this, R.color.text_999999));
    }

    /**
     * Message codes exchanged between the countdown thread and handler.
     */
    public static final int HANDLER_TIMER_CLICK = 11;
    public static final int HANDLER_TIMER_CLICK_END = 12;
    /**
     * Created while the activity is constructed on the main thread, so messages are handled there
     * and may touch views; it owns every change to showTime after the countdown starts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 倒计时结束后按钮状态设置
                case HANDLER_TIMER_CLICK_END:
                    btnAuthCode.setText("重新获取");
                    btnAuthCode.setEnabled(true);
                    btnAuthCode.setTextColor(ContextCompat.getColor(ExemptAccountAuthActivity.this, R.color.color_00cf97));
                    break;
                case HANDLER_TIMER_CLICK:
                    // The counter is decremented only here on the main thread; the worker thread
                    // just reads it.
                    showTime -= 1;
                    btnAuthCode.setText("重新获取（" + String.valueOf(showTime) + "）");
                    btnAuthCode.setEnabled(false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shared between the worker thread and the main-thread handler, hence volatile so each side
     * sees the other's writes.
     */
    private volatile int showTime = 60;
    private volatile boolean threadFlag = false;
    /**
     * Each loop sleeps one second and posts one tick while threadFlag is still set. Starting at
     * 60, after 59 ticks showTime reaches 1, the next loop sees 1 or less, clears the flag and
     * posts the end message; it may loop once more before the handler has applied the last
     * decrement, but that pass only sleeps again.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            while (threadFlag) {
                try {
                    if (showTime <= 1) {
                        threadFlag = false;
                        handler.sendEmptyMessage(HANDLER_TIMER_CLICK_END);
                    } else {
                        /* 线程睡眠1000ms */
                        Thread.sleep(1000);
                        // Checked again after the sleep so that a flag cleared during the sleep,
                        // for example by onDestroy, posts no further tick.
                        if (threadFlag) {
                            handler.sendEmptyMessage(HANDLER_TIMER_CLICK);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Time of the last pay tap that passed the checkbox gate, used by requestPay for its
     * one-second guard.
     */
    private long TIME_QUEST_LAST = System.currentTimeMillis();

    @Override
    protected void onDestroy() {
        // Clearing the flag ends the countdown thread after its current sleep, and removing queued
        // messages keeps ticks already sent from updating the views of a destroyed activity.
        threadFlag = false;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs after a change in any of the six fields. The confirm button is enabled with the
        // solid background only when all six are non-empty after trimming; length rules are left
        // to checkAllQuery on tap.
        if (StringUtil.isNotEmpty(edtCardValidDate.getText().toString().trim())
                && StringUtil.isNotEmpty(edtCardSafeCode.getText().toString().trim())
                && StringUtil.isNotEmpty(edtCardPersonName.getText().toString().trim())
                && StringUtil.isNotEmpty(edtCardPersonID.getText().toString().trim())
                && StringUtil.isNotEmpty(edtCardPhoneNumber.getText().toString().trim())
                && StringUtil.isNotEmpty(edtCardAuthCode.getText().toString().trim())) {
            btnPayComfirm.setBackgroundResource(R.drawable.v60_green_gradual_radius22);
            btnPayComfirm.setEnabled(true);
        } else {
            btnPayComfirm.setBackgroundResource(R.drawable.v60_green_radius22_alpha30);
            btnPayComfirm.setEnabled(false);
        }


        // The clear icon follows the untrimmed SMS code text, so a code made only of spaces still
        // shows it.
        if (StringUtil.isEmpty(edtCardAuthCode.getText().toString())) {
            imgClear.setVisibility(View.GONE);
        } else {
            imgClear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
