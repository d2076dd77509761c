/*
 * Opens the withdrawal-account dialog. show sets the shared WAMHolder guard, shows a loading view,
 * fetches account data on the main thread and passes the response to a server-defined bottom
 * dialog built by WKLoaderCenter. The account list read here is kept in accountList.
 * WAMComponentCallNativeListener replaces that list when the dialog reports a change, and
 * WAMComponentLoaderListener returns it on close. Failures reach the caller through
 * callBackOpenError, which also records a tracking event.
 */
package com.cytavel.platform.balance.wam

import android.app.Activity
import android.view.Gravity
import com.cytavel.magiccube.loader.WKLoaderCenter
import com.cytavel.magiccube.loader.WKLoaderParam
import com.cytavel.platform.balance.model.PBConstants
import com.cytavel.platform.balance.model.api.WithdrawAccountsAction
import com.cytavel.platform.balance.model.entity.OpenWAMParams
import com.cytavel.platform.balance.model.error.WAMErrorTypes
import com.cytavel.platform.balance.net.PlatformBalanceRepo
import com.cytavel.platform.balance.service.callback.WAMCallback
import com.cytavel.platform.balance.ubt.WAMComponentUbtTrack
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.platform.balance.util.PBLogger
import com.cytavel.platform.balance.util.isClose
import com.cytavel.platform.balance.util.toStringMap
import com.cytavel.platform.balance.view.BalanceLoading
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 提现账户组件
 */
class WAMComponent {

    ///////////静态变量///////////////////

    companion object {

        /**
         * The same key name is used by the native listener and in the close payload.
         */
        private const val PAY_ACCOUNT_LIST_KEY = "payAccountList"
    }


    // 账户列表
    internal var accountList: List<Any>? = null

    private var payLoading: BalanceLoading? = null

    private val coroutineScopeMain = CoroutineScope(Dispatchers.Main)

    fun show(
        activity: Activity,
        params: OpenWAMParams,
        callback: WAMCallback
    ) {
        // A second open while the WAMHolder flag is still set fails at once with HAS_PROGRESS,
        // with no request and no loading view.
        if (WAMHolder.inProgress) {
            callBackOpenError(
                callback,
                WAMErrorTypes.HAS_PROGRESS.code,
                WAMErrorTypes.HAS_PROGRESS.msg,
                params
            )
            return
        }
        WAMHolder.updateProgressIng()
        showLoading(activity)
        coroutineScopeMain.launch {
            val data = PlatformBalanceRepo.getWithdrawAccounts(WithdrawAccountsAction())
            // Loading is closed before the activity check, so it is dismissed even when the result
            // is then dropped.
            closeLoading()
            if (activity.isClose()) {
                return@launch
            }
            val errorMsg = data.msg
            // Token errors are checked before the general success flag and keep the server code;
            // an empty message falls back to a not-logged-in text.
            if (data.isTokenError) {
                callBackOpenError(
                    callback,
                    data.code,
                    if (errorMsg.isNullOrEmpty()) "用户未登录" else errorMsg,
                    params
                )
                return@launch
            }
            if (!data.isSuccess) {
                callBackOpenError(
                    callback,
                    WAMErrorTypes.REQUEST_ERROR.code,
                    if (errorMsg.isNullOrEmpty()) WAMErrorTypes.REQUEST_ERROR.msg else errorMsg,
                    params
                )
                return@launch
            }
            data.data.let {
                // A missing key or a value that is not a List leaves accountList null; the element
                // types are not checked.
                accountList = it[PAY_ACCOUNT_LIST_KEY] as? List<Any>
                openDSLDialog(activity, params, it, callback)
            }
        }
    }

    private fun openDSLDialog(
        activity: Activity,
        params: OpenWAMParams,
        data: Map<String, Any>,
        callback: WAMCallback
    ) {
        val startTime = System.currentTimeMillis()
        // The dialog layout URL comes from the response; without it the open fails with
        // OTHER_ERROR.
        val dslUrl = data["wamComponentDslUrl"] as String?
        if (dslUrl.isNullOrEmpty()) {
            callBackOpenError(callback, WAMErrorTypes.OTHER_ERROR.code, WAMErrorTypes.OTHER_ERROR.msg, params)
            return
        }
        // 本地数据
        val extData = HashMap<String, Any?>()
        // params is turned into a map by a JSON round trip. Response data is added afterwards, so
        // a response key with the same name overrides the local value, and the SDK version is
        // written last.
        extData.putAll(JsonUtils.fromJson(JsonUtils.toJson(params), Map::class.java).toStringMap())
        // dsl数据
        extData.putAll(data)
        extData["balanceSdkVersion"] = PBConstants.sdkVersion
        PBLogger.d("WAMComponent 入参DSL ${JsonUtils.toPrettyJson(extData)}")
        // startTime goes to the loader listener, which logs how long the dialog took to appear.
        WKLoaderCenter.createInsertLoader(
            activity,
            WAMComponentLoaderListener(activity, this, callback, params, startTime)
        ).load(
            WKLoaderParam.Builder()
                .bindGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                .bindStyle(dslUrl)
                .bindData(extData)
                .bindOnCubeCallNativeListener(WAMComponentCallNativeListener(activity, this))
                .build()
        )
    }

    //////////回调////////

    internal fun callBackClose(callback: WAMCallback, data: Map<String, Any?>?, params: OpenWAMParams) {
        // Tracked as a result that carries the current account list and no error code.
        WAMComponentUbtTrack.openResult(params, accountList, null, null)
        // A null payload becomes an empty map before the unchecked cast.
        @Suppress("UNCHECKED_CAST")
        callback.onClose((data ?: emptyMap<String, Any?>()) as Map<String, Any>)
    }

    internal fun callBackOpenSuccess(callback: WAMCallback) {
        callback.onOpenSuccess()
    }

    internal fun callBackOpenError(callback: WAMCallback, code: Int, msg: String?, params: OpenWAMParams) {
        WAMComponentUbtTrack.openResult(params, null, code, msg)
        callback.onOpenError(code, msg ?: "")
    }

    private fun showLoading(activity: Activity) {
        payLoading = BalanceLoading(activity)
        payLoading?.showLoading()
    }

    private fun closeLoading() {
        if (payLoading != null) {
            payLoading?.closeLoading()
            // Clearing the reference makes a repeated close do nothing.
            payLoading = null
        }
    }
}
