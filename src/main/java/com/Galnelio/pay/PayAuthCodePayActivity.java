/*
 * Runs the confirm step of a quick card payment: it reads the bound card, order number, amount and
 * title from the launching Intent and requests an SMS code on first resume. It then submits the
 * entered code, together with the card's storablePan and the panToken from the code response, to
 * pay. Network callbacks store the parsed feed in a field and post a message code to the Handler,
 * which updates views on the main thread and routes to a result page or an error dialog. A
 * background thread drives the resend countdown through the same Handler. onDestroy stops that
 * thread and drops any pending messages.
 */
package com.Galnelio.pay;

import android.Manifest;
import android.app.AlertDialog;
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
import android.widget.ImageView;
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
import com.Galnelio.framework.permission.AutoPermissionUtils;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.model.PanTokenFeed;
import com.Galnelio.model.PayResultFeed;
import com.Galnelio.model.bean.CardBind;
import com.Galnelio.network.response.PanTokenResponse;
import com.Galnelio.network.response.PayResultResponse;
import com.Galnelio.network.stH5Para;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.gcssloop.widget.RCRelativeLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;

/**
 * 快捷支付确认支付界面
 */
public class PayAuthCodePayActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    private View view;

    /**
     * Intent extra keys read by getArgument; callers must put the card as a Serializable CardBind
     * under BUNDLE_CARD_BIND_INFO and the other values as Strings.
     */
    public static final String BUNDLE_CARD_BIND_INFO = "bundle_card_bind_info";
    public static final String BUNDLE_ORDERNO_INPUT = "bundle_orderno_input";  //订单号
    public static final String BUNDLE_PAY_AMOUNT = "bundle_pay_amount";
    public static final String BUNDLE_PAY_SHOW_TITLE = "bundle_pay_title";
    public static final String BUNDLE_RECHARGE_PACKAGEID = "bundle_recharge_PackageId";

    /**
     * Message codes posted by the two HTTP callbacks and the countdown thread; handleMessage
     * switches on them.
     */
    public static final int HANDLER_GET_PAN_TOKEN_SUCCESS = 1;
    public static final int HANDLER_GET_PAN_TOKEN_FAILED = 2;

    public static final int HANDLER_GET_PAY_RESULT_SUCCESS = 3;
    public static final int HANDLER_GET_PAY_RESULT_FAILED = 4;

    public static final int HANDLER_TIMER_CLICK = 11;
    public static final int HANDLER_TIMER_CLICK_END = 12;

    private AutoHttpService mAutoHttpService;


    @ViewInject(R.id.title_back_g)
    private TextView title_back_g;

    @ViewInject(R.id.tvPhoneNumber)
    private TextView tvPhoneNumber;  //手机号码

    @ViewInject(R.id.tvPhoneNumberChanged)
    private TextView tvPhoneNumberChanged;

    @ViewInject(R.id.left_button)
    private View left_button;

    @ViewInject(R.id.btnNext)
    private TextView btnNext;

    @BindView(R.id.rcCardAuthCode)
    RCRelativeLayout rcCardAuthCode;

    @ViewInject(R.id.edtCardAuthCode)
    private TextView edtCardAuthCode;

    @ViewInject(R.id.imgClear)
    private ImageView imgClear;

    @ViewInject(R.id.btnAuthCode)
    private TextView btnAuthCode;

    @ViewInject(R.id.unReceiveTextView)
    private TextView unReceiveTextView;

    @ViewInject(R.id.customerService)
    private TextView customerService;

    /**
     * Filled once in getArgument before initView, which reads cardBind, amount and showTitle.
     */
    private CardBind cardBind;
    private String orderNo = "";  //订单号
    private String amount;  //支付金额
    private String showTitle;
    /**
     * Set true at the end of onCreate so onResume requests the code once, not on every return to
     * the screen.
     */
    private boolean isFirstTime;

    /**
     * Each holds the feed parsed from the latest response; the callback assigns it before posting
     * its message, so the Handler reads the matching result.
     */
    private PayResultFeed payResultFeed;
    private PanTokenFeed panTokenFeed;


    private String rechargePackageId = "";  //增值服务套餐id

    /**
     * Reset in onCreate and on each accepted pay tap, so a tap within 1000 ms of either is
     * ignored. For example, a tap 400 ms after the previous accepted one returns early without
     * validating.
     */
    private long TIME_QUEST_LAST = System.currentTimeMillis();

    /**
     * 处理验证码、支付结果及计时器消息
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread. The network callbacks and the countdown thread only post
            // message codes here, so all view changes happen in this method.
            switch (msg.what) {
                case HANDLER_GET_PAN_TOKEN_SUCCESS: //短信验证码请求成功
                    ToastUtil.show("验证码已发送，请查收");
                    tvPhoneNumber.setText("验证码已发送至手机号 " + cardBind.getSecretPhoneNumber());
                    break;
                case HANDLER_GET_PAN_TOKEN_FAILED: //短信验证码请求失败
                    // When the feed reports the order as already paid, the dialog's confirm leads
                    // through payFinished. Otherwise a plain dialog only shows the message and the
                    // user stays on this screen.
                    if (panTokenFeed.isPayed()) {
                        sendAlter2(panTokenFeed.resMsg, "我知道了");
                    } else {
                        V460DialogTool.showDialog(PayAuthCodePayActivity.this,
                                "",
                                panTokenFeed.resMsg,
                                "我知道了",
                                "",
                                null);
                    }
                    break;
                case HANDLER_GET_PAY_RESULT_SUCCESS://支付成功
                    // Closes the card-entry screen first, then chooses the balance result page or
                    // the normal payment result page from the static pay type.
                    PayNewCardActivity.finishInstance();
                    if ("pay_type_balance".equals(PayListEnterActivity.autoPayType)) {
                        goBalanceComplete();
                    } else {
                        go2Complete();
                    }
                    break;
                case HANDLER_GET_PAY_RESULT_FAILED: //支付失败
                    if (payResultFeed.isPayed()) {
                        sendAlter2(payResultFeed.resMsg, "我知道了");
                    } else {
                        V460DialogTool.showDialog(PayAuthCodePayActivity.this,
                                "",
                                payResultFeed.resMsg,
                                "我知道了",
                                "",
                                null);
                    }
                    break;

                case HANDLER_TIMER_CLICK: { //60s计时器每秒更新
                    // Each tick lowers the counter by one. The countdown thread reads the new
                    // value on its next loop to decide when to stop.
                    showTime--;
                    btnAuthCode.setText("重新获取(" + String.valueOf(showTime) + ")");
                    btnAuthCode.setTextColor(ContextCompat.getColor(PayAuthCodePayActivity.this, R.color.green_renter));
                    btnAuthCode.setEnabled(false);

                    break;
                }

                case HANDLER_TIMER_CLICK_END: { //60s计时器结束
                    // Re-enabling the button is the only way a new code request, and so a new
                    // countdown, can start again.
                    btnAuthCode.setText("重新获取");
                    btnAuthCode.setEnabled(true);
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TIME_QUEST_LAST = System.currentTimeMillis();
        // The layout must be set before ButterKnife.bind and ViewUtils.inject, which look up views
        // in it. rcCardAuthCode is bound by the first, and the other view fields by the second.
        view = LayoutInflater.from(this).inflate(R.layout.pay_auth_code_pay_activity, null);
        setContentView(view);
        ButterKnife.bind(PayAuthCodePayActivity.this);
        mAutoHttpService = new AutoHttpService(view);
        ViewUtils.inject(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        // Must run before initView, which reads showTitle, amount and cardBind.
        getArgument();
        initView();
        isFirstTime = true;
    }

    private void initView() {
        // Falls back to the default title when the extra is missing or empty.
        title_back_g.setText(StringUtil.isEmpty(showTitle) ? "支付" : showTitle);
        btnNext.setText("确认支付 ¥" + amount);

        left_button.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        customerService.setOnClickListener(this);
        btnAuthCode.setOnClickListener(this);
        imgClear.setOnClickListener(this);
        unReceiveTextView.setOnClickListener(this);
        edtCardAuthCode.setOnFocusChangeListener(this);

        imgClear.setVisibility(View.GONE);
        tvPhoneNumber.setText("手机号 " + cardBind.getSecretPhoneNumber());
        tvPhoneNumberChanged.setOnClickListener(this);
        edtCardAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Pay is enabled only while the field has any text, and the clear icon shows only
                // then. The length check happens later in checkAllQuery.
                if (StringUtil.isEmpty(edtCardAuthCode.getText().toString())) {
                    imgClear.setVisibility(View.GONE);
                    btnNext.setBackgroundResource(R.drawable.v600_dlg_green_disable);
                    btnNext.setEnabled(false);
                } else {
                    imgClear.setVisibility(View.VISIBLE);
                    btnNext.setBackgroundResource(R.drawable.v600_dlg_green_selector);
                    btnNext.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void getArgument() {
        Intent intent = this.getIntent();
        if (intent != null) {
            // Any missing extra leaves the field null, and that includes orderNo and
            // rechargePackageId, whose "" defaults are overwritten here.
            cardBind = (CardBind) intent.getSerializableExtra(BUNDLE_CARD_BIND_INFO);
            orderNo = intent.getStringExtra(BUNDLE_ORDERNO_INPUT);
            amount = intent.getStringExtra(BUNDLE_PAY_AMOUNT);
            showTitle = intent.getStringExtra(BUNDLE_PAY_SHOW_TITLE);
            rechargePackageId = intent.getStringExtra(BUNDLE_RECHARGE_PACKAGEID);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button://标题返回
                getBack();
                break;
            case R.id.btnNext://下一步
                requestPay();
                break;
            case R.id.btnAuthCode://验证码
                requestAuthCode();
                break;
            case R.id.customerService:// 客服
                // Opens the customer-service web page whose URL comes from the global URL config
                // under the ZZGD key.
                BannerViewTencentActivity.startThisAct(this, new stH5Para(GlobalUrlConfig.uKEY.ZZGD.name, GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG009), true));
                break;
            case R.id.imgClear://清空验证码
                edtCardAuthCode.setText("");
                break;
            case R.id.tvPhoneNumberChanged://手机号更改
                V460DialogTool.showDialog(PayAuthCodePayActivity.this,
                        "",
                        "请返回前一页 \n 长按删除卡片后再重新添加",
                        "我知道了",
                        "",
                        null);
                break;
            case R.id.unReceiveTextView://收不到验证码
                // Does nothing until a code response has been parsed and carries a non-empty tip.
                // The dialog can then be dismissed by touching outside it.
                if (panTokenFeed != null && panTokenFeed.validCodeTipIsNotEmpty()) {
                    V460DialogTool.stTitleMsgData t = new V460DialogTool.stTitleMsgData("", "", panTokenFeed.panToken.validCodeTip);
                    V460DialogTool.stTwoBtnData tb = new V460DialogTool.stTwoBtnData("我知道了", "");
                    tb.setCanceledOnTouchOutside(true);
                    V460DialogTool.showDialog(PayAuthCodePayActivity.this,
                            t,
                            null,
                            tb,
                            null);
                }

                break;
        }
    }

    /**
     * 请求支付
     */
    private void requestPay() {
        long interval = System.currentTimeMillis() - TIME_QUEST_LAST;
        if (interval < 1000) {
            return;
        }
        TIME_QUEST_LAST = System.currentTimeMillis();
        // Resets the code field's border to the lighter grey each time a tap passes the debounce
        // check.
        rcCardAuthCode.setStrokeColor(ContextCompat.getColor(this, R.color.text_999999));
        //check 所有信息
        if (checkAllQuery()) {
            getPayAmount();
        }
    }

    /**
     * 检测验证码是否有效
     *
     * @return
     */
    private boolean checkAllQuery() {
        // Requires at least 4 characters after trimming. For example, "123" and " 12 " are
        // rejected, and "1234" is accepted.
        String authCode = edtCardAuthCode.getText().toString().trim();
        if (StringUtil.isEmpty(authCode) || authCode.length() < 4) {
            V460DialogTool.showDialog(PayAuthCodePayActivity.this,
                    "",
                    "请输入正确的验证码",
                    "确定",
                    "",
                    null);
            return false;
        }
        return true;
    }

    /**
     * 请求验证码
     */
    private void requestAuthCode() {
        // The countdown starts before the request is sent and is not cancelled when the request
        // fails. The button therefore stays disabled until the countdown ends.
        startTimerClick();
        getAuthCode();
    }


    /**
     * 获取验证码
     */
    private void getAuthCode() {
        HashMap<String, Object> paramsTool = new HashMap<String, Object>();
        // Takes the token from the user MMKV store, while getPayAmount reads it from SPHelp.
        paramsTool.put("token", AppMMkvData.getUserMMKV().getToken());
        paramsTool.put("orderNo", orderNo);
        // storablePan is sent only when a card was passed in. payKind is a static value read from
        // PayListActivity.
        if (cardBind != null) {
            paramsTool.put("storablePan", cardBind.storablePan);
        }
        paramsTool.put("payKind", PayListActivity.payKind);

        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "trans/bill/pay02ValidCode", paramsTool, true, PayResultFeed.addFilterCode(), new HttpReqCallback() {
            @Override
            public void onResponse(String str) {
                PanTokenResponse response = new PanTokenResponse();
                panTokenFeed = new PanTokenFeed();
                // A new feed replaces the previous one on every response, so a later pay request
                // uses the newest panToken.
                response.parseResponse(panTokenFeed, str);

                if (panTokenFeed.isSucessed()) { //成功
                    MyLog.d("", "panTokenFeed通过");
                    handler.sendEmptyMessage(HANDLER_GET_PAN_TOKEN_SUCCESS);
                } else { //请求失败
                    MyLog.d("", "panTokenFeed失败");
                    handler.sendEmptyMessage(HANDLER_GET_PAN_TOKEN_FAILED);
                }
            }

            // Transport errors reach neither handler message, so no dialog is shown for them here.
            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }


    /**
     * 支付
     */
    private void getPayAmount() {
        HashMap<String, Object> paramsTool = new HashMap<>();
        paramsTool.put("token", SPHelp.getInstance().getStringValue("token"));
        paramsTool.put("orderNo", orderNo);
        paramsTool.put("storablePan", cardBind.storablePan);
        paramsTool.put("payKind", PayListActivity.payKind);
        // Falls back to an empty panToken if no code response has been parsed or it lacks a token.
        // The request is still sent with the typed code.
        String panToken = "";
        try {
            panToken = panTokenFeed.panToken.panToken;
        } catch (Exception e) {

        }
        paramsTool.put("panToken", panToken);
        paramsTool.put("validCode", edtCardAuthCode.getText().toString().trim());

        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "trans/bill/pay02", paramsTool, true, PayResultFeed.addFilterCode(), new HttpReqCallback() {
            @Override
            public void onResponse(String str) {
                PayResultResponse response = new PayResultResponse();
                payResultFeed = new PayResultFeed();
                response.parseResponse(payResultFeed, str);
                // On success the Handler reads payResultFeed.payResult to fill the result page
                // extras.
                if (payResultFeed.isSucessed()) { //成功
                    MyLog.d("", "payResultFeed通过");
                    handler.sendEmptyMessage(HANDLER_GET_PAY_RESULT_SUCCESS);
                } else { //请求失败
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

    /**
     * 支付返回信息弹窗
     *
     * @param str
     */
    public void sendAlter2(String str, String rightBtnText) {
        // On confirm, payFinished closes this screen and the payment list screens. Back and cancel
        // do nothing.
        V460DialogTool.showDialog(PayAuthCodePayActivity.this,
                "",
                str,
                rightBtnText,
                "",
                new V460DialogTool.DialogOptCb() {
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
    }

    /**
     * 支付结束
     */
    private void payFinished() {
        // The progress screen is opened with the order number only when the pay type is neither
        // balance nor supplement. The screens are closed in both cases.
        if (!"pay_type_balance".equals(PayListEnterActivity.autoPayType) && !"pay_type_v511_pay_type_supplement".equals(PayListEnterActivity.autoPayType)) {
            Intent intent = new Intent();
            intent.putExtra("orderNo", orderNo);
            intent.setClass(PayAuthCodePayActivity.this, BuyProgress4Activity.class);
            intent.setFlags(10086);
            startActivity(intent);
        }
        finish();
        PayListActivity.finishInstance();
        PayListEnterActivity.finishInstance(true);
    }

    /**
     * 支付成功，跳转结果页
     */
    private void go2Complete() {
        Intent openAct = new Intent(PayAuthCodePayActivity.this, PayResultActivity.class);
        openAct.putExtra("bundle_pay_result_orderno", orderNo);
        // All values come from the successful pay response, except the order number and the title,
        // which come from the Intent.
        openAct.putExtra("bundle_pay_result_amount", payResultFeed.payResult.amount);
        openAct.putExtra("bundle_pay_result_merchantname", payResultFeed.payResult.merchantName);
        openAct.putExtra("bundle_pay_result_ref_number", payResultFeed.payResult.externalRefNumber);
        openAct.putExtra("bundle_pay_result_transtime", payResultFeed.payResult.transTime);
        openAct.putExtra("bundle_pay_result_show_title", showTitle);
        startActivity(openAct);
        finish();
    }

    /**
     * 余额支付结果
     */
    private void goBalanceComplete() {
        Intent intent = new Intent(this, BalanceResultActivity.class);
        intent.putExtra("bundle_pay_result_amount", payResultFeed.payResult.amount);
        // The balance page also receives the total amount and the response code.
        intent.putExtra("budle_pay_result_totalAmount", payResultFeed.payResult.totalAmount);
        intent.putExtra("budle_pay_result_Code", payResultFeed.resCode);
        startActivity(intent);
        finish();
    }

    /**
     * 界面返回
     */
    private void getBack() {
        finish();
    }

    @Override
    public void PhoneAlter(final String str) {
        final AlertDialog dlg = new AlertDialog.Builder(PayAuthCodePayActivity.this, R.style.myCusstomDialog).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(false);

        Window window = dlg.getWindow();
        window.setContentView(R.layout.gphone_dialog);

        final Button sure = window.findViewById(R.id.sure);
        Button cancle = window.findViewById(R.id.cancle);
        TextView text = window.findViewById(R.id.dialogtext);

        text.setText(str);
        sure.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                new AutoPermissionUtils(PayAuthCodePayActivity.this).requestGroupPermission(new AutoPermissionUtils.PermissionCallback() {
                    @Override
                    public void onSucessed() {
                        dlg.dismiss();
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + str));
                        startActivity(intent);
                    }

                    @Override
                    public void onEverReject() {

                    }

                    @Override
                    public void onFailed() {

                    }
                }, "示例应用需要申请电话权限为您自动拨打电话,请您授权……", Manifest.permission.CALL_PHONE);

            }
        });
        cancle.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dlg.dismiss();
            }
        });
    }

    // ***************************************** util ***************************************** //

    /**
     * 计时器
     */
    private volatile int showTime = 60;//60s
    private volatile boolean threadFlag = false;

    private void startTimerClick() {
        // threadFlag is set before the thread starts so its loop runs. The button is disabled at
        // once, before the first tick arrives, so taps cannot start a second countdown.
        threadFlag = true;
        showTime = 60;
        new Thread(mRunnable).start();
        btnAuthCode.setTextColor(ContextCompat.getColor(PayAuthCodePayActivity.this, R.color.text_999999));
        btnAuthCode.setText("重新获取（" + String.valueOf(showTime) + "s）");
        btnAuthCode.setEnabled(false);
    }

    /**
     * 计时器线程
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            //循环判断线程是否被关闭
            while (threadFlag) {
                try {
                    if (showTime <= 1) {
                        threadFlag = false;
                        handler.sendEmptyMessage(HANDLER_TIMER_CLICK_END);
                    } else {
                        Thread.sleep(1000);
                        // Checked again after the sleep, so a countdown stopped during the sleep
                        // posts no tick.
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

    @Override
    public void onFocusChange(View view, boolean b) {
        // Darkens the code field's border whenever it gains or loses focus; the focus flag is not
        // checked.
        if (view.getId() == R.id.edtCardAuthCode) { //验证码
            rcCardAuthCode.setStrokeColor(ContextCompat.getColor(this, R.color.text_333333));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 首次进入页面时自动获取验证码
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFirstTime) {
            isFirstTime = false;
            // Clicking the button sends it through onClick, which starts the countdown and
            // requests the first code.
            btnAuthCode.performClick();  //点击获取验证码
        }

    }

    @Override
    public void onDestroy() {
        // Clearing the flag ends the countdown loop after its current sleep. Removing messages
        // keeps already-queued ticks or results from reaching views after destroy.
        threadFlag = false;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
