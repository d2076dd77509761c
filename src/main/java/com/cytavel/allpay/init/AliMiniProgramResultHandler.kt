/*
 * Turns a callback uri from an Alipay mini program into an app-local broadcast. It forwards the
 * uri only when the type parameter is "aliMiniProgramPayResult" and resultStatus is non-empty,
 * sending resultStatus as the only extra.
 */
package com.cytavel.allpay.init

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class AliMiniProgramResultHandler {

    companion object {

        const val PAY_ALI_MINI_PROGRAM_RESULT_ACTION = "com.cytavel.pay.alipay.miniprogram"

        fun handleResult(context: Context, uri: Uri) {
            val type = uri.getQueryParameter("type")
            val resultStatus = uri.getQueryParameter("resultStatus")

            // Any other uri, including one that lacks either parameter, is ignored without a
            // broadcast or a log entry.
            if ("aliMiniProgramPayResult" == type &&
                    !resultStatus.isNullOrEmpty()) {

                val intent = Intent(PAY_ALI_MINI_PROGRAM_RESULT_ACTION)
                intent.putExtra("resultStatus", resultStatus)
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(intent)

                Log.i("AliMiniProgramResult", "支付宝小程序间联支付结果：$resultStatus")
            }
        }
    }
}
