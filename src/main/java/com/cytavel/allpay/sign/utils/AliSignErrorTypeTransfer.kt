/*
 * Maps string status codes from the Alipay SDK to pairs of numeric code and user-facing message.
 * toSignError yields SignCommonError codes and toTpError yields TPSignResultCode codes. Both
 * handle the cancel and not-installed codes the same way and fall back to a generic error for any
 * other code.
 */
package com.cytavel.allpay.sign.utils

import android.util.Pair
import com.cytavel.allpay.sign.model.PFPErrorMsg
import com.cytavel.allpay.sign.model.SignCommonError
import com.cytavel.paycommon.constant.TPSignResultCode

object AliSignErrorTypeTransfer {

    /**
     * 签约状态码转唤端错误码
     */
    @JvmStatic
    fun toSignError(sdkErrorCode: String, sdkErrorMsg: String) :Pair<Int, String>{
        return when (sdkErrorCode) {
            "60001" ->{
                Pair(SignCommonError.USER_CANCEL.code, PFPErrorMsg.USER_CANCEL.message)
            }
            "5000" ->{
                // Only code "5000" passes the SDK's own message through, using the generic message
                // when that message is empty.
                Pair(SignCommonError.OTHER_ERROR.code, sdkErrorMsg.ifEmpty { PFPErrorMsg.OTHER.message })
            }
            "4001" ->{
                Pair(SignCommonError.UNSUPPORTED_ERROR.code, "未安装支付宝APP，请下载后重试")
            }
            else ->{
                Pair(SignCommonError.OTHER_ERROR.code, PFPErrorMsg.OTHER.message)
            }
        }
    }

    /**
     * 支付宝SDK状态码转外部签约错误码
     */
    @JvmStatic
    fun toTpError(sdkErrorCode: String) :Pair<Int, String>{
        // Unlike toSignError, "5000" has no case of its own here, so it lands in UNKNOWN with a
        // fixed message.
        return when (sdkErrorCode) {
            "60001" ->{
                Pair(TPSignResultCode.CANCEL.resultCode, TPSignResultCode.CANCEL.resultMsg)
            }
            "4001" ->{
                Pair(TPSignResultCode.NOT_INSTALL.resultCode, "未安装支付宝APP，请下载后重试")
            }
            else ->{
                Pair(TPSignResultCode.UNKNOWN.resultCode, TPSignResultCode.UNKNOWN.resultMsg)
            }
        }
    }
}
