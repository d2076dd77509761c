/*
 * Loads a user's bill records page by page from PlatformBalanceRepo and turns them into a flat
 * list of month header items and record items for display. getBillRecords has to run first: it
 * requests page 1, drops months that lack a month time or records, stores the result and rebuilds
 * the list from scratch. loadMore then asks for the next page, using the last shown record as a
 * cursor. It merges the returned months into currentRecordData and emits only the new items.
 * apiState carries the loading, empty, error and success states for the first page only.
 * sectionMap maps each flat list position to the header item that owns it, so it stays correct
 * only if the UI appends each emitted list in order.
 */
package com.cytavel.platform.balance.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cytavel.platform.balance.model.api.BillRecordsAction
import com.cytavel.platform.balance.model.item.BillDetailListItem
import com.cytavel.platform.balance.model.item.BillHeadData
import com.cytavel.platform.balance.model.response.BillRecord
import com.cytavel.platform.balance.model.response.BillRecordData
import com.cytavel.platform.balance.model.response.BillRecordsByMonth
import com.cytavel.platform.balance.net.ApiState
import com.cytavel.platform.balance.net.PlatformBalanceRepo
import kotlinx.coroutines.launch

class BillDetailListVM(application: Application) : AndroidViewModel(application) {

    /**
     * 账单数据源
     */
    var currentRecordData: BillRecordData? = null

    /**
     * Carries either the whole first-page list (isLoadMore false) or just the items a later page
     * adds, together with its loadMoreStatus.
     */
    val itemLiveData = MutableLiveData<ItemData>()
    val apiState = MutableLiveData<ApiState.State>()

    /**
     * 管理账单列表索引对应的分区头(section) - 有序字典
     */
    var sectionMap = LinkedHashMap<Int, BillDetailListItem>()
    /**
     * Next flat list position to assign; it equals the number of items produced since the last
     * successful first load.
     */
    private var currentIndex = 0

    /**
     * 1-based page number; loadMore steps it back when a page should not count, so a retry
     * requests the same page again.
     */
    private var currentPageIndex = 1

    /**
     * 查询账单列表
     */
    fun getBillRecords(payType: String?, payChannel: String?, startDate: String?, endDate: String?) {
        apiState.value = ApiState.showLoading()
        // Reset before the request so the next loadMore continues from page 2.
        currentPageIndex = 1
        viewModelScope.launch {
            val pageSize = PAGE_SIZE
            val action = BillRecordsAction().apply {
                pageIndex = currentPageIndex
                this.pageSize = pageSize
                this.startDate = startDate
                this.endDate = endDate
                // Blank filters are left unset on the action instead of being sent as empty
                // strings.
                if (payChannel.isNullOrEmpty().not()) {
                    this.payChannel = payChannel
                }
                if (payType.isNullOrEmpty().not()) {
                    this.payType = payType
                }
            }
            val response = PlatformBalanceRepo.getBillRecords(action)
            // Loading is hidden before the result is checked, so every outcome clears it.
            apiState.value = ApiState.hideLoading()
            if (response.isSuccess) {
                val data = response.data
                // If filtering leaves no months, the empty state below is shown even though the
                // request succeeded.
                data?.billRecordsByMonth = data?.billRecordsByMonth?.filter { monthRecord ->
                    monthRecord.monthTime.isNullOrEmpty().not() && monthRecord.billRecords.isNullOrEmpty().not()
                }

                if (data?.billRecordsByMonth.isNullOrEmpty()) {
                    apiState.value = ApiState.empty(response.code, data?.billRecordBlankMsg ?: "")
                } else {
                    // 首次加载完毕，setup data and update view
                    currentRecordData = data
                    // State is reset only here, so an empty or failed refresh keeps sectionMap
                    // aligned with the list already on screen.
                    currentIndex = 0
                    sectionMap.clear()
                    apiState.value = ApiState.success()
                    val itemData = ItemData().apply {
                        // The !! operators rely on the isNullOrEmpty check above having ruled out
                        // null data and months.
                        this.itemList = transform2ItemList(null, data!!.billRecordsByMonth!!)
                        // True only when the server explicitly reports hasMore == false; a null
                        // hasMore counts as more pages remaining.
                        firstLoadEnd = (data.hasMore == false)
                    }
                    itemLiveData.value = itemData
                }
            } else {
                apiState.value = ApiState.error(response.code, response.msg ?: "")
            }
        }
    }

