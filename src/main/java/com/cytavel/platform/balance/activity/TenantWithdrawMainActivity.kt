/*
 * Shows a withdrawal page whose content is rendered by the Lego engine into a RecyclerView and fed
 * by two maps passed in the intent. onCreate reads authInfo and balanceWithdrawInfo, finishes at
 * once if either is null, and otherwise sets up views, listeners and observers in that order.
 * Before modules are composed, beforeCompose adds shared parameters to every module, and adds both
 * maps to the card-and-amount module only. Later refreshes go through the ViewModel: its
 * withdraw-info result replaces balanceWithdrawInfo and asks Lego to refresh. Its API state and
 * Lego's fetch callbacks both switch the screen between the content and the error state view.
 */
package com.cytavel.platform.balance.activity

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
import com.cytavel.platform.balance.model.PBConstants
import com.cytavel.platform.balance.net.ApiState
import com.cytavel.platform.balance.ubt.TenantWithdrawMainUbtTrack
import com.cytavel.platform.balance.util.PBLogger
import com.cytavel.platform.balance.util.FloatingWindowManager
import com.cytavel.allpay.utils.SizeUtil
import com.cytavel.platform.balance.util.getStringKeyValue
import com.cytavel.platform.balance.util.isClose
import com.cytavel.platform.balance.util.isTokenError
import com.cytavel.platform.balance.util.loadUrl
import com.cytavel.platform.balance.util.toStringMap
import com.cytavel.platform.balance.view.BalanceLoading
import com.cytavel.platform.balance.view.BalanceRefreshHeader
import com.cytavel.platform.balance.vm.TenantWithdrawMainVM
import com.cytavel.ui.view.HMUITopBarNew
import com.cytavel.ui.widget.HMUIStateView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 租户提现页面，页面由lego来渲染
 */
internal class TenantWithdrawMainActivity : AppCompatActivity() {

    /**
     * These lazy views are looked up on first access, so they must not be touched before
     * setContentView; initView runs after it.
     */
    private val titleBar by lazy { findViewById<HMUITopBarNew>(R.id.titleBar) }
    private val refreshView by lazy { findViewById<SmartRefreshLayout>(R.id.refreshView) }
    private val legoRv by lazy { findViewById<LegoRecyclerView>(R.id.lego_rv) }
    private val stateView by lazy { findViewById<HMUIStateView>(R.id.state_view) }
    /**
     * Kept so onDestroy can release it; it stays null if onCreate finished early.
     */
    private var immersionBar: ImmersionBar? = null
    private var loadingDialog: BalanceLoading? = null
    /**
     * Null until initLegoRv builds it, which is why the observer refresh uses a safe call.
     */
    private var lego: Lego? = null

    /**
     * The first onResume follows onCreate, which already started loading, so only later resumes
     * refresh.
     */
    private var isFirstIn: Boolean = true
    private var authInfo: Map<String, Any?>? = null
    private var balanceWithdrawInfo: Map<String, Any?>? = null
    private var fromPage: String? = null

    private val withdrawMainVM by lazy {
        ViewModelProviders.of(this).get(TenantWithdrawMainVM::class.java)
    }

