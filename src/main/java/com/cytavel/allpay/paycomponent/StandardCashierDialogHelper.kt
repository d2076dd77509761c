/*
 * Runs a bottom-sheet cashier: it fetches the pay channels for a StandardCashierRequest, splits
 * them into shown and folded lists, binds them to a StandardCashierView inside a
 * PayBaseBottomDialog, and routes the submit button to channel opening, ZhiMa APSO,
 * sign-and-withhold or plain confirm pay, each of which may first pass through bind-card and
 * balance-sign guides. A string status (INIT, DISPLAY, PAYING, QUERYING_SUCCESS_RESULT, CLOSE_ING,
 * CLOSED) lives in cashierStatus; updateCashierStatus registers this helper with
 * CashierDialogManager on INIT, and on CLOSED it fires queued external close callbacks and
 * unregisters. The result reaches onPayResultListener at most once, guarded by the aboutToCallback
 * latch, and is usually delayed 400 ms so the close animation can finish. Asynchronous callbacks
 * call checkPageClose before touching UI. showPayDialog starts everything, and reloadPayChannel
 * re-enters it to refresh an open dialog.
 */
package com.cytavel.allpay.paycomponent

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.cytavel.allpay.HelloAllPay
import com.cytavel.allpay.R
import com.cytavel.allpay.agentpay.contanst.PayErrorTypes
import com.cytavel.allpay.base.ability.BalanceGuideAbility
import com.cytavel.allpay.base.ability.ChannelSelectAbility
import com.cytavel.allpay.base.ability.ZhiMaAPSOAbility
import com.cytavel.allpay.base.dialog.PayBaseBottomDialog
import com.cytavel.allpay.base.dialog.PayLoading
import com.cytavel.allpay.base.dialog.PaySuccessCross
import com.cytavel.allpay.base.ext.getConfirmPayChannelCode
import com.cytavel.allpay.base.ext.getChannel
import com.cytavel.allpay.base.ext.getMarketingInfo
import com.cytavel.allpay.base.ext.isPayAndWithHoldAction
import com.cytavel.allpay.base.ext.toFLTrackJsonStr
import com.cytavel.allpay.base.ext.toOpenHBYueOrdersMap
import com.cytavel.allpay.base.ext.toOpenYFContractList
import com.cytavel.allpay.base.ext.toast
import com.cytavel.allpay.base.helper.CheckPayResultPageSwitchHelper
import com.cytavel.allpay.base.listener.PayAppLifeCycleObserver
import com.cytavel.allpay.base.model.entity.BalanceSignGuideFLModel
import com.cytavel.allpay.base.model.entity.BindCardGuideFLModel
import com.cytavel.allpay.base.model.entity.CashierTitleConfig
import com.cytavel.allpay.base.model.entity.CloseReasonModel
import com.cytavel.allpay.base.model.entity.FLResultInfo
import com.cytavel.allpay.base.model.entity.MarketingInfo
import com.cytavel.allpay.base.open.HBChannelOpener
import com.cytavel.allpay.base.open.callback.OpenChannelCallback
import com.cytavel.allpay.base.ubt.HBBalanceSignGuideFLTrack
import com.cytavel.allpay.base.ubt.HBBindCardFLTrack
import com.cytavel.allpay.base.ubt.PayBaseUbt
import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.paycomponent.adapter.HelloPayTypeAdapter
import com.cytavel.allpay.paycomponent.helper.BalanceSignHelper
import com.cytavel.allpay.paycomponent.helper.CashierWithholdHelper
import com.cytavel.allpay.paycomponent.helper.ComposePayHelper
import com.cytavel.allpay.paycomponent.helper.ConfirmPayHelper
import com.cytavel.allpay.paycomponent.helper.PayTypeListRequestHelper
import com.cytavel.allpay.paycomponent.listener.AggregateResultListener
import com.cytavel.allpay.paycomponent.listener.CloseCashierDeskCallback
import com.cytavel.allpay.paycomponent.listener.PayResultDetailCallback
import com.cytavel.allpay.paycomponent.listener.StandardMoreChannelListener
import com.cytavel.allpay.paycomponent.manager.CashierDialogManager
import com.cytavel.allpay.paycomponent.model.api.StandardCashierRequest
import com.cytavel.allpay.paycomponent.model.contanst.CashierCloseError
import com.cytavel.allpay.paycomponent.model.entity.PayResultData
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeData
import com.cytavel.allpay.paycomponent.ubt.HBStandardCashierFLTrack
import com.cytavel.allpay.paycomponent.ubt.StandardCashierTrack
import com.cytavel.allpay.paycomponent.view.StandardCashierView
import com.cytavel.allpay.sign.OnSignResultListener
import com.cytavel.allpay.sign.helper.SignAndWithholdHelper
import com.cytavel.allpay.sign.model.SignCommonError
import com.cytavel.allpay.sign.model.entity.CreateOrderOfZhiMaPayAfterUseBean
import com.cytavel.allpay.sign.model.entity.SettleBalanceSignModel
import com.cytavel.allpay.utils.AllPayLogger
import com.cytavel.allpay.utils.PayCommonUBTUtils
import com.cytavel.allpay.utils.PayNumUtils

/**
 * Holds all per-session state for one cashier shown over the host Activity for one request; the
 * helper is not reset between sessions, so a new payment is expected to use a new instance.
 */
