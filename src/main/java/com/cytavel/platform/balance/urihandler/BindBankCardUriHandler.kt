/*
 * Router handler that, given an Activity, shows a loading view and then, in one main-thread
 * coroutine, fetches the bind-card DSL URL followed by the user's real-name data. If the user is
 * verified and both name and ID card are present, it opens the add-bank-account route with them. A
 * closed Activity, a failed response or a missing field each close the loading and end the flow,
 * with a toast in most of these cases. Unverified users get the real-name guide dialog instead.
 * Every return path reports 200 to the callback.
 */
package com.cytavel.platform.balance.urihandler

import android.app.Activity
import android.content.Context

import com.cytavel.platform.balance.helper.RealNameAuthHelper
import com.cytavel.platform.balance.model.api.GetRealNameAction
import com.cytavel.platform.balance.model.api.WithdrawAccountsAction
import com.cytavel.platform.balance.model.response.RealNameData
import com.cytavel.platform.balance.net.PlatformBalanceRepo
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.platform.balance.util.PBLogger
import com.cytavel.platform.balance.util.isClose
import com.cytavel.platform.balance.view.BalanceLoading
import com.cytavel.router.HelloRouter
import com.cytavel.router.HelloUriCallback
import com.cytavel.router.HelloUriHandler
import com.cytavel.router.HelloUriRequest
import com.cytavel.ui.widget.HMUIToast

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BindBankCardUriHandler : HelloUriHandler() {

    override fun shouldHandler(request: HelloUriRequest): Boolean {
        return true
    }

    /**
     * Main-dispatcher scope held by this handler instance and shared by all its requests. Its
     * exception handler logs uncaught failures, such as the one rethrown from the catch block,
     * rather than letting them crash the app.
     */
    private val coroutineScopeMain = CoroutineScope(
        Dispatchers.Main + object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                PBLogger.w("绑卡流程异常 ${exception.message}")
            }
        }
    )

    override fun handleInternal(request: HelloUriRequest, callback: HelloUriCallback) {
        val context: Context = request.context
        // The later steps call isClose() and build loading and dialog UI on the Activity, so any
        // other context ends at once with 200 and nothing shown.
        if (context !is Activity) {
            PBLogger.w("绑卡路由上下文不是Activity，流程结束")
            callback.onComplete(200)
            return
        }
        // fromPage is null when the URI lacks the parameter. It is forwarded to the bind page only
        // when it is non-empty.
        val fromPage: String? = request.uri.getQueryParameter("fromPage")
        val loading = BalanceLoading(context)
        loading.showLoading()
        // The steps run one after another in this coroutine, so each response is checked before
        // the next request starts.
        coroutineScopeMain.launch {
            try {
                // 1. 请求 getWithdrawAccounts 获取绑卡 DSL URL
                val accountsResponse = PlatformBalanceRepo.getWithdrawAccounts(WithdrawAccountsAction())
                // The Activity may have closed while the request ran. In that case the flow stops
                // quietly, with no toast or page.
                if (context.isClose()) {
                    loading.closeLoading()
                    callback.onComplete(200)
                    return@launch
                }
                val accountsMsg = accountsResponse.msg
                if (!accountsResponse.isSuccess()) {
                    // Shows the server message when there is one, otherwise a fixed failure text.
                    HMUIToast.toast(context, if (accountsMsg.isNullOrEmpty()) "获取绑卡信息失败" else accountsMsg)
                    loading.closeLoading()
                    callback.onComplete(200)
                    return@launch
                }

                // data is read as an untyped map. If it is not a Map, lacks
                // bindCardComponentDslUrl, or holds a non-String there (a value of 5, for
                // example), dslUrl is null and the flow stops.
                val dslUrl = (accountsResponse.data as? Map<*, *>)
                    ?.get(BIND_CARD_DSL_URL_KEY) as? String
                if (dslUrl.isNullOrEmpty()) {
                    HMUIToast.toast(context, "获取绑卡信息失败")
                    loading.closeLoading()
                    callback.onComplete(200)
                    return@launch
                }

                // 2. 请求 getRealName 获取实名信息
                val getRealNameAction = GetRealNameAction()
                // The action object is kept because its systemCode, token and ticket are reused
                // for the guide dialog.
                val realNameResponse = PlatformBalanceRepo.getRealName(getRealNameAction)
                if (context.isClose()) {
                    loading.closeLoading()
                    callback.onComplete(200)
                    return@launch
                }
                val realNameMsg = realNameResponse.msg
                if (!realNameResponse.isSuccess()) {
                    HMUIToast.toast(context, if (realNameMsg.isNullOrEmpty()) "获取身份信息失败" else realNameMsg)
                    loading.closeLoading()
                    callback.onComplete(200)
                    return@launch
                }

                // 3. 判断 authenticate：未实名则弹窗引导实名，已实名继续
                val realNameData = realNameResponse.data as? RealNameData
                // authenticate must be exactly true. A null or false value, or data that is not
                // RealNameData, counts as unverified.
                if (realNameData == null || realNameData.authenticate != true) {
                    loading.closeLoading()
                    PBLogger.d("绑卡流程用户未实名，引导补充实名信息")
                    RealNameAuthHelper.showRealNameGuideDialog(context,
                        getRealNameAction.systemCode,
                        getRealNameAction.token,
                        getRealNameAction.ticket)

                    loading.closeLoading()
                    callback.onComplete(200)
                    return@launch
                }
                val name = realNameData.name
                val idCard = realNameData.idCard
                // Both values are required because they become the realName and idNumber entries
                // of otherParams.
                if (name.isNullOrEmpty() || idCard.isNullOrEmpty()) {
                    HMUIToast.toast(context, "获取身份信息失败")
                    loading.closeLoading()
                    callback.onComplete(200)
                    return@launch
                }

                loading.closeLoading()
                // 4. 打开银行卡绑卡页面
                openBindBankCardPage(context, fromPage, dslUrl, name, idCard)
                loading.closeLoading()
                callback.onComplete(200)

            } catch (e: Throwable) {
                // Closes the loading and completes the callback before rethrowing, so the
                // exception still reaches the scope's handler and is logged.
                loading.closeLoading()
                callback.onComplete(200)
                throw e
            }
        }
    }

    /**
     * 打开银行卡绑卡页面
     *
     * 路由格式：
     * /withdraw_add_bankaccount/v2?fromPage=[页面来源，选填]&dslUrl=[添加银行卡页面接口返回]&otherParams=[其他参数，Json字符串]
     */
    fun openBindBankCardPage(
        context: Context,
        fromPage: String?,
        dslUrl: String,
        realName: String,
        idNumber: String
    ) {
        // The name and ID number are packed into a single JSON string, which appendQueryParameter
        // percent-encodes as the otherParams value.
        val otherParamsJson = JsonUtils.toJson(
            mapOf(REAL_NAME_KEY to realName, ID_NUMBER_KEY to idNumber)
        )
        val uriBuilder =
            HelloRouter.buildByPath(context, "/withdraw_add_bankaccount/v2").uri.buildUpon()
                .appendQueryParameter("dslUrl", dslUrl)
                .appendQueryParameter("otherParams", otherParamsJson)

        // fromPage is added only when it is non-empty, so the key is absent rather than blank.
        if (fromPage.isNullOrEmpty().not()) {
            uriBuilder.appendQueryParameter("fromPage", fromPage)
        }

        // Errors from building or opening the URI are printed and swallowed, so the caller still
        // closes the loading and completes with 200.
        try {
            val targetUri = uriBuilder.build().toString()
            // uri 含实名与证件号，不写入日志
            PBLogger.d("打开银行卡绑卡页面")
            HelloRouter.openUrl(context, targetUri)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Must match the key of the getWithdrawAccounts data map that holds the bind-card DSL URL.
         */
        private const val BIND_CARD_DSL_URL_KEY = "bindCardComponentDslUrl"
        private const val REAL_NAME_KEY = "realName"
        private const val ID_NUMBER_KEY = "idNumber"
    }
}