    companion object {
        // 页面的key
        private const val LEGO_PAGE_KEY = "LEGO_TENANT_ALPHAPAY_WITHDRAW"

        private const val WITHDRAW_CARD_KEY = "LEGO_TENANT_ALPHAPAY_WITHDRAW_CARD_AND_AMOUNT"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pb_activity_tenant_withdraw_main)
        // A missing or non-Map extra makes the cast null; the check below finishes the page if the
        // result is null.
        authInfo = (intent.getSerializableExtra("authInfo") as? Map<*, *>).toStringMap()
        balanceWithdrawInfo = (intent.getSerializableExtra("balanceWithdrawInfo") as? Map<*, *>).toStringMap()
        fromPage = intent.getStringKeyValue("fromPage")
        // Returning right after finish keeps initView, listeners and observers from running with
        // missing data.
        if (authInfo == null || balanceWithdrawInfo == null) {
            //必传数据不能为空
            finish()
            return
        }
        initView()
        initListener()
        initObserver()
        TenantWithdrawMainUbtTrack.pageEvent(pageIn = true, fromPage = fromPage)
    }

    override fun onResume() {
        super.onResume()
        if (isFirstIn) {
            isFirstIn = false
            return
        }
        // While this activity has a floating window, the resume does not trigger a refresh.
        if (FloatingWindowManager.hasFloatWindowByToken(this)) {
            PBLogger.d("租户提现页onResume 但是有弹窗 忽略刷新")
            return
        }
        // Silent refresh with no loading dialog; the outcome reaches the screen through the
        // apiState observer.
        refreshData(needLoading = false)
    }

    override fun onDestroy() {
        super.onDestroy()
        immersionBar?.destroy()
        TenantWithdrawMainUbtTrack.pageEvent(pageIn = false, fromPage = fromPage)
    }

    private fun initView() {
        this.setStatusBar()
        loadingDialog = BalanceLoading(this)
        initRefreshHeader()
        initLegoRv()
        // The dialog opened here is closed by showNormalView or showErrorView, whichever runs
        // first.
        showLoading()
        // The right title text is set only when a non-empty rule URL exists, matching the click
        // check in initListener.
        val ruleUrl = balanceWithdrawInfo?.get("ruleUrl") as? String
        if (ruleUrl.isNullOrEmpty()) {
            titleBar.setRightText("")
        } else {
            titleBar.setRightText(this.getString(R.string.pb_withdrawal_main_right_txt))
        }
        (titleBar.layoutParams as? RelativeLayout.LayoutParams)?.bottomMargin = SizeUtil.rpxToPx(this, 8)
    }

    private fun initListener() {
        titleBar.setOnRightTextClickListener {
            // Read at click time, because the ViewModel observer may have replaced
            // balanceWithdrawInfo since initView.
            val ruleUrl = (balanceWithdrawInfo?.get("ruleUrl") as? String) ?: ""
            if (ruleUrl.isNotEmpty())
                HBBalanceConfig.routeCallback?.openPage(this, ruleUrl)
        }
        titleBar.setOnLeftClickListener {
            finish()
        }
        // Pull-to-refresh skips the dialog; the header spinner is ended by finishRefresh in either
        // result view.
        refreshView.setOnRefreshListener {
            refreshData(needLoading = false)
        }
        stateView.setOnFillBtnClickListener(object : HMUIStateView.OnFillBtnClickListener{
            override fun onClick() {
                // The retry button reloads with the dialog, since the content area is hidden while
                // the error view shows.
                refreshData(needLoading = true)
            }
        })
    }

    private fun initObserver() {
        withdrawMainVM.balanceWithdrawLiveData.observe(this) {
            // The new map is what beforeCompose injects into the card module when Lego refreshes.
            balanceWithdrawInfo = it
            lego?.refreshData(true)
        }

        withdrawMainVM.apiState.observe(this) {
            if (it == ApiState.State.SUCCESS) {
                showNormalView()
            } else {
                // Any state other than SUCCESS shows an error, and a null code falls back to -1,
                // the network-error case.
                showErrorView(it.code ?: -1)
            }
        }
    }

    private fun refreshData(needLoading: Boolean = true) {
        if (needLoading) showLoading()
        withdrawMainVM.getWithdrawInfo()
    }

    private fun initRefreshHeader() {
        // Load-more is turned off and the header can be dragged to twice its height.
        refreshView.setEnableLoadMore(false)
        refreshView.setHeaderMaxDragRate(2.0f)
        refreshView.setRefreshHeader(BalanceRefreshHeader(this))
        refreshView.setBackgroundResource(R.color.pb_color_transparent)
    }

    private fun initLegoRv() {
        // Page caching is disabled, so data is fetched again rather than read from a cache.
        lego = PlatformLego.Builder(legoRv)
            .setPageKey(LEGO_PAGE_KEY)
            .setEnablePageCache(false)
            .showFooter(false)
            // 设置请求页面数据的额外参数
            .setRequestExtraParams(getRequestParams())
            .setCallback(object : ExtensionCallBack() {
                override fun beforeCompose(modules: List<ModuleEntity>?, legoDataSource: LegoDataSource) {
                    PBLogger.d("租户提现页 beforeCompose size=${modules?.size}")
                    modules?.forEach {
                        // Keys are written in order: module data first, then basic params
                        // overwrite any same keys, for example a module fromPage is replaced by
                        // the activity's value.
                        val argList = mutableMapOf<String, Any?>()

                        argList.putAll((it.moduleData as? Map<*, *>).toStringMap())
                        argList.putAll(getBasicParams())
                        // Only the card-and-amount module receives the auth and withdraw maps.
                        if (it.moduleKey == WITHDRAW_CARD_KEY) {
                            argList["balanceWithdrawInfo"] = balanceWithdrawInfo
                            argList["authInfo"] = authInfo
                        }
                        it.moduleData = argList
                    }
                }

                override fun onFetchDataFailed(code: Int, msg: String?) {
                    // Callbacks that arrive after the page is closing are ignored.
                    if (isClose(this@TenantWithdrawMainActivity)) return
                    PBLogger.e("租户提现页 onFetchDataFailed code=$code msg=$msg")
                    // Only token errors keep their code; any other code becomes -1, so the user
                    // gets the network-error view with a retry button.
                    val errorCode = if (isTokenError(code)) code else -1
                    showErrorView(errorCode)
                }

                override fun onFetchDataSuccess() {
                    if (isClose(this@TenantWithdrawMainActivity)) return
                    PBLogger.d("租户提现页 onFetchDataSuccess")
                    showNormalView()
                }

                override fun onDslCallNativePro(moduleKey: String?, params: Map<String, Any?>, notifier: DslNotifier) {
                    super.onDslCallNativePro(moduleKey, params, notifier)
                }
            })
            .build()
            .start()

        // Native actions sent from Lego modules; other action names are ignored.
        lego?.observer {
            if (isClose(this)) return@observer
            if (it.action == "openWithdrawResultPage") {
                // 转跳提现结果页面
                WithdrawEditHelper.go2ResultPageAndCloseSelf(
                    this, it.data?.get("params") as? MutableMap<Any?, Any?>
                )
            } else if (it.action == "pbOpenH5Dialog") {
                // 打开h5弹窗
                val h5DialogModel = (it.data?.get("params") as? MutableMap<Any?, Any?>).toStringMap()
                // Converted to a string-keyed map before opening the H5 popup.
                BindAccountHelper.openPopWeb(this, h5DialogModel)
            }
        }
    }

    /**
     * Sent with the page request; it carries a scene value, while the module params carry a
     * pageId.
     */
    private fun getRequestParams(): Map<String, Any?> = hashMapOf(
        "fromPage" to fromPage,
        "balanceSdkVersion" to PBConstants.sdkVersion,
        "scene" to "balanceWithdraw"
    )

    private fun getBasicParams(): Map<String, Any?> = hashMapOf(
        "fromPage" to fromPage,
        "balanceSdkVersion" to PBConstants.sdkVersion,
        "pageId" to "TENANT_ALPHAPAY_WITHDRAW"
    )

    private fun showLoading() {
        loadingDialog?.showLoading()
    }

    private fun hideLoading() {
        loadingDialog?.closeLoading()
    }

    private fun showNormalView() {
        refreshView.finishRefresh()
        hideLoading()
        refreshView.visibility = View.VISIBLE
        stateView.visibility = View.GONE
    }

    /**
     * Error code 401-style token errors get no retry button, -1 gets the retry text, and any other
     * code is a business error with no button.
     */
    private fun showErrorView(errorCode: Int) {
        refreshView.finishRefresh()
        hideLoading()
        refreshView.visibility = View.GONE
        stateView.visibility = View.VISIBLE
        when {
            // The button text is cleared because reloading cannot fix an expired login.
            isTokenError(errorCode) -> {
                //authorization失效，登录态失效
                stateView.loadUrl(this, "https://resource.cdn.example/balance_common_error.webp")
                stateView.setDescText(this.getString(R.string.pb_token_error))
                stateView.setFillBtnText("")
            }
            errorCode == -1 -> {
                //断网/请求失败
                stateView.loadUrl(this, "https://resource.cdn.example/balance_common_error.webp")
                stateView.setDescText(this.getString(R.string.pb_common_net_error_subtitle))
                stateView.setFillBtnText(this.getString(R.string.pb_common_click_refresh))
            }
            else -> {
                //出错
                stateView.loadUrl(this, "https://resource.cdn.example/balance_common_empty.png")
                stateView.setDescText(this.getString(R.string.pb_withdrawal_business_error))
                stateView.setFillBtnText("")
            }
        }
    }

    private fun setStatusBar() {
        // The status bar is transparent with dark icons, and titleBar is passed so the bar lays
        // out below the status bar.
        immersionBar = ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(titleBar)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.pb_color_w)
        immersionBar?.init()
    }
}
