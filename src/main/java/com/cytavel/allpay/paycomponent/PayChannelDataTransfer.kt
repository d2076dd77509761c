/*
 * Builds the cashier's payment-channel lists. It checks the inputs, picks which channel and
 * instalment option start selected, and splits channels into a shown list and a folded list.
 * fillPayTypeList is the entry point: it reads the default-channel config from extraInfos and uses
 * a fixed two-channel list when the server list is empty. Otherwise it relabels mini-program
 * channels outside release and hands off to handlePayTypeList. Selection tries four sources in
 * order: the previous choice, the server default, enableSelect, then the first usable channel.
 * Each step writes isCheck, isSubChannelShow and instalment selected flags onto the shared beans
 * in place. The remaining helpers read that selection back from the two lists, clear fold-list
 * checks, or schedule a delayed reload.
 */
package com.cytavel.allpay.paycomponent

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.cytavel.allpay.base.ext.isMatchesBalanceGroup
import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.paycomponent.adapter.HelloPayTypeAdapter
import com.cytavel.allpay.paycomponent.model.api.StandardCashierRequest
import com.cytavel.allpay.paycomponent.model.entity.HuaBeiInfoBean
import com.cytavel.allpay.paycomponent.model.entity.OrderInfoBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeData
import com.cytavel.allpay.paycomponent.model.entity.PayTypeEnum
import com.cytavel.allpay.utils.AliMiniProgramDebugTool
import com.cytavel.allpay.utils.AllPayLogger
import com.cytavel.allpay.utils.EmptyUtils
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.allpay.utils.PayNumUtils
import com.cytavel.allpay.utils.WXMiniProgramDebugTool
import java.math.BigDecimal
import org.json.JSONObject

/**
 * 收银台选择支付方式数据转化
 */
object PayChannelDataTransfer {
    /**
     * 判断数据是否无效
     */
    @JvmStatic
    fun isDataInvalid(
        context: Activity,
        businessType: String,
        businessScene: String,
        payMoney: String,
        payList: List<OrderInfoBean>
    ): Boolean {
        // True if the activity is finishing or destroyed, or if any required value is empty; a
        // whitespace-only string passes, because isEmpty is used rather than isBlank.
        return context.isFinishing || context.isDestroyed
                || businessType.isEmpty()
                || businessScene.isEmpty()
                || payMoney.isEmpty()
                || payList.isEmpty()
    }

    /**
     * Same check as the overload above, reading the fields from the request; a null payList also
     * counts as invalid.
     */
    @JvmStatic
    fun isDataInvalid(
        context: Activity,
        request: StandardCashierRequest
    ): Boolean {
        return context.isFinishing || context.isDestroyed
                || request.businessType.isEmpty()
                || request.businessScene.isEmpty()
                || request.payMoney.isEmpty()
                || request.payList.isNullOrEmpty()
    }

    /**
     * 填充选择支付方式数据到list中
     * @param isForceExpandAllChannel 是否展开所有渠道
     * 1.客户端缓存取出上一次支付渠道默认选中该渠道
     * 2.后台设置是否需要在没有缓存的情况设置默认选中渠道
     * 3.默认选中后台设置enableSelect=true的渠道
     * 4.以上都没有执行默认选中第一个
     */
    @JvmStatic
    fun fillPayTypeList(
        context: Context,
        data: PayTypeData,
        showPayType: MutableList<PayTypeBean>,
        foldPayTypeList: MutableList<PayTypeBean>,
        payMoney: String,
        isForceExpandAllChannel: Boolean = false,
        curSelectType: PayTypeBean? = null
    ) {
        val extraInfo = data.extraInfos
        // Both values are empty strings when the setting is missing or cannot be parsed, which
        // later turns off the server-default step.
        val (defaultChannel, defaultScheme) = getDefaultChannelConfig(extraInfo)
        val tempTypeList = data.channelList
        if (tempTypeList.isNullOrEmpty()) {
            // With a null or empty channel list, the previous selection and the server defaults
            // are ignored and the fixed fallback list is used.
            generateDefaultPayTypeList(showPayType, foldPayTypeList)
        } else {
            // Runs before handlePayTypeList, so the renamed payChannel is what ends up in the
            // lists and in the selection log.
            dealMiniEnvChannelName(context, tempTypeList)
            handlePayTypeList(
                tempTypeList,
                showPayType,
                foldPayTypeList,
                payMoney,
                defaultChannel,
                defaultScheme,
                isForceExpandAllChannel,
                curSelectType
            )
        }
    }