    /**
     * 加载更多，查询账单列表不同分页
     * @param lastItem 列表中最后一个用于下一页请求参数
     */
    fun loadMore(payType:String?, payChannel: String?, lastItem: BillDetailListItem, startDate: String?, endDate: String?) {
        // Incremented before the request; the branches below decrement it again when this page
        // should not advance paging.
        currentPageIndex++
        val pageSize = PAGE_SIZE
        viewModelScope.launch {
            val action = BillRecordsAction().apply {
                pageIndex = currentPageIndex
                this.pageSize = pageSize
                if (payChannel.isNullOrEmpty().not()) {
                    this.payChannel = payChannel
                }
                if (payType.isNullOrEmpty().not()) {
                    this.payType = payType
                }
                // Cursor for the next page, taken from the record the caller passes; a header item
                // has no billRecord, so both values are sent as null.
                lastFundTradeNo = lastItem.billRecord?.fundTradeNo
                lastFinishTime = lastItem.billRecord?.finishTime
                this.startDate = startDate
                this.endDate = endDate
            }
            val response = PlatformBalanceRepo.getBillRecords(action)
            if (response.isSuccess) {
                val data = response.data
                data?.billRecordsByMonth = data?.billRecordsByMonth?.filter { monthRecord ->
                    monthRecord.monthTime.isNullOrEmpty().not() && monthRecord.billRecords.isNullOrEmpty().not()
                }
                // 合并数据，最后一页单独显示加载完毕
                val newList = loadMoreMergeData(currentRecordData, data)
                val itemData = ItemData().apply {
                    this.isLoadMore = true
                    this.itemList = newList
                }
                // For example, with pages 1 and 2 loaded, a page 3 that reports hasMore false sets
                // the index back to 2 and ends with NO_DATA.
                if (data?.hasMore == false) {
                    // 加载完毕，没有更多记录
                    currentPageIndex--
                    itemData.loadMoreStatus = ItemData.LOAD_MORE_NO_DATA
                    itemLiveData.value = itemData
                    return@launch
                } else if (data?.billRecordsByMonth.isNullOrEmpty()) {
                    // 有更多记录，但本页账单数据为空，回退分页页码
                    currentPageIndex--
                }
                itemData.loadMoreStatus = ItemData.LOAD_MORE_SUCCESS
                itemLiveData.value = itemData
            } else {
                // 请求失败，回退分页页码
                currentPageIndex--
                val itemData = ItemData().apply {
                    this.isLoadMore = true
                    // Response code 103 maps to LOAD_MORE_TOKEN_ERROR; any other failure maps to
                    // LOAD_MORE_FAILED.
                    this.loadMoreStatus = if (response.code == 103) ItemData.LOAD_MORE_TOKEN_ERROR else ItemData.LOAD_MORE_FAILED
                }
                itemLiveData.value = itemData
            }
        }
    }

