/*
 * Front for an activity's signing operations. Callers set the beans and the listener, then call a
 * start method; most of these hand the activity, the bean and the listener to a dedicated
 * performer. Pre-auth freeze and WeChat pay score confirmation are handled here instead. Freeze
 * first asks the server for freeze parameters while a loading dialog shows. Both then open
 * SignHelperActivity through goSign and relay its result to the listener. Every result path checks
 * for a null listener, and the freeze callbacks stop early once the activity is finishing or
 * destroyed.
 */
package com.cytavel.allpay.sign;

import android.app.Activity;
import android.text.TextUtils;

import com.cytavel.allpay.base.dialog.PayLoading;
import com.cytavel.allpay.base.net.PayBaseNetClient;
import com.cytavel.allpay.freeze.FreezeModel;
import com.cytavel.allpay.freeze.model.api.FreezeRequest;
import com.cytavel.allpay.freeze.model.api.FreezeResponse;
import com.cytavel.allpay.sign.activity.SignHelperActivity;
import com.cytavel.allpay.sign.core.APSOPerformer;
import com.cytavel.allpay.sign.core.BalanceSignPerformer;
import com.cytavel.allpay.sign.core.PfpSignPerformer;
import com.cytavel.allpay.sign.core.UnSignDetainPerformer;
import com.cytavel.allpay.sign.model.HBSignType;
import com.cytavel.allpay.sign.model.SignCommonError;
import com.cytavel.allpay.sign.model.WxPayScoreConfirmJLResultMessage;
import com.cytavel.allpay.sign.model.ZMFreezeErrorMsg;
import com.cytavel.allpay.sign.model.entity.CreateOrderOfZhiMaPayAfterUseBean;
import com.cytavel.allpay.sign.model.entity.SettleBalanceSignModel;
import com.cytavel.allpay.sign.model.entity.SignContractBean;
import com.cytavel.allpay.sign.model.entity.UnSignContractBean;
import com.cytavel.allpay.sign.model.entity.UnSignDetainBean;
import com.cytavel.allpay.sign.model.entity.WxPayScoreConfirmJLModel;
import com.cytavel.allpay.sign.net.PaySignService;
import com.cytavel.allpay.sign.ubt.HBSignTrack;
import com.cytavel.allpay.utils.JsonUtils;
import com.cytavel.networking.http.core.callback.ApiObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SignContractManager {

    public static int CODE_HAS_SIGNED = 2302;//已经签约
    public static int CODE_NEED_CONFIRM = 2305;//签约需要确认
    public static int CODE_SIGNED_SUCCESS = 2306;
    /**
     * Server code meaning the freeze is already authorised; preAuthFreeze treats it as success.
     */
    private static int CODE_HAS_AUTH_PRE_AUTH_FREEZE = 8001;

    /**
     * Kept as an Activity so the freeze callbacks can check isDestroyed and isFinishing; it is
     * also passed to every performer and to the sign helper.
     */
    private Activity context;
    private SignContractBean signContractBean;
    private UnSignContractBean unSignContractBean;
    private CreateOrderOfZhiMaPayAfterUseBean createOrderOfZmPau;// PAU签约&下单
    /**
     * Shared by every operation. Set it before starting one, because performers receive the value
     * current at call time.
     */
    private OnSignResultListener listener;
    /**
     * Created lazily on first show and reused for both loading styles.
     */
    private PayLoading payLoading;

    public SignContractManager(Activity context) {
        this.context = context;
    }

    public SignContractBean getSignContractBean() {
        return signContractBean;
    }

    public void setSignContractBean(SignContractBean signContractBean) {
        this.signContractBean = signContractBean;
    }

    public void setUnSignContractBean(UnSignContractBean unSignContractBean) {
        this.unSignContractBean = unSignContractBean;
    }

    public void setCreateOrderOfZmPau(CreateOrderOfZhiMaPayAfterUseBean createOrderOfZmPau) {
        this.createOrderOfZmPau = createOrderOfZmPau;
    }

    public OnSignResultListener getListener() {
        return listener;
    }

    public void setListener(OnSignResultListener listener) {
        this.listener = listener;
    }

    /**
     * Reads signContractBean at call time, so setSignContractBean must be called first.
     */
    public void startSign() {
        new PfpSignPerformer().startSign(context, signContractBean, listener);
    }

    /**
     * Reads unSignContractBean at call time, so setUnSignContractBean must be called first.
     */
    public void startUnSign() {
        new PfpSignPerformer().startUnSign(unSignContractBean, listener);
    }

    public void startUnSignDetain(UnSignDetainBean unSignDetainBean) {
        new UnSignDetainPerformer().startDetain(context, unSignDetainBean, listener);
    }

    public void startSettleBalanceSign(SettleBalanceSignModel model) {
        new BalanceSignPerformer().startSettleBalanceSign(context, model, listener);
    }

    /**
     * Reads createOrderOfZmPau at call time, so setCreateOrderOfZmPau must be called first.
     */
    public void createOrderOfZhiMaPayAfterUse() {
        new APSOPerformer().createOrderOfZhiMaPayAfterUse(context, createOrderOfZmPau, listener);
    }

    /**
     * Copies the voucher number, amounts, channel, freeze model, risk scheme and location codes
     * into a FreezeRequest. It then calls the freeze API on an IO thread and handles the result on
     * the main thread. On success, the returned freeze params start signing of type
     * PRE_AUTH_FREEZE, with freezeModel serialized as the data. Code 8001 reports success at once.
     * Any other failure reports the server code, using a default message when the server sent
     * none.
     */
    public void preAuthFreeze(FreezeModel freezeModel) {
        HBSignTrack.authFreezeCall(freezeModel);
        // The dialog is closed in each result callback, but only while the activity is still
        // alive.
        showLoading();
        String zmFreezeAgreementNo = freezeModel.getFreezeOrderVoucherNo();

        FreezeRequest request = new FreezeRequest();
        request.setFreezeOrderVoucherNo(zmFreezeAgreementNo);
        request.setFreezeAmount(freezeModel.getFreezeAmount());
        request.setChannelCode(freezeModel.getChannelCode());
        request.setFreezeModel(freezeModel.getFreezeModel());
        request.setRiskSchemeId(freezeModel.getRiskSchemeId());
        request.setFreezeExtraAmount(freezeModel.getFreezeExtraAmount());
        request.setCityCode(freezeModel.getCityCode());
        request.setAdCode(freezeModel.getAdCode());

        PayBaseNetClient.INSTANCE.getService(PaySignService.class).freeze(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiObserver<FreezeResponse>() {
                    @Override
                    public void onApiSuccess(FreezeResponse response) {
                        super.onApiSuccess(response);
                        // A finishing or destroyed activity cannot host the sign page or the
                        // dialog, so the result is dropped and the listener is not called.
                        if (context.isDestroyed() || context.isFinishing()) {
                            return;
                        }
                        closeLoading();
                        goSign(HBSignType.PRE_AUTH_FREEZE.getType(), response.getFreezeParams(), freezeModel);
                    }

                    @Override
                    public void onApiFailed(int code, String message) {
                        super.onApiFailed(code, message);
                        if (context.isDestroyed() || context.isFinishing()) {
                            return;
                        }
                        closeLoading();
                        // With 8001 there is nothing left to sign, so success is reported and
                        // tracked with result code 1.
                        if (CODE_HAS_AUTH_PRE_AUTH_FREEZE == code) {
                            if (null != listener) {
                                listener.onSuccess();
                            }
                            HBSignTrack.SignResultTrackBean signResultTrackBean = new HBSignTrack.SignResultTrackBean();
                            signResultTrackBean.setResultCode(1);
                            HBSignTrack.authFreezeResult(freezeModel, signResultTrackBean);
                        } else {
                            // An empty server message is replaced, so the listener always receives
                            // text.
                            if (TextUtils.isEmpty(message)) message = "签约失败";
                            if (null != listener) {
                                listener.onFail(code, message);
                            }
                            HBSignTrack.SignResultTrackBean signResultTrackBean = new HBSignTrack.SignResultTrackBean();
                            signResultTrackBean.setFailMsg(message);
                            signResultTrackBean.setResultCode(0);
                            HBSignTrack.authFreezeResult(freezeModel, signResultTrackBean);
                        }
                    }

                    @Override
                    public void notLoginOrTokenInvalid() {
                        super.notLoginOrTokenInvalid();
                        if (context.isDestroyed() || context.isFinishing()) {
                            return;
                        }
                        closeLoading();
                        if (null != listener) {
                            listener.onFail(SignCommonError.NOT_LOGIN.getCode(), ZMFreezeErrorMsg.NOT_LOGIN.getErrorMsg());
                        }
                        HBSignTrack.SignResultTrackBean signResultTrackBean = new HBSignTrack.SignResultTrackBean();
                        signResultTrackBean.setFailMsg(ZMFreezeErrorMsg.NOT_LOGIN.getErrorMsg());
                        signResultTrackBean.setResultCode(0);
                        HBSignTrack.authFreezeResult(freezeModel, signResultTrackBean);
                    }
                });
    }

    /**
     * Rejects an unavailable model with OTHER_ERROR before anything opens. Otherwise it starts
     * signing with empty params and the model as JSON data, then tracks the call.
     */
    public void wxPayScoreConfirmJL(WxPayScoreConfirmJLModel model) {

        if (!model.isAvailable()) {
            if (null != listener) {
                listener.onFail(SignCommonError.OTHER_ERROR.getCode(), WxPayScoreConfirmJLResultMessage.SIGN_FAIL.getMessage());
            }
            return;
        }

        goSign(HBSignType.WX_PAY_SCORE_CONFIRM_JL.getType(), "", model);
        HBSignTrack.wxPayScoreConfirmJLCall(model);
    }


    /**
     * 拉起签约页，结果回调给 listener
     *
     * @param type   见{@link HBSignType}
     * @param params signParams 签约要素，外层透传
     * @param data   数据，非 String 时转为 JSON String
     */
    private <T> void goSign(String type, String params, T data) {
        // Strings pass through unchanged, other objects go through JsonUtils, and null becomes an
        // empty string. For example, a WxPayScoreConfirmJLModel arrives as its JSON text.
        String dataStr = "";
        if (data instanceof String) {
            dataStr = (String) data;
        } else if (data != null) {
            dataStr = JsonUtils.toJson(data);
        }

        // Null params become empty, so the helper always receives a string.
        if (params == null) {
            params = "";
        }
        // The helper's result is relayed to the listener unchanged.
        SignHelperActivity.Companion.doHoldSign(context, type, params, dataStr, new SignHelperActivity.CallBack() {
            @Override
            public void onSuccess() {
                if (null != listener) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (null != listener) {
                    listener.onFail(code, msg);
                }
            }
        }, null, null);
    }

    /**
     * Does nothing when the activity is gone, and prints any exception instead of throwing it.
     */
    private void showHorizontalLoading(String msg) {
        try {
            if (null == context || context.isFinishing() || context.isDestroyed()) {
                return;
            }
            if (null == payLoading) {
                payLoading = new PayLoading(context);
            }
            payLoading.showHorizontalLoading(msg, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes only when a dialog was created earlier; any exception is printed.
     */
    private void closeHorizontalLoading() {
        try {
            if (context.isFinishing() || context.isDestroyed()) return;
            if (payLoading != null) payLoading.closeHorizontalLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same guards as showHorizontalLoading but the plain loading style; preAuthFreeze
     * uses this one.
     */
    private void showLoading() {
        try {
            if (null == context || context.isFinishing() || context.isDestroyed()) {
                return;
            }
            if (null == payLoading) {
                payLoading = new PayLoading(context);
            }
            payLoading.showLoading(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes only when a dialog was created earlier; any exception is printed instead of thrown.
     */
    private void closeLoading() {
        try {
            if (context.isFinishing() || context.isDestroyed()) return;
            if (payLoading != null) payLoading.closeLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
