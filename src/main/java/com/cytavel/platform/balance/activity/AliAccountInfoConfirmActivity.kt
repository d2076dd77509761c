/*
 * Shows the DSL page for confirming Alipay details, with no server state to observe. The script
 * can close the bind-account pages through BindAccountHelper. It can also go back one step, which
 * finishes only this activity.
 */
package com.cytavel.platform.balance.activity

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.cytavel.platform.balance.R
import com.cytavel.platform.balance.helper.BindAccountHelper
import com.cytavel.platform.balance.net.ApiState
import com.cytavel.platform.balance.util.toStringMap

/**
 * 确认支付宝信息页
 */
internal class AliAccountInfoConfirmActivity : CommonDSLActivity() {

    override fun getTitleStr(): String {
        return getString(R.string.pb_ali_account_info_confirm_title)
    }

    override fun getApiState(): MutableLiveData<ApiState.State>? {
        return null
    }

    override fun getDataState(): MutableLiveData<Map<String, Any>>? {
        return null
    }

    override fun onErrorBtnRefresh() {

    }

    override fun onResponseFromData(dataFromServer: Map<String, Any?>) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loaded at once with no server data.
        loadDSLView(null, null)
        BindAccountHelper.addBindAccountPage(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        BindAccountHelper.removePageFromStack(this)
    }

    override fun onCallNative(params: Map<String, Any?>) {
        val rMethod = params["method"] as? String
        (params["params"] as? Map<*, *>).toStringMap()
        // The params are converted but not used, and unknown method names do nothing.
        when (rMethod) {
            "pbBackToWithdrawPage" -> {
                BindAccountHelper.closeBindAccountPages()
            }

            "pbGoBack" -> {
                // finish ends just this activity, so the earlier bind-account pages stay open.
                finish()
            }
        }
    }

}
