/*
 * Finishes a wallet-balance or token payment whose status the server has already put into the
 * component data. A "success" or "processing" status starts polling for the normal pay result. Any
 * other status, including an empty one, ends in a failure callback.
 */
package com.cytavel.allpay.agentpay.balance;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.cytavel.allpay.agentpay.base.BasePayModule;
import com.cytavel.allpay.agentpay.contanst.PayErrorTypes;
import com.cytavel.allpay.base.model.entity.FLResultInfo;
import com.cytavel.allpay.paycomponent.model.entity.ComponentData;

/**
 * 使用钱包余额或TOKEN支付
 */
public class HBBalancePayModule extends BasePayModule {
    public HBBalancePayModule(Activity hostAct) {
        super(hostAct);
    }

    @Override
    public void startPay(Bundle bundle) {
        // A null bundle, or a bundle without "preOrderInfo" data, returns without any callback.
        if (bundle == null) {
            return;
        }
        componentData = (ComponentData) bundle.getSerializable("preOrderInfo");
        if (componentData == null) {
            return;
        }
        String status = componentData.getStatus();
        if (TextUtils.isEmpty(status)) {
            onFail(status, componentData.getPayFailMsg());
            return;
        }
        // The comparison ignores case, so "PROCESSING" also starts polling.
        if (status.equalsIgnoreCase("success") ||
                status.equalsIgnoreCase("processing")) {
            pollingNormalPayResult(null, getChannelCodeByConfirmPay(), getChannelCodeByConfirmPay());
        } else {
            onFail(status, componentData.getPayFailMsg());
        }
    }

    /**
     * Only the user-facing message falls back to the default error text. The raw message is passed
     * on as given, possibly empty, and an empty status becomes "".
     */
    private void onFail(String status, String msg) {
        String errorMsg = msg;
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = PayErrorTypes.TOKEN_OR_BALANCE_STATUS_FAILED.getErrorMsg();
        }
        callbackFailed(FLResultInfo.serverFailedExit(TextUtils.isEmpty(status) ? "" : status, msg ,
                PayErrorTypes.TOKEN_OR_BALANCE_STATUS_FAILED.getErrorCode(), errorMsg));
    }
}
