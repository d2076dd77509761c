package com.cytavel.platform.balance.model

/**
 * Withdraw status codes, grouped as the record tabs show them.
 */
object WithdrawStatus {
    // 提现中
    val STATUS_ING = arrayListOf(1)
    // 提现成功
    val STATUS_SUCCESS = arrayListOf(2)
    // 提现失败
    val STATUS_FAILED = arrayListOf(3)
}
