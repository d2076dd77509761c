/*
 * Shows the withdrawal home screen, built as a Lego page of DSL modules whose withdrawal-card
 * module is fed the balance and auth maps passed in through the intent. Two sources drive the view
 * state: Lego's own fetch callbacks, and WithdrawMainVM's LiveData, which later refreshes replace
 * the balance map through. Both end in showNormalView or showErrorView. Module-driven actions come
 * back through the Lego observer and onDslCallNativePro, which can finish the page, open helpers
 * or load an interstitial ad. isActive and isFirstIn gate when ads show and when a resume triggers
 * a refetch.
 */
package com.cytavel.platform.balance.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.gyf.barlibrary.ImmersionBar
import com.cytavel.library.lego.api.model.ModuleEntity
import com.cytavel.library.lego.core.LegoRecyclerView
import com.cytavel.library.lego.engine.ExtensionCallBack
import com.cytavel.library.lego.engine.Lego
import com.cytavel.library.lego.protocol.DslNotifier
import com.cytavel.library.lego.protocol.LegoDataSource
import com.cytavel.library.lego.service.page.PlatformLego
import com.cytavel.platform.balance.R
import com.cytavel.platform.balance.helper.BindAccountHelper
import com.cytavel.platform.balance.helper.WithdrawEditHelper
import com.cytavel.platform.balance.init.HBBalanceConfig
import com.cytavel.platform.balance.init.ads.BalanceAdInfoAdapter
import com.cytavel.platform.balance.init.ads.BalanceAdInsertEventListener
import com.cytavel.platform.balance.model.PBConstants
import com.cytavel.platform.balance.net.ApiState
import com.cytavel.platform.balance.ubt.WithdrawMainUbtTrack
import com.cytavel.platform.balance.util.FloatingWindowManager
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.platform.balance.util.PBLogger
import com.cytavel.allpay.utils.SizeUtil
import com.cytavel.platform.balance.util.isClose
import com.cytavel.platform.balance.util.isTokenError
import com.cytavel.platform.balance.util.loadUrl
import com.cytavel.platform.balance.util.toStringMap
import com.cytavel.platform.balance.view.BalanceLoading
import com.cytavel.platform.balance.view.BalanceRefreshHeader
import com.cytavel.platform.balance.vm.WithdrawMainVM
import com.cytavel.ui.view.HMUITopBarNew
import com.cytavel.ui.widget.HMUIStateView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 提现首页
 */
class WithdrawMainActivity : AppCompatActivity() {
    /**
     * Kept so the same ImmersionBar instance can be destroyed in onDestroy.
     */
    private var immersionBar: ImmersionBar? = null
    private val titleBar: HMUITopBarNew by lazy { findViewById(R.id.titleBar) }
    private val refreshView: SmartRefreshLayout by lazy { findViewById(R.id.refreshView) }
    private val legoRv: LegoRecyclerView by lazy { findViewById(R.id.lego_rv) }
    private val stateView: HMUIStateView by lazy { findViewById(R.id.state_view) }
    private var loadingDialog: BalanceLoading? = null
    /**
     * Holds the loaded interstitial even when it was not shown, so onDestroy can dismiss it.
     */
    private var adDialog: Dialog? = null
    private var lego: Lego? = null

    private var fromPage: String = ""
    /**
     * Lets onResume tell the first resume after onCreate, whose data Lego is already fetching,
     * from later returns to the page.
     */
    private var isFirstIn = true
    /**
     * Set in onResume and cleared in onPause; the ad callback reads it to decide whether to show a
     * dialog.
     */
    private var isActive: Boolean = true

    /**
     * Starts from the intent extra and is replaced by each WithdrawMainVM result; beforeCompose
     * injects the current value into the card module.
     */
    private var balanceWithdrawInfo: Map<String, Any?>? = null
    private var authInfo: Map<String, Any?>? = null
    private val withdrawMainVM: WithdrawMainVM by lazy {
        ViewModelProviders.of(this).get(WithdrawMainVM::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pb_activity_withdraw_main)
        // Both extras go through a safe cast and toStringMap. If either map ends up null, the page
        // finishes before any view setup, so later code can rely on both being present.
        balanceWithdrawInfo = toStringMap(intent.getSerializableExtra("balanceWithdrawInfo") as? Map<*, *>)
        authInfo = toStringMap(intent.getSerializableExtra("authInfo") as? Map<*, *>)
        fromPage = intent.getStringExtra("fromPage") ?: ""
        if (balanceWithdrawInfo == null || authInfo == null) {
            finish()
            return
        }
        initView()
        initListener()
        initObserver()
        // Opens the page event that onDestroy closes with false.
        WithdrawMainUbtTrack.pageEvent(true, fromPage)
    }

