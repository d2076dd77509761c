/*
 * Shows one tab of a withdrawal record list: it reads a status filter and other arguments, asks
 * WithdrawDetailListVM for records once the tab is both resumed and visible, and shows them
 * through WithdrawDetailListAdapter in a load-more list with a pinned month header. Two LiveData
 * streams drive the screen: apiState switches between the loading, empty, error and normal views,
 * while itemLiveData either replaces the list or appends a page. Tapping a month opens a date
 * picker, and the range picked there is kept and reused by later loads, retries and paging. Item
 * taps open a detail page by router path, and page, month and record events go to
 * WithdrawListInfoUbtTrack.
 */
package com.cytavel.platform.balance.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytavel.platform.balance.R
import com.cytavel.platform.balance.adapter.WithdrawDetailListAdapter
import com.cytavel.platform.balance.helper.DatePickerHelper
import com.cytavel.platform.balance.net.ApiState
import com.cytavel.platform.balance.ubt.WithdrawListInfoUbtTrack
import com.cytavel.platform.balance.util.loadUrl
import com.cytavel.platform.balance.view.BalanceLoading
import com.cytavel.platform.balance.view.MonthHeadView
import com.cytavel.platform.balance.view.NoDataFooterView
import com.cytavel.platform.balance.vm.WithdrawDetailListVM
import com.cytavel.router.HelloRouter
import com.cytavel.ui.widget.HMUIStateView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

/**
 * @desc 提现详情列表tab页
 */
class WithdrawDetailListFragment : Fragment() {

    /**
     * View references are looked up again in initView on each onViewCreated, because the root view
     * below is cached and can be attached again.
     */
    private var refreshView: SmartRefreshLayout? = null
    private var contentRv: RecyclerView? = null
    private var pinnedHeadView: MonthHeadView? = null
    private var stateView: HMUIStateView? = null
    private var rootViewBg: View? = null

    private var detailListAdapter: WithdrawDetailListAdapter? = null

    /**
     * lazy fetches the fragment-scoped ViewModel on first use; the same instance outlives view
     * recreation, so its LiveData can redeliver the last value to new observers.
     */
    private val withdrawDetailListVM by lazy {
        ViewModelProviders.of(this).get(WithdrawDetailListVM::class.java)
    }

    /**
     * Filter passed to every VM call; null or empty means the all-records tab (see isAllTab), the
     * only tab that reports page enter and leave events.
     */
    private var statusList: List<Int>? = null
    private var tabName: String? = null
    private var fromPage: String? = null
    private var bizLineCode: String? = null
    private var applyType: Int? = null
    /**
     * Set after the page-in event, so that event is sent once per fragment instance and the leave
     * event in onDestroy is sent only when an enter event was sent.
     */
    private var hasTrackPageIn = false

    /**
     * Date range from the picker; both stay null until the user picks one, and hasSelectDate needs
     * both to be non-empty.
     */
    private var selectStartDate: String? = null
    private var selectEndDate: String? = null

    private var loadingDialog: BalanceLoading? = null

    /**
     * The first load needs both flags true, so initData runs from whichever of onResume or
     * setUserVisibleHint comes second, and hasInitData stops it from running again.
     */
    private var isVisibleToUser = false
    private var firstResumeToUser = false
    private var hasInitData = false

    //列表第二项记录的创建日期，用于页面埋点
    private var lastRecordDate: String? = null

    /**
     * Returned by onCreateView instead of inflating again, so a recreated view keeps its existing
     * widgets.
     */
    private var rootView: View? = null

    /**
     * 已处理过的列表数据，视图重建时不重复处理
     */
    private var handledItemData: Any? = null

