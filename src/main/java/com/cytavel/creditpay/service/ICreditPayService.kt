/*
 * Contract for opening credit pay with business details and passing the result string to onResult.
 */
package com.cytavel.creditpay.service

import android.content.Context

interface ICreditPayService {
    fun openCreditPay(
        context: Context, bizType: String, bizScene: String, businessInfo: String,
        onResult: (String) -> Unit, newUrl: String? = null
    )
}
