/*
 * Loads a user's withdrawal records, grouped by month, and flattens them into header rows and
 * record rows for a paged list. getWithdrawRecords asks for page 1 and drops months that have no
 * label or no records. It keeps the response as currentRecordData, resets currentIndex and
 * sectionMap, and posts the whole list. loadMore asks for the next page, keyed by the last item's
 * record, and merges it into currentRecordData. It then posts only the new rows, reusing the last
 * header when the page continues the same month. apiState carries loading, empty, error and
 * success states. loadMore's merge returns no rows until a full load has stored currentRecordData.
 */
package com.cytavel.platform.balance.vm

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.cytavel.platform.balance.model.api.WithdrawRecordsAction
import com.cytavel.platform.balance.model.item.WithdrawDetailListItem
import com.cytavel.platform.balance.model.response.WithdrawRecord
import com.cytavel.platform.balance.model.response.WithdrawRecordData
import com.cytavel.platform.balance.model.response.WithdrawRecordsByMonth
import com.cytavel.platform.balance.net.ApiState
import com.cytavel.platform.balance.net.PlatformBalanceRepo

import kotlinx.coroutines.launch

class WithdrawDetailListVM(application: Application) : AndroidViewModel(application) {

    /**
     * One update for the list observer; isLoadMore tells whether itemList replaces the list or
     * holds only rows to append.
     */
    class ItemData {

        companion object {
            /**
             * Values of loadMoreStatus, set only by loadMore; LOAD_MORE_TOKEN_ERROR is chosen for
             * result code 103.
             */
            const val LOAD_MORE_SUCCESS = 1

            const val LOAD_MORE_FAILED = 2

            const val LOAD_MORE_NO_DATA = 3

            const val LOAD_MORE_TOKEN_ERROR = 4
        }

        /**
         * 是否第一次加载结束
         */
        var firstLoadEnd: Boolean = false
        /**
         * Full flattened list on a first load; only the new rows on a load-more, and null when a
         * load-more fails or merges nothing.
         */
        var itemList: List<WithdrawDetailListItem>? = null

        /**
         * Stays null on a first load.
         */
        var loadMoreStatus: Int? = null

        var isLoadMore: Boolean = false
    }

    companion object {
        /**
         * Sent as pageSize on both first and load-more requests.
         */
        private const val PAGE_SIZE = 20
    }

    /**
     * Next position key to write into sectionMap; it keeps counting across pages and goes back to
     * 0 only after a full load that returns data.
     */
    private var currentIndex = 0

    val itemLiveData = MutableLiveData<ItemData>()

    val apiState: MutableLiveData<ApiState.State> = MutableLiveData()

    /**
     * Holds all months loaded so far; loadMoreMergeData changes it in place.
     */
    var currentRecordData: WithdrawRecordData? = null

    // Maps each list position to the section header item it belongs to
    var sectionMap: LinkedHashMap<Int, WithdrawDetailListItem> = LinkedHashMap()
    /**
     * Page number of the latest request; loadMore moves it back by one when the request fails or
     * returns no further data.
     */
    private var currentPageIndex = 1

    fun getWithdrawRecords(
        bizLineCode: String?,
        applyType: Int?,
        statusList: List<Int>?,
        startDate: String?,
        endDate: String?
    ) {
        apiState.value = ApiState.showLoading()
        // A new query always restarts paging at page 1.
        currentPageIndex = 1
        viewModelScope.launch {
            val result = PlatformBalanceRepo.getWithdrawRecords(
                WithdrawRecordsAction().apply {
                    pageIndex = currentPageIndex
                    this.applyStatus = statusList
                    this.startDate = startDate
                    this.endDate = endDate
                    pageSize = Companion.PAGE_SIZE
                    // A null or empty bizLineCode selects the account-level action; otherwise the
                    // sub action is used, which also sends bizLineCode and applyType.
                    if (bizLineCode.isNullOrEmpty()) {
                        action = "account.withdraw.records"
                    } else {
                        action = "account.sub.withdraw.records"
                        this.bizLineCode = bizLineCode
                        this.applyType = applyType
                    }
                }
            )
            // Loading is hidden before any outcome is handled, so it also ends on empty and error
            // results.
            apiState.value = ApiState.hideLoading()
            if (result.isSuccess) {
                val itemData = result.data
                // Months with no monthTime or no records are removed, so a page holding only such
                // months shows the empty state.
                itemData?.let { recordsData ->
                    recordsData.withdrawRecordsByMonth =
                        recordsData.withdrawRecordsByMonth?.filter { !it.monthTime.isNullOrEmpty() && !it.withdrawRecords.isNullOrEmpty() }
                }
                val recordsMonthList = itemData?.withdrawRecordsByMonth

                if (recordsMonthList.isNullOrEmpty()) {
                    apiState.value = ApiState.empty(
                        result.code,
                        itemData?.withdrawDetailBlankMsg.orEmpty()
                    )
                } else {
                    currentRecordData = itemData
                    // Position keys and the header map restart so they line up with the rebuilt
                    // list.
                    currentIndex = 0
                    sectionMap.clear()
                    apiState.value = ApiState.success()
                    itemLiveData.value = ItemData().apply {
                        // The !! cannot fail here, because the same property was just checked to
                        // be non-empty.
                        itemList = transform2ItemList(null, itemData.withdrawRecordsByMonth!!)
                        // True only when hasMore is exactly false; a null hasMore counts as more
                        // pages to come.
                        firstLoadEnd = itemData.hasMore == false
                    }
                }
            } else {
                apiState.value = ApiState.error(
                    result.code,
                    result.msg.orEmpty()
                )
            }
        }
    }

