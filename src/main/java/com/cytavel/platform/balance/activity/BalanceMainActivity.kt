/*
 * Runs the balance page on a Lego recycler. onCreate sets up the status bar, pull-to-refresh and
 * the Lego page, which starts fetching, then shows the loading dialog. Lego's fetch callbacks swap
 * between the list and an error state view. Lego actions open the withdraw flows. The detail links
 * come from DetailUrlVM, and its LiveData decides whether the title bar shows its right text. Each
 * compose keeps the balance card's data so detail clicks can be tracked with the two balances.
 * Every resume after the first refreshes both sources.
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
import com.cytavel.allpay.utils.DeviceUtils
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
import com.cytavel.platform.balance.ubt.BalanceMainUbtTrack
import com.cytavel.platform.balance.util.PBLogger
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

/**
 * The user's balance home (/wallet_balance/v2): the Lego page of the user's balance, the detail
 * links at the top right, and the withdraw entry of its balance card.
 */
class BalanceMainActivity : AppCompatActivity() {

    companion object {
        private const val LEGO_PAGE_KEY = "LEGO_ALPHAPAY_BALANCE"

        /**
         * The moduleKey of the module whose data is kept in balanceCardData.
         */
        private const val BALANCE_CARD_KEY = "LEGO_ALPHAPAY_BALANCE_AMOUNT"

        /**
         * This key and the next are read from the card data only for tracking.
         */
        private const val ACCOUNT_BALANCE_KEY = "accountBalance"

        private const val WAIT_SETTLEMENT_KEY = "waitSettlementBalance"
    }

