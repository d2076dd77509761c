/*
 * Fetches one bill's details by trade number and finish time and publishes them as a key/value
 * map. Loading, success and error states go out through apiState.
 */
package com.cytavel.platform.balance.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cytavel.platform.balance.model.api.BillDetailInfoAction
import com.cytavel.platform.balance.net.ApiState
import com.cytavel.platform.balance.net.PlatformBalanceRepo
import kotlinx.coroutines.launch

/**
 * description ：账单详情
 */
class BillDetailInfoVM : ViewModel() {

    val detailInfoData = MutableLiveData<Map<String, Any?>?>()

    val apiState: MutableLiveData<ApiState.State> = MutableLiveData()

    fun getBillDetailInfo(finishTime: String?, fundTradeNo: String?) {
        apiState.value = ApiState.showLoading()
        viewModelScope.launch {
            val response = PlatformBalanceRepo.getBillDetailInfo(
                BillDetailInfoAction().apply {
                    this.fundTradeNo = fundTradeNo
                    this.finishTime = finishTime
                })
            apiState.value = ApiState.hideLoading()
            if (response.isSuccess) {
                apiState.value = ApiState.success()
                // The safe cast yields null when data is not a Map, and the key and value types
                // are not checked at runtime.
                detailInfoData.value = response.data as? Map<String, Any?>
            } else {
                // Clearing the map on failure stops observers from still showing an earlier bill.
                detailInfoData.value = null
                apiState.value = ApiState.error(response.code, response.msg ?: "")
            }
        }
    }
}