    /**
     * 加载更多，合并账单列表
     */
    private fun loadMoreMergeData(currentData: BillRecordData?, moreData: BillRecordData?): List<BillDetailListItem>? {
        val currentRecords = currentData?.billRecordsByMonth
        val moreRecords = moreData?.billRecordsByMonth

        if (currentRecords.isNullOrEmpty() || moreRecords.isNullOrEmpty()) return null

        val lastMonthRecords = currentRecords.last()
        val firstMonthRecords = moreRecords[0]

        // Example: the current data ends with month A holding 5 records, and the new page holds A
        // with 3 records and B with 2. A's list becomes 8 records, B is appended, and the emitted
        // list is A's 3 records, a header for B, then B's 2 records, which is 6 items.
        if (lastMonthRecords.monthTime == firstMonthRecords.monthTime) {
            // 首个月份记录时间一致，则合并到当前账单，并过滤掉源数据中第一段
            val lastBillRecords = arrayListOf<BillRecord>().apply {
                lastMonthRecords.billRecords?.also { addAll(it) }
                firstMonthRecords.billRecords?.also { addAll(it) }
            }
            // Changes the month object already held in currentRecordData, so a page containing
            // only this month needs no list replacement.
            lastMonthRecords.billRecords = lastBillRecords

            // 更新全局月份记录数据
            if (moreRecords.size > 1) {
                currentData?.billRecordsByMonth = mergeMonthRecords(currentRecords, moreRecords.subList(1, moreRecords.size))
            }

            // 第一个月份沿用最后一个分区头
            val lastItemVo = sectionMap.values.lastOrNull()
            return transform2ItemList(lastItemVo, moreRecords)
        } else {
            // 直接接当前最后一个月记录后面，return 更多记录
            currentData?.billRecordsByMonth = mergeMonthRecords(currentRecords, moreRecords)
            return transform2ItemList(null, moreRecords)
        }
    }

    /**
     * Builds a new mutable list rather than appending in place, because the inputs may be
     * read-only lists such as the result of filter.
     */
    private fun mergeMonthRecords(currentRecords: List<BillRecordsByMonth>?, addRecords: List<BillRecordsByMonth>?): MutableList<BillRecordsByMonth> {
        return mutableListOf<BillRecordsByMonth>().apply {
            currentRecords?.also { addAll(it) }
            addRecords?.also { addAll(it) }
        }
    }

    /**
     * 将结构数据，组装成页面显示的列表对象数据
     */
    private fun transform2ItemList(lastSameHeadItem: BillDetailListItem?, monthRecords:  List<BillRecordsByMonth>): MutableList<BillDetailListItem> {
        val itemList = mutableListOf<BillDetailListItem>()
        for (monthIndex in monthRecords.indices) {
            val billMonth = monthRecords[monthIndex]
            // A continued month reuses the existing header, so no header item is added and no
            // position is consumed for it.
            val itemViewObject = if (lastSameHeadItem != null && monthIndex == 0) {
                lastSameHeadItem
            } else {
                // 头部账单时间-item
                BillDetailListItem().apply {
                    this.headData = BillHeadData().apply {
                        this.monthTime = billMonth.monthTime
                        this.totalInAmount = billMonth.totalInAmount
                        this.totalOutAmount = billMonth.totalOutAmount
                    }
                    // A header's own position maps to the header itself.
                    sectionMap[currentIndex] = this
                    currentIndex++
                    itemList.add(this)
                }
            }
            billMonth.billRecords?.forEachIndexed { recordIndex, billRecord ->
                // 账单记录-item
                val newItem = BillDetailListItem()
                newItem.billRecord = billRecord
                // 标记该分区条目是否是第一条
                newItem.firstInSection = if (lastSameHeadItem == null && recordIndex == 0 || (monthIndex > 0 && recordIndex == 0)) {
                    true
                } else {
                    false
                }
                // Each record position maps to the header of its month, whether that header is new
                // or reused.
                sectionMap[currentIndex] = itemViewObject
                currentIndex++
                itemList.add(newItem)
            }
        }
        return itemList
    }

    /**
     * One emission to the list UI; itemList is null on failure and whenever the merge produced
     * nothing.
     */
    class ItemData {

        companion object {
            const val LOAD_MORE_SUCCESS = 1
            const val LOAD_MORE_FAILED = 2
            const val LOAD_MORE_NO_DATA = 3
            const val LOAD_MORE_TOKEN_ERROR = 4
        }

        var isLoadMore = false
        var itemList: List<BillDetailListItem>? = null
        var firstLoadEnd: Boolean = false
        /**
         * Stays null for first-page emissions; only loadMore sets it.
         */
        var loadMoreStatus: Int? = null
    }

    companion object {
        /**
         * 分页条目数
         */
        private const val PAGE_SIZE = 20
    }
}
