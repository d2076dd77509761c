/*
 * Hosts the business withdraw page: it checks the withdraw parameters from the Intent, then builds
 * a Lego-driven list whose modules get those parameters merged into their data before they are
 * composed. Two refresh paths share the page state. The Lego engine does the first fetch and
 * reports success or failure through its callbacks. Later refreshes go through
 * BusinessWithdrawMainVM, whose LiveData replace balanceWithdrawInfo and make Lego recompose. Both
 * paths end in showNormalView or showErrorView, which close the loading dialog and the
 * pull-to-refresh animation.
 */
package com.cytavel.platform.balance.activity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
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
import com.cytavel.platform.balance.model.PBConstants
import com.cytavel.platform.balance.net.ApiState
import com.cytavel.platform.balance.ubt.BusinessWithdrawMainUbtTrack
import com.cytavel.platform.balance.util.PBLogger
import com.cytavel.platform.balance.util.FloatingWindowManager
import com.cytavel.allpay.utils.SizeUtil
import com.cytavel.platform.balance.util.getStringKeyValue
import com.cytavel.platform.balance.util.getIntKeyValue
import com.cytavel.platform.balance.util.toStringMap
import com.cytavel.platform.balance.util.isClose
import com.cytavel.platform.balance.util.isTokenError
import com.cytavel.platform.balance.util.loadUrl
import com.cytavel.platform.balance.view.BalanceLoading
import com.cytavel.platform.balance.view.BalanceRefreshHeader
import com.cytavel.platform.balance.vm.BusinessWithdrawMainVM
import com.cytavel.ui.view.HMUITopBarNew
import com.cytavel.ui.widget.HMUIStateView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class BusinessWithdrawMainActivity : AppCompatActivity() {
    companion object {
        /**
         * Page key handed to the Lego builder to pick which page the engine fetches and composes.
         */
        private const val LEGO_PAGE_KEY = "LEGO_BUSINESS_ALPHAPAY_WITHDRAW"
        /**
         * Key of the module that also receives balanceWithdrawInfo and authInfo in beforeCompose.
         */
        private const val WITHDRAW_CARD_KEY = "LEGO_BUSINESS_ALPHAPAY_WITHDRAW_CARD_AND_AMOUNT"
    }

    private val titleBar by lazy { findViewById<HMUITopBarNew>(R.id.titleBar) }
    private val refreshView by lazy { findViewById<SmartRefreshLayout>(R.id.refreshView) }
    private val legoRv by lazy { findViewById<LegoRecyclerView>(R.id.lego_rv) }
    private val stateView by lazy { findViewById<HMUIStateView>(R.id.state_view) }

    /**
     * onResume also runs right after onCreate, when the Lego engine has just started its own first
     * fetch; this flag skips that first call so the page is not requested twice.
     */
    private var isFirstIn = true

    /**
     * Scoped to this activity; its two LiveData are observed in initObserver and drive every
     * refresh after the first.
     */
    private val withdrawMainVM: BusinessWithdrawMainVM by lazy {
        ViewModelProviders.of(this).get(BusinessWithdrawMainVM::class.java)
    }

    private var immersionBar: ImmersionBar? = null // 状态栏

    private var loadingDialog: BalanceLoading? = null
    private var lego: Lego? = null

    // Intent传递过来的参数
    private var authInfo: Map<String, Any?>? = null// 提现的签约信息
    /**
     * Replaced by the view model's result on each refresh; beforeCompose reads the current value,
     * so a recompose picks up the newest info.
     */
    private var balanceWithdrawInfo: Map<String, Any?>? = null // 提现的信息
    private var fromPage: String? = null// 外部来源，方便外部通过数据跟踪
    private var bizLineCode: String? = null// 业务线
    private var identityType: Int? = null// 用户身份类型
    private var moneyType: Int? = null// 要提现的钱包账户
    private var businessOperationCode: String? = null// 业务提现场景编码

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pb_activity_business_withdraw_main)
        // A missing extra or one that is not a Map makes the safe cast yield null, and that null
        // is passed on to toStringMap.
        authInfo = (intent.getSerializableExtra("authInfo") as? Map<*, *>).toStringMap()
        balanceWithdrawInfo = (intent.getSerializableExtra("balanceWithdrawInfo") as? Map<*, *>).toStringMap()
        fromPage = intent.getStringKeyValue("fromPage")
        bizLineCode = intent.getStringKeyValue("bizLineCode")
        identityType = intent.getIntKeyValue("identityType")
        moneyType = intent.getIntKeyValue("moneyType")
        businessOperationCode = intent.getStringKeyValue("businessOperationCode")
        // 如果主动提现参数不满足要求关闭本页面
        if (null == authInfo || null == balanceWithdrawInfo || bizLineCode.isNullOrEmpty() || businessOperationCode.isNullOrEmpty() || null == moneyType || null == identityType) {
            finish()
            return
        }
        initView()
        initListener()
        initObserver()
        BusinessWithdrawMainUbtTrack.pageEvent(true, fromPage)
    }

    override fun onResume() {
        super.onResume()
        if (isFirstIn) {
            isFirstIn = false
            return
        } else {
            // 当前页面有弹窗时不刷新
            if (FloatingWindowManager.hasFloatWindowByToken(this@BusinessWithdrawMainActivity)) {
                PBLogger.d("业务提现页onResume 但是有弹窗 忽略刷新")
                return
            }
            // Passes false so that coming back to the page updates it quietly, without the loading
            // dialog.
            refreshData(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        immersionBar?.destroy()
        BusinessWithdrawMainUbtTrack.pageEvent(false, fromPage)
    }

    /**
     * loadingDialog is created before initLegoRv and showLoading, because the Lego callbacks and
     * showLoading both use it. The dialog stays up until the first success or error view closes
     * it.
     */
    private fun initView() {
        setStatusBar()
        loadingDialog = BalanceLoading(this)
        initRefreshHeader()
        initLegoRv()
        showLoading()
        // If the title bar is not inside a RelativeLayout, the return skips only the 8 rpx bottom
        // margin; the earlier steps have already run.
        val params: RelativeLayout.LayoutParams = titleBar.layoutParams as? RelativeLayout.LayoutParams
                ?: return
        params.bottomMargin = SizeUtil.rpxToPx(this, 8)
    }

    private fun initListener() {
        titleBar.setOnLeftClickListener { finish() }
        // Pull-to-refresh already shows its own header animation, so it asks for no loading
        // dialog.
        refreshView.setOnRefreshListener { refreshData(false) }
        stateView.setOnFillBtnClickListener(object : HMUIStateView.OnFillBtnClickListener {
            override fun onClick() {
                // The state view's button runs with the default needLoading = true, so the dialog
                // covers the retry.
                refreshData()
            }
        })
    }

    private fun initObserver() {
        // Stores the new info first, then has Lego recompose, so beforeCompose puts the new map
        // into the card module.
        withdrawMainVM.balanceWithdrawLiveData.observe(this, Observer {
            balanceWithdrawInfo = it
            lego?.refreshData(true)
        })
        withdrawMainVM.apiState.observe(this, Observer {
            if (it == ApiState.State.SUCCESS) {
                showNormalView()
            } else {
                // A state other than SUCCESS that has no code becomes -1, which shows the
                // network-error view with a refresh button.
                showErrorView(it.code ?: -1)
            }
        })
    }

    /**
     * Only starts the request. The result comes back through the LiveData observers, not through
     * the Lego fetch callbacks.
     */
    private fun refreshData(needLoading: Boolean = true) {
        if (needLoading) showLoading()
        withdrawMainVM.getWithdrawInfo(bizLineCode, moneyType, identityType)
    }

    private fun initRefreshHeader() {
        refreshView.setEnableLoadMore(false)
        refreshView.setHeaderMaxDragRate(2.0f)
        refreshView.setRefreshHeader(BalanceRefreshHeader(this))
        refreshView.setBackgroundResource(R.color.pb_color_transparent)
    }

    private fun initLegoRv() {
        val builder = PlatformLego.Builder(legoRv)
        // The request params are built once here from the Intent values. Page cache is off, so
        // each start fetches again.
        lego = builder.setPageKey(LEGO_PAGE_KEY).setEnablePageCache(false).showFooter(false).setRequestExtraParams(getRequestParams())
                .setCallback(object : ExtensionCallBack() {
                    // For each module, its own data is copied first and the basic params are put
                    // on top. A module key such as fromPage is therefore replaced by this page's
                    // value. Only the card module also gets balanceWithdrawInfo and authInfo.
                    override fun beforeCompose(modules: List<ModuleEntity>?, legoDataSource: LegoDataSource) {
                        PBLogger.d("业务提现页 beforeCompose size=" + modules?.size)
                        modules?.forEach {
                            val map = mutableMapOf<String, Any?>()
                            map.putAll((it.moduleData as? Map<*, *>).toStringMap())
                            map.putAll(getBasicParams())
                            if (it.moduleKey == WITHDRAW_CARD_KEY) {
                                map["balanceWithdrawInfo"] = balanceWithdrawInfo
                                map["authInfo"] = authInfo
                            }
                            it.moduleData = map
                        }
                    }

                    override fun onFetchDataFailed(code: Int, msg: String?) {
                        if (isClose(this@BusinessWithdrawMainActivity)) return
                        PBLogger.e("业务提现页 onFetchDataFailed code=$code msg=$msg")
                        // Only token-error codes are passed through; every other failure becomes
                        // -1, the generic network-error view.
                        showErrorView(if (isTokenError(code)) code else -1)
                    }

                    override fun onFetchDataSuccess() {
                        if (isClose(this@BusinessWithdrawMainActivity)) return
                        PBLogger.d("业务提现页 onFetchDataSuccess")
                        showNormalView()
                    }

                    override fun onDslCallNativePro(moduleKey: String?, params: Map<String, Any?>, notifier: DslNotifier) {
                        super.onDslCallNativePro(moduleKey, params, notifier)
                    }
                }).build().start()

        // Events from the Lego modules are matched by action name; any other action is ignored,
        // and so is every event once the page is closing.
        lego?.observer {
            if (isClose(this@BusinessWithdrawMainActivity)) return@observer
            when (it.action) {
                "openWithdrawResultPage" -> { // 打开提现结果页
                    // The event's params are passed only if they are a Map; the helper opens the
                    // result page and closes this one.
                    WithdrawEditHelper.go2ResultPageAndCloseSelf(this@BusinessWithdrawMainActivity, it.data?.get("params") as? Map<out Any?, Any?>)
                }
                "closeWithdrawEditPage" -> { // 关闭提现编辑页
                    finish()
                }
                "pbOpenH5Dialog" -> { // 打开H5弹窗
                    val params = (it.data?.get("params") as? Map<out Any?, Any?>).toStringMap()
                    BindAccountHelper.openPopWeb(this@BusinessWithdrawMainActivity, params)
                }
            }
        }
    }

    /**
     * Sent with the Lego page request; it differs from getBasicParams only in carrying "scene"
     * instead of "pageId".
     */
    private fun getRequestParams(): MutableMap<String, Any?> {
        return hashMapOf(
                "fromPage" to fromPage,
                "balanceSdkVersion" to PBConstants.sdkVersion,
                "bizLineCode" to bizLineCode,
                "moneyType" to moneyType,
                "identityType" to identityType,
                "businessOperationCode" to businessOperationCode,
                "scene" to "balanceWithdraw"
        )
    }

    /** 返回基础透传的信息 */
    private fun getBasicParams(): MutableMap<String, Any?> {
        // A new map on each call, so changes made by the caller in beforeCompose do not leak into
        // other modules.
        return hashMapOf(
                "fromPage" to fromPage,
                "balanceSdkVersion" to PBConstants.sdkVersion,
                "bizLineCode" to bizLineCode,
                "moneyType" to moneyType,
                "identityType" to identityType,
                "businessOperationCode" to businessOperationCode,
                "pageId" to "business_balance_withdraw"
        )
    }

    private fun showLoading() {
        loadingDialog?.showLoading()
    }

    private fun hideLoading() {
        loadingDialog?.closeLoading()
    }

    /**
     * Stops the pull-to-refresh animation and closes the dialog, whichever path started the load.
     */
    private fun showNormalView() {
        refreshView.finishRefresh()
        hideLoading()
        refreshView.visibility = View.VISIBLE
        stateView.visibility = View.GONE
    }

    /**
     * The token check comes first, so a token code is never treated as the -1 case. For example, a
     * failed Lego fetch with a non-token code shows the network error with a refresh button, while
     * a non-token code from apiState falls through to the business-error image and text.
     */
    private fun showErrorView(errorCode: Int) {
        refreshView.finishRefresh()
        hideLoading()
        refreshView.visibility = View.GONE
        stateView.visibility = View.VISIBLE
        when {
            isTokenError(errorCode) -> {
                stateView.loadUrl(this, "https://static.example/balance_common_error.webp")
                stateView.setDescText(getString(R.string.pb_token_error))
                stateView.setFillBtnText("")
            }
            errorCode == -1 -> {
                stateView.loadUrl(this, "https://static.example/balance_common_error.webp")
                stateView.setDescText(getString(R.string.pb_common_net_error_subtitle))
                stateView.setFillBtnText(getString(R.string.pb_common_click_refresh))
            }
            else -> {
                stateView.loadUrl(this, "https://static.example/balance_common_empty.png")
                stateView.setDescText(getString(R.string.pb_withdrawal_business_error))
                stateView.setFillBtnText("")
            }
        }
    }

    private fun setStatusBar() {
        // Draws the status bar over the title bar with dark icons; the bar is released in
        // onDestroy.
        immersionBar = ImmersionBar.with(this)
                .transparentStatusBar()
                .titleBar(titleBar)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.pb_color_w)
        immersionBar?.init()
    }
}
