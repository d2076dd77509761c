/*
 * Shows the DSL page for adding a bank card and answers two script calls. One opens the bank type
 * list, and the chosen bank is pushed back to the script as a bankSelectedChange event. The other
 * hands the return to the withdraw page to BindAccountHelper. Like the other bind-account pages,
 * it loads its view at once and stays registered with the helper from onCreate to onDestroy.
 */
package com.cytavel.platform.balance.activity

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.cytavel.magiccube.v2.click.JSNotifier
import com.cytavel.platform.balance.R
import com.cytavel.platform.balance.helper.BindAccountHelper
import com.cytavel.platform.balance.net.ApiState
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.platform.balance.util.toStringMap

/**
 * 添加银行卡
 */
class AddBankAccountActivity : CommonDSLActivity() {

    override fun getTitleStr(): String {
        return getString(R.string.pb_add_bank_account_title)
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
        loadDSLView(null, null)
        BindAccountHelper.addBindAccountPage(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        BindAccountHelper.removePageFromStack(this)
    }

    override fun onCallNativePro(params: Map<String, Any?>, notifier: JSNotifier) {
        val method = params["method"] as? String
        (params["params"] as? Map<*, *>).toStringMap()
        // Only the method name matters here, since the converted params are thrown away.
        when (method) {
            "pbOpenBankTypeListPage" -> {
                // Runs once a bank is chosen. The bank object goes to JSON and back as a Map, then
                // to string keys, so the script receives plain fields.
                BankTypeSelectActivity.open(this) { bank ->
                    val stringMap = JsonUtils.fromJson(JsonUtils.toJson(bank), Map::class.java).toStringMap()
                    notifier.callCustomFunc("bankSelectedChange", stringMap)
                }
            }
        }
    }

    override fun onCallNative(params: Map<String, Any?>) {
        val rMethod = params["method"] as? String
        (params["params"] as? Map<*, *>).toStringMap()
        // Unknown names are ignored, and with no notifier the script gets no reply.
        when (rMethod) {
            "pbBackToWithdrawPage" -> {
                BindAccountHelper.closeBindAccountPages()
            }
        }
    }

}
