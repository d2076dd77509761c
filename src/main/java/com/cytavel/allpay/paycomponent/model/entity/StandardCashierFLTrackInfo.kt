package com.cytavel.allpay.paycomponent.model.entity

/** The standard cashier's flow-tracking ids and display times. */
class StandardCashierFLTrackInfo {
    var sessionId: String? = null
    var payProjectGuid: String? = null
    /** When showPayDialog was called */
    var apiEnterTime: Long = 0L
    /** When the sheet was last shown, 0 while hidden */
    var displayStartTime: Long = 0L
    /** Time shown before the last hide */
    var accumulatedDisplayTime: Long = 0L
}
