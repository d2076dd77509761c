/*
 * Builds and drives a payment cashier sheet: it inflates a layout with a header, a channel list
 * inside a nested scroll view, a combined-payment view and a bottom pay/sign button area. The
 * caller supplies the list adapter, then calls load, sets amounts and marketing info, picks a
 * header, and may attach a "more channels" footer to the adapter. Pay, sign and switch events come
 * back through the button manager and compose view, and are forwarded with the currently checked
 * channel, found by scanning the adapter data. The marketing info from the last
 * setAmountAndPaySignInfo call is kept and passed along with each pay or sign click.
 */
package com.cytavel.allpay.paycomponent.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.cytavel.allpay.R
import com.cytavel.allpay.base.ext.getYFAgreementInfo
import com.cytavel.allpay.base.helper.PayABResultHelper
import com.cytavel.allpay.base.listener.MoreChannelListener
import com.cytavel.allpay.base.model.entity.CashierCustomUIModel
import com.cytavel.allpay.base.model.entity.CashierTitleConfig
import com.cytavel.allpay.base.model.entity.MarketingInfo
import com.cytavel.allpay.base.model.entity.MoreChannelInfo
import com.cytavel.allpay.base.view.cashierhead.BaseCashierHeadView
import com.cytavel.allpay.base.view.cashierhead.CashierCustomDefaultHeadView
import com.cytavel.allpay.base.view.cashierhead.CashierStandardHeadView
import com.cytavel.allpay.base.view.cashierhead.CashierTitleHeadView
import com.cytavel.allpay.base.view.compose.ComposeV1View
import com.cytavel.allpay.base.view.compose.ComposeV2View
import com.cytavel.allpay.base.view.compose.IComposePayView
import com.cytavel.allpay.base.view.morechannel.IMoreChannelView
import com.cytavel.allpay.base.view.morechannel.MoreChannelV2View
import com.cytavel.allpay.base.view.paysign.PaySignViewManager
import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.paycomponent.adapter.HelloPayTypeAdapter
import com.cytavel.allpay.paycomponent.listener.StandardMoreChannelListener
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeData
import com.cytavel.allpay.utils.DeviceUtils
import com.cytavel.allpay.utils.ScrollUtil
import com.cytavel.allpay.utils.getShapeDrawable

/**
 * 收银台通用 View
 */
