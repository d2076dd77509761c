/*
 * Collects a credit card's expiry date, security code, holder name, ID number and bank phone
 * number, requests an SMS code, then submits the payment for the order passed in by the calling
 * screen. getArgument reads the order, amount and card details from the intent, and initView wires
 * one click, focus and text listener to every control. Both network requests post a message to the
 * handler, which routes results to the result screens or to dialogs on the handler's thread. A
 * countdown thread and the handler share threadFlag and showTime to drive the re-send button, and
 * onDestroy stops both.
 */
package com.Galnelio.pay;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.ActivityUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.permission.AutoPermissionUtils;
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
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.utils.DES3;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.AlertDialogTool;
import com.Galnelio.widget.MyLog;
import com.gcssloop.widget.RCRelativeLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;

/**
 * 账户验证界面
 */
public class PayAccountAuthActivity extends BaseActivity implements
        View.OnClickListener,
                                                                 View.OnFocusChangeListener, TextWatcher {

    @ViewInject(R.id.left_button)
    private View              left_button;
    @ViewInject(R.id.title_back_g)
    private TextView          title_back_g;
    // 获取验证码
    @ViewInject(R.id.btnAuthCode)
    private TextView          btnAuthCode;
    // 确认支付
    @ViewInject(R.id.btnPayComfirm)
    private TextView          btnPayComfirm;
    // 有效期提示
    @ViewInject(R.id.btnInfoValidPeriod)
    private ImageView         btnInfoValidPeriod;
    // 安全码提示
    @ViewInject(R.id.btnInfoSafeCode)
    private ImageView         btnInfoSafeCode;
    @ViewInject(R.id.x_checkBox)
    CheckBox                  x_checkBox;
    @ViewInject(R.id.x_protocol)
    TextView                  x_protocol;
    // 联系客服
    @ViewInject(R.id.customerService)
    private TextView          customerService;

    @ViewInject(R.id.edtCardValidDate)
    private EditText          edtCardValidDate;    // 信用卡有效期
    @ViewInject(R.id.edtCardSafeCode)
    private EditText          edtCardSafeCode;    // 安全码
    @ViewInject(R.id.edtCardPersonName)
    private EditText          edtCardPersonName; // 姓名
    @ViewInject(R.id.edtCardPersonID)
    private EditText          edtCardPersonID;    // 身份证
    @ViewInject(R.id.edtCardPhoneNumber)
    private EditText          edtCardPhoneNumber; // 手机号
    @ViewInject(R.id.edtCardAuthCode)
    private EditText          edtCardAuthCode;    // 验证码

    @ViewInject(R.id.rcCardValidDate)
    private RCRelativeLayout  rcCardValidDate;    // 信用卡有效期
    @ViewInject(R.id.rcCardSafeCode)
    private RCRelativeLayout  rcCardSafeCode;    // 安全码
    @ViewInject(R.id.rcCardPersonName)
    private RCRelativeLayout  rcCardPersonName; // 姓名
    @ViewInject(R.id.rcCardPersonID)
    private RCRelativeLayout  rcCardPersonID;    // 身份证
    @ViewInject(R.id.rcCardPhoneNumber)
    private RCRelativeLayout  rcCardPhoneNumber; // 手机号
    @ViewInject(R.id.rcCardAuthCode)
    private RCRelativeLayout  rcCardAuthCode;    // 验证码

    @ViewInject(R.id.imgClear)
    private ImageView         imgClear;
    @ViewInject(R.id.unReceiveTextView)
    private TextView          unReceiveTextView;      // 收不到验证码

    /**
     * The four result codes are posted by the network callbacks in getAuthCode and getPayAmount
     * and consumed by the handler; the values only need to be distinct from each other and from
     * the two timer codes below.
     */
    public static final int   HANDLER_GET_PAN_TOKEN_SUCCESS       = 1; // 请求发送验证码成功
    public static final int   HANDLER_GET_PAN_TOKEN_FAILED        = 2; // 请求发送验证码失败
    public static final int   HANDLER_GET_PAY_RESULT_SUCCESS      = 3; // 请求支付结果成功
    public static final int   HANDLER_GET_PAY_RESULT_FAILED       = 4; // 请求支付结果失败

    /**
     * Timer message codes: the countdown thread posts HANDLER_TIMER_CLICK once per second and
     * HANDLER_TIMER_CLICK_END once when the count runs out.
     */
    public static final int   HANDLER_TIMER_CLICK                 = 11;
    public static final int   HANDLER_TIMER_CLICK_END             = 12;
    /**
     * Written by the main thread (startTimerClick, onDestroy) and read by the countdown thread, so
     * it is volatile; clearing it makes the loop in mRunnable exit after its current sleep.
     */
    private volatile boolean  threadFlag;

    /**
     * Intent extra keys read by getArgument; callers must put the values under these exact strings
     * or the fields stay null.
     */
    public static final String BUNDLE_PAY_ORDERNO                  = "bundle_pay_orderno";
    public static final String BUNDLE_RECHARGE_PACKAGEID           = "bundle_recharge_PackageId";
    public static final String BUNDLE_PAY_AMOUNT                   = "bundle_pay_amount";
    public static final String BUNDLE_PAY_PAN                      = "bundle_pay_pan";
    public static final String BUNDLE_PAY_BANKID                   = "bundle_pay_bankId";
    public static final String BUNDLE_PAY_CARDTYPE                 = "bundle_pay_cardType";
    public static final String BUNDLE_PAY_ISSUER                   = "bundle_pay_issuer";
    public static final String BUNDLE_PAY_SHOW_TITLE               = "bundle_pay_title";
    public static final String BUNDLE_SMS_VALIDCODETIP             = "bundle_sms_validcodetip";

    /**
     * Stays null until the first SMS-code response arrives; getPayAmount and the failure branch of
     * the handler read it afterwards.
     */
    private PanTokenFeed      panTokenFeed;              // 获取验证码请求
    private PayResultFeed     payResultFeed;             // 获取支付结果

    private String            orderNo;                   // 订单号
    private String            amount;                    // 支付金额
    private String            pan;                       // 明文银行卡卡号
    private String            bankId;                    // 银行bankId
    private String            cardType;                  // 卡类型
    private String            issuer;                    // 发卡行ID
    private String            showTitle;                 // 支付界面标题
    private String            validCodeTip;

    /**
     * Time of the last accepted pay tap, used by requestPay to ignore taps less than 1000 ms
     * apart; it is reset in onCreate, so a tap within the first second after creation is also
     * ignored.
     */
    private long              TIME_QUEST_LAST = System.currentTimeMillis(); // 上次请求接口的时间

    private AutoHttpService   mAutoHttpService;
    private AlertDialogTool   alertDialogTool;
    private LayoutInflater    inflater;
    private View              view;
    /**
     * Seconds left on the re-send countdown; decremented only by the handler on its thread and
     * read by the countdown thread, hence volatile.
     */
    private volatile int      showTime = 60;              // 验证码持续时间
    // 信用卡输入框边框控制
    private RCRelativeLayout[] editTextArr               = new RCRelativeLayout[6];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TIME_QUEST_LAST = System.currentTimeMillis();
        // The root view is kept in a field because AutoHttpService and the tip dialogs are given
        // it as their anchor.
        view = LayoutInflater.from(this).inflate(R.layout.pay_account_auth_activity, null);
        setContentView(view);
        ButterKnife.bind(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mAutoHttpService = new AutoHttpService(view);
        alertDialogTool = new AlertDialogTool(this);
        // ViewUtils.inject fills the @ViewInject fields; it must run before initView, which
        // dereferences every injected view.
        ViewUtils.inject(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this,R.color.nav_white);
        // Arguments are read before initView because initView puts showTitle and amount into the
        // title and pay button.
        getArgument();
        initView();
    }

    /**
     * Copies every extra into a field; an absent extra leaves the field null, and a null intent
     * leaves all of them null.
     */
    private void getArgument() {
        Intent intent = getIntent();
        if (intent != null) {
            orderNo = intent.getStringExtra(BUNDLE_PAY_ORDERNO);
            amount = intent.getStringExtra(BUNDLE_PAY_AMOUNT);
            pan = intent.getStringExtra(BUNDLE_PAY_PAN);
            bankId = intent.getStringExtra(BUNDLE_PAY_BANKID);
            cardType = intent.getStringExtra(BUNDLE_PAY_CARDTYPE);
            issuer = intent.getStringExtra(BUNDLE_PAY_ISSUER);
            showTitle = intent.getStringExtra(BUNDLE_PAY_SHOW_TITLE);
            validCodeTip = intent.getStringExtra(BUNDLE_SMS_VALIDCODETIP);
        }
    }

    /**
     * Fills the border array, sets the title (falling back to the default text when showTitle is
     * empty) and the amount on the pay button, then registers this activity as the listener for
     * all buttons and all six fields.
     */
    private void initView() {
        editTextArr[0] = rcCardValidDate;
        editTextArr[1] = rcCardSafeCode;
        editTextArr[2] = rcCardPersonName;
        editTextArr[3] = rcCardPersonID;
        editTextArr[4] = rcCardPhoneNumber;
        editTextArr[5] = rcCardAuthCode;

        title_back_g.setText(StringUtil.isEmpty(showTitle) ? "支付" : showTitle);
        btnPayComfirm.setText("确认支付 ¥" + amount);
        left_button.setOnClickListener(this);
        btnPayComfirm.setOnClickListener(this);
        customerService.setOnClickListener(this);
        btnAuthCode.setOnClickListener(this);
        btnInfoValidPeriod.setOnClickListener(this);
        btnInfoSafeCode.setOnClickListener(this);
        imgClear.setOnClickListener(this);
        unReceiveTextView.setOnClickListener(this);
        x_protocol.setOnClickListener(this);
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
     * Gives the border at position the dark colour and every other border the light grey; any
     * position outside 0 to 5, such as -1, greys all six.
     */
    private void editCheckedColor( int position) {
        for (int i = 0; i < editTextArr.length; i++) {
            if ( i == position ) {
                editTextArr[i].setStrokeColor(ContextCompat.getColor(this, R.color.text_333333));
            } else {
                editTextArr[i].setStrokeColor(ContextCompat.getColor(this, R.color.bg_lightgrey));
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any field losing focus greys every border; the field that gains focus then gets its own
        // callback and re-highlights its border through the switch below.
        if (!hasFocus) {
            editCheckedColor(-1);
            return;
        }
        switch (v.getId()) {
            case R.id.edtCardValidDate:      // 信用卡有效期
                editCheckedColor(0);
                break;
            case R.id.edtCardSafeCode:       // 安全码
                editCheckedColor(1);
                break;
            case R.id.edtCardPersonName:     // 姓名
                editCheckedColor(2);
                break;
            case R.id.edtCardPersonID:       // 身份证
                editCheckedColor(3);
                break;
            case R.id.edtCardPhoneNumber:    // 手机号
                editCheckedColor(4);
                break;
            case R.id.edtCardAuthCode:       // 验证码
                editCheckedColor(5);
                break;
        }
    }

    /**
     * One dispatcher for all clickable views registered in initView; ids not listed fall through
     * with no action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                getBack();
                break;
            case R.id.btnAuthCode:      // 获取验证码
                requestAuthCode();      // 精确到每个条件是否满足
                break;
            case R.id.btnPayComfirm:    // 确认支付
                requestPay();
                break;
            case R.id.btnInfoValidPeriod:
                showTipValidDate();
                break;
            case R.id.btnInfoSafeCode:
                showTipSafeCode();
                break;
            case R.id.customerService:
                // Opens the customer-service web page, whose title and URL both come from
                // GlobalUrlConfig under the ZZGD key.
                BannerViewTencentActivity.startThisAct(this, new stH5Para(GlobalUrlConfig.uKEY.ZZGD.name,GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG009),true));
                break;
            case R.id.imgClear:
                // Clearing the SMS code triggers onTextChanged, which hides imgClear again and
                // disables the pay button.
                edtCardAuthCode.setText("");
                break;
            case R.id.unReceiveTextView:    // 没收到验证码
                // With no tip text from the caller the tap does nothing; otherwise a one-button
                // dialog shows the tip and can be closed by touching outside it.
                if (StringUtil.isEmpty(validCodeTip)) return;
                V460DialogTool.stTwoBtnData findCarInfo = new V460DialogTool.stTwoBtnData("我知道了", "");
                findCarInfo.setCanceledOnTouchOutside(true);

                V460DialogTool.stTitleMsgData findCarTitle = new V460DialogTool.stTitleMsgData("", "", validCodeTip);

                V460DialogTool.showDialog(PayAccountAuthActivity.this, findCarTitle, null, findCarInfo, null);

                break;
            case R.id.x_protocol: // 协议书
                AllH5UrlDefine.CreditCardAuthorization(this);
                break;
        }
    }

    /**
     * 验证数据是否有效
     * 精确到每个条件是否满足
     */
    private boolean checkAuthCodeQuery() {

        // 先验证有效期
        String validDateInfo = edtCardValidDate.getText().toString().trim();
        // Checks run in field order and stop at the first failure, so only one error dialog shows
        // at a time; the expiry date must be exactly 4 characters after trimming, for example
        // "0927".
        if (StringUtil.isEmpty(validDateInfo) || validDateInfo.length() != 4) {
            V460DialogTool.showDialog(this, "", "请填写正确的信用卡有效期", "确定", "", null);
            return false;
        }

        // 在验证安全码
        String safeCodeInfo = edtCardSafeCode.getText().toString().trim();
        // The security code must be exactly 3 characters; both "12" and "1234" are rejected.
        if (StringUtil.isEmpty(safeCodeInfo) || safeCodeInfo.length() != 3) {
            V460DialogTool.showDialog(this, "", "请填写正确的安全码", "确定", "", null);
            return false;
        }

        // 再验证姓名
        String personNameInfo = edtCardPersonName.getText().toString().trim();
        // The holder name needs at least 2 characters after trimming, so a single character fails.
        if (StringUtil.isEmpty(personNameInfo) || personNameInfo.length() <= 1) {
            V460DialogTool.showDialog(this, "", "请填写正确的持卡人姓名", "确定", "", null);
            return false;
        }

        // 再验证身份证
        String personIDInfo = edtCardPersonID.getText().toString().trim();
        // The ID number needs at least 15 characters; longer values pass without further checks on
        // content.
        if (StringUtil.isEmpty(personIDInfo) || personIDInfo.length() < 15) {
            V460DialogTool.showDialog(this, "", "请填写正确的身份证号码", "确定", "", null);
            return false;
        }

        // 再验证手机号
        String phoneNumber = edtCardPhoneNumber.getText().toString().trim();
        // The phone number needs at least 11 characters; only the length is checked.
        if (StringUtil.isEmpty(phoneNumber) || phoneNumber.length() < 11) {
            V460DialogTool.showDialog(this, "", "请填写正确的银行预留手机号", "确定", "", null);
            return false;
        }
        return true;
    }

    /**
     * 验证所有数据是否有效
     */
    private boolean checkAllQuery() {
        // Reuses the five card checks and then adds the SMS-code check, so pay validation is a
        // superset of the validation done before a code request.
        boolean basicInfo = checkAuthCodeQuery();
        if (!basicInfo) return basicInfo;
        // 验证验证码
        String confirmCode = edtCardAuthCode.getText().toString().trim();
        // The SMS code must be at least 4 characters; "123" fails and "1234" or longer passes.
        if (StringUtil.isEmpty(confirmCode) || confirmCode.length() < 4) {
            V460DialogTool.showDialog(this, "", "请填写正确的验证码", "确定", "", null);
            return false;
        }
        return true;
    }

    /**
     * 获取验证码前的预判断
     */
    private void requestAuthCode() {
        // The countdown starts before the request is sent, so the button is locked even if the
        // request later fails.
        if (!checkAuthCodeQuery()) return;
        startTimerClick();
        getAuthCode();
    }

    /**
     * 确认支付前的预判断
     */
    private void requestPay() {
        // The agreement checkbox is tested first and shows a toast rather than a dialog, and it
        // does not update TIME_QUEST_LAST.
        if (!x_checkBox.isChecked()) {
            ToastUtil.show("您还未勾选信用卡授权协议");
            return;
        }
        // Focus is cleared before validation, which greys all borders through onFocusChange.
        clearFocus();
        // 连续点击的抗抖性判断
        if ((System.currentTimeMillis() - TIME_QUEST_LAST < 1000)) { // 两次点击间隔大于1秒才允许跳转
            return;
        }
        // The timestamp is updated before validation, so a tap that fails validation also starts a
        // new 1-second window.
        TIME_QUEST_LAST = System.currentTimeMillis();
        if (!checkAllQuery()) return;
        getPayAmount();
    }

    /**
     * 清除焦点
     */
    private void clearFocus() {
        edtCardAuthCode.clearFocus();
        edtCardPersonID.clearFocus();
        edtCardPersonName.clearFocus();
        edtCardPhoneNumber.clearFocus();
        edtCardSafeCode.clearFocus();
        edtCardValidDate.clearFocus();
    }

    /**
     * Success path for non-balance payments: forwards the order number and the server's payment
     * details to PayResultActivity and closes this screen; it relies on payResultFeed having been
     * filled by getPayAmount.
     */
    private void go2Complete() {
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("bundle_pay_result_orderno", orderNo);
        intent.putExtra("bundle_pay_result_amount", payResultFeed.payResult.amount);
        intent.putExtra("bundle_pay_result_merchantname", payResultFeed.payResult.merchantName);
        intent.putExtra("bundle_pay_result_ref_number", payResultFeed.payResult.externalRefNumber);
        intent.putExtra("bundle_pay_result_transtime", payResultFeed.payResult.transTime);
        intent.putExtra("bundle_pay_result_show_title", showTitle);

        startActivity(intent);
        this.finish();
    }

    /**
     * Success path for balance payments: forwards amount, total amount and response code to
     * BalanceResultActivity under its own keys, then closes this screen.
     */
    private void goBalanceComplete() {
        Intent intent = new Intent(this, BalanceResultActivity.class);

        intent.putExtra("bundle_pay_result_amount", payResultFeed.payResult.amount);
        intent.putExtra("budle_pay_result_totalAmount", payResultFeed.payResult.totalAmount);
        intent.putExtra("budle_pay_result_Code", payResultFeed.resCode);

        startActivity(intent);
        this.finish();
    }

    private void getBack() {
        finish();
    }

    /**
     * Shows a confirm dialog with the given number; confirming asks for CALL_PHONE through
     * AutoPermissionUtils, and only when the permission is granted is the dialog dismissed and the
     * call placed with ACTION_CALL.
     */
    @Override
    public void PhoneAlter(final String phone) {
        final AlertDialog dlg = new AlertDialog.Builder(this, R.style.myCusstomDialog).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.gphone_dialog);
        final Button buttonConfirm = window.findViewById(R.id.sure);
        final Button buttonCancel = window.findViewById(R.id.cancle);
        final TextView dialogtext = window.findViewById(R.id.dialogtext);
        dialogtext.setText(phone);

        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                String sPermiss = Manifest.permission.CALL_PHONE;

                new AutoPermissionUtils(PayAccountAuthActivity.this).requestGroupPermission(new AutoPermissionUtils.PermissionCallback() {
                    @Override
                    public void onSucessed() {
                        dlg.dismiss();
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri
                                .parse("tel:" + phone));
                        startActivity(intent);
                    }

                    @Override
                    public void onEverReject() {

                    }

                    @Override
                    public void onFailed() {

                    }
                },"星河出行需要申请电话权限为您自动拨打电话,请您授权……",sPermiss);
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Requests the SMS code: the card fields and the card number are each passed through
     * getEncryptString, while the user token, orderNo, bankId, issuer, cardType and
     * PayListActivity.payKind are sent as they are.
     */
    private void getAuthCode() {
        String token = AppMMkvData.getUserMMKV().getToken();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("orderNo", orderNo);
        hashMap.put("expiredDate", getEncryptString(edtCardValidDate.getText().toString().trim())); // 有效期
        hashMap.put("cvv2", getEncryptString(edtCardSafeCode.getText().toString().trim())); // 安全码
        hashMap.put("cardHolderName", getEncryptString(edtCardPersonName.getText().toString().trim()));   // 姓名
        hashMap.put("cardHolderId", getEncryptString(edtCardPersonID.getText().toString().trim())); // 身份证
        hashMap.put("phoneNO", getEncryptString(edtCardPhoneNumber.getText().toString().trim()));        // 手机号
        hashMap.put("pan", getEncryptString(pan));              // 银行卡卡号
        hashMap.put("bankId", bankId);
        hashMap.put("issuer", issuer);
        hashMap.put("cardType", cardType);
        hashMap.put("payKind", PayListActivity.payKind);

        // The response is parsed into a new panTokenFeed, replacing any earlier one, and the
        // outcome is posted to the handler.
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM,
                                     "trans/bill/pay01ValidCode",
                                     hashMap,
                                     true,
                                     PayResultFeed.addFilterCode(),
                                     new HttpReqCallback() {
                                         @Override
                                         public void onResponse(String response) {
                                             PanTokenResponse panTokenResponse = new PanTokenResponse();
                                             panTokenFeed = new PanTokenFeed();
                                             panTokenResponse.parseResponse(panTokenFeed, response);
                                             if (panTokenFeed.isSucessed()) {
                                                 MyLog.d("", "panTokenFeed通过");
                                                 handler.sendEmptyMessage(HANDLER_GET_PAN_TOKEN_SUCCESS);
                                             } else {
                                                 MyLog.d("", "panTokenFeed失败");
                                                 handler.sendEmptyMessage(HANDLER_GET_PAN_TOKEN_FAILED);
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

    // 加密信用卡数据
    private String getEncryptString(String data) {
        // Empty or null input is sent as an empty string rather than encrypted.
        if (StringUtil.isEmpty(data)) return "";
        // Non-empty input is encrypted with DES3.encryptMode and the result is wrapped in a new
        // String before it goes into the request map.
        return new String(DES3.encryptMode(data));
    }

    /**
     * Submits the payment: the same encrypted card fields as getAuthCode plus the panToken from
     * the last code response and the plain SMS code; bankId, issuer and cardType are not sent
     * here.
     */
    private void getPayAmount() {
        String appUserInfoMMKV = AppMMkvData.getUserMMKV().getToken();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", appUserInfoMMKV);
        hashMap.put("orderNo", orderNo);
        hashMap.put("expiredDate", getEncryptString(edtCardValidDate.getText().toString().trim())); // 有效期
        hashMap.put("cvv2", getEncryptString(edtCardSafeCode.getText().toString().trim()));         // 安全码
        hashMap.put("cardHolderName", getEncryptString(edtCardPersonName.getText().toString().trim()));// 姓名
        hashMap.put("cardHolderId", getEncryptString(edtCardPersonID.getText().toString().trim()));// 身份证
        hashMap.put("phoneNO", getEncryptString(edtCardPhoneNumber.getText().toString().trim()));   // 手机号
        hashMap.put("pan", getEncryptString(pan));                                                  // 银行卡卡号
        hashMap.put("payKind", PayListActivity.payKind);
        String panToken = "";
        // If no code response has arrived yet, panTokenFeed or its nested token is null, the
        // exception is caught and an empty panToken is sent.
        try {
            panToken = panTokenFeed.panToken.panToken;
        } catch (Exception e) {

        }
        hashMap.put("panToken", panToken);

        hashMap.put("validCode", edtCardAuthCode.getText().toString().trim());

        // As in getAuthCode, the parsed result is kept in payResultFeed, where the handler and the
        // result screens read it.
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM,
                                     "trans/bill/pay01",
                                     hashMap,
                                     true,
                                     PayResultFeed.addFilterCode(),
                                     new HttpReqCallback() {
                                         @Override
                                         public void onResponse(String response) {
                                             PayResultResponse payResultResponse = new PayResultResponse();
                                             payResultFeed = new PayResultFeed();
                                             payResultResponse.parseResponse(payResultFeed, response);
                                             if (payResultFeed.isSucessed()) {
                                                 MyLog.d("", "payResultFeed通过");
                                                 handler.sendEmptyMessage(HANDLER_GET_PAY_RESULT_SUCCESS);
                                             } else {
                                                 MyLog.d("", "payResultFeed失败");
                                                 handler.sendEmptyMessage(HANDLER_GET_PAY_RESULT_FAILED);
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

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_GET_PAN_TOKEN_SUCCESS:
                    ToastUtil.show("验证码已发送，请查收");
                    break;
                case HANDLER_GET_PAN_TOKEN_FAILED:
                    // When the feed reports the order as already paid, the dialog's confirm button
                    // leads to payFinished; otherwise a plain dialog shows the server message and
                    // the user stays on this screen.
                    if (panTokenFeed.isPayed()){
                        sendAlter2(panTokenFeed.resMsg, "我知道了");
                    }else {
                        V460DialogTool.showDialog(PayAccountAuthActivity.this,"",panTokenFeed.resMsg,"我知道了","",null);
                    }
                    break;

                case HANDLER_GET_PAY_RESULT_SUCCESS:
                    // PayListEnterActivity.autoPayType, a static value shared across screens,
                    // chooses the result screen: "pay_type_balance" goes to the balance result,
                    // anything else to the general result.
                    if ("pay_type_balance".equals(PayListEnterActivity.autoPayType)) {
                        goBalanceComplete();
                    } else {
                        go2Complete();
                    }
                    break;
                case HANDLER_GET_PAY_RESULT_FAILED:
                    if (payResultFeed.isPayed()){
                        sendAlter2(payResultFeed.resMsg, "我知道了");
                    }else {
                        V460DialogTool.showDialog(PayAccountAuthActivity.this,"",payResultFeed.resMsg,"我知道了","",null);
                    }
                    break;

                case HANDLER_TIMER_CLICK:
                    // Example: the first tick after startTimerClick turns 60 into 59 and shows
                    // "重新获取（59）"; the button stays disabled.
                    showTime--;
                    btnAuthCode.setText("重新获取（" + String.valueOf(showTime) + "）");
                    btnAuthCode.setEnabled(false);
                    break;
                // Re-enables the button with the accent colour; from then on requestAuthCode may
                // start a new countdown.
                case HANDLER_TIMER_CLICK_END:
                    btnAuthCode.setText("重新获取");
                    btnAuthCode.setEnabled(true);
                    btnAuthCode.setTextColor(ContextCompat.getColor(PayAccountAuthActivity.this, R.color.color_00cf97));
                    break;
            }
        }
    };

    /**
     * Shows a one-button dialog whose confirm calls payFinished; cancel and back do nothing.
     */
    @SuppressWarnings("all")
    public void sendAlter2(String s, String btString) {
        V460DialogTool.showDialog(this, "", s, btString, "", new V460DialogTool.DialogOptCb() {
            @Override
            public void onConfirm() {
                payFinished();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onBack() {

            }
        });
    }

    /**
     * Unless autoPayType is "pay_type_balance" or "pay_type_v511_pay_type_supplement", opens
     * BuyProgress4Activity for this order; in every case it then closes this screen and asks
     * PayListActivity and PayNewCardActivity to finish their instances.
     */
    private void payFinished() {
        if (!"pay_type_balance".equals(PayListEnterActivity.autoPayType) && !"pay_type_v511_pay_type_supplement".equals(PayListEnterActivity.autoPayType)) {
            Intent it = new Intent();
            it.putExtra("orderNo", orderNo);
            it.setClass(this, BuyProgress4Activity.class);
            it.setFlags(10086);
            startActivity(it);
        }

        this.finish();

        PayListActivity.finishInstance();
        PayNewCardActivity.finishInstance();
    }

    /**
     * Hides the keyboard, then shows the card-front image so the user can see where the expiry
     * date is printed, anchored on the root view.
     */
    private void showTipValidDate() {
        ActivityUtils.closeInputService(this);
        View view = inflater.inflate(R.layout.image_tip_dialog, null);
        ((ImageView) view.findViewById(R.id.imgTipRes)).setBackgroundResource(R.drawable.card_info_valid_period);
        ((TextView) view.findViewById(R.id.tvTitle)).setText("信用卡正面");
        alertDialogTool.SendAlterImageInfo(this.view, view, 0);

    }

    /**
     * Same as showTipValidDate, but shows the card-back image for the security code.
     */
    private void showTipSafeCode() {
        ActivityUtils.closeInputService(this);
        View view = inflater.inflate(R.layout.image_tip_dialog, null);
        ((ImageView) view.findViewById(R.id.imgTipRes)).setBackgroundResource(R.drawable.card_info_safe_code);
        ((TextView) view.findViewById(R.id.tvTitle)).setText("信用卡背面");
        alertDialogTool.SendAlterImageInfo(this.view, view, 0);
    }

    /**
     * Countdown loop on a background thread: it sleeps one second and posts a tick while showTime
     * is above 1, and posts the end message once it reaches 1.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            while (threadFlag) {
                try {
                    // The decrement happens on the handler's thread, so this check sees the value
                    // left by the last processed tick; starting at 60, ticks run until showTime is
                    // 1, about 59 seconds.
                    if (showTime <= 1) {
                        threadFlag = false;
                        handler.sendEmptyMessage(HANDLER_TIMER_CLICK_END);
                    } else {
                        Thread.sleep(1000);
                        // Re-checked after the sleep so that a flag cleared in onDestroy during
                        // the sleep stops the tick from being posted.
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
     * Resets the flag and count before the thread starts, because the loop exits at once if
     * threadFlag is false and ends early if showTime is already 1.
     */
    private void startTimerClick() {
        threadFlag = true;
        showTime = 60;
        new Thread(mRunnable).start();
        // Sets the first label with 60 and greys the button; later ticks from the handler replace
        // this text.
        btnAuthCode.setText("重新获取（" + String.valueOf(showTime) + "s）");
        btnAuthCode.setEnabled(false);
        btnAuthCode.setTextColor(ContextCompat.getColor(this, R.color.text_999999));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown loop and drops messages still queued, so no tick or network result
        // reaches views of a destroyed activity.
        threadFlag = false;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs for edits in any of the six fields: the pay button is enabled with the solid background
     * only when all six are non-empty after trimming, and otherwise disabled with the faded
     * background.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 只有所有的数据都有了，才能点击确定支付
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

        // The clear icon follows the SMS code field alone and uses the untrimmed text, so a field
        // holding only spaces still shows it.
        if (StringUtil.isEmpty(edtCardAuthCode.getText().toString()))
            imgClear.setVisibility(View.GONE);
        else
            imgClear.setVisibility(View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
