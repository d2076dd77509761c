package com.cytavel.allpay.sign.model.entity

import java.io.Serializable

/** The compose (balance) channel of a withhold sign. */
class WithholdComposeInfo : Serializable {
    var channelCode: String? = null
}
