/*
 * Runs payment plus signing from an Activity, reporting a nullable result map or a coded error.
 */
package com.cytavel.magiccube.v2.configs

import android.app.Activity
import org.json.JSONObject

interface IPaymentAndSignComponentHandler {
    fun paymentAndSign(
        activity: Activity,
        params: JSONObject,
        success: (HashMap<String, Any>?) -> Unit,
        error: (code: Int, message: String) -> Unit
    )
}
