/*
 * Loads the list of banks grouped under keys from PlatformBalanceRepo, turns it into one flat list
 * of header and bank rows for display, and filters that list by bank name. getBankTypeList must
 * succeed first, because it stores the grouped result in groupBankList, which searchBankTypeList
 * reads. Both publish through toItemList, which also rebuilds headIndexMap so each group key
 * points at its header row. Loading, empty, success and error states go out through apiState.
 */
package com.cytavel.platform.balance.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cytavel.platform.balance.model.api.BankTypeListAction
import com.cytavel.platform.balance.model.item.BankTypeItem
import com.cytavel.platform.balance.model.response.BankCardData
import com.cytavel.platform.balance.model.response.GroupedBankInfo
import com.cytavel.platform.balance.net.ApiState
import com.cytavel.platform.balance.net.PlatformBalanceRepo
import kotlinx.coroutines.launch

/**
 * description ：银行卡选择
 */
class BankTypeSelectVM(application: Application) : AndroidViewModel(application) {
    val itemLiveData: MutableLiveData<List<BankTypeItem>> = MutableLiveData()

    /**
     * Maps each group key to the position of its header row in the list last sent to itemLiveData,
     * and is cleared and refilled on every toItemList call.
     */
    var headIndexMap: MutableMap<String, Int> = mutableMapOf()

    val apiState: MutableLiveData<ApiState.State> = MutableLiveData()

    /**
     * Holds the full unfiltered result of the last load that returned data; while it is null, a
     * search publishes an empty list.
     */
    var groupBankList: List<GroupedBankInfo>? = null

    fun getBankTypeList() {
        apiState.value = ApiState.showLoading()
        viewModelScope.launch {
            val response =
                PlatformBalanceRepo.getBankTypeList(BankTypeListAction())
            apiState.value = ApiState.hideLoading()
            if (response.isSuccess) {
                val groupedBankInfoList =
                    (response.data as BankCardData?)?.groupedBankInfoList
                // A data value that is null or not BankCardData, or an empty group list, ends
                // here, and itemLiveData keeps whatever it showed before.
                if (groupedBankInfoList.isNullOrEmpty()) {
                    apiState.value = ApiState.empty(response.code, "没找到数据~")
                } else {
                    apiState.value = ApiState.success()
                    groupBankList = groupedBankInfoList
                    groupBankList?.let {
                        itemLiveData.value = toItemList(it)
                    }
                }
            } else {
                apiState.value = ApiState.error(response.code, response.msg ?: "")
            }
        }
    }


    fun searchBankTypeList(searchStr: String) {
        // An empty query restores the full list instead of filtering.
        if (searchStr.isEmpty()) {
            groupBankList?.let {
                itemLiveData.value = toItemList(it)
            }
            return
        }
        val resultList = arrayListOf<GroupedBankInfo>()
        groupBankList.orEmpty().forEach { gr ->
            gr.bankDetails?.filter {
                it.bankName?.contains(searchStr) == true
            }.let {
                if (it.isNullOrEmpty().not()) {
                    val info = GroupedBankInfo()
                    info.keyValue = gr.keyValue
                    info.bankDetails = it
                    resultList.add(info)
                }
            }
        }
        itemLiveData.value = toItemList(resultList)
    }


    private fun toItemList(groupBankList: List<GroupedBankInfo>): MutableList<BankTypeItem> {
        headIndexMap.clear()
        val beans = mutableListOf<BankTypeItem>()
        // Each header or bank row adds one to index, so it always equals the position of the next
        // row. For example, key A with two banks, then key B, gives A at 0, its banks at 1 and 2,
        // and B at 3.
        var index = 0
        groupBankList.forEach { groupedBankInfo ->
            groupedBankInfo.keyValue?.let {
                // A null or empty key adds no header row, but the group's banks are still listed.
                if (it.isNotEmpty()) {
                    beans.add(BankTypeItem().apply { keyValue = it })
                    headIndexMap[it] = index
                    index++
                }
            }
            groupedBankInfo.bankDetails?.forEach { bankDetail ->
                beans.add(BankTypeItem().apply {
                    this.bankDetail = bankDetail
                })
                index++
            }
        }
        return beans
    }
}