    override fun onResume() {
        super.onResume()
        isActive = true
        // The first resume follows onCreate, where initLegoRv has already started a fetch, so
        // refreshing here would request twice.
        if (isFirstIn) {
            isFirstIn = false
        } else {
            // A floating window owned by this page means the user has not really left, so the
            // refetch is skipped.
            val hasFloatWindow = FloatingWindowManager.hasFloatWindowByToken(this)
            if (hasFloatWindow) {
                PBLogger.d("提现页onResume 但是有弹窗 忽略刷新")
            } else {
                // Refetches without the loading dialog; the VM observer then updates the list in
                // place.
                refreshData(false)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isActive = false
    }

    override fun onDestroy() {
        super.onDestroy()
        immersionBar?.destroy()
        dismissAdDialog()
        WithdrawMainUbtTrack.pageEvent(false, fromPage)
    }

    private fun initView() {
        setStatusBar()
        loadingDialog = BalanceLoading(this)
        initRefreshHeader()
        initLegoRv()
        showLoading()
        // An empty or missing ruleUrl blanks the right title text, and the click listener below
        // also ignores that case.
        val ruleUrl = balanceWithdrawInfo?.get("ruleUrl") as? String
        if (ruleUrl.isNullOrEmpty()) {
            titleBar.setRightText("")
        } else {
            titleBar.setRightText(getString(R.string.pb_withdrawal_main_right_txt))
        }
        (titleBar.layoutParams as? RelativeLayout.LayoutParams)?.bottomMargin = SizeUtil.rpxToPx(this, 8)
    }

    private fun initListener() {
        titleBar.setOnRightTextClickListener {
            val ruleUrl = balanceWithdrawInfo?.get("ruleUrl") as? String
            if (!ruleUrl.isNullOrEmpty()) {
                HBBalanceConfig.routeCallback?.openPage(this, ruleUrl)
            }
        }
        titleBar.setOnLeftClickListener {
            finish()
        }
        // Pull-to-refresh skips the loading dialog because the refresh header already shows
        // progress; showNormalView or showErrorView ends it.
        refreshView.setOnRefreshListener {
            refreshData(false)
        }
        // Retry from the error view shows the loading dialog, since the list is hidden at that
        // point.
        stateView.setOnFillBtnClickListener(object : HMUIStateView.OnFillBtnClickListener {
            override fun onClick() {
                refreshData()
            }
        })
    }

    private fun initObserver() {
        // Stores the new map first, then asks Lego to refresh, so the next beforeCompose hands the
        // card module the updated data.
        withdrawMainVM.balanceWithdrawLiveData.observe(this) {
            balanceWithdrawInfo = it
            lego?.refreshData(true)
        }
        // Any state other than SUCCESS is an error, and a null code becomes -1, which
        // showErrorView treats as a network failure.
        withdrawMainVM.apiState.observe(this) {
            if (it == ApiState.State.SUCCESS) {
                showNormalView()
            } else {
                showErrorView(it.code ?: -1)
            }
        }
    }

    private fun refreshData(needLoading: Boolean = true) {
        if (needLoading) {
            showLoading()
        }
        withdrawMainVM.getWithdrawInfo()
    }

    private fun initRefreshHeader() {
        refreshView.setEnableLoadMore(false)
        refreshView.setHeaderMaxDragRate(2f)
        refreshView.setRefreshHeader(BalanceRefreshHeader(this))
        refreshView.setBackgroundResource(R.color.pb_color_transparent)
    }

    private fun initLegoRv() {
        // Page cache is off, so every start and refresh rebuilds modules and goes through
        // beforeCompose again.
        lego = PlatformLego.Builder(legoRv).setPageKey(LEGO_PAGE_KEY)
                .setEnablePageCache(false)
                .showFooter(false)
                .setRequestExtraParams(getRequestParams())
                .setPageExtraParams(hashMapOf("fromPage" to fromPage))
                .setCallback(object : ExtensionCallBack() {
                    // Rewrites each module's data before rendering. Nothing happens when modules
                    // is null.
                    override fun beforeCompose(modules: List<ModuleEntity>?, legoDataSource: LegoDataSource) {
                        PBLogger.d("WithdrawalMainActivity beforeCompose size=${modules?.size}")
                        modules?.forEach {
                            val newData = mutableMapOf<String, Any?>()
                            newData.putAll(toStringMap(it.moduleData as? Map<*, *>))
                            // Basic params go in after the module's own data, so on a key clash
                            // they win. A module carrying "fromPage" to "home" ends up with this
                            // page's fromPage instead.
                            newData.putAll(getBasicParams())
                            // Only the card-and-amount module gets the balance, auth and scene
                            // entries.
                            if (it.moduleKey == WITHDRAW_CARD_KEY) {
                                newData["balanceWithdrawInfo"] = balanceWithdrawInfo
                                newData["authInfo"] = authInfo
                                newData["scene"] = "balanceWithdraw"
                            }
                            it.moduleData = newData
                        }
                    }

                    override fun onFetchDataFailed(code: Int, msg: String?) {
                        // Callbacks may arrive after the page is closing, so they return before
                        // touching views.
                        if (isClose(this@WithdrawMainActivity)) {
                            return
                        }
                        PBLogger.e("WithdrawalMainActivity onFetchDataFailed code=$code msg=$msg")
                        // Non-token codes collapse to -1, so Lego failures show the network error
                        // with a retry button, never the business error.
                        showErrorView(if (isTokenError(code)) code else -1)
                    }

                    override fun onFetchDataSuccess() {
                        if (isClose(this@WithdrawMainActivity)) {
                            return
                        }
                        PBLogger.d("WithdrawalMainActivity onFetchDataSuccess")
                        showNormalView()
                    }

                    // The super call runs first; after that, only the "pbShowMarketingAd" method
                    // is handled here, with its nested "params" map passed on.
                    override fun onDslCallNativePro(moduleKey: String?, params: Map<String, Any?>, notifier: DslNotifier) {
                        super.onDslCallNativePro(moduleKey, params, notifier)
                        if (isClose(this@WithdrawMainActivity)) {
                            return
                        }
                        PBLogger.d("WithdrawalMainActivity onDslCallNativePro params=${JsonUtils.toJson(params)}")
                        val method = params["method"] as? String
                        if (method == "pbShowMarketingAd") {
                            val paramsMap = params["params"] as? Map<*, *>
                            loadAdvertising(paramsMap, notifier)
                        }
                    }
                })
                .build().start()
        // Actions sent by modules; any action not listed is ignored.
        lego?.observer {
            if (isClose(this)) {
                return@observer
            }
            when (it.action) {
                "closeWithdrawEditPage" -> {
                    finish()
                }
                "openWithdrawResultPage" -> {
                    val params = it.data?.get("params") as? Map<*, *>
                    // Passes the nested "params" map through to the helper unchanged, and may pass
                    // null.
                    WithdrawEditHelper.go2ResultPageAndCloseSelf(this, params)
                }
                "withdrawOpenUnpaidPage" -> {
                    WithdrawEditHelper.showUnpaidDialog(this)
                }
                "pbOpenH5Dialog" -> {
                    val params = it.data?.get("params") as? Map<*, *>
                    BindAccountHelper.openPopWeb(this, toStringMap(params))
                }
            }
        }
    }

    /**
     * Differs from getBasicParams only in its third entry: request params carry "scene" while
     * module data gets "pageId".
     */
    private fun getRequestParams(): MutableMap<String, Any> {
        return hashMapOf("fromPage" to fromPage, "balanceSdkVersion" to PBConstants.sdkVersion, "scene" to "balanceWithdraw")
    }

    private fun getBasicParams(): MutableMap<String, Any> {
        return hashMapOf("fromPage" to fromPage, "balanceSdkVersion" to PBConstants.sdkVersion, "pageId" to "platform_balance_withdraw")
    }

    /**
     * Both adId and adType must be non-empty, or the call is logged and dropped. Of the types,
     * only "interstitial" is acted on; the rest do nothing.
     */
    private fun loadAdvertising(paramsMap: Map<*, *>?, notifier: DslNotifier) {
        val params = toStringMap(paramsMap)
        val adId = params["adId"] as? String
        val adType = params["adType"] as? String
        if (adId.isNullOrEmpty() || adType.isNullOrEmpty()) {
            PBLogger.w("WithdrawalMainActivity loadAdvertising adType=$adType adId=$adId")
            return
        }
        when (adType) {
            "interstitial" -> {
                loadAdInterstitial(adId, notifier)
            }
        }
    }

    /**
     * 插屏广告
     */
    private fun loadAdInterstitial(adId: String, notifier: DslNotifier) {
        // When no adsCallback is configured, nothing loads and the notifier is never called back.
        HBBalanceConfig.adsCallback?.loadAdDialog(this, adId, object : BalanceAdInsertEventListener() {
            override fun onAdSuccessToLoad(dialog: Dialog) {
                // 广告加载成功
                if (isClose(this@WithdrawMainActivity)) {
                    return
                }
                // Stored before the isActive check, so an ad that loads while paused is kept but
                // not shown.
                adDialog = dialog
                // 仅在页面激活时显示
                if (isActive) {
                    adDialog?.show()
                }
                PBLogger.d("WithdrawalMainActivity onAdSuccessToLoad")
            }

            override fun onAdFailedToLoad(errorCode: Int, message: String?) {
                // 广告加载失败
                PBLogger.d("WithdrawalMainActivity onAdFailedToLoad errorCode=$errorCode message=$message")
            }

            override fun onAdClicked(clickAdapter: BalanceAdInfoAdapter?) {
                if (isClose(this@WithdrawMainActivity)) {
                    return
                }
                // Either value is null when the adapter is null, and then the event-type check
                // below fails.
                val clickEventType = clickAdapter?.getEventType()
                val busInfo = clickAdapter?.getCallNativeInfo()
                PBLogger.d("WithdrawalMainActivity onAdClicked clickEventType=${clickEventType} busInfo=${JsonUtils.toJson(busInfo)}")
                // Only the click event type matching the constant is forwarded; a null busInfo
                // stops it.
                if (clickEventType == EVENT_TYPE_CLICK_DSL_CALL_NATIVE) {
                    busInfo ?: return
                    // A JSON round trip turns busInfo of any type into a generic map, which
                    // toStringMap then keys by string before it goes to the module as "onAdClick".
                    val json = JsonUtils.toJson(busInfo)
                    val map = toStringMap(JsonUtils.fromJson(json, Map::class.java))
                    notifier.callCustomFunc("onAdClick", map)
                }
            }
        })
    }

    private fun dismissAdDialog() {
        // Dismisses only a showing dialog, but always clears the reference.
        if (adDialog?.isShowing == true) {
            adDialog?.dismiss()
        }
        adDialog = null
    }

    private fun showLoading() {
        loadingDialog?.showLoading()
    }

    private fun hideLoading() {
        loadingDialog?.closeLoading()
    }

    private fun showNormalView() {
        // Both view states first end any pull-to-refresh and hide the loading dialog, whichever
        // action started the request.
        refreshView.finishRefresh()
        hideLoading()
        refreshView.visibility = View.VISIBLE
        stateView.visibility = View.GONE
    }

    private fun showErrorView(errorCode: Int) {
        refreshView.finishRefresh()
        hideLoading()
        refreshView.visibility = View.GONE
        stateView.visibility = View.VISIBLE
        // token过期
        when {
            // The token check comes first, so a token code never reaches the -1 or business
            // branches. Its empty button text gives no retry.
            isTokenError(errorCode) -> {
                stateView.loadUrl(this, "https://static.example/balance_common_error.webp")
                stateView.setDescText(getString(R.string.pb_token_error))
                stateView.setFillBtnText("")
            }
            // 请求网络失败
            errorCode == -1 -> {
                // Only code -1 gets the refresh button, which calls refreshData with the loading
                // dialog.
                stateView.loadUrl(this, "https://static.example/balance_common_error.webp")
                stateView.setDescText(getString(R.string.pb_common_net_error_subtitle))
                stateView.setFillBtnText(getString(R.string.pb_common_click_refresh))
            }
            // 业务异常
            else -> {
                // Any other code is treated as a business error, with no retry button.
                stateView.loadUrl(this, "https://static.example/balance_common_empty.png")
                stateView.setDescText(getString(R.string.pb_withdrawal_business_error))
                stateView.setFillBtnText("")
            }
        }
    }

    private fun setStatusBar() {
        // Makes the status bar transparent, pads it by the title bar and uses dark status text.
        immersionBar = ImmersionBar.with(this).transparentStatusBar()
                .titleBar(titleBar).statusBarDarkFont(true).navigationBarColor(R.color.pb_color_w)
        immersionBar?.init()
    }

    companion object {
        private const val LEGO_PAGE_KEY = "LEGO_ALPHAPAY_WITHDRAW"
        private const val WITHDRAW_CARD_KEY = "LEGO_ALPHAPAY_WITHDRAW_CARD_AND_AMOUNT"
        /**
         * Compared with the adapter's event type in onAdClicked.
         */
        private const val EVENT_TYPE_CLICK_DSL_CALL_NATIVE = 2
    }
}
