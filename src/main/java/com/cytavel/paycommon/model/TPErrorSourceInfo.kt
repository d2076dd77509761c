package com.cytavel.paycommon.model

/** Where a channel error came from (1: the SDK itself) and the SDK's own code and message. */
class TPErrorSourceInfo(
    var source: Int = 0,
    var errorCode: String? = null,
    var errorMsg: String? = null,
)
