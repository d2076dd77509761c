/*
 * Runs one aggregate payment from start to finish. First it pre-checks the channel. Then it either
 * passes the request straight to a mini-program module or calls the order-confirm service first.
 * Last, it loads a channel-specific pay module from HBAllPayModuleFactoryKt and starts it. Callers
 * set aggregateData, channelInfo and the listeners before calling startPay. Failures reach
 * aggregateResultListener.onFail, and module success reaches onSuccess. Each stage is also
 * recorded through HBPayFLTrack and HBAllPayManagerTrack.
 */
package com.cytavel.allpay.agentpay

import android.app.Activity
import android.os.Bundle

import com.cytavel.allpay.agentpay.checker.PayChecker
import com.cytavel.allpay.agentpay.contanst.PayErrorTypes
import com.cytavel.allpay.agentpay.helper.PayCoreConfirmPayHelper
import com.cytavel.allpay.agentpay.listener.IAllPayListener
import com.cytavel.allpay.agentpay.listener.IChannelResultListener
import com.cytavel.allpay.agentpay.net.PayCoreNetService
import com.cytavel.allpay.agentpay.ubt.HBAllPayManagerTrack
import com.cytavel.allpay.agentpay.ubt.HBPayFLTrack
import com.cytavel.allpay.agentpay.utils.PayErrorTypeTransfer
import com.cytavel.allpay.base.dialog.PayLoading
import com.cytavel.allpay.base.listener.FLModuleListener
import com.cytavel.allpay.base.model.entity.FLResultInfo
import com.cytavel.allpay.base.net.PayBaseNetClient
import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.paycomponent.listener.AgentArearCallBackListener
import com.cytavel.allpay.paycomponent.listener.AggregateResultListener
import com.cytavel.allpay.paycomponent.model.api.CCbPayConfigRequest
import com.cytavel.allpay.paycomponent.model.entity.AggregateData
import com.cytavel.allpay.paycomponent.model.entity.ComponentData
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeEnum
import com.cytavel.allpay.utils.isClose
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.networking.http.core.callback.ApiObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 聚合支付管理类，调用前需要先传入Activity对象
 */
class HBAllPayManagerKt(var context: Activity) {

    /**
     * Receives the final outcome from every failure path and from the loaded module; while it is
     * null, outcomes are dropped.
     */
    var aggregateResultListener: AggregateResultListener? = null
    /**
     * Called only after the confirm-order call succeeds with non-null data, just before the module
     * is loaded.
     */
    var arearCallBackListener: AgentArearCallBackListener? = null
    /**
     * Must be non-null once the pre-check passes, because startPay passes it with !!. Its channel
     * drives the pre-check and the ALI_NO_PWD_PAY test, and its composeInfo sets the module's
     * compose-pay fields.
     */
    var aggregateData: AggregateData? = null
    /**
     * Supplies the install info, userName, indirectAppId, channelCode and extension that pick the
     * no-request path and fill the module.
     */
    var channelInfo: PayTypeBean? = null

