/*
 * Lets the user choose how to pay for an order, a balance top-up, an arrears charge or a
 * supplementary charge, then hands the payment to the matching SDK. onCreate reads the launch
 * extras, getData posts a request chosen by autoPayType, and the handler runs initPays on the main
 * thread to fill the header, the wallet row and PayListAdapter. Confirm turns the current
 * selection into a Pays entry, payMethodClicked maps it to a source code, and getTNForUPPay
 * fetches a transaction token whose result reaches the UnionPay, WeChat or Alipay launcher through
 * the handler. Completion and the leave dialog end in payFinished and finishInstance, which return
 * orderNo and isHasSup to the caller. orderNo, payKind, autoPayType and paysInfoFeed are static,
 * so the static helpers can read them and a newer instance overwrites them.
 */
package com.Galnelio.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.auto.wxapi.WXPayEntryActivity;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.GrowingIOUtil;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.permission.AutoPermissionUtils;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.framework.widget.my_span.MySpannableString;
import com.Galnelio.global_data.GlobalABTest;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.model.PaysInfoFeed;
import com.Galnelio.model.TransTNFeed;
import com.Galnelio.model.bean.AliPayResult;
import com.Galnelio.model.bean.HuaBeiAntcreditpayVo;
import com.Galnelio.model.bean.PayMethod;
import com.Galnelio.model.bean.Pays;
import com.Galnelio.model.bean.PaysInfo;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.PaysInfoResponse;
import com.Galnelio.network.response.TransTnResponse;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.FillHeight_ListView;
import com.Galnelio.widget.MyLog;
import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付方式选择页面：拉取支付方式列表，并发起钱包、银联、微信、支付宝及花呗支付
 */
public class PayListEnterActivity extends BaseActivity {
    /**
     * The four-argument startThisAct overload and the list overload launch with PAY_REQUEST_CODE.
     * Only startThisActWithScene uses PAY_REQUEST_CODE_NEW, so the caller's onActivityResult can
     * tell that entry apart.
     */
    public static final int PAY_REQUEST_CODE 		= 100;
    public static final int PAY_REQUEST_CODE_NEW	= 101;

    @ViewInject(R.id.rlHead)
    RelativeLayout rlHead;
    @ViewInject(R.id.title_back_g)
    private TextView title_back_g;

    @ViewInject(R.id.top_vertical_line)
    private View top_vertical_line;
    /**
     * 页面各个组件
     */
    @ViewInject(R.id.walletView)
    private LinearLayout walletView;
    @ViewInject(R.id.walletName)
    private TextView walletName;
    @ViewInject(R.id.walletIcon)
    private ImageView walletIcon;
    @ViewInject(R.id.walletDeductionTv)
    private TextView walletDeductionTv;
    @ViewInject(R.id.walletCheckBox)
    private CheckBox walletCheckBox;

    @ViewInject(R.id.tvPayHead)
    private TextView tvPayHead;
    @ViewInject(R.id.pay_listView)
    private FillHeight_ListView pay_listView;
    @ViewInject(R.id.confirmBt)
    private TextView confirmBt;

    @ViewInject(R.id.tvAmount)
    private TextView tvAmount;

    @ViewInject(R.id.tvIntro01)
    private TextView tvIntro01;
    @ViewInject(R.id.memAuditDepositInfoTv)
    private TextView memAuditDepositInfoTv;

    @ViewInject(R.id.rlHavePayMothed)
    private LinearLayout rlHavePayMothed;
    @ViewInject(R.id.rlHaveNoPayMethod)
    private RelativeLayout rlHaveNoPayMethod;
    @ViewInject(R.id.tvNoPayMethod)
    private TextView tvNoPayMethod;


    @ViewInject(R.id.payListHintTv)
    private TextView payListHintTv;

    /**
     * http请求
     */
    private AutoHttpService mAutoHttpService;
    /**
     * 代码解析跳转相关参数
     */
    private View parentView;
    /**
     * Points to the most recently created instance and is set in onCreate. finishInstance uses it
     * from static code and does nothing when no instance was created or the activity has been
     * collected.
     */
    private static WeakReference<PayListEnterActivity> instance;
    /**
     * These keys are written by the startThisAct family and read back in getArgument and getData.
     * The extras "payBalance", "totalBalance", "businessScene" and "goodsId" use literal keys
     * instead of constants.
     */
    public static final String BUNDLE_ORDERNO_INPUT 		= "bundle_orderno_input";
    public static final String BUNDLE_RECHARGE_PACKAGEID 	= "bundle_recharge_PackageId";
    public static final String AUTO_PAY_TYPE 				= "auto_pay_type";
    public static final String AUTO_PAY_SOURCE 				= "auto_pay_source";
    public static final String BUNDLE_ORDER_LIST			= "bundle_order_list";
    public static final String PERIODNUM                    = "periodNum";


    /**
     * 页面处理逻辑参数
     */
    public static final String RESULT_ORDERNO_KEY 			= "orderNo";
    /**
     * finishInstance puts these keys on the result Intent: the order number and the isHasSup flag
     * from the last pay-list response.
     */
    public static final String RESULT_ISHASSUP 				= "isHasSup";
    private String rechargePackageId  = "";
    /**
     * getArgument overwrites this default with the AUTO_PAY_TYPE extra. Its value picks the URL
     * and parameters in getData and getTNForUPPay, and it also drives the branches in payFinished,
     * onAliPayResult and gioSaveLog. The values it compares against are pay_type_normal,
     * pay_type_h5, pay_type_balance, pay_type_supplement, pay_type_v511_pay_type_supplement and
     * pry_type_owe, spelled exactly as they appear in the code.
     */
    public static String autoPayType  = "pay_type_normal";
    /**
     * postRequest in getTNForUPPay returns this id. The response callback logs it with the success
     * event of each payment channel.
     */
    private String requestId = "";

    /**
     * 支付方式 添加蚂蚁花呗参数
     */
    private String periodnum; //花呗分期的期数

    /**
     * These two values are filled only by the detailed startThisAct overload. They go to
     * WXPayEntryActivity and to BalanceResultActivity after a successful top-up.
     */
    private String payBalance;
    private String totalBalance;
    /**
     * Static so finishInstance and gioSaveLog can read it. getArgument sets it from the launch
     * extra, and initPays may replace it with the orderNo from the server for the v511 supplement
     * type.
     */
    private static String orderNo	  = "";
    /**
     * Copied from paysInfo whenever getData gets a response, and sent as the payKind parameter
     * with every token request.
     */
    public static String payKind 	  = "";
    /**
     * Replaced by each getData response. The confirm handler, getHuabeiData and the static
     * finishInstance all read it.
     */
    private static PaysInfoFeed paysInfoFeed;

    /**
     * Created in initPays only when the pays list is not empty; until then it stays null.
     * HuabeiClick and getHuabeiData call methods on it.
     */
    private PayListAdapter payListAdapter;
    /**
     * 与网络请求有关的参数
     */
    private TransTNFeed transTNFeed;

    /**
     * Created in onCreate before any request, because getTNForUPPay reads the chosen installment
     * count from it through getQS and getView hands it to the nested installment list.
     */
    private PayHuaBeiAdapter payHuaBeiAdapter;/* 花呗分期数据*/
    /**
     * Becomes true only when the "more" entry on a row is tapped. It never goes back to false, so
     * the entry hides for good once used.
     */
    private boolean isShowMorePayWays = false;//默认显示部分支付方式 展示更多则全部展示
    /**
     * selectedIndex, isSelectHuabei and huaBeiIndex are kept mutually exclusive. PayListClick
     * picks a list row and clears Huabei, while HuabeiClick and the installment callback pick
     * Huabei and reset selectedIndex to -1. The confirm handler reads all three to decide which
     * Pays to send.
     */
    private int selectedIndex = -1;//当前支付方式位置 默认-1
    private boolean isSelectHuabei = false;//默认不选择花呗
    /**
     * This is -1 when no installment is chosen. HuabeiClick sets it to 0, and the installment
     * adapter callback sets it to the index the user taps.
     */
    private int huaBeiIndex = -1;//花呗分期位置 默认-1

