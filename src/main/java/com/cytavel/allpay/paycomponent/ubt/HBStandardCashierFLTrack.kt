/*
 * Builds and sends tracking events for the standard cashier, one public method per stage: API
 * entry, page show, refresh, sign area exposure, more-payment click, pay click, sign click, page
 * exit and payment result. Each event method fills a fresh string map in the same order: event
 * fields through buildEventBasic, order and channel fields through buildBasicParams, extra fields
 * through buildRelatedInfo with maps from the helper getters, and finally track. State shared
 * across calls lives in request.flTrackInfo. standardCashierEnter stamps apiEnterTime, which
 * standardCashierExit turns into callbackDuration. markDisplayStart, pauseDisplayTimer and
 * resumeDisplayTimer keep a display timer that standardCashierPageOut reads as displayDuration, so
 * the timer must be started before exit.
 */
package com.cytavel.allpay.paycomponent.ubt

import com.cytavel.allpay.base.ext.getZhiMaAPSOFilterResult
import com.cytavel.allpay.base.ext.toFLTrackJsonStr
import com.cytavel.allpay.base.model.entity.FLResultInfo
import com.cytavel.allpay.base.model.entity.MoreChannelInfo
import com.cytavel.allpay.base.ubt.CashierBaseFLTrack
import com.cytavel.allpay.paycomponent.PayChannelDataTransfer
import com.cytavel.allpay.paycomponent.model.api.StandardCashierRequest
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeData
import com.cytavel.allpay.paycomponent.model.entity.StandardCashierFLTrackInfo
import com.cytavel.allpay.paycomponent.utils.StandardCashierFLErrorTransfer
import com.cytavel.allpay.utils.AllPayLogger
import com.cytavel.allpay.utils.PayCommonUBTUtils
import com.cytavel.allpay.utils.putNotEmpty
import com.cytavel.allpay.utils.putNotNull
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * @Description 标准收银台FL数据反馈类
 */
object HBStandardCashierFLTrack : CashierBaseFLTrack() {

    /**
     * 标准收银台调用 - API接口调用
     * 在收银台 API 接口被调用时立刻上报
     */
    fun standardCashierEnter(request: StandardCashierRequest) {
        // 记录调用时间
        request.flTrackInfo.apiEnterTime = System.currentTimeMillis()

        // Each event gets its own map, and nothing is sent until track runs at the end.
        val params = mutableMapOf<String, String>()
        buildEventBasic(
            params = params,
            eventType = "other",
            eventKey = "standardCashierEnter",
            eventDesc = "标准收银台调用",
            sessionId = request.sessionId
        )
        // No channel is passed, so currentChannel falls back to its null default and channelCode
        // is given a null value.
        buildBasicParams(params, request)
        buildRelatedInfo(params) {
            // A null payList passes null as the serialized list instead of calling
            // toFLTrackJsonStr.
            it.putAll(getOrderRelatedInfo(request.payMoney, request.payList?.toFLTrackJsonStr()))
        }
        track(params)
    }

    /**
     * 标准收银台-展示
     */
    fun standardCashierPageIn(
        request: StandardCashierRequest,
        payTypeData: PayTypeData?,
        showList: List<PayTypeBean>,
        foldList: List<PayTypeBean>,
        composeChannel: PayTypeBean?,
        moreChannelInfo: MoreChannelInfo?
    ) {
        val params = mutableMapOf<String, String>()
        buildEventBasic(
            params = params,
            eventType = "pageIn",
            eventKey = "standardCashierPageIn",
            eventDesc = "标准收银台展示",
            sessionId = request.sessionId
        )
        // The selected channel is looked up from new mutable copies of both lists, so changes the
        // lookup makes to them do not reach the caller's lists.
        val currentChannel = PayChannelDataTransfer.getCurSelectChannelItem(showList.toMutableList(), foldList.toMutableList())
        buildBasicParams(params, request, currentChannel)
        // Page show sends the full display set: order, channel with fold info, compose, sign
        // status, agreement, marketing, balance and monthly pay.
        buildRelatedInfo(params) {
            it.putAll(getDisplayRelatedInfo(request, payTypeData, showList, foldList, composeChannel, moreChannelInfo, currentChannel))

            // 芝麻分筛选结果
            val zhimaAPSOResult =
                payTypeData?.channelList?.getZhiMaAPSOFilterResult("StandardCashier", request.payList, request.zhimaApso)
            // The sesame filter fields are added only on page show. When payTypeData or its
            // channelList is null, null is handed to getZhiMaFilterTrackInfo.
            it.putAll(PayCommonUBTUtils.getZhiMaFilterTrackInfo(zhimaAPSOResult))
        }
        track(params)
    }

