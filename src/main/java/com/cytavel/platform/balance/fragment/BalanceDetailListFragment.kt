/*
 * Shows one tab of balance records as a paged list with a month header pinned to the top, and
 * fetches the first page only once the fragment has been both resumed and made visible. Requests
 * go through BalanceDetailListVM, and two LiveData streams come back. The request-state stream
 * switches the screen between the list, the empty view and the error view, and the item stream
 * either replaces or appends adapter data. A month tap, from the pinned header or from a list row,
 * opens a date picker. The chosen range is stored and reused by every later load, load-more and
 * retry, and tracking events mark page entry and exit for the all tab.
 */
package com.cytavel.platform.balance.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytavel.platform.balance.R
import com.cytavel.platform.balance.adapter.BalanceDetailListAdapter
import com.cytavel.platform.balance.helper.DatePickerHelper
import com.cytavel.platform.balance.model.item.BalanceDetailListItem
import com.cytavel.platform.balance.net.ApiState
import com.cytavel.platform.balance.ubt.BalanceDetailListUbtTrack
import com.cytavel.platform.balance.util.loadUrl
import com.cytavel.platform.balance.view.BalanceLoading
import com.cytavel.platform.balance.view.MonthHeadView
import com.cytavel.platform.balance.view.NoDataFooterView
import com.cytavel.platform.balance.vm.BalanceDetailListVM
import com.cytavel.router.HelloRouter
import com.cytavel.ui.widget.HMUIStateView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import androidx.lifecycle.ViewModelProviders

/**
 * @Description 收支明细-账户记录列表
 */
class BalanceDetailListFragment : Fragment() {

    /**
     * Argument keys for this fragment's bundle; a missing type reads as -1, which isAllTab treats
     * as the all tab.
     */
    companion object {
        const val KEY_TYPE = "type"
        const val KEY_TAB_NAME = "tabName"
    }

    /**
     * Scoped to the fragment rather than its view, so loaded records and sectionMap survive view
     * recreation along with the cached rootView.
     */
    private val balanceDetailListVM by lazy {
        ViewModelProviders.of(this).get(BalanceDetailListVM::class.java)
    }

    /**
     * Read once from arguments in onCreate and passed unchanged to every records request.
     */
    private var type: Int? = null
    private var fromPage: String? = null
    private var tabName: String? = null
    private var bizLineCode: String? = null
    private var moneyType: Int? = null

    private var rootView: View? = null
    private var loadingDialog: BalanceLoading? = null
    private var pinnedHeadView: MonthHeadView? = null
    private var refreshView: SmartRefreshLayout? = null
    private var contentRv: RecyclerView? = null

    private var stateView: HMUIStateView? = null
    private var rootViewBg: View? = null
    private var detailListAdapter: BalanceDetailListAdapter? = null

    /**
     * 埋点 - 用户最近一条流水的时间
     */
    private var lastRecordDate: String? = null

    /**
     * Lazy-load flags: initData runs once, in whichever of onResume or setUserVisibleHint happens
     * second, and hasInitData blocks any repeat.
     */
    private var isVisibleToUser = false
    private var firstResumeToUser = false
    private var hasInitData = false

    /**
     * 筛选 - 开始时间
     */
    private var selectStartDate: String? = null

    /**
     * 筛选 - 结束时间
     */
    private var selectEndDate: String? = null

    /**
     * Ensures the page-in event is sent at most once, and gates the page-out event in onDestroy so
     * it is only sent after a page-in.
     */
    private var hasTrackPageIn = false

