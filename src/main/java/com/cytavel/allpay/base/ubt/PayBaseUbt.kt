/*
 * Standalone payment tracking calls, each building one HiUBT event and sending it at once, with no
 * shared state between calls. Four methods build a BasePointUbtEvent with a fixed point id and
 * send it through trackEventWithPointId. trackOpenExposeOrClick instead picks an ExposeEvent or a
 * ClickButtonEvent and sends it through trackEvent. trackPayFunc, trackOpenResult and
 * trackAPSOResult catch and print any exception, while the other two let exceptions reach the
 * caller. StageResult is a mutable holder that callers fill before passing it to trackAPSOResult.
 */
package com.cytavel.allpay.base.ubt

import android.app.Activity
import android.text.TextUtils
import com.cytavel.allpay.base.ext.putNotEmpty
import com.cytavel.allpay.paycomponent.model.entity.OrderInfoBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeData
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.hiubt.HiUBT
import com.cytavel.hiubt.event.BasePointUbtEvent
import com.cytavel.hiubt.event.BaseUbtEvent
import com.cytavel.hiubt.event.ClickButtonEvent
import com.cytavel.hiubt.event.ExposeEvent
import kotlin.jvm.JvmStatic

/**
 * 支付基础埋点工具类
 */
object PayBaseUbt {

    /**
     * 支付结果查询埋点
     *
     * 埋点ID：PaymentResultinquire
     *
     * @param action 动作
     * @param channelCode 支付渠道编码
     * @param composeChannelCode 组合支付分摊渠道，非必传
     * @param requestCount 轮询次数
     * @param callResult 接口调用结果，如（成功、超时、失败等）
     * @param requestTime 接口请求耗时
     */
    fun trackResultInquireTime(
        action: String,
        channelCode: String,
        composeChannelCode: String?,
        requestCount: Int,
        callResult: String,
        requestTime: String
    ) {
        // Duration and result are passed through as given strings, while the polling count is sent
        // as an Int.
        val event = BasePointUbtEvent("PaymentResultinquire", "platform").apply {
            // 基础业务参数（固定参数）
            putBusinessInfo("callduration", requestTime)
            putBusinessInfo("callresult", callResult)
            putBusinessInfo("Pollingtimes", requestCount)
            putBusinessInfo("channel_code", channelCode)
            putBusinessInfo("action", action)

            // 组合支付分摊渠道（可选参数）
            if (!composeChannelCode.isNullOrEmpty()) {
                putBusinessInfo("composeBalanceChannel", composeChannelCode)
                putBusinessInfo("isComposePay", 1)
            }
        }

        // 发送事件
        HiUBT.getInstance().trackEventWithPointId(event)
    }