    /**
     * 标准收银台-刷新
     */
    fun standardCashierRefresh(
        request: StandardCashierRequest,
        payTypeData: PayTypeData?,
        showList: List<PayTypeBean>,
        foldList: List<PayTypeBean>,
        composeChannel: PayTypeBean?,
        moreChannelInfo: MoreChannelInfo?
    ) {
        val params = mutableMapOf<String, String>()
        buildEventBasic(
            params = params,
            eventType = "other",
            eventKey = "standardCashierRefresh",
            eventDesc = "标准收银台刷新",
            sessionId = request.sessionId
        )
        // Refresh repeats the page show lookup and display fields but leaves out the sesame filter
        // result.
        val currentChannel = PayChannelDataTransfer.getCurSelectChannelItem(showList.toMutableList(), foldList.toMutableList())
        buildBasicParams(params, request, currentChannel)
        buildRelatedInfo(params) {
            it.putAll(getDisplayRelatedInfo(request, payTypeData, showList, foldList, composeChannel, moreChannelInfo, currentChannel))
        }
        track(params)
    }

    /**
     * 标准收银台-支付签约区域曝光
     */
    fun standardCashierSignPayExpose(
        request: StandardCashierRequest,
        payTypeData: PayTypeData?,
        showList: List<PayTypeBean>,
        foldList: List<PayTypeBean>,
        composeChannel: PayTypeBean?,
        moreChannelInfo: MoreChannelInfo?,
        currentChannel: PayTypeBean?
    ) {
        val params = mutableMapOf<String, String>()
        buildEventBasic(
            params = params,
            eventType = "expose",
            eventKey = "standardCashierSignPayExpose",
            eventDesc = "标准收银台支付签约区域曝光",
            sessionId = request.sessionId
        )
        // Unlike show and refresh, the selected channel comes from the caller rather than from the
        // two lists.
        buildBasicParams(params, request, currentChannel)
        buildRelatedInfo(params) {
            it.putAll(getDisplayRelatedInfo(request, payTypeData, showList, foldList, composeChannel, moreChannelInfo, currentChannel))
        }
        track(params)
    }

    /**
     * 标准收银台-更多支付点击
     */
    fun standardCashierMoreClick(
        request: StandardCashierRequest,
        payTypeData: PayTypeData?,
        showList: List<PayTypeBean>,
        foldList: List<PayTypeBean>,
        composeChannel: PayTypeBean?,
        moreChannelInfo: MoreChannelInfo?,
        clickChannel: PayTypeBean?
    ) {
        val params = mutableMapOf<String, String>()
        buildEventBasic(
            params = params,
            eventType = "click",
            eventKey = "standardCashierMoreClick",
            eventDesc = "标准收银台更多支付点击",
            sessionId = request.sessionId
        )
        // No channel goes into the basic params here; a channel code is added below only when a
        // channel was clicked.
        buildBasicParams(params, request)
        buildRelatedInfo(params) {
            // includeFoldInfo is passed as false here, while getDisplayRelatedInfo uses the
            // parameter's default.
            it.putAll(getChannelRelatedInfo(payTypeData, showList, foldList, composeChannel, moreChannelInfo, includeFoldInfo = false))
            // Only the channel fields are sent, not the full display set, plus the fold prompt tag
            // from payTypeData.
            it.putNotNull("foldPromptTag", payTypeData?.foldPromptTag)

            // 是否有点击使用按钮：有按钮=1，没按钮=0
            val hasClickButton = if (clickChannel != null) "1" else "0"
            // hasClickButton is never null, so this always writes "1" or "0".
            it.putNotNull("isClickUse", hasClickButton)

            // 如果有点击渠道，添加渠道code
            if (clickChannel != null) {
                // clickChannel is smart-cast to non-null inside this check.
                it.putNotNull("channelCode", clickChannel.channelCode)
            }
        }
        track(params)
    }

