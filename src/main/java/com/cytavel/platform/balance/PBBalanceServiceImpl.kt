/*
 * Turns a loose string-keyed map into typed OpenWAMParams and hands it to HBBalance, which opens
 * the WAM dialog. If the conversion yields null, the callback gets the parameter error and no
 * dialog opens.
 */
package com.cytavel.platform.balance

import android.app.Activity
import com.cytavel.platform.balance.model.entity.OpenWAMParams
import com.cytavel.platform.balance.model.error.WAMErrorTypes
import com.cytavel.platform.balance.service.PBBalanceService
import com.cytavel.platform.balance.service.callback.WAMCallback
import com.cytavel.allpay.utils.JsonUtils

/**
 * 余额服务
 */
class PBBalanceServiceImpl : PBBalanceService {

    /**
     * HBBalanceService的实现
     */
    override fun openWAMDialog(
        activity: Activity,
        params: Map<String, Any?>,
        callback: WAMCallback
    ) {
        // 去掉值为null的参数后再转换为OpenWAMParams
        val copy = LinkedHashMap<String, Any>()
        params.forEach {
            if (null != it.value)
                copy[it.key] = it.value!!
        }
        // The map goes out to JSON and back, so its keys land on OpenWAMParams fields. For
        // example, a map holding only null values becomes an empty object.
        val openWAMParams = JsonUtils.fromJson(JsonUtils.toJson(copy), OpenWAMParams::class.java)
        // On a null result, onOpenError gets PARAM_ERROR's code and message, and the method
        // returns before reaching HBBalance.
        if (null == openWAMParams) {
            callback.onOpenError(WAMErrorTypes.PARAM_ERROR.code, WAMErrorTypes.PARAM_ERROR.msg)
            return
        }
        HBBalance.openWAMDialog(
            activity,
            openWAMParams,
            callback
        )
    }

}
