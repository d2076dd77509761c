/*
 * Shows a paged list of bill records with a pinned month header, channel and pay-type filters and
 * a month date picker, all fed by BillDetailListVM. onCreate reads the source page, builds the
 * views, attaches listeners and observers, then starts the first query. The select* fields hold
 * the current channel, pay type and date range, and every reload and loadMore call reads them, so
 * each request reflects the latest choices. apiState switches between the loading dialog and the
 * empty, error and normal layouts, while itemLiveData either replaces the list on a fresh query or
 * appends a page. Page-in and page-out tracking events are paired through hasTrackPageIn.
 */
package com.cytavel.platform.balance.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.barlibrary.ImmersionBar
import com.cytavel.platform.balance.R
import com.cytavel.platform.balance.adapter.BillDetailListAdapter
import com.cytavel.platform.balance.helper.DatePickerHelper
import com.cytavel.platform.balance.init.HBBalanceConfig
import com.cytavel.platform.balance.model.response.BillQueryCondition
import com.cytavel.platform.balance.net.ApiState
import com.cytavel.platform.balance.ubt.BillDetailListUbtTrack
import com.cytavel.allpay.utils.SizeUtil
import com.cytavel.platform.balance.util.loadUrl
import com.cytavel.platform.balance.view.BalanceLoading
import com.cytavel.platform.balance.view.BillFilterView
import com.cytavel.platform.balance.view.MonthHeadView
import com.cytavel.platform.balance.view.NoDataFooterView
import com.cytavel.platform.balance.vm.BillDetailListVM
import com.cytavel.router.HelloRouter
import com.cytavel.ui.view.HMUITopBarNew
import com.cytavel.ui.widget.HMUIStateView
import com.sankuai.waimai.router.utils.RouterUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

/**
 * 账单明细列表
 */
class BillDetailListActivity : FragmentActivity() {

    companion object

    private val titleBar by lazy { findViewById<HMUITopBarNew>(R.id.title_bar) }
    private val stateView by lazy { findViewById<HMUIStateView>(R.id.state_view) }
    private val refreshView by lazy { findViewById<SmartRefreshLayout>(R.id.refreshView) }
    private val contentRv by lazy { findViewById<RecyclerView>(R.id.content_rv) }
    private val pinnedHeadView by lazy { findViewById<MonthHeadView>(R.id.pinned_head_view) }
    private val filterView by lazy { findViewById<BillFilterView>(R.id.filter_view) }
    /**
     * Scoped to this activity, so the observers, sectionMap and currentRecordData all read the
     * same view model instance.
     */
    private val billListVM by lazy { ViewModelProviders.of(this).get(BillDetailListVM::class.java) }

    private var loadingDialog: BalanceLoading? = null
    private var detailListAdapter: BillDetailListAdapter? = null
    private var immersionBar: ImmersionBar? = null

    /**
     * Current filter choices; a null selection sends a null code to the view model.
     */
    private var selectChannel: BillQueryCondition? = null
    private var selectPayType: BillQueryCondition? = null
    /**
     * Date range returned by the picker; hasSelectDate counts it as active only when both ends are
     * non-empty, and changing the channel or pay type keeps it.
     */
    private var selectStartDate: String? = null
    private var selectEndDate: String? = null

