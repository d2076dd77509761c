package com.cytavel.allpay.base.model.entity

/** Why the cashier closed: reported with the page-out tracking. */
class CloseReasonModel {
    var success: Boolean = false
    var errorCode: Int? = null
    var errorMsg: String? = null
}
