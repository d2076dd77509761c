/*
 * Starts the web activities. Each function stores the caller's callback in the static
 * BalanceBaseWebActivity.callback and then starts the page with the url and title under the base
 * class's keys.
 */
package com.cytavel.platform.balance.web

import android.app.Activity
import android.content.Intent

object BalanceBaseWebStart {

    fun openPopWeb(
        activity: Activity,
        url: String,
        title: String?,
        containerHeight: Int,
        cornerRadius: Float,
        callback: BalanceBaseWebActivity.CallBack?
    ) {
        // This replaces any earlier callback, and passing null clears it; the pop variant also
        // sends containerHeight and cornerRadius extras.
        BalanceBaseWebActivity.callback = callback
        val intent = Intent(activity, BalanceWebPopActivity::class.java)
        intent.putExtra(BalanceBaseWebActivity.KEY_WEB_URL, url)
        intent.putExtra(BalanceBaseWebActivity.KEY_TITLE, title)
        intent.putExtra("cornerRadius", cornerRadius)
        intent.putExtra("containerHeight", containerHeight)
        activity.startActivity(intent)
    }

    /**
     * 在app中打开
     */
    fun openPageWeb(activity: Activity, url: String, title: String?, callback: BalanceBaseWebActivity.CallBack?) {
        BalanceBaseWebActivity.callback = callback
        val intent = Intent(activity, BalanceWebPageActivity::class.java)
        intent.putExtra(BalanceBaseWebActivity.KEY_WEB_URL, url)
        intent.putExtra(BalanceBaseWebActivity.KEY_TITLE, title)
        activity.startActivity(intent)
    }


}
