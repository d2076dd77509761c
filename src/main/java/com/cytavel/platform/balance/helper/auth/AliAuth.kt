/*
 * Runs an Alipay authorization away from the caller's thread and reports the result to a listener
 * through a Handler. Each call to start launches a new thread that blocks in AuthTask.authV2. That
 * thread then posts the result map to AuthHandler in a Message tagged SDK_AUTH_FLAG. handleMessage
 * turns the map into an AliAuthResultModel and chooses success or fail from its status and code.
 * The handler is built with Handler() during construction, so AliAuth must be created on a thread
 * that has a Looper, and the callbacks run on that thread.
 */
package com.cytavel.platform.balance.helper.auth

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message
import com.alipay.sdk.app.AuthTask
import com.cytavel.platform.balance.util.toStringKeyAndValueMap
import java.lang.ref.WeakReference

/**
 *<pre>
 * 支付宝授权
 *</pre>
 *
 */
class AliAuth(private val activity: Activity, callback: OnAliPayAuthListener) {

    private var mAuthHandler: AuthHandler? = AuthHandler(activity, callback)

    fun start(authStr: String) {
        val authRunnable = Runnable {
            val authTask = AuthTask(activity)
            val authResult = authTask.authV2(authStr, true)
            val msg = Message()
            msg.what = SDK_AUTH_FLAG
            msg.obj = authResult
            mAuthHandler?.sendMessage(msg)
        }

        val authThread = Thread(authRunnable)
        authThread.start()
    }

    companion object {
        private const val SDK_AUTH_FLAG = 1002

        /**
         * 成功
         */
        private const val STATUS_SUCCESS = "9000"

        /**
         * 用户取消
         */
        private const val STATUS_USER_CANCEL = "6001"

        /**
         * code 成功
         */
        private const val RESULT_CODE_SUCCESS = "200"
    }


    private class AuthHandler(activity: Activity, private val callback: OnAliPayAuthListener) : Handler() {
        private val wr = WeakReference<Context>(activity)

        override fun handleMessage(msg: Message) {
            // Messages with any other what value are ignored.
            if (msg.what == SDK_AUTH_FLAG) {
                try {
                    // as? gives null instead of throwing when obj is not a Map.
                    val mapString = toStringKeyAndValueMap(msg.obj as? Map<*, *>)

                    val authResultModel = AliAuthResultModel(mapString, true)
                    val resultStatus = authResultModel.resultStatus
                    // 判断resultStatus为“9000”则代表授权成功
                    if (resultStatus == STATUS_SUCCESS) {
                        val authCode = authResultModel.authCode
                        // 授权成功
                        if (authResultModel.resultCode == RESULT_CODE_SUCCESS && !authCode.isNullOrEmpty()) {
                            // Success needs status 9000, resultCode 200 and a non-empty authCode;
                            // status 9000 with resultCode 500 goes to fail("-1", "授权失败") instead.
                            callback.success(authCode)
                        } else {
                            callback.fail("-1", "授权失败")
                        }
                    } else if (resultStatus == STATUS_USER_CANCEL) {
                        // 用户取消授权
                        callback.fail(STATUS_USER_CANCEL, "用户取消")
                    } else { // 判断resultStatus 为非“9000”则代表可能授权失败
                        // Any other status is passed through as the code, or "-1" when it is null
                        // or empty, with memo or "" as the message.
                        callback.fail(if (resultStatus.isNullOrEmpty()) "-1" else resultStatus, authResultModel.memo ?: "")
                    }
                } catch (e: Exception) {
                    // Any exception inside the try, including one thrown by the listener, is
                    // reported as fail("-1", "授权失败").
                    e.printStackTrace()
                    callback.fail("-1", "授权失败")
                }

            }
        }
    }

    interface OnAliPayAuthListener {
        fun success(authCode: String)
        fun fail(code: String, errorMsg: String)
    }
}
