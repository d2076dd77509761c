package com.cytavel.allpay.sign.model.entity

import java.io.Serializable

/** 解约挽留: the channel and the parameters its SDK's detain page takes. */
class UnSignDetainBean : Serializable {
    var signChannel: String? = null
    var params: String? = null
}
