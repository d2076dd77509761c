/*
 * Handles calls that the DSL dialog makes into native code. pbOpenH5Dialog opens a web popup
 * through BindAccountHelper, and payAccountListChange replaces the component's accountList, so the
 * close callback reports the latest list.
 */
package com.cytavel.platform.balance.wam

import android.app.Activity
import com.cytavel.magiccube.v2.click.IOnCubeCallNativeListener
import com.cytavel.platform.balance.helper.BindAccountHelper
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.platform.balance.util.PBLogger
import com.cytavel.platform.balance.util.isClose
import com.cytavel.platform.balance.util.toStringMap

/**
 * 提现账户组件
 */
class WAMComponentCallNativeListener internal constructor(
    private val activity: Activity,
    private val component: WAMComponent
) : IOnCubeCallNativeListener {

    override fun onCallNative(params: Map<String, Any>) {
        // Calls are dropped once the host activity is closed.
        if (activity.isClose()) {
            return
        }
        val method = params["method"]
        val data = (params["params"] as? Map<*, *>).toStringMap()
        // Method names other than these two are ignored.
        if (method == "pbOpenH5Dialog") {
            BindAccountHelper.openPopWeb(activity, data)
        } else if (method == "payAccountListChange") {
            component.accountList = data["payAccountList"] as? List<Any>
            PBLogger.d("WAMComponent payAccountListChange ${JsonUtils.toJson(component.accountList)}")
        }
    }

}
