/*
 * Provides two static entry points for third-party payment. The first asks the server for a
 * payment URL. The second hands pre-order parameters to a pay module chosen from a numeric channel
 * id. getAliUrl builds a request, runs the call on the IO scheduler and reports back to the
 * listener on the main thread. loadPayModule maps the channel id to a channel code, packs the
 * parameters into a Bundle under "preOrderInfo", attaches a listener adapter and calls doPay. Each
 * method records a tracking event right after starting its work, not when a result arrives. The
 * two methods share no state.
 */
package com.cytavel.allpay;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.cytavel.allpay.agentpay.HBAllPayModuleFactoryKt;
import com.cytavel.allpay.agentpay.base.BasePayModule;
import com.cytavel.allpay.agentpay.listener.IAllPayListener;
import com.cytavel.allpay.net.HelloAllPayNetClient;
import com.cytavel.allpay.net.PayComponetService;
import com.cytavel.allpay.paycomponent.listener.AggregateResultListener;
import com.cytavel.allpay.paycomponent.listener.ThirdPayRequestListener;
import com.cytavel.allpay.paycomponent.model.api.ThirdPaymentInfoRequest;
import com.cytavel.allpay.paycomponent.model.entity.ComponentData;
import com.cytavel.allpay.paycomponent.model.entity.CredentialData;
import com.cytavel.allpay.paycomponent.model.entity.PayTypeEnum;
import com.cytavel.allpay.paycomponent.model.entity.ThirdPaymentInfoResponse;
import com.cytavel.allpay.paycomponent.ubt.StandardCashierTrack;
import com.cytavel.networking.http.core.callback.ApiObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HBThirdPayManager {

    public static void getAliUrl(String businessType, String userNewId, String serialNumber, String thirdCode, ThirdPayRequestListener listener) {
        ThirdPaymentInfoRequest request = new ThirdPaymentInfoRequest();
        request.setBusinessType(businessType);
        request.setUserNewId(userNewId);
        request.setThirdCode(thirdCode);
        request.setSerialNumber(serialNumber);

        // The network call runs on an IO thread, and observeOn moves every listener callback onto
        // the Android main thread.
        HelloAllPayNetClient.INSTANCE.getService(PayComponetService.class).getAliUrl(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ThirdPaymentInfoResponse>() {
                    @Override
                    public void onApiSuccess(ThirdPaymentInfoResponse thirdPaymentInfoResponse) {
                        super.onApiSuccess(thirdPaymentInfoResponse);
                        // A null response or an empty URL reaches neither onSuccess nor onFail, so
                        // the caller gets no callback at all in that case.
                        if (thirdPaymentInfoResponse != null && !TextUtils.isEmpty(thirdPaymentInfoResponse.getUrl())) {
                            if (listener != null) {
                                listener.onSuccess(thirdPaymentInfoResponse.getUrl());
                            }
                        }
                    }

                    @Override
                    public void onApiFailed(int errorCode, String msg) {
                        super.onApiFailed(errorCode, msg);
                        if (listener != null) {
                            listener.onFail(errorCode, msg);
                        }
                    }

                    @Override
                    public void notLoginOrTokenInvalid() {
                        super.notLoginOrTokenInvalid();
                        if (listener != null) {
                            // A missing login or an invalid token is reported through the ordinary
                            // failure callback, using code -1002.
                            listener.onFail(-1002, "用户未登录");
                        }
                    }
                });
        StandardCashierTrack.trackPayFunc("Native", null, null, "HBThirdPayManagerGetAliUrl", null);
    }

    /**
     * The channel code defaults to ALI_PAY. Only id 1 selects WECHAT_PAY and only id 205 selects
     * WECHAT_MINI_PROGRAM, so an id such as 7 falls through to ALI_PAY.
     */
    public static void loadPayModule(Activity activity, int channelid, String params, AggregateResultListener aggregateResultListener) {

        String ChannelCode = PayTypeEnum.ALI_PAY.getChannelCode();
        if (channelid == 1) {
            ChannelCode = PayTypeEnum.WECHAT_PAY.getChannelCode();
        } else if (channelid == 205) {
            ChannelCode = PayTypeEnum.WECHAT_MINI_PROGRAM.getChannelCode();
        }
        BasePayModule basePayModule = HBAllPayModuleFactoryKt.getPayModule(activity, ChannelCode);
        // If no module exists for the channel code, the method returns silently: the listener is
        // never called and no tracking event is recorded.
        if (basePayModule == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // For the mini-program channel the params string goes into the bundle as is. Every other
        // channel wraps it in a CredentialData inside a Serializable ComponentData, which is the
        // shape HBCommonPayModule reads back.
        if (channelid == 205) {
            bundle.putString("preOrderInfo", params);
        } else {
            ComponentData componentData = new ComponentData();
            CredentialData c = new CredentialData();
            c.setParams(params);
            componentData.setCredential(c);
            bundle.putSerializable("preOrderInfo", componentData);

        }
        basePayModule.setPayParams(bundle);
        // Adapts the module's callbacks to AggregateResultListener. The success result string is
        // dropped, and the error code and message are passed through unchanged.
        basePayModule.setPayListener(new IAllPayListener() {
            @Override
            public void onSuccess(String result) {
                if (aggregateResultListener != null) {
                    aggregateResultListener.onSuccess();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (aggregateResultListener != null) {
                    aggregateResultListener.onFail(errorCode, errorMsg);
                }
            }
        });
        // doPay is called only after the params and the listener are set, so the module has both
        // before it starts.
        basePayModule.doPay();
        StandardCashierTrack.trackPayFunc("Native", null, null, "HBThirdPayManagerLoadPayModule", null);
    }


}
