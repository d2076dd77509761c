/*
 * Converts a map of payment parameters into an AllPayCoreModel, starts HelloAllPay.createAllPay,
 * and relays the outcome to the caller's callbacks. The whole map is serialized with fastjson and
 * parsed by JsonUtils, and payList is converted separately into OrderInfoBean items. Results reach
 * the callbacks only while the activity is alive.
 */
package com.cytavel.library_wkaotu.bridges

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.cytavel.allpay.HelloAllPay
import com.cytavel.allpay.paycomponent.listener.PayResultDetailCallback
import com.cytavel.allpay.paycomponent.model.entity.AllPayCoreModel
import com.cytavel.allpay.paycomponent.model.entity.OrderInfoBean
import com.cytavel.magiccube.utils.ActivityUtils
import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.configs.IPaymentComponentHandler
import com.cytavel.publicbundle.utils.JsonUtils

class WKPaymentComponentHandler : IPaymentComponentHandler {

    override fun payment(
        activity: Activity,
        params: Map<String, Any>,
        success: (HashMap<String, Any>) -> Unit,
        error: (code: Int, msg: String) -> Unit
    ) {
        val allPayModel = JsonUtils.fromJson(
            JSONObject.toJSONString(params),
            AllPayCoreModel::class.java
        )

        /// 传入的list需要转一下
        params["payList"]?.let {
            val payList =
                JsonUtils.fromJsonList(JSONObject.toJSONString(it), OrderInfoBean::class.java)
            // A null or empty list leaves whatever orderInfoBean the model already got from
            // parsing the full map.
            if (!payList.isNullOrEmpty()) {
                allPayModel.orderInfoBean = payList
            }
        }

        HelloAllPay.createAllPay(activity, allPayModel, object : PayResultDetailCallback() {


            override fun onFail(code: Int, msg: String) {
                // The base callback runs before the liveness check, so it sees every result even
                // after the activity is gone.
                super.onFail(code, msg)
                if (!ActivityUtils.isActivityAlive(activity)) return
                tryCatch {
                    error.invoke(code, msg)
                }
            }

            override fun onSuccess(data: Map<String, Any?>) {
                super.onSuccess(data)
                if (!ActivityUtils.isActivityAlive(activity)) return
                tryCatch {
                    val result = HashMap<String, Any>()
                    result["msg"] = "支付成功"
                    // The data key is added only for a non-empty map, while msg is set on every
                    // success.
                    if (data.isNotEmpty()) result["data"] = data
                    success.invoke(result)
                }
            }

        })
    }

    companion object {
        val instance: WKPaymentComponentHandler by lazy { WKPaymentComponentHandler() }
    }
}