    companion object {
        const val KEY_STATUS = "status"
        const val KEY_TAB_NAME = "tabName"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        statusList = arguments?.getIntegerArrayList(KEY_STATUS)
        tabName = arguments?.getString(KEY_TAB_NAME)
        fromPage = arguments?.getString("fromPage", "")
        bizLineCode = arguments?.getString("bizLineCode", null)
        // Bundle.getInt gives 0 when the key is absent, so applyType is null only when there are
        // no arguments at all.
        applyType = arguments?.getInt("applyType")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.pb_fragment_withdraw_detail_list, container, false)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initListener()
        initObserver()
    }

    private fun initView(rootView: View) {
        refreshView = rootView.findViewById(R.id.refreshView)
        contentRv = rootView.findViewById(R.id.content_rv)
        pinnedHeadView = rootView.findViewById(R.id.pinned_head_view)
        stateView = rootView.findViewById(R.id.state_view)
        rootViewBg = rootView.findViewById(R.id.root_view)
        // With no context, initView stops here and leaves the loading dialog, layout manager and
        // adapter unset.
        context ?: return
        loadingDialog = BalanceLoading(context!!)

        // Pull-to-refresh is off; only loading more at the bottom of the list is used.
        refreshView?.setEnableRefresh(false)
        refreshView?.setRefreshFooter(ClassicsFooter(context))
        val manager = LinearLayoutManager(context)
        contentRv?.layoutManager = manager
        // The existing adapter is reused across view recreation so the loaded rows survive; a new
        // one starts with no data.
        detailListAdapter = detailListAdapter ?: WithdrawDetailListAdapter(null, fromPage, tabName)
        contentRv?.adapter = detailListAdapter
    }

    override fun onResume() {
        super.onResume()
        firstResumeToUser = true
        if (isVisibleToUser && !hasInitData) {
            initData()
            hasInitData = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isAllTab() && hasTrackPageIn) {
            WithdrawListInfoUbtTrack.pageEvent(false, fromPage, lastRecordDate)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        // Covers the case where the tab becomes visible after it has already been resumed.
        if (firstResumeToUser && isVisibleToUser && !hasInitData) {
            initData()
            hasInitData = true
        }
    }

    private fun initData() {
        withdrawDetailListVM.getWithdrawRecords(bizLineCode, applyType, statusList, selectStartDate, selectEndDate)
    }

    private fun initListener() {
        refreshView?.setOnLoadMoreListener {
            // The last loaded item is the paging anchor; when the list is empty no request is
            // made.
            detailListAdapter?.data?.lastOrNull()?.run {
                withdrawDetailListVM.loadMore(bizLineCode, applyType, statusList, this, selectStartDate, selectEndDate)
            }
        }
        // On scroll the header is refreshed with the month section of the first visible position.
        pinnedHeadView?.bindRV(contentRv!!, object : MonthHeadView.PinnedAdapter {
            override fun updateData(firstVisiblePosition: Int) {
                updatePinnedData(firstVisiblePosition)
            }
        })
        pinnedHeadView?.setMonthClickListener(object : MonthHeadView.MonthClickListener {
            override fun onClick(monthTime: String?, income: String?, expend: String?) {
                onMonthClick(monthTime)
                WithdrawListInfoUbtTrack.monthExposeOrClick(
                        false,
                        fromPage,
                        tabName,
                        monthTime,
                        getStartDate()
                )
            }
        })
        stateView?.setOnFillBtnClickListener(object : HMUIStateView.OnFillBtnClickListener {
            override fun onClick() {
                // With a date range selected and an empty result, the button reopens the picker at
                // the selected start; in any other state, such as an error or an empty list with
                // no range, it reloads with the current filters and range.
                if (hasSelectDate() && withdrawDetailListVM.apiState.value == ApiState.State.EMPTY) {
                    onMonthClick(selectStartDate)
                } else {
                    initData()
                }
            }

        })

        detailListAdapter?.run {
            setOnItemClickListener { _, _, position ->
                val itemData = getItem(position)?.withdrawRecord
                val activity = this@WithdrawDetailListFragment.context
                if (itemData != null && activity != null) {
                    // Each query parameter is added only when non-empty; fromPage here is a fixed
                    // value, not this fragment's own fromPage.
                    val builder = HelloRouter.buildByPath(activity, "/withdraw_detail_info/v2").uri.buildUpon()
                    builder.appendQueryParameter("fromPage", "platform_withDraw_list")
                    if (itemData.guid.isNullOrEmpty().not()) {
                        builder.appendQueryParameter("guid", itemData.guid)
                    }
                    if (itemData.applyNo.isNullOrEmpty().not()) {
                        builder.appendQueryParameter("applyNo", itemData.applyNo)
                    }
                    if (itemData.createDate.isNullOrEmpty().not()) {
                        builder.appendQueryParameter("createDate", itemData.createDate)
                    }
                    // Building or opening the URL may throw; the exception is only printed, and
                    // the click event below is still reported.
                    try {
                        val url = builder.build().toString()
                        HelloRouter.openUrl(activity, url)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    WithdrawListInfoUbtTrack.recordExposeOrClick(false, fromPage, tabName, itemData)
                }
            }
            // Same picker-and-report flow for month headers drawn inside the list rows.
            monthClickListener = object : MonthHeadView.MonthClickListener {
                override fun onClick(monthTime: String?, income: String?, expend: String?) {
                    onMonthClick(monthTime)
                    WithdrawListInfoUbtTrack.monthExposeOrClick(
                            false,
                            fromPage,
                            tabName,
                            monthTime,
                            getStartDate()
                    )
                }
            }
        }
    }

    private fun initObserver() {
        // Observing with viewLifecycleOwner ties observers to the view; when the view is created
        // again the LiveData sends its current value to the new observers.
        withdrawDetailListVM.apiState.observe(viewLifecycleOwner) {
            when (it) {
                ApiState.State.SHOW_LOADING -> loadingDialog?.showLoading()
                ApiState.State.HIDE_LOADING -> loadingDialog?.closeLoading()
                ApiState.State.EMPTY -> showEmptyView(it.msg)
                ApiState.State.SUCCESS -> showNormalView()
                else -> showErrorView(it.code ?: -1)
            }
        }
        withdrawDetailListVM.itemLiveData.observe(viewLifecycleOwner) {
            // Identity check against the last handled object, so a value sent again after view
            // recreation neither appends a page twice nor resets the list.
            if (it === handledItemData) {
                return@observe
            }
            handledItemData = it
            val itemList = it.itemList
            if (it.isLoadMore) {
                if (itemList.isNullOrEmpty().not()) {
                    detailListAdapter?.addData(itemList!!)
                }
                // Statuses 1 and 2 only stop the footer spinner; 4 also shows the error view with
                // code 103; 3 closes paging through loadEnd; any other value leaves the footer as
                // it is.
                when (it.loadMoreStatus) {
                    2, 1 -> refreshView?.finishLoadMore()
                    4 -> {
                        refreshView?.finishLoadMore()
                        showErrorView(103)
                    }
                    3 -> loadEnd()
                    else -> {
                    }
                }
            } else {
                // A first page, or a new date range, replaces the data: the adapter gets the
                // current start date, the list scrolls to the top and the header shows position
                // 0's month.
                detailListAdapter?.startDate = getStartDate()
                if (itemList.isNullOrEmpty().not()) {
                    contentRv?.scrollToPosition(0)
                    updatePinnedData(0)
                    detailListAdapter?.setNewData(itemList)
                    // The record at index 1 gives the date sent with page events; with a single
                    // item the date keeps its previous value.
                    if (itemList!!.size > 1) {
                        lastRecordDate = itemList[1].withdrawRecord?.createDate
                    }
                    if (hasTrackPageIn.not() && isAllTab()) {
                        WithdrawListInfoUbtTrack.pageEvent(true, fromPage, lastRecordDate)
                        hasTrackPageIn = true
                    }
                }
                // firstLoadEnd on a first page closes paging at once, so no load-more request
                // follows.
                if (it.firstLoadEnd) {
                    loadEnd()
                }
            }
        }
    }


    /**
     * Hides the list and header and turns off load-more; code 103 gives the token-error text with
     * empty button text, and any other code gives the network subtitle and a retry button handled
     * by the fill-button listener.
     */
    private fun showErrorView(errorCode: Int) {
        rootViewBg?.run {
            setBackgroundResource(R.color.pb_color_w)
        }
        stateView?.visibility = View.VISIBLE
        refreshView?.visibility = View.GONE
        refreshView?.setEnableLoadMore(false)
        pinnedHeadView?.visibility = View.GONE
        stateView?.setTitleText(getString(R.string.pb_common_net_error_title))
        val fragmentContext = context
        if (fragmentContext != null) {
            stateView?.loadUrl(fragmentContext, "https://resource.example/balance_common_error.webp")
        }
        stateView?.run {
            when {
                errorCode == 103 -> {
                    setDescText(getString(R.string.pb_token_error))
                    setFillBtnText("")
                }
                else -> {
                    setDescText(getString(R.string.pb_common_net_error_subtitle))
                    setFillBtnText(getString(R.string.pb_common_click_refresh))
                }
            }
        }
    }

    private fun showEmptyView(emptyText: String?) {
        rootViewBg?.run {
            setBackgroundResource(R.color.pb_color_w)
        }
        stateView?.visibility = View.VISIBLE
        refreshView?.visibility = View.GONE
        refreshView?.setEnableLoadMore(false)
        pinnedHeadView?.visibility = View.GONE
        stateView?.run {
            // Falls back to the default title when the message is null or empty.
            setTitleText(if (emptyText.isNullOrEmpty()) getString(R.string.pb_common_detail_list_empty_title) else emptyText)
            when {
                //筛选日期之后的空状态
                hasSelectDate() -> {
                    // This button leads to the fill-button listener, which reopens the picker at
                    // the selected start date.
                    setFillBtnText(getString(R.string.pb_common_click_to_date_picker))
                    setDescText(getString(R.string.pb_common_detail_list_empty_subtitle))
                }
                else -> {
                    setFillBtnText("")
                    setDescText("")
                }
            }
        }
        val fragmentContext = context
        if (fragmentContext != null) {
            stateView?.loadUrl(fragmentContext, "https://resource.example/balance_common_empty.png")
        }
    }

    /**
     * Shows the list and header again, turns load-more back on and removes any no-more footer left
     * by loadEnd.
     */
    private fun showNormalView() {
        rootViewBg?.run {
            setBackgroundResource(R.color.pb_color_f6f6f6)
        }
        pinnedHeadView?.visibility = View.VISIBLE
        stateView?.visibility = View.GONE
        refreshView?.run {
            visibility = View.VISIBLE
            setEnableLoadMore(true)
        }
        detailListAdapter?.removeAllFooterView()
    }

    /**
     * Removing footers first means this method never stacks more than one NoDataFooterView;
     * finishLoadMore stops a spinner that may still be running.
     */
    private fun loadEnd() {
        refreshView?.setEnableLoadMore(false)
        detailListAdapter?.removeAllFooterView()
        val fragmentContext = context
        if (fragmentContext != null) {
            detailListAdapter?.addFooterView(NoDataFooterView(fragmentContext))
        }
        refreshView?.finishLoadMore()
    }

    private fun updatePinnedData(firstVisiblePosition: Int) {
        // sectionMap is keyed by adapter position; a position with no entry gives a null month
        // text.
        val sectionItem = withdrawDetailListVM.sectionMap[firstVisiblePosition]
        pinnedHeadView?.setMonthText(sectionItem?.monthTime)
    }

    private fun onMonthClick(selectDate: String?) {
        val startDate = getStartDate()
        val datePickerDSL = withdrawDetailListVM.currentRecordData?.datePickerDSL
        // The picker needs both the start date and the picker config from the latest record data;
        // without either, the click is ignored.
        if (startDate.isNullOrEmpty() || datePickerDSL.isNullOrEmpty()) {
            return
        }
        context?.let {
            DatePickerHelper.showTimePicker(
                    it,
                    datePickerDSL,
                    startDate,
                    selectDate
            ) { newStartDate, newEndDate ->
                if (checkPageClose()) return@showTimePicker
                // The range is stored before loading, so later retries, load-more calls and
                // hasSelectDate all use it.
                selectStartDate = newStartDate
                selectEndDate = newEndDate
                withdrawDetailListVM.getWithdrawRecords(bizLineCode, applyType, statusList, newStartDate, newEndDate)
            }
        }
    }

    private fun hasSelectDate(): Boolean {
        return selectStartDate.isNullOrEmpty().not() && selectEndDate.isNullOrEmpty().not()
    }

    private fun checkPageClose(): Boolean {
        //页面关闭就不处理结果
        val activity = activity
        // A null, finishing or destroyed activity all count as a closed page.
        return when {
            activity == null -> {
                true
            }
            activity.isFinishing -> {
                true
            }
            activity.isDestroyed -> {
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * True when no status filter was passed, for example a null argument list or an empty one.
     */
    private fun isAllTab() = statusList.isNullOrEmpty()

    /**
     * Null until the VM holds record data; a null start date makes onMonthClick return early.
     */
    private fun getStartDate() = withdrawDetailListVM.currentRecordData?.startDate
}
