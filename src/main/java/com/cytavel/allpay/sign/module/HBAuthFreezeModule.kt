/*
 * Runs an Alipay pre-authorization freeze via PayTask on a worker thread and passes the outcome
 * through a Handler to the listener, then records a tracking event. The Handler is created during
 * initialization and bound to the Looper of the constructing thread, so all listener callbacks and
 * tracking run there rather than on the worker.
 */
package com.cytavel.allpay.sign.module

import android.app.Activity
import android.os.Message
import com.alipay.sdk.app.PayTask
import com.cytavel.allpay.freeze.FreezeModel
import com.cytavel.allpay.sign.model.SignCommonError
import com.cytavel.allpay.sign.model.ZMFreezeErrorMsg
import com.cytavel.allpay.sign.ubt.HBSignTrack
import com.cytavel.allpay.utils.JsonUtils

internal class HBAuthFreezeModule(activity: Activity) : BaseSignModule(activity) {

    companion object {
        /**
         * Message what value that marks a payV2 result; the handler ignores any other value.
         */
        private const val SDK_PAY_FLAG = 1
    }

    private var freezeModel: FreezeModel? = null

    override fun goSign(originRequest: String) {
        //解析
        freezeModel = JsonUtils.fromJson(originRequest, FreezeModel::class.java)
        //签约
        Thread(Runnable {
            // payV2 blocks until the user finishes, which is why it runs on a separate thread.
            val alipay = PayTask(activity)
            val result = alipay.payV2(data, true)
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }).start()
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the constructing thread's
     * Looper and messages are handled there.
     */
    private val mHandler: HBAuthFreezeModule.MyHandler = MyHandler(this)

    class MyHandler(private val model: HBAuthFreezeModule) : android.os.Handler() {

        override fun handleMessage(msg: android.os.Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    val obj = msg.obj
                    // A result that is not a map, or that has no string resultStatus, gives null
                    // and ends in the other-error branch.
                    val resultStatus = (obj as? Map<*, *>)?.get("resultStatus") as? String
                    if ("9000" == resultStatus) {
                        model.callbackSuccess()
                    } else if ("6001" == resultStatus) {
                        //用户取消
                        model.callbackFailed(
                            SignCommonError.USER_CANCEL.code,
                            ZMFreezeErrorMsg.USER_CANCEL.errorMsg
                        )
                    } else {
                        //其他错误
                        model.callbackFailed(
                            SignCommonError.OTHER_ERROR.code,
                            ZMFreezeErrorMsg.OTHER.errorMsg
                        )
                    }
                }
            }
        }
    }

    private fun callbackSuccess() {
        // The listener is read once, notified and then cleared, so it receives at most one
        // outcome; tracking follows.
        val listener = this.listener
        listener?.onSuccess()
        this.listener = null

        trackSDKResult(null, null)
    }

    private fun callbackFailed(code: Int, errorMsg: String) {
        val listener = this.listener
        listener?.onFail(code, errorMsg)
        this.listener = null

        trackSDKResult(code, errorMsg)
    }

    private fun trackSDKResult(trackResultCode: Int?, errorMsg: String?) {

        //用户取消
        val userCancelCode = SignCommonError.USER_CANCEL.code
        // Tracking codes: null (success) gives 1, the user-cancel code gives 3, and any other
        // failure gives 0.
        val resultCode = when (trackResultCode) {
            userCancelCode -> 3
            null -> 1
            else -> 0
        }

        // No tracking event is sent if goSign never stored a FreezeModel.
        freezeModel?.run {

            val resultBean = HBSignTrack.SignResultTrackBean()

            resultBean.resultCode = resultCode

            // failMsg is set only for failures; on success it keeps the bean's default.
            errorMsg?.run {
                resultBean.failMsg = this
            }

            HBSignTrack.authFreezeResult(this, resultBean)
        }
    }
}
