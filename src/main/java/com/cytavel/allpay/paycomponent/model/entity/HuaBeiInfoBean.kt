package com.cytavel.allpay.paycomponent.model.entity

import org.codehaus.jackson.annotate.JsonIgnoreProperties
import java.io.Serializable

/** 花呗分期: one instalment option of a channel. */
@JsonIgnoreProperties(ignoreUnknown = true)
class HuaBeiInfoBean : Serializable {
    /** 期数 */
    var fqNum: String? = null
    /** 商家承担手续费比例 */
    var fqSellerPercent: String? = null
    /** 本金加手续费 (每期) */
    var prinAndFee: String? = null
    /** 每期手续费 */
    var eachFee: String? = null
    /** "0": no fee */
    var hasFee: String? = null
    var selected: Boolean? = null

    /** The cashier's list reads and clears the choice under this name. */
    var isSelected: Boolean
        @JvmName("isSelectedFlag") get() = selected == true
        @JvmName("setSelectedFlag") set(value) {
            selected = value
        }
}
