/*
 * Converts an external-payment sign result code into the sign flow's own SignCommonError code.
 * Cancel and not-installed are matched, and every other value becomes OTHER_ERROR.
 */
package com.cytavel.allpay.sign.utils

import com.cytavel.allpay.sign.model.SignCommonError
import com.cytavel.paycommon.constant.TPSignResultCode

object SignErrorTransfer {

    /**
     * 外部支付转签约错误码
     */
    @JvmStatic
    fun tp2SignCommonError(tpErrorCode: Int):Int{
        return when(tpErrorCode){
            //用户取消
            TPSignResultCode.CANCEL.resultCode -> {
                SignCommonError.USER_CANCEL.code
            }
            //未安装APP
            TPSignResultCode.NOT_INSTALL.resultCode -> {
                SignCommonError.UNSUPPORTED_ERROR.code
            }
            else ->{
                // Unmatched codes, UNKNOWN among them, all collapse to OTHER_ERROR.
                SignCommonError.OTHER_ERROR.code
            }
        }
    }
}
