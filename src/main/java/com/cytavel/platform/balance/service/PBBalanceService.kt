package com.cytavel.platform.balance.service

import android.app.Activity
import com.cytavel.platform.balance.service.callback.WAMCallback

/**
 * Entry point for showing the wallet deduction dialog; the outcome is reported through
 * WAMCallback.
 */
interface PBBalanceService {
    /**
     * 打开钱包抵扣弹窗
     * @param activity 页面引用
     * @param params 注册openWAMDialog方法时的格式
     * @param callback 打开后回调
     */
    fun openWAMDialog(activity: Activity, params: Map<String, Any?>, callback: WAMCallback)
}