    /**
     * 已处理过的列表数据，视图重建时不重复处理
     */
    private var handledItemData: Any? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The -1 default covers a missing key, but null arguments leave type null; both count as
        // the all tab. moneyType has no default, so a missing key gives 0.
        type = arguments?.getInt(KEY_TYPE, -1)
        fromPage = arguments?.getString("fromPage", "")
        tabName = arguments?.getString(KEY_TAB_NAME, "")
        bizLineCode = arguments?.getString("bizLineCode", null)
        moneyType = arguments?.getInt("moneyType")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is cached, so a recreated view reuses the same hierarchy;
        // onViewCreated still reruns the init methods each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.pb_fragment_balance_detail_list, container, false)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initListener()
        initObserver()
    }

    override fun onResume() {
        super.onResume()
        firstResumeToUser = true
        // Loads only if the visible hint already arrived, e.g. a pager sets the hint true before
        // this resume.
        if (isVisibleToUser && !hasInitData) {
            initData()
            hasInitData = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs in onDestroy rather than onDestroyView, so the page-out event fires once per
        // fragment instance, not on each view teardown.
        if (isAllTab() && hasTrackPageIn) {
            BalanceDetailListUbtTrack.pageEvent(false, fromPage, lastRecordDate)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        // Covers the case where the fragment resumed while offscreen and becomes visible later.
        if (firstResumeToUser && (isVisibleToUser && !hasInitData)) {
            initData()
            hasInitData = true
        }
    }

    private fun initView(view: View) {
        refreshView = view.findViewById(R.id.refreshView)
        contentRv = view.findViewById(R.id.content_rv)
        pinnedHeadView = view.findViewById(R.id.pinned_head_view)
        stateView = view.findViewById(R.id.state_view)
        rootViewBg = view.findViewById(R.id.root_view)
        // With no context, the loading dialog, footer and adapter are not set up, and later calls
        // on them become no-ops.
        context?.run {
            loadingDialog = BalanceLoading(this)
            // Pull-to-refresh is off; the layout is used only for its load-more footer.
            refreshView?.setEnableRefresh(false)
            refreshView?.setRefreshFooter(ClassicsFooter(this))
            // Because rootView is reused, the RecyclerView found on a recreated view already holds
            // this adapter, so it is only created and attached once.
            if (detailListAdapter == null) {
                contentRv?.layoutManager = LinearLayoutManager(this)
                detailListAdapter = BalanceDetailListAdapter(null, fromPage, tabName)
                contentRv?.adapter = detailListAdapter
            }
        }
    }

    /**
     * Sends the currently selected range, so a retry after a date filter keeps that filter; both
     * dates are null before any selection.
     */
    private fun initData() {
        balanceDetailListVM.getBalanceRecords(
            bizLineCode,
            moneyType,
            type,
            selectStartDate,
            selectEndDate
        )
    }

    private fun initListener() {
        refreshView?.setOnLoadMoreListener {
            // The last adapter item is passed to the ViewModel as the paging cursor. With an empty
            // adapter no request is made, and finishLoadMore is not called here.
            val lastItem = detailListAdapter?.data?.lastOrNull()
            if (lastItem != null) {
                balanceDetailListVM.loadMore(
                    bizLineCode,
                    moneyType,
                    type,
                    lastItem,
                    selectStartDate,
                    selectEndDate
                )
            }
        }
        // The !! throws if the layout has no content_rv; scrolling the list then drives the pinned
        // header via updatePinnedData.
        pinnedHeadView?.bindRV((contentRv)!!, object : MonthHeadView.PinnedAdapter {
            override fun updateData(firstVisiblePosition: Int) {
                updatePinnedData(firstVisiblePosition)
            }
        })
        pinnedHeadView?.setMonthClickListener(object : MonthHeadView.MonthClickListener {
            override fun onClick(monthTime: String?, monthIncome: String?, monthExpend: String?) {
                onMonthClick(monthTime)
                /**
                 * 上报吸顶区的点击事件
                 */
                BalanceDetailListUbtTrack.monthExposeOrClick(
                    false,
                    fromPage,
                    tabName,
                    monthTime,
                    monthIncome,
                    monthExpend,
                    getStartDate()
                )
            }
        })
        stateView?.setOnFillBtnClickListener(object : HMUIStateView.OnFillBtnClickListener {
            override fun onClick() {
                // The empty view reached after a date filter offers to reopen the picker,
                // preselected with the current start date. Every other state, including errors,
                // re-requests with the current range.
                if (hasSelectDate() && balanceDetailListVM.apiState.value == ApiState.State.EMPTY) {
                    /**
                     * 选择日期后的空态页面，这里重新点击筛选
                     */
                    onMonthClick(selectStartDate)
                } else {
                    /**
                     * 重新请求数据
                     */
                    initData()
                }
            }
        })
        // Opens the record detail route, appending only the query parameters that are non-empty;
        // direction is added as its string form.
        detailListAdapter?.setOnItemClickListener { adapter, view, position ->
            val balanceRecordItem: BalanceDetailListItem? = detailListAdapter?.getItem(position)
            /**
             * 跳转详情页
             */
            val balanceRecord = balanceRecordItem?.balanceRecord
            val activity: Context? = this@BalanceDetailListFragment.context
            if (balanceRecord != null && activity != null) {
                val detailListUri = HelloRouter.buildByPath(activity, "/balance_detail_info/v2").uri
                val uri = detailListUri.buildUpon()
                // guid
                if (!balanceRecord.guid.isNullOrEmpty()) {
                    uri.appendQueryParameter("guid", balanceRecord.guid)
                }
                // applyNo
                if (!balanceRecord.applyNo.isNullOrEmpty()) {
                    uri.appendQueryParameter("applyNo", balanceRecord.applyNo)
                }
                // createDate
                if (!balanceRecord.createDate.isNullOrEmpty()) {
                    uri.appendQueryParameter("createDate", balanceRecord.createDate)
                }
                // direction
                if (balanceRecord.direction != null) {
                    uri.appendQueryParameter("direction", balanceRecord.direction.toString())
                }
                // bizLineCode
                if (!bizLineCode.isNullOrEmpty()) {
                    uri.appendQueryParameter("bizLineCode", bizLineCode)
                }
                // title
                val title = balanceDetailListVM.currentRecordData?.balanceDetailTitle
                if (!title.isNullOrEmpty()) {
                    uri.appendQueryParameter("title", title)
                }
                // Building or opening the URL may throw; the exception is printed and the click is
                // still tracked below.
                try {
                    val url = uri.build().toString()
                    HelloRouter.openUrl(activity, url)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                /**
                 * 上报【我的余额】- 余额明细 - 账户流水列表 点击/曝光
                 */
                BalanceDetailListUbtTrack.recordExposeOrClick(false, fromPage, tabName, balanceRecord)
            }
        }
        detailListAdapter?.monthClickListener = object : MonthHeadView.MonthClickListener {
            override fun onClick(monthTime: String?, monthIncome: String?, monthExpend: String?) {
                onMonthClick(monthTime)
                /**
                 * 上报列表月份点击埋点
                 */
                BalanceDetailListUbtTrack.monthExposeOrClick(
                    false,
                    fromPage,
                    tabName,
                    monthTime,
                    monthIncome,
                    monthExpend,
                    getStartDate()
                )
            }
        }
    }

    private fun initObserver() {
        /**
         * 请求状态监听
         */
        balanceDetailListVM.apiState.observe(viewLifecycleOwner, Observer {
            when (it) {
                ApiState.State.SHOW_LOADING -> {
                    loadingDialog?.showLoading()
                }
                ApiState.State.HIDE_LOADING -> {
                    loadingDialog?.closeLoading()
                }
                ApiState.State.SUCCESS -> {
                    showNormalView()
                }
                ApiState.State.EMPTY -> {
                    showEmptyView(it.msg)
                }
                else -> {
                    // Any other state goes to the error view; a null code becomes -1, which shows
                    // the generic network error with a refresh button.
                    showErrorView(it.code ?: -1)
                }
            }
        })

        /**
         * 列表监听
         */
        balanceDetailListVM.itemLiveData.observe(viewLifecycleOwner, Observer {
            // A recreated view makes LiveData redeliver its last value, and this field outlives
            // the view. Without the identity check, a load-more page would be appended again to
            // the reused adapter.
            if (it === handledItemData) {
                return@Observer
            }
            handledItemData = it
            val itemList = it.itemList
            // Load-more results are appended. Statuses 1 and 2 just stop the footer animation, 3
            // ends paging with the no-data footer, and 4 stops the footer and shows the error view
            // with code 103.
            if (it.isLoadMore) {
                if (itemList != null && itemList.isNotEmpty()) {
                    detailListAdapter?.addData(itemList)
                }
                when (it.loadMoreStatus) {
                    1, 2 -> {
                        refreshView?.finishLoadMore()
                    }
                    3 -> {
                        // 没有更多数据
                        loadEnd()
                    }
                    4 -> {
                        // 加载失败 提示用户重新刷新
                        refreshView?.finishLoadMore()
                        showErrorView(103)
                    }
                }
            } else {
                // Set before setNewData so that rows bound from the new list see the current start
                // date.
                detailListAdapter?.startDate = getStartDate()
                if (itemList != null && itemList.isNotEmpty()) {
                    // A fresh list, such as one for a new date range, jumps to the top and
                    // refreshes the pinned header from position 0.
                    contentRv?.scrollToPosition(0)
                    updatePinnedData(0)

                    detailListAdapter?.setNewData(itemList)
                    // Reads index 1, not index 0, so a one-item list leaves lastRecordDate
                    // unchanged.
                    if (itemList.size > 1) {
                        lastRecordDate = itemList[1].balanceRecord?.createDate
                    }

                    // The page-in event is sent only on the all tab, and only when the first
                    // non-empty list arrives.
                    if (!hasTrackPageIn && isAllTab()) {
                        BalanceDetailListUbtTrack.pageEvent(true, fromPage, lastRecordDate)
                        hasTrackPageIn = true
                    }
                }
                // When the first page is already the last one, the no-data footer appears at once
                // and load-more is disabled.
                if (it.firstLoadEnd) {
                    /**
                     * 第一次加载 并且无更多数据的显示逻辑
                     */
                    loadEnd()
                }
            }
        })
    }

    /**
     * Hides the list and pinned header and disables load-more. Code 103 shows the token-error text
     * with empty button text, while any other code shows the network-error text with a refresh
     * button.
     */
    private fun showErrorView(errorStatus: Int) {
        rootViewBg?.setBackgroundResource(R.color.pb_color_w)
        stateView?.visibility = View.VISIBLE
        refreshView?.visibility = View.GONE
        refreshView?.setEnableLoadMore(false)
        pinnedHeadView?.visibility = View.GONE
        stateView?.setTitleText(getString(R.string.pb_common_net_error_title))
        context?.run {
            stateView?.let {
                it.loadUrl(this, "https://cdn.example/balance_common_error.webp")
            }
        }
        if (errorStatus == 103) {
            /**
             * 上拉加载更多失败
             */
            stateView?.setDescText(getString(R.string.pb_token_error))
            stateView?.setFillBtnText("")
        } else {
            /**
             * 接口请求失败
             */
            stateView?.setDescText(getString(R.string.pb_common_net_error_subtitle))
            stateView?.setFillBtnText(getString(R.string.pb_common_click_refresh))
        }
    }

    /**
     * Uses the server message as the title, falling back to a default. The picker button text is
     * set only when a range is selected, matching the branch in the state-view click handler.
     */
    private fun showEmptyView(emptyText: String?) {
        rootViewBg?.setBackgroundResource(R.color.pb_color_w)
        stateView?.visibility = View.VISIBLE
        refreshView?.visibility = View.GONE
        refreshView?.setEnableLoadMore(false)
        pinnedHeadView?.visibility = View.GONE
        stateView?.setTitleText(emptyText.takeIf {
            !it.isNullOrEmpty()
        } ?: getString(R.string.pb_common_detail_list_empty_title))
        if (hasSelectDate()) {
            stateView?.setFillBtnText(getString(R.string.pb_common_click_to_date_picker))
            stateView?.setDescText(getString(R.string.pb_common_detail_list_empty_subtitle))
        } else {
            stateView?.setFillBtnText("")
            stateView?.setDescText("")
        }
        context?.run {
            stateView?.let {
                it.loadUrl(this, "https://cdn.example/balance_common_empty.png")
            }
        }
    }

    /**
     * Clears any no-data footer left by an earlier loadEnd and enables load-more again, so a new
     * range can page.
     */
    private fun showNormalView() {
        rootViewBg?.setBackgroundResource(R.color.pb_color_f6f6f6)
        pinnedHeadView?.visibility = View.VISIBLE
        stateView?.visibility = View.GONE
        refreshView?.visibility = View.VISIBLE
        refreshView?.setEnableLoadMore(true)
        detailListAdapter?.removeAllFooterView()
    }

    /**
     * Order matters: load-more is disabled first, then exactly one no-data footer replaces any
     * previous ones, and finally the pending load-more animation is stopped.
     */
    private fun loadEnd() {
        refreshView?.setEnableLoadMore(false)
        detailListAdapter?.removeAllFooterView()
        context?.run {
            detailListAdapter?.addFooterView(NoDataFooterView(this))
        }
        refreshView?.finishLoadMore()
    }

    /**
     * 每滑过一个月份，更新顶部悬浮区域的数据
     */
    private fun updatePinnedData(firstVisiblePosition: Int) {
        // sectionMap is keyed by adapter position; a position with no entry yields null, so the
        // month and both amounts are set to null.
        val balanceRecordItem: BalanceDetailListItem? =
            balanceDetailListVM.sectionMap[firstVisiblePosition]
        pinnedHeadView?.setMonthText(balanceRecordItem?.headData?.monthTime)
        /**
         * 收入
         */
        val incomePrefix = context?.getString(R.string.pb_common_prefix_income) ?: ""
        val monthInAmount = balanceRecordItem?.headData?.totalInAmount
        // An empty or missing amount is passed as null instead of an empty string, leaving the
        // header to render it.
        if (monthInAmount.isNullOrEmpty()) {
            pinnedHeadView?.setIncomeText(incomePrefix, null)
        } else {
            pinnedHeadView?.setIncomeText(incomePrefix, monthInAmount)
        }
        /**
         * 支出
         */
        val expendPrefix = context?.getString(R.string.pb_common_prefix_expend) ?: ""
        val monthOutAmount = balanceRecordItem?.headData?.totalOutAmount
        if (monthOutAmount.isNullOrEmpty()) {
            pinnedHeadView?.setExpendText(expendPrefix, null)
        } else {
            pinnedHeadView?.setExpendText(expendPrefix, monthOutAmount)
        }
    }

    private fun onMonthClick(selectDate: String?) {
        // The picker opens only when the last response carried both a start date and a
        // datePickerDSL; otherwise month taps do nothing.
        val startDate = getStartDate()
        // 日期选择器配置
        val scope = balanceDetailListVM.currentRecordData?.datePickerDSL
        if (!startDate.isNullOrEmpty() && !scope.isNullOrEmpty()) {
            context?.run {
                DatePickerHelper.showTimePicker(this, scope, startDate, selectDate) { startTime, endTime ->
                    if (checkPageClose()) {
                        return@showTimePicker
                    }
                    // The range is stored before the request, so later load-more calls, retries
                    // and the empty-view branch all use it.
                    selectStartDate = startTime
                    selectEndDate = endTime
                    balanceDetailListVM.getBalanceRecords(
                        bizLineCode,
                        moneyType,
                        type,
                        startTime,
                        endTime
                    )
                }
            }
        }
    }

    private fun hasSelectDate(): Boolean {
        // A range counts as selected only when both the start and the end date are non-empty.
        return selectStartDate.isNullOrEmpty().not() && selectEndDate.isNullOrEmpty().not()
    }

    private fun checkPageClose(): Boolean {
        return activity == null || activity!!.isFinishing || activity!!.isDestroyed
    }

    private fun isAllTab(): Boolean {
        // A null type, from missing arguments, and the -1 default both mean the all tab, which is
        // the only tab that sends page events.
        return type == null || type == -1
    }

    private fun getStartDate(): String? {
        return balanceDetailListVM.currentRecordData?.startDate
    }
}
