/*
 * Event sink for ad loading; each callback has an empty default, so a subclass overrides only the
 * events it needs, and a successful load hands over the Dialog.
 */
package com.cytavel.platform.balance.init.ads

import android.app.Dialog

abstract class BalanceAdInsertEventListener {

    /**
     * 加载成功
     */
    open fun onAdSuccessToLoad(dialog: Dialog) {}

    /**
     * 加载失败
     */
    open fun onAdFailedToLoad(errorCode: Int, message: String?) {}

    /**
     * 广告点击
     */
    open fun onAdClicked(clickAdapter: BalanceAdInfoAdapter?) {}

}
