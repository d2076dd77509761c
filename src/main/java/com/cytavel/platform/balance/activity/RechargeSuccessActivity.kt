/*
 * Shows a recharge success page on CommonDSLActivity, loading its DSL view with no data or API
 * state. Every exit leaves through goBalanceAndClearTop, which routes to the wallet balance path
 * with FLAG_ACTIVITY_CLEAR_TOP. That includes the top-bar back, the system back and a native call
 * with one specific method.
 */
package com.cytavel.platform.balance.activity

import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.cytavel.platform.balance.net.ApiState
import com.cytavel.router.HelloRouter

class RechargeSuccessActivity:CommonDSLActivity() {

    override fun onResponseFromData(dataFromServer: Map<String, Any?>) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleBar.setOnLeftClickListener { goBalanceAndClearTop() }
        loadDSLView(null, null)
    }

    override fun onCallNative(params: Map<String, Any?>) {
        // Only this exact method string triggers navigation; other native calls are ignored.
        if (params["method"] as? String == "pbClosePageAndRedirectBalancePage"){
            goBalanceAndClearTop()
        }
    }

    override fun onErrorBtnRefresh() {
    }

    /**
     * super is not called, so back never simply finishes this page; it always routes to the
     * balance page.
     */
    override fun onBackPressed() {
        goBalanceAndClearTop()
    }

    private fun goBalanceAndClearTop() {
        HelloRouter.buildByPath(this, "/wallet_balance/v2")
            .setIntentFlags(FLAG_ACTIVITY_CLEAR_TOP)
            .start()
    }

    override fun getTitleStr(): String  = ""

    /**
     * Both state getters return null, so this page gives the base class no data or API state
     * LiveData.
     */
    override fun getDataState(): MutableLiveData<Map<String, Any>>? {
        return null
    }

    override fun getApiState(): MutableLiveData<ApiState.State>? {
        return null
    }

}
