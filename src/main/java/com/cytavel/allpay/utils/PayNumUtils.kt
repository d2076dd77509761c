package com.cytavel.allpay.utils

import java.math.BigDecimal

/** Amount strings: whether one is a number at all, and whether it is above zero. */
object PayNumUtils {
    @JvmStatic
    fun isLegalNum(num: String?): Boolean {
        if (num.isNullOrBlank()) return false
        return try {
            BigDecimal(num.trim())
            true
        } catch (e: NumberFormatException) {
            false
        }
    }

    @JvmStatic
    fun checkValidAmount(amount: String?): Boolean =
        isLegalNum(amount) && BigDecimal(amount!!.trim()).signum() > 0
}
