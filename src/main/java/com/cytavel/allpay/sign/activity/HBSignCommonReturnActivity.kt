/*
 * Receives an incoming URI from an external signing flow and maps its path to a local broadcast
 * action, so listeners in the same process learn the outcome. It then closes at once and shows no
 * screen of its own.
 */
package com.cytavel.allpay.sign.activity

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.cytavel.allpay.utils.OrientationUtils

class HBSignCommonReturnActivity : AppCompatActivity() {

    companion object {

        const val APSO_SUCCESS_URI = "/zhima/apso/success"

        const val APSO_CANCEL_URI = "/zhima/apso/cancel"

        const val SETTLE_BALANCE_SIGN_SUCCESS_URI = "/settlebalance/sign/success"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        OrientationUtils.fixOrientation(this)
        super.onCreate(savedInstanceState)

        val uri = intent?.data
        // A missing URI or path becomes the empty string, which matches no branch, so nothing is
        // broadcast and the activity just finishes.
        val path = uri?.path ?: ""

        when (path) {
            APSO_SUCCESS_URI -> {
                val intent = Intent("com.cytavel.pay.zhima.apso.success")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }
            APSO_CANCEL_URI -> {
                val intent = Intent("com.cytavel.pay.zhima.apso.cancel")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }
            SETTLE_BALANCE_SIGN_SUCCESS_URI -> {
                val intent = Intent("com.cytavel.pay.balance.sign.success")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }
        }

        // Finishing unconditionally keeps this a pass-through screen, including for paths it does
        // not recognize.
        finish()
    }
}
