/*
 * Connects the DSL loader's lifecycle to WAMCallback. A load failure becomes a DSL_ERROR open
 * error. A successful load is processed and watched, so that showing the dialog reports open
 * success and dismissing it reports a close with the current accountList. Each step is skipped
 * once the activity is closed, and the caller then gets no callback for that step.
 */
package com.cytavel.platform.balance.wam

import android.app.Activity
import com.cytavel.magiccube.loader.insert.IWKInsert
import com.cytavel.magiccube.loader.insert.IWKInsertDialogListener
import com.cytavel.magiccube.loader.insert.IWKInsertLoaderListener
import com.cytavel.platform.balance.model.entity.OpenWAMParams
import com.cytavel.platform.balance.model.error.WAMErrorTypes
import com.cytavel.platform.balance.service.callback.WAMCallback
import com.cytavel.platform.balance.util.PBLogger
import com.cytavel.platform.balance.util.isClose

/**
 * 提现账户组件
 */
class WAMComponentLoaderListener internal constructor(
    private val activity: Activity,
    private val component: WAMComponent,
    private val callback: WAMCallback,
    private val params: OpenWAMParams,
    private val startTime: Long
) : IWKInsertLoaderListener.WKInsertLoaderListenerWrapper() {


    override fun onLoadSuccess(wkInsert: IWKInsert) {
        if (activity.isClose()) {
            return
        }
        wkInsert.process()
        wkInsert.setOnInsertDialogListener(object : IWKInsertDialogListener {
            override fun onShowing() {
                // The logged time runs from the start of openDSLDialog, not from the account
                // request.
                PBLogger.d("WAMComponent 打开dsl弹窗成功 time=${System.currentTimeMillis() - startTime}")
                if (activity.isClose()) {
                    return
                }
                component.callBackOpenSuccess(callback)
            }

            override fun onDismiss(byUser: Boolean) {
                if (activity.isClose()) {
                    return
                }
                PBLogger.d("WAMComponent 弹窗关闭 ")
                // The close payload uses the key payAccountList and carries any list set by the
                // native listener; byUser is not used.
                component.callBackClose(
                    callback,
                    hashMapOf("payAccountList" to component.accountList),
                    params
                )
            }
        })
    }

    override fun onLoadFailed(code: Int, message: String?) {
        // Logged before the activity check, so the failure is recorded even when no callback
        // follows.
        PBLogger.w("WAMComponent 加载dsl弹窗失败 code=$code message=$message")
        if (activity.isClose()) {
            return
        }
        component.callBackOpenError(
            callback,
            WAMErrorTypes.DSL_ERROR.code,
            WAMErrorTypes.DSL_ERROR.msg,
            params
        )
    }
}