class StandardCashierView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * These lazy lookups only work after the layout is inflated in init, so none of them may be
     * touched before that first init line runs.
     */
    private val rootLayer by lazy { findViewById<View>(R.id.rootLayer) }//收银台外层视图
    private val contentLt by lazy { findViewById<View>(R.id.contentLt) }//收银台内容视图
    private val bottomBtnRl by lazy { findViewById<ViewGroup>(R.id.bottomBtnRl) }//收银台底部视图
    private val orderInfoAndChannelLayer by lazy { findViewById<ViewGroup>(R.id.order_info_and_channel_layer) }//收银台头部信息视图与列表视图外层视图
    private val channelRootLayer by lazy { findViewById<ViewGroup>(R.id.channel_root_layer) }//收银台列表视图外层视图外层视图
    private val mRv by lazy { findViewById<RecyclerView>(R.id.mRv) }//收银台列表视图
    private val payAllScrollview by lazy { findViewById<NestedScrollView>(R.id.pay_all_scrollview) }//收银台列表外层NestedScrollView
    private val scrollviewRootLayer by lazy { findViewById<ViewGroup>(R.id.scrollview_root_layer) }//收银台视图
    private val cashierStatusTv by lazy { findViewById<TextView>(R.id.cashier_status_tv) }//收银台当前状态(测试/发布)的TextView

    private var cashierHeadView: BaseCashierHeadView? = null //收银台HeadView
    /**
     * Set only from outside through setListAdapter; while it is null, load, refresh, footer
     * handling and channel lookup all do nothing or return null.
     */
    private var mAdapter: HelloPayTypeAdapter? = null //收银台适配器(支持设置外部)
    private var moreChannelView: IMoreChannelView? = null //更多支付方式弹层视图
    /**
     * Stays null until setAmountAndPaySignInfo runs, so pay or sign clicks before that pass a null
     * marketing info.
     */
    private var marketingInfo: MarketingInfo? = null //营销信息
    private var composeView: IComposePayView? = null //组合支付视图
    //签约开关切换回调
    var onSignSwitchListener: ((isSwitchOn: Boolean) -> Unit)? = null
    //组合支付开关切换回调
    var composePaySwitchListener: ((mAdapter: HelloPayTypeAdapter?, isSwitchOn: Boolean) -> Unit)? = null
    var onCancelListener: (() -> Unit)? = null //取消/关闭回调

    private var paySignViewManager: PaySignViewManager? = null //付费/签约按钮管理类

    init {
        // Must come first: the background, compose view and button manager below all reach views
        // through the lazy lookups.
        LayoutInflater.from(context).inflate(R.layout.pay_view_hellopay_dialog, this)
        channelRootLayer.background = context.getShapeDrawable(-1, 16)
        initRvAdapter()
        initComposeView()
        initPaySignViewManager()
        // An empty listener still consumes the tap, so taps on the content do not reach rootLayer
        // and close the sheet.
        contentLt.setOnClickListener {
            //消费内容点击事件，防止触发外部取消点击事件
        }
        bottomBtnRl.setOnClickListener {
            //消费底部视图点击事件，防止触发外部取消点击事件
        }
        // Only taps that land on the outer layer outside the content and bottom area reach here
        // and trigger cancel.
        rootLayer.setOnClickListener {
            //触发取消点击事件
            onCancelListener?.invoke()
        }
    }

    /**
     * 初始化付费/签约按钮管理类
     */
    private fun initPaySignViewManager() {
        paySignViewManager = PaySignViewManager(context, bottomBtnRl)
        // The new switch state is written onto the selected channel before the outside listener is
        // called, so the listener already sees the updated channel.
        paySignViewManager?.onSignSwitchListener = { isSwitchOn ->
            val currentSelectedChannel = getCurrentSelectedChannel()
            currentSelectedChannel?.switchStates = isSwitchOn
            onSignSwitchListener?.invoke(isSwitchOn)
        }
    }

    /**
     * 初始化组合支付 View
     */
    private fun initComposeView() {
        if (PayABResultHelper.isComposeV2Style(context)) {
            //新样式
            composeView = ComposeV2View(context).apply {
                // The new style sits at index 1 inside the channel container; the old style goes
                // to index 0 of the scroll view content, above everything else there.
                channelRootLayer.addView(this, 1, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        } else {
            //老样式
            composeView = ComposeV1View(context).apply {
                scrollviewRootLayer.addView(this, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }
        // Switch changes are dropped while no adapter is set, because the outside callback needs
        // the adapter.
        composeView?.setComposePaySwitchListener { isChecked ->
            mAdapter?.also { adapter ->
                composePaySwitchListener?.invoke(adapter, isChecked)
            }
        }
    }

    /**
     * 初始化适配器
     */
    private fun initRvAdapter() {
        mRv.layoutManager = LinearLayoutManager(context)
        (mRv.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        mRv.itemAnimator = null//禁用默认 item 动画
        // With nested scrolling off, the list does not scroll by itself; the outer
        // NestedScrollView scrolls the header and list together.
        mRv.isNestedScrollingEnabled = false
    }

    /**
     * 初始化收银台 HeadView
     * @param customUIModel 自定义样式数据模型
     * @param titleConfig 标题配置模型
     */
    fun initCashierHead(customUIModel:CashierCustomUIModel?, titleConfig: CashierTitleConfig) {
        // Removing the old header first lets this method be called again without stacking headers.
        if (cashierHeadView != null) {
            orderInfoAndChannelLayer.removeView(cashierHeadView)
            cashierHeadView = null
        }
        val isHasCustomUI = customUIModel != null//是否自定义样式
        val isShouldShowTitle = titleConfig.shouldShowTitle//是否显示标题
        // A custom UI model wins over the title config; for example, a custom model with
        // shouldShowTitle true still gets the custom header.
        cashierHeadView = when {
            isHasCustomUI -> CashierCustomDefaultHeadView(context) //自定义 CashierHeadView
            isShouldShowTitle -> CashierTitleHeadView(context) //有标题 CashierHeadView
            else -> CashierStandardHeadView(context) //无标题 CashierHeadView
        }
        // Index 0 keeps the header above the channel content in the shared container.
        orderInfoAndChannelLayer.addView(cashierHeadView, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        if (isHasCustomUI) {
            cashierHeadView?.setTitleAndSubtitle(
                customUIModel?.resolveTitle() ?: "",
                customUIModel?.resolveSubTitle() ?: "")
            cashierHeadView?.setPrefixAndSuffix(customUIModel?.amountPrefix, customUIModel?.amountSuffix)
        } else if (isShouldShowTitle) {
            cashierHeadView?.setTitleAndSubtitle(titleConfig.resolvedTitle, titleConfig.resolvedSubTitle)
        } else {
            //标准老样式 无需处理
        }
        // Closing from the header takes the same path as tapping outside the sheet.
        cashierHeadView?.onCloseListener = { onCancelListener?.invoke() }

        (payAllScrollview.layoutParams as? MarginLayoutParams)?.let { layoutParams ->
            layoutParams.topMargin = when {
                //自定义收银台样式
                isHasCustomUI -> DeviceUtils.dp2px(context, 12f)
                //标准收银台 有标题
                isShouldShowTitle -> 0
                else -> DeviceUtils.dp2px(context, -52f)//标准老样式
            }
        }
    }

    /**
     * 设置支付按钮点击事件
     */
    fun setOnPayBtnClickListener(onPaySubmitListener: ((payData:PayTypeBean?, matkingInfo: MarketingInfo?) -> Unit)? = null) {
        // A tap with no checked channel is ignored, so the outside listener never receives a null
        // channel from here.
        paySignViewManager?.setPayClickListener {
            val currentSelectedChannel = getCurrentSelectedChannel()
            if (currentSelectedChannel != null) {
                onPaySubmitListener?.invoke(currentSelectedChannel, marketingInfo)
            }
        }
    }

    /**
     * 设置签约按钮点击事件
     */
    fun setOnSignBtnClickListener(onSignBtnListener: ((payData:PayTypeBean?, matkingInfo: MarketingInfo?) -> Unit)? = null) {
        paySignViewManager?.setSignClickListener {
            val currentSelectedChannel = getCurrentSelectedChannel()
            if (currentSelectedChannel != null) {
                onSignBtnListener?.invoke(currentSelectedChannel, marketingInfo)
            }
        }
    }

    /**
     * 设置适配器
     */
    fun setListAdapter(adapter: HelloPayTypeAdapter) {
        mAdapter = adapter
    }

    /**
     * 数据加载
     */
    fun load(composeChannel: PayTypeBean?, composeSwitch: Boolean) {
        // Without an adapter this returns before the compose view gets its default switch state,
        // so setListAdapter must be called first.
        mAdapter ?: return
        mRv.adapter = mAdapter
        composeView?.setDefaultSwitchUI(composeChannel, composeSwitch)
    }

    /**
     * 设置适配器内部额外需要的数据
     */
    fun setAdapterExtraData(amount: String, supportMultiSign: Boolean, outSignState: Boolean) {
        mAdapter?.setExtraData(amount, supportMultiSign, outSignState)
    }

    /**
     * 刷新适配器
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshAdapter() {
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * mRv滚动到指定位置
     */
    fun scrollToPosition(position: Int) {
        // Posting waits until the list has been laid out, so the outer scroll view can be moved to
        // the item's real position.
        mRv.post { ScrollUtil.scrollToPosition(payAllScrollview, mRv, position) }
    }

    /**
     * 设置营销信息
     */
    fun setAmountAndPaySignInfo(
        payProjectGuid: String?,
        currentChannel: PayTypeBean?,
        marketingInfo: MarketingInfo
    ) {
        // Saved first so that later pay and sign clicks send this info; the header updates below
        // do nothing if initCashierHead has not run yet.
        this.marketingInfo = marketingInfo
        setPayPrice(marketingInfo.beforeAmount, marketingInfo.afterAmount)
        setPaySignLayer(payProjectGuid, currentChannel, marketingInfo)
        setMarketingLayer(marketingInfo)
    }

    //--------------------------更多支付方式弹层视图-------------------------//

    /**
     * 收银台设置底部更多支付方式弹层。
     */
    fun setMorePayChannelView(
        addView: Boolean,
        payTypeData: PayTypeData?,
        showPayChannelList: MutableList<PayTypeBean>,
        foldPayChannelList: MutableList<PayTypeBean>,
        composeChannel: PayTypeBean?,
        listener: StandardMoreChannelListener
    ) {
        // With addView false, only the data of an existing footer is refreshed; if no footer
        // exists, nothing happens.
        if (!addView) {
            moreChannelView?.setMoreLayerData(payTypeData, showPayChannelList, foldPayChannelList, composeChannel)
            return
        }
        // Any earlier footer is removed so at most one view built by this method is attached at a
        // time.
        removeMorePayChannelView()
        val moreChannelListener = object : MoreChannelListener {

            override fun onChannelExpose(channel: PayTypeBean?) {
                listener.onChannelExpose(channel, mAdapter)
            }

            // Fold and prompt clicks detach the footer before the outside listener runs; exposure
            // events leave it in place.
            override fun onFoldClick() {
                removeMorePayChannelView()
                listener.onFoldClick(mAdapter)
            }

            override fun onPromptBtnClick(parentChannel: PayTypeBean, channel: PayTypeBean) {
                removeMorePayChannelView()
                listener.onPromptBtnClick(parentChannel, channel, mAdapter)
            }
        }
        // The footer is only attached when an adapter exists; without one, the view is still kept
        // and later data updates go to it.
        moreChannelView = MoreChannelV2View(context).also { view ->
            view.setMoreChannelListener(moreChannelListener)
            view.setMoreLayerData(payTypeData, showPayChannelList, foldPayChannelList, composeChannel)
            mAdapter?.addFooterView(view.asView())
        }
    }

    //----------------------------组合支付----------------------------//

    /**
     * 组合支付相关View状态切换
     */
    fun setComposePayView(
        isChooseByUser: Boolean,
        currentSelectChannel: PayTypeBean?,
        composeChannel: PayTypeBean?
    ) {
        composeView?.setComposePayView(isChooseByUser, currentSelectChannel, composeChannel)
    }

    /**
     * 设置收银台当前状态(测试环境)
     */
    fun setCashierStatus(status: String) {
        // A missing app config counts as release, so the status label stays hidden. Once shown,
        // this method never hides it again.
        val isReleaseEnv = InitDataHolder.getAppConfig()?.isReleaseEnv ?: true
        if (isReleaseEnv) return
        cashierStatusTv.visibility = View.VISIBLE
        this.cashierStatusTv.text = status
    }

    /**
     * 获取当前更多支付方式对比数据
     */
    val moreChannelInfo: MoreChannelInfo? get() {
        return when {
            // This checks any footer on the adapter. When the adapter is null, the comparison is
            // null == 0, which is false, so the result falls through to the footer view's info.
            mAdapter?.footerLayoutCount == 0 -> null //为 0 时 没添加 footer
            else -> moreChannelView?.getMoreChannelInfo()
        }
    }

    /**
     * 收银台是否有更多支付方式
     */
    fun hasMoreChannel(): Boolean = (mAdapter?.footerLayoutCount ?: 0) > 0

    /**
     * 设置协议
     */
    fun setAgreement(currentChannel: PayTypeBean?) {
        val agreementInfo = currentChannel.getYFAgreementInfo(context)
        // At most one agreement is passed on; when there is none, an empty list is passed rather
        // than null.
        paySignViewManager?.setAgreement(if (agreementInfo != null) listOf(agreementInfo) else emptyList())
    }

    /**
     * 设置提交按钮是否可点击
     */
    fun setSubmitBtnEnable(enabled: Boolean) {
        paySignViewManager?.setSubmitBtnEnable(enabled)
    }

    /**
     * 展示营销信息
     */
    private fun setMarketingLayer(marketingInfo: MarketingInfo) {
        cashierHeadView?.setMarketingAndDescLayer(marketingInfo)
    }

    /**
     * 展示应付金额和实付金额
     */
    private fun setPayPrice(beforeAmount: String, afterAmount: String) {
        cashierHeadView?.setPayPrice(beforeAmount, afterAmount)
    }

    /**
     * 移除更多支付方式弹层视图
     */
    internal fun removeMorePayChannelView() {
        // The reference is cleared even when no adapter exists to remove the footer from.
        moreChannelView?.also { mAdapter?.removeFooterView(it.asView()) }
        moreChannelView = null
    }

    /**
     * 设置签约相关视图
     */
    private fun setPaySignLayer(
        payProjectGuid: String?,
        payChannelItem: PayTypeBean?,
        marketingInfo: MarketingInfo
    ) {
        paySignViewManager?.setPaySignLayer(payProjectGuid, payChannelItem, marketingInfo)
    }

    /**
     * 获取当前的选中的支付渠道数据
     */
    private fun getCurrentSelectedChannel(): PayTypeBean? {
        // The first item that is checked itself, or has a checked sub-channel, is chosen. If it
        // has sub-channels, the first checked sub-channel is returned instead of the item: an
        // unchecked item with subs [s1 unchecked, s2 checked] gives s2. A checked item whose
        // sub-channels are all unchecked gives null.
        val selectPayTypeBean = mAdapter?.data?.firstOrNull { data ->
            data.isCheck || data.subChannelList?.any { it.isCheck } == true
        }?.let { selectData ->
            //有子渠道时只取选中的子渠道
            if (selectData.subChannelList.isNullOrEmpty()) selectData
            else selectData.subChannelList?.firstOrNull { it.isCheck }
        }
        return selectPayTypeBean
    }

    companion object

}
