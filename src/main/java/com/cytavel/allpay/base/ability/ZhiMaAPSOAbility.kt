/*
 * Runs the Zhima pre-authorization steps: it creates a voucher order, reports failures, and
 * decides whether the ZHIMA_APSO channel stays in the channel list. createVouchers looks up a net
 * client in InitDataHolder by the model's module, builds a request from its params and action, and
 * sends it through PayCrossService on the io scheduler, with results observed on the main thread.
 * Every failure path first records a StageResult through trackApsoResult and then calls onFailed.
 * requestStage is 0 for failures before a request goes out and 1 for failures after a response;
 * success is not tracked here. processZhiMaChannel is independent of the network path and only
 * filters the list.
 */
package com.cytavel.allpay.base.ability

import com.cytavel.allpay.base.ext.getZhiMaAPSOFilterResult
import com.cytavel.allpay.base.model.CreateVouchersErrorTypes
import com.cytavel.allpay.base.model.entity.CashierZhiMaAPSOModel
import com.cytavel.allpay.base.net.PayBaseNetClient
import com.cytavel.allpay.base.net.PayCrossService
import com.cytavel.allpay.base.ubt.PayBaseUbt
import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.paycomponent.model.entity.OrderInfoBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeData
import com.cytavel.allpay.paycomponent.model.entity.PayTypeEnum
import com.cytavel.allpay.utils.AllPayLogger
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.allpay.utils.buildRequest
import com.cytavel.networking.http.core.callback.ApiObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 芝麻预授权（先享后付）能力
 */
interface ZhiMaAPSOAbility {

    /**
     * 上报预授权结果
     */
    fun trackApsoResult(
        actionOrigin: String,
        businessType: String?,
        orderList: List<OrderInfoBean>?,
        payTypeData: PayTypeData?,
        stageResult: PayBaseUbt.StageResult
    ) {
        // Every failure branch in createVouchers goes through this method, so an implementer that
        // overrides it changes all of the failure tracking at once.
        PayBaseUbt.trackAPSOResult(
            actionOrigin,
            businessType,
            orderList,
            payTypeData,
            stageResult
        )
    }