    /**
     * 通用事件埋点（调用功能）
     *
     * 用于统计页面各种功能的调用情况，适用于所有 PayFunc 调用场景。
     *
     * 埋点ID：triggerExpose_hybirdPayFunc
     *
     * @param techStack 技术栈
     * @param businessType 业务类型，可为 null
     * @param businessScene 业务场景码，可为 null
     * @param funcName 调用函数名称
     * @param extra 扩展字段，可为 null
     */
    @JvmStatic
    fun trackPayFunc(techStack: String, businessType: String?, businessScene: String?, funcName: String, extra: Map<String, Any?>?) {
        // Building and sending sit inside try, so a failure in serializing extra or in sending is
        // printed and swallowed; @JvmStatic lets Java code call this as a static method.
        try {
            val event = BasePointUbtEvent("triggerExpose_hybirdPayFunc", "platform").apply {
                putBusinessInfo("techStack", techStack)

                // 业务类型（可选）
                if (!TextUtils.isEmpty(businessType)) {
                    putBusinessInfo("businessType", businessType)
                }

                // 业务场景码（可选）
                if (!TextUtils.isEmpty(businessScene)) {
                    // The scene code goes out under the key business_operate_code, not
                    // businessScene.
                    putBusinessInfo("business_operate_code", businessScene)
                }

                // 调用函数名称（必需参数）
                putBusinessInfo("funcName", funcName)

                // 扩展字段（可选）
                extra?.let {
                    // Only a null extra is skipped; a non-null empty map is still serialized and
                    // added.
                    putBusinessInfo("extra", JsonUtils.toJson(it))
                }
            }

            // 发送事件
            HiUBT.getInstance().trackEventWithPointId(event)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 上报月付开通（曝光、点击）日志
     *
     * 埋点ID: 曝光 - platform_YuefuOpen, 点击 - platform_YuefuOpen
     *
     * @param expose 曝光或点击，true曝光，false点击
     * @param pageId 页面ID
     * @param activity Activity对象
     * @param currentChannel 当前支付渠道
     * @param index 渠道索引
     * @param businessType 业务类型
     * @param orderGuid 订单ID
     * @param payTypeData 支付方案数据
     */
    fun trackOpenExposeOrClick(
        isExpose: Boolean,
        pageId: String,
        activity: Activity,
        currentChannel: PayTypeBean?,
        index: Int?,
        businessType: String?,
        orderGuid: String?,
        payTypeData: PayTypeData?
    ) {
        // Both branches use the same point id platform_YuefuOpen, so only the event class tells
        // exposure and click apart.
        val event: BaseUbtEvent = if (isExpose) {
            ExposeEvent("platform", pageId, "platform_YuefuOpen", "platform_YuefuOpen", 1)
        } else {
            ClickButtonEvent("platform", pageId, "platform_YuefuOpen")
        }

        event.apply {
            // With no channel or no guide text, yuefuOpenText is still sent, as an empty string.
            val openHelloHuabeiMonthlyGuide = currentChannel?.openHelloHuabeiMonthlyGuide ?: ""
            putBusinessInfo("yuefuOpenText", openHelloHuabeiMonthlyGuide)

            // Only null skips channelOrder; an index of 0 is sent as "0".
            if (index != null) {
                putBusinessInfo("channelOrder", index.toString())
            }

            if (!orderGuid.isNullOrEmpty()) {
                putBusinessInfo("order_voucher_no", orderGuid)
            }

            if (!TextUtils.isEmpty(businessType)) {
                putBusinessInfo("businessType", businessType)
            }

            // pay_scheme_id comes from the payment plan's payProjectGuid and is passed through
            // putNotEmpty, also when payTypeData is null.
            putNotEmpty("pay_scheme_id", payTypeData?.payProjectGuid)

            putBusinessInfo("yuefuProcess", "openAndPay")
        }

        // This event is sent with trackEvent, unlike the point events elsewhere in this object,
        // which use trackEventWithPointId.
        HiUBT.getInstance().trackEvent(event)
    }

    /**
     * 月付开通结果埋点
     *
     * @param activity Activity对象
     * @param actionOrigin 来源
     * @param businessType 业务类型
     * @param openStatus 开通月付结果状态
     * @param orderGuid 订单ID
     * @param payTypeData 支付方案数据
     */
    fun trackOpenResult(
        activity: Activity,
        actionOrigin: String,
        businessType: String?,
        openStatus: Boolean,
        orderGuid: String?,
        payTypeData: PayTypeData?
    ) {
        try {
            val event = BasePointUbtEvent("openResult_Yuefu", "platform").apply {
                if (!orderGuid.isNullOrEmpty()) {
                    putBusinessInfo("order_voucher_no", orderGuid)
                }

                if (!TextUtils.isEmpty(businessType)) {
                    putBusinessInfo("businessType", businessType)
                }

                // openStatus here is the Int 1 or 0, whereas trackAPSOResult sends it as the
                // string "1" or "0".
                putBusinessInfo("openStatus", if (openStatus) 1 else 0)

                putBusinessInfo("actionOrigin", actionOrigin)

                putNotEmpty("pay_scheme_id", payTypeData?.payProjectGuid)

                putBusinessInfo("yuefuProcess", "openAndPay")
            }

            HiUBT.getInstance().trackEventWithPointId(event)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * APSO结果埋点
     *
     * @param actionOrigin 来源
     * @param businessType 业务类型
     * @param orderList 订单列表
     * @param payTypeData 支付方案数据
     * @param stageResult 阶段结果
     */
    fun trackAPSOResult(
        actionOrigin: String,
        businessType: String?,
        orderList: List<OrderInfoBean>?,
        payTypeData: PayTypeData?,
        stageResult: StageResult
    ) {
        try {
            val event = BasePointUbtEvent("openResult_zhimapayafteruse", "platform").apply {
                putBusinessInfo("actionOrigin", actionOrigin)

                if (!orderList.isNullOrEmpty()) {
                    // Only the first order is reported: with two orders, the first one's guid and
                    // amount are sent and the second is ignored.
                    val orderGuid = orderList[0].guid
                    putBusinessInfo("orderAmount", orderList[0].amount)
                    putBusinessInfo("order_voucher_no", orderGuid)
                }

                putNotEmpty("businessType", businessType)

                putNotEmpty("pay_scheme_id", payTypeData?.payProjectGuid)

                // Error fields are added only on failure, so a successful stage drops any
                // errorCode it holds.
                if (!stageResult.success) {
                    putNotEmpty("errorCode", stageResult.errorCode)
                    putNotEmpty("errorMsg", stageResult.errorMsg)
                }

                // requestStage is sent as a string and only when it has been set.
                stageResult.requestStage?.let {
                    putNotEmpty("requestStage", it.toString())
                }

                // A StageResult left at its defaults reports openStatus "0", since success starts
                // as false.
                val openStatus = if (stageResult.success) "1" else "0"
                putNotEmpty("openStatus", openStatus)
            }

            HiUBT.getInstance().trackEventWithPointId(event)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 阶段结果记录类
     */
    class StageResult {
        /**
         * success defaults to false, so callers must set it explicitly for a success to be
         * reported.
         */
        var success: Boolean = false
        var errorCode: String? = null
        var errorMsg: String? = null
        var requestStage: Int? = null
    }

}
