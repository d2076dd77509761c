/*
 * Runs an HTTP action triggered from a card widget and applies its result to the card. Taps are
 * deduplicated by a "module:action" key, optional loading text is shown, and the request runs on
 * the IO dispatcher. After the response, work moves to the main thread: it notifies the listener,
 * merges successful data into the widget's bound data, routes, reloads the card and shows toasts.
 * bindConfig and bindMagicInfo must have been called before a response arrives, or the coroutine
 * exits with no callbacks. The finally block clears the key and hides loading on success, failure
 * or early return.
 */
package com.cytavel.magiccube.v2.click.net

import android.view.View
import com.cytavel.magiccube.coroutine.CoroutineSupport
import com.cytavel.magiccube.parser.DSLParser
import com.cytavel.magiccube.parser.widget.BaseWidget
import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.MagicCard
import com.cytavel.magiccube.v2.click.ILoading
import com.cytavel.magiccube.v2.click.IOnCardHttpListener
import com.cytavel.magiccube.v2.click.IOnCubeHttpListener
import com.cytavel.magiccube.v2.click.IOnCubeHttpRouterInterceptor
import com.cytavel.magiccube.v2.configs.MagicConfig
import com.cytavel.magiccube.v2.configs.MagicCube
import com.cytavel.magiccube.v2.configs.MagicInfo
import com.cytavel.magiccube.v2.net.MagicNetClient
import com.cytavel.magiccube.v2.reports.session.SessionResult
import com.cytavel.magiccube.v2.template.HttpDataMergedTemplate
import com.cytavel.magiccube.v2.template.HttpDataTemplate
import com.cytavel.magiccube.v2.template.config.HttpTemplateResult
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the loading view, card, config and info weakly, so a pending request does not keep them
 * alive; each is re-checked after the network call.
 */
class OnCardHttpHandler(private val coroutineSupport: CoroutineSupport, loading: ILoading, magicCard: MagicCard) : IOnCardHttpListener {
    private var magicConfig: WeakReference<MagicConfig>? = null
    /**
     * Strong reference that is snapshotted at launch and later compared with the current value, to
     * tell whether a rebind changed the session mid-request.
     */
    private var sessionResult: SessionResult? = null
    private var magicInfo: WeakReference<MagicInfo>? = null
    private val weakLoading = WeakReference(loading)
    private val weakCard = WeakReference(magicCard)
    /**
     * Only key presence matters. Keys are added on the caller's thread and removed in the IO
     * coroutine's finally block.
     */
    private val isRequesting = ConcurrentHashMap<String, Boolean>()

    /**
     * Rebinding also replaces sessionResult, so requests already in flight from the earlier
     * session skip the card reload.
     */
    fun bindConfig(config: MagicConfig): OnCardHttpHandler {
        magicConfig = WeakReference(config)
        sessionResult = config.sessionResult
        return this
    }

    fun bindMagicInfo(magicInfo: MagicInfo?): OnCardHttpHandler {
        // A null info still yields a reference, but its get() is null, so every response stops at
        // the liveness check.
        this.magicInfo = WeakReference<MagicInfo>(magicInfo)
        return this
    }

    /**
     * For example, module "user" and action "follow" give the key "user:follow"; a second tap
     * while it is pending is ignored.
     */
    private fun isRequesting(module: String, action: String) = isRequesting.containsKey("$module:$action")
    private fun startRequesting(module: String, action: String) {
        isRequesting["$module:$action"] = true
    }

    private fun endRequesting(module: String, action: String) {
        isRequesting.remove("$module:$action")
    }

