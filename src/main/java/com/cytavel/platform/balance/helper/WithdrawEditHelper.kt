/*
 * Two helpers for the withdrawal edit page: one defers to the unpaid-order agent's dialog check
 * and shows a toast if that call throws, the other replaces the current page with the result page.
 */
package com.cytavel.platform.balance.helper

import android.app.Activity
import android.content.Intent
import com.cytavel.platform.balance.activity.WithdrawResultActivity
import com.cytavel.ui.widget.HMUIToast
import com.cytavel.unpaid.UnpaidAgent
import java.io.Serializable

object WithdrawEditHelper {

    fun showUnpaidDialog(context: Activity) {
        try {
            UnpaidAgent.checkShowDialog(context, false)
        } catch (t: Throwable) {
            t.printStackTrace()
            HMUIToast.toast(context, "您有未支付的订单，请至示例app完成支付后继续提现")
        }
    }

    fun go2ResultPageAndCloseSelf(context: Activity, paramsMap: Map<*, *>?) {
        if (paramsMap == null) {
            return
        }
        // A null map returns before this point and leaves the page open. Otherwise the page is
        // finished first, then the result page is started from the same context.
        context.finish()
        Intent().apply {
            setClass(context, WithdrawResultActivity::class.java)
            // The map is copied into a HashMap so it can go in as a Serializable extra. Its values
            // must be serializable too.
            putExtra("withdrawResultData", HashMap(paramsMap) as Serializable)
            context.startActivity(this)
        }
    }
}
