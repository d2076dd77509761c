/*
 * Opens the monthly-payment credit channel by loading ICreditPayService through HelloRouter and
 * passing the activity, type, scene and extra info to openCreditPay. The service's JSON reply is
 * parsed into a map. A result of "success" reports success with an empty map, and any other result
 * goes through mappingError to a failure code. A missing service gives NOT_IMPL, and an empty type
 * or scene gives PARAMS_ERROR before the service is called.
 */
package com.cytavel.allpay.base.open.module

import android.app.Activity
import com.cytavel.allpay.base.model.ChannelOpenErrorTypes
import com.cytavel.allpay.base.model.params.HBMonthlyParams
import com.cytavel.allpay.base.model.params.OpenChannelParams
import com.cytavel.allpay.base.open.callback.OpenChannelCallback
import com.cytavel.allpay.utils.AllPayLogger
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.allpay.utils.toStringMap
import com.cytavel.creditpay.service.ICreditPayService
import com.cytavel.router.HelloRouter
import org.codehaus.jackson.type.TypeReference

class HelloMonthOpenModule(activity: Activity) :

    BaseOpenModule<HBMonthlyParams>(activity) {

    var activity: Activity

    init {

        this.activity = activity
    }

    override fun doOpen(paramsJsonStr: String, callback: OpenChannelCallback) {
        // Must run first, because it fills mParams, which is read below.
        super.doOpen(paramsJsonStr, callback)

        val creditPayService = HelloRouter.loadService(ICreditPayService::class.java)
        if (creditPayService == null) {
            callbackFailed(ChannelOpenErrorTypes.NOT_IMPL.errorCode,ChannelOpenErrorTypes.NOT_IMPL.errorMsg)
            return
        }
        val bizType = mParams?.params?.bizType
        val bizScene = mParams?.params?.bizScene
        // Extra business info is optional; null is sent as an empty string.
        val extraData = mParams?.params?.businessInfo ?: ""
        if (bizType.isNullOrEmpty() || bizScene.isNullOrEmpty()) {
            callbackFailed(ChannelOpenErrorTypes.PARAMS_ERROR.errorCode,ChannelOpenErrorTypes.PARAMS_ERROR.errorMsg)
            return
        }
        creditPayService.openCreditPay(
            activity,
            bizType,
            bizScene,
            extraData,
            {
                val map = JsonUtils.fromJson(it, Map::class.java).toStringMap()
                // as? yields null when result is absent or not a string, and mappingError then
                // turns it into OTHER_ERROR.
                val result = map["result"] as? String
                val applyNo = map["applyNo"] as? String
                AllPayLogger.d("哈啰月付 openResult $it")

                if (result == "success") {
                    callbackSuccess(emptyMap())
                } else {

                    mappingError(result).let { error->
                        callbackFailed(error.first,error.second)
                    }
                }
            }
        )
    }

    /**
     * Example: "cancel" gives CANCEL, "opening" gives TIMEOUT, and anything else, including null,
     * gives OTHER_ERROR.
     */
    private fun mappingError(resultCode: String?) : Pair<Int,String>{

        when(resultCode){
            "cancel"-> return Pair(ChannelOpenErrorTypes.CANCEL.errorCode,ChannelOpenErrorTypes.CANCEL.errorMsg)
            "opening"-> return Pair(ChannelOpenErrorTypes.TIMEOUT.errorCode,ChannelOpenErrorTypes.TIMEOUT.errorMsg)
        }
        return Pair(ChannelOpenErrorTypes.OTHER_ERROR.errorCode,ChannelOpenErrorTypes.OTHER_ERROR.errorMsg)
    }

    /**
     * The anonymous TypeReference subclass carries the full generic type, so the nested params can
     * be decoded as HBMonthlyParams.
     */
    override fun innerParamsType(paramsJsonStr: String): OpenChannelParams<HBMonthlyParams> {
        return JsonUtils.fromJson(paramsJsonStr,object : TypeReference<OpenChannelParams<HBMonthlyParams>>(){})
    }

}
