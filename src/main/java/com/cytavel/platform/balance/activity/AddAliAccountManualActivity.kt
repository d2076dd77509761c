/*
 * Shows the DSL page for choosing how to bind an Alipay account, with no API or data state to
 * observe. The script can ask for an Alipay auth code, which is answered through the JSNotifier.
 * It can also fire pbBackToWithdrawPage, which hands off to
 * BindAccountHelper.closeBindAccountPages. The page registers with the helper in onCreate and is
 * removed in onDestroy, matching the other bind-account screens.
 */
package com.cytavel.platform.balance.activity

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.cytavel.magiccube.v2.click.JSNotifier
import com.cytavel.platform.balance.R
import com.cytavel.platform.balance.helper.AliAuthHelper
import com.cytavel.platform.balance.helper.BindAccountHelper
import com.cytavel.platform.balance.net.ApiState
import com.cytavel.platform.balance.util.toStringMap

/**
 * 间接进授权(选择绑定方式)
 */
internal class AddAliAccountManualActivity : CommonDSLActivity() {

    override fun getTitleStr(): String {
        return getString(R.string.pb_add_ali_account_manual_title)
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
        // The converted params are not used; only the method name picks the action. Unknown names
        // do nothing.
        when (rMethod) {
            "pbBackToWithdrawPage" -> {
                // onCallNative has no notifier, so the script gets no reply to this call.
                BindAccountHelper.closeBindAccountPages()
            }
        }
    }

    override fun onCallNativePro(params: Map<String, Any?>, notifier: JSNotifier) {
        val rMethod = params["method"] as? String
        val rParams = (params["params"] as? Map<*, *>).toStringMap()
        // Handles auth codes the same way as the main Alipay page. Other method names get no
        // reply.
        when (rMethod) {
            "pbGetAlipayAuthCode" -> {
                val authParams = rParams["authParams"] as? String
                goAuth(authParams, notifier)
            }
        }
    }

    /**
     * 调支付宝授权拿授权码
     */
    private fun goAuth(
        authParams: String?,
        notifier: JSNotifier
    ) {
        // The code reaches the script under the key authCode. Errors carry errCode and errMsg,
        // with null extra data.
        AliAuthHelper.goAuth(
            this,
            authParams,
            { authCode: String ->
                notifier.callSuccess(mapOf("authCode" to authCode))
            },
            { errCode: Int, errMsg: String? ->
                notifier.callError(errCode, errMsg, null)
            })
    }

}
