/*
 * Base class for wallet-deduction dialog callbacks; each hook is an empty default, so subclasses
 * override only the ones they need.
 */
package com.cytavel.platform.balance.service.callback

/**
 * 打开钱包抵扣dialog回调
 *
 */
abstract class WAMCallback {
    open fun onOpenError(code: Int, msg: String) {}
    open fun onOpenSuccess() {}

    /**
     * 点击关闭按钮回调
     * @param data 返回的参数
     */
    open fun onClose(data: Map<String, Any>) {}
}