    /**
     * 提取默认渠道配置：返回（defaultChannel, defaultScheme）
     */
    @JvmStatic
    fun getDefaultChannelConfig(extraInfo: Map<String, String>?): Pair<String, String> {
        var defaultChannel = ""
        var defaultScheme = ""

        // The value must be a JSON object string; for example
        // {"defaultChannel":"A","defaultScheme":"6"} yields ("A","6"), and optString returns ""
        // for a missing key.
        val defaultChannelSetting = extraInfo?.get("defaultChannelSetting")
        if (!defaultChannelSetting.isNullOrEmpty()) {
            try {
                val json = JSONObject(defaultChannelSetting)
                defaultChannel = json.optString("defaultChannel")
                defaultScheme = json.optString("defaultScheme")
            } catch (e: Exception) {
                // Only the JSONObject constructor can throw here, so on malformed JSON both values
                // stay empty.
                e.printStackTrace()
            }
        }

        return defaultChannel to defaultScheme
    }

    /**
     * 处理支付方式列表
     */
    @JvmStatic
    fun handlePayTypeList(
        payTypeList: List<PayTypeBean>,
        showPayTypeList: MutableList<PayTypeBean>,
        foldPayTypeList: MutableList<PayTypeBean>,
        payMoney: String,
        defaultChannel: String = "",
        defaultScheme: String = "",
        isForceExpandAllChannel: Boolean = false,
        curSelectType: PayTypeBean? = null
    ) {
        val tempTypeList = mutableListOf<PayTypeBean>()
        // Copying keeps the caller's list structure unchanged, but the elements are the same bean
        // objects, so the selection flags set below are visible to the caller.
        tempTypeList.addAll(payTypeList)
        if (EmptyUtils.isEmpty(tempTypeList)) return

        var curChannel: PayTypeBean? = null
        var parentChannel: PayTypeBean? = null

        // 1. 尝试从缓存恢复上一次选择的渠道
        curChannel = tryRestoreLastSelection(tempTypeList, curSelectType, payMoney)

        // 2. 尝试使用后台配置的默认渠道
        if (curChannel == null) {
            // Each selector returns null before touching any flag, so only the step that succeeds
            // marks beans as checked.
            curChannel = trySelectDefaultChannel(tempTypeList, defaultChannel, defaultScheme, payMoney)
        }

        // 3. 尝试选择后台配置enableSelect=true的渠道
        if (curChannel == null) {
            curChannel = trySelectEnableSelectChannel(tempTypeList, payMoney)
        }

        // 4. 兜底：选择第一个可用的渠道
        if (curChannel == null) {
            // May still be null when every channel is a balance channel without enough funds; the
            // log and the fill below accept a null selection.
            curChannel = dealDefaultCheck(tempTypeList, payMoney)
        }

        // 查找父级渠道（如果选中的是子渠道）
        parentChannel = findParentChannel(tempTypeList, curChannel)

        // Shadows the parameter of the same name. When a sub-channel is selected, its parent's
        // checkFold decides expansion; for example, a parent with checkFold=true puts every
        // channel into the show list.
        val defaultChannel = parentChannel ?: curChannel
        // Expanding when the selected channel is foldable keeps the checked channel from ending up
        // hidden in the fold list.
        val isExpand = (defaultChannel?.checkFold == true) || isForceExpandAllChannel

        AllPayLogger.d("默认选中渠道: ${curChannel?.payChannel}(${curChannel?.channelCode});分期:${curChannel?.fqInfos?.firstOrNull { it.selected == true }?.fqNum};checkFold=${defaultChannel?.checkFold == true}")
        // Appends to the caller's lists without clearing them first, unlike
        // generateDefaultPayTypeList.
        fillShowAndFoldList(tempTypeList, showPayTypeList, foldPayTypeList, isExpand)
    }