    /**
     * 标准收银台-支付按钮点击
     */
    fun standardCashierPayClick(
        request: StandardCashierRequest,
        payTypeData: PayTypeData?,
        showList: List<PayTypeBean>,
        foldList: List<PayTypeBean>,
        composeChannel: PayTypeBean?,
        moreChannelInfo: MoreChannelInfo?,
        currentChannel: PayTypeBean
    ) {
        val params = mutableMapOf<String, String>()
        buildEventBasic(
            params = params,
            eventType = "click",
            eventKey = "standardCashierPayClick",
            eventDesc = "标准收银台支付按钮点击",
            sessionId = request.sessionId
        )
        // currentChannel is non-null for pay and sign clicks, so the selected channel's
        // channelCode is always passed to buildBasicParams.
        buildBasicParams(params, request, currentChannel)
        // Balance and monthly pay fields are left out here. Payment marketing fields come from
        // getPayMarketingRelatedInfo, not the display marketing getter. If two getters return the
        // same key, the later putAll replaces the earlier value.
        buildRelatedInfo(params) {
            // 订单相关信息
            it.putAll(getOrderRelatedInfo(request.payMoney, request.payList?.toFLTrackJsonStr()))
            // 通道信息
            it.putAll(getChannelRelatedInfo(payTypeData, showList, foldList, composeChannel, moreChannelInfo, includeFoldInfo = false))
            // 签约状态
            it.putAll(getSignStatusRelatedInfo(payTypeData, currentChannel))
            // 支付营销信息
            it.putAll(getPayMarketingRelatedInfo(payTypeData, currentChannel, composeChannel))
            // 组合支付
            it.putAll(getComposeRelatedInfo(composeChannel, payTypeData))
            // 协议
            it.putAll(getAgreementRelatedInfo(payTypeData, currentChannel))
        }
        track(params)
    }

    /**
     * 标准收银台-签约按钮点击
     */
    fun standardCashierSignClick(
        request: StandardCashierRequest,
        payTypeData: PayTypeData?,
        showList: List<PayTypeBean>,
        foldList: List<PayTypeBean>,
        composeChannel: PayTypeBean?,
        moreChannelInfo: MoreChannelInfo?,
        currentChannel: PayTypeBean
    ) {
        val params = mutableMapOf<String, String>()
        buildEventBasic(
            params = params,
            eventType = "click",
            eventKey = "standardCashierSignClick",
            eventDesc = "标准收银台签约按钮点击",
            sessionId = request.sessionId
        )
        buildBasicParams(params, request, currentChannel)
        // Compared with the pay click, agreement and payment marketing fields are left out, sign
        // marketing fields are added, and sign status is built with includeSupportAgreement =
        // false.
        buildRelatedInfo(params) {
            // 订单相关信息
            it.putAll(getOrderRelatedInfo(request.payMoney, request.payList?.toFLTrackJsonStr()))
            // 通道信息
            it.putAll(getChannelRelatedInfo(payTypeData, showList, foldList, composeChannel, moreChannelInfo, includeFoldInfo = false))
            // 组合支付
            it.putAll(getComposeRelatedInfo(composeChannel, payTypeData))
            // 签约营销信息
            it.putAll(getSignMarketingRelatedInfo(currentChannel, composeChannel))
            // 签约状态
            it.putAll(getSignStatusRelatedInfo(payTypeData, currentChannel, includeSupportAgreement = false))
        }
        track(params)
    }

    /**
     * 标准收银台-收银台退出
     */
    fun standardCashierPageOut(
        request: StandardCashierRequest,
        payTypeData: PayTypeData?,
        showList: List<PayTypeBean>,
        foldList: List<PayTypeBean>,
        composeChannel: PayTypeBean?,
        moreChannelInfo: MoreChannelInfo?
    ) {
        val params = mutableMapOf<String, String>()
        buildEventBasic(
            params = params,
            eventType = "pageOut",
            eventKey = "standardCashierPageOut",
            eventDesc = "标准收银台退出",
            sessionId = request.sessionId
        )
        // The selected channel is recomputed from the lists at exit time, so it reflects the
        // selection when the page closes.
        val currentChannel = PayChannelDataTransfer.getCurSelectChannelItem(showList.toMutableList(), foldList.toMutableList())
        buildBasicParams(params, request, currentChannel)

        // 添加真实页面显示时长
        calculateRealDisplayDuration(request.flTrackInfo)?.let {
            // calculateRealDisplayDuration returns null when the total is not positive, and then
            // no displayDuration key is written. Example: 2000 ms accumulated plus a running
            // segment started 1500 ms ago gives "3500".
            params.putNotEmpty("displayDuration", it.toString())
        }

        buildRelatedInfo(params) {
            // Exit and payment result send only order, channel without fold info, and compose
            // fields.
            it.putAll(getResultRelatedInfo(request, payTypeData, showList, foldList, composeChannel, moreChannelInfo))
        }
        track(params)
    }

