package com.cytavel.allpay.base.ext

import com.cytavel.hiubt.event.BasePointUbtEvent
import com.cytavel.hiubt.event.BaseUbtEvent

/**
 * 扩展函数，用于向 BaseUbtEvent 添加非空字段。
 * @param key 字段的键。
 * @param value 字段的值，可空。
 */
fun BaseUbtEvent?.putNotEmpty(key: String, value: String?) {
    // Null and empty values are both skipped. A null event records nothing.
    if (value.isNullOrEmpty()) return
    this?.putBusinessInfo(key, value)
}
/**
 * 扩展函数，用于向 BasePointUbtEvent 添加非空字段。
 * @param key 字段的键。
 * @param value 字段的值，可空。
 */
fun BasePointUbtEvent?.putNotEmpty(key: String, value: String?) {
    if (value.isNullOrEmpty()) return
    this?.putBusinessInfo(key, value)
}
