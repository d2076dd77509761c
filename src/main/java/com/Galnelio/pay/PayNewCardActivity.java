/*
 * Runs the card-entry step of a payment, turning a typed bank card number into a hand-off to an
 * authentication screen. Pressing btnNext shows a progress dialog and calls getTNForCard, whose
 * endpoint depends on PayListEnterActivity.autoPayType. On success the handler calls
 * queryCardInfo, which checks the digits and posts the card number; go2AccountAuth then opens an
 * authentication screen chosen by the card type. The HTTP callbacks hand results to the handler
 * through transTNFeed and cardInfoFeed, and orderNo, btnNext's clickable state and the progress
 * dialog are shared along the whole chain. A static weak reference lets other screens close this
 * one through finishInstance.
 */
package com.Galnelio.pay;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.permission.AutoPermissionUtils;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.model.CardInfoFeed;
import com.Galnelio.model.TransTNFeed;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.response.CardInfoQueryResponse;
import com.Galnelio.network.response.TransTnResponse;
import com.Galnelio.network.stH5Para;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.AtProgressDialog;
import com.Galnelio.widget.MyLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayNewCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys written by startThisAct and read in getArgument; the recharge package id is also
     * passed on to the authentication screen.
     */
    public static final String BUNDLE_ORDERNO_INPUT = "bundle_orderno_input";
    public static final String BUNDLE_RECHARGE_PACKAGEID = "bundle_recharge_PackageId";

    /**
     * Message codes the HTTP callbacks post to handler so that results are handled back on the UI
     * thread.
     */
    private static final int HANDLER_CARD_QUERY_SUCCESS = 1;
    private static final int HANDLER_CARD_QUERY_FAILED = 2;
    private static final int HANDLER_GET_TRANS_TN_FAILD = 5;
    private static final int HANDLER_GET_TRANS_TN_SUCCESS = 4;

    @ViewInject(R.id.title_back_g)
    private TextView title_back_g;
    @ViewInject(R.id.left_button)
    private View left_button;
    @ViewInject(R.id.edtCardNumber)
    private EditText edtCardNumber;
    @ViewInject(R.id.llMoreBankInfo)
    private LinearLayout llMoreBankInfo;

    @ViewInject(R.id.btnNext)
    private TextView btnNext;
    @ViewInject(R.id.customerService)
    private TextView customerService;

    /**
     * Root view, also handed to AutoHttpService when it is created.
     */
    private View parentView;
    private AutoHttpService mAutoHttpService;
    /**
     * Filled by the queryCardInfo response and read by the handler and go2AccountAuth.
     */
    private CardInfoFeed cardInfoFeed;
    /**
     * Starts as the intent extra; replaced by the order number from the TN response for the
     * balance and owe pay types.
     */
    private String orderNo = "";
    private String rechargePackageId = "";
    /**
     * Filled by the getTNForCard response and later read for the amount and pay title sent to the
     * authentication screen.
     */
    private TransTNFeed transTNFeed;
    private AtProgressDialog smallAnimDialog = null;
    /**
     * Points at the most recently created instance; being weak, it does not keep a destroyed
     * screen in memory.
     */
    private static WeakReference<PayNewCardActivity> instance;

    /**
     * The no-argument Handler binds to the looper of the thread building the activity, so these
     * cases run on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_CARD_QUERY_SUCCESS:
                    go2AccountAuth();
                    break;

                case HANDLER_CARD_QUERY_FAILED:
                    V460DialogTool.showDialog(PayNewCardActivity.this, "", cardInfoFeed.resMsg,
                            "我知道了", "", null);
                    break;
                case HANDLER_GET_TRANS_TN_FAILD:
                    // The TN request failed, but isPayed reports the order as already paid, so the
                    // alert's button goes on to payFinished; other failures show a plain alert.
                    if (transTNFeed.isPayed()) {
                        sendAlter2(transTNFeed.resMsg, "我知道了");
                    } else {
                        sendAlter(transTNFeed.resMsg, "我知道了");
                    }
                    break;
                case HANDLER_GET_TRANS_TN_SUCCESS:
                    // Balance requests send rechargePackageId and owe requests send no order
                    // number, so the server's order number is taken here and queryCardInfo posts
                    // it.
                    if ("pay_type_balance".equals(PayListEnterActivity.autoPayType) || "pry_type_owe".equals(PayListEnterActivity.autoPayType)) {
                        orderNo = transTNFeed.transTn.orderNo;
                    }
                    // The progress dialog stays up and btnNext stays disabled until the card query
                    // resolves.
                    queryCardInfo();
                    break;
            }
        }

    };

    public static void startThisAct(Activity act, String orderNo, String rechargePackageId) {
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_ORDERNO_INPUT, orderNo);
        intent.putExtra(BUNDLE_RECHARGE_PACKAGEID, rechargePackageId);
        intent.setClass(act, PayNewCardActivity.class);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new instance replaces the reference, so finishInstance closes only the latest one.
        instance = new WeakReference<>(this);
        parentView = LayoutInflater.from(this).inflate(R.layout.pay_new_card_activity, null);
        setContentView(parentView);
        mAutoHttpService = new AutoHttpService(parentView);
        // Binds the @ViewInject fields; it must run before initView touches them.
        ViewUtils.inject(this);

        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);

        getArgument();
        initView();
    }

    private void getArgument() {
        Intent intent = getIntent();
        if (intent != null) {
            orderNo = intent.getStringExtra(BUNDLE_ORDERNO_INPUT);
            rechargePackageId = intent.getStringExtra(BUNDLE_RECHARGE_PACKAGEID);
        }
    }

    private void initView() {
        title_back_g.setText("快捷支付");
        left_button.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        customerService.setOnClickListener(this);
        llMoreBankInfo.setOnClickListener(this);
        edtCardNumber.addTextChangedListener(new TextWatcher() {

            // Inserts a space after every four digits while typing and removes it on delete
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the look changes; the button stays clickable, and onClick itself ignores
                // blank input.
                btnNext.setBackgroundResource(s.length() > 0 ? R.drawable.v600_dlg_green_selector : R.drawable.v600_dlg_green_disable);
                // A single typed character (count 1) adds a space after each group of four. Typing
                // the 4th digit gives "1234 " with the cursor at 5, and the 8th gives "1234 5678 "
                // at 10. The setText call fires this callback again with count equal to the whole
                // new length, so that pass falls through. Inserts of more than one character are
                // left as entered.
                if (count == 1) {
                    if (s.length() == 4) {
                        edtCardNumber.setText(s + " ");
                        edtCardNumber.setSelection(5);
                    } else if (s.length() == 9) {
                        edtCardNumber.setText(s + " ");
                        edtCardNumber.setSelection(10);
                    } else if (s.length() == 14) {
                        edtCardNumber.setText(s + " ");
                        edtCardNumber.setSelection(15);
                    } else if (s.length() == 19) {
                        edtCardNumber.setText(s + " ");
                        edtCardNumber.setSelection(20);
                    } else if (s.length() == 24) {
                        edtCardNumber.setText(s);
                        edtCardNumber.setSelection(24);
                    }
                } else if (count == 0) {
                    if (s.length() == 4) {
                        edtCardNumber.setText(s.subSequence(0, s.length() - 1));
                        edtCardNumber.setSelection(3);
                    } else if (s.length() == 9) {
                        edtCardNumber.setText(s.subSequence(0, s.length() - 1));
                        edtCardNumber.setSelection(8);
                    } else if (s.length() == 14) {
                        edtCardNumber.setText(s.subSequence(0, s.length() - 1));
                        edtCardNumber.setSelection(13);
                    } else if (s.length() == 19) {
                        edtCardNumber.setText(s.subSequence(0, s.length() - 1));
                        edtCardNumber.setSelection(18);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Counts only the digits, with spaces removed, and needs at least 15; "1234 5678 9012 34"
     * holds 14 and is rejected. It runs midway through the request chain, so on rejection it also
     * closes the progress dialog and re-enables btnNext.
     */
    private boolean isValidCardId() {
        String cardId = edtCardNumber.getText().toString().trim().replace(" ", "");
        if (StringUtil.isEmpty(cardId)) {
            SendAlter("请填写正确的银行卡卡号");
            disDialog();
            btnNext.setClickable(true);
            return false;
        }
        if (StringUtil.isNotEmpty(cardId) && cardId.length() < 15) {
            SendAlter("请填写正确的银行卡卡号");
            disDialog();
            btnNext.setClickable(true);
            return false;
        }

        return true;
    }

    /**
     * Creates the progress dialog once and reuses it for each later request.
     */
    private void showDialog() {
        if (smallAnimDialog == null) {
            smallAnimDialog = new AtProgressDialog(this);
        }
        smallAnimDialog.showDialog();
    }

    private void disDialog() {
        if (smallAnimDialog != null) {
            smallAnimDialog.dismissDialog();
        }
    }

    /**
     * Builds the TN request from the pay type. The normal, supplement, H5 and v511 supplement
     * types send orderNo; balance sends rechargePackageId; owe sends only the common parameters
     * added after the switch.
     */
    private void getTNForCard() {
        String token = AppMMkvData.getUserMMKV().getToken();
        String url = "";
        HashMap<String, Object> parames = new HashMap<>();
        switch (PayListEnterActivity.autoPayType) {
            case "pay_type_normal":
            case "pay_type_supplement":
            case "pay_type_h5":
            case "pay_type_v511_pay_type_supplement":
                url = "trans/v7/getTransTn";
                parames.put("orderNo", orderNo);
                break;
            case "pay_type_balance":
                url = "v42/getTransTn";
                parames.put("rechargePackageId", rechargePackageId);
                break;
            case "pry_type_owe":
                url = "v46/getTransTn";
                break;
        }
        parames.put("token", token);
        parames.put("source", "8");
        parames.put("payKind", PayListActivity.payKind);
        List<String> loadingArray = new ArrayList<>();
        loadingArray.add("all");
        // Blocks repeat taps while the chain runs; each failure path below, and go2AccountAuth at
        // the end, makes it clickable again.
        btnNext.setClickable(false);
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, url, parames, true,
                loadingArray, new HttpReqCallback() {

                    @Override
                    public void onReLoadBtnClick() {

                    }

                    @Override
                    public void onResponse(String responseBody) {
                        TransTnResponse response = new TransTnResponse();
                        transTNFeed = new TransTNFeed();
                        // parseResponse fills the fresh transTNFeed, which the handler reads once
                        // this message arrives.
                        response.parseResponse(transTNFeed, responseBody);
                        if (transTNFeed.isSucessed()) {
                            MyLog.d("", "transTNFeed通过");
                            handler.sendEmptyMessage(HANDLER_GET_TRANS_TN_SUCCESS);
                        } else {
                            MyLog.d("", "transTNFeed失败");
                            handler.sendEmptyMessage(HANDLER_GET_TRANS_TN_FAILD);
                            // The alert is shown through the handler, while the button and the
                            // dialog are reset here directly.
                            btnNext.setClickable(true);
                            disDialog();
                        }
                    }

                    @Override
                    public void onErrorResponse() {
                        MyLog.d("", "transTNFeed过程错误");
                        btnNext.setClickable(true);
                        disDialog();
                    }

                });

    }

    /**
     * Shows a non-cancelable dialog whose single button closes it and calls payFinished. The
     * window layout is replaced only after show(), so the styled dialog's default content is
     * swapped for green_dialog.
     */
    public void sendAlter2(String str, String btnTitle) {
        AlertDialog dlg = new AlertDialog.Builder(PayNewCardActivity.this, R.style.myDialogStyles)
                .create();
        dlg.show();
        dlg.setCancelable(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.green_dialog);
        Button btn = window.findViewById(R.id.sure);
        btn.setText(btnTitle);
        TextView tv = window.findViewById(R.id.dialogtext);
        tv.setText(str);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dlg.dismiss();
                payFinished();
            }
        });
    }

    //支付成功，跳到下一页
    private void payFinished() {
        // Except for the balance and v511 supplement types, a completed payment opens the progress
        // screen for orderNo; the list screen and this screen are closed in both cases.
        if (!"pay_type_balance".equals(PayListEnterActivity.autoPayType) && !"pay_type_v511_pay_type_supplement".equals(PayListEnterActivity.autoPayType)) {
            Intent intent = new Intent();
            intent.putExtra("orderNo", orderNo);
            intent.setClass(this, BuyProgress4Activity.class);
            intent.setFlags(10086);
            startActivity(intent);
        }
        PayListActivity.finishInstance();
        PayNewCardActivity.this.finishInstance();
    }

    /**
     * Second request of the chain, run only after a successful TN response, so orderNo already
     * reflects any value taken from it.
     */
    private void queryCardInfo() {
        if (!isValidCardId()) {
            return;
        }
        String token = AppMMkvData.getUserMMKV().getToken();
        String cardId = edtCardNumber.getText().toString().trim().replace(" ", "");
        HashMap<String, Object> parames = new HashMap<String, Object>();
        String url = "trans/bill/queryCardInfo";
        parames.put("token", token);
        parames.put("orderNo", orderNo);
        parames.put("cardNo", cardId);
        parames.put("payKind", PayListActivity.payKind);
        List<String> loadingArray = new ArrayList<String>();
        loadingArray.add("all");
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, url, parames, true,
                loadingArray, new HttpReqCallback() {

                    @Override
                    public void onReLoadBtnClick() {

                    }

                    @Override
                    public void onResponse(String responseBody) {
                        CardInfoQueryResponse response = new CardInfoQueryResponse();
                        cardInfoFeed = new CardInfoFeed();
                        response.parseResponse(cardInfoFeed, responseBody);
                        // Success hands off to go2AccountAuth through the handler; failure shows
                        // the server's resMsg and restores the button and dialog.
                        if (cardInfoFeed.isSucessed()) {
                            MyLog.d("", "验证通过");
                            handler.sendEmptyMessage(HANDLER_CARD_QUERY_SUCCESS);
                        } else {
                            MyLog.d("", "验证失败");
                            handler.sendEmptyMessage(HANDLER_CARD_QUERY_FAILED);
                            btnNext.setClickable(true);
                            disDialog();
                        }
                    }

                    @Override
                    public void onErrorResponse() {
                        btnNext.setClickable(true);
                        disDialog();
                    }

                });
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.customerService:
                stH5Para h5Para = new stH5Para(GlobalUrlConfig.uKEY.ZZGD.name, GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG009), true);
                BannerViewTencentActivity.startThisAct(this, h5Para);
                break;
            case R.id.left_button:
                getBack();
                break;
            case R.id.btnNext:
                // Blank input is ignored silently; the stricter 15-digit check comes later, in
                // queryCardInfo.
                if (StringUtil.isEmpty(edtCardNumber.getText().toString().trim())) {
                    return;
                }
                // Hides the keyboard before the progress dialog appears, then starts the request
                // chain.
                CommonUtils.HideKeyboard(btnNext);
                showDialog();
                getTNForCard();
                break;
            case R.id.llMoreBankInfo:
                showMoreBankInfo();
                break;

            default:
                break;
        }
    }

    private void getBack() {
        this.finish();
    }

    /**
     * Shows the number with confirm and cancel buttons. Confirm asks for CALL_PHONE and, once
     * granted, closes the dialog and dials directly with ACTION_CALL. If the permission is
     * refused, nothing happens and the dialog stays open.
     */
    @Override
    public void PhoneAlter(final String str) {
        final AlertDialog dlg = new AlertDialog.Builder(PayNewCardActivity.this,
                R.style.myCusstomDialog)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.gphone_dialog);
        Button btn = window.findViewById(R.id.sure);
        Button btn1 = window.findViewById(R.id.cancle);
        TextView tv = window.findViewById(R.id.dialogtext);
        tv.setText(str);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AutoPermissionUtils utils = new AutoPermissionUtils(PayNewCardActivity.this);
                utils.requestGroupPermission(new AutoPermissionUtils.PermissionCallback() {
                    @Override
                    public void onSucessed() {
                        dlg.dismiss();
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + str));
                        startActivity(intent);
                    }

                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onEverReject() {

                    }
                }, "示例应用需要申请电话权限为您自动拨打电话,请您授权……", "android.permission.CALL_PHONE");
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Restores the button and dialog first, so every outcome leaves the screen usable. Card type
     * "0001" opens PayAccountAuthActivity and "0002" opens PayDcAccountAuthActivity, while an
     * invalid feed or any other type only ends the flow here. The extras mix fields from
     * cardInfoFeed and from the earlier transTNFeed.
     */
    private void go2AccountAuth() {
        btnNext.setClickable(true);
        disDialog();
        if (cardInfoFeed.isValid()) {
            if ("0001".equals(cardInfoFeed.cardInfo.cardType)
                    || "0002".equals(cardInfoFeed.cardInfo.cardType)) {

                Intent intent = new Intent(this, cardInfoFeed.cardInfo.cardType
                        .equals("0001") ? PayAccountAuthActivity.class
                        : PayDcAccountAuthActivity.class);
                intent.putExtra("bundle_pay_orderno", orderNo);
                intent.putExtra("bundle_pay_amount", transTNFeed.transTn.amount);
                intent.putExtra("bundle_pay_bankId", cardInfoFeed.cardInfo.bankId);
                intent.putExtra("bundle_pay_cardType", cardInfoFeed.cardInfo.cardType);
                intent.putExtra("bundle_pay_issuer", cardInfoFeed.cardInfo.issuer);
                intent.putExtra("bundle_pay_pan", cardInfoFeed.cardInfo.cardNo);
                intent.putExtra("bundle_pay_title", transTNFeed.transTn.payTitle);
                intent.putExtra("bundle_sms_validcodetip", cardInfoFeed.validCodeTip);
                intent.putExtra(PayNewCardActivity.BUNDLE_RECHARGE_PACKAGEID, rechargePackageId);
                startActivity(intent);
            }
        }
    }

    private void showMoreBankInfo() {
        AllH5UrlDefine.toWebViewAct(this, "支持银行列表", GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.SUPPORT_BANK_LIST_V2), true);
    }

    /**
     * Called by PayResultActivity and payFinished; it does nothing if no instance was created or
     * the reference was already cleared.
     */
    public static void finishInstance() {
        if (instance != null && null != instance.get()) {
            instance.get().finish();
        }
    }
}
