/*
 * Base for host-supplied ad loading; the default loadAdDialog is empty, so without an override a
 * call has no effect.
 */
package com.cytavel.platform.balance.init.ads

import android.app.Activity

abstract class BalanceAdCallback {

    /**
     * 加载广告
     */
    open fun loadAdDialog(activity: Activity, adUnitId: String?, listener: BalanceAdInsertEventListener?) {}

}