    /**
     * 开始支付
     */
    fun startPay() {
        HBPayFLTrack.payEnter(aggregateData)
        // 支付发起前的检查
        val preCheckResult = PayChecker.preCheck(context, aggregateData?.channel, channelInfo?.installExtendInfo)
        // The first element is the pass flag, the second an error code and the third extra error
        // data.
        var preCheckError = preCheckResult.first

        // Only an explicit false stops the flow here, before any request is built or loading is
        // shown.
        if (preCheckError == false) { // 不通过发起的检查，直接失败返回
            // A null code becomes -1 before conversion; the returned pair holds the public error
            // code first and the message second.
            val errorType = PayErrorTypeTransfer.preErrorToErrorType(preCheckResult.second ?: -1,
                preCheckResult.third)

            // 前置检查失败 支付核心埋点
            HBAllPayManagerTrack.preCheckError(aggregateData, preCheckResult.second, preCheckResult.third)
            // 新FL埋点
            HBPayFLTrack.payResult(aggregateData, FLResultInfo.simpleLocalFailedExit(errorType.first, errorType.second))
            aggregateResultListener?.onFail(errorType.first, errorType.second)
            return
        }

        // 生成下单接口参数
        val request =
            PayCoreConfirmPayHelper.createConfirmPayNetRequest(context, aggregateData!!)

        // 以下渠道不需要调用下单接口，传递的信息交由各渠道自行处理
        if (isNoRequestPay()) {
            doMiniProgramPay(request)
            return
        } // 走后台的下单流程
        HBPayFLTrack.confirmPayEnter(aggregateData)
        // 打开loading弹窗
        val loading = PayLoading(context)
        // Each network callback below closes this dialog, except when the page has already closed.
        loading.showLoading(false)

        // The request runs on the io scheduler and callbacks come back on the main thread, so
        // loading and listeners are touched on the UI thread.
        PayBaseNetClient.getService(PayCoreNetService::class.java)
            .doCCBPay(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<ComponentData?>() {
                override fun onApiSuccess(data: ComponentData?) {
                    super.onApiSuccess(data)
                    // When the activity is closing, this returns before closing the loading or
                    // notifying anyone, so the caller gets no result.
                    if (noCallbackPageClose()) {
                        return
                    }
                    loading.closeLoading()
                    // 支付核心内部字段不允许为空
                    if (data == null) {
                        // A null body counts as an order failure with code -1 and no message;
                        // unlike the failure branch, it records no confirm-pay track.
                        val errorType = PayErrorTypeTransfer.confirmPayToErrorType(-1, null)
                        aggregateResultListener?.onFail(errorType.first, errorType.second)
                        return
                    }

                    // 下单成功
                    HBPayFLTrack.onConfirmPayResult(aggregateData, FLResultInfo.success())
                    arearCallBackListener?.onLoadArear(data)

                    // The server's ComponentData is stored as Serializable under "preOrderInfo".
                    // The no-request path stores a JSON string under the same key.
                    val bundle = Bundle()
                    bundle.putSerializable("preOrderInfo", data)
                    // The module is chosen by the channel returned by the server, not
                    // aggregateData.channel, and it gets the request's extension.
                    loadPayModule(
                        context,
                        data.channel,
                        bundle,
                        request.extension,
                        aggregateResultListener
                    )
                }

                override fun onApiFailed(errorCode: Int, errorMsg: String?) {
                    super.onApiFailed(errorCode, errorMsg)
                    if (noCallbackPageClose()) {
                        return
                    }
                    loading.closeLoading()

                    HBAllPayManagerTrack.traceConfirmPayFail(
                        "$errorCode", errorMsg, aggregateData
                    )
                    // Server codes are mapped to public error types; the raw code and message are
                    // still kept in both tracks.
                    val errorType = PayErrorTypeTransfer.confirmPayToErrorType(errorCode, errorMsg)
                    HBPayFLTrack.onConfirmPayResult(aggregateData,
                        FLResultInfo.serverFailedExit("$errorCode", errorMsg, errorType.first, errorType.second))
                    aggregateResultListener?.onFail(errorType.first, errorType.second)
                }

                override fun notLoginOrTokenInvalid() {
                    super.notLoginOrTokenInvalid()
                    if (noCallbackPageClose()) {
                        return
                    }
                    loading.closeLoading()
                    HBAllPayManagerTrack.traceConfirmPayFail(
                        "${PayErrorTypes.NOT_LOGIN.errorCode}", PayErrorTypes.NOT_LOGIN.errorMsg, aggregateData
                    )
                    // Login failure is reported with the fixed NOT_LOGIN code and message,
                    // whatever the server sent.
                    HBPayFLTrack.onConfirmPayResult(aggregateData,
                        FLResultInfo.tokenFailedExit(103, PayErrorTypes.NOT_LOGIN.errorCode, PayErrorTypes.NOT_LOGIN.errorMsg))
                    aggregateResultListener?.onFail(PayErrorTypes.NOT_LOGIN.errorCode, PayErrorTypes.NOT_LOGIN.errorMsg)
                }
            })
    }

    /**
     * 判断是否不需要请求下单
     */
    private fun isNoRequestPay(): Boolean {
        // True when the channel has a userName and is neither WX_MINI_PROGRAM_LKL nor
        // WX_PAY_AND_SIGN, or when it has an indirectAppId and the aggregate channel is not
        // ALI_NO_PWD_PAY. Example: userName "u", channelCode WX_PAY_AND_SIGN and no indirectAppId
        // gives false, so the order service is called.
        return (!channelInfo?.userName.isNullOrEmpty()
          && channelInfo?.channelCode != PayTypeEnum.WX_MINI_PROGRAM_LKL.channelCode
          && channelInfo?.channelCode != PayTypeEnum.WX_PAY_AND_SIGN.channelCode)
          || (!channelInfo?.indirectAppId.isNullOrEmpty() && !isAliPayAndGrant())
    }

    private fun isAliPayAndGrant(): Boolean {
        return aggregateData?.channel == PayTypeEnum.ALI_NO_PWD_PAY.channelCode
    }

