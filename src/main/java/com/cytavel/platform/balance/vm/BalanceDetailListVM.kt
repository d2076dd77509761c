/*
 * Loads a user's balance records page by page and turns them into one flat list of month header
 * items and record items for display. getBalanceRecords fetches page 1, resets the list state on a
 * non-empty result and publishes progress through apiState and items through itemLiveData.
 * loadMore asks for the next page, using the last shown record as a cursor, then folds the reply
 * into currentRecordData. transform2ItemList builds the items and records in sectionMap which
 * header owns each flat position. loadMore only yields items after getBalanceRecords has stored
 * data; before that, loadMoreMergeData returns null.
 */
package com.cytavel.platform.balance.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cytavel.platform.balance.model.api.BalanceRecordsAction
import com.cytavel.platform.balance.model.item.BalanceDetailListItem
import com.cytavel.platform.balance.model.item.BalanceHeadData
import com.cytavel.platform.balance.model.response.BalanceRecord
import com.cytavel.platform.balance.model.response.BalanceRecordData
import com.cytavel.platform.balance.model.response.BalanceRecordsByMonth
import com.cytavel.platform.balance.net.ApiState
import com.cytavel.platform.balance.net.PlatformBalanceRepo
import kotlinx.coroutines.launch

class BalanceDetailListVM(application: Application) : AndroidViewModel(application) {

    /**
     * Month data built up across pages; loadMore appends months and records to this object in
     * place.
     */
    var currentRecordData: BalanceRecordData? = null

    val itemLiveData = MutableLiveData<ItemData>()
    val apiState = MutableLiveData<ApiState.State>()

    /**
     * Next flat list position, counting every header and record item emitted since the last
     * non-empty first-page load.
     */
    private var currentIndex = 0
    /**
     * Maps each flat position to the header item of its month, and a header maps to itself. For
     * example, month A with two records fills positions 0, 1 and 2 with A, so month B's header
     * lands at position 3.
     */
    var sectionMap = LinkedHashMap<Int, BalanceDetailListItem>()

    /**
     * 明细列表获取每页请求的数据量
     */
    companion object {
        private const val PAGE_SIZE = 60
    }

    /**
     * 明细列表的当前页数
     */
    private var currentPageIndex = 1

    /**
     * ItemLiveData存储对象
     */
    class ItemData {

        /**
         * Values for loadMoreStatus, set only on load-more results.
         */
        companion object {
            const val LOAD_MORE_FAILED = 2
            const val LOAD_MORE_NO_DATA = 3
            const val LOAD_MORE_SUCCESS = 1
            const val LOAD_MORE_TOKEN_ERROR = 4
        }

        var isLoadMore = false
        var loadMoreStatus: Int? = null
        var itemList: List<BalanceDetailListItem>? = null
        /**
         * True only when the first page reports hasMore == false; a null hasMore leaves it false.
         */
        var firstLoadEnd = false
    }

    fun getBalanceRecords(
            bizLineCode: String?,
            moneyType: Int?,
            type: Int?,
            startDate: String?,
            endDate: String?) {
        apiState.value = ApiState.showLoading()
        // Only the page number is reset here; currentIndex and sectionMap are cleared later, and
        // only when the result has months.
        currentPageIndex = 1
        viewModelScope.launch {
            val request = BalanceRecordsAction().apply {
                pageIndex = currentPageIndex
                pageSize = PAGE_SIZE
                this.startDate = startDate
                this.endDate = endDate
                // direction is sent only for a positive type; null or 0 leaves the request
                // default.
                if (type != null && type > 0) {
                    direction = type
                }
                if (bizLineCode.isNullOrEmpty()) {
                    action = "account.balance.records"
                } else {
                    action = "account.sub.balance.records"
                    this.bizLineCode = bizLineCode
                    this.moneyType = moneyType
                }
            }
            val response = PlatformBalanceRepo.getBalanceRecords(request)

            apiState.value = ApiState.hideLoading()
            if (response.isSuccess) {
                val balanceRecordData = response.data
                // Drops months with no monthTime or no records, so no header is built without rows
                // beneath it.
                balanceRecordData?.balanceRecordsByMonth = balanceRecordData?.balanceRecordsByMonth
                        ?.filter {
                            !it.monthTime.isNullOrEmpty()&&!it.balanceRecords.isNullOrEmpty()
                        }
                if (balanceRecordData?.balanceRecordsByMonth.isNullOrEmpty()) {
                    var msg = ""
                    balanceRecordData?.balanceDetailBlankMsg?.let {
                        msg = it
                    }
                    // When the server gives no blank message, an empty string is passed.
                    apiState.value = ApiState.empty(response.code, msg)
                } else {
                    currentRecordData = balanceRecordData
                    currentIndex = 0
                    sectionMap.clear()
                    apiState.value = ApiState.success()
                    val itemData = ItemData().apply {
                        // The non-null assertions hold because this branch runs only when the
                        // filtered month list is non-empty.
                        itemList = transform2ItemList(null, balanceRecordData!!.balanceRecordsByMonth!!)
                        firstLoadEnd = balanceRecordData.hasMore == false
                    }
                    itemLiveData.value = itemData
                }
            } else {
                val msg: String = response.msg ?: ""
                apiState.value = ApiState.error(response.code, msg)
            }

        }
    }