    /**
     *  检查是否有足够的金额进行支付
     */
    @JvmStatic
    fun checkEnoughPay(payMoney: String, balance: String): Boolean {
        // payMoney must pass isLegalNum. A non-numeric balance throws in the BigDecimal
        // constructor and gives false. For example, payMoney "10.00" and balance "10" compare as
        // equal, so the result is true, because compareTo ignores scale.
        val isEnough = if (PayNumUtils.isLegalNum(payMoney)) {
            try {
                val balanceBigDecimal = payMoney.toBigDecimal()
                BigDecimal(balance).compareTo(balanceBigDecimal) >= 0
            } catch (exception: Exception) {
                exception.printStackTrace()
                false
            }
        } else {
            false
        }
        return isEnough
    }

    /**
     * 生成默认的支付方式列表
     */
    @JvmStatic
    fun generateDefaultPayTypeList(
        showPayTypeList: MutableList<PayTypeBean>,
        foldPayTypeList: MutableList<PayTypeBean>
    ) {
        // Both lists are cleared, so this fallback fully replaces any earlier content.
        showPayTypeList.clear()
        foldPayTypeList.clear()

        //支付宝
        val payTypeBean1 = PayTypeBean().also {
            // Alipay starts checked and shown at position 0; WeChat below is folded at position 1
            // and unchecked.
            it.isCheck = true
            it.channelCode = PayTypeEnum.ALI_PAY.channelCode
            it.checkFold = false
            it.payChannel = PayTypeEnum.ALI_PAY.payTypeName
            it.position = 0
            it.icon = "https://resource.cdn.example/channel_001.png"
        }
        showPayTypeList += payTypeBean1

        //微信
        val payTypeBean2 = PayTypeBean().also {
            it.channelCode = PayTypeEnum.WECHAT_PAY.channelCode
            // checkFold true is what routes WeChat into the fold list.
            it.checkFold = true
            it.payChannel = PayTypeEnum.WECHAT_PAY.payTypeName
            it.position = 1
            it.icon = "https://resource.cdn.example/channel_002.png"
        }
        foldPayTypeList += payTypeBean2

    }

    /**
     * 使用网关返回的默认数据转成参数添加到接口请求数据中
     */
    @JvmStatic
    fun getPayChannelRequestExtraData(defaultChannelSetting: String): Map<String, String> {
        // JSONObject throws on invalid input and nothing here catches it, so the caller receives
        // the exception.
        val json = JSONObject(defaultChannelSetting)
        val extInfos = HashMap<String, String>()
        // Only the two known keys are re-serialized into a nested JSON string; any other keys are
        // dropped, and missing ones become empty strings.
        extInfos["defaultChannelSetting"] = JsonUtils.toJson(HashMap<String, String>().also {
            it["defaultChannel"] = json.optString("defaultChannel")
            it["defaultScheme"] = json.optString("defaultScheme")
        })
        return extInfos
    }

    /**
     * 获取当前选中的支付方式
     */
    @JvmStatic
    fun getCurSelectChannelItem(
        showPayTypeList: MutableList<PayTypeBean>,
        foldPayTypeList: MutableList<PayTypeBean>
    ): PayTypeBean? {
        // The show list is searched before the fold list; an item matches if it is checked itself
        // or if any of its sub-channels is checked.
        var curSubChannelItem: PayTypeBean? = showPayTypeList.firstOrNull {
            if (it.isCheck) {
                true
            } else {
                it.subChannelList?.firstOrNull { subChannel -> subChannel.isCheck } != null
            }
        } ?: foldPayTypeList.firstOrNull {
            if (it.isCheck) {
                true
            } else {
                it.subChannelList?.firstOrNull { subChannel -> subChannel.isCheck } != null
            }
        }

        val subChannelList = curSubChannelItem?.subChannelList
        if (curSubChannelItem != null && !subChannelList.isNullOrEmpty()) {
            // For an item with sub-channels, the checked sub-channel is returned instead of the
            // parent; if only the parent is checked, this yields null.
            curSubChannelItem = subChannelList.firstOrNull { it.isCheck }
        }
        return curSubChannelItem
    }

