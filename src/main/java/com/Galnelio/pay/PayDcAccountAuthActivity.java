/*
 * Collects the cardholder's name, ID number, bank-registered phone and SMS code for one debit-card
 * payment, then sends them to the server in two steps. A code request first checks three fields,
 * starts a 60-second countdown on a worker thread and posts the order, encrypted card data and
 * card details to "trans/bill/pay01ValidCode", keeping the returned token feed. A pay request
 * checks all four fields and posts the same data with that token and the code to
 * "trans/bill/pay01". A success opens a balance or order result screen. An "already paid" reply
 * offers a dialog that closes this flow through payFinished. Both replies are parsed on the
 * callback, then handled on the UI thread.
 */
package com.Galnelio.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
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
import com.Galnelio.network.response.PanTokenResponse;
import com.Galnelio.network.response.PayResultResponse;
import com.Galnelio.network.stH5Para;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.utils.DES3;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.gcssloop.widget.RCRelativeLayout;

import java.util.HashMap;

/**
 * 银联借记卡支付验证界面：填写持卡人信息、获取验证码并确认支付
 */
public class PayDcAccountAuthActivity extends BaseActivity implements View.OnFocusChangeListener, TextWatcher {
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.unReceiveTextView)
    TextView unReceiveTextView;
    @BindView(R.id.rcCardPersonName)
    RCRelativeLayout rcCardPersonName;
    @BindView(R.id.edtCardPersonName)
    EditText edtCardPersonName;
    @BindView(R.id.rcCardPersonID)
    RCRelativeLayout rcCardPersonID;
    @BindView(R.id.edtCardPersonID)
    EditText edtCardPersonID;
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
    @BindView(R.id.btnPayComfirm)
    TextView btnPayComfirm;
    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.top_vertical_line)
    View topVerticalLine;

    /**
     * Input borders in focus order. Index 0 is name, 1 is ID, 2 is phone and 3 is code;
     * onFocusChange and editCheckedColor rely on this order.
     */
    private RCRelativeLayout[] editTextArr = new RCRelativeLayout[4];

    private String orderNo;
    private String amount;
    private String pan;
    private String bankId;
    private String issuer;
    private String cardType;
    private View rootView;
    private AutoHttpService mAutoHttpService;
    private PanTokenFeed panTokenFeed;
    private PayResultFeed payResultFeed;
    private String showTitle;
    private String validCodeTip;

    /**
     * Shared by the countdown thread and the UI thread, hence volatile. showTime holds the seconds
     * left, and threadFlag keeps the worker loop alive until it is cleared at zero or in
     * onDestroy.
     */
    private volatile int showTime = 60;
    private volatile boolean threadFlag = false;
    /**
     * Runs on a plain Thread started by startTimerClick. It sleeps one second per pass and posts
     * each decrement and label change back to the UI thread.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Only read between sleeps, so clearing the flag stops the loop after at most one more
            // one-second sleep.
            while (threadFlag) {
                try {
                    // 倒计时完成
                    if (showTime <= 1) {
                        // Cleared before the UI post, so the loop ends on this pass and the button
                        // is re-enabled once.
                        threadFlag = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 恢复可点击
                                btnAuthCode.setText("重新获取");
                                btnAuthCode.setEnabled(true);
                                btnAuthCode.setTextColor(ContextCompat.getColor(PayDcAccountAuthActivity.this, R.color
                                        .green_renter));
                            }
                        });
                    } else {// 以1秒的间隔进行读秒
                        // The decrement is posted to the UI thread, so the next check of showTime
                        // may see the old value and sleep one more second before the reset branch
                        // runs.
                        Thread.sleep(1000);
                        if (threadFlag) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // From 60 the label reads "（59）" after the first second.
                                    // Unlike the initial label set in startTimerClick, these
                                    // labels carry no "s" suffix.
                                    showTime = showTime - 1;
                                    btnAuthCode.setText("重新获取（" + String.valueOf(showTime) + "）");
                                    btnAuthCode.setEnabled(false);
                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    /**
     * Passes no extras, so every intent field read in getArgument stays null when the screen is
     * opened this way.
     */
    public static void startThisAct(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PayDcAccountAuthActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.pay_dc_account_auth, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        // The HTTP service is tied to the inflated root view, so the view must be inflated and set
        // before the service is built.
        mAutoHttpService = new AutoHttpService(rootView);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        // Arguments must be read before init, because init uses showTitle and amount for the title
        // and button text.
        getArgument();
        init();
    }

    private void init() {
        editTextArr[0] = rcCardPersonName;
        editTextArr[1] = rcCardPersonID;
        editTextArr[2] = rcCardPhoneNumber;
        editTextArr[3] = rcCardAuthCode;

        edtCardPersonName.setOnFocusChangeListener(this);
        edtCardPersonName.addTextChangedListener(this);
        edtCardPersonID.setOnFocusChangeListener(this);
        edtCardPersonID.addTextChangedListener(this);
        edtCardPhoneNumber.setOnFocusChangeListener(this);
        edtCardPhoneNumber.addTextChangedListener(this);
        edtCardAuthCode.setOnFocusChangeListener(this);
        edtCardAuthCode.addTextChangedListener(this);

        // Falls back to "支付" when no title extra was passed.
        String title = StringUtil.isEmpty(showTitle) ? "支付" : showTitle;
        titleBackG.setText(title);
        // A missing amount extra is concatenated as the text "null".
        btnPayComfirm.setText("确认支付 ¥" + amount);
    }

    private void getArgument() {
        Intent intent = getIntent();
        if (null != intent) {
            orderNo = intent.getStringExtra("bundle_pay_orderno");
            amount = intent.getStringExtra("bundle_pay_amount");
            pan = intent.getStringExtra("bundle_pay_pan");
            bankId = intent.getStringExtra("bundle_pay_bankId");
            cardType = intent.getStringExtra("bundle_pay_cardType");
            issuer = intent.getStringExtra("bundle_pay_issuer");
            showTitle = intent.getStringExtra("bundle_pay_title");
            validCodeTip = intent.getStringExtra("bundle_sms_validcodetip");
        }
    }

    /**
     * Highlights the border at index and greys all others. Any index outside 0–3, such as the -1
     * used by requestPay, greys all four.
     */
    private void editCheckedColor(int index) {
        for (int i = 0; i < editTextArr.length; i++) {
            if (i == index) {
                editTextArr[i].setStrokeColor(ContextCompat.getColor(this, R.color.text_333333));// 变颜色
            } else {
                editTextArr[i].setStrokeColor(ContextCompat.getColor(this, R.color.bg_lightgrey));// 恢复
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Fires when a field either gains or loses focus, and hasFocus is ignored. A field that
        // loses focus may therefore re-highlight itself until the next field's gain event arrives.
        switch (v.getId()) {
            case R.id.edtCardPersonName:
                editCheckedColor(0);
                break;
            case R.id.edtCardPersonID:
                editCheckedColor(1);
                break;
            case R.id.edtCardPhoneNumber:
                editCheckedColor(2);
                break;
            case R.id.edtCardAuthCode:
                editCheckedColor(3);
                break;
        }
    }

    @OnClick({R.id.unReceiveTextView, R.id.btnAuthCode, R.id.btnPayComfirm, R.id.left_button, R.id.customerService})
    public void onButterKnifeClick(View view) {
        switch (view.getId()) {
            case R.id.unReceiveTextView:
                // Without a tip passed in the intent, tapping the link does nothing.
                if (StringUtil.isEmpty(validCodeTip)) {
                    return;
                }
                V460DialogTool.stTitleMsgData titlemsgdata = new V460DialogTool.stTitleMsgData("", "", validCodeTip);
                V460DialogTool.stTwoBtnData twobtn = new V460DialogTool.stTwoBtnData("我知道了", "");
                twobtn.setCanceledOnTouchOutside(true);
                V460DialogTool.showDialog(this, titlemsgdata, null, twobtn, null);
                break;
            case R.id.btnAuthCode:
                requestAuthCode();
                break;
            case R.id.btnPayComfirm:
                requestPay();
                break;
            case R.id.customerService:
                // Opens the support page in the in-app web view, using the URL looked up from the
                // global URL config.
                BannerViewTencentActivity.startThisAct(this, new stH5Para(GlobalUrlConfig.uKEY.ZZGD.name, GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG009), true));
                break;
            case R.id.left_button:
                finish();
                break;
        }
    }

    /**
     * The countdown starts before the request is sent, so the button stays locked for 60 seconds
     * even if the request fails.
     */
    private void requestAuthCode() {
        boolean bCheck = checkAuthCodeQuery();
        if (bCheck) {
            startTimerClick();
            getAuthCode();
        }
    }


    private void getAuthCode() {
        HashMap<String, Object> map = new HashMap<>();
        // Name, ID, phone and card number are sent encrypted, while bank, issuer, card type and
        // pay kind are sent as plain values. payKind is read from a static field on
        // PayListActivity.
        map.put("token", AppMMkvData.getUserMMKV().getToken());
        map.put("orderNo", orderNo);
        String name = edtCardPersonName.getText().toString().trim();
        String IDNumber = edtCardPersonID.getText().toString().trim();
        String telNumber = edtCardPhoneNumber.getText().toString().trim();
        map.put("cardHolderName", getEncryptString(name));
        map.put("cardHolderId", getEncryptString(IDNumber));
        map.put("phoneNO", getEncryptString(telNumber));
        map.put("pan", getEncryptString(pan));
        map.put("bankId", bankId);
        map.put("issuer", issuer);
        map.put("cardType", cardType);
        map.put("payKind", PayListActivity.payKind);

        // The callback parses the reply into panTokenFeed, and getPayAmount later reads the token
        // from that field. A second code request replaces the stored feed.
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "trans/bill/pay01ValidCode", map, true, PayResultFeed.addFilterCode(), new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                PanTokenResponse parser = new PanTokenResponse();
                panTokenFeed = new PanTokenFeed();
                parser.parseResponse(panTokenFeed, response);

                // Views are only touched after switching to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (panTokenFeed.isSucessed()) {
                            MyLog.d("", "panTokenFeed通过");
                            ToastUtil.show("验证码已发送，请查收");
                        } else {
                            MyLog.d("", "panTokenFeed失败");
                            // An order reported as already paid gets a dialog whose confirm button
                            // ends the payment flow. Any other failure only shows the server
                            // message.
                            if (panTokenFeed.isPayed()) {
                                V460DialogTool.showDialog(PayDcAccountAuthActivity.this, "", panTokenFeed.resMsg, "我知道了", "", new V460DialogTool.DialogOptCb() {
                                    @Override
                                    public void onConfirm() {
                                        payFinished();
                                    }

                                    @Override
                                    public void onBack() {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            } else {
                                V460DialogTool.showDialog(PayDcAccountAuthActivity.this, "", panTokenFeed.resMsg, "我知道了", "", null);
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

            }
        });
    }

    private void payFinished() {
        // Only autoPayType values other than "pay_type_balance" and
        // "pay_type_v511_pay_type_supplement" open the order progress screen with the order
        // number. Both kinds then close this screen and the card list and new-card screens.
        if (!"pay_type_balance".equals(PayListEnterActivity.autoPayType) && !"pay_type_v511_pay_type_supplement".equals(PayListEnterActivity.autoPayType)) {
            Intent intent = new Intent();
            intent.putExtra("orderNo", orderNo);
            intent.setClass(PayDcAccountAuthActivity.this, BuyProgress4Activity.class);
            intent.setFlags(0x00002766);
            PayDcAccountAuthActivity.this.startActivity(intent);
        }
        finish();
        PayListActivity.finishInstance();
        PayNewCardActivity.finishInstance();
    }

    /**
     * @param str 加密字段，为空时返回空串
     */
    private String getEncryptString(String str) {
        if (StringUtil.isEmpty(str)) {
            return "";
        }
        // The encrypted bytes become a String through the platform default charset. An empty or
        // null input returns "" without encrypting.
        byte[] encrypt_bytes = DES3.encryptMode(str);
        String pwr = new String(encrypt_bytes);
        return pwr;
    }

    /**
     * 上次点击支付的时间，用于防抖
     */
    long TIME_QUEST_LAST = System.currentTimeMillis();
    private void startTimerClick() {
        threadFlag = true;
        showTime = 60;
        new Thread(mRunnable).start();
        // Sets the first label, "重新获取（60s）", and greys and disables the button right away, before
        // the worker's first one-second tick.
        btnAuthCode.setText("重新获取（" + String.valueOf(showTime) + "s）");
        btnAuthCode.setEnabled(false);
        btnAuthCode.setTextColor(ContextCompat.getColor(PayDcAccountAuthActivity.this, R.color
                .text_999999));
    }

    // 获取验证码时的校验
    private boolean checkAuthCodeQuery() {
        String name = edtCardPersonName.getText().toString().trim();
        // A name must have at least two characters after trimming. A single character fails, and
        // the first failing field shows its dialog and stops the check.
        if (StringUtil.isEmpty(name) || name.length() <= 1) {
            V460DialogTool.showDialog(PayDcAccountAuthActivity.this, "", "请填写正确的持卡人姓名", "确定", "", null);
            return false;
        }

        String IDNumberStr = edtCardPersonID.getText().toString().trim();
        // Only length is checked here. An ID of 14 characters fails, while 15 or more pass
        // regardless of content.
        if (StringUtil.isEmpty(IDNumberStr) || IDNumberStr.length() < 15) {
            V460DialogTool.showDialog(PayDcAccountAuthActivity.this, "", "请填写正确的身份证号码", "确定", "", null);
            return false;
        }

        String telNumberStr = edtCardPhoneNumber.getText().toString().trim();
        // A phone number of 10 digits fails, while 11 or more pass.
        if (StringUtil.isEmpty(telNumberStr) || telNumberStr.length() < 11) {
            V460DialogTool.showDialog(PayDcAccountAuthActivity.this, "", "请填写正确的银行预留手机号", "确定", "", null);
            return false;
        }
        return true;
    }

    // 确认支付点击时的校验
    private boolean checkAllQuery() {
        // Reuses the three-field check, so the pay button shows the same dialogs before the code
        // is checked.
        boolean bOk = checkAuthCodeQuery();
        if (false == bOk) {
            return bOk;
        }
        String code = edtCardAuthCode.getText().toString().trim();
        // The code must have at least four characters after trimming.
        if (StringUtil.isEmpty(code) || code.length() < 4) {
            V460DialogTool.showDialog(PayDcAccountAuthActivity.this, "", "请填写正确的验证码", "确定", "", null);
            return false;
        }
        return true;
    }

    private void requestPay() {
        // Passing -1 clears every highlight before validation.
        editCheckedColor(-1);

        // 防抖
        if ((System.currentTimeMillis() - TIME_QUEST_LAST) < 1000) {// 1秒钟内不能再次点击
            return;
        }
        // The timestamp is updated before validation, so a tap that fails validation still blocks
        // a retry for one second.
        TIME_QUEST_LAST = System.currentTimeMillis();
        boolean bCheck = checkAllQuery();
        if (bCheck) {
            getPayAmount();
        }
    }

    private void getPayAmount() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", AppMMkvData.getUserMMKV().getToken());
        map.put("orderNo", orderNo);
        String name = edtCardPersonName.getText().toString().trim();
        String IDNumber = edtCardPersonID.getText().toString().trim();
        String telNumber = edtCardPhoneNumber.getText().toString().trim();
        map.put("cardHolderName", getEncryptString(name));
        map.put("cardHolderId", getEncryptString(IDNumber));
        map.put("phoneNO", getEncryptString(telNumber));
        map.put("pan", getEncryptString(pan));
        map.put("payKind", PayListActivity.payKind);

        String token;
        try {
            // If no code was ever requested, panTokenFeed or its inner object is null, and the
            // exception falls back to an empty token.
            token = panTokenFeed.panToken.panToken;
        } catch (Exception ex) {
            token = "";
        }
        map.put("panToken", token);
        // The code is sent in plain text, unlike the cardholder fields above.
        map.put("validCode", edtCardAuthCode.getText().toString().trim());

        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "trans/bill/pay01", map, true, PayResultFeed.addFilterCode(), new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                PayResultResponse parser = new PayResultResponse();
                payResultFeed = new PayResultFeed();
                parser.parseResponse(payResultFeed, response);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success the new-card screen is closed. A "pay_type_balance" flow goes
                        // to the balance result, and every other flow goes to the order result.
                        if (payResultFeed.isSucessed()) {
                            MyLog.d("", "payResultFeed通过");
                            PayNewCardActivity.finishInstance();
                            // payFinished also exempts a second pay type, but this branch tests
                            // only the balance type.
                            if ("pay_type_balance".equals(PayListEnterActivity.autoPayType)) {
                                goBalanceComplete();
                            } else {
                                go2Complete();
                            }
                        } else {
                            MyLog.d("", "payResultFeed失败");
                            if (payResultFeed.isPayed()) {
                                V460DialogTool.showDialog(PayDcAccountAuthActivity.this, "", payResultFeed.resMsg, "我知道了", "", new V460DialogTool.DialogOptCb() {
                                    @Override
                                    public void onConfirm() {
                                        payFinished();
                                    }

                                    @Override
                                    public void onBack() {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            } else {
                                V460DialogTool.showDialog(PayDcAccountAuthActivity.this, "", payResultFeed.resMsg, "我知道了", "", null);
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

            }
        });
    }

    private void goBalanceComplete() {
        // 支付余额成功
        Intent intent = new Intent(this, BalanceResultActivity.class);
        // 提交了多少钱
        intent.putExtra("bundle_pay_result_amount", payResultFeed.payResult.amount);
        // 总金额
        intent.putExtra("budle_pay_result_totalAmount", payResultFeed.payResult.totalAmount);
        // The extra keys for total amount and code use the spelling "budle", which
        // BalanceResultActivity must match when reading them.
        intent.putExtra("budle_pay_result_Code", payResultFeed.resCode);
        startActivity(intent);
        finish();
    }

    private void go2Complete() {
        // 支付成功
        Intent intent = new Intent(this, PayResultActivity.class);
        // Every result field except the order number and title comes from the parsed pay reply, so
        // payResult must be present on success.
        intent.putExtra("bundle_pay_result_orderno", orderNo);
        intent.putExtra("bundle_pay_result_amount", payResultFeed.payResult.amount);
        intent.putExtra("bundle_pay_result_merchantname", payResultFeed.payResult.merchantName);
        intent.putExtra("bundle_pay_result_ref_number", payResultFeed.payResult.externalRefNumber);
        intent.putExtra("bundle_pay_result_transtime", payResultFeed.payResult.transTime);
        intent.putExtra("bundle_pay_result_show_title", showTitle);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag ends the countdown loop after its current sleep. The loop also stops
        // posting label updates once the flag is false.
        threadFlag = false;
        if (null != mRunnable) {
            HandlerUtils.removeRunable(mRunnable);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // One watcher serves all four fields, so every edit re-checks all of them. The pay button
        // is enabled only while each field is non-blank after trimming; length limits are left to
        // checkAllQuery.
        if (StringUtil.isNotEmpty(edtCardPersonName.getText().toString().trim())
                && StringUtil.isNotEmpty(edtCardPersonID.getText().toString().trim())
                && StringUtil.isNotEmpty(edtCardPhoneNumber.getText().toString().trim())
                && StringUtil.isNotEmpty(edtCardAuthCode.getText().toString().trim())) {
            btnPayComfirm.setBackgroundResource(R.color.green_renter);
            btnPayComfirm.setEnabled(true);
        } else {
            btnPayComfirm.setBackgroundResource(R.color.green_alpha50);
            btnPayComfirm.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
