package com.cytavel.thirdpartypay.listener

/** The result of a channel's unsign-detain page. */
abstract class UnSignDetainListener {
    abstract fun onSuccess()

    abstract fun onFailed(errorCode: Int, errorMsg: String)
}