    /**
     * 需要分期就选中，不需要就为null
     */
    @JvmStatic
    fun getNeedInstalment(fqList: List<HuaBeiInfoBean>?): HuaBeiInfoBean? {
        return if (fqList.isNullOrEmpty()) {
            null
        } else {
            // Returns the first option flagged selected, or null when none is flagged, even if the
            // list is non-empty.
            fqList.firstOrNull { it.selected == true }
        }
    }

    /**
     * 查找最后一次选中渠道（兼容：选中的是子渠道）
     */
    @JvmStatic
    fun findLastCheckIndex(list: MutableList<PayTypeBean>): Int {
        // Uses the same match rule as getCurSelectChannelItem and returns -1 when nothing matches,
        // which hasLastCheck tests for.
        return list.indexOfFirst {
            if (it.isCheck) {
                true
            } else {
                it.subChannelList?.firstOrNull { subChannel -> subChannel.isCheck } != null
            }
        }
    }

    @JvmStatic
    fun hasLastCheck(lastCheckIndex: Int): Boolean {
        return lastCheckIndex != -1
    }

    @JvmStatic
    fun resetFoldListCheckStatus(
        mAdapter: HelloPayTypeAdapter,
        list: MutableList<PayTypeBean>?
    ) {
        // Acts only when the adapter has a footer and the list is non-empty; it unchecks top-level
        // items only, and sub-channel flags stay as they are.
        if (mAdapter.footerLayoutCount > 0 && !list.isNullOrEmpty()) {
            list.forEach {
                if (it.isCheck) {
                    it.isCheck = false
                }
            }
        }
    }

    /**
     * 渠道在刷新配置中时，延迟2秒刷新支付渠道
     */
    @JvmStatic
    fun checkReloadPayChannel(channelCode: String, onReload: () -> Unit) {
        // A null at any step of this config chain means no reload is scheduled.
        val list = InitDataHolder.getAppConfig()
            ?.switchConfig
            ?.payWithSignHandler
            ?.getRefreshPayChannelConfig()
        if (!list.isNullOrEmpty()) {
            // The config is parsed as a JSON array of channel code strings; a reload happens only
            // when the given code is in that array.
            val channelCodeList = JsonUtils.fromJsonList(list, String::class.java)
            if (channelCodeList?.contains(channelCode) == true) {
                val mainHandler = Handler(Looper.getMainLooper())
                // The callback is posted to the main looper, so onReload runs on the main thread
                // 2000 ms later.
                mainHandler.postDelayed({
                    onReload()
                }, 2_000L)
            }
        }
    }

    // =======================  私有辅助方法  =======================

    /**
     * 处理小程序环境的渠道名称（仅非正式环境）
     */
    private fun dealMiniEnvChannelName(context: Context, channelList: List<PayTypeBean>) {
        // Renaming happens only when the config exists and isReleaseEnv is explicitly false; a
        // missing config counts as release.
        if (InitDataHolder.getAppConfig()?.isReleaseEnv != false) {
            return
        }
        channelList.forEach {
            // The first matching branch wins, so an LKL channel keeps the LKL label even if it
            // also has a userName.
            when {
                it.channelCode == PayTypeEnum.WX_MINI_PROGRAM_LKL.channelCode -> {
                    it.payChannel = "微信拉卡拉(${it.channelCode})小程序"
                }

                !it.userName.isNullOrEmpty() -> {
                    it.payChannel =
                        WXMiniProgramDebugTool.getWxMiniProgramRequestTypeName(context, it.channelCode)
                }

                it.channelCode == PayTypeEnum.UMS_PP_PAY_ALI_MINI_PROGRAM.channelCode -> {
                    it.payChannel = "支付宝银商(${it.channelCode})小程序"
                }

                !it.indirectAppId.isNullOrEmpty() -> {
                    it.payChannel = AliMiniProgramDebugTool.getAliMiniProgramName(it.channelCode)
                }
            }
        }
    }

