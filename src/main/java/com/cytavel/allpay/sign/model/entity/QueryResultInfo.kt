package com.cytavel.allpay.sign.model.entity

import java.io.Serializable

/** How often and how long the result was queried. */
class QueryResultInfo(
    var queryTimes: Int = 0,
    var queryDuration: Long = 0,
) : Serializable