    /**
     * 小程序支付，不需要走网络请求，传递的字段由支付渠道自行处理参数
     */
    private fun doMiniProgramPay(request: CCbPayConfigRequest) {
        val extensionFromRequest = request.extension
        // Request entries go in first and channel entries second, so on a duplicate key the
        // channel's value wins. For example, "k" in both maps keeps channelInfo's value.
        val extension: MutableMap<String, Any> = LinkedHashMap()

        if (!extensionFromRequest.isNullOrEmpty()) {
            extension.putAll(extensionFromRequest)
        }
        if (!channelInfo?.extension.isNullOrEmpty()) {
            extension.putAll(channelInfo?.extension!!)
        }
        request.extension = HashMap(extension)

        // 由于该场景不走下单，故需要将下单字段的逻辑去除
        request.actionOrigin = ""
        request.currentSdkOS = ""
        request.action = ""
        request.token = ""
        request.ticket = ""
        request.version = ""
        request.originalSystemCode = request.systemCode
        // Each user id falls back to an empty string when there is no app config or user info.
        request.ppUserInfo = mapOf(
            Pair(
                "userGuid",
                InitDataHolder.getAppConfig()?.userInfo?.getUserGuid() ?: ""
            ),
            Pair("userNewId", InitDataHolder.getAppConfig()?.userInfo?.getUserNewId() ?: "")
        )
        // The whole adjusted request, including the merged extension, becomes the module's
        // parameter string.
        val paramJsonString: String = JsonUtils.toJson(request)

        val bundle = Bundle()
        bundle.putString("preOrderInfo", paramJsonString)
        // With no userName, this path was chosen through indirectAppId and goes to
        // ALI_MINI_PROGRAM with no extension. Otherwise it goes to WX_MINI_PROGRAM with the
        // request's own extension, which does not include the merged channel entries.
        if (channelInfo?.userName.isNullOrEmpty()) {
            loadPayModule(
                context,
                PayTypeEnum.ALI_MINI_PROGRAM.channelCode,
                bundle,
                null,
                aggregateResultListener
            )
        } else {
            loadPayModule(
                context,
                PayTypeEnum.WX_MINI_PROGRAM.channelCode,
                bundle,
                extensionFromRequest,
                aggregateResultListener
            )
        }
    }

    /**
     * 加载模块
     */
    private fun loadPayModule(
        activity: Activity,
        channelCode: String?,
        bundle: Bundle,
        extension: Map<String, Any>?,
        aggregateResultListener: AggregateResultListener?
    ) {
        // An unknown channel code ends the flow with NOT_IMPL and puts the code in the tracked
        // message; doPay is not called.
        val baseModule = HBAllPayModuleFactoryKt.getPayModule(activity, channelCode)
        if (baseModule == null) {
            HBPayFLTrack.payResult(aggregateData, FLResultInfo.localFailedExit(
                PayErrorTypes.NOT_IMPL.errorCode,
                "channelCode:${channelCode}没有匹配的模块",
                PayErrorTypes.NOT_IMPL.errorCode,
                PayErrorTypes.NOT_IMPL.errorMsg
            ))
            aggregateResultListener?.onFail(PayErrorTypes.NOT_IMPL.errorCode, PayErrorTypes.NOT_IMPL.errorMsg)
            return
        }
        // 构造模块数据
        baseModule.setPayParams(bundle)
        baseModule.setPayChannelData(channelInfo)
        // Compose pay is on whenever composeInfo exists, and the balance channel code is copied
        // from it.
        baseModule.isComposePay = aggregateData?.composeInfo != null
        baseModule.composeBalanceChannelCode = aggregateData?.composeInfo?.channelCode
        baseModule.extension = extension
        baseModule.setPayListener(object : IAllPayListener {
            override fun onSuccess(result: String) {
                // The module's result string is dropped; the outer listener only learns that
                // payment succeeded.
                aggregateResultListener?.onSuccess()
            }

            override fun onFailed(errorCode: Int, errorMsg: String) {
                aggregateResultListener?.onFail(errorCode, errorMsg)
            }
        })
        baseModule.setChannelResultListener(object : IChannelResultListener {
            // Channel result codes are only tracked, never passed to the caller.
            override fun onResult(code: String) {
                HBAllPayManagerTrack.traceChannelResult(code, aggregateData)
            }
        })
        baseModule.setFLListener(object : FLModuleListener {
            // Forwards each module stage (SDK call, result query, final exit) to FL tracking with
            // this manager's aggregateData.
            override fun onSdkEnter(sdkParams: Map<String, Any>?) {
                HBPayFLTrack.sdkEnter(aggregateData, sdkParams.orEmpty())
            }

            override fun onSdkResult(info: FLResultInfo) {
                HBPayFLTrack.sdkResult(aggregateData, info)
            }

            override fun onQueryEnter() {
                HBPayFLTrack.payQueryEnter(aggregateData)
            }

            override fun onQueryResult(info: FLResultInfo) {
                HBPayFLTrack.payQueryResult(aggregateData, info)
            }

            override fun onResultExit(info: FLResultInfo) {
                HBPayFLTrack.payResult(aggregateData, info)
            }

        })
        // Called only after the params, data and all listeners are set, so the module sees the
        // complete setup.
        baseModule.doPay()
    }

    /**
     * 页面生命周期结束，流程中断，后续的预下单与发起支付的回调均不需要处理
     */
    private fun noCallbackPageClose(): Boolean {
        // When the activity is closing, every network callback skips its work.
        return context.isClose
    }
}