    /**
     * 获取交易流水号结果码
     */
    private static final int HANDLER_GET_WX_TRANS_TN_SUCCESS 	= 8;
    /**
     * The Alipay branch of getTNForUPPay has no failure code of its own. It posts
     * HANDLER_GET_UPPAY_TRANS_TN_FAILD, which shows the same dialogs as the UnionPay and WeChat
     * failures.
     */
    private static final int HANDLER_GET_WX_TRANS_TN_FAILD 		= 9;
    private static final int HANDLER_GET_UPPAY_TRANS_TN_SUCCESS = 10;
    private static final int HANDLER_GET_UPPAY_TRANS_TN_FAILD 	= 11;
    private static final int HANDLER_GET_ALIPY_TRANS_TN_SUCCESS = 12;
    /**
     * 支付方式列表获取成功
     */
    private static final int HANDLER_INIT_PAYLIST_SUCCESS 		= 1;
    /**
     * 支付宝支付结果码
     */
    private final static int SDK_PAY_FLAG 						= 14;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread. Network callbacks and the Alipay worker thread post here so that view and dialog
     * work runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every transaction-token case reads the transTNFeed field. getTNForUPPay assigns that
            // field before posting, so the message always sees the response that triggered it.
            switch (msg.what) {
                case HANDLER_INIT_PAYLIST_SUCCESS://获取支付方式列表之后初始化数据
                    initPays();
                    break;
                case HANDLER_GET_WX_TRANS_TN_SUCCESS://请求微信拉取支付
                    startWXForPay(transTNFeed);
                    break;
                case HANDLER_GET_WX_TRANS_TN_FAILD:
                    // When the server reports the order as already paid, sendAlter2 shows the
                    // message and its confirm ends the page through payFinished(false). Otherwise
                    // a plain dialog with no callback leaves the user on the page to try again.
                    if (transTNFeed.isPayed()) {
                        sendAlter2(transTNFeed.resMsg, "知道了");
                    } else {
                        V460DialogTool.showDialog(PayListEnterActivity.this, "", transTNFeed.resMsg, "知道了", "", null);
                    }
                    break;
                case HANDLER_GET_UPPAY_TRANS_TN_SUCCESS://请求银联返回交易流水号
                    startUPPay();
                    break;
                case HANDLER_GET_UPPAY_TRANS_TN_FAILD:
                    // This case also receives Alipay and Huabei token failures, because the Alipay
                    // branch of getTNForUPPay posts this code.
                    if (transTNFeed.isPayed()) {
                        sendAlter2(transTNFeed.resMsg, "知道了");
                    } else {
                        V460DialogTool.showDialog(PayListEnterActivity.this, "", transTNFeed.resMsg, "知道了", "", null);
                    }
                    break;
                case HANDLER_GET_ALIPY_TRANS_TN_SUCCESS://支付宝支付
                    // The token text is passed unchanged as the complete order string that the
                    // Alipay SDK expects.
                    gotoAliPay(transTNFeed.transTn.tn);
                    break;
                // msg.obj holds the result map that payV2 returned on the worker thread in
                // gotoAliPay.
                case SDK_PAY_FLAG: {//支付宝处理结果
                    onAliPayResult(msg);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
    * @Description 带花呗分期的支付
    * @Param periodNum  花呗分期数
    */
    public static void startThisAct(Activity mActivity, String orderNo, String type, String periodNum) {
        // A periodNum other than empty or "-1" makes getView preselect the matching Huabei
        // installment once, through getHuabeiDefault.
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_ORDERNO_INPUT, orderNo);
        intent.putExtra(AUTO_PAY_TYPE, type);
        intent.putExtra(PERIODNUM, periodNum);
        intent.setClass(mActivity, PayListEnterActivity.class);
        mActivity.startActivityForResult(intent, PAY_REQUEST_CODE);
    }

    /**
     * 带商品及场景的支付入口
     */
    public static void startThisActWithScene(Activity mActivity, String orderNo, String type, String periodNum,String businessScene,String goodsId) {
        // businessScene and goodsId travel as extras. getData and getTNForUPPay add them to the
        // request for the normal, h5 and supplement types, and only when they are non-empty.
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_ORDERNO_INPUT, orderNo);
        intent.putExtra(AUTO_PAY_TYPE, type);
        intent.putExtra(PERIODNUM, periodNum);
        intent.putExtra("businessScene", businessScene);
        intent.putExtra("goodsId", goodsId);
        intent.setClass(mActivity, PayListEnterActivity.class);
        mActivity.startActivityForResult(intent, PAY_REQUEST_CODE_NEW);
    }

