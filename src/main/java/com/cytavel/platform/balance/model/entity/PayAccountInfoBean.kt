/*
 * Serializable pay-account record that keeps the displayed card number separate from the real
 * usable one, with every field defaulting to empty.
 */
package com.cytavel.platform.balance.model.entity

import java.io.Serializable

data class PayAccountInfoBean(
    var name: String? = "",//账户名
    var guid: String? = "",//账户ID
    //卡类型
    var bindingCardType: String = "",
    var unencryptedAccount: String? = "",//真实可用卡号
    var account: String? = "",//显示卡号
    var activityMsg: String? = "" //账户activity参数
) : Serializable
