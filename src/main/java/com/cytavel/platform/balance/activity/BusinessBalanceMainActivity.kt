/*
 * Shows a business balance page whose body is a server-driven module list rendered by a Lego
 * engine, plus a title-bar entry leading to detail pages. onCreate reads launch extras and
 * finishes at once if any of four required ones is missing; it then builds the views, listeners
 * and ViewModel observer, and the Lego engine starts its first fetch inside initLegoRv. The same
 * extras feed both the Lego request parameters and the data injected into every module in
 * beforeCompose. Fetch callbacks switch between the refresh list and the error state view. Later
 * resumes, pull-to-refresh and the retry button all go through refreshData, which reloads both the
 * Lego modules and the detail-URL list.
 */
package com.cytavel.platform.balance.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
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
import com.cytavel.platform.balance.ubt.BusinessBalanceMainUbtTrack
import com.cytavel.allpay.utils.DeviceUtils
import com.cytavel.platform.balance.util.PBLogger
import com.cytavel.platform.balance.util.getIntKeyValue
import com.cytavel.platform.balance.util.getStringKeyValue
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

class BusinessBalanceMainActivity : AppCompatActivity() {

    companion object {
        /**
         * Module key used in beforeCompose to pick out the balance card's data from the fetched
         * modules.
         */
        private const val BALANCE_CARD_KEY = "LEGO_BUSINESS_ALPHAPAY_BALANCE_AMOUNT"

        /**
         * Page key the Lego engine is built with; it selects which module page is requested.
         */
        private const val LEGO_PAGE_KEY = "LEGO_BUSINESS_ALPHAPAY_BALANCE"
    }
    private var fromPage: String? = null
    /**
     * Launch extras read once in onCreate; bizLineCode, businessOperationCode, moneyType and
     * identityType are required, and these fields are never changed afterwards.
     */
    var bizLineCode: String? = null
    private var identityType: Int? = null
    private var moneyType: Int? = null
    private var businessOperationCode: String? = null
    private var titleStr: String? = null
    /**
     * Data of the module whose key equals BALANCE_CARD_KEY, captured on each compose; null when no
     * such module comes back.
     */
    private var balanceDetailCardData: Map<*, *>? = null
    private val titleBar by lazy { findViewById<HMUITopBarNew>(R.id.titleBar) }
    private var immersionBar: ImmersionBar? = null
    private val refreshView by lazy { findViewById<SmartRefreshLayout>(R.id.refreshView) }
    private val legoRv by lazy { findViewById<LegoRecyclerView>(R.id.lego_rv) }
    private val stateView by lazy { findViewById<HMUIStateView>(R.id.state_view) }
    private var loadingDialog: BalanceLoading? = null
    /**
     * Assigned in initLegoRv, so it is non-null for any call made after onCreate completes.
     */
    private var lego: Lego? = null
    /**
     * Separates the first onResume, where the Lego engine is already loading from initLegoRv, from
     * later resumes that must reload everything.
     */
    private var isFirstIn = true

    private val accountUrlVM by lazy { ViewModelProviders.of(this).get(DetailUrlVM::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pb_activity_business_balance_main)

        fromPage = intent.getStringKeyValue("fromPage")
        titleStr = intent.getStringKeyValue("title")
        bizLineCode = intent.getStringKeyValue("bizLineCode")
        identityType = intent.getIntKeyValue("identityType")
        moneyType = intent.getIntKeyValue("moneyType")
        businessOperationCode = intent.getStringKeyValue("businessOperationCode")

        // Missing required extras end the activity before any view or request is set up.
        if (bizLineCode.isNullOrEmpty() || businessOperationCode.isNullOrEmpty() || moneyType == null || identityType == null) {
            finish()
            return
        }

        initView()
        initListener()
        initObserver()
        BusinessBalanceMainUbtTrack.pageEvent(true, fromPage)
    }

