/*
 * Success carries nothing; failure carries an integer code and a non-null message.
 */
package com.cytavel.allpay.sign

/**
 * 签约/免押结果回调
 */
interface OnSignResultListener {
    fun onSuccess()

    fun onFail(errorCode: Int, errorMsg: String)
}
