package com.cytavel.allpay.sign.model

/**
 * 签约/免押通用错误码, which the older per-flow enums (ZMFreezeError, BalanceSignError,
 * ZMPayAfterUseError) moved to.
 */
enum class SignCommonError(val code: Int) {
    NOT_LOGIN(103),
    TIMEOUT_ERROR(-1001),
    HAS_SIGN(-1002),
    USER_CANCEL(-1005),
    UNSUPPORTED_ERROR(-1006),
    OTHER_ERROR(-1004)
}
