/*
 * Channel open modes: monthly subscription shown with its UI, or run directly without UI.
 */
package com.cytavel.allpay.base.model

object ChannelOpenType {
    const val HELLO_MONTH = "HELLO_MONTH"// 包月展示UI的类型
    const val HELLO_MONTH_WITHOUT_UI = "HELLO_MONTH_WITHOUT_UI"// 不展示UI 直接执行包月
}
