/*
 * Runs a balance sign through a web page. Either the page closing or a local success broadcast
 * triggers polling of the sign result. goSign opens PaySchemeWebActivity first and then registers
 * the receiver, which release unregisters. Both triggers are skipped once checkPageClose reports
 * true.
 */
package com.cytavel.allpay.sign.module

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cytavel.allpay.base.model.entity.FLResultInfo
import com.cytavel.allpay.sign.activity.PaySchemeWebActivity
import com.cytavel.allpay.utils.AllPayLogger

internal class HBBalanceSignModule(activity: Activity) : BaseSignModule(activity) {

    override fun goSign(originRequest: String) {
        onSdkEnter(emptyMap())

        // When the page closes, the result is polled without reporting an SDK result, unlike the
        // broadcast path, which reports success first.
        PaySchemeWebActivity.openActivity(activity, data, null, object : PaySchemeWebActivity.CallBack{
            override fun onFinish() {
                AllPayLogger.d("PaySchemeWebActivity onDestroy --->")
                if (checkPageClose()) return
                pollingBalanceSignResult()
            }
        })

        registerReceiver()
    }

    /**
     * The action check ignores every intent except the balance sign success action.
     */
    private val signFinishReceiver = object :BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            if (checkPageClose()) return
            if (intent?.action == "com.cytavel.pay.balance.sign.success") {
                AllPayLogger.d("网商签约 收到成功回调 --->")
                onSdkResult(FLResultInfo.success())
                pollingBalanceSignResult()
            }
        }
    }

    private fun registerReceiver() {
        // A registration failure is only printed, which leaves the page-close callback as the sole
        // trigger for polling.
        try {
            val intentFilter = IntentFilter()
            intentFilter.addAction("com.cytavel.pay.balance.sign.success")

            LocalBroadcastManager.getInstance(activity)
                .registerReceiver(signFinishReceiver, intentFilter)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun unRegisterReceiver() {

        try {
            LocalBroadcastManager.getInstance(activity)
                .unregisterReceiver(signFinishReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun release() {
        unRegisterReceiver()
    }

}
