/*
 * Settles a DCEP payment from the status already present in the preorder data. A status of
 * "success" or "fail", matched ignoring case, is reported directly. Any other status, including
 * null, falls through to polling the normal payment result.
 */
package com.cytavel.allpay.agentpay.common

import android.app.Activity
import android.os.Bundle
import com.cytavel.allpay.agentpay.base.BasePayModule
import com.cytavel.allpay.agentpay.contanst.PayErrorTypes
import com.cytavel.allpay.base.model.entity.FLResultInfo
import com.cytavel.allpay.paycomponent.model.entity.ComponentData

/**
 * Description:适用于通用DCEP支付
 */
class HbCommonDCEPPayModule(var activity: Activity) : BasePayModule(activity) {

    override fun startPay(bundle: Bundle?) {
        // If the bundle is missing or does not hold a ComponentData, the method returns without
        // invoking any callback.
        componentData = bundle?.getSerializable("preOrderInfo") as? ComponentData ?: return
        when {
            componentData?.status.equals("success", true) -> {
                callbackSuccess("SUCCESS")
            }
            componentData?.status.equals("fail", true) -> {
                // A null or empty payFailMsg is replaced by the generic message, while the raw
                // payFailMsg is still passed as the server message.
                val errorMsg = componentData?.payFailMsg.let {
                    if (it.isNullOrEmpty()) {
                        PayErrorTypes.TOKEN_OR_BALANCE_STATUS_FAILED.errorMsg
                    } else {
                        it
                    }
                }
                callbackFailed(
                    FLResultInfo.serverFailedExit(
                        "fail",
                        componentData?.payFailMsg,
                        PayErrorTypes.TOKEN_OR_BALANCE_STATUS_FAILED.errorCode,
                        errorMsg
                    )
                )
            }
            else -> {
                val channelCode = getChannelCodeByConfirmPay()
                pollingNormalPayResult(null, channelCode, channelCode)
            }
        }

    }

}
