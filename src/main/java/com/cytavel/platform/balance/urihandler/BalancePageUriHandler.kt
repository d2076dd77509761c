/*
 * Router handler that accepts every request and opens BalanceMainActivity with fromPage set to
 * "platform_Balance", then reports code 200 to the callback.
 */
package com.cytavel.platform.balance.urihandler

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.cytavel.platform.balance.activity.BalanceMainActivity
import com.cytavel.router.HelloUriCallback
import com.cytavel.router.HelloUriHandler
import com.cytavel.router.HelloUriRequest

/**
 * 余额主页路由处理
 */
class BalancePageUriHandler : HelloUriHandler(){

    override fun shouldHandler(request: HelloUriRequest): Boolean {
        return true
    }

    override fun handleInternal(request: HelloUriRequest, callback: HelloUriCallback) {
        val context: Context = request.context
        val intent = Intent(context, BalanceMainActivity::class.java)
        // A context that is not an Activity has no task to join, so FLAG_ACTIVITY_NEW_TASK is
        // added before starting the activity.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        intent.putExtra("fromPage", "platform_Balance")
        context.startActivity(intent)
        callback.onComplete(200)
    }
}