    private val titleBar by lazy { findViewById<HMUITopBarNew>(R.id.titleBar) }
    private val refreshView by lazy { findViewById<SmartRefreshLayout>(R.id.refreshView) }
    private val legoRv by lazy { findViewById<LegoRecyclerView>(R.id.lego_rv) }
    private val stateView by lazy { findViewById<HMUIStateView>(R.id.state_view) }
    /**
     * Scoped to this activity, so the ViewModel and its LiveData outlive configuration changes.
     */
    private val accountUrlVM by lazy { ViewModelProviders.of(this).get(DetailUrlVM::class.java) }
    private var loadingDialog: BalanceLoading? = null
    private var lego: Lego? = null
    /**
     * Null until the first compose, and replaced on every compose, so tracking always uses the
     * latest card.
     */
    private var balanceCardData: Map<*, *>? = null
    private var fromPage: String? = null
    private var isFirstIn = true
    private var immersionBar: ImmersionBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pb_activity_balance_main)
        fromPage = intent.getStringKeyValue("fromPage")
        immersionBar = ImmersionBar.with(this).transparentStatusBar().fitsSystemWindows(false)
            .titleBar(titleBar).statusBarDarkFont(false).navigationBarColor(R.color.pb_color_w)
        // Applies the chained settings; onDestroy releases the bar again.
        immersionBar?.init()
        loadingDialog = BalanceLoading(this)
        // Pull-to-refresh only; the page never loads more.
        refreshView.setEnableLoadMore(false)
        refreshView.setHeaderMaxDragRate(2f)
        refreshView.setRefreshHeader(BalanceRefreshHeader(this))
        refreshView.setBackgroundResource(R.color.pb_color_transparent)
        // fromPage must already be set, because initLegoRv copies it into the request params when
        // it builds Lego.
        initLegoRv()
        loadingDialog?.showLoading()
        initListener()
        // A null or empty list leaves the right text blank, and the click handler ignores clicks
        // then.
        accountUrlVM.detailUrlLiveData.observe(this) {
            titleBar.setRightText(if (it.isNullOrEmpty()) "" else getString(R.string.pb_balance_main_right))
        }
        // Page-enter event, paired with the leave event in onDestroy.
        BalanceMainUbtTrack.pageEvent(true, fromPage)
    }

    override fun onResume() {
        super.onResume()
        // The first resume follows the Lego start of onCreate, so only the detail links are asked.
        if (isFirstIn) {
            isFirstIn = false
            // Lego already fetched in onCreate, so the first resume fetches only the detail links.
            accountUrlVM.getDetailUrl(BalanceMainUbtTrack.PAGE_ID, null, null, null)
        } else {
            // Later resumes, such as returning from a withdraw or detail page, reload both sources
            // behind the loading dialog.
            refreshData(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        immersionBar?.destroy()
        BalanceMainUbtTrack.pageEvent(false, fromPage)
    }

    private fun initListener() {
        titleBar.setOnRightTextClickListener {
            val detailUrls = accountUrlVM.detailUrlLiveData.value
            if (!detailUrls.isNullOrEmpty()) {
                doRightClickAction(detailUrls)
            }
        }
        titleBar.setOnLeftClickListener { finish() }
        // Pull-to-refresh skips the loading dialog; finishRefresh in either result view ends the
        // header.
        refreshView.setOnRefreshListener { refreshData(false) }
        stateView.setOnFillBtnClickListener(object : HMUIStateView.OnFillBtnClickListener {
            override fun onClick() {
                // The retry button keeps the default and shows the loading dialog.
                refreshData()
            }
        })
    }

    /**
     * Null when there is no card data, the key is missing, or the value is not a String, such as a
     * number.
     */
    private fun cardValue(key: String) = balanceCardData?.get(key) as? String

    /** One link opens at once; more are offered in a menu under the title bar. */
    private fun doRightClickAction(detailUrlList: List<DetailUrlData>) {
        // Ignores a null or empty URL, and does nothing if no route callback is set.
        val open: (String?) -> Unit = { url ->
            if (!url.isNullOrEmpty()) {
                HBBalanceConfig.routeCallback?.openPage(this, url)
            }
        }
        BalanceMainUbtTrack.detailBtnOrClick(cardValue(ACCOUNT_BALANCE_KEY), cardValue(WAIT_SETTLEMENT_KEY))
        // With exactly one link, it opens at once; with two or more, the menu is shown. An empty
        // list never gets here, because the click handler checks for it.
        if (detailUrlList.size == 1) {
            open(detailUrlList[0].detailUrl)
            return
        }
        val menuListView = MenuListView(this)
        menuListView.setDataList(detailUrlList.map {
            MenuAdapter.MenuItemEntity().apply {
                iconUrl = it.iconUrl
                title = it.title
            }
        }.toMutableList())
        val popupWindow = PopupWindow(menuListView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A transparent background set together with isOutsideTouchable lets a touch outside close
        // the popup.
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        popupWindow.isOutsideTouchable = true
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // The menu is measured before it is shown, because its width is needed for the offset.
        menuListView.measure(unspecified, unspecified)
        // Aligns the menu's right edge 12dp inside the title bar's right edge. For example, with a
        // 1080px bar, a 400px menu and 12dp as 36px, the offset is 644px.
        val offsetX = titleBar.width - menuListView.measuredWidth - DeviceUtils.dp2px(this, 12f)
        // The negative y offset lifts the menu 5dp so that it overlaps the bar's bottom edge.
        popupWindow.showAsDropDown(titleBar, offsetX, -DeviceUtils.dp2px(this, 5f), Gravity.START)
        BalanceMainUbtTrack.detailPopExpose(cardValue(ACCOUNT_BALANCE_KEY), cardValue(WAIT_SETTLEMENT_KEY))
        // The menu items were mapped in the same order as detailUrlList, so the clicked index
        // selects the matching link.
        menuListView.listener = object : MenuListView.ItemClickListener {
            override fun onItemClick(index: Int) {
                popupWindow.dismiss()
                open(detailUrlList[index].detailUrl)
                BalanceMainUbtTrack.detailItemBtnClick(detailUrlList[index].title,
                    cardValue(ACCOUNT_BALANCE_KEY), cardValue(WAIT_SETTLEMENT_KEY))
            }
        }
    }

    private fun initLegoRv() {
        lego = PlatformLego.Builder(legoRv)
            .setPageKey(LEGO_PAGE_KEY)
            .setEnablePageCache(false)
            .showFooter(false)
            .setRequestExtraParams(hashMapOf("fromPage" to fromPage, "balanceSdkVersion" to PBConstants.sdkVersion))
            .setCallback(object : ExtensionCallBack() {
                override fun beforeCompose(modules: List<ModuleEntity>?, legoDataSource: LegoDataSource) {
                    // Each module's data gets the page's params, which win over its own keys.
                    modules?.forEach {
                        val data = mutableMapOf<String, Any?>()
                        data.putAll((it.moduleData as? Map<*, *>).toStringMap())
                        data["fromPage"] = fromPage
                        data["balanceSdkVersion"] = PBConstants.sdkVersion
                        data["pageId"] = BalanceMainUbtTrack.PAGE_ID
                        // Replaces the module data with the merged map, so the card lookup below
                        // sees the added keys too.
                        it.moduleData = data
                    }
                    // Takes the first module with the card key; if no module has it, the previous
                    // card data is cleared.
                    balanceCardData = modules?.find { it.moduleKey == BALANCE_CARD_KEY }?.moduleData as? Map<*, *>
                }

                override fun onFetchDataFailed(code: Int, msg: String?) {
                    // Results that arrive after isClose reports the page closed are dropped, so no
                    // view is touched.
                    if (isClose(this@BalanceMainActivity)) return
                    PBLogger.e("余额主页 onFetchDataFailed code=$code msg=$msg")
                    showErrorView(code)
                }

                override fun onFetchDataSuccess() {
                    if (isClose(this@BalanceMainActivity)) return
                    showNormalView()
                }
            })
            .build()
            .start()

        // Only three action names are handled; any other action is ignored. The "params" entry is
        // passed on only if it is a map.
        lego?.observer {
            if (isClose(this)) return@observer
            val params = it.data?.get("params") as? Map<*, *>
            when (it.action) {
                "pbOpenBalanceWithdrawalPage" -> BalanceWithdrawHelper.go2WithdrawPageV2(this, params)
                "withdrawOpenUnpaidPage" -> BalanceWithdrawHelper.showUnpaidDialog(this)
                "pbOpenWithdrawLandingPage" -> BalanceWithdrawHelper.openWithdrawLandingPage(this, params)
            }
        }
    }

    private fun showNormalView() {
        // Both result views end the pull header and the loading dialog, whichever of them was
        // started.
        refreshView.finishRefresh()
        loadingDialog?.closeLoading()
        refreshView.visibility = View.VISIBLE
        stateView.visibility = View.GONE
    }

    private fun showErrorView(errorCode: Int) {
        refreshView.finishRefresh()
        loadingDialog?.closeLoading()
        refreshView.visibility = View.GONE
        stateView.visibility = View.VISIBLE
        // A token error offers no retry; other errors offer a refresh.
        if (errorCode.isTokenError()) {
            stateView.setDescText(getString(R.string.pb_token_error))
            stateView.setFillBtnText("")
        } else {
            stateView.setDescText(getString(R.string.pb_common_net_error_subtitle))
            stateView.setFillBtnText(getString(R.string.pb_common_click_refresh))
        }
        stateView.loadUrl(this, "https://cdn.example/balance_common_error.webp")
    }

    private fun refreshData(needLoading: Boolean = true) {
        if (needLoading) {
            loadingDialog?.showLoading()
        }
        lego?.refreshData(true)
        // The detail links are fetched again on every refresh, so the right text follows the
        // latest list.
        accountUrlVM.getDetailUrl(BalanceMainUbtTrack.PAGE_ID, null, null, null)
    }
}
