/*
 * Shows the withdrawal result page by passing the map from the intent extra to the shared DSL
 * screen, with no network state of its own.
 */
package com.cytavel.platform.balance.activity

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.cytavel.platform.balance.R
import com.cytavel.platform.balance.net.ApiState
import com.cytavel.platform.balance.util.toStringMap

class WithdrawResultActivity : CommonDSLActivity() {

    companion object{
        const val KEY_WITHDRAW_RESULT_DATA = "withdrawResultData"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //取出提现结果页数据
        val params = intent.getSerializableExtra(KEY_WITHDRAW_RESULT_DATA) as? Map<*, *>
        // A missing extra or one that is not a map gives null, which is handed to toStringMap as
        // is.
        loadDSLView(null, params.toStringMap())
    }

    override fun getTitleStr() = getString(R.string.pb_withdraw_result_title)

    /**
     * Returning null here and from getDataState means this page supplies no loading stream and no
     * data stream.
     */
    override fun getApiState(): MutableLiveData<ApiState.State>? {
        return null
    }

    override fun getDataState(): MutableLiveData<Map<String, Any>>?  = null

    override fun onErrorBtnRefresh() {

    }

    override fun onResponseFromData(dataFromServer: Map<String, Any?>) {

    }

    override fun onCallNative(params: Map<String, Any?>) {
        // Only this method name closes the page; any other native call is ignored.
        if (params["method"] as? String == "pbClosePageAndRedirectBalancePage"){
            finish()
        }
    }
}