    fun loadMore(
            bizLineCode: String?,
            moneyType: Int?,
            type: Int?,
            lastItem: BalanceDetailListItem, startDate: String?, endDate: String?) {
        // The page is raised before the request, and each path that adds nothing rolls it back, so
        // the next call asks for the same page again.
        ++currentPageIndex
        viewModelScope.launch {
            val request = BalanceRecordsAction().apply {
                pageIndex = currentPageIndex
                pageSize = PAGE_SIZE
                if (type != null && type > 0) {
                    direction = type
                }
                // The cursor is taken from the last shown item; both fields are null if that item
                // holds no record.
                lastGuid = lastItem.balanceRecord?.guid
                lastCreateDate = lastItem.balanceRecord?.createDate

                this.startDate = startDate
                this.endDate = endDate
                if (bizLineCode.isNullOrEmpty()) {
                    action = "account.balance.records"
                } else {
                    action = "account.sub.balance.records"
                    this.bizLineCode = bizLineCode
                    this.moneyType = moneyType
                }
            }

            val response = PlatformBalanceRepo.getBalanceRecords(request)

            if (response.isSuccess) {
                val balanceRecordData = response.data
                balanceRecordData?.balanceRecordsByMonth = balanceRecordData?.balanceRecordsByMonth
                        ?.filter {
                            !it.monthTime.isNullOrEmpty()&&!it.balanceRecords.isNullOrEmpty()
                        }
                // Merging runs before the hasMore check, so the records on the final page are
                // still appended and shown.
                val newList = loadMoreMergeData(currentRecordData, balanceRecordData)
                val loadMoreStatus: Int
                if (balanceRecordData?.hasMore == false) {
                    loadMoreStatus = ItemData.LOAD_MORE_NO_DATA
                    // No further pages: the page is rolled back, so a later loadMore sends this
                    // page number again.
                    --currentPageIndex
                    itemLiveData.value = ItemData().apply {
                        isLoadMore = true
                        itemList = newList
                        this.loadMoreStatus = loadMoreStatus
                    }
                } else {
                    loadMoreStatus = ItemData.LOAD_MORE_SUCCESS
                    // A success that contains no months leaves newList null and keeps the page
                    // number unchanged.
                    if (balanceRecordData?.balanceRecordsByMonth.isNullOrEmpty()) {
                        --currentPageIndex
                    }
                    itemLiveData.value = ItemData().apply {
                        isLoadMore = true
                        itemList = newList
                        this.loadMoreStatus = loadMoreStatus
                    }
                }
            } else {
                --currentPageIndex
                itemLiveData.value =
                        ItemData().apply {
                            isLoadMore = true
                            // Response code 103 is reported as a token error, and any other
                            // failure as a plain failure.
                            loadMoreStatus = if (response.code==103) ItemData.LOAD_MORE_TOKEN_ERROR else ItemData.LOAD_MORE_FAILED
                        }
            }
        }
    }