    /**
     * 标准收银台-支付结果
     */
    fun standardCashierExit(
        request: StandardCashierRequest,
        payTypeData: PayTypeData?,
        showList: List<PayTypeBean>,
        foldList: List<PayTypeBean>,
        composeChannel: PayTypeBean?,
        moreChannelInfo: MoreChannelInfo?,
        flResultInfo: FLResultInfo
    ) {
        val params = mutableMapOf<String, String>()
        buildEventBasic(
            params = params,
            eventType = "other",
            eventKey = "standardCashierExit",
            eventDesc = "标准收银台支付结果",
            sessionId = request.sessionId
        )
        val currentChannel = PayChannelDataTransfer.getCurSelectChannelItem(showList.toMutableList(), foldList.toMutableList())
        // Basic params use the channel selected at result time, found from copies of the two
        // lists.
        buildBasicParams(params, request, currentChannel)

        // 添加调用时长
        calculateDuration(request.flTrackInfo.apiEnterTime)?.let {
            // callbackDuration is the time since standardCashierEnter stamped apiEnterTime.
            // Example: entered at 10000, result at 16500 gives "6500". It is left out when
            // apiEnterTime is not positive.
            params.putNotEmpty("callbackDuration", it.toString())
        }

        buildRelatedInfo(params) {
            // The related fields match the page exit event.
            it.putAll(getResultRelatedInfo(request, payTypeData, showList, foldList, composeChannel, moreChannelInfo))
        }

        // 构建支付结果信息（包含错误码转换）
        flResultInfo.errorCode?.let { errorCode ->
            flResultInfo.errorCode = StandardCashierFLErrorTransfer.toFLError(errorCode)
        }
        // The conversion just above overwrites errorCode on the caller's flResultInfo object, so
        // it must run before buildResultInfo for the converted code to be sent. The caller's
        // object also keeps the converted code afterwards.
        buildResultInfo(params, flResultInfo)

        // Sends after the basic, duration, related and result fields are all in the map.
        track(params)
    }

    // ========== 页面显示时长计时方法 ==========

    /**
     * 开始统计显示时长，开始时间延后300ms
     */
    fun markDisplayStart(request: StandardCashierRequest) {
        // 设置延迟开始时间（300ms后才算显示）
        request.flTrackInfo.displayStartTime = System.currentTimeMillis() + 300
        // Starting clears any earlier total, so each mark begins a new measurement whose first
        // segment counts only after the 300 ms delay.
        request.flTrackInfo.accumulatedDisplayTime = 0L
        AllPayLogger.d("标准收银台 开始计时, displayStartTime=${formatTime(request.flTrackInfo.displayStartTime)}", "payFLTrack")
    }

    /**
     * 暂停计时
     * 累计到accumulatedDisplayTime
     */
    fun pauseDisplayTimer(request: StandardCashierRequest) {
        val flTrackInfo = request.flTrackInfo
        // A non-positive start means the timer is already stopped, so a second pause adds nothing.
        if (flTrackInfo.displayStartTime > 0) {
            // Example: marked at 1000, so the start is 1300; pausing at 5300 adds 4000. Pausing at
            // 1100, still inside the delay, adds -200.
            flTrackInfo.accumulatedDisplayTime += System.currentTimeMillis() - flTrackInfo.displayStartTime
            // A zero start marks the stopped state that resumeDisplayTimer and
            // calculateRealDisplayDuration check.
            flTrackInfo.displayStartTime = 0L
        }
        // Logs the total even when the guard skipped the update.
        AllPayLogger.d("标准收银台 暂停计时, 已累积=${flTrackInfo.accumulatedDisplayTime}ms", "payFLTrack")
    }

    /**
     * 恢复计时
     */
    fun resumeDisplayTimer(request: StandardCashierRequest) {
        val flTrackInfo = request.flTrackInfo
        // The timer restarts only when it is stopped (displayStartTime not positive). A negative
        // total, as left by a pause inside the 300 ms window, is set back to zero.
        if (flTrackInfo.displayStartTime <= 0) {
            flTrackInfo.accumulatedDisplayTime = maxOf(flTrackInfo.accumulatedDisplayTime, 0L)
            // A resume counts from the current moment, with no 300 ms delay.
            flTrackInfo.displayStartTime = System.currentTimeMillis()
        }
        // A running timer always has a positive start here, so the log shows a real time, not "0".
        AllPayLogger.d("标准收银台 恢复计时, displayStartTime=${formatTime(flTrackInfo.displayStartTime)}", "payFLTrack")
    }

    // ========== Private 扩展信息构建方法 ==========