    /**
     * 创建凭证单
     */
    fun createVouchers(
        actionOrigin: String,
        businessType: String?,
        orderList: List<OrderInfoBean>?,
        payTypeData: PayTypeData?,
        zhiMaAPSOModel: CashierZhiMaAPSOModel?,
        onSuccess: (orderVoucherNo: String, orderAmount: String) -> Unit,
        onFailed: (code: Int, msg: String) -> Unit
    ) {
        // The work is held in a lambda so that the runCatching below can catch exceptions thrown
        // while resolving the client, building the request or subscribing. Errors that arrive
        // later through the observer callbacks are not caught by it.
        val createVoucherOrder = {
            val service = InitDataHolder.appConfig?.netClientInfo?.getNetClient(
                zhiMaAPSOModel?.module ?: ""
            )
            val action = zhiMaAPSOModel?.action
            val params = zhiMaAPSOModel?.params
            if (service == null || action.isNullOrEmpty() || params.isNullOrEmpty()) {
                // If the module, action or params are missing, no request is sent. The failure is
                // tracked as stage 0 with code "-1", and the caller gets PARAMS_ERROR.
                val stageResult = PayBaseUbt.StageResult()
                stageResult.requestStage = 0
                stageResult.success = false
                stageResult.errorCode = "-1"
                stageResult.errorMsg = "zhimaApso 参数异常"
                trackApsoResult(
                    actionOrigin,
                    businessType,
                    orderList,
                    payTypeData,
                    stageResult
                )
                onFailed(
                    CreateVouchersErrorTypes.PARAMS_ERROR.errorCode,
                    CreateVouchersErrorTypes.PARAMS_ERROR.errorMsg
                )
            } else {
                // 构造发单请求
                val request = params.buildRequest(action)
                // The request runs on the io scheduler and is observed on the main thread, so
                // onSuccess and onFailed run on the main thread.
                PayBaseNetClient.getService(PayCrossService::class.java, service)
                    .payRequest(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ApiObserver<Any>() {
                        override fun onApiSuccess(data: Any?) {
                            AllPayLogger.d("createVouchers onApiSuccess data=${JsonUtils.toJson(data)}")
                            // If the response is not a Map, or either field is not a String, the
                            // cast yields null and the code falls into the failure branch. For
                            // example, an orderAmount held as a number is treated as missing.
                            val map = data as? Map<String, *>
                            val orderVoucherNo = map?.get("orderVoucherNo") as? String
                            val orderAmount = map?.get("orderAmount") as? String
                            if (!orderVoucherNo.isNullOrEmpty() && !orderAmount.isNullOrEmpty()
                            ) {
                                onSuccess(orderVoucherNo, orderAmount)
                            } else {
                                // An incomplete response is tracked with code "0", while the
                                // caller gets UNKNOWN_ERROR.
                                val stageResult = PayBaseUbt.StageResult()
                                stageResult.requestStage = 1
                                stageResult.success = false
                                stageResult.errorCode = "0"
                                stageResult.errorMsg = "orderVoucherNo or orderAmount is isNullOrEmpty"
                                trackApsoResult(
                                    actionOrigin,
                                    businessType,
                                    orderList,
                                    payTypeData,
                                    stageResult
                                )
                                onFailed(
                                    CreateVouchersErrorTypes.UNKNOWN_ERROR.errorCode,
                                    CreateVouchersErrorTypes.UNKNOWN_ERROR.errorMsg
                                )
                            }
                        }

                        override fun onApiFailed(code: Int, msg: String?) {
                            AllPayLogger.w("createVouchers onApiFailed code=$code msg=$msg")
                            // The server's code and message are kept only in tracking; the caller
                            // always gets UNKNOWN_ERROR, not the server code.
                            val stageResult = PayBaseUbt.StageResult()
                            stageResult.requestStage = 1
                            stageResult.success = false
                            stageResult.errorCode = code.toString()
                            stageResult.errorMsg = msg
                            trackApsoResult(
                                actionOrigin,
                                businessType,
                                orderList,
                                payTypeData,
                                stageResult
                            )
                            onFailed(
                                CreateVouchersErrorTypes.UNKNOWN_ERROR.errorCode,
                                CreateVouchersErrorTypes.UNKNOWN_ERROR.errorMsg
                            )
                        }

                        override fun notLoginOrTokenInvalid() {
                            // A login or token problem is the only response failure passed to the
                            // caller with its own error type, NOT_LOGIN, which is also what gets
                            // tracked.
                            val stageResult = PayBaseUbt.StageResult()
                            stageResult.requestStage = 1
                            stageResult.success = false
                            stageResult.errorCode =
                                CreateVouchersErrorTypes.NOT_LOGIN.errorCode.toString()
                            stageResult.errorMsg = CreateVouchersErrorTypes.NOT_LOGIN.errorMsg
                            trackApsoResult(
                                actionOrigin,
                                businessType,
                                orderList,
                                payTypeData,
                                stageResult
                            )
                            onFailed(
                                CreateVouchersErrorTypes.NOT_LOGIN.errorCode,
                                CreateVouchersErrorTypes.NOT_LOGIN.errorMsg
                            )
                        }
                    })
            }
        }
        // A synchronous exception is treated as a stage-0 failure with code "-1".
        runCatching {
            createVoucherOrder()
        }.onFailure {
            AllPayLogger.e("createVouchers Exception msg=${it.message} ")
            val stageResult = PayBaseUbt.StageResult()
            stageResult.requestStage = 0
            stageResult.success = false
            stageResult.errorCode = "-1"
            // A null exception message becomes the text "null" here.
            stageResult.errorMsg = it.message.toString()
            trackApsoResult(
                actionOrigin,
                businessType,
                orderList,
                payTypeData,
                stageResult
            )
            onFailed(
                CreateVouchersErrorTypes.UNKNOWN_ERROR.errorCode,
                CreateVouchersErrorTypes.UNKNOWN_ERROR.errorMsg
            )
        }
    }

    /**
     * 预授权（先享后付）逻辑：删除芝麻支付渠道
     */
    fun processZhiMaChannel(
        cashierType: String,
        orders: List<OrderInfoBean>?,
        channelList: List<PayTypeBean>?,
        zhiMaAPSOModel: CashierZhiMaAPSOModel?
    ): List<PayTypeBean>? {
        // 先享后付过滤结果
        val result = channelList.getZhiMaAPSOFilterResult(cashierType, orders, zhiMaAPSOModel)
        AllPayLogger.d(" 先享后付判断 收银台=$cashierType; zhimaApso=${JsonUtils.toJson(zhiMaAPSOModel)}; result=${JsonUtils.toJson(result)}")
        // The channel list comes back unchanged only when there is a filter result and that result
        // says not to filter. A null result removes the Zhima channel as well. For example, result
        // null and a list of [ZHIMA_APSO, other] gives [other].
        return if (result != null && !result.zmChannelFiltered) { // 无需过滤芝麻渠道
            channelList
        } else {
            // filterNot returns a new list without every entry whose channelCode matches. A null
            // channelList returns null.
            channelList?.filterNot {
                it.channelCode == PayTypeEnum.ZHIMA_APSO.channelCode
            }
        }
    }
}
