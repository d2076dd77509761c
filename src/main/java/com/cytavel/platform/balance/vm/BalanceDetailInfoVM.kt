/*
 * Fetches one balance detail record identified by guid, applyNo, createDate and direction.
 * Progress is reported on apiState (loading, hide-loading, then success or error), and the
 * resulting map goes to detailInfoData, or null on failure.
 */
package com.cytavel.platform.balance.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cytavel.platform.balance.model.api.BalanceDetailInfoAction
import com.cytavel.platform.balance.net.ApiState
import com.cytavel.platform.balance.net.PlatformBalanceRepo

import kotlinx.coroutines.launch

class BalanceDetailInfoVM : ViewModel() {

    val detailInfoData = MutableLiveData<MutableMap<String, Any>?>()

    val apiState = MutableLiveData<ApiState.State>()

    /**
     * 查询余额详情信息
     */
    fun getBalanceDetailInfo(
        bizLineCode: String?,
        guid: String?,
        applyNo: String?,
        createDate: String?,
        direction: Int?
    ) {
        apiState.value = ApiState.showLoading()
        // Runs in viewModelScope, so the request is cancelled if the view model is cleared before
        // it completes.
        viewModelScope.launch {
            val action =
                BalanceDetailInfoAction().apply {
                    this.guid = guid
                    this.applyNo = applyNo
                    this.createDate = createDate
                    this.direction = direction
                    // bizLineCode only chooses the action name and is not copied into the request:
                    // null or "" selects account.balance.detail, and any other value selects
                    // account.single.balance.detail.
                    this.action =
                        if (bizLineCode.isNullOrEmpty()) {
                            "account.balance.detail"
                        } else {
                            "account.single.balance.detail"
                        }
                }
            val response = PlatformBalanceRepo.getBalanceDetailInfo(action)
            apiState.value = ApiState.hideLoading()
            if (!response.isSuccess) {
                // Observers of detailInfoData get null before apiState reports the error.
                detailInfoData.value = null
                apiState.value = ApiState.error(response.code, response.msg.orEmpty())
                return@launch
            }
            apiState.value = ApiState.success()
            detailInfoData.value = response.data
        }
    }
}
