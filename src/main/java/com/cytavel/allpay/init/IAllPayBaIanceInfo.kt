/*
 * Balance lookup that reports its result via IBalanceListener, not a return value.
 */
package com.cytavel.allpay.init

interface IAllPayBaIanceInfo {

    fun getBalance(listener: IBalanceListener)

}
