/*
 * Gives one entry point for opening the WAM dialog. Each call builds a new WAMComponent and passes
 * the activity, params and callback straight to it.
 */
package com.cytavel.platform.balance

import android.app.Activity
import com.cytavel.platform.balance.model.entity.OpenWAMParams
import com.cytavel.platform.balance.service.callback.WAMCallback
import com.cytavel.platform.balance.wam.WAMComponent

object HBBalance {

    fun openWAMDialog(
        activity: Activity,
        params: OpenWAMParams,
        callback: WAMCallback
    ) {
        WAMComponent().show(activity, params, callback)
    }
}
