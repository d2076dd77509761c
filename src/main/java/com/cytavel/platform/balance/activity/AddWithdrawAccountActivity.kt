/*
 * Shows the account home page, whose DSL view is built from server data. onCreate asks
 * AddWithdrawAccountVM for the account type list, and getApiState and getDataState expose the view
 * model's apiState and accountTypeData. When data arrives, onResponseFromData loads the view with
 * it. A retry repeats the same request with the stored bizLineCode.
 */
package com.cytavel.platform.balance.activity

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import com.cytavel.platform.balance.R
import com.cytavel.platform.balance.helper.BindAccountHelper
import com.cytavel.platform.balance.net.ApiState
import com.cytavel.platform.balance.util.toStringMap
import com.cytavel.platform.balance.vm.AddWithdrawAccountVM

/**
 * 账户主页
 */
internal class AddWithdrawAccountActivity : CommonDSLActivity() {

    private val detailInfoVM by lazy {
        ViewModelProviders.of(this).get(AddWithdrawAccountVM::class.java)
    }

    /**
     * Read once in onCreate so that a retry sends the same business line. It is null when absent
     * or not a string.
     */
    var bizLineCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bizLineCode = otherParams?.get("bizLineCode") as? String
        // Needs bizLineCode set on the line above, because it is passed as the argument.
        detailInfoVM.getWithdrawAccountTypeList(bizLineCode)
        BindAccountHelper.addBindAccountPage(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        BindAccountHelper.removePageFromStack(this)
    }

    override fun onResponseFromData(dataFromServer: Map<String, Any?>) {
        // The server map becomes the view's data, while the static bind pages pass null.
        loadDSLView(null, dataFromServer)
    }

    override fun getApiState(): MutableLiveData<ApiState.State>? {
        return detailInfoVM.apiState
    }

    override fun getTitleStr(): String {
        return getString(R.string.pb_add_withdraw_account_title)
    }

    override fun getDataState(): MutableLiveData<Map<String, Any>>? {
        return detailInfoVM.accountTypeData
    }

    override fun onErrorBtnRefresh() {
        // Repeats the onCreate request with the same bizLineCode.
        detailInfoVM.getWithdrawAccountTypeList(bizLineCode)
    }

    override fun onCallNative(params: Map<String, Any?>) {
        val rMethod = params["method"] as? String
        val rParams = (params["params"] as? Map<*, *>).toStringMap()
        when (rMethod) {
            "pbOpenH5Dialog" -> {
                // Only pbOpenH5Dialog is handled, and its string-keyed params go to
                // BindAccountHelper unchanged.
                BindAccountHelper.openPopWeb(this, rParams)
            }
        }
    }

}
