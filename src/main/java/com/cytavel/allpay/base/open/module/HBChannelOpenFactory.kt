/*
 * Maps a channel name to a new open module bound to the given activity; unknown names return null,
 * which HBChannelOpener reports as NOT_SUPPORT_CHANNEL.
 */
package com.cytavel.allpay.base.open.module

import android.app.Activity

object HBChannelOpenFactory {

    fun getChannelOpen(activity: Activity, type: String): BaseOpenModule<*>? {
        when (type) {
            "HELLO_MONTH" -> return HelloMonthOpenModule(
                activity
            )
            "HELLO_MONTH_WITHOUT_UI" -> return HelloMonthWithoutUIModule(
                activity
            )
        }
        return null
    }
}