class StandardCashierDialogHelper(internal val context: Activity, internal val request: StandardCashierRequest) :
    ChannelSelectAbility, BalanceGuideAbility, ZhiMaAPSOAbility {

    companion object {
        /**
         * Page id passed to the adapter, tracking calls, bind-card and balance-sign models and the
         * voucher and channel helpers, so all of their events are attributed to this cashier.
         */
        private const val PAGE_ID = "StandardCashier"
    }

    /**
     * Why the desk closed (success flag plus error); written by closeAndResetStatus for
     * programmatic closes and by the dismiss listener for user cancels, before page-out tracking
     * runs.
     */
    internal var closeReason: CloseReasonModel? = null
    /**
     * Created on first display and reused across reloads; initStandardCashierView rebinds it every
     * time.
     */
    internal var standardCashierView: StandardCashierView? = null

    /**
     * Last successful channel response after fixSignSwitchStatus; set to null when the fetch fails
     * with a non-4005 error and the default list is shown, so header, sign and marketing reads
     * fall back to defaults.
     */
    internal var mPayChannelData: PayTypeData? = null
    /**
     * Channels visible in the list; cleared and refilled on every fetch and passed as the
     * adapter's list, so selection flags set through the adapter are read back from here by
     * getCurSelectChannelItem.
     */
    internal val mShowPayChannelList = mutableListOf<PayTypeBean>()
    /**
     * Channels hidden behind the "more" view; they are inserted into the adapter when the user
     * expands, and an empty list suppresses the more view entirely.
     */
    internal val mFoldPayChannelList = mutableListOf<PayTypeBean>()
    /**
     * Non-null only in a compose-pay scene; it is kept apart from the list, which has had the
     * matching balance channel filtered out.
     */
    internal var composeChannel: PayTypeBean? = null

    /**
     * Created once on first display and reused; its isShowing state is what separates first
     * display from refresh and what checkPageClose tests.
     */
    private var mDialog: PayBaseBottomDialog? = null
    private var payLoading: PayLoading? = null
    private var onPayResultListener: AggregateResultListener? = null
    /**
     * Set by closeAndResetStatus so that the dismiss listener, which fires for every close, does
     * not also report a user cancel when the code itself closed the desk.
     */
    private var noNeedCancelCallbackFlag = false
    /**
     * Latch that lets only the first of handlePaySuccess or callbackPayFailed notify the listener;
     * it is only ever set to true here, so it stays set for the life of the helper.
     */
    private var aboutToCallback = false
    /**
     * Remembers that the user expanded the folded list; it is passed to fillPayTypeList so a
     * reload can keep the expanded layout.
     */
    private var isClickedExpand = false
    /**
     * Set after a channel is opened successfully so that the next ordinary confirm-pay failure
     * forces a full reload; reloadPayChannel clears it.
     */
    private var needRefreshIfPayFailed = false
    /**
     * Records a close request that arrived while the channel fetch was still running;
     * checkPendingClose consumes it before the dialog is shown.
     */
    private var pendingClose = false          // 初始化阶段的关闭标识
    /**
     * External close callbacks waiting for the CLOSED status; callbackCloseByOut answers them all
     * and empties the list.
     */
    private var closeByOutListenerList = mutableListOf<CloseCashierDeskCallback>()
    /**
     * Main-looper handler for the 2000 ms continuation delays and the 400 ms close-animation
     * delay, so those blocks run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Adapter position of the checked item, or -1 for none; every click handler compares against
     * it and rewrites it, and it must be recomputed whenever rows are inserted.
     */
    private var lastCheckIndex = -1

    //收银台状态
    private var cashierStatus = "INIT"

    /**
     * Returns this helper through apply so the call can be chained before showPayDialog.
     */
    fun setOnPayResultListener(listener: AggregateResultListener?) = apply {
        this.onPayResultListener = listener
    }

    /**
     * Entry point for both the first display and every reload. needSubmitFLTrack is true only
     * while the dialog is not showing, so enter tracking, the INIT status and the exit tracking
     * for a blocked call happen once per display and are skipped when reloadPayChannel refreshes
     * an open dialog.
     */
    fun showPayDialog() {
        val needSubmitFLTrack = mDialog?.isShowing != true
        if (needSubmitFLTrack) HBStandardCashierFLTrack.standardCashierEnter(request)
        //拦截重复调用
        if (PayHolderCenter.getInstance().isPayInProgress) {
            if (needSubmitFLTrack)
                HBStandardCashierFLTrack.standardCashierExit(
                    request, null, emptyList(), emptyList(),
                    null, null,
                    FLResultInfo.simpleLocalFailedExit(
                        PayErrorTypes.DUPLICATE_CALL_BLOCKED.errorCode,
                        PayErrorTypes.DUPLICATE_CALL_BLOCKED.errorMsg
                    )
                )
            return
        }
        //验证参数是否合法
        if (PayChannelDataTransfer.isDataInvalid(context, request)) {
            callbackPayFailed(PayErrorTypes.PARAMS_ERROR.errorCode, PayErrorTypes.PARAMS_ERROR.errorMsg)
            return
        }

        // INIT also adds this helper to CashierDialogManager through updateCashierStatus; a
        // refresh keeps the current status instead.
        if (needSubmitFLTrack) updateCashierStatus("INIT")

        //显示外层Loading
        PayHolderCenter.getInstance().checkPayInProgress = true //支付检测
        PayHolderCenter.getInstance().updatePayState()
        // The loading view is created once and reused by every later reload and horizontal-loading
        // step.
        if (payLoading == null) payLoading = PayLoading(context)
        payLoading?.showLoading()

        //获取支付方式
        PayTypeListRequestHelper.getPayChannelForNet(
            context, request,
            { data ->
                PayHolderCenter.getInstance().checkPayInProgress = false
                // If the host page is gone, the response is dropped with no listener callback and
                // no further status change.
                if (context.isDestroyed || context.isFinishing) return@getPayChannelForNet
                // ZhiMa processing runs before the emptiness check, so a list that processing
                // empties also closes the desk, with the local-empty error.
                data.channelList = processZhiMaChannel(
                    PAGE_ID, request.payList,
                    data.channelList, request.zhimaApso
                )
                if (data.channelList.isNullOrEmpty()) {
                    closeEmptyChannel(true)
                    return@getPayChannelForNet
                }
                mPayChannelData = data.fixSignSwitchStatus()
                // In a compose-pay scene the list passed on is filtered by filterBalanceChannel
                // using the compose channel's code, while composeChannel itself is kept for the
                // compose view and pay requests; otherwise any old compose channel is dropped.
                val isComposePayScene = ComposePayHelper.isComposePayScene(data)
                if (isComposePayScene) {
                    composeChannel = data.composeChannel
                    data.channelList =
                        ComposePayHelper.filterBalanceChannel(
                            data.channelList,
                            composeChannel?.channelCode
                        )
                } else composeChannel = null
                // The current selection is read before both lists are cleared so fillPayTypeList
                // can restore it on a reload; on the first call both lists are empty.
                val curSelectDataRef =
                    PayChannelDataTransfer.getCurSelectChannelItem(mShowPayChannelList, mFoldPayChannelList)
                mShowPayChannelList.clear()
                mFoldPayChannelList.clear()
                // Splits the response into the shown and folded lists, using the amount, the
                // expanded flag and the previous selection.
                PayChannelDataTransfer.fillPayTypeList(
                    context, data, mShowPayChannelList, mFoldPayChannelList,
                    request.payMoney, isClickedExpand, curSelectDataRef
                )
                initPayDialog()
            },
            { errorCode, msg ->
                StandardCashierTrack.trackRequestGetPayChannelFail(request, errorCode, msg)
                PayHolderCenter.getInstance().checkPayInProgress = false
                if (context.isDestroyed || context.isFinishing) return@getPayChannelForNet
                // 所有支付工具失效
                if (errorCode == 4005) {
                    closeEmptyChannel(false)
                    return@getPayChannelForNet
                }
                // Clearing the response and compose channel makes the header, sign state and
                // marketing fall back to their defaults for the generated list.
                mPayChannelData = null
                composeChannel = null
                PayChannelDataTransfer.generateDefaultPayTypeList(mShowPayChannelList, mFoldPayChannelList)
                initPayDialog()
            },
            {
                // Not logged in: the loading is closed here because initPayDialog, which normally
                // closes it, is not reached, and the session ends with NOT_LOGIN.
                PayHolderCenter.getInstance().checkPayInProgress = false
                if (context.isDestroyed || context.isFinishing) return@getPayChannelForNet
                payLoading?.closeLoading()
                callbackPayFailed(PayErrorTypes.NOT_LOGIN.errorCode, PayErrorTypes.NOT_LOGIN.errorMsg)
            }
        )
    }

    /**
     * Called once per successful or fallback fetch. When the dialog is already up it only rebinds
     * the view and sends refresh tracking; otherwise it performs the one-time display setup.
     */
    private fun initPayDialog() {
        // Closes the outer loading opened by showPayDialog in both branches.
        payLoading?.closeLoading()

        // The view is kept, but initStandardCashierView builds a new adapter over the refilled
        // lists on every call.
        if (standardCashierView == null) standardCashierView = StandardCashierView(context)
        initStandardCashierView()

        if (mDialog == null) mDialog = PayBaseBottomDialog(context)

        val payDialog = mDialog ?: return
        // Refresh branch: listeners, lifecycle registration and status stay as they were when the
        // dialog was first shown.
        if (payDialog.isShowing) {
            HBStandardCashierFLTrack.standardCashierRefresh(
                request, mPayChannelData,
                mShowPayChannelList, mFoldPayChannelList, composeChannel,
                standardCashierView?.moreChannelInfo
            )
            // 弹窗展示之后刷新数据时，快速极速支付埋点
            trackInitialChannelState()
        } else {
            //检测是否为即将展示状态，是，直接返回失败
            if (checkPendingClose()) return
            updateCashierStatus("DISPLAY")
            //记录时间
            HBStandardCashierFLTrack.markDisplayStart(request)
            // Registered once per display; it is removed by the dismiss listener or when the host
            // is destroyed.
            registerAppLife()
            // standardCashierView is non-null here because it was assigned a few lines above.
            payDialog.setContentView(standardCashierView!!)
            //设置关闭监听
            payDialog.setOnDismissListener {
                updateCashierStatus("CLOSE_ING")
                // 取消AppLifeCycle的监听
                unregisterAppLifeCycle()
                // Built before the branch so that page-out tracking runs after closeReason holds
                // its final value.
                val trackPageOut = PageOutTrackAction(this@StandardCashierDialogHelper)

                // A programmatic close already set closeReason in closeAndResetStatus, and its
                // caller sends the listener result, so only tracking is needed.
                if (noNeedCancelCallbackFlag) {
                    trackPageOut()
                } else {
                    // Any other dismiss is reported as a user cancel. userCancel=true keeps
                    // callbackPayFailed from dismissing again, and because the status is already
                    // CLOSE_ING the listener result waits 400 ms.
                    closeReason = CloseReasonModel().apply {
                        success = false
                        errorCode = PayErrorTypes.USER_CANCEL.errorCode
                        errorMsg = PayErrorTypes.USER_CANCEL.errorMsg
                    }
                    trackPageOut()
                    callbackPayFailed(PayErrorTypes.USER_CANCEL.errorCode, PayErrorTypes.USER_CANCEL.errorMsg, true)
                }
            }
            //展示Dialog
            try {
                // A failure to show is only printed; the tracking below still runs.
                payDialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // ---------埋点-----------
            StandardCashierTrack.trackShowDialogEvent(
                true, request, mPayChannelData,
                mShowPayChannelList, mFoldPayChannelList, composeChannel,
                standardCashierView?.moreChannelInfo, null
            )
            HBStandardCashierFLTrack.standardCashierPageIn(
                request, mPayChannelData,
                mShowPayChannelList, mFoldPayChannelList, composeChannel,
                standardCashierView?.moreChannelInfo
            )
            // 弹窗展示时，快速极速支付埋点
            trackInitialChannelState()
        }
    }

    /**
     * Builds a new adapter over mShowPayChannelList and connects all click, switch and submit
     * callbacks of the view to this helper; it ends with an initial, non-user selection pass.
     */
    private fun initStandardCashierView() {
        val adapter = HelloPayTypeAdapter(
            mShowPayChannelList, PAGE_ID,
            composeChannel
        )
        standardCashierView?.run {
            //标准收银台Head
            initCashierHead(
                request.customUI, CashierTitleConfig(
                    request.title,
                    request.subTitle,
                    mPayChannelData?.title,
                    mPayChannelData?.subTitle
                )
            )
            //PayTypeList
            setListAdapter(adapter)
            // The sign flags decide how the adapter shows sign-related rows and amounts; they are
            // refreshed again when a withhold times out.
            setAdapterExtraData(
                request.payMoney, mPayChannelData?.supportMultiSign == true,
                mPayChannelData?.signState == true
            )
            // Row clicks, sub-channel clicks and fq-info clicks each have their own handler
            // because they update lastCheckIndex differently.
            adapter.setOnItemClickListener { _, _, position ->
                onPayChannelItemClick(adapter, position)
            }
            adapter.onSubChannelItemClickListener = { _, position ->
                onSubChannelItemOnClick(adapter, position)
            }
            adapter.onHuaBeiChannelItemClickListener = {
                onFqInfoItemClick(adapter, it)
            }
            adapter.onPromptTagExposeOrClick = { isExpose, channel ->
                if (channel != null) StandardCashierTrack.trackPromptTagExposeOrClick(
                    isExpose,
                    request,
                    channel,
                    mPayChannelData,
                    mShowPayChannelList,
                    mFoldPayChannelList,
                    composeChannel,
                    moreChannelInfo
                )
            }
            //底部Submit
            setOnPayBtnClickListener { p, a ->
                p?.let { onPayBtnClick(it, a) }
            }
            setOnSignBtnClickListener { p, a ->
                p?.let { onSignBtnClick(it, a) }
            }
            // The view's cancel goes through dismissPayDialog, and since noNeedCancelCallbackFlag
            // is still false the dismiss listener reports USER_CANCEL.
            onCancelListener = {
                dismissPayDialog()
            }
            // ignoreCompose=true keeps the compose view from being rebuilt from inside its own
            // switch callback; setMoreView(false) then refreshes the existing more view.
            composePaySwitchListener = { _, _ ->
                val curSelectChannelItem =
                    PayChannelDataTransfer.getCurSelectChannelItem(mShowPayChannelList, mFoldPayChannelList)
                updateMarketingInfo(
                    online = false,
                    curSelectChannelItem,
                    ignoreCompose = true
                )
                setMoreView(addView = false)
            }
            // Toggling sign recomputes marketing and amounts for the current channel, including
            // the compose view.
            onSignSwitchListener = { _ ->
                val curSelectChannelItem =
                    PayChannelDataTransfer.getCurSelectChannelItem(mShowPayChannelList, mFoldPayChannelList)
                updateMarketingInfo(
                    online = false,
                    curSelectChannelItem,
                    ignoreCompose = false
                )
            }
            // Recomputed because the adapter was just rebuilt from the refilled list.
            lastCheckIndex = PayChannelDataTransfer.findLastCheckIndex(mShowPayChannelList)
            load(composeChannel, mPayChannelData?.composeSwitch == true)
            setMoreView(addView = true)
            // Initial selection is not user-driven: marketing is computed offline, the adapter is
            // not refreshed, and FL exposure is skipped because trackInitialChannelState reports
            // it after show or refresh.
            onChannelSelectChange(channelSelectByUser = false, channelChange = true, skipFLTrack = true)
        }
    }

    /**
     * The sign button always goes to the sign-and-withhold flow, whatever channel type startPay
     * would otherwise have chosen.
     */
    private fun onSignBtnClick(channelData: PayTypeBean, marketingInfo: MarketingInfo?) {
        StandardCashierTrack.trackSignPayExposeOrClick(
            isExpose = false,
            isPay = false,
            context, request, channelData, mPayChannelData,
            mShowPayChannelList, mFoldPayChannelList, composeChannel,
            standardCashierView?.moreChannelInfo
        )
        HBStandardCashierFLTrack.standardCashierSignClick(
            request, mPayChannelData, mShowPayChannelList,
            mFoldPayChannelList, composeChannel, standardCashierView?.moreChannelInfo, channelData
        )
        goPayAndWithHold(channelData, marketingInfo)
    }

    /**
     * Selects a row in the shown list. Insufficient balance rows, fq-info rows and the sub-channel
     * parent never become selected here. Example: lastCheckIndex 0, click 2 checks row 2, unchecks
     * row 0 and clears its fq selections, clears sub-channel checks, sets lastCheckIndex to 2 and
     * recomputes marketing.
     */
    private fun onPayChannelItemClick(adapter: HelloPayTypeAdapter, position: Int) {
        val item = adapter.data[position]
        if (item.isBalanceChannel() && !item.isBalanceEnough(request.payMoney)) return
        // Only the first row with sub-channels is treated as the parent row.
        val haveSubItem = adapter.data.firstOrNull {
            !it.subChannelList.isNullOrEmpty()
        }
        // Clicking the parent row only toggles its sub-list, and only while none of its
        // sub-channels is checked; the method returns either way.
        if (haveSubItem != null && position == adapter.data.indexOf(haveSubItem)) {
            val isSubChannelCheck = haveSubItem.subChannelList!!
                .firstOrNull { it.isCheck } != null
            if (!isSubChannelCheck) {
                adapter.data[position].isSubChannelShow =
                    !adapter.data[position].isSubChannelShow
                adapter.notifyItemChanged(position)
            }
            return
        }
        val fqItems = item.fqInfos
        // Rows with fq infos are selected through onFqInfoItemClick instead.
        if (!fqItems.isNullOrEmpty()) return
        // Clicking the row that is already checked changes nothing.
        if (lastCheckIndex != position) {
            adapter.data[position].isCheck = true
            // With no previous checked row in this list (for example -1), the checked channel may
            // be in the folded list, so its check status is reset there instead.
            if (PayChannelDataTransfer.hasLastCheck(lastCheckIndex)) {
                adapter.data[lastCheckIndex].isCheck = false
                adapter.data[lastCheckIndex].fqInfos?.forEach {
                    it.isSelected = false
                }
            } else {
                // 重置折叠渠道的选中状态
                PayChannelDataTransfer.resetFoldListCheckStatus(adapter, mFoldPayChannelList)
            }
            haveSubItem?.subChannelList?.forEach { it.isCheck = false }
            lastCheckIndex = position
            onChannelSelectChange(channelSelectByUser = true, channelChange = true)
        }
    }

    /**
     * The position received is stored as the new lastCheckIndex; this method unchecks the previous
     * row but sets no isCheck itself.
     */
    private fun onSubChannelItemOnClick(adapter: HelloPayTypeAdapter, position: Int) {
        // The range check skips the -1 case and any index beyond the current list.
        if (lastCheckIndex in 0..(adapter.data.size - 1)) {
            adapter.data[lastCheckIndex].run {
                isCheck = false
                fqInfos?.forEach { it.isSelected = false }
            }
        }
        lastCheckIndex = position
        onChannelSelectChange(channelSelectByUser = true, channelChange = true)
    }

    /**
     * Selecting an fq option. Example: lastCheckIndex 3, click on row 3's option keeps row 3
     * checked and its fq selections, and onChannelSelectChange returns at once because
     * channelChange is false; click on row 5 unchecks row 3, checks row 5 and recomputes
     * marketing.
     */
    private fun onFqInfoItemClick(adapter: HelloPayTypeAdapter, position: Int) {
        val needTrack = lastCheckIndex != position
        if (lastCheckIndex in 0..(adapter.data.size - 1) && needTrack) {
            adapter.data[lastCheckIndex].run {
                isCheck = false
                fqInfos?.forEach { it.isSelected = false }
            }
        }
        lastCheckIndex = position
        // Any checked sub-channel is cleared, because an fq row and a sub-channel can't both be
        // selected.
        adapter.data.firstOrNull {
            !it.subChannelList.isNullOrEmpty()
        }?.subChannelList?.forEach { it.isCheck = false }
        adapter.data[position].isCheck = true
        onChannelSelectChange(channelSelectByUser = true, channelChange = needTrack)
    }

    /**
     * Common follow-up to any selection: recomputes marketing and amounts, updates the agreement
     * text and sends exposure for an openable channel.
     */
    private fun onChannelSelectChange(
        channelSelectByUser: Boolean = true,
        channelChange: Boolean = true,
        skipFLTrack: Boolean = false
    ) {
        // Re-clicking the same fq row arrives here with channelChange false and leaves everything
        // as it was.
        if (!channelChange) return
        val curSelectChannelItem =
            PayChannelDataTransfer.getCurSelectChannelItem(mShowPayChannelList, mFoldPayChannelList)
        updateMarketingInfo(
            online = channelSelectByUser,
            curSelectChannelItem,
            ignoreCompose = false,
            ignoreAdapter = !channelSelectByUser,
            skipFLTrack = skipFLTrack
        )
        standardCashierView?.setAgreement(curSelectChannelItem)
        // Channels that still need opening report an open-exposure event each time they become
        // selected.
        if (curSelectChannelItem?.supportOpenHelloHuabeiMonthly == true) {
            PayBaseUbt.trackOpenExposeOrClick(
                isExpose = true,
                PAGE_ID,
                context,
                curSelectChannelItem,
                PayCommonUBTUtils.getPayTypeIndex(curSelectChannelItem, mShowPayChannelList),
                request.businessType,
                request.firstGuid,
                mPayChannelData
            )
        }
    }

    /**
     * Order matters: the compose view is set first, then marketing is computed from the compose
     * channel and sign flags, then amounts, then the adapter is redrawn, then exposure tracking
     * runs for a non-null channel.
     */
    private fun updateMarketingInfo(
        online: Boolean,
        currentChannel: PayTypeBean?,
        ignoreCompose: Boolean,
        ignoreAdapter: Boolean = false,
        skipFLTrack: Boolean = false
    ) {
        val isSigned = mPayChannelData?.signState == true
        val isMultiSign = mPayChannelData?.supportMultiSign == true
        if (!ignoreCompose) {
            standardCashierView?.setComposePayView(online, currentChannel, composeChannel)
        }
        // The null channel case is passed on as is; with no selection the tracking block below is
        // skipped.
        val marketingInfo = currentChannel.getMarketingInfo(
            context, isMultiSign, isSigned, composeChannel, request.payMoney,
            false, request.customUI
        )
        standardCashierView?.setAmountAndPaySignInfo(
            mPayChannelData?.payProjectGuid, currentChannel, marketingInfo
        )
        // The initial selection skips this refresh because the adapter was just built.
        if (!ignoreAdapter) standardCashierView?.refreshAdapter()
        currentChannel?.run {
            StandardCashierTrack.trackSignPayExposeOrClick(
                isExpose = true,
                isPay = null,
                context, request, currentChannel, mPayChannelData,
                mShowPayChannelList, mFoldPayChannelList, composeChannel,
                standardCashierView?.moreChannelInfo
            )
            // 锁定优惠金额，签约选择购买⽅式后渲染时，快速极速支付埋点
            if (!skipFLTrack) HBStandardCashierFLTrack.standardCashierSignPayExpose(
                request, mPayChannelData,
                mShowPayChannelList, mFoldPayChannelList, composeChannel,
                standardCashierView?.moreChannelInfo, this
            )
        }
    }

    /**
     * Starts signing and withholding in one flow after the bind-card and balance-sign checks;
     * status moves to PAYING and goes back to DISPLAY on either failure, while withhold success
     * hands off to handlePaySuccess.
     */
    private fun goPayAndWithHold(channelData: PayTypeBean, marketingInfo: MarketingInfo?) {
        // 判断是否需要绑卡或余额签约
        if (checkWABindAndBalanceSign(channelData)) return
        updateCashierStatus("PAYING")
        val withholdBean = CashierWithholdHelper.toWithholdBean(
            request, mPayChannelData, channelData, composeChannel, marketingInfo
        )
        SignAndWithholdHelper.startSignAndWithhold(
            context, withholdBean,
            object : SignAndWithholdHelper.SignAndWithholdListener {
                // Signing is done but withholding continues, so the status stays PAYING and a
                // non-cancelable horizontal loading is shown.
                override fun onSignSuccess() {
                    if (checkPageClose()) return
                    payLoading?.showHorizontalLoading(
                        context.getString(R.string.all_pay_sign_success_withholding),
                        false
                    )
                }

                // Example: USER_CANCEL with message "x" shows "x"; any other code, or an empty
                // message, shows the generic sign-failed, pay-again text. The dialog stays open in
                // DISPLAY.
                override fun onSignFail(code: Int, msg: String) {
                    if (checkPageClose()) return
                    var errorMsg = msg
                    if (code != SignCommonError.UNSUPPORTED_ERROR.code && code != SignCommonError.USER_CANCEL.code)
                        errorMsg = context.getString(R.string.all_pay_sign_fail_need_repay)
                    if (errorMsg.isEmpty()) errorMsg =
                        context.getString(R.string.all_pay_sign_fail_need_repay)
                    context.toast(errorMsg)
                    updateCashierStatus("DISPLAY")
                }

                // Closes the horizontal loading and starts the result query, which also closes the
                // desk.
                override fun onWithholdSuccess() {
                    if (checkPageClose()) return
                    payLoading?.closeHorizontalLoading()
                    handlePaySuccess()
                }

                // The code and message are not used: any withhold failure is treated as a timeout
                // after a successful sign, so the channel and response are marked signed and the
                // view is redrawn in its signed state while staying open.
                override fun onWithholdFail(code: Int, msg: String) {
                    //发起签约代扣成功，代扣无响应
                    if (checkPageClose()) return
                    payLoading?.closeHorizontalLoading()
                    //代扣无响应，收银台弹toast提示
                    context.toast(context.getString(R.string.all_pay_sign_withhold_request_timeout))
                    // Read before the signed flags change so marketing is recomputed for the same
                    // selection.
                    val curSelectDataRef =
                        PayChannelDataTransfer.getCurSelectChannelItem(mShowPayChannelList, mFoldPayChannelList)
                    //更新签约渠道为已签约
                    val payChannelInfo = mPayChannelData?.channelList
                    payChannelInfo.getChannel(channelData.channelCode)?.apply {
                        signState = true
                    }
                    mPayChannelData?.signState = true
                    standardCashierView?.setAdapterExtraData(
                        request.payMoney, mPayChannelData?.supportMultiSign == true,
                        mPayChannelData?.signState == true
                    )
                    updateMarketingInfo(
                        online = false,
                        curSelectDataRef,
                        ignoreCompose = false
                    )
                    setMoreView(addView = false)
                    updateCashierStatus("DISPLAY")
                }
            }
        )
    }

    /**
     * A channel with a blank code can't be paid and is ignored before any tracking.
     */
    private fun onPayBtnClick(channelData: PayTypeBean, marketingInfo: MarketingInfo?) {
        if (channelData.channelCode.isNullOrBlank()) return
        StandardCashierTrack.trackSignPayExposeOrClick(
            isExpose = false,
            isPay = true,
            context, request, channelData, mPayChannelData,
            mShowPayChannelList, mFoldPayChannelList, composeChannel,
            standardCashierView?.moreChannelInfo
        )
        HBStandardCashierFLTrack.standardCashierPayClick(
            request, mPayChannelData, mShowPayChannelList,
            mFoldPayChannelList, composeChannel, standardCashierView?.moreChannelInfo, channelData
        )
        startPay(channelData, marketingInfo)
    }

    /**
     * Branch order matters: the bind-card and balance-sign guides come first, then opening, ZhiMa
     * APSO, withhold, and finally plain pay. After a successful open, openChannel clears
     * supportOpenHelloHuabeiMonthly and calls this again, so the second pass reaches a later
     * branch.
     */
    private fun startPay(channelData: PayTypeBean, marketingInfo: MarketingInfo?) {
        val isSigned = mPayChannelData?.signState == true
        val isMultiSign = mPayChannelData?.supportMultiSign == true
        // 判断是否需要WA绑卡相关
        if (checkWABindAndBalanceSign(channelData)) return
        when {
            channelData.supportOpenHelloHuabeiMonthly == true -> {
                openChannel(channelData, marketingInfo)
            }

            channelData.isZhiMaAPSOChannel() -> {
                createVouchersAndZhiMaAPSO()
            }

            channelData.isPayAndWithHoldAction(isMultiSign, isSigned) -> {
                goPayAndWithHold(channelData, marketingInfo)
            }

            else -> payMaybeWithSign(channelData, marketingInfo)
        }
    }

    /**
     * Returns true when a guide has taken over and the caller must stop. A bind-card guide wins
     * over a balance-sign guide; after a successful bind, balance signing may follow after 2000 ms
     * with its alert skipped.
     */
    private fun checkWABindAndBalanceSign(channelData: PayTypeBean): Boolean {
        val needBindCardBalanceChannel = getNeedGuideWABindCardChannel(channelData, composeChannel)
        if (needBindCardBalanceChannel != null) {
            updateCashierStatus("PAYING")
            val bindCardFLModel = channelData.buildBindCardFLModel()
            HBBindCardFLTrack.bindCardGuideExpose(bindCardFLModel)
            showWithdrawAccountBindGuideAlert(
                context, PAGE_ID, needBindCardBalanceChannel,
                CheckWABindCancelAction(bindCardFLModel, this),
                CheckWABindOpenFailedAction(bindCardFLModel, this),
                { hasBindAccount ->
                    if (checkPageClose()) return@showWithdrawAccountBindGuideAlert
                    AllPayLogger.d("标准收银台 绑卡回调 hasBindAccount=$hasBindAccount")
                    HBBindCardFLTrack.bindCardResult(
                        bindCardFLModel,
                        if (hasBindAccount) FLResultInfo.success()
                        else FLResultInfo.apiResultFailedExit("309", "用户未绑卡")
                    )
                    // The user left without binding, so the desk is returned to DISPLAY and
                    // payment is not continued.
                    if (!hasBindAccount) {
                        updateCashierStatus("DISPLAY")
                        return@showWithdrawAccountBindGuideAlert
                    }
                    // Checked again after binding, since only now may balance signing be needed;
                    // if it is not, the user has to tap pay again.
                    val balanceSignChannel = getNeedBalanceSignChannel(channelData, composeChannel)
                    if (balanceSignChannel == null) {
                        updateCashierStatus("DISPLAY")
                        return@showWithdrawAccountBindGuideAlert
                    }
                    updateCashierStatus("PAYING")
                    // A blank text from the channel falls back to the built-in message.
                    var loadingText = needBindCardBalanceChannel.signSettleBalTextAfterBindCard
                    if (loadingText.isNullOrEmpty()) loadingText = "正在前往支付宝开通服务"
                    payLoading?.showHorizontalLoading(loadingText, false)
                    // 绑卡成功后延迟发起余额签约
                    handler.postDelayed({
                        if (checkPageClose()) return@postDelayed
                        payLoading?.closeHorizontalLoading()
                        goBalanceSign(balanceSignChannel, channelData, true) {}
                    }, 2000)
                },
                CheckWABindResultCallback(bindCardFLModel, this)
            )
            return true
        }
        // No card binding needed, but balance signing is; it runs with its alert shown.
        val needBalanceSignChannel = getNeedBalanceSignChannel(channelData, composeChannel)
        if (needBalanceSignChannel != null) {
            goBalanceSign(needBalanceSignChannel, channelData, false) {}
            return true
        }
        return false
    }

    /**
     * Plain confirm pay. getConfirmPayChannelCode returns a pair whose first value is used as the
     * sign-pay flag and whose second as the channel code sent to the server.
     */
    private fun payMaybeWithSign(channelData: PayTypeBean, marketingInfo: MarketingInfo?) {
        val isMultiSign = mPayChannelData?.supportMultiSign == true
        val payChannelData =
            channelData.getConfirmPayChannelCode(isMultiSign, mPayChannelData?.signState == true)
        val channelCode = payChannelData.second
        val isSignPay = payChannelData.first
        // An illegal amount ends the session with UNKNOWN_ERROR rather than sending a request.
        if (!PayNumUtils.isLegalNum(request.payMoney)) {
            callbackPayFailed(PayErrorTypes.UNKNOWN_ERROR.errorCode, "订单金额输入异常")
            return
        }
        // The submit button stays disabled until a pay callback re-enables it or the host activity
        // resumes.
        setPayViewEnable(false)
        updateCashierStatus("PAYING")

        ConfirmPayHelper.startPayByPayManager(
            context,
            ConfirmPayHelper.createConfirmPayRequest(
                channelCode,
                isSignPay,
                marketingInfo?.marketingActivityId,
                marketingInfo?.marketingType,
                marketingInfo?.promoType,
                channelData,
                composeChannel,
                mPayChannelData?.payProjectGuid ?: "",
                request
            ),
            {
                // handlePaySuccess runs first so the aboutToCallback latch is taken before the
                // button becomes usable again.
                if (checkPageClose()) return@startPayByPayManager
                handlePaySuccess()
                setPayViewEnable(true)
            },
            { code, msg ->
                if (checkPageClose()) return@startPayByPayManager
                val message = if (msg.isNullOrEmpty()) PayErrorTypes.UNKNOWN_ERROR.errorMsg else msg
                // These four codes end the session and close the desk with the failure.
                if (code == PayErrorTypes.CONFIRM_PAY_SERVER_ERROR.errorCode ||
                    code == PayErrorTypes.ORDER_HAS_PAYED.errorCode ||
                    code == PayErrorTypes.NOT_LOGIN.errorCode ||
                    code == PayErrorTypes.ORDER_AMOUNT_VALIDATION_FAILED.errorCode
                ) {
                    callbackPayFailed(code, message)
                } else if (code == PayErrorTypes.DISCOUNT_INFO_CHANGE.errorCode) {
                    updateCashierStatus("DISPLAY")
                    context.toast(message)
                    reloadPayChannel()
                    StandardCashierTrack.trackLockDiscountFail(request, marketingInfo, mPayChannelData)
                } else {
                    updateCashierStatus("DISPLAY")
                    context.toast(message)
                    // After a successful channel open in this session a full reload is forced;
                    // otherwise checkReloadPayChannel decides from the channel code whether to
                    // reload.
                    if (needRefreshIfPayFailed) reloadPayChannel()
                    else PayChannelDataTransfer.checkReloadPayChannel(channelCode, ReloadPayChannelAction(this))
                }
                setPayViewEnable(true)
            },
            { StandardCashierTrack.trackGetPayMsg(request, channelCode, channelData) }
        )
    }

    /**
     * Adds or refreshes the "more channels" view; with nothing folded it does nothing, so no
     * expand entry appears.
     */
    private fun setMoreView(addView: Boolean) {
        if (mFoldPayChannelList.isEmpty()) return
        standardCashierView?.setMorePayChannelView(
            addView, mPayChannelData, mShowPayChannelList,
            mFoldPayChannelList, composeChannel,
            object : StandardMoreChannelListener {

                override fun onChannelExpose(channel: PayTypeBean?, adapter: HelloPayTypeAdapter) {
                    StandardCashierTrack.trackMoreViewExposeOrClick(
                        true, request, mPayChannelData,
                        mShowPayChannelList, mFoldPayChannelList, composeChannel, null, channel,
                        standardCashierView?.moreChannelInfo
                    )
                }

                override fun onFoldClick(adapter: HelloPayTypeAdapter?) {
                    if (adapter == null) return
                    onMorePayChannelViewClick(adapter, false, null)
                }

                // A prompt button inside the folded area expands the list and then selects the
                // parent channel; only when that selection succeeds are the index, marketing and
                // scroll position updated.
                override fun onPromptBtnClick(
                    parentChannel: PayTypeBean, channel: PayTypeBean, adapter: HelloPayTypeAdapter?
                ) {
                    adapter ?: return
                    onMorePayChannelViewClick(adapter, true, channel).run {
                        if (selectChannel(
                                adapter, lastCheckIndex, parentChannel, { true }
                            )
                        ) {
                            // Recomputed from the expanded adapter list, since the insertions
                            // moved the checked row.
                            lastCheckIndex = PayChannelDataTransfer.findLastCheckIndex(adapter.data)
                            onChannelSelectChange(channelSelectByUser = true, channelChange = true)
                            standardCashierView?.scrollToPosition(lastCheckIndex)
                        }
                    }
                }
            }
        )
    }

    /**
     * Expands the folded channels into the adapter and records the expansion for later reloads.
     */
    private fun onMorePayChannelViewClick(
        adapter: HelloPayTypeAdapter, clickPromptBtn: Boolean?, channel: PayTypeBean?
    ) {
        StandardCashierTrack.trackMoreViewExposeOrClick(
            false,
            request,
            mPayChannelData,
            mShowPayChannelList,
            mFoldPayChannelList,
            composeChannel,
            clickPromptBtn,
            channel,
            standardCashierView?.moreChannelInfo
        )
        HBStandardCashierFLTrack.standardCashierMoreClick(
            request, mPayChannelData,
            mShowPayChannelList, mFoldPayChannelList, composeChannel,
            standardCashierView?.moreChannelInfo, channel
        )
        isClickedExpand = true
        // Each folded item is inserted at its own stored position, in list order.
        mFoldPayChannelList.forEach { payTypeBean ->
            adapter.addData(payTypeBean.position, payTypeBean)
        }
        // The insertions can move the checked row, so its index is looked up again.
        lastCheckIndex = PayChannelDataTransfer.findLastCheckIndex(adapter.data)
    }

    /**
     * isLocalEmpty separates a list emptied on the device (CHANNEL_EMPTY_LOCAL) from the server's
     * all-channels-invalid code (CHANNEL_EMPTY).
     */
    private fun closeEmptyChannel(isLocalEmpty: Boolean) {
        payLoading?.closeLoading()
        val emptyChannelError = if (isLocalEmpty) PayErrorTypes.CHANNEL_EMPTY_LOCAL else PayErrorTypes.CHANNEL_EMPTY
        callbackPayFailed(emptyChannelError.errorCode, emptyChannelError.errorMsg)
    }

    /**
     * Opens the channel without the cashier's own UI, then continues the same payment: on success
     * it waits 2000 ms and calls startPay again; on failure it toasts and goes back to DISPLAY.
     */
    private fun openChannel(channelData: PayTypeBean, marketingInfo: MarketingInfo?) {
        updateCashierStatus("PAYING")
        // 点击开通花呗分期埋点
        PayBaseUbt.trackOpenExposeOrClick(
            isExpose = false,
            PAGE_ID,
            context,
            channelData,
            PayCommonUBTUtils.getPayTypeIndex(channelData, mShowPayChannelList),
            request.businessType,
            request.firstGuid,
            mPayChannelData
        )
        // The request map is fixed apart from the contract templates built from the channel and
        // the order map built from the request's pay list and business type.
        val params = mapOf(
            "channel" to "HELLO_MONTH_WITHOUT_UI",
            "params" to mapOf(
                "platform" to "4",
                "bizTypeCode" to 3,
                "bizScene" to "cashier",
                "contractTemplateList" to channelData.toOpenYFContractList(),
                "cashierBizInfo" to request.payList.toOpenHBYueOrdersMap(request.businessType)
            )
        )
        HBChannelOpener.open(
            context,
            params,
            object : OpenChannelCallback() {
                override fun onSuccess(result: Map<String, Any?>) {
                    if (checkPageClose()) return
                    PayBaseUbt.trackOpenResult(
                        context,
                        PAGE_ID,
                        request.businessType,
                        true,
                        request.firstGuid,
                        mPayChannelData
                    )
                    // Clearing the flag keeps the repeated startPay from opening the channel
                    // again; needRefreshIfPayFailed makes a later pay failure reload the list,
                    // which now reflects the opened channel.
                    channelData.supportOpenHelloHuabeiMonthly = false
                    needRefreshIfPayFailed = true
                    payLoading?.showHorizontalLoading(
                        context.getString(R.string.all_pay_open_channel_success_continue), false
                    )
                    handler.postDelayed({
                        if (checkPageClose()) return@postDelayed
                        payLoading?.closeHorizontalLoading()
                        startPay(channelData, marketingInfo)
                    }, 2000)
                }

                override fun onFailed(errorCode: Int, errorMsg: String) {
                    AllPayLogger.d("openChannel fail, errorCode: $errorCode, errorMsg: $errorMsg")
                    if (checkPageClose()) return
                    updateCashierStatus("DISPLAY")
                    context.toast(errorMsg)
                    PayBaseUbt.trackOpenResult(
                        context,
                        PAGE_ID,
                        request.businessType,
                        false,
                        request.firstGuid,
                        mPayChannelData
                    )
                }
            }
        )
    }

    /**
     * Runs the balance-sign flow for balanceChannel while tracking it against the channel the user
     * chose. ignoreAlert is true only when coming straight from a completed card binding, which
     * also skips the guide exposure tracking. Both callers pass an empty onSuccess.
     */
    private fun goBalanceSign(
        balanceChannel: PayTypeBean,
        currentChannel: PayTypeBean,
        ignoreAlert: Boolean,
        onSuccess: () -> Unit
    ) {
        updateCashierStatus("PAYING")
        val flModel = currentChannel.buildBalanceSignGuideFLModel()
        if (!ignoreAlert) {
            HBBalanceSignGuideFLTrack.balanceSignGuideExpose(flModel)
            StandardCashierTrack.trackBalanceSignExposeOrClick(
                isExpose = true,
                request, composeChannel, currentChannel,
                mPayChannelData, mShowPayChannelList, mFoldPayChannelList, null,
                standardCashierView?.moreChannelInfo
            )
        }
        // The sign model carries only the page id and the request's session id.
        val bean = SettleBalanceSignModel()
        bean.actionOrigin = PAGE_ID
        bean.sessionId = request.sessionId
        BalanceSignHelper(context).startSign(
            ignoreAlert = ignoreAlert,
            signModel = bean,
            contentText = balanceChannel.guidUseSettleBalText.orEmpty(),
            titleText = balanceChannel.guidUseSettleBalTitle,
            onSuccess = {
                if (checkPageClose()) return@startSign
                balanceChannel.needGuidUseSettleBal = false
                context.toast(context.getString(R.string.all_pay_get_balance_sign_result_success))
                onSuccess()
                updateCashierStatus("DISPLAY")
                StandardCashierTrack.trackBalanceSignResult(
                    true, balanceChannel.accountBalance, request
                )
            },
            onCancel = {
                if (checkPageClose()) return@startSign
                HBBalanceSignGuideFLTrack.balanceSignCancel(flModel)
                updateCashierStatus("DISPLAY")
            },
            onFailed = { _, msg ->
                if (checkPageClose()) return@startSign
                context.toast(msg)
                // 如余额签约失败，重新获取支付方式（此情况收银台需在刷新之后重新展示）
                reloadPayChannel()
                updateCashierStatus("DISPLAY")
                StandardCashierTrack.trackBalanceSignResult(
                    false,
                    balanceChannel.accountBalance,
                    request
                )
            },
            onGuideBtnClick = BalanceSignConfirmAction(flModel, this, currentChannel)
        )
    }

    /**
     * Creates order vouchers and then starts the ZhiMa pay-after-use order. mPayChannelData is
     * read once at the start so the result listener sees the same data the vouchers were made
     * from, even if a reload replaces the field.
     */
    private fun createVouchersAndZhiMaAPSO() {
        payLoading?.showLoading(false)
        updateCashierStatus("PAYING")
        val actionPayChannelData = mPayChannelData
        createVouchers(PAGE_ID, request.businessType, request.payList, actionPayChannelData,
            request.zhimaApso, { orderVoucherNo: String, orderAmount: String ->
                if (checkPageClose()) return@createVouchers
                payLoading?.closeLoading()
                val createOrderOfZhiMaPayAfterUseBean =
                    CreateOrderOfZhiMaPayAfterUseBean().apply {
                        this.orderVoucherNo = orderVoucherNo
                        this.orderAmount = orderAmount
                    }
                HelloAllPay.createOrderOfZhiMaPayAfterUse(
                    context, createOrderOfZhiMaPayAfterUseBean,
                    ApsoSignResultListener(this, actionPayChannelData)
                )
            }, { integer: Int, content: String ->
                if (checkPageClose()) return@createVouchers
                payLoading?.closeLoading()
                updateCashierStatus("DISPLAY")
                context.toast(content)
            })
    }

    /**
     * The first call takes the latch, so any later success or failure reports are dropped. The
     * pay-list guids are queried: if the result page is to be shown, the desk closes, the loading
     * closes after 400 ms and the success cross dialog opens; otherwise, or if the query fails,
     * callbackPaySuccess closes the desk and notifies the listener.
     */
    internal fun handlePaySuccess(payType: String? = null) {
        if (aboutToCallback) return
        aboutToCallback = true
        updateCashierStatus("QUERYING_SUCCESS_RESULT")
        val tradeNos = arrayListOf<String>()
        // Orders without a guid are left out of the query.
        request.payList?.forEach {
            it.guid?.let(tradeNos::add)
        }
        CheckPayResultPageSwitchHelper(context).check(
            tradeNos,
            {
                if (it.result) {
                    closeAndResetStatus(true, null, null)
                    onDeskCloseAnimFinish {
                        payLoading?.closeLoading()
                    }
                    PaySuccessCross(context, InitDataHolder.appConfig?.crossViewHolder).apply {
                        showDialog(
                            hashMapOf<String, Any?>().apply {
                                put("orders", it.orders)
                                put("realAmount", it.realAmount)
                                put("discountAmount", it.discountAmount)
                                put("paymentDetail", it.paymentDetail)
                                put("reduceType", it.reduceType)
                            } as Map<String, Any>,
                            PaySuccessTrackAction(this@StandardCashierDialogHelper, it, payType.orEmpty())
                        )
                    }
                } else {
                    callbackPaySuccess(true, it, payType)
                }
            },
            { _, _ ->
                callbackPaySuccess(true, null, payType)
            })
    }

    /**
     * Closes the desk if asked, then after the 400 ms animation delay reports success. A
     * PayResultDetailCallback listener gets both onSuccess() and onSuccess(map); the map holds
     * discountAmount and payType only when each is non-empty. The listener is then cleared.
     */
    internal fun callbackPaySuccess(closeCashierDialog: Boolean, it: PayResultData?, payType: String?) {
        if (closeCashierDialog) closeAndResetStatus(true, null, null)
        onDeskCloseAnimFinish(CallbackPaySuccessAction(Runnable {
            HBStandardCashierFLTrack.standardCashierExit(
                request, mPayChannelData,
                mShowPayChannelList, mFoldPayChannelList, composeChannel,
                standardCashierView?.moreChannelInfo, FLResultInfo.success()
            )
            onPayResultListener?.onSuccess()
            if (onPayResultListener is PayResultDetailCallback) {
                val map = mutableMapOf<String, String>().apply {
                    if (!it?.discountAmount.isNullOrEmpty()) {
                        put("discountAmount", it?.discountAmount ?: "")
                    }
                    if (!payType.isNullOrEmpty()) {
                        put("payType", payType)
                    }
                }
                (onPayResultListener as PayResultDetailCallback).onSuccess(
                    map
                )
            }
            onPayResultListener = null
            AllPayLogger.d("Cashier 回调成功---->")
        }, closeCashierDialog, this))
    }

    /**
     * Closes the desk first unless the user already dismissed it, then reports the failure once.
     * Example: a failure before the dialog is shown leaves the status at INIT, so the callback
     * runs at once; after a dismiss the status is CLOSE_ING and it waits 400 ms. Either way the
     * status ends as CLOSED.
     */
    private fun callbackPayFailed(code: Int, message: String, userCancel: Boolean = false) {
        if (!userCancel) closeAndResetStatus(false, code, message)
        // The latch is checked after closing, so a late failure still closes the desk but does not
        // notify the listener a second time.
        if (aboutToCallback) return
        aboutToCallback = true
        val needWaitAnimDelay = cashierStatus == "CLOSE_ING"
        AllPayLogger.d("Cashier 回调失败 needWaitAnimDelay=$needWaitAnimDelay code=$code message=$message")
        val cb = {
            HBStandardCashierFLTrack.standardCashierExit(
                request, mPayChannelData,
                mShowPayChannelList, mFoldPayChannelList, composeChannel,
                standardCashierView?.moreChannelInfo,
                FLResultInfo.simpleLocalFailedExit(code, message)
            )
            onPayResultListener?.onFail(code, message)
            onPayResultListener = null
            AllPayLogger.d("Cashier 回调业务失败 code=$code message=$message")
            updateCashierStatus("CLOSED")
        }
        if (needWaitAnimDelay) {
            onDeskCloseAnimFinish(CallbackPayFailedAction(cb))
        } else cb.invoke()
    }

    /**
     * Reloading an open dialog keeps its status and listeners, since showPayDialog only takes the
     * refresh branch while the dialog is showing.
     */
    internal fun reloadPayChannel() {
        needRefreshIfPayFailed = false
        showPayDialog()
    }

    /**
     * No-op when the host is ending or the dialog is not showing, so the status stays as it was;
     * otherwise the status becomes CLOSE_ING before dismiss so the dismiss listener and
     * callbackPayFailed see it.
     */
    private fun dismissPayDialog() {
        if (context.isDestroyed || context.isFinishing) return
        mDialog?.run {
            if (!isShowing) return@run
            try {
                updateCashierStatus("CLOSE_ING")
                this.dismiss()
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    private fun registerAppLife() {
        context.application?.registerActivityLifecycleCallbacks(appLifeCycleObserver)
    }

    /**
     * Watches only the host activity: resume re-enables the submit button and resumes the display
     * timer, pause pauses the timer, destroy unregisters and marks CLOSED without any listener
     * callback.
     */
    private val appLifeCycleObserver = object : PayAppLifeCycleObserver() {
        override fun onActivityResumed(activity: Activity) {
            if (!context.isDestroyed && !context.isFinishing && activity == context) {
                AllPayLogger.d("Cashier 宿主页面再次曝光 currentActivity$context 支付按钮enable")
                setPayViewEnable(true)
                HBStandardCashierFLTrack.resumeDisplayTimer(request)
            }
        }

        override fun onActivityPaused(activity: Activity) {
            if (activity == context) {
                HBStandardCashierFLTrack.pauseDisplayTimer(request)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (activity == context) {
                AllPayLogger.d("Cashier 宿主页销毁")
                unregisterAppLifeCycle()
                updateCashierStatus("CLOSED")
            }
        }
    }

    private fun unregisterAppLifeCycle() {
        context.application?.unregisterActivityLifecycleCallbacks(appLifeCycleObserver)
    }

    private fun setPayViewEnable(isEnable: Boolean) {
        standardCashierView?.setSubmitBtnEnable(isEnable)
    }

    /**
     * Builds the bind-card tracking model from this channel's code and the request's session,
     * business and order data.
     */
    private fun PayTypeBean.buildBindCardFLModel(): BindCardGuideFLModel {
        val bindCardModel = BindCardGuideFLModel()
        bindCardModel.sessionId = request.sessionId
        bindCardModel.eventSource = PAGE_ID
        bindCardModel.businessType = request.businessType
        bindCardModel.businessScene = request.businessScene
        bindCardModel.channelCode = channelCode
        bindCardModel.payProjectGuid = mPayChannelData?.payProjectGuid
        bindCardModel.payAmount = request.payMoney
        bindCardModel.orders = request.payList.toFLTrackJsonStr()
        return bindCardModel
    }

    /**
     * Same fields as the bind-card model, for balance-sign guide tracking.
     */
    private fun PayTypeBean.buildBalanceSignGuideFLModel(): BalanceSignGuideFLModel {
        val model = BalanceSignGuideFLModel()
        model.sessionId = request.sessionId
        model.eventSource = PAGE_ID
        model.businessType = request.businessType
        model.businessScene = request.businessScene
        model.channelCode = channelCode
        model.payProjectGuid = mPayChannelData?.payProjectGuid
        model.payAmount = request.payMoney
        model.orders = request.payList.toFLTrackJsonStr()
        return model
    }

    /**
     * Reports FL exposure for whatever is selected right after the dialog is shown or refreshed,
     * which the initial selection pass skips.
     */
    private fun trackInitialChannelState() {
        val curSelectChannelItem =
            PayChannelDataTransfer.getCurSelectChannelItem(mShowPayChannelList, mFoldPayChannelList)
        HBStandardCashierFLTrack.standardCashierSignPayExpose(
            request, mPayChannelData,
            mShowPayChannelList, mFoldPayChannelList, composeChannel,
            standardCashierView?.moreChannelInfo, curSelectChannelItem
        )
    }

    /**
     * True when the host is ending or the dialog exists but is hidden. With no dialog created yet,
     * null == false is false, so the page does not count as closed.
     */
    internal fun checkPageClose(): Boolean {
        return context.isDestroyed || context.isFinishing || mDialog?.isShowing == false
    }

    /**
     * Programmatic close: records the reason, marks the dismiss as expected so it doesn't become a
     * user cancel, then dismisses.
     */
    private fun closeAndResetStatus(synResult: Boolean, errorCode: Int?, errorMsg: String?) {
        closeReason = CloseReasonModel().apply {
            success = synResult
            this.errorCode = errorCode
            this.errorMsg = errorMsg
        }
        noNeedCancelCallbackFlag = true
        dismissPayDialog()
    }

    /**
     * The fixed 400 ms is taken as the length of the close animation; the block runs on the main
     * thread.
     */
    private fun onDeskCloseAnimFinish(block: () -> Unit) {
        // 等待收银台关闭动画结束后再执行
        handler.postDelayed({
            block.invoke()
        }, 400)
    }

    /**
     * Only PAYING blocks an external close; every other status allows it.
     */
    internal fun canCloseDialog() = cashierStatus != "PAYING"//支付中禁止关闭

    /**
     * External close request, answered according to status: refused while PAYING, deferred during
     * INIT, turned into a CLOSE_BY_OUT failure while DISPLAY, answered at once when CLOSED, and
     * queued during CLOSE_ING or QUERYING_SUCCESS_RESULT until CLOSED fires the queue.
     */
    internal fun closeDialog(closeDialogCallback: CloseCashierDeskCallback) {
        when (cashierStatus) {
            "PAYING" -> {
                closeDialogCallback.onFail(
                    CashierCloseError.STATUS_ERROR.errorCode,
                    CashierCloseError.STATUS_ERROR.errorMsg
                )
                return
            }
            "INIT" -> {
                // 初始化阶段关闭 设置pendingClose 等待初始化回调后主动
                AllPayLogger.d("Cashier closeDialog  status=$cashierStatus 暂存关闭请求")
                // The callback waits for initPayDialog to see pendingClose, or for any other path
                // that ends the fetch in CLOSED.
                pendingClose = true
                addCloseByOutListener(closeDialogCallback)
                return
            }
            "DISPLAY" -> {
                // 展示态关闭 主动回调
                AllPayLogger.d("Cashier closeDialog 暂存关闭回调 符合条件开始关闭 ")
                addCloseByOutListener(closeDialogCallback)
                // The failure closes the desk, the status moves through CLOSE_ING to CLOSED, and
                // the queued callback then gets onSuccess.
                callbackPayFailed(PayErrorTypes.CLOSE_BY_OUT.errorCode, PayErrorTypes.CLOSE_BY_OUT.errorMsg)
                return
            }
            "CLOSED" -> {
                // 关闭完成之后再调用的直接成功
                AllPayLogger.d("Cashier closeDialog status=$cashierStatus 直接回调关闭成功")
                closeDialogCallback.onSuccess()
                return
            }
            "CLOSE_ING", "QUERYING_SUCCESS_RESULT" -> {
                // 关闭中、查询支付结果中暂存回调
                AllPayLogger.d("Cashier closeDialog status=$cashierStatus 暂存关闭回调")
                addCloseByOutListener(closeDialogCallback)
                return
            }
        }

    }

    /**
     * INIT is always reapplied, so each new display re-adds the helper to the manager. The when
     * block looks at the current status even when it did not change, so a second CLOSED runs
     * callbackCloseByOut on an empty list and removes the helper again.
     */
    internal fun updateCashierStatus(status: String) {
        if (status == "INIT" || cashierStatus != status) {
            AllPayLogger.d("Cashier 收银台状态 $cashierStatus->$status")
            this.cashierStatus = status
            standardCashierView?.setCashierStatus(status)
        }
        when (cashierStatus) {
            "INIT" -> CashierDialogManager.addDialogHelper(request.payList, this)
            "CLOSED" -> {
                // 关闭完成之后 回调关闭成功
                callbackCloseByOut()
                removeDialogHelper()
            }
        }
    }

    /**
     * Consumes the deferred close flag; when it was set, the session ends with CLOSE_BY_OUT and
     * the caller must not show the dialog.
     */
    private fun checkPendingClose(): Boolean {
        if (pendingClose) {
            pendingClose = false
            // 暂存关闭标识存在 直接回调关闭成功
            AllPayLogger.d("Cashier 即将展示 但是外部已经关闭了...")
            callbackPayFailed(PayErrorTypes.CLOSE_BY_OUT.errorCode, PayErrorTypes.CLOSE_BY_OUT.errorMsg)
            return true
        }
        return false
    }

    private fun addCloseByOutListener(closeDialogCallback: CloseCashierDeskCallback) {
        closeByOutListenerList.add(closeDialogCallback)
    }

    /**
     * Each queued callback gets onSuccess once; clearing the list keeps a repeated CLOSED from
     * answering it again.
     */
    private fun callbackCloseByOut() {
        closeByOutListenerList.forEach { it.onSuccess() }
        closeByOutListenerList.clear()
    }

    private fun removeDialogHelper() {
        CashierDialogManager.removeDialogHelper(this)
    }
}