    /**
     * 尝试从客户端缓存恢复上一次选择的渠道
     */
    @JvmStatic
    private fun tryRestoreLastSelection(
        channelList: List<PayTypeBean>,
        curSelectType: PayTypeBean?,
        payMoney: String
    ): PayTypeBean? {
        // Without a previous selection, the next step, the server default, decides.
        if (curSelectType == null) return null

        val (directChannel, parentChannel, selectedFqNum) = findLastSelectedChannel(channelList, curSelectType)
        if (directChannel == null) return null

        // 余额渠道需要验证余额是否充足
        if (directChannel.isBalanceChannel() && !directChannel.isBalanceEnough(payMoney)) {
            // A remembered balance channel that no longer covers payMoney is skipped, leaving the
            // choice to the later steps.
            return null
        }

        // 设置选中状态
        parentChannel?.apply {
            // The parent is expanded but unchecked, so only the sub-channel reads as selected in
            // getCurSelectChannelItem.
            isSubChannelShow = true
            isCheck = false
        }
        directChannel.isCheck = true

        // 恢复分期选择
        directChannel.fqInfos?.let { fqInfos ->
            if (fqInfos.isNotEmpty()) {
                val targetFq = if (!selectedFqNum.isNullOrEmpty()) {
                    // Restores the remembered instalment number if it still exists; otherwise it
                    // falls back to the first option, for example remembered "12" among ["3","6"]
                    // selects "3".
                    fqInfos.firstOrNull { it.fqNum == selectedFqNum } ?: fqInfos.first()
                } else {
                    fqInfos.first()
                }
                targetFq.selected = true
            }
        }

        return directChannel
    }

    /**
     * 查找上一次选择的渠道
     */
    @JvmStatic
    private fun findLastSelectedChannel(
        channelList: List<PayTypeBean>,
        curSelectType: PayTypeBean?
    ): Triple<PayTypeBean?, PayTypeBean?, String?> {
        if (curSelectType == null) return Triple(null, null, null)

        // Top-level channels are searched before sub-channels; matchChannelCode also treats two
        // balance-group codes as the same channel.
        var directChannel = channelList.firstOrNull { matchChannelCode(it.channelCode, curSelectType.channelCode) }
        var parentChannel: PayTypeBean? = null

        // 如果直接渠道未找到，从子渠道列表查找
        if (directChannel == null) {
            // The first parent that holds a matching sub-channel wins; later parents are not
            // checked.
            for (parent in channelList) {
                val subChannel = parent.subChannelList?.firstOrNull {
                    matchChannelCode(it.channelCode, curSelectType.channelCode)
                }
                if (subChannel != null) {
                    parentChannel = parent
                    directChannel = subChannel
                    break
                }
            }
        }

        // The instalment number comes from the remembered bean, not from the freshly found
        // channel, so it survives a refreshed channel list.
        val selectedFqNum = curSelectType.fqInfos?.firstOrNull { it.selected == true }?.fqNum
        return Triple(directChannel, parentChannel, selectedFqNum)
    }

    /**
     * 尝试使用后台配置的默认渠道
     */
    @JvmStatic
    private fun trySelectDefaultChannel(
        channelList: List<PayTypeBean>,
        defaultChannel: String,
        defaultScheme: String,
        payMoney: String
    ): PayTypeBean? {
        // A blank default code skips this step entirely.
        if (defaultChannel.isBlank()) return null

        // 查找目标渠道（可能是父渠道或子渠道）
        var targetChannel = channelList.firstOrNull { matchChannelCode(it.channelCode, defaultChannel) }
        var parentChannel: PayTypeBean? = null

        if (targetChannel == null) {
            for (parent in channelList) {
                val subChannel = parent.subChannelList?.firstOrNull {
                    matchChannelCode(it.channelCode, defaultChannel)
                }
                if (subChannel != null) {
                    parentChannel = parent
                    targetChannel = subChannel
                    break
                }
            }
        }

        // No top-level channel or sub-channel matches the configured code, so the enableSelect
        // step decides.
        if (targetChannel == null) return null

        // 余额渠道需要验证
        if (targetChannel!!.isBalanceChannel() && !targetChannel!!.isBalanceEnough(payMoney)) {
            return null
        }

        // 设置选中状态
        parentChannel?.apply {
            isSubChannelShow = true
            isCheck = false
        }
        targetChannel!!.isCheck = true

        // 处理分期选择
        targetChannel!!.fqInfos?.let { fqInfos ->
            if (fqInfos.isNotEmpty()) {
                // defaultScheme is compared with fqNum; for example, defaultScheme "6" selects the
                // option whose fqNum is "6", or the first option if none matches.
                val targetFq = if (defaultScheme.isNotEmpty()) {
                    fqInfos.firstOrNull { it.fqNum == defaultScheme } ?: fqInfos.first()
                } else {
                    fqInfos.first()
                }
                targetFq.selected = true
            }
        }

        return targetChannel
    }

