/*
 * Shows the DSL page for entering Alipay account details, with no API or data state to observe.
 * The page's script can ask the native side for an Alipay auth code through onCallNativePro, and
 * the code or the error goes back through the JSNotifier. The activity registers with
 * BindAccountHelper in onCreate and is removed in onDestroy, like the other bind-account pages.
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
 * 输入支付宝信息主页面
 */
internal class AddAliAccountMainActivity : CommonDSLActivity() {

    override fun getTitleStr(): String {
        return getString(R.string.pb_add_ali_account_main_title)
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
        // Both arguments are null, so the view loads at once and not from server data.
        loadDSLView(null, null)
        BindAccountHelper.addBindAccountPage(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in onCreate.
        BindAccountHelper.removePageFromStack(this)
    }

    override fun onCallNativePro(params: Map<String, Any?>, notifier: JSNotifier) {
        val rMethod = params["method"] as? String
        // A missing or non-map params entry reaches toStringMap as null.
        val rParams = (params["params"] as? Map<*, *>).toStringMap()
        // Only pbGetAlipayAuthCode is handled. Any other method name is ignored, and its notifier
        // never gets a reply.
        when (rMethod) {
            "pbGetAlipayAuthCode" -> {
                // Stays null when absent or not a string, and goAuth receives it as is.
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
        // On success the script gets a map holding authCode. On failure it gets errCode and
        // errMsg, with null extra data.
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
