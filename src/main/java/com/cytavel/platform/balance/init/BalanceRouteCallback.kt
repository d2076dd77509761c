/*
 * Host-implemented hook for in-app navigation to a url, where context and url may be null.
 */
package com.cytavel.platform.balance.init

import android.content.Context

/**
 *<pre>
 * 站内跳转回调
 *</pre>
 *
 */
interface BalanceRouteCallback {
    fun openPage(context: Context?, url: String?)
}
