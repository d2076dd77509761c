/*
 * Bridges a JSON sign-and-pay request to HelloAllPay.payWithSign. The params are parsed into a
 * PayWithSignModelV2, and the listener's failure or success goes to the error or success callback
 * only while the calling activity is still alive.
 */
package com.cytavel.library_wkaotu.bridges

import android.app.Activity
import com.cytavel.allpay.HelloAllPay
import com.cytavel.allpay.paycomponent.listener.AggregateResultListener
import com.cytavel.allpay.paycomponent.model.entity.PayWithSignModelV2
import com.cytavel.magiccube.utils.ActivityUtils
import com.cytavel.magiccube.v2.configs.IPaymentAndSignComponentHandler
import com.cytavel.publicbundle.utils.JsonUtils
import org.json.JSONObject

class WKPayAndSignComponentHandler : IPaymentAndSignComponentHandler {
    override fun paymentAndSign(
        activity: Activity,
        params: JSONObject,
        success: (HashMap<String, Any>?) -> Unit,
        error: (Int, String) -> Unit
    ) {
        val payWithSignModel = JsonUtils.fromJson(params.toString(),PayWithSignModelV2::class.java)
        // If parsing yields null, error receives code -1 and the method returns before any payment
        // call is made.
        payWithSignModel ?: let {
            error.invoke(-1, "入参不可用")
            return
        }
        HelloAllPay.payWithSign(activity, payWithSignModel, object : AggregateResultListener {
            override fun onFail(code: Int, msg: String?) {
                if (!ActivityUtils.isActivityAlive(activity)) return
                error.invoke(code, msg ?: "")
            }

            override fun onSuccess() {
                if (!ActivityUtils.isActivityAlive(activity)) return
                // Success carries no result map, so callers always receive null here.
                success.invoke(null)
            }

        })
    }

    companion object {
        val instance: WKPayAndSignComponentHandler by lazy { WKPayAndSignComponentHandler() }
    }
}