    /**
     * 构建展示阶段的扩展信息
     * 包含：订单、通道、组合支付、签约状态、协议、营销活动、余额、月付等
     */
    private fun getDisplayRelatedInfo(
        request: StandardCashierRequest,
        payTypeData: PayTypeData?,
        showList: List<PayTypeBean>,
        foldList: List<PayTypeBean>,
        composeChannel: PayTypeBean?,
        moreChannelInfo: MoreChannelInfo?,
        currentChannel: PayTypeBean?
    ): Map<String, Any> = buildMap {
        // 1. 订单相关信息
        putAll(getOrderRelatedInfo(request.payMoney, request.payList?.toFLTrackJsonStr()))

        // 2. 通道相关信息
        putAll(getChannelRelatedInfo(payTypeData, showList, foldList, composeChannel, moreChannelInfo))

        // 3. 组合支付
        putAll(getComposeRelatedInfo(composeChannel, payTypeData))

        // 4. 签约状态
        putAll(getSignStatusRelatedInfo(payTypeData, currentChannel))

        // 5. 协议
        putAll(getAgreementRelatedInfo(payTypeData, currentChannel))

        // 6. 营销活动相关
        putAll(getMarketingRelatedInfo(payTypeData, currentChannel, composeChannel))

        // 7. 余额相关
        putAll(getBalanceRelatedInfo(payTypeData, currentChannel, composeChannel))

        // 8. 月付相关
        putAll(getMonthlyPayRelatedInfo(currentChannel))
    }

    /**
     * 构建结果阶段的扩展信息
     * 包含：订单、通道、组合支付
     */
    private fun getResultRelatedInfo(
        request: StandardCashierRequest,
        payTypeData: PayTypeData?,
        showList: List<PayTypeBean>,
        foldList: List<PayTypeBean>,
        composeChannel: PayTypeBean?,
        moreChannelInfo: MoreChannelInfo?
    ): Map<String, Any> = buildMap {
        // 1. 订单相关信息
        putAll(getOrderRelatedInfo(request.payMoney, request.payList?.toFLTrackJsonStr()))

        // 2. 通道相关信息
        putAll(getChannelRelatedInfo(payTypeData, showList, foldList, composeChannel, moreChannelInfo, includeFoldInfo = false))

        // 3. 组合支付
        putAll(getComposeRelatedInfo(composeChannel, payTypeData))
    }

    // ========== Private 基础参数构建方法 ==========

    /**
     * 构建基础通用参数
     */
    private fun buildBasicParams(
        params: MutableMap<String, String>,
        request: StandardCashierRequest,
        currentChannel: PayTypeBean? = null
    ) {
        // 入口
        params.putNotEmpty("eventSource", request.frontPageId)
        // 业务线
        params.putNotEmpty("businessType", request.businessType)
        // 大场景
        params.putNotEmpty("businessScene", request.businessScene)
        // 订单ID：优先使用 firstGuid，为空时使用 firstOrderId
        val orderGuid = request.firstGuid.ifEmpty { request.firstOrderId }
        // firstOrderId is used only when firstGuid is empty. Example: firstGuid "" and
        // firstOrderId "A1" gives "A1". A blank but non-empty guid such as " " is kept.
        params.putNotEmpty("orderGuid", orderGuid)
        // 支付渠道：当前收银台选中支付通道
        params.putNotEmpty("channelCode", currentChannel?.channelCode)
    }

    /**
     * 计算调用耗时
     */
    private fun calculateDuration(startTime: Long): Long? {
        // A non-positive start means no entry time was recorded, so no duration is reported.
        if (startTime <= 0) return null
        // Example: start 10000, now 12345 gives 2345 ms.
        return System.currentTimeMillis() - startTime
    }

    /**
     * 计算真实页面显示时长（累积时长加当前计时段）
     */
    private fun calculateRealDisplayDuration(flTrackInfo: StandardCashierFLTrackInfo): Long? {
        // The current segment is added only while the timer runs. Inside the 300 ms window it is
        // negative. Example: marked 100 ms ago, so the start is 200 ms ahead, and with nothing
        // accumulated the total is -200.
        val totalDuration = flTrackInfo.accumulatedDisplayTime +
                if (flTrackInfo.displayStartTime > 0) System.currentTimeMillis() - flTrackInfo.displayStartTime else 0L
        // Zero or negative totals, such as exiting inside the delay window, give null so no
        // duration is sent.
        return if (totalDuration > 0) totalDuration else null
    }

    /**
     * 标准收银台调试-格式化时间戳
     */
    private fun formatTime(timestamp: Long): String {
        // Stopped or unset timestamps log as "0" instead of an epoch time.
        if (timestamp <= 0) return "0"
        // A new formatter is created on each call, so no SimpleDateFormat instance is shared
        // between callers. The time uses the default time zone and locale.
        val sdf = SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault())
        return sdf.format(Date(timestamp))
    }
}
