package com.cytavel.allpay.sign.model.entity

import java.io.Serializable

/**
 * Where a result's error came from (source: 0 local, 1 channel SDK, 2 gateway, 3 result query)
 * and the error as that source gave it.
 */
class ResultSourceInfo(
    var source: Int = 0,
    var errorCode: String? = null,
    var errorMsg: String? = null,
) : Serializable
