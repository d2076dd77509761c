/*
 * Starts a third-party unsign-detain flow. It maps the bean's signChannel to a sign type and then
 * to a platform type, asks HelloThirdPartySign for a platform object for that type, and forwards
 * the platform's result to the listener. Any failure before launch reports through listener.onFail
 * and returns without launching anything.
 */
package com.cytavel.allpay.sign.core

import android.app.Activity

import com.cytavel.allpay.sign.OnSignResultListener
import com.cytavel.allpay.sign.model.SignCommonError
import com.cytavel.allpay.sign.model.entity.UnSignDetainBean
import com.cytavel.allpay.sign.utils.SignErrorTransfer
import com.cytavel.allpay.sign.utils.SignPlatformTypeTransfer
import com.cytavel.allpay.sign.utils.SignTypeTransfer
import com.cytavel.thirdpartypay.HelloThirdPartySign
import com.cytavel.thirdpartypay.listener.UnSignDetainListener

/**
 * 解约挽留签约表现层
 *
 */
class UnSignDetainPerformer : BaseSignPerformer() {

    /**
     * 开始解约挽留
     */
    fun startDetain(activity: Activity?, detainBean: UnSignDetainBean, listener: OnSignResultListener?) {
        // A null activity fails at once with OTHER_ERROR, because both the platform lookup and the
        // launch need it.
        activity ?: run {
            listener?.onFail(SignCommonError.OTHER_ERROR.code, "挽留失败")
            return
        }
        val platformType = SignPlatformTypeTransfer.getPlatformType(SignTypeTransfer.getSignType(detainBean.signChannel))
        if (platformType.isNullOrEmpty()) {
            listener?.onFail(SignCommonError.UNSUPPORTED_ERROR.code, "暂不支持")
            return
        }
        val platform = HelloThirdPartySign.getPlatform(activity, platformType) ?: run {
            listener?.onFail(SignCommonError.UNSUPPORTED_ERROR.code, "暂不支持")
            return
        }
        // Results that arrive after the activity is finishing or destroyed are dropped, so the
        // listener can end up with no callback at all. Platform error codes are passed through
        // SignErrorTransfer.tp2SignCommonError before they reach the listener.
        platform.startUnSignDetain(activity, detainBean.params, object : UnSignDetainListener() {
            override fun onSuccess() {
                if (activity.isFinishing || activity.isDestroyed) return
                listener?.onSuccess()
            }

            override fun onFailed(errorCode: Int, errorMsg: String) {
                if (activity.isFinishing || activity.isDestroyed) return
                listener?.onFail(SignErrorTransfer.tp2SignCommonError(errorCode), errorMsg)
            }
        })
    }
}
