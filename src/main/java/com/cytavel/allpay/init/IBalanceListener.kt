/*
 * Receives a balance as a string, or a failure code and message.
 */
package com.cytavel.allpay.init

interface IBalanceListener {

    fun onSuccess(balance: String)

    fun onFail(code: Int, msg: String)

}