    /**
     * 加载更多数据合并，合并上一页最后条数据与新获取的数据
     * 根据具体情况去更新List, sectionMap和currentIndex
     * 返回最新获取的数据在List<BalanceDetailListItem>的部分
     */
    private fun loadMoreMergeData(currentData: BalanceRecordData?, moreData: BalanceRecordData?): List<BalanceDetailListItem>? {
        // The merge works in place. If the new page starts with the same month as the stored
        // data's last month, those records are appended to that month and the rest of the months
        // are added after it. For example, if the stored data ends with M holding 3 records and
        // the new page has M with 2 and N with 1, M ends up with 5 records. The returned items are
        // then 2 records under the existing M header, followed by an N header and 1 record.
        val currentDataList = currentData?.balanceRecordsByMonth
        val newMonthsData = moreData?.balanceRecordsByMonth
        // Returns null when there is no stored data or nothing new.
        if (currentDataList.isNullOrEmpty() || newMonthsData.isNullOrEmpty()) {
            return null
        }
        val oldLatestData = currentDataList.last()
        val newLatestData = newMonthsData[0]
        // 分页获取的数据与当前月份数据是同一月
        return if (oldLatestData.monthTime == newLatestData.monthTime) {
            val temp: MutableList<BalanceRecord> = ArrayList<BalanceRecord>()
            oldLatestData.balanceRecords?.let {
                temp.addAll(it)
            }
            newLatestData.balanceRecords?.let { temp.addAll(it) }
            oldLatestData.balanceRecords = temp
            if (newMonthsData.size > 1) {
                val addMonthsData = newMonthsData.subList(1, newMonthsData.size)
                currentData?.balanceRecordsByMonth = mergeMonthRecords(currentDataList, addMonthsData)
            }
            // The value for the highest position is the last month's header, because keys are
            // inserted in rising order after each clear.
            transform2ItemList(sectionMap.values.lastOrNull(), newMonthsData)
        } else {
            currentData?.balanceRecordsByMonth = mergeMonthRecords(currentDataList, newMonthsData)
            transform2ItemList(null, newMonthsData)
        }
    }

    /**
     * Builds a new list holding both inputs in order, treating null as empty.
     */
    private fun mergeMonthRecords(
            currentRecords: List<BalanceRecordsByMonth>?,
            addRecords: List<BalanceRecordsByMonth>?
    ): List<BalanceRecordsByMonth> {
        val mergeList = ArrayList<BalanceRecordsByMonth>()
        currentRecords?.let {
            mergeList.addAll(it)
        }
        addRecords?.let {
            mergeList.addAll(it)
        }
        return mergeList
    }

    /**
     * 将获取的明细记录数据转换成item集合
     * lastSameHeadItem是上一次获取列表的最后一个月份的head item, 不为空时第一个月复用此head item, 不再生成新的head,
     * 如果lastSameHeadItem为空, 就为数据的第一个月生成新的head item
     */
    private fun transform2ItemList(lastSameHeadItem: BalanceDetailListItem?, monthRecords: List<BalanceRecordsByMonth>): List<BalanceDetailListItem> {
        val temp: MutableList<BalanceDetailListItem> = ArrayList<BalanceDetailListItem>()
        //遍历处理每月数据
        for (i in monthRecords.indices) {
            val monthRecord = monthRecords[i]
            val headItem: BalanceDetailListItem
            //如果是第一月的数据，则复用当前最后一条的headItem
            if (lastSameHeadItem != null && i == 0) {
                headItem = lastSameHeadItem
            } else {
                //创建新的headItem
                headItem = BalanceDetailListItem()
                val headData =
                        BalanceHeadData()
                headData.monthTime = monthRecord.monthTime
                headData.totalInAmount = monthRecord.totalInAmount
                headData.totalOutAmount = monthRecord.totalOutAmount
                headItem.headData = headData
                sectionMap[currentIndex] = headItem
                ++currentIndex
                temp.add(headItem)
            }
            monthRecord.balanceRecords?.run {
                this.forEachIndexed { index, data ->
                    val dataItem = BalanceDetailListItem()
                    dataItem.setBalanceRecord(data)
                    //标记每组的第一条记录
                    dataItem.isFirstInSection = (lastSameHeadItem == null && index == 0) || (i > 0 && index ==
                            0)
                    // Each record position points back to its month's header.
                    sectionMap[currentIndex] = headItem
                    ++currentIndex
                    temp.add(dataItem)
                }
            }
        }
        return temp
    }

}
