/*
 * Guards against repeated opens. updateProgressIng sets inProgress, and the main thread clears it
 * 800 ms later, whatever the outcome of the open.
 */
package com.cytavel.platform.balance.wam

import android.os.Handler
import android.os.Looper

/**
 * 提现账户组件
 */
object WAMHolder {

    ////////////// 静态变量///////////////////


    private val handler = Handler(Looper.getMainLooper())

    /**
     * 提现账户更新是否进行中
     */
    var inProgress = false

    /**
     * 标记提现账号打开进行中
     */
    fun updateProgressIng() {
        inProgress = true
        handler.postDelayed({
            inProgress = false
        }, 800)
    }
}
