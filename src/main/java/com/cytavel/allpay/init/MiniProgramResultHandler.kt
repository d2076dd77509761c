/*
 * Parses a JSON result string from a WeChat mini program and rebroadcasts it in the app through
 * LocalBroadcastManager. Three checks run in order: type "pay" and type "wxPayScoreConfirmJL" each
 * read a data object, and a non-empty lklOrderNo reads a result object. Each match sends its own
 * action with an int code extra and a string msg extra. Input that is null, empty or not valid
 * JSON sends nothing.
 */
package com.cytavel.allpay.init

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.json.JSONObject

class MiniProgramResultHandler {

    companion object {

        const val PAY_WX_MINI_PROGRAM_FINISH_ACTION = "com.cytavel.pay.wechat.miniprogram"

        //微信分间联支付确认模式
        const val WX_PAY_SCORE_CONFIRM_JL_ACTION = "com.cytavel.pay.wechat.payscoreconfirmjl"

        /**
         * 第三方小程序间联支付回调 action
         */
        const val PAY_WX_MINI_PROGRAM_TP_FINISH_ACTION = "com.cytavel.pay.wechat.thirdpartyminiprogram"

        fun handleResult(context: Context, resultStr: String?) {
            if (resultStr.isNullOrEmpty()) {
                return
            }

            // Invalid JSON only prints a stack trace and is dropped, so the caller gets neither a
            // broadcast nor an error.
            val json: JSONObject
            try {
                json = JSONObject(resultStr)
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }

            //付款结果
            val wxPayType = json.optString("type")

            if ("pay" == wxPayType) {
                // A missing data object returns from the whole method, which also skips the
                // lklOrderNo check below.
                val data = json.optJSONObject("data") ?: return

                // The code falls back to -1 when it is absent or not numeric, and a missing msg
                // falls back to a payment-failed message.
                val code = data.optInt("code", -1)
                val msg = data.optString("msg", "支付失败")

                val intent = Intent(PAY_WX_MINI_PROGRAM_FINISH_ACTION)
                intent.putExtra("code", code)
                intent.putExtra("msg", msg)
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(intent)

                Log.i("MiniProgramResult", "小程序间联支付结果：$code : $msg")
            }

            //分间联确认模式
            if("wxPayScoreConfirmJL" == wxPayType){
                val data = json.optJSONObject("data")?:return
                val code = data.optInt("code",-1)
                // Unlike the pay branch, a missing msg here becomes an empty string rather than a
                // failure text.
                val msg = data.optString("msg")?:""

                val intent = Intent(WX_PAY_SCORE_CONFIRM_JL_ACTION)
                intent.putExtra("code",code)
                intent.putExtra("msg",msg)
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(intent)
                Log.i("MiniProgramResult", "微信分间联确认模式 结果：$code : $msg")
            }

            //拉卡拉间联支付回调
            val lklOrderNo = json.optString("lklOrderNo")

            // This check runs even after a type match, so one payload that has both a type and an
            // lklOrderNo sends two broadcasts.
            if (!lklOrderNo.isNullOrEmpty()) {

                val result = json.optJSONObject("result") ?: return

                val code = result.optInt("code", -1)
                val msg = result.optString("message", "支付失败")

                val intent = Intent(PAY_WX_MINI_PROGRAM_TP_FINISH_ACTION)
                intent.putExtra("code", code)
                intent.putExtra("msg", msg)
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(intent)

                Log.i("MiniProgramResult", "拉卡拉间联支付结果：$code : $msg")
            }
        }

    }


}
