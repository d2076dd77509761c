/*
 * Holds an optional PayWithSignHandler that callers may leave unset (null).
 */
package com.cytavel.allpay.init

class PaySwitchConfig {
    /**
     * 返回值参考 PayWithSignHandler 实现方法
     */
    var payWithSignHandler: PayWithSignHandler? = null
}
