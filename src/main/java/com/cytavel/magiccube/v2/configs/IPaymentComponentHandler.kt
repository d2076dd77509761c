/*
 * Runs a payment from an Activity, reporting a non-null result map or a coded error.
 */
package com.cytavel.magiccube.v2.configs

import android.app.Activity

interface IPaymentComponentHandler {
    fun payment(
        activity: Activity,
        params: Map<String, Any>,
        success: (HashMap<String, Any>) -> Unit,
        error: (code: Int, message: String) -> Unit
    )
}