    fun loadMore(
        bizLineCode: String?,
        applyType: Int?,
        statusList: List<Int>?,
        lastItem: WithdrawDetailListItem,
        startDate: String?,
        endDate: String?
    ) {
        // Raised before the request; later branches move it back if this page must be asked for
        // again.
        currentPageIndex += 1
        viewModelScope.launch {
            val result = PlatformBalanceRepo.getWithdrawRecords(
                WithdrawRecordsAction().apply {
                    pageIndex = currentPageIndex
                    pageSize = Companion.PAGE_SIZE
                    this.applyStatus = statusList
                    // If lastItem is a header row, it has no record, so both keys are sent as
                    // null.
                    lastGuid = lastItem.withdrawRecord?.guid
                    lastCreateDate = lastItem.withdrawRecord?.createDate
                    this.startDate = startDate
                    this.endDate = endDate
                    if (bizLineCode.isNullOrEmpty()) {
                        action = "account.withdraw.records"
                    } else {
                        action = "account.sub.withdraw.records"
                        this.bizLineCode = bizLineCode
                        this.applyType = applyType
                    }
                }
            )
            if (result.isSuccess) {
                val newData = result.data
                result.data?.let { recordsData ->
                    recordsData.withdrawRecordsByMonth =
                        recordsData.withdrawRecordsByMonth?.filter { !it.monthTime.isNullOrEmpty() && !it.withdrawRecords.isNullOrEmpty() }
                }
                // The merge runs before the branches below, so currentRecordData holds the new
                // months whatever status is posted.
                val itemList = loadMoreMergeData(currentRecordData, newData)
                when {
                    // Checked first, so a final page that has records still reports
                    // LOAD_MORE_NO_DATA and still delivers its rows.
                    newData?.hasMore == false -> {
                        --currentPageIndex
                        itemLiveData.value = ItemData().apply {
                            isLoadMore = true
                            this.itemList = itemList
                            loadMoreStatus = ItemData.LOAD_MORE_NO_DATA
                        }
                    }

                    // No usable months came back: the status is success with a null itemList, and
                    // the same page is asked for next time.
                    newData?.withdrawRecordsByMonth.isNullOrEmpty() -> {
                        --currentPageIndex
                        itemLiveData.value = ItemData().apply {
                            isLoadMore = true
                            loadMoreStatus = ItemData.LOAD_MORE_SUCCESS
                            this.itemList = itemList
                        }
                    }

                    else -> {
                        itemLiveData.value = ItemData().apply {
                            isLoadMore = true
                            loadMoreStatus = ItemData.LOAD_MORE_SUCCESS
                            this.itemList = itemList
                        }
                    }
                }
            } else {
                --currentPageIndex
                itemLiveData.value = ItemData().apply {
                    isLoadMore = true
                    loadMoreStatus = when (result.code) {
                        // Only code 103 is reported as a token error; every other failure becomes
                        // LOAD_MORE_FAILED.
                        103 -> {
                            ItemData.LOAD_MORE_TOKEN_ERROR
                        }

                        else -> {
                            ItemData.LOAD_MORE_FAILED
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns only the rows to append. Example: the stored last month "M" has 3 records and the
     * new page has "M" with 2 and "N" with 1. "M" now holds 5 records, "N" is appended, and the
     * rows are 2 records under the old header, then a header for "N", then 1 record.
     */
    private fun loadMoreMergeData(
        currentData: WithdrawRecordData?,
        moreData: WithdrawRecordData?
    ): List<WithdrawDetailListItem>? {
        var itemList: List<WithdrawDetailListItem>? = null
        // Copies the new page's hasMore into the stored data.
        currentData?.hasMore = moreData?.hasMore

        val currentRecordsList: List<WithdrawRecordsByMonth>? = currentData?.withdrawRecordsByMonth
        val moreRecordsList: List<WithdrawRecordsByMonth>? = moreData?.withdrawRecordsByMonth

        if (!currentRecordsList.isNullOrEmpty() && !moreRecordsList.isNullOrEmpty()) {
            val currentLastMonthRecord = currentRecordsList.last()
            val moreFirstMonthRecord = moreRecordsList.get(0)

            // The page continues the month already shown, so no second header is made for it.
            if (currentLastMonthRecord.monthTime == moreFirstMonthRecord.monthTime) {
                val resultRecordList = mutableListOf<WithdrawRecord>()
                currentLastMonthRecord.withdrawRecords?.let { resultRecordList.addAll(it) }
                moreFirstMonthRecord.withdrawRecords?.let { resultRecordList.addAll(it) }
                // Changes the month object held by currentRecordData, so the stored data grows
                // even when no other month follows.
                currentLastMonthRecord.withdrawRecords = resultRecordList

                if (moreRecordsList.size > 1) {
                    currentData?.withdrawRecordsByMonth =
                        mergeMonthRecords(currentRecordsList, moreRecordsList.subList(1, moreRecordsList.size))
                }

                // sectionMap keeps insertion order, so its last value is the header of the last
                // row added, which belongs to the continued month.
                itemList = transform2ItemList(sectionMap.values.lastOrNull(), moreRecordsList)
            } else {
                // A new month starts the page, so every month gets its own header.
                currentData?.withdrawRecordsByMonth = mergeMonthRecords(currentRecordsList, moreRecordsList)
                itemList = transform2ItemList(null, moreRecordsList)
            }
        }

        return itemList
    }

    /**
     * Builds a new list with the current months first and the added months after them; either
     * argument may be null.
     */
    private fun mergeMonthRecords(
        currentRecords: List<WithdrawRecordsByMonth>?,
        addRecords: List<WithdrawRecordsByMonth>?
    ): MutableList<WithdrawRecordsByMonth> = mutableListOf<WithdrawRecordsByMonth>().apply {
        currentRecords?.let { addAll(it) }
        addRecords?.let { addAll(it) }
    }

    /**
     * Adds a header row for each month, then a row for each record. Each row is stored in
     * sectionMap under currentIndex, mapped to its header, and currentIndex moves on by one per
     * row. When lastSameHeadItem is given, the first month reuses it and gets no header row.
     */
    private fun transform2ItemList(
        lastSameHeadItem: WithdrawDetailListItem?,
        monthRecords: List<WithdrawRecordsByMonth>
    ): List<WithdrawDetailListItem> {
        val list = mutableListOf<WithdrawDetailListItem>()
        monthRecords.forEachIndexed { index, marginRecordsByMonth ->
            val sectionItem = if (lastSameHeadItem != null && index == 0) {
                lastSameHeadItem
            } else WithdrawDetailListItem().apply {
                monthTime = marginRecordsByMonth.monthTime
                // A header row maps to itself.
                sectionMap[currentIndex] = this
                currentIndex++
                list.add(this)
            }
            marginRecordsByMonth.withdrawRecords?.let { recordsList ->
                recordsList.forEachIndexed { recordIndex, marginRecord ->
                    WithdrawDetailListItem().apply {
                        withdrawRecord = marginRecord
                        // True for the first record of each month, except the first month when it
                        // continues lastSameHeadItem; its records follow rows already shown.
                        firstInSection = lastSameHeadItem == null && recordIndex == 0 || index > 0 && recordIndex == 0
                        // A record row maps to the header of its month.
                        sectionMap[currentIndex] = sectionItem
                        currentIndex++
                        list.add(this)
                    }
                }
            }
        }
        return list
    }
}