    private var fromPage: String? = null
    /**
     * Set after the first page-in event so it is sent at most once; onDestroy sends the leave
     * event only when this is true.
     */
    private var hasTrackPageIn: Boolean = false
    /**
     * Finish time sent with both the enter and leave tracking events.
     */
    private var lastRecordDate: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pb_activity_bill_detail_list)

        initData()
        initView()
        initListener()
        initObserver()
        // initData must run before initView because the adapter is built with fromPage. initView
        // must run before initListener, since the adapter listeners are attached through a
        // null-safe call and would be skipped silently. The observers are registered before reload
        // so the first result is handled.
        reload()
    }

    override fun onDestroy() {
        super.onDestroy()
        immersionBar?.destroy()
        //离开页面埋点
        if (hasTrackPageIn) {
            BillDetailListUbtTrack.pageEvent(false, fromPage, lastRecordDate)
        }
    }

    private fun initData() {
        // A deep-link query parameter takes priority; the intent extra is used only when it is
        // missing or empty.
        fromPage = intent.data?.getQueryParameter("fromPage")
        if (fromPage.isNullOrEmpty()) {
            fromPage = intent.getStringExtra("fromPage")
        }
    }

    private fun initView() {
        setStatusBar()

        loadingDialog = BalanceLoading(this)
        // Pull-to-refresh is off; the layout is used only for load-more paging.
        refreshView.setEnableRefresh(false)
        refreshView.setRefreshFooter(ClassicsFooter(this))

        contentRv.layoutManager = LinearLayoutManager(this)
        detailListAdapter = BillDetailListAdapter(null, fromPage)
        contentRv.adapter = detailListAdapter
    }

    private fun initListener() {
        titleBar.setOnLeftClickListener {
            finish()
        }
        titleBar.setOnRightTextClickListener {
            HBBalanceConfig.routeCallback?.openPage(this@BillDetailListActivity, "https://link.example/bill-help")
            BillDetailListUbtTrack.helpClick()
        }
        refreshView.setOnLoadMoreListener {
            // Paging is keyed on the last loaded item, so no request is made while the list is
            // empty.
            val lastItem = detailListAdapter?.data?.lastOrNull() ?: return@setOnLoadMoreListener
            billListVM.loadMore(selectPayType?.code, selectChannel?.code, lastItem, selectStartDate, selectEndDate)

        }
        // A filter pick replaces both channel and pay type and restarts from the first page with
        // the current date range.
        filterView.selectBlock = { channel, payType ->
            selectChannel = channel
            selectPayType = payType
            reload()
        }
        // The pinned header follows the first visible adapter position and reads that position's
        // section data.
        pinnedHeadView.bindRV(contentRv, object : MonthHeadView.PinnedAdapter {
            override fun updateData(firstVisiblePosition: Int) {
                updatePinnedData(firstVisiblePosition)
            }
        })
        pinnedHeadView.setMonthClickListener(object : MonthHeadView.MonthClickListener {
            override fun onClick(monthTime: String?, income: String?, expend: String?) {
                onMonthClick(monthTime)
            }
        })
        stateView.setOnFillBtnClickListener(object : HMUIStateView.OnFillBtnClickListener {
            override fun onClick() {
                // After an empty result with a date range set, the button reopens the picker at
                // the selected start date. Otherwise, for example after an error, it repeats the
                // same query.
                if (hasSelectDate() && billListVM.apiState.value == ApiState.State.EMPTY) {
                    onMonthClick(selectStartDate)
                } else {
                    reload()
                }
            }
        })
        detailListAdapter?.monthClickListener = object : MonthHeadView.MonthClickListener {
            override fun onClick(monthTime: String?, income: String?, expend: String?) {
                onMonthClick(monthTime)
            }
        }
        detailListAdapter?.setOnItemClickListener { adapter, view, position ->
            val billRecord = detailListAdapter?.getItem(position)?.billRecord ?: return@setOnItemClickListener
            // Opens the detail page by appending the record's trade number, finish time and a
            // fixed fromPage to the routed URI.
            var url = HelloRouter.buildByPath(this, "/bill_detail_info/v2").uri
            val map = hashMapOf<String, String>()
            map["fundTradeNo"] = billRecord.fundTradeNo
            map["finishTime"] = billRecord.finishTime
            map["fromPage"] = "platform_customer_bill"
            url = RouterUtils.appendParams(url, map)
            HelloRouter.openUrl(this, url.toString())

            BillDetailListUbtTrack.recordClick(fromPage, billRecord)
        }
    }

    private fun initObserver() {
        // Any state not listed, errors included, shows the error view; a missing code becomes -1.
        billListVM.apiState.observe(this) {
            when (it) {
                ApiState.State.SHOW_LOADING -> {
                    loadingDialog?.showLoading()
                }
                ApiState.State.HIDE_LOADING -> {
                    loadingDialog?.closeLoading()
                }
                ApiState.State.EMPTY -> {
                    showEmptyView(it.msg)
                }
                ApiState.State.SUCCESS -> {
                    showNormalView()
                }
                else -> {
                    showErrorView(it.code ?: -1)
                }
            }
        }
        billListVM.itemLiveData.observe(this) {
            val itemList = it.itemList
            // Load-more results are appended. Status 1 or 2 only stops the footer, 4 stops it and
            // shows the error view with code 103, and 3 shows the end footer. Any other value
            // leaves the footer loading.
            if (it.isLoadMore) {
                if (itemList?.isNotEmpty() == true) {
                    detailListAdapter?.addData(itemList)
                }
                if (it.loadMoreStatus == 2
                    || it.loadMoreStatus == 1
                ) {
                    refreshView.finishLoadMore()
                } else if (it.loadMoreStatus == 4) {
                    refreshView.finishLoadMore()
                    showErrorView(103)
                } else if (it.loadMoreStatus == 3) {
                    loadEnd()
                }
            } else {
                // On a fresh query the filter bar and the adapter's start date are refreshed
                // before any data is set.
                updateFilterView()

                detailListAdapter?.startDate = getStartDate()
                if (itemList?.isNotEmpty() == true) {
                    // Scrolls to the top and rebinds the pinned header to position 0, so it
                    // matches the new first section and not the old scroll position.
                    contentRv.scrollToPosition(0)
                    updatePinnedData(0)
                    detailListAdapter?.setNewData(itemList)
                    //初始化最晚日期
                    if (itemList.size > 1) {
                        lastRecordDate = itemList[1].billRecord?.finishTime
                    }
                    //初始化pv埋点
                    if (!hasTrackPageIn) {
                        BillDetailListUbtTrack.pageEvent(true, fromPage, lastRecordDate)
                        hasTrackPageIn = true
                    }
                }
                // When the first page is already the last one, the end footer is shown at once.
                if (it.firstLoadEnd) {
                    loadEnd()
                }
            }
        }
    }

    private fun reload() {
        billListVM.getBillRecords(selectPayType?.code, selectChannel?.code, selectStartDate, selectEndDate)
    }

    private fun updateFilterView() {
        // The filter bar is hidden only when both the channel and pay-type lists are null or
        // empty.
        if (billListVM.currentRecordData?.payChannels.isNullOrEmpty()
            && billListVM.currentRecordData?.payTypes.isNullOrEmpty()
        ) {
            filterView.visibility = View.GONE
        } else {
            filterView.visibility = View.VISIBLE
        }
        billListVM.currentRecordData?.apply {
            filterView.setData(filterBillDSL, payChannels, payTypes)
        }
    }

    private fun showErrorView(errorCode: Int) {
        // Error and empty layouts give the filter bar 12dp top and bottom padding; showNormalView
        // drops the bottom padding to 0.
        val filterTopPadding = SizeUtil.dip2px(this, 12f)
        filterView.setPadding(SizeUtil.dip2px(this, 8f), filterTopPadding, 0, filterTopPadding)

        stateView.visibility = View.VISIBLE
        refreshView.visibility = View.GONE
        // Load more is disabled while the state view covers the list, so no page request starts in
        // the background.
        refreshView.setEnableLoadMore(false)
        pinnedHeadView.visibility = View.GONE

        stateView.setTitleText(getString(R.string.pb_common_net_error_title))
        stateView.loadUrl(this, "https://resource.example/balance_common_error.webp")
        // For code 103 the button text is cleared, unlike the generic error, which offers a
        // refresh.
        if (errorCode == 103) {//token失效
            stateView.setDescText(getString(R.string.pb_token_error))
            stateView.setFillBtnText("")
        } else {
            stateView.setDescText(getString(R.string.pb_common_net_error_subtitle))
            stateView.setFillBtnText(getString(R.string.pb_common_click_refresh))
        }
    }

    private fun showEmptyView(emptyText: String?) {
        val filterTopPadding = SizeUtil.dip2px(this, 12f)
        filterView.setPadding(SizeUtil.dip2px(this, 8f), filterTopPadding, 0, filterTopPadding)

        stateView.visibility = View.VISIBLE
        refreshView.visibility = View.GONE
        refreshView.setEnableLoadMore(false)
        pinnedHeadView.visibility = View.GONE

        // A message from the view model is used as the title; an empty or null message falls back
        // to the default empty title.
        stateView.setTitleText(if (emptyText.isNullOrEmpty()) {
            getString(R.string.pb_common_detail_list_empty_title)
        } else {
            emptyText
        })
        // The date-picker button is offered only when a date range is active, which matches the
        // branch taken by the stateView button handler.
        if (hasSelectDate()) {
            stateView.setFillBtnText(getString(R.string.pb_common_click_to_date_picker))
            stateView.setDescText(getString(R.string.pb_common_detail_list_empty_subtitle))
        } else {
            stateView.setFillBtnText("")
            stateView.setDescText("")
        }
        stateView.loadUrl(this, "https://resource.example/balance_common_empty.png")
    }

    private fun showNormalView() {
        val filterTopPadding = SizeUtil.dip2px(this, 12f)
        filterView.setPadding(SizeUtil.dip2px(this, 8f), filterTopPadding, 0, 0)

        pinnedHeadView.visibility = View.VISIBLE
        stateView.visibility = View.GONE
        refreshView.visibility = View.VISIBLE
        refreshView.setEnableLoadMore(true)
        // Clears any end footer left by a previous query that ran to the end.
        detailListAdapter?.removeAllFooterView()
    }

    private fun loadEnd() {
        // Disables paging and swaps in the no-more-data footer before the pending load-more is
        // finished.
        refreshView.setEnableLoadMore(false)
        detailListAdapter?.removeAllFooterView()
        detailListAdapter?.addFooterView(NoDataFooterView(this@BillDetailListActivity))
        refreshView.finishLoadMore()
    }

    private fun hasSelectDate(): Boolean {
        return !selectStartDate.isNullOrEmpty() && !selectEndDate.isNullOrEmpty()
    }

    private fun getStartDate(): String? {
        return billListVM.currentRecordData?.startDate
    }

    private fun updatePinnedData(firstVisiblePosition: Int) {
        // sectionMap is keyed by adapter position; a position with no entry sets a null month and
        // null amounts.
        val sectionItem = billListVM.sectionMap[firstVisiblePosition]
        pinnedHeadView.setMonthText(sectionItem?.headData?.monthTime)
        val income = getString(R.string.pb_common_prefix_income)
        // An empty amount string is passed as null, in the same way as a missing one.
        if (sectionItem?.headData?.totalInAmount.isNullOrEmpty()) {
            pinnedHeadView.setIncomeText(income, null)
        } else {
            pinnedHeadView.setIncomeText(income, sectionItem?.headData?.totalInAmount)
        }

        val expend = getString(R.string.pb_common_prefix_expend)
        if (sectionItem?.headData?.totalOutAmount.isNullOrEmpty()) {
            pinnedHeadView.setExpendText(expend, null)
        } else {
            pinnedHeadView.setExpendText(expend, sectionItem?.headData?.totalOutAmount)
        }
    }

    private fun onMonthClick(selectDate: String?) {
        val startDate = getStartDate()
        val dsl = billListVM.currentRecordData?.datePickerDSL
        // The picker needs both the range start from the response and its DSL; without either, the
        // click does nothing.
        if (startDate.isNullOrEmpty() || dsl.isNullOrEmpty()) {
            return
        }
        // The lambda's startDate and endDate shadow the outer values. The page check drops a
        // result that arrives after the activity is finishing or destroyed.
        DatePickerHelper.showTimePicker(this@BillDetailListActivity, dsl, startDate, selectDate) { startDate, endDate ->
            if (checkPageClose()) return@showTimePicker
            selectStartDate = startDate
            selectEndDate = endDate
            reload()
        }
    }

    private fun setStatusBar() {
        // Draws the content behind a transparent status bar with dark icons; the instance is kept
        // so onDestroy can release it.
        immersionBar = ImmersionBar.with(this).transparentStatusBar().titleBar(titleBar)
            .statusBarDarkFont(true).navigationBarColor(R.color.pb_color_w)
        immersionBar?.init()
    }

    private fun checkPageClose(): Boolean {
        return isFinishing || isDestroyed
    }
}
