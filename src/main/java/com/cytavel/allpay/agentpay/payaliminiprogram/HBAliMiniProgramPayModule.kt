package com.cytavel.allpay.agentpay.payaliminiprogram

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.cytavel.allpay.agentpay.base.BasePayModule
import com.cytavel.allpay.agentpay.contanst.PayErrorTypes
import com.cytavel.allpay.agentpay.payali.model.AliErrorTypeTransfer
import com.cytavel.allpay.base.model.entity.FLResultInfo
import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.paycomponent.model.entity.OrderInfoBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeEnum
import com.cytavel.allpay.utils.JsonUtils

import org.json.JSONObject

class HBAliMiniProgramPayModule(activity: Activity) : BasePayModule(activity) {

    /**
     * Non-null only from the launch until the first broadcast or resume.
     */
    private var payReceiver: PayResultReceiver? = null
    /**
     * Holds the first order parsed from preOrderInfo, or null. It is handed to backend polling, so
     * a failed parse means polling without an order.
     */
    private var orderBean: OrderInfoBean? = null
    var activity: Activity = activity

    override fun startPay(bundle: Bundle?) {
        val payParams = bundle?.getString("preOrderInfo", "")
        val originalId = channelData?.indirectAppId
        // Both the indirect app id and preOrderInfo must be non-empty. Otherwise the module fails
        // with UNKNOWN_ERROR and nothing is launched.
        if (!originalId.isNullOrEmpty() && !payParams.isNullOrEmpty()) {
            //注册页面onResume生命周期回调
            registerAppLife()
            //解析订单信息
            parseOrders(payParams)
            //启动小程序
            startMiniProgram(originalId, channelData?.path, payParams)
        } else {
            callbackFailed(
                FLResultInfo.simpleLocalFailedExit(
                    PayErrorTypes.UNKNOWN_ERROR.errorCode,
                    PayErrorTypes.UNKNOWN_ERROR.errorMsg
                )
            )
        }
    }

    override fun onHostActivityResumeAgain() {
        super.onHostActivityResumeAgain()
        // The receiver is dropped before polling, so a broadcast arriving after the resume is no
        // longer delivered to this module.
        unRegisterReceiver()
        getResultBySelf()
    }

    /**
     * 启动支付宝小程序
     *
     * @param path 页面路径
     * @param payParams 页面参数
     */
    private fun startMiniProgram(
        originalId: String, path: String?, payParams: String
    ) {
        try {
            var url = "alipays://platformapi/startapp?appId=$originalId"
            // 需要返回拿到支付宝小程序返回结果
            val schemeValue = scheme
            if (schemeValue.isNotEmpty()) {
                url = url.plus("&thirdPartSchema=${Uri.encode(schemeValue)}")
            }
            //跳转页面
            if (!path.isNullOrEmpty()) {
                // Unlike the scheme and the query, the path is appended without Uri.encode.
                url = url.plus("&page=$path")
            }
            //页面参数
            url = url.plus("&query=${Uri.encode("baseJson=$payParams")}")
            //sdk进入统计
            onSdkEnter(mapOf("url" to url))
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // If startActivity throws, control jumps to the catch before registerReceiver, so no
            // receiver is left registered after a failed launch.
            mActivity.startActivity(intent)

            //注册接收器
            registerReceiver()
        } catch (e: Exception) {
            e.printStackTrace()
            callbackFailed(
                FLResultInfo.localFailedExit(
                    PayErrorTypes.UNKNOWN_ERROR.errorCode,
                    "唤起支付宝小程序失败:" + e.message,
                    PayErrorTypes.UNKNOWN_ERROR.errorCode,
                    PayErrorTypes.UNKNOWN_ERROR.errorMsg
                )
            )
        }
    }

