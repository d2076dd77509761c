/*
 * Reads A/B values from the global initializer: abOpened falls back to true and abOpenedSpecific
 * to false when the initializer is null or the value is not a Boolean, and
 * abOpenedSpecificBasePage is true only when the value is a String containing the page key.
 */
@file:JvmName("CommonUtilKt")

package com.cytavel.library.lego.utils

import com.cytavel.library.lego.initializer

fun abOpened(key: String) = initializer?.getAb(key) as? Boolean ?: true

fun abOpenedSpecific(key: String) = initializer?.getAb(key) as? Boolean ?: false

fun abOpenedSpecificBasePage(key: String, pageKey: String?): Boolean {
    if (pageKey.isNullOrBlank()) {
        return false
    }
    return (initializer?.getAb(key) as? String)?.contains(pageKey) ?: false
}
