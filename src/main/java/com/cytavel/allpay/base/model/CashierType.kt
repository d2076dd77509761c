/*
 * String constants naming the cashier display types: pre-receivable, standard, defaulter (late
 * payment) and inline.
 */
package com.cytavel.allpay.base.model

/**
 * 收银台展示类型
 */
object CashierType {

    /** 应收款 */
    const val PRE_CASHIER = "PreCashier"

    /** 标准应收款 */
    const val STANDARD_CASHIER = "StandardCashier"

    /** 滞纳款 */
    const val DEFAULTER_CASHIER = "DefaulterCashier"
    const val INLINE_CASHIER = "InlineCashier"

}
