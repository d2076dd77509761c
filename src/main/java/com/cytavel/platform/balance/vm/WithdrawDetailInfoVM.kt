/*
 * Loads one withdrawal record identified by guid, apply number and creation date, and drives the
 * screen through apiState and detailInfoData. apiState moves from showLoading to hideLoading and
 * then to success or error, so an observer sees the loading state close before the outcome.
 */
package com.cytavel.platform.balance.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cytavel.platform.balance.model.api.WithdrawDetailInfoAction
import com.cytavel.platform.balance.net.ApiState
import com.cytavel.platform.balance.net.PlatformBalanceRepo
import kotlinx.coroutines.launch

/**
 *  获取提现详情
 */
class WithdrawDetailInfoVM: ViewModel() {
    // 提现详情信息
    val detailInfoData = MutableLiveData<Map<String,Any>?>()

    val apiState = MutableLiveData<ApiState.State>()

    fun getWithdrawDetailInfo(guid:String?, applyNo:String?, createDate:String?) {
        apiState.value = ApiState.showLoading()
        viewModelScope.launch {
            PlatformBalanceRepo.getWithdrawDetailInfo(
                WithdrawDetailInfoAction().apply {
                    this.guid = guid
                    this.applyNo = applyNo
                    this.createDate = createDate
                }
            ).run {
                apiState.value = ApiState.hideLoading()
                if(isSuccess){
                    apiState.value = ApiState.success()
                    detailInfoData.value = data
                }else{
                    // Unlike the two withdraw main ViewModels, a failure here clears the details
                    // to null. Every failure uses the response code, with no -1 case for
                    // exceptions.
                    detailInfoData.value = null
                    apiState.value = ApiState.error(code = code, msg = msg ?: "")
                }
            }
        }
    }
}
