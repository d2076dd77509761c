package com.cytavel.allpay.sign.model.entity

/** The flow-tracking ids a sign-and-withhold run carries. */
class FLTrackInfo {
    var sessionId: String? = null
    var payProjectGuid: String? = null
}