    private fun parseOrders(payParams: String?) {
        try {
            if (payParams.isNullOrEmpty()) {
                return
            }
            val json = JSONObject(payParams)
            // JSONObject.get throws when "orders" is absent. The catch then swallows it and
            // orderBean keeps its previous value.
            val ordersStr = json["orders"]
            // Only a string value is accepted; an "orders" value stored as a JSON array or object
            // is ignored.
            if (ordersStr !is String || ordersStr.isNullOrEmpty()) {
                return
            }

            val orders = JsonUtils.fromJsonList(ordersStr, OrderInfoBean::class.java)
            // Only the first order is kept, and an empty or null list sets orderBean to null.
            orderBean = if (orders?.size ?: 0 > 0) orders?.get(0) else null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This is "" when there is no app config, no scheme config or a blank scheme. Otherwise it is
     * the scheme with "://" appended.
     */
    private val scheme: String
        get() {
            InitDataHolder.getAppConfig()?.schemePayConfig?.let {
                if (it.scheme.isNullOrEmpty()) {
                    return ""
                }
                return it.scheme + "://"
            }
            return ""
        }

    private fun registerReceiver() {
        // A new receiver is created on each launch and stored before it is registered, so
        // unRegisterReceiver can always find it.
        payReceiver = PayResultReceiver()
        val localBroadcastManager = LocalBroadcastManager.getInstance(mActivity)
        localBroadcastManager.registerReceiver(
            payReceiver!!,
            IntentFilter("com.cytavel.pay.alipay.miniprogram")
        )
    }

    private fun unRegisterReceiver() {
        if (payReceiver != null) {
            val localBroadcastManager = LocalBroadcastManager.getInstance(mActivity)
            localBroadcastManager.unregisterReceiver(payReceiver!!)
        }

        // The field is cleared even when nothing was registered, so calling this twice is
        // harmless.
        payReceiver = null
    }

    private fun getResultBySelf() {
        // Both polling variants get ALI_MINI_PROGRAM as the pay channel plus the channel data's
        // own code; isComposePay picks which variant runs.
        if (isComposePay) {
            pollingComposePayResult(orderBean, PayTypeEnum.ALI_MINI_PROGRAM.channelCode, channelData?.channelCode)
        } else {
            pollingNormalPayResult(orderBean, PayTypeEnum.ALI_MINI_PROGRAM.channelCode, channelData?.channelCode)
        }
    }

    inner class PayResultReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Unregistering first means only one broadcast is handled per launch.
            unRegisterReceiver()

            // When noCallbackPageClose() returns true, the broadcast is consumed without reporting
            // any result.
            if (noCallbackPageClose()) {
                return
            }

            // 支付宝小程序支付发送的广播
            if ("com.cytavel.pay.alipay.miniprogram" == intent.action) {
                val resultStatus = intent.getStringExtra("resultStatus") ?: ""

                // The success path still polls the backend after reporting, so the final state
                // comes from the server as well.
                if (resultStatus == "9000") {
                    onSdkResult(FLResultInfo.success())
                    iChannelResultListener?.onResult("SUCCESS")

                    //检查后台支付结果
                    getResultBySelf()
                } else {
                    // The tp pair feeds both the SDK result and the exit errorCode; the pay pair
                    // goes only into busErrorCode/busErrorMsg.
                    val pair = AliErrorTypeTransfer.toTpError(resultStatus)
                    onSdkResult(
                        FLResultInfo.sdkResultError(
                            sdkErrorCode = resultStatus, sdkErrorMsg = null,
                            errorCode = pair.first, errorMsg = pair.second
                        )
                    )
                    // The listener receives the raw status string, not the mapped code.
                    iChannelResultListener?.onResult(resultStatus)

                    // For example, "6001" gives TP CANCEL with USER_CANCEL as the business error,
                    // while any other status gives UNKNOWN with UNKNOWN_ERROR.
                    val pairPay = AliErrorTypeTransfer.toPayError(resultStatus)
                    callbackFailed(
                        FLResultInfo.sdkFailedExit(
                            errorCode = pair.first, errorMsg = pair.second,
                            busErrorCode = pairPay.first, busErrorMsg = pairPay.second
                        )
                    )
                }
            }
        }
    }
}