    /**
     * 选择第一个enableSelect=true的渠道
     */
    private fun trySelectEnableSelectChannel(
        channelList: List<PayTypeBean>,
        payMoney: String
    ): PayTypeBean? {
        // Channels are visited in list order, and a channel's own enableSelect is tested before
        // its sub-channels.
        for (channel in channelList) {
            if (channel.enableSelect) {
                // 余额渠道需要验证
                if (channel.isBalanceChannel() && !channel.isBalanceEnough(payMoney)) {
                    continue
                }
                channel.isCheck = true
                // Only the first instalment option is marked selected, and only when fqInfos is
                // non-null.
                channel.fqInfos?.firstOrNull()?.selected = true
                return channel
            }

            // 检查子渠道
            val subChannel = channel.subChannelList?.firstOrNull { it.enableSelect }
            // A sub-channel chosen here gets no balance check and no instalment selection; its
            // parent is expanded and unchecked.
            if (subChannel != null) {
                subChannel.isCheck = true
                channel.isCheck = false
                channel.isSubChannelShow = true
                return subChannel
            }
        }
        return null
    }

    /**
     * 兜底：选择第一个可用的渠道
     */
    private fun dealDefaultCheck(channelList: List<PayTypeBean>, payMoney: String): PayTypeBean? {
        if (channelList.isEmpty()) return null

        for (channel in channelList) {
            // 跳过余额不足的余额渠道
            if (channel.isBalanceChannel() && !channel.isBalanceEnough(payMoney)) {
                continue
            }

            // 检查是否有子渠道
            val subChannelList = channel.subChannelList
            // Returns on the first channel that is not skipped; if that channel has sub-channels,
            // the first sub-channel is checked instead of the parent.
            return if (!subChannelList.isNullOrEmpty()) {
                channel.isSubChannelShow = true
                channel.isCheck = false
                subChannelList[0].apply { isCheck = true }
            } else {
                channel.isCheck = true
                channel.fqInfos?.firstOrNull()?.selected = true
                channel
            }
        }

        // Reached only when every channel is a balance channel that cannot cover payMoney.
        return null
    }

    /**
     * 查找父渠道
     */
    private fun findParentChannel(channelList: List<PayTypeBean>, channel: PayTypeBean?): PayTypeBean? {
        if (channel == null) return null
        // contains uses equals, and the selected bean comes from this same list, so a selected
        // sub-channel finds its parent.
        return channelList.firstOrNull { it.subChannelList?.contains(channel) == true }
    }

    /**
     * 填充显示列表和折叠列表
     */
    @JvmStatic
    private fun fillShowAndFoldList(
        tempTypeList: List<PayTypeBean>,
        showPayTypeList: MutableList<PayTypeBean>,
        foldPayTypeList: MutableList<PayTypeBean>,
        isForceExpandAllChannel: Boolean = false
    ) {
        // position is the index in the combined list, so positions stay continuous across the show
        // and fold lists.
        tempTypeList.forEachIndexed { index, payTypeBean ->
            payTypeBean.position = index
            if (isForceExpandAllChannel) {
                showPayTypeList += payTypeBean
            } else {
                if (payTypeBean.checkFold) {
                    foldPayTypeList += payTypeBean
                } else {
                    showPayTypeList += payTypeBean
                }
            }
        }
    }

    private fun matchChannelCode(channelListChannelCode: String?, matchChannelCode: String?): Boolean {
        // Null or empty codes never match, even against each other.
        val isMatch = if (channelListChannelCode.isNullOrEmpty() || matchChannelCode.isNullOrEmpty()) {
            false
        } else if (channelListChannelCode == matchChannelCode) {
            true
        } else if (matchChannelCode.isMatchesBalanceGroup()
            && channelListChannelCode.isMatchesBalanceGroup()
        ) {
            // Two different codes that are both in the balance group count as a match.
            true
        } else {
            false
        }
        return isMatch
    }


}
