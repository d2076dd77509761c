package com.cytavel.platform.balance.util

import android.content.Intent

/**
 * A null intent gives null. An empty or absent extra falls back to the data URI query parameter
 * with the same key.
 */
internal fun Intent?.getStringKeyValue(key: String): String? {
    if (this == null) return null
    var value = this.getStringExtra(key)
    if (value.isNullOrEmpty()) {
        value = this.data?.getQueryParameter(key)
    }
    return value
}


internal fun Intent?.getIntKeyValue(key: String): Int? {
    if (this == null) return null
    var value: Int? = this.getIntExtra(key, Int.MIN_VALUE)
    // hasExtra tells a real MIN_VALUE apart from the default.
    if (value == Int.MIN_VALUE && !this.hasExtra(key)) {
        value = this.data?.getQueryParameter(key)?.toIntOrNull()
    }
    return value
}
