/*
 * Runs a hybrid payment from a JSON order string. startPay parses the string into a
 * HybirdOrderBean and posts an OYO payment request built from its fields. On success it hands the
 * WeChat or Alipay data to a pay module chosen by channel code. Outcomes reach the optional
 * AggregateResultListener through onSuccess or onFail. Set the listener and payOrderData before
 * calling startPay.
 */
package com.cytavel.allpay.hybirdPay;

import android.app.Activity;
import android.os.Bundle;

import com.cytavel.allpay.agentpay.HBAllPayModuleFactoryKt;
import com.cytavel.allpay.agentpay.contanst.PayErrorTypes;
import com.cytavel.allpay.agentpay.base.BasePayModule;
import com.cytavel.allpay.agentpay.listener.IAllPayListener;
import com.cytavel.allpay.hybirdPay.model.api.OYOPaymentInfoRequest;
import com.cytavel.allpay.hybirdPay.model.entity.HybirdOrderBean;
import com.cytavel.allpay.hybirdPay.model.entity.PayOderInfoModel;
import com.cytavel.allpay.net.HelloAllPayNetClient;
import com.cytavel.allpay.net.PayComponetService;
import com.cytavel.allpay.paycomponent.listener.AggregateResultListener;
import com.cytavel.allpay.paycomponent.model.entity.ComponentData;
import com.cytavel.allpay.paycomponent.model.entity.CredentialData;
import com.cytavel.allpay.paycomponent.model.entity.PayTypeEnum;
import com.cytavel.allpay.paycomponent.ubt.StandardCashierTrack;
import com.cytavel.allpay.utils.JsonUtils;
import com.cytavel.networking.http.core.callback.ApiObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HBHybirdPayManager {
    /**
     * Pay type code that selects WeChat in gotoRealPay; any other code, PAYTYPE_ALI included,
     * takes the Alipay path.
     */
    private final String PAYTYPE_WX = "002";
    private final String PAYTYPE_ALI = "001";
    private AggregateResultListener aggregateResultListener = null;
    private Activity context;
    /**
     * JSON order text parsed by startPay; set it before calling startPay.
     */
    private String payOrderData = "";

    public HBHybirdPayManager(Activity activity) {
        this.context = activity;
    }

    public AggregateResultListener getAggregateResultListener() {
        return aggregateResultListener;
    }

    public void setAggregateResultListener(AggregateResultListener aggregateResultListener) {
        this.aggregateResultListener = aggregateResultListener;
    }

    public String getPayOrderData() {
        return payOrderData;
    }

    public void setPayOrderData(String payOrderData) {
        this.payOrderData = payOrderData;
    }

    /**
     * A parse that yields no bean, or a bean without order info, ends with PARAMS_ERROR. Request
     * errors end with the server's code and message, a login failure with -1002, and an exception
     * thrown here with -1 and its message. The request runs on the io scheduler and calls back on
     * the main thread, so gotoRealPay and the listener run on the UI thread.
     */
    public void startPay() {
        try {
            final HybirdOrderBean hybirdOrderBean = JsonUtils.fromJson(payOrderData, HybirdOrderBean.class);
            if (hybirdOrderBean == null) {
                if (aggregateResultListener != null) {
                    aggregateResultListener.onFail(PayErrorTypes.PARAMS_ERROR.getErrorCode(), PayErrorTypes.PARAMS_ERROR.getErrorMsg());
                }
                return;
            }
            PayOderInfoModel payOrderInfo = hybirdOrderBean.getPayOrderInfo();
            if (payOrderInfo == null) {
                if (aggregateResultListener != null) {
                    aggregateResultListener.onFail(PayErrorTypes.PARAMS_ERROR.getErrorCode(), PayErrorTypes.PARAMS_ERROR.getErrorMsg());
                }
                return;
            }
            String transactionSn = payOrderInfo.getTransactionSn();
            OYOPaymentInfoRequest request = new OYOPaymentInfoRequest();
            // The request pays the order's transactionSn, with the pay type, third-party code and
            // amount copied from the bean.
            request.setBusinessType("PAY");
            request.setPayType(hybirdOrderBean.getPayType());
            request.setThirdCode(hybirdOrderBean.getPaySource());
            request.setMoney(hybirdOrderBean.getPayNumbers());
            request.setTradeNo(transactionSn);
            HelloAllPayNetClient.INSTANCE.getService(PayComponetService.class).doOYOPay(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<Object>() {
                        @Override
                        public void onApiSuccess(Object bean) {
                            super.onApiSuccess(bean);
                            // The response body is not read; only the success of the OYO request
                            // lets the real payment start.
                            gotoRealPay(hybirdOrderBean);

                        }

                        @Override
                        public void onApiFailed(int code, String message) {
                            super.onApiFailed(code, message);
                            if (aggregateResultListener != null) {
                                aggregateResultListener.onFail(code, message);

                            }

                        }

                        @Override
                        public void notLoginOrTokenInvalid() {
                            super.notLoginOrTokenInvalid();
                            if (aggregateResultListener != null) {
                                aggregateResultListener.onFail(-1002, "用户未登录");
                            }
                        }
                    });
            // The tracking event is sent once the subscription is set up, before the request's
            // result is known.
            StandardCashierTrack.trackPayFunc("Native",null,null,"HBHybirdPayManagerStartPay",null);
        } catch (Exception e) {
            e.printStackTrace();
            if (aggregateResultListener != null) {
                aggregateResultListener.onFail(-1, e.getMessage());
            }
        }

    }

    /**
     * A null bean ends the payment without calling the listener.
     */
    private void gotoRealPay(HybirdOrderBean hybrid) {
        if (hybrid == null) {
            return;
        }
        if (PAYTYPE_WX.equals(hybrid.getPayType())) {
            try {
                // The WeChat data is serialized to JSON and passed as pay type 1; the Alipay data
                // is already a string and goes as pay type 2.
                String payData = JsonUtils.toJson(hybrid.getPayWXData());
                loadPayModule(context, 1, payData, aggregateResultListener);
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            loadPayModule(context, 2, hybrid.getPayAliData(), aggregateResultListener);
        }

    }

    /**
     * Maps payType to a channel code: 1 is WeChat, 205 is the WeChat mini program, and anything
     * else is Alipay. If the factory returns no module for that channel, the method returns
     * without calling the listener.
     */
    private static void loadPayModule(Activity context, int payType, String payData, final AggregateResultListener aggregateResultListener) {
        String channelCode = PayTypeEnum.ALI_PAY.getChannelCode();
        if (payType == 1) {
            channelCode = PayTypeEnum.WECHAT_PAY.getChannelCode();
        } else if (payType == 205) {
            channelCode = PayTypeEnum.WECHAT_MINI_PROGRAM.getChannelCode();
        }
        BasePayModule basePayModule = HBAllPayModuleFactoryKt.getPayModule(context, channelCode);
        if (basePayModule == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Mini program data goes into the bundle as a plain string. Other channels wrap it as the
        // credential params of a ComponentData, stored under the same preOrderInfo key.
        if (payType == 205) {
            bundle.putString("preOrderInfo", payData);
        } else {
            ComponentData componentInfo = new ComponentData();
            CredentialData credentialData = new CredentialData();
            credentialData.setParams(payData);
            componentInfo.setCredential(credentialData);
            bundle.putSerializable("preOrderInfo", componentInfo);
        }
        basePayModule.setPayParams(bundle);
        basePayModule.setPayListener(new IAllPayListener() {
            @Override
            public void onSuccess(String number) {
                if (aggregateResultListener != null) {
                    aggregateResultListener.onSuccess();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                if (aggregateResultListener != null) {
                    aggregateResultListener.onFail(errorCode, errorMessage);

                }
            }
        });
        // The params and listener are set before doPay, so the module has them when it pays.
        basePayModule.doPay();
    }

}
