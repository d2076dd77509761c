package com.cytavel.allpay.paycomponent.model.contanst

/** Why an outside request to close the cashier (HelloAllPay.closeCashierDesk) failed. */
enum class CashierCloseError(val errorCode: Int, val errorMsg: String) {
    /** The cashier is paying and can't be closed. */
    STATUS_ERROR(-1, "支付中，无法关闭收银台"),

    /** No open cashier has these orders. */
    NOT_FOUND(-2, "未找到对应的收银台")
}
