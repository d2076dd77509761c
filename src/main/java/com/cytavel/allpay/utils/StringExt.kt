/*
 * String helpers for parsing colors and normalizing amount text: one trims trailing fractional
 * zeros, the other pads or cuts the fraction to exactly two digits.
 */
package com.cytavel.allpay.utils

import android.graphics.Color

 /**
  * Any string that Color.parseColor rejects returns the default, which is black unless one is
  * passed.
  */
 fun String.parseColor(defaultColor: Int = Color.BLACK): Int {
    return try {
        Color.parseColor(this)
    } catch (e: Exception) {
        defaultColor
    }
}

/**
 * Delegates to the zero-stripping form; no config is read here.
 */
fun String.formatAmountByConfig(): String {
    return formatAmountRemoveZeros()
}

/**
 * Works on the text alone and never parses a number: "12.500" becomes "12.5" and "3.00" becomes
 * "3", while blank or multi-dot input comes back unchanged and untrimmed.
 */
fun String.formatAmountRemoveZeros(): String {
    try {
        if (this.isBlank()) {
            return this  // 如果字符串为空或仅包含空白字符，返回原字符串
        }

        // 去除字符串两端的空白字符
        var trimmedAmount = this.trim()

        // 检查是否包含超过一个小数点
        if (trimmedAmount.count { it == '.' } > 1) {
            return this  // 如果包含多个小数点，返回原字符串
        }

        // 查找小数点的位置
        val decimalIndex = trimmedAmount.indexOf('.')

        // 如果没有小数点，返回去除空白后的字符串
        if (decimalIndex == -1) {
            return trimmedAmount
        }

        // 分割整数部分和小数部分
        val integerPart = trimmedAmount.substring(0, decimalIndex)
        val fractionalPart = trimmedAmount.substring(decimalIndex + 1)

        // 去除小数部分末尾的零
        val trimmedFractionalPart = fractionalPart.trimEnd('0')

        // 重新组合整数部分和去除末尾零的小数部分
        return if (trimmedFractionalPart.isEmpty()) {
            // 如果去除零后小数部分为空，返回整数部分
            integerPart
        } else {
            // 否则，返回整数部分和小数部分的组合
            "$integerPart.$trimmedFractionalPart"
        }
    } catch (e: Exception) {
        return this
    }
}

 /**
  * Truncates rather than rounds: "1.239" gives "1.23", "5" gives "5.00" and "7.5" gives "7.50";
  * blank input or an exception gives "0.00".
  */
 fun String.formatAmount(): String {
    // 处理空字符串
    try {
        if (this.isBlank()) {
            return "0.00"
        }
        // 去除字符串两端的空白字符
        var trimmedAmount = this.trim()

        // 查找小数点的位置
        val decimalIndex = trimmedAmount.indexOf('.')

        // 如果没有小数点，添加 .00
        if (decimalIndex == -1) {
            return trimmedAmount + ".00"
        }

        // 分割整数部分和小数部分
        val integerPart = trimmedAmount.substring(0, decimalIndex)
        val fractionalPart = trimmedAmount.substring(decimalIndex + 1)

        // 处理小数部分
        return when {
            fractionalPart.isEmpty() -> integerPart + ".00"  // 如果没有小数部分，添加 .00
            fractionalPart.length == 1 -> integerPart + "." + fractionalPart + "0"  // 如果只有一位小数，添加一个 0
            fractionalPart.length == 2 -> integerPart + "." + fractionalPart  // 如果正好两位小数，保持不变
            else -> integerPart + "." + fractionalPart.substring(0, 2)  // 如果超过两位小数，截取前两位
        }
    } catch (e : Exception) {
        return  "0.00"
    }
}
