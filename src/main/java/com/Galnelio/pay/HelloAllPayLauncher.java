/*
 * Pays an order in two steps. payWithGoPay posts order and user identifiers to trade/pay/goPay to
 * get a payment voucher. launch then wraps that voucher in a single OrderInfoBean and opens the
 * AllPay checkout through HelloAllPay.createAllPay. The caller hears back through PayCallback: bad
 * input, a request error and an unsuccessful reply call onFail, and the checkout's own result
 * calls onSuccess or onFail. The reply handling after parsing is posted to the UI thread through
 * HandlerUtils. launch is public, so a caller that already holds a GoPayBean can skip the request.
 */
package com.Galnelio.pay;

import android.app.Activity;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.model.GoPayFeed;
import com.Galnelio.model.bean.GoPayBean;
import com.Galnelio.network.response.GoPayResponse;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.cytavel.allpay.HelloAllPay;
import com.cytavel.allpay.paycomponent.listener.PayResultDetailCallback;
import com.cytavel.allpay.paycomponent.model.entity.AllPayCoreModel;
import com.cytavel.allpay.paycomponent.model.entity.OrderInfoBean;
import com.cytavel.dbbundle.accessor.DBAccessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轻量 AllPay 入口：两段式下单后拉起收银台。
 */
public class HelloAllPayLauncher {
    /**
     * SYSTEM_CODE is sent with every goPay request. The other three are set on every checkout
     * model built in launch.
     */
    private static final String SYSTEM_CODE = "at02";
    private static final String ORDER_TYPE_NORMAL = "1";
    private static final String BUSINESS_TYPE = "40";
    private static final String BUSINESS_SCENE = "HELLO_CARRENTAL";

    public interface PayCallback {
        void onSuccess();
        /**
         * errorCode is -1 for failures raised in this class. Checkout failures pass on the code
         * from AllPay.
         */
        void onFail(int errorCode, String errorMessage);
    }

    public static void payWithGoPay(Activity activity, AutoHttpService service, String orderNo, String userNewId, PayCallback callback) {
        // This overload passes null payKind and goodsId, so orderNo must be non-empty to get past
        // the argument check.
        payWithGoPay(activity, service, orderNo, userNewId, null, null, callback);
    }

    public static void payWithGoPay(Activity activity,
                                    AutoHttpService service,
                                    String autoOrderNo,
                                    String userNewId,
                                    String payKind,
                                    String goodsId,
                                    PayCallback callback) {
        // The call is rejected only when all three identifiers are empty. For example, an empty
        // autoOrderNo with payKind "deposit" still goes ahead.
        boolean argsEmpty = (StringUtil.isEmpty(autoOrderNo) && StringUtil.isEmpty(payKind) && StringUtil.isEmpty(goodsId));
        if (activity == null || service == null || argsEmpty) {
            // This early failure is reported directly on the caller's thread, not posted.
            if (callback != null) {
                callback.onFail(-1, "支付参数为空");
            }
            return;
        }
        // An explicit userNewId wins. Otherwise the id comes from the user database, and it is
        // null when that lookup throws, in which case the key is left out.
        String resolvedUserNewId = StringUtil.isNotEmpty(userNewId) ? userNewId : safeUserNewId();
        HashMap<String, Object> params = new HashMap<>();
        // Empty optional values are left out of the map rather than sent as empty strings.
        if (StringUtil.isNotEmpty(autoOrderNo)) {
            params.put("autoOrderNo", autoOrderNo);
        }
        if (StringUtil.isNotEmpty(resolvedUserNewId)) {
            params.put("userNewId", resolvedUserNewId);
        }
        if (StringUtil.isNotEmpty(payKind)) {
            params.put("payKind", payKind);
        }
        if (StringUtil.isNotEmpty(goodsId)) {
            params.put("goodsId", goodsId);
        }
        params.put("systemCode", SYSTEM_CODE);
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        // A failed or errored request reports to callback through onFail. A successful one
        // reaches callback through launch.
        service.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "trade/pay/goPay", params, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                // The reply is parsed before posting, and only the branching and callbacks run on
                // the UI thread.
                final GoPayFeed feed = new GoPayResponse().parseResponse(new GoPayFeed(), response);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (feed.isSucessed()) {
                            // autoOrderNo may be empty here when paying by payKind. launch then
                            // uses "" as the order id.
                            launch(activity, autoOrderNo, feed.goPayBean, callback);
                        } else {
                            // The server message is shown and passed to onFail. When it is empty,
                            // both use "获取支付凭证失败" (failed to get payment voucher).
                            ToastUtil.show(StringUtil.isNotEmpty(feed.resMsg) ? feed.resMsg : "获取支付凭证失败");
                            if (callback != null) {
                                callback.onFail(-1, StringUtil.isNotEmpty(feed.resMsg) ? feed.resMsg : "获取支付凭证失败");
                            }
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                // A request error shows no toast and only posts onFail.
                if (callback != null) {
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(-1, "获取支付凭证失败");
                        }
                    });
                }
            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    /**
     * Catching Throwable turns any failure reading the user database into null.
     */
    private static String safeUserNewId() {
        try {
            return DBAccessor.getInstance().getUserDBAccessor().getUserNewId();
        } catch (Throwable ignore) {
            return null;
        }
    }

    public static void launch(Activity activity, String orderId, GoPayBean bean, PayCallback callback) {
        if (activity == null || bean == null) {
            if (callback != null) {
                callback.onFail(-1, "支付参数为空");
            }
            return;
        }
        OrderInfoBean order = new OrderInfoBean();
        // A null payAmount becomes "0", a null payNo becomes "" and a null orderId becomes "" in
        // the order bean.
        order.setAmount(bean.payAmount != null ? bean.payAmount : "0");
        order.setGuid(bean.payNo != null ? bean.payNo : "");
        order.setOrderId(orderId != null ? orderId : "");
        order.setBusinessType(BUSINESS_TYPE);
        order.setType(ORDER_TYPE_NORMAL);
        List<OrderInfoBean> list = new ArrayList<>();
        list.add(order);

        AllPayCoreModel model = new AllPayCoreModel();
        model.setBusinessType(BUSINESS_TYPE);
        model.setBusinessScene(BUSINESS_SCENE);
        model.setOrderInfoBean(list);
        model.setPayMoney(bean.payAmount);

        HelloAllPay.createAllPay(activity, model, new PayResultDetailCallback() {
            @Override
            public void onSuccess(Map<String, ?> map) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) {
                    callback.onFail(code, msg);
                }
            }
        });
    }

    /**
     * Values for the payKind argument of payWithGoPay, sent unchanged as the payKind request
     * parameter.
     */
    public static final String PAY_KIND_DEPOSIT = "deposit";
    public static final String PAY_KIND_COUPON = "couponSale";
    public static final String PAY_KIND_LONG_RENT_PLUS = "payLongRentPlusFee";

    public static final String PAY_KIND_RENT = "3";
    public static final String PAY_KIND_OWE = "owe";
    public static final String PAY_KIND_SUPPLEMENT = "backPay";
}