    override fun onCardInvokeHttp(baseWidget: BaseWidget<View>, http: HttpTemplateResult) {
        val dataTemplate = baseWidget.template
        val baseData = dataTemplate?.wholeData
        val scopeData = dataTemplate?.scopeData
        val cardContext = dataTemplate?.cardContext
        val module = http.findModule()
        val action = http.findAction()
        if (isRequesting(module, action)) return
        startRequesting(module, action)
        // Null or blank text shows nothing, but hideLoading still runs in finally.
        http.findShowLoadingText()?.takeIf { it.isNotBlank() }?.let { showLoading(it) }
        val request = DefaultRequestAdapter(http)
        coroutineSupport.launch(Dispatchers.IO) {
            val sessionResult = sessionResult
            try {
                try {
                    // 网络调用
                    val response = MagicNetClient.suspendRequest(request.getRequestModule(), request.getRequestAction(), (request.getRequestParams() ?: HashMap()) as HashMap<String, Any>)
                    // An early return here skips every callback and toast, but the finally block
                    // still runs.
                    val config = magicConfig?.get() ?: return@launch

                    if (weakLoading.get() == null || magicInfo?.get() == null || weakCard.get() == null) {
                        return@launch
                    }

                    // 解析接口的返回值
                    val response2 = HttpDataTemplate(cardContext, response, http)
                    // Success is judged first, but the listener receives the raw response before
                    // any data sync or routing.
                    val success = response2.successJudge()
                    doCallOnResponse(response2, request)
                    // 成功or失败处理
                    if (success) {
                        // 刷新数据
                        if (http.hasAutoRefresh() && baseData != null && baseData.originData() is HashMap<*, *>) {
                            // The merge, routing and card reload all run on the main thread.
                            withContext(Dispatchers.Main) {
                                // A merge failure is reported and treated as "no refresh", yet the
                                // router below is still evaluated.
                                val refresh = try {
                                    response2.updateDataTo(baseData, scopeData)
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                    sessionResult?.httpInteractiveFailed(request, DSLParser.ErrorCode.ERROR_INTERACTIVE_FAILED, "数据同步异常! $e")
                                    false
                                }
                                // 数据更新后的路由
                                val routerStr = HttpDataMergedTemplate(cardContext, baseData, http).getSRouter()
                                // The router string is built from baseData after the merge, so it
                                // reflects the merged values.
                                if (!routerStr.isNullOrBlank()) {
                                    router(routerStr)
                                }

                                if (refresh) {
                                    // 页面刷新
                                    @Suppress("UNCHECKED_CAST")
                                    val originData = baseData.originData() as HashMap<String, Any?>
                                    tryCatch { magicInfo?.get()?.onCubeHttpListener?.onDataUpdated(originData) }
                                    // Reloads only if the session is unchanged since launch; if
                                    // bindConfig replaced it, the data is still merged and
                                    // reported, but the card is not reloaded.
                                    if (this@OnCardHttpHandler.sessionResult?.isSameSessionId(sessionResult) == true) {
                                        // 表示当前session还存活
                                        config.sessionResult?.reloadSessionId()
                                        when {
                                            // styleUrl wins over styleContent; with neither set
                                            // there is no reload, though onDataUpdated has already
                                            // fired.
                                            !config.styleUrl.isNullOrBlank() -> weakCard.get()?.loadByUrl(config.styleUrl, originData, config, true)
                                            !config.styleContent.isNullOrBlank() -> weakCard.get()?.loadByJson(config.styleContent, originData, config, true)
                                        }
                                    }
                                }
                            }
                        }
                        // The success toast is shown whether or not auto refresh ran.
                        showToast(http.config?.sToast)
                    } else {
                        // On failure: failure route, then failure toast, then a session report
                        // with the response code and msg.
                        http.config?.fRouter?.takeIf { it.isNotBlank() }?.let { router(it) }
                        showToast(http.config?.fToast)
                        sessionResult?.httpInteractiveFailed(request, DSLParser.ErrorCode.ERROR_INTERACTIVE_FAILED, "success-judge failed! [code:${response.code}, msg:${response.msg}]")
                    }
                    // 此时同一次请求对应的数据同步和路由动作已经执行结束
                    doCallOnResponseWithSyncEnd(response2, request)
                } catch (e: CancellationException) {
                    // Rethrown so that cancellation is not reported as an interaction failure.
                    throw e
                } catch (e: Throwable) {
                    // Network and parsing exceptions take the same route/toast/report path as a
                    // failed success judgement; the sync-end callback is not sent.
                    e.printStackTrace()
                    //请求异常
                    http.config?.fRouter?.takeIf { it.isNotBlank() }?.let { router(it) }
                    showToast(http.config?.fToast)
                    sessionResult?.httpInteractiveFailed(request, DSLParser.ErrorCode.ERROR_INTERACTIVE_FAILED, "未知异常: $e")
                }
            } finally {
                // Clearing the key lets the same action be triggered again.
                endRequesting(module, action)
                hideLoading()
            }
        }
    }

    // 路由跳转
    private fun router(uri: String) {
        // If the listener is a router interceptor and returns true, the global navigator is
        // skipped; otherwise the global navigator handles the uri.
        tryCatch {
            (magicInfo?.get()?.onCubeHttpListener as? IOnCubeHttpRouterInterceptor)?.takeIf { it.interceptRouterUrl(uri) } ?: run {
                MagicCube.starter.router?.navigator(uri)
            }
        }
    }


    /**
     * Not suspending; it posts to the UI thread through the card's context, and shows nothing if
     * the card is gone.
     */
    private fun showLoading(msg: String) = weakCard.get()?.cardContext?.runOnUiThread { tryCatch { weakLoading.get()?.showLoading(msg) } }

    private suspend fun hideLoading() = withContext(Dispatchers.Main) { tryCatch { weakLoading.get()?.hideLoading() } }

    /**
     * Runs on the main thread so the listener receives DefaultResponseAdapter there.
     */
    private suspend fun doCallOnResponse(template: HttpDataTemplate, request: IRequestAdapter) = withContext(Dispatchers.Main) {
        tryCatch { magicInfo?.get()?.onCubeHttpListener?.onResponse(DefaultResponseAdapter(template, request)) }
    }

    private suspend fun doCallOnResponseWithSyncEnd(template: HttpDataTemplate, request: IRequestAdapter) = withContext(Dispatchers.Main) {
        // Only the wrapper listener type receives this, and only after merge and routing have
        // finished.
        tryCatch { (magicInfo?.get()?.onCubeHttpListener as? IOnCubeHttpListener.OnCubeHttpListenerWrapper)?.onResponseWithSyncEnd(DefaultResponseAdapter(template, request)) }
    }

    /**
     * A null msg is passed through to the loading object unchanged.
     */
    private suspend fun showToast(msg: String?) = withContext(Dispatchers.Main) { tryCatch { weakLoading.get()?.showToast(msg) } }
}
