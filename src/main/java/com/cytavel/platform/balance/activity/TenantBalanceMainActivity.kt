/*
 * Shows a tenant balance page whose content is rendered by a Lego-driven recycler view, with
 * pull-to-refresh, a loading dialog and an error state view. onCreate reads fromPage, then builds
 * views, listeners and the detail-URL observer, and starts the Lego instance. Before modules are
 * composed, each module's data is rebuilt with basic params merged in, and the balance card's data
 * is kept for tracking. The detail URL list drives the top bar's right text: one URL opens
 * directly, and several open a popup menu below the title bar.
 */
package com.cytavel.platform.balance.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import com.gyf.barlibrary.ImmersionBar
import com.cytavel.library.lego.api.model.ModuleEntity
import com.cytavel.library.lego.core.LegoRecyclerView
import com.cytavel.library.lego.engine.ExtensionCallBack
import com.cytavel.library.lego.engine.Lego
import com.cytavel.library.lego.protocol.LegoDataSource
import com.cytavel.library.lego.service.page.PlatformLego
import com.cytavel.platform.balance.R
import com.cytavel.platform.balance.adapter.MenuAdapter
import com.cytavel.platform.balance.helper.BalanceWithdrawHelper
import com.cytavel.platform.balance.init.HBBalanceConfig
import com.cytavel.platform.balance.model.PBConstants
import com.cytavel.platform.balance.model.response.DetailUrlData
import com.cytavel.platform.balance.ubt.TenantBalanceMainUbtTrack
import com.cytavel.allpay.utils.DeviceUtils
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.platform.balance.util.PBLogger
import com.cytavel.platform.balance.util.isClose
import com.cytavel.platform.balance.util.isTokenError
import com.cytavel.platform.balance.util.loadUrl
import com.cytavel.platform.balance.util.toStringMap
import com.cytavel.platform.balance.view.BalanceLoading
import com.cytavel.platform.balance.view.BalanceRefreshHeader
import com.cytavel.platform.balance.view.MenuListView
import com.cytavel.platform.balance.vm.DetailUrlVM
import com.cytavel.ui.view.HMUITopBarNew
import com.cytavel.ui.widget.HMUIStateView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class TenantBalanceMainActivity : AppCompatActivity() {

    companion object {
        // 乐高pagekey
        private const val LEGO_PAGE_KEY = "LEGO_TENANT_ALPHAPAY_BALANCE"

        //表格卡片moduleKey
        private const val BALANCE_CARD_KEY = "LEGO_TENANT_ALPHAPAY_BALANCE_AMOUNT"

        // 余额moduleKey
        private const val ACCOUNT_BALANCE_KEY = "accountBalance"
    }

    /**
     * The lazy views are resolved on first access, so nothing may read them before setContentView
     * runs in onCreate.
     */
    private val titleBar: HMUITopBarNew by lazy {
        findViewById(R.id.titleBar)
    }

    private val refreshView: SmartRefreshLayout by lazy {
        findViewById(R.id.refreshView)
    }

    private val legoRv: LegoRecyclerView by lazy {
        findViewById(R.id.lego_rv)
    }

    private val stateView: HMUIStateView by lazy {
        findViewById(R.id.state_view)
    }

    /**
     * Scoped to this activity; its detailUrlLiveData feeds both the right-text observer and the
     * right-click handler.
     */
    private val accountUrlVM by lazy {
        ViewModelProviders.of(this).get(DetailUrlVM::class.java)
    }

    private var loadingDialog: BalanceLoading? = null

    private var lego: Lego? = null

    /**
     * The balance card module's data after basic params are merged; null until the first compose
     * or when no module has BALANCE_CARD_KEY. Read only for tracking calls.
     */
    private var balanceDetailCardData: Map<*, *>? = null

    /**
     * Taken from the launch URI query first, falling back to the intent extra; sent as a request
     * param and merged into every module's data.
     */
    private var fromPage: String? = null

    /**
     * Lets onResume tell the first show apart from a return to the page.
     */
    private var isFirstIn = true

    private var immersionBar: ImmersionBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pb_activity_tenant_balance_main)
        // Must run before initView, because initLegoRv reads fromPage through getRequestParams
        // when building the request params.
        initData()
        initView()
        initListener()
        initObserver()
        // Paired with pageEvent(false, fromPage) in onDestroy.
        TenantBalanceMainUbtTrack.pageEvent(true, fromPage)
    }

    private fun initView() {
        setStatusBar()
        loadingDialog = BalanceLoading(this)
        initRefreshHeader()
        initLegoRv()
        // The dialog stays up until a Lego success or failure callback hides it.
        showLoading()
    }

    override fun onResume() {
        super.onResume()
        // On the first resume only the detail URLs are fetched, since Lego was already started in
        // initLegoRv; later resumes reload both with the loading dialog.
        if (isFirstIn) {
            isFirstIn = false
            // 请求详情页的url
            accountUrlVM.getDetailUrl("TENANT_ALPHAPAY_BALANCE", null, null, null)
        } else {
            refreshData(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        immersionBar?.destroy()
        TenantBalanceMainUbtTrack.pageEvent(false, fromPage)
    }

    private fun initData() {
        // uri中的参数
        fromPage = intent.data?.getQueryParameter("fromPage")
        // An empty query value also falls back to the extra.
        if (fromPage.isNullOrEmpty()) {
            fromPage = intent.getStringExtra("fromPage")
        }
    }

    private fun initObserver() {
        accountUrlVM.detailUrlLiveData.observe(this) {
            // A null or empty list clears the right text, so the button shows only when at least
            // one detail URL exists.
            titleBar.setRightText(if (it.isNullOrEmpty()) "" else getString(com.cytavel.platform.balance.R.string.pb_balance_main_right))
        }
    }

    private fun initListener() {
        // 右上角详情
        titleBar.setOnRightTextClickListener {
            val detailData = accountUrlVM.detailUrlLiveData.value
            // The listener stays attached even when the text is cleared, so an empty or missing
            // list is ignored here.
            if (detailData.isNullOrEmpty()) {
                return@setOnRightTextClickListener
            }
            doRightClickAction(detailData)
        }
        // 返回按钮
        titleBar.setOnLeftClickListener {
            finish()
        }
        // 下拉刷新
        refreshView.setOnRefreshListener {
            // No dialog here, because the refresh header already shows progress.
            refreshData(false)
        }
        stateView.setOnFillBtnClickListener(object : HMUIStateView.OnFillBtnClickListener {
            override fun onClick() {
                // The retry button uses the default, so the loading dialog is shown.
                refreshData()
            }
        })
    }

    private fun doRightClickAction(detailUrlList: List<DetailUrlData>) {

        // Null or empty URLs are skipped, and nothing opens if HBBalanceConfig.routeCallback is
        // null.
        val routerBlock: (url: String?) -> Unit = { jumpUrl ->
            if (!jumpUrl.isNullOrEmpty()) {
                HBBalanceConfig.routeCallback?.openPage(this, jumpUrl)
            }
        }
        // An empty list returns before any tracking event is sent.
        if (detailUrlList.isEmpty()) {
            return
        }

        // 详情按钮点击
        val accountBalance = balanceDetailCardData?.get(ACCOUNT_BALANCE_KEY)
        // A non-String balance value is tracked as null.
        TenantBalanceMainUbtTrack.detailBtnOrClick(accountBalance as? String)

        // 只有一个跳转，直接跳转
        if (detailUrlList.size == 1) {
            routerBlock(detailUrlList[0].detailUrl)
            return
        }
        // 大于1个，弹窗
        val menuList = detailUrlList.map {
            MenuAdapter.MenuItemEntity().apply {
                iconUrl = it.iconUrl
                title = it.title
            }
        }
        val menuListView = MenuListView(this)
        menuListView.setDataList(menuList.toMutableList())

        val mPopupWindow = PopupWindow(
            menuListView,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        //为了点击弹框以外可以关闭弹框,注意想点击弹框以外区域让其消失的前提,必须给window设置背景
        mPopupWindow.setBackgroundDrawable(ColorDrawable(0x00000000))
        mPopupWindow.isOutsideTouchable = true
        // The menu must be measured before showing it to get its width for xOff; WRAP_CONTENT
        // sizes become UNSPECIFIED specs.
        mPopupWindow.contentView.measure(
            makeDropDownMeasureSpec(mPopupWindow.width),
            makeDropDownMeasureSpec(mPopupWindow.height)
        )

        // Aligns the menu's right edge 12dp inside the title bar's right edge, e.g. bar 1080px,
        // menu 400px and 12dp = 36px at density 3 give xOff 644.
        val xOff: Int =
            titleBar.width - mPopupWindow.contentView.measuredWidth - DeviceUtils.dp2px(this, 12f)
        // Pulls the menu 5dp up so it overlaps the bottom of the title bar.
        val yOff: Int = -DeviceUtils.dp2px(this, 5f)

        //在标题栏下方显示
        mPopupWindow.showAsDropDown(titleBar, xOff, yOff, Gravity.START)

        val accountBalance2 = balanceDetailCardData?.get(ACCOUNT_BALANCE_KEY)
        TenantBalanceMainUbtTrack.detailPopExpose(accountBalance2 as? String)

        menuListView.listener = object : MenuListView.ItemClickListener {
            override fun onItemClick(index: Int) {
                mPopupWindow.dismiss()
                // Closes the popup before routing, then tracks the chosen item's title.
                routerBlock(detailUrlList[index].detailUrl)

                // 详情菜单点击
                val title = detailUrlList[index].title
                val accountBalance3 = balanceDetailCardData?.get(ACCOUNT_BALANCE_KEY)
                TenantBalanceMainUbtTrack.detailItemBtnClick(title, accountBalance3 as? String)
            }
        }
    }

    /**
     * 调用乐高模块，解析JSON数据
     */
    @Suppress("UNCHECKED_CAST")
    private fun initLegoRv() {
        lego = PlatformLego.Builder(legoRv)
            .setPageKey(LEGO_PAGE_KEY)
            .setEnablePageCache(false)
            .showFooter(false)
            .setRequestExtraParams(getRequestParams()) // 设置业务param
            .setCallback(object : ExtensionCallBack() {
                override fun beforeCompose(
                    modules: List<ModuleEntity>?,
                    legoDataSource: LegoDataSource
                ) {
                    // Each module's data is replaced by a new map. Basic params are put after the
                    // server data, so fromPage, balanceSdkVersion and pageId overwrite any
                    // same-named keys.
                    modules?.forEach {
                        val newModuleData = mutableMapOf<Any?, Any?>()
                        val dataSourceMap = (it.moduleData as? Map<*, *>).toStringMap()
                        newModuleData.putAll(dataSourceMap)

                        // 拼装基础参数
                        newModuleData.putAll(getBasicParams())
                        it.moduleData = newModuleData
                    }

                    // 将moduleData放在map里取出表格模块的数据
                    balanceDetailCardData =
                        modules?.find { it.moduleKey == BALANCE_CARD_KEY }?.moduleData as? Map<*, *>
                    PBLogger.d("租户余额 数据组装之后 ${JsonUtils.toPrettyJson(modules?.map { it.moduleData })}")
                }

                override fun onFetchDataFailed(code: Int, msg: String?) {
                    // Skips view updates once isClose reports this activity as closing.
                    if (isClose(this@TenantBalanceMainActivity)) {
                        return
                    }
                    PBLogger.e("租户余额 onFetchDataFailed code=$code msg=$msg")
                    showErrorView(code)
                }

                override fun onFetchDataSuccess() {
                    if (isClose(this@TenantBalanceMainActivity)) {
                        return
                    }
                    PBLogger.d("租户余额 onFetchDataSuccess")
                    showNormalView()
                }
            })
            .build()
            .start()

        // Dispatches Lego actions by name; only pbOpenBalanceWithdrawalPage is handled, and its
        // params are null when data has no Map under params.
        lego?.observer {
            if (isClose(this)) {
                return@observer
            }

            when (it.action) {
                "pbOpenBalanceWithdrawalPage" -> {
                    val params = it.data?.get("params") as? Map<*, *>
                    BalanceWithdrawHelper.go2TenantWithdrawPage(this, params)
                }
            }
        }
    }

    /**
     * Sent with the page request; unlike getBasicParams it has no pageId. Each call builds a new
     * map.
     */
    private fun getRequestParams(): Map<String, Any?> {
        val params = hashMapOf<String, Any?>()
        params["fromPage"] = fromPage
        params["balanceSdkVersion"] = PBConstants.sdkVersion

        return params
    }

    /**
     * Merged into every module's data in beforeCompose, so each call returns a fresh map.
     */
    private fun getBasicParams(): HashMap<String, Any?> {
        val basicParams = HashMap<String, Any?>()
        basicParams["fromPage"] = fromPage
        basicParams["balanceSdkVersion"] = PBConstants.sdkVersion
        basicParams["pageId"] = "TENANT_ALPHAPAY_BALANCE"

        return basicParams
    }

    private fun showLoading() {
        loadingDialog?.showLoading()
    }

    private fun hideLoading() {
        loadingDialog?.closeLoading()
    }

    /**
     * Ends any pull-refresh and hides the dialog before switching from the state view to the
     * content.
     */
    private fun showNormalView() {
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

        // Token errors get an empty button text and no retry label; other errors get the network
        // message and a click-to-refresh label.
        if (errorCode.isTokenError()) {
            val desc = getString(R.string.pb_token_error)
            stateView.setDescText(desc)
            stateView.setFillBtnText("")
        } else {
            val desc = getString(R.string.pb_common_net_error_subtitle)
            stateView.setDescText(desc)

            val fillText = getString(R.string.pb_common_click_refresh)
            stateView.setFillBtnText(fillText)
        }

        val errorImg = "https://cdn.example/balance_common_error.webp"
        // The same error image is loaded on every error, whatever the code.
        stateView.loadUrl(this, errorImg)
    }

    private fun initRefreshHeader() {
        // Only pull-down refresh is used; load-more is off because the Lego footer is hidden too.
        refreshView.setEnableLoadMore(false)
        refreshView.setHeaderMaxDragRate(2f)
        val header = BalanceRefreshHeader(this)
        refreshView.setRefreshHeader(header)
        refreshView.setBackgroundResource(com.cytavel.platform.balance.R.color.pb_color_transparent)
    }

    private fun refreshData(needLoading: Boolean = true) {
        if (needLoading) {
            showLoading()
        }
        // Reloads the Lego page and re-fetches the detail URLs, so the right button follows the
        // latest list.
        lego?.refreshData(true)
        accountUrlVM.getDetailUrl("TENANT_ALPHAPAY_BALANCE", null, null, null)
    }

    private fun setStatusBar() {
        // The title bar is passed so it is laid out under the transparent status bar, as
        // fitsSystemWindows is off.
        immersionBar = ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .titleBar(titleBar)
            .statusBarDarkFont(false)
            .navigationBarColor(com.cytavel.platform.balance.R.color.pb_color_w)
        // 重要项
        immersionBar?.init()
    }

    /**
     * Turns a PopupWindow size into a measure spec: WRAP_CONTENT becomes UNSPECIFIED, and any
     * other value is taken as an exact pixel size, e.g. 300 gives EXACTLY 300.
     */
    private fun makeDropDownMeasureSpec(measureSpec: Int): Int {
        val mode: Int = if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            View.MeasureSpec.UNSPECIFIED
        } else {
            View.MeasureSpec.EXACTLY
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode)
    }
}