    /**
     * 带详细支付信息的支付入口
     */
    public static void startThisAct(Activity mActivity, String orderNo, String payBalance, String totalBalance, String rechargePackageId, String type) {
        // rechargePackageId is sent only for pay_type_balance. payBalance and totalBalance reach
        // WXPayEntryActivity only when both are non-empty, and they are also shown by
        // toBalanceResult.
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_ORDERNO_INPUT, orderNo);
        intent.putExtra(BUNDLE_RECHARGE_PACKAGEID, rechargePackageId);
        intent.putExtra("payBalance", payBalance);
        intent.putExtra("totalBalance", totalBalance);
        intent.putExtra(AUTO_PAY_TYPE, type);
        intent.setClass(mActivity, PayListEnterActivity.class);
        mActivity.startActivityForResult(intent, PAY_REQUEST_CODE);
    }

    /**
     * 订单支付入口
     */
    public static void startThisAct(Activity mActivity, String orderNo, String type) {
        // Plain order entry that passes only the order number and the pay type.
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_ORDERNO_INPUT, orderNo);
        intent.putExtra(AUTO_PAY_TYPE, type);
        intent.setClass(mActivity, PayListEnterActivity.class);
        mActivity.startActivityForResult(intent, PAY_REQUEST_CODE);
    }

    /**
     * 支付前校验库存的支付入口
     */
    public static void startThisActWithCheck(final Activity mActivity, AutoHttpService autohttpService, String orderNo, String assetId, final String type) {
        // The activity opens only from the success path of the stock check. Any failed check
        // leaves the caller where it is, and only the code listed in checkStockBeforePay shows a
        // message.
        checkStockBeforePay(mActivity, autohttpService, orderNo, assetId, new Runnable() {
            @Override
            public void run() {
                startThisAct(mActivity, orderNo, type);
            }
        });
    }

    /**
     * GoPay支付入口
     */
    public static void startHelloPayWithCheck(final Activity mActivity, final AutoHttpService autohttpService, final String orderNo, final String assetId, HelloAllPayLauncher.PayCallback superCallback) {
        // Delegates with a null goodsId.
        startHelloPayWithCheck(mActivity, autohttpService, orderNo, assetId, null, superCallback);
    }

    /**
     * Runs the same stock check, but on success it goes to HelloAllPayLauncher.payWithGoPay
     * instead of opening this activity.
     */
    public static void startHelloPayWithCheck(final Activity mActivity, final AutoHttpService autohttpService, final String orderNo, final String assetId, String goodsId, final HelloAllPayLauncher.PayCallback superCallback) {
        checkStockBeforePay(mActivity, autohttpService, orderNo, assetId, new Runnable() {
            @Override
            public void run() {
                HelloAllPayLauncher.payWithGoPay(mActivity, autohttpService, orderNo, null, goodsId, null, superCallback);
            }
        });
    }

    /**
     * 支付前校验车库存
     */
    private static void checkStockBeforePay(Activity mActivity, AutoHttpService autohttpService, final String orderNo, String assetId, final Runnable runnable) {
        // Posts orderNo, assetId as "carNo" and the user token with no loading animation.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("orderNo", orderNo);
        params.put("carNo", assetId);
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        final Activity finalActivity = mActivity;
        List<String> codes = new ArrayList<String>(1);
        // The code added here is handed to postRequest and is the same code the failure branch
        // below turns into a dialog showing the server's resMsg.
        codes.add("710001");
        autohttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v65/order/pay/before/checkStock", params, true, codes, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                // Parsing and the follow-up move to the UI thread because the runnable may start
                // an activity and the failure path shows a dialog.
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseParser mParser = new BaseParser(response);
                        if (mParser.isSucessed()) {
                            if (runnable != null) runnable.run();
                        } else {
                            // Only this result code produces feedback, a logged event plus a
                            // one-button dialog. Other failure codes, as well as the empty
                            // onErrorResponse and onReLoadBtnClick, show nothing.
                            if (mParser.resCode.equals("710001")) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("orderNo", orderNo);
                                AtLog.w(13, 1000, map);
                                V460DialogTool.showDialog(
                                        finalActivity,
                                        new V460DialogTool.stTitleMsgData(null, null, mParser.resMsg),
                                        null,
                                        new V460DialogTool.stTwoBtnData("知道了", null),
                                        null);
                            }
                        }
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
            }

            @Override
            public void onErrorResponse() {
            }
        });
    }

    /**
     * 支付一条或多条主订单
     */
    public static void startThisAct(Activity mActivity, ArrayList<String> mArrayList,
                                    String type) {
        // The list of order numbers is read back only by getData for the
        // pay_type_v511_pay_type_supplement type, as orderNoList.
        Intent intent = new Intent();
        intent.putStringArrayListExtra(BUNDLE_ORDER_LIST, mArrayList);
        intent.putExtra(AUTO_PAY_TYPE, type);
        intent.setClass(mActivity, PayListEnterActivity.class);
        mActivity.startActivityForResult(intent, PAY_REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first so finishInstance reaches this instance even if a later step fails.
        instance = new WeakReference<>(this);
        // The layout is inflated by hand rather than by id so the same root view can be handed to
        // AutoHttpService below.
        parentView = LayoutInflater.from(PayListEnterActivity.this).inflate(R.layout.pay_list_enter_activity, null);
        setContentView(parentView);
        mAutoHttpService = new AutoHttpService(parentView);
        // Injection must follow setContentView. It binds the @ViewInject fields and the @OnClick
        // handler from the inflated layout.
        ViewUtils.inject(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);

        // The adapter has to exist before getData's response, since getView and getTNForUPPay both
        // use it.
        payHuaBeiAdapter = new PayHuaBeiAdapter(PayListEnterActivity.this);
        // getArgument must run before getData, because getData switches on autoPayType and reads
        // orderNo, rechargePackageId and the other launch extras.
        getArgument();
        getData();
    }

    /**
     * A missing extra is stored as null, which overwrites any value the static fields held from an
     * earlier instance.
     */
    private void getArgument() {
        Intent intent = getIntent();
        if (intent != null) {
            orderNo = intent.getStringExtra(BUNDLE_ORDERNO_INPUT);
            rechargePackageId = intent.getStringExtra(BUNDLE_RECHARGE_PACKAGEID);
            payBalance = intent.getStringExtra("payBalance");
            totalBalance = intent.getStringExtra("totalBalance");
            autoPayType = intent.getStringExtra(AUTO_PAY_TYPE);
            periodnum = intent.getStringExtra(PERIODNUM);
            //微信回调时使用
            WXPayEntryActivity.orderNo = orderNo;
            if (StringUtil.isNotEmpty(payBalance) && StringUtil.isNotEmpty(totalBalance)) {
                WXPayEntryActivity.payBalance = payBalance;
                WXPayEntryActivity.totalBalance = totalBalance;
            }
        }
    }

    /**
     * Runs on the main thread from HANDLER_INIT_PAYLIST_SUCCESS. It returns early with only the
     * top line hidden when the response did not parse into paysInfo.
     */
    private void initPays() {
        top_vertical_line.setVisibility(View.GONE);
        if (paysInfoFeed == null || paysInfoFeed.paysInfo == null) return;
        //支付补充 逻辑处理
        if (autoPayType.equals("pay_type_v511_pay_type_supplement") && StringUtil.isNotEmpty(paysInfoFeed.paysInfo.orderNo)) {
            // The v511 supplement type requests by a list of orders. This adopts the single
            // orderNo the server returns, so the token request and the returned result use it.
            orderNo = paysInfoFeed.paysInfo.orderNo;
        }
        //头部展示
        title_back_g.setText("选择支付方式");
        if (StringUtil.isNotEmpty(paysInfoFeed.paysInfo.payTitle))
            tvPayHead.setText(paysInfoFeed.paysInfo.payTitle);
        //金额展示
        if (StringUtil.isNotEmpty(paysInfoFeed.paysInfo.amount))
            tvAmount.setText(paysInfoFeed.paysInfo.amount);
        //详情展示
        if (StringUtil.isNotEmpty(paysInfoFeed.paysInfo.payMemo))
            tvIntro01.setText(paysInfoFeed.paysInfo.payMemo);
        // Builds text in which clickText is an underlined, green clickable span that links to
        // goUrl. With no info text, the view is hidden.
        if (StringUtil.isNotEmpty(paysInfoFeed.paysInfo.memAuditDepositVO.memAuditDepositInfoText)) {
            MySpannableString mySpannableString = new MySpannableString(paysInfoFeed.paysInfo.memAuditDepositVO.memAuditDepositInfoText);
            final int GREEN_COLOR = ContextCompat.getColor(PayListEnterActivity.this, R.color.green_renter);
            final String memAuditToDepositUrl = paysInfoFeed.paysInfo.memAuditDepositVO.goUrl;
            List<MySpannableString.MyClickableSpan> mySpansList = new ArrayList<>();
            MySpannableString.MyClickableSpan span1 = new MySpannableString.MyClickableSpan(
                    PayListEnterActivity.this,
                    this.paysInfoFeed.paysInfo.memAuditDepositVO.clickText,
                    memAuditToDepositUrl,
                    GREEN_COLOR);
            span1.enableIsUnderline();
            mySpansList.add(span1);
            mySpannableString.setText(memAuditDepositInfoTv, mySpansList);
            memAuditDepositInfoTv.setVisibility(View.VISIBLE);
        } else memAuditDepositInfoTv.setVisibility(View.GONE);
        // The two containers are mutually exclusive. With no pay method, only payMemo is shown in
        // the empty container.
        boolean isHavePayMethod = paysInfoFeed.paysInfo.havePayMothod();
        rlHavePayMothed.setVisibility(isHavePayMethod ? View.VISIBLE : View.GONE);
        rlHaveNoPayMethod.setVisibility(isHavePayMethod ? View.GONE : View.VISIBLE);
        if (isHavePayMethod) {// 获取钱包数据
            // The wallet row and its hint appear only when the wallet has a name. A missing icon
            // URL falls back to the local wallet drawable.
            if (StringUtil.isNotEmpty(paysInfoFeed.paysInfo.walletPayInfoVo.name)) {
                payListHintTv.setVisibility(View.VISIBLE);
                walletView.setVisibility(View.VISIBLE);
                if (StringUtil.isNotEmpty(paysInfoFeed.paysInfo.walletPayInfoVo.ico))
                    GlideUtils.loadImg(PayListEnterActivity.this, walletIcon,
                            AtzucheReleaseSwitch.checkImgUrl(paysInfoFeed.paysInfo.walletPayInfoVo.ico));
                else
                    walletIcon.setImageResource(R.drawable.wallet_pay_icon);
                walletName.setText(paysInfoFeed.paysInfo.walletPayInfoVo.name);
                walletDeductionTv.setText(paysInfoFeed.paysInfo.walletPayInfoVo.memo);
            } else {
                walletView.setVisibility(View.GONE);
                payListHintTv.setVisibility(View.GONE);
            }
            //显示支付方式列表
            if (paysInfoFeed.paysInfo.pays.size() > 0) {
                // When pays is empty, no adapter is set and payListAdapter stays null.
                payListAdapter = new PayListAdapter(paysInfoFeed.paysInfo);
                pay_listView.setAdapter(payListAdapter);
            }
        } else
            tvNoPayMethod.setText(paysInfoFeed.paysInfo.payMemo);
    }

    /**
     * tn is split into key=value pairs on "&" and then on "=". For example, "appId=a&prepayId=p"
     * gives a map with appId→a and prepayId→p. A pair without "=" throws, and the catch turns that
     * into null.
     */
    private PayReq getPayReqFromTN(TransTNFeed transTNFeed) {
        PayReq req = new PayReq();
        String tn = transTNFeed.transTn.tn;
        try {
            String[] tns = tn.split("&");
            Map<String, String> map = new HashMap<String, String>();

            for (int i = 0; i < tns.length; i++) {
                map.put(tns[i].split("=")[0], tns[i].split("=")[1]);
            }

            req.appId = map.get("appId");
            req.partnerId = map.get("partnerId");
            req.prepayId = map.get("prepayId");
            req.nonceStr = map.get("nonceStr");
            req.timeStamp = map.get("timeStamp");
            // packageValue and extData are fixed here and are not read from the token. Keys
            // missing from tn leave the matching fields null.
            req.packageValue = "Sign=WXPay";
            req.sign = map.get("sign");
            req.extData = "atzuche_pay"; // optional
        } catch (Exception e) {
            return null;
        }
        return req;
    }

    /**
     * The payment result does not come back here; the WeChat SDK delivers it to
     * WXPayEntryActivity.
     */
    private void startWXForPay(TransTNFeed transTNFeed) {
        if (transTNFeed == null) return;
        PayReq payRequest = getPayReqFromTN(transTNFeed);
        if (payRequest == null) {
            ToastUtil.show("微信支付参数错误");
            return;
        }
        IWXAPI msgApi = WXAPIFactory.createWXAPI(PayListEnterActivity.this, null);
        // The app is registered with the appId from the token before sendReq. When WeChat is not
        // installed, only a toast is shown.
        if (msgApi.isWXAppInstalled()) {
            msgApi.registerApp(payRequest.appId);
            msgApi.sendReq(payRequest);
            msgApi.getWXAppSupportAPI();
        } else {
            ToastUtil.show("请先安装微信");
        }
    }

    /**
     * gotoAliPay(调用支付宝支付)
     * @Description 请求支付宝APP支付，并把支付结果交给handler处理
     * @param payInfo 服务端返回的完整支付信息，需原样整体传入
     */
    public void gotoAliPay(final String payInfo) {

        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map
        // comes back to the main thread as SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayListEnterActivity.this);
                // true asks the SDK to show its own loading view while it works.
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Maps a chosen method to the source code for getTNForUPPay: unionpay→"1", alipay→"6", wx→"7",
     * huabeifenqi→"66". bill99 opens PayListActivity instead of requesting a token.
     */
    private void payMethodClicked(final Pays pays) {
        // Confirm passes null when neither a list row nor Huabei is chosen, so this branch pays
        // only from the wallet with source "0". It also checks the wallet box again before doing
        // so.
        if(pays == null) {//没有数据时,说明点击是免支付款时
            if (walletCheckBox.isChecked()) {
                getTNForUPPay("0");
            }
            return;
        }

        if ("bill99".equals(pays.code)) {//bill99 跳转PayListActivity支付
			AtLog.w(14, 149, null);
            // When isPop is set, the prompt text is shown first and the payment starts from the
            // dialog's confirm. Each branch below follows the same pattern.
            if (pays.isPop()) {
                sendAlterlisten(pays.getPopText(),"知道了", new alterListen() {
                    @Override
                    public void alterOnclick() {
                        // Clearing isPop on the shared Pays object means a later confirm on the
                        // same method skips the prompt.
                        pays.isPop="0";
                        PayListActivity.startThisAct(PayListEnterActivity.this, orderNo, rechargePackageId, paysInfoFeed.paysInfo.amount);
                    }
                },false);
            } else {
                PayListActivity.startThisAct(PayListEnterActivity.this, orderNo, rechargePackageId, paysInfoFeed.paysInfo.amount);
            }
        } else if ("unionpay".equals(pays.code)) {//银联支付
            if (pays.isPop()) {
                sendAlterlisten(pays.getPopText(),"知道了", new alterListen() {
                    @Override
                    public void alterOnclick() {
                        pays.isPop="0";
                        getTNForUPPay("1");
                    }
                },false);
            } else {
                getTNForUPPay("1");
            }
        } else if ("wx".equals(pays.code)) {//微信支付
            if (pays.isPop()) {
                sendAlterlisten(pays.getPopText(),"知道了", new alterListen() {
                    @Override
                    public void alterOnclick() {
                        pays.isPop="0";
                        getTNForUPPay("7");
                    }
                },false);
            } else {
                getTNForUPPay("7");
            }
        } else if ("alipay".equals(pays.code)) {//支付宝支付
            if (pays.isPop()) {
                sendAlterlisten(pays.getPopText(),"知道了", new alterListen() {
                    @Override
                    public void alterOnclick() {
                        pays.isPop="0";
                        getTNForUPPay("6");
                    }
                },false);
            } else {
                getTNForUPPay("6");
            }
        } else if ("huabeifenqi".equals(pays.code)) {//花呗
            if (pays.isPop()){
                sendAlterlisten(pays.getPopText(),"知道了",new alterListen() {
                    @Override
                    public void alterOnclick() {
                        pays.isPop="0";
                        getTNForUPPay("66");
                    }
                },false);
            }else {
                getTNForUPPay("66");
            }
        } else {
            // Any code not handled above only shows a toast and stays on the page.
            ToastUtil.show("暂不支持");
        }
    }

    /**
     * The cast is safe to suppress because gotoAliPay is the only sender of SDK_PAY_FLAG and
     * always puts the map returned by payV2 in obj.
     */
    @SuppressWarnings("unchecked")
    private void onAliPayResult(Message msg) {
        AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
        String resultStatus = payResult.getResultStatus();
        // The statuses match the existing comments. Pending or unknown results still finish the
        // page, but with success=false, so the caller gets a cancelled result.
        if (TextUtils.equals(resultStatus, "9000")) {//订单支付成功
            payFinished(true);
        } else if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {//正在处理中/结果未知
            // Only a balance top-up shows the SDK memo before finishing. Other pay types finish at
            // once.
            if ("pay_type_balance".equals(autoPayType)) {
                sendAlterlisten(payResult.getMemo(),"确定", new alterListen() {
                    @Override
                    public void alterOnclick() {
                        payFinished(false);
                    }
                },false);
            } else {
                payFinished(false);
            }
        } else {//订单支付失败
            // Any other status keeps the page open so the user can choose again.
            ToastUtil.show("支付失败");
        }
    }

    /**
     * 调用银联支付
     */
    private void startUPPay() {
        // Guards every step of the chain, since the handler may run after a failed parse left
        // transTn or tn null.
        if (transTNFeed == null || transTNFeed.transTn == null || transTNFeed.transTn.tn == null) return;
        try {
            //模式：01 - 测试环境  00 - 生产环境
            int payValue = UPPayAssistEx.startPay(this, null, null, transTNFeed.transTn.tn, AtzucheReleaseSwitch.getApplicationConfig().getPayMode());
            // startPay returns -1 when the UnionPay control is not installed. A thrown exception
            // leads to the same install prompt.
            if (payValue == -1) {// 应用未装银联支付控件，提醒安装
                UPPayAssistEx.installUPPayPlugin(this);
            }
        } catch (Exception e) {
            // 应用未装银联支付控件，提醒安装
            UPPayAssistEx.installUPPayPlugin(this);
        }
    }

    /**
     * 支付结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The UnionPay control reports its outcome here as the "pay_result" extra.
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.i("resultCode", resultCode + "");
        // Only RESULT_OK together with "success" completes the payment. Any other value, or a null
        // Intent, leaves the page open.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        String str = bundle.getString("pay_result");
        MyLog.i("Accccode = ", str);
        if (resultCode == RESULT_OK && "success".equals(str)) {
            payFinished(true);
        }
    }

    /**
    * @Description 获取交易流水号
     * @Param status ： 6:支付宝APP支付 7:微信支付 66:蚂蚁花呗 1:银联支付 0:免支付
    */
    private void getTNForUPPay(final String status) {
        // Requests the transaction token for the chosen source. The pay type picks the URL and its
        // extra parameters, and a type not listed below posts to an empty URL.
        String payUrL  = "";
        String token   = AppMMkvData.getUserMMKV().getToken();
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        switch (autoPayType){//支付类型
            // A top-up identifies itself by rechargePackageId and not by orderNo.
            case "pay_type_balance"://余额支付
                payUrL = "v42/getTransTn";
                params.put("rechargePackageId",rechargePackageId);
                break;
            case "pay_type_normal"://正常支付
            case "pay_type_supplement"://补充支付
            case "pay_type_v511_pay_type_supplement"://补充支付 511
            case "pay_type_h5"://下单完成后支付
                payUrL = "trans/v7/getTransTn";
                if (StringUtil.isNotEmpty(orderNo))
                    params.put("orderNo", orderNo);
                // getQS returns the chosen Huabei installment. The installment parameter is added
                // only when it is non-empty, so with no Huabei choice it is left out.
                if(payHuaBeiAdapter != null && StringUtil.isNotEmpty(payHuaBeiAdapter.getQS())){//花呗信息 是否分期 分期数
                    params.put("installment", payHuaBeiAdapter.getQS());
                }
                // The scene and goods extras are added only for the order-style types in this
                // group, matching getData.
                String businessScene = getIntent().getStringExtra("businessScene");
                String goodsId = getIntent().getStringExtra("goodsId");
                if (StringUtil.isNotEmpty(businessScene)) {
                    params.put("businessScene", businessScene);
                }
                if (StringUtil.isNotEmpty(goodsId)) {
                    params.put("goodsId", goodsId);
                }
                break;
            case "pry_type_owe"://订单欠款
                payUrL = "v46/getTransTn";
                break;
            // The pry_type_owe branch above and this default add no parameters beyond the common
            // ones below.
            default:
                payUrL = "";
                break;
        }
        // These three parameters are sent for every pay type. useWallet reflects the wallet box at
        // the moment confirm is pressed.
        params.put("useWallet",walletCheckBox.isChecked() ? "1" : "0");
        params.put("source",status);
        params.put("payKind",payKind);
        // HRA_SMALL_ANIM shows the small loading animation during the request.
        requestId = mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM,payUrL, params, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                TransTnResponse mTransTnResponse 	= new TransTnResponse();
                // The field is replaced before parsing, and the handler reads this field when it
                // gets the message.
                transTNFeed = new TransTNFeed();
                mTransTnResponse.parseResponse(transTNFeed, response);
                // This local map shadows the outer params and only carries requestId for the
                // logging calls.
                Map<String, String> params=new HashMap<>();
                params.put("requestId",requestId);
                // A goonPay of "0" means nothing is left to pay, for example when the wallet
                // covers it all. The page then completes as a success whatever the source, and
                // this check runs before any per-source branch.
                if (transTNFeed.transTn != null && "0".equals(transTNFeed.transTn.goonPay)) {
                    //无需继续支付,直接按支付成功处理
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            payFinished(true);
                        }
                    });
                }else if ("1".equals(status)) {//银联
                    // The channel branches post only message codes; the handler then acts on the
                    // stored transTNFeed.
                    if (transTNFeed.isSucessed()) {
                        MyLog.d("", "transTNFeed通过");
                        AtLog.w(14, 151, params);
                        handler.sendEmptyMessage(HANDLER_GET_UPPAY_TRANS_TN_SUCCESS);
                    } else {
                        MyLog.d("", "transTNFeed失败");
                        handler.sendEmptyMessage(HANDLER_GET_UPPAY_TRANS_TN_FAILD);
                    }
                } else if ("6".equals(status)||"66".equals(status)) {//支付宝
                    // Alipay and Huabei ("66") share one token flow and both open the Alipay SDK.
                    if (transTNFeed.isSucessed()) {
                        MyLog.d("", "transTNFeed通过");
						AtLog.w(14, 148, params);
                        handler.sendEmptyMessage(HANDLER_GET_ALIPY_TRANS_TN_SUCCESS);
                    } else {
                        MyLog.d("", "transTNFeed失败");
                        // The Alipay failure reuses the UnionPay failure message code.
                        handler.sendEmptyMessage(HANDLER_GET_UPPAY_TRANS_TN_FAILD);
                    }
                } else if ("7".equals(status)) {//微信
                    // A status of "0" (wallet only) with goonPay other than "0" matches none of
                    // these branches, so nothing further happens.
                    if (transTNFeed.isSucessed()) {
                        MyLog.d("", "transTNFeed通过");
						AtLog.w(14, 150, params);
                        handler.sendEmptyMessage(HANDLER_GET_WX_TRANS_TN_SUCCESS);
                    } else {
                        MyLog.d("", "transTNFeed失败");
                        handler.sendEmptyMessage(HANDLER_GET_WX_TRANS_TN_FAILD);
                    }
                }
            }

            @Override
            public void onReLoadBtnClick() {
            }

            // A failed request is only logged; the page stays as it was.
            @Override
            public void onErrorResponse() {
                MyLog.d("", "transTNFeed过程错误");
            }
        });
    }

    @OnClick({R.id.confirmBt, R.id.left_button, R.id.walletCoverCheckBoxView,
            R.id.walletView, R.id.customerService, R.id.customerService2})
    private void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.confirmBt://订单支付//检查传的订单信息
                // Confirm does nothing until getData has produced paysInfo.
                if (paysInfoFeed != null && paysInfoFeed.paysInfo != null) {
                    if(walletCheckBox.isChecked() || selectedIndex > -1 || isSelectHuabei) {
						// Wallet alone must cover the amount. amount is parsed as a decimal number,
						// so a value such as "12.50" is accepted.
						if(!isSelectHuabei && selectedIndex < 0){
							// For example, with a walletBalance of 10.0 and an amount of "12.50",
							// 10.0 < 12.5, so the toast shows and nothing is requested. With an
							// amount of "8", the wallet covers it and the code continues.
							if(paysInfoFeed.paysInfo.walletPayInfoVo.walletBalance < Double.parseDouble(paysInfoFeed.paysInfo.amount)){
								ToastUtil.show("余额不足请再选择其他支付方式补足");
								return;
							}
						}
                        Pays pays = null;
                        // A list row takes precedence, although the click handlers already keep
                        // selectedIndex and Huabei exclusive.
                        if(selectedIndex > -1){
                            pays = paysInfoFeed.paysInfo.pays.get(selectedIndex);
                        }else if(isSelectHuabei){
                            pays = paysInfoFeed.paysInfo.huabeiObj;
                        }
                        payMethodClicked(pays);
                    }else{
                        ToastUtil.show("请选择支付方式");
                    }
                }
                break;
            case R.id.left_button:
                getBack();
                break;
            // Both the wallet row and its cover view toggle the box. Huabei availability is then
            // fetched again, because getHuabeiData sends the wallet flag and balance with the
            // request.
            case R.id.walletView:
            case R.id.walletCoverCheckBoxView:
                walletCheckBox.setChecked(!walletCheckBox.isChecked());
                getHuabeiData();
                break;
            case R.id.customerService:
            case R.id.customerService2:
                // Opens the customer-service web page for the ZZGD_URL_PG009 key of
                // GlobalUrlConfig.
                BannerViewTencentActivity.startThisAct(PayListEnterActivity.this, new stH5Para(GlobalUrlConfig.uKEY.ZZGD.name, GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG009), true));
                break;
            default:
                break;
        }
    }

    /**
     * 支付完成回调
     * @param success true 成功  false 失败
     */
    private void payFinished(boolean success) {
        // The result page starts before finish so it is launched from a live activity. This
        // happens only for a successful balance top-up.
        if ("pay_type_balance".equals(autoPayType) && success) {//余额支付成功后 跳转充值结果展示页面
            toBalanceResult();
        }
        // finishInstance sets the result on the stored instance and finishes it. The finish() that
        // follows also covers this object when the weak reference is already empty.
        finishInstance(success);
        finish();
    }

    /**
     * 充值成功进行页面跳转
     */
    private void toBalanceResult() {
        // Passes the amounts from the launch extras and a fixed result code to
        // BalanceResultActivity.
        Intent intent = new Intent(PayListEnterActivity.this,BalanceResultActivity.class);
        intent.putExtra("bundle_pay_result_amount",payBalance);
        intent.putExtra("budle_pay_result_totalAmount",totalBalance);
        intent.putExtra("budle_pay_result_Code","000000");
        startActivity(intent);
    }

    /**
     * Loads the pay methods for the current pay type. The response replaces the static
     * paysInfoFeed, and initPays is then posted to the handler.
     */
    private void getData() {
        String payUrL = "";
        HashMap<String, Object> params = new HashMap<>();
        String goodsId      = getIntent().getStringExtra("goodsId");
        String businessScene= getIntent().getStringExtra("businessScene");
        //根据支付跳转的类型来决定 请求支付方式的接口 以及 参数的传入
        switch (autoPayType) {
            // Normal and h5 orders share the v31 endpoint with the supplement type. They differ
            // only in the "module" parameter that the supplement type adds.
            case "pay_type_normal"://订单支付
            case "pay_type_h5"://下单完成后支付
                payUrL = "v31/getTransPlatform";
                if (StringUtil.isNotEmpty(orderNo))
                    params.put("orderNo", orderNo);
                if (StringUtil.isNotEmpty(businessScene)) {
                    params.put("businessScene", businessScene);
                }
                if (StringUtil.isNotEmpty(goodsId)) {
                    params.put("goodsId", goodsId);
                }
                break;
            case "pay_type_balance"://余额充值
                payUrL = "v42/getTransPlatform";
                params.put("rechargePackageId",rechargePackageId);
                break;
            // The arrears type sends only the common terminal and token parameters.
            case "pry_type_owe"://订单欠款
                payUrL = "v46/getTransPlatform";
                break;
            case "pay_type_supplement"://支付补充
                payUrL = "v31/getTransPlatform";
                if (StringUtil.isNotEmpty(orderNo))
                    params.put("orderNo", orderNo);
                params.put("orderNo", orderNo);
                params.put("module", "transIncrement");
                if (StringUtil.isNotEmpty(businessScene)) {
                    params.put("businessScene", businessScene);
                }
                if (StringUtil.isNotEmpty(goodsId)) {
                    params.put("goodsId", goodsId);
                }
                break;
            // The v511 supplement sends the full order list from the launch Intent instead of a
            // single orderNo; initPays later reads the orderNo back from the response.
            case "pay_type_v511_pay_type_supplement"://支付补充
                payUrL = "v511/trans/supplement/goPay";
                params.put("orderNoList", getIntent().getStringArrayListExtra(BUNDLE_ORDER_LIST));
                break;
        }
        // These two parameters are added for every pay type, after the switch.
        params.put("terminal", "app");
        params.put("token", AppMMkvData.getUserMMKV().getToken(this));
        // HRA_BIG_ANIM shows the big loading animation during the request.
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM,payUrL, params, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                PaysInfoResponse mPaysInfoResponse = new PaysInfoResponse();
                // The feed is replaced even when parsing fails. initPays then returns early
                // because paysInfo is null.
                paysInfoFeed = new PaysInfoFeed();
                mPaysInfoResponse.parseResponse(paysInfoFeed, response);
                // payKind is copied before initPays runs, so a confirm made afterwards sends the
                // new value.
                if (paysInfoFeed.paysInfo != null) payKind = paysInfoFeed.paysInfo.payKind;
                MyLog.e("pay", "PayListEnterActivity success  " + paysInfoFeed);
                handler.sendEmptyMessage(HANDLER_INIT_PAYLIST_SUCCESS);
            }

            @Override
            public void onReLoadBtnClick() {
                // The reload button repeats the whole request with the same parameters.
                getData();
            }

            @Override
            public void onErrorResponse() {
                MyLog.d("pay", "PayListEnterActivity error");
            }
        });
    }

    public void sendAlter2(String mess, String btText) {
        // A one-button dialog; its confirm ends the page with a failed result.
        V460DialogTool.showDialog(this, "", mess, btText, "", new V460DialogTool.DialogOptCb() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // Reached only for already-paid orders from the token failure cases, so the caller
                // gets success=false.
                payFinished(false);
            }

            @Override
            public void onBack() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the leave dialog; the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getBack();
        }
        return false;
    }

    private void getBack() {
        // The leave confirmation, with its content style set before showing.
        V460DialogTool.stTitleMsgData msgData = new V460DialogTool.stTitleMsgData("", "", "支付尚未完成确定离开吗？");
        msgData.setContentStyle(0f, 17, ContextCompat.getColor(this, R.color.color_3c3c5a));
        // Confirm ends with success=false, and cancel or back keeps the page.
        V460DialogTool.showDialog(this, msgData, null, new V460DialogTool.stTwoBtnData("确定", "取消"), new V460DialogTool.DialogOptCb() {

            @Override
            public void onConfirm() {
                payFinished(false);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onBack() {
            }
        });
		// The event is logged each time the leave dialog is shown, whatever the user then chooses.
		AtLog.w(14, 152, null);
    }

    @Override
    public void PhoneAlter(final String phone) {
        // show() runs before the window content is replaced, so the custom layout is not
        // overwritten when the dialog builds its own view.
        final AlertDialog dlg = new AlertDialog.Builder(PayListEnterActivity.this, R.style.myCusstomDialog).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.gphone_dialog);
        Button sureBtn = window.findViewById(R.id.sure);
        Button cancleBtn = window.findViewById(R.id.cancle);
        TextView text = window.findViewById(R.id.dialogtext);
        text.setText(phone);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the CALL_PHONE permission and calls the number only when it is granted.
                // The dialog closes only on that path or through cancel.
                new AutoPermissionUtils(PayListEnterActivity.this).requestGroupPermission(new AutoPermissionUtils.PermissionCallback() {
                    @Override
                    public void onSucessed() {
                        dlg.dismiss();
                        // ACTION_CALL dials right away, which is why the CALL_PHONE permission is
                        // requested first.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }

                    @Override
                    public void onEverReject() {

                    }

                    @Override
                    public void onFailed() {

                    }
                }, "示例应用需要申请电话权限为您自动拨打电话,请您授权……", "android.permission.CALL_PHONE");
            }
        });
        // Cancel only closes the dialog.
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Binds paysInfo.pays rows and nests the Huabei entry and its installment list inside the
     * Alipay row. Selection lives in the activity fields, so every rebind redraws the checkboxes
     * from them.
     */
    private class PayListAdapter extends BaseAdapter {

        /**
         * The same PaysInfo object that paysInfoFeed held when initPays ran, so writes through
         * setHuabeiData are visible to the activity.
         */
        private PaysInfo paysInfo;

        public PayListAdapter(PaysInfo paysInfo) {
            this.paysInfo = paysInfo;
        }

        /**
         * Stores the refreshed Huabei data and redraws, which shows or hides the nested
         * installment list.
         */
        public void setHuabeiData(HuaBeiAntcreditpayVo huaBeiAntcreditpayVo) {
            paysInfo.huaBeiAntcreditpayVo = huaBeiAntcreditpayVo;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return paysInfo.pays.size();
        }

        @Override
        public Object getItem(int position) {
            return paysInfo.pays.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Views are reused, so every visible property, including checkboxes and visibilities, is
         * set again on each call.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A reused view already carries its ViewHolder as its tag. A new view is inflated, its
            // children are looked up once, and the holder is attached.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(PayListEnterActivity.this).inflate(R.layout.pays_info_item, null);
                holder = new ViewHolder();
                holder.convertView = convertView;
                holder.payModeHide_ll = convertView.findViewById(R.id.payModeHide_ll);
                holder.imgPayIcon = convertView.findViewById(R.id.imgPayIcon);
                holder.mCheckBox = convertView.findViewById(R.id.mCheckBox);
                holder.tvPayName = convertView.findViewById(R.id.tvPayName);
                holder.tvPayIntro = convertView.findViewById(R.id.tvPayIntro);
                holder.smallMemoText = convertView.findViewById(R.id.smallMemoText);
                holder.coverCheckBoxView = convertView.findViewById(R.id.coverCheckBoxView);
                holder.item_line = convertView.findViewById(R.id.item_line);
                holder.rootLinearLayout = convertView.findViewById(R.id.rootLinearLayout);
                holder.subPayView = convertView.findViewById(R.id.subPayView);
                holder.subimgPayIcon = convertView.findViewById(R.id.subimgPayIcon);
                holder.subarrowRight = convertView.findViewById(R.id.subarrowRight);
                holder.submCheckBox = convertView.findViewById(R.id.submCheckBox);
                holder.subcoverCheckBoxView = convertView.findViewById(R.id.subcoverCheckBoxView);
                holder.subtvPayName = convertView.findViewById(R.id.subtvPayName);
                holder.subtvPayIntro = convertView.findViewById(R.id.subtvPayIntro);
                holder.subsmallMemoText = convertView.findViewById(R.id.subsmallMemoText);
                holder.subListView = (FillHeight_ListView) convertView.findViewById(R.id.subListView);
                holder.remindText = convertView.findViewById(R.id.remindText);
                convertView.setTag(holder);
            }
            ArrayList<Pays> pays = paysInfo.pays;
            // Outside group A of the PK_PayList test, the WeChat row shows the "more" entry until
            // it is tapped. In all other cases the entry is hidden.
            if (!GlobalABTest.isTestA(GlobalABTest.emPageKeyOfABTest.PK_PayList) && "wx".equals(pays.get(position).code) && !isShowMorePayWays) {//AB测试 非A组时在微信项显示"更多支付方式"入口
                holder.payModeHide_ll.setVisibility(View.VISIBLE);
            } else {
                holder.payModeHide_ll.setVisibility(View.GONE);
            }
            // The Huabei block appears only on the Alipay row, and only when huabeiObj exists and
            // the installment list is non-empty. getHuabeiData's disabled branch stores an empty
            // value object instead.
            if ("alipay".equals(pays.get(position).code) && paysInfo.huabeiObj != null && paysInfo.huaBeiAntcreditpayVo.list.size() > 0) {//处理huabei支付方式 (跟支付宝列为一个布局展示)
                holder.item_line.setVisibility(View.VISIBLE);
                holder.subPayView.setVisibility(View.VISIBLE);
                holder.subListView.setVisibility(View.VISIBLE);
                holder.subtvPayName.setText(paysInfo.huabeiObj.name);
                holder.subtvPayIntro.setText(StringUtil.isNotEmpty(paysInfo.huabeiObj.memo) ? paysInfo.huabeiObj.memo : "");
                if (StringUtil.isNotEmpty(paysInfo.huabeiObj.smallMemo)) {
                    holder.subsmallMemoText.setText(paysInfo.huabeiObj.smallMemo);
                    holder.subsmallMemoText.setVisibility(View.VISIBLE);
                } else {
                    holder.subsmallMemoText.setVisibility(View.GONE);
                }
                if (StringUtil.isNotEmpty(paysInfo.huabeiObj.ico)) {
                    GlideUtils.loadImg(PayListEnterActivity.this, holder.subimgPayIcon, paysInfo.huabeiObj.ico);
                } else {
                    GlideUtils.loadImg(PayListEnterActivity.this, holder.subimgPayIcon, PayMethod.getPayIcon(paysInfo.huabeiObj.code));
                }
                holder.submCheckBox.setChecked(isSelectHuabei);
                holder.subPayView.setOnClickListener(new HuabeiClick(holder));
                holder.subcoverCheckBoxView.setOnClickListener(new HuabeiClick(holder));
                // The listener is registered again on every bind. An index of -1 from the
                // installment list deselects Huabei, and any other index selects it and clears the
                // list row.
                payHuaBeiAdapter.setHuaBeiData(paysInfo.huaBeiAntcreditpayVo, new PayHuaBeiAdapter.HuaBeifenqiListener() {
                    @Override
                    public void onSelectIndex(int index) {//花呗分期期数选择回调
                        huaBeiIndex = index;
                        isSelectHuabei = huaBeiIndex != -1;
                        selectedIndex = -1;
                        notifyDataSetChanged();
                    }
                });
                //处理花呗默认分期
                if (StringUtil.isNotEmpty(periodnum) && !"-1".equals(periodnum)) {//需要根据期数默认分期
                    // For example, a periodnum of "6" is turned into a list index by
                    // getHuabeiDefault, and an index inside the list preselects that installment
                    // and Huabei.
                    int index = paysInfoFeed.paysInfo.getHuabeiDefault(periodnum);
                    if (index > -1 && index < paysInfo.huaBeiAntcreditpayVo.list.size()) {
                        payHuaBeiAdapter.setCurSelIndex(index);
                        isSelectHuabei = true;
                    }
                    // Reset whether or not a match was found, so later rebinds do not override the
                    // user's choice.
                    periodnum = "-1"; //处理完默认分期,置为不需要默认分期
                }

                // The installment adapter is attached after its data and selection are set.
                holder.subListView.setAdapter(payHuaBeiAdapter);
            } else {
                holder.item_line.setVisibility(View.GONE);
                holder.subPayView.setVisibility(View.GONE);
                holder.subListView.setVisibility(View.GONE);
            }
            //常规
            holder.tvPayName.setText(pays.get(position).name);
            // The standard fields come from the row's own Pays entry. A missing icon URL falls
            // back to the local icon for the row's code.
            holder.tvPayIntro.setText(pays.get(position).memo);
            if (StringUtil.isNotEmpty(pays.get(position).smallMemo)) {
                holder.smallMemoText.setText(pays.get(position).smallMemo);
                holder.smallMemoText.setVisibility(View.VISIBLE);
            } else {
                holder.smallMemoText.setVisibility(View.GONE);
            }
            String imgUrl = pays.get(position).ico;
            if (StringUtil.isNotEmpty(imgUrl))
                GlideUtils.loadImg(PayListEnterActivity.this, holder.imgPayIcon, imgUrl);
            else
                GlideUtils.loadImg(PayListEnterActivity.this, holder.imgPayIcon, PayMethod.getPayIcon(pays.get(position).code));
            // Only the row at selectedIndex is checked; -1 leaves every row unchecked.
            holder.mCheckBox.setChecked(selectedIndex == position);
            holder.rootLinearLayout.setOnClickListener(new PayListClick(position));
            holder.coverCheckBoxView.setOnClickListener(new PayListClick(position));
            // Tapping the entry sets the flag for good and redraws, so the entry then hides on
            // every row.
            holder.payModeHide_ll.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    //点击更多支付方式之后 展示全部支付方式
                    isShowMorePayWays = true;
                    notifyDataSetChanged();
                }
            });
            // This runs after the Huabei block and decides item_line's final visibility. On the
            // Alipay row too, the divider shows only when content is non-empty.
            if (StringUtil.isNotEmpty(pays.get(position).content)) {
                holder.remindText.setText(pays.get(position).content);
                holder.item_line.setVisibility(View.VISIBLE);
                holder.remindText.setVisibility(View.VISIBLE);
            } else {
                holder.item_line.setVisibility(View.GONE);
                holder.remindText.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Holds the looked-up child views of one row. The sub fields belong to the nested Huabei
         * block.
         */
        class ViewHolder {
            View convertView;
            View payModeHide_ll;

            ImageView imgPayIcon;
            CheckBox mCheckBox;
            View coverCheckBoxView;
            TextView tvPayName;
            TextView tvPayIntro;
            TextView smallMemoText;//列表样式不一样

            View item_line;//列表样式不一样
            TextView remindText;//列表样式不一样

            View rootLinearLayout;//花呗是在加多一层布局(多一个id就多一个holder参数)

            //花呗
            View subPayView;//列表样式不一样
            ImageView subimgPayIcon;
            FrameLayout subarrowRight;
            CheckBox submCheckBox;
            View subcoverCheckBoxView;
            TextView subtvPayName;
            TextView subtvPayIntro;
            TextView subsmallMemoText;
            FillHeight_ListView subListView;//分期列表
        }

        /**
         * Each row and its cover view get their own listener bound to the row position.
         */
        private class PayListClick implements View.OnClickListener {

            private int position;

            public PayListClick(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing; there is no deselect on a
                // second tap.
                if (selectedIndex != position) {//避免点击相同支付方式 效果重复
                    selectedIndex = position;//当前选中的支付方式位置
                    isSelectHuabei = false;//默认不选择花呗
                    huaBeiIndex = -1;//花呗分期位置 默认-1
                    // The installment adapter is told too, so its own highlight clears with the
                    // Huabei selection.
                    payHuaBeiAdapter.setCurSelIndex(huaBeiIndex);
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Attached to both the Huabei row and its checkbox cover, and holds the holder so it can
         * update the checkbox directly.
         */
        private class HuabeiClick implements View.OnClickListener {
            private ViewHolder holder;

            public HuabeiClick(ViewHolder holder) {
                this.holder = holder;
            }

            @Override
            public void onClick(View v) {
                // Huabei cannot be deselected by tapping it again. Only a list row or a refresh in
                // getHuabeiData clears it.
                if (isSelectHuabei) return;
                // Past the early return isSelectHuabei was false, so these lines always select
                // Huabei and choose the first installment, index 0.
                isSelectHuabei = !isSelectHuabei;
                holder.submCheckBox.setChecked(isSelectHuabei);
                huaBeiIndex = isSelectHuabei ? 0 : -1;
                payHuaBeiAdapter.setCurSelIndex(huaBeiIndex);
                // The list row is cleared, and the redraw unchecks it.
                if (isSelectHuabei) {
                    selectedIndex = -1;
                    payListAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * Static so outside callers can close the page too. success maps to -1 and failure to 0, the
     * values of RESULT_OK and RESULT_CANCELED.
     */
    public static void finishInstance(boolean success) {
        if (instance != null && instance.get() != null) {
            // The analytics event is sent only for a success, and before the result is set.
            if (success) gioSaveLog();
            Intent intent = new Intent();
            intent.putExtra(RESULT_ORDERNO_KEY, orderNo);
            if(paysInfoFeed != null && paysInfoFeed.paysInfo != null) {
                intent.putExtra(RESULT_ISHASSUP, paysInfoFeed.paysInfo.isHasSup);
            }
            // isHasSup is added only when a pay-list response was parsed. orderNo is always added,
            // even when it is null.
            instance.get().setResult(success ? -1 : 0, intent);
            instance.get().finish();
        }
    }

    public static void gioSaveLog() {
        // Only normal and h5 order payments are reported. The empty fields are sent as they are,
        // and GrowingIOUtil gets the order number and this object.
        if ("pay_type_normal".equals(autoPayType) || "pay_type_h5".equals(autoPayType)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("orderId_var", orderNo);
                jsonObject.put("orderType_var", "");
                jsonObject.put("carId_var", "");
                jsonObject.put("taocanId_var", "");
                jsonObject.put("carBrand_var", "");
                jsonObject.put("carType_var", "");
                GrowingIOUtil.gioGetMoreOrderInfoAndLog(orderNo, "1", "orderPay", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //刷新（校验是否支持花呗支付）
    private void getHuabeiData() {
        // Nothing is requested when there is no named Huabei option.
        if (paysInfoFeed.paysInfo.huabeiObj == null || StringUtil.isEmpty(paysInfoFeed.paysInfo.huabeiObj.name))
            return;
        HashMap<String, Object> mparams = new HashMap<String, Object>();
        mparams.put("token", AppMMkvData.getUserMMKV().getToken());
        //支付金额，后台校验
        mparams.put("amount", paysInfoFeed.paysInfo.amount);
        // The server checks eligibility against the amount, the wallet balance and whether the
        // wallet is being deducted.
        mparams.put("walletBalance", paysInfoFeed.paysInfo.walletPayInfoVo.walletBalance);
        mparams.put("walletCheckFlag", walletCheckBox.isChecked() ? "1" : "0");
        // A GET with no loading animation; errors and reloads are ignored.
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v64/huabei/refresh/huaBeiDetail", mparams, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                BaseParser parser = new BaseParser(response);
                final HuaBeiAntcreditpayVo huaBeiAntcreditpayVo = new HuaBeiAntcreditpayVo();
                // The parsed data is built on the callback thread. Only the writes to shared state
                // and views move to the UI thread.
                huaBeiAntcreditpayVo.init(parser.resData);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a flag of "1" keeps the new data. Any other value stores an empty
                        // object and drops a current Huabei selection along with its installment
                        // highlight.
                        if ("1".equals(huaBeiAntcreditpayVo.huabeiEnableFlag)) {//蚂蚁花呗可以使用
                            paysInfoFeed.paysInfo.huaBeiAntcreditpayVo = huaBeiAntcreditpayVo;
                        } else {//蚂蚁花呗不可以使用
                            paysInfoFeed.paysInfo.huaBeiAntcreditpayVo = new HuaBeiAntcreditpayVo();
                            if (isSelectHuabei) {
                                isSelectHuabei = false;
                                huaBeiIndex = -1;
                                payHuaBeiAdapter.setCurSelIndex(huaBeiIndex);
                            }
                        }
                        // payListAdapter exists only when initPays found a non-empty pays list.
                        payListAdapter.setHuabeiData(paysInfoFeed.paysInfo.huaBeiAntcreditpayVo);
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {

            }

            @Override
            public void onErrorResponse() {

            }
        });
    }
}
