package com.cytavel.allpay.base.model

/**
 * 支付并签约按钮样式: no sign offer, one pay-and-sign button, or pay and pay-and-sign side by side.
 */
enum class SignStyleType {
    NONE,
    SINGLE_BTN,
    DOUBLE_BTN
}