    override fun onResume() {
        super.onResume()
        // On the first resume only the detail-URL list is requested, so the module fetch already
        // started in initLegoRv is not duplicated; each later resume reloads both with the loading
        // dialog shown.
        if (isFirstIn) {
            isFirstIn = false
            //需要请求账单明细接口
            accountUrlVM.getDetailUrl("BUSINESS_ALPHAPAY_BALANCE", bizLineCode, identityType, moneyType)
        } else {
            refreshData(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        immersionBar?.destroy()
        BusinessBalanceMainUbtTrack.pageEvent(false, fromPage)
    }

    private fun initObserver() {
        accountUrlVM.detailUrlLiveData.observe(this) {
            // The right title text is blanked when the list is null or empty, so the entry only
            // shows text when detail pages exist.
            titleBar.setRightText(if (it.isNullOrEmpty()) "" else getString(R.string.pb_balance_main_right))
        }
    }

    private fun initView() {
        setStatusBar()
        titleBar.setTitleText(if (titleStr.isNullOrEmpty()) getString(R.string.pb_balance_main_title) else titleStr)
        loadingDialog = BalanceLoading(this)
        initRefreshHeader()
        initLegoRv()
        showLoading()
    }

    private fun initListener() {
        titleBar.setOnRightTextClickListener {
            // Reads the latest LiveData value at click time; a null or empty list makes the click
            // do nothing.
            accountUrlVM.detailUrlLiveData.value?.let {
                if (it.isNullOrEmpty()) return@let
                doRightClickAction(it)
            }
        }
        titleBar.setOnLeftClickListener { finish() }
        refreshView.setOnRefreshListener { refreshData(needLoading = false) }
        stateView.setOnFillBtnClickListener(object : HMUIStateView.OnFillBtnClickListener {
            override fun onClick() {
                refreshData()
            }
        })
    }

    /**
     * One detail URL opens its page directly; two or more open a drop-down menu under the title
     * bar. Null or empty URLs are skipped by routerBlock, and nothing opens if no route callback
     * is configured.
     */
    private fun doRightClickAction(detailUrlList: List<DetailUrlData>) {
        val routerBlock: (url: String?) -> Unit = { url ->
            if (!url.isNullOrEmpty()) {
                HBBalanceConfig.routeCallback?.openPage(this, url)
            }
        }
        if (detailUrlList.isEmpty()) return
        BusinessBalanceMainUbtTrack.detailBtnOrClick(bizLineCode)
        if (detailUrlList.size == 1) {
            routerBlock(detailUrlList[0].detailUrl)
        } else {
            // Menu entries are built in the same order as detailUrlList, so the clicked index maps
            // straight back to the matching URL.
            val list = mutableListOf<MenuAdapter.MenuItemEntity>()
            for (i in detailUrlList) {
                list.addAll(
                    listOf(
                        MenuAdapter.MenuItemEntity().apply {
                            iconUrl = i.iconUrl
                            title = i.title
                        }
                    )
                )
            }
            val contentView = MenuListView(this)
            contentView.setDataList(list)
            val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow.setBackgroundDrawable(ColorDrawable(0))
            popupWindow.isOutsideTouchable = true
            // Content must be measured before it is shown so that its width is known for the
            // horizontal offset.
            popupWindow.contentView.measure(makeDropDownMeasureSpec(popupWindow.width), makeDropDownMeasureSpec(popupWindow.height))
            // Shifts the popup so its right edge sits 12dp inside the title bar's right edge, e.g.
            // bar 1080px, menu 400px, 12dp as 36px gives offsetX 644.
            val offsetX = titleBar.width - popupWindow.contentView.measuredWidth - DeviceUtils.dp2px(this, 12f)
            val offsetY = -DeviceUtils.dp2px(this, 5f)
            popupWindow.showAsDropDown(titleBar, offsetX, offsetY, Gravity.START)
            BusinessBalanceMainUbtTrack.detailPopExpose(bizLineCode)
            contentView.listener = object : MenuListView.ItemClickListener {
                override fun onItemClick(index: Int) {
                    popupWindow.dismiss()
                    routerBlock(detailUrlList[index].detailUrl)
                    BusinessBalanceMainUbtTrack.detailItemBtnClick(detailUrlList[index].title, bizLineCode)
                }
            }
        }
    }

    private fun initLegoRv() {
        lego = PlatformLego.Builder(legoRv)
            .setPageKey(LEGO_PAGE_KEY)
            .setEnablePageCache(false)
            .showFooter(false)
            .setRequestExtraParams(getRequestParams())
            .setCallback(object : ExtensionCallBack() {
                // Runs before modules are composed: each module's data is copied into a
                // string-keyed map and overlaid with the page's basic params, so those params win
                // on any key clash.
                override fun beforeCompose(moduleEntities: List<ModuleEntity>?, legoDataSource: LegoDataSource) {
                    if (!moduleEntities.isNullOrEmpty()) {
                        for (entity in moduleEntities) {
                            val compositeParams = mutableMapOf<String, Any?>()
                            compositeParams.putAll((entity.moduleData as? Map<*, *>).toStringMap())
                            compositeParams.putAll(getBasicParams())
                            entity.moduleData = compositeParams
                        }
                    }
                    // Matches against the rewritten module data, so the cached card map already
                    // holds the basic params.
                    balanceDetailCardData = moduleEntities?.firstOrNull { it.moduleKey == BALANCE_CARD_KEY }?.moduleData as? Map<*, *>
                    PBLogger.d("BusinessBalanceMain beforeCompose size=${moduleEntities?.size}")
                }

                // Both fetch callbacks return early when isClose() reports true, so views are not
                // touched then.
                override fun onFetchDataFailed(code: Int, msg: String?) {
                    if (isClose()) return
                    // 组件数据请求失败回调
                    PBLogger.e("BusinessBalanceMain onFetchDataFailed code=$code msg=$msg")
                    showErrorView(code)
                }

                override fun onFetchDataSuccess() {
                    if (isClose()) return
                    // 组件数据请求成功回调
                    PBLogger.d("BusinessBalanceMain onFetchDataSuccess")
                    showNormalView()
                }
            })
            .build()
            .start()

        // Handles actions sent by modules; only the withdrawal action is handled, and any other
        // action is ignored.
        lego?.observer { entity ->
            if (isClose()) return@observer
            when (entity.action) {
                "pbOpenBalanceWithdrawalPage" -> {
                    // The params entry is passed on only if it casts to a mutable map, otherwise
                    // null is passed to the helper.
                    val params = entity.data?.get("params")
                    @Suppress("UNCHECKED_CAST")
                    BalanceWithdrawHelper.go2BusinessWithdrawPage(this, params as? MutableMap<String, String?>)
                }
            }
        }
    }

    /**
     * Extra parameters sent with the Lego page request; getBasicParams holds the same entries plus
     * a fixed pageId.
     */
    private fun getRequestParams(): MutableMap<String, Any?> {
        return hashMapOf(
            "fromPage" to fromPage,
            "balanceSdkVersion" to PBConstants.sdkVersion,
            "bizLineCode" to bizLineCode,
            "moneyType" to moneyType,
            "identityType" to identityType,
            "businessOperationCode" to businessOperationCode
        )
    }

    private fun getBasicParams(): MutableMap<String, Any?> {
        return hashMapOf(
            "fromPage" to fromPage,
            "balanceSdkVersion" to PBConstants.sdkVersion,
            "bizLineCode" to bizLineCode,
            "moneyType" to moneyType,
            "identityType" to identityType,
            "businessOperationCode" to businessOperationCode,
            "pageId" to "BUSINESS_ALPHAPAY_BALANCE"
        )
    }

    private fun showLoading() {
        loadingDialog?.showLoading()
    }

    private fun hideLoading() {
        loadingDialog?.closeLoading()
    }

    /**
     * Ends any running pull-to-refresh and hides the loading dialog before showing the list, so
     * neither stays stuck after a reload.
     */
    private fun showNormalView() {
        refreshView.finishRefresh()
        hideLoading()
        refreshView.visibility = View.VISIBLE
        stateView.visibility = View.GONE
    }

    /**
     * A token error shows its own message with empty button text, while any other error offers a
     * retry that goes through refreshData with the loading dialog.
     */
    private fun showErrorView(errorCode: Int) {
        refreshView.finishRefresh()
        hideLoading()
        refreshView.visibility = View.GONE
        stateView.visibility = View.VISIBLE
        if (errorCode.isTokenError()) {
            stateView.setDescText(getString(R.string.pb_token_error))
            stateView.setFillBtnText("")
        } else {
            stateView.setDescText(getString(R.string.pb_common_net_error_subtitle))
            stateView.setFillBtnText(getString(R.string.pb_common_click_refresh))
        }
        stateView.loadUrl(this, "https://cdn.example/balance_common_error.webp")
    }

    private fun initRefreshHeader() {
        // Only pull-down refresh is used; load-more is turned off and the header may be dragged to
        // twice its height.
        refreshView.setEnableLoadMore(false)
        refreshView.setHeaderMaxDragRate(2f)
        refreshView.setRefreshHeader(BalanceRefreshHeader(this))
        refreshView.setBackgroundResource(R.color.pb_color_transparent)
    }

    /**
     * Pull-to-refresh passes false because the refresh header already shows progress; the retry
     * button uses the default and shows the dialog.
     */
    private fun refreshData(needLoading: Boolean = true) {
        if (needLoading) {
            showLoading()
        }
        lego?.refreshData(true)
        accountUrlVM.getDetailUrl("BUSINESS_ALPHAPAY_BALANCE", bizLineCode, identityType, moneyType)
    }

    private fun setStatusBar() {
        // Status bar is made transparent and the title bar is adjusted to sit under it; the
        // instance is kept so onDestroy can release it.
        immersionBar = ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .titleBar(titleBar)
            .statusBarDarkFont(false)
            .navigationBarColor(R.color.pb_color_w)
        immersionBar?.init()
    }

    /**
     * Turns a popup width or height into a measure spec: WRAP_CONTENT becomes UNSPECIFIED so the
     * content takes its natural size, and an explicit pixel size is measured EXACTLY.
     */
    private fun makeDropDownMeasureSpec(measureSpec: Int): Int {
        val mode: Int
        mode = if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            View.MeasureSpec.UNSPECIFIED
        } else {
            View.MeasureSpec.EXACTLY
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode)
    }
}
