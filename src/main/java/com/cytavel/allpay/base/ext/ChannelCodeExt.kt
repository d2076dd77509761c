/*
 * Null-safe check of whether a channel code equals one of the two balance pay channel codes.
 */
package com.cytavel.allpay.base.ext

import com.cytavel.allpay.paycomponent.model.entity.PayTypeEnum

/**
 * 是否为余额类支付渠道
 */
fun String?.isMatchesBalanceGroup(): Boolean {
    this ?: return false
    return this == PayTypeEnum.BALANCE_PAY.channelCode
        || this == PayTypeEnum.ALL_BALANCE_PAY.channelCode
}
