/*
 * Fetches the withdrawal account details for a business line, money type and identity type, and
 * publishes the result through two LiveData fields. The request runs in viewModelScope, so it is
 * cancelled when the ViewModel is cleared. On success the data is set before apiState reports
 * success, while a failure changes only apiState.
 */
package com.cytavel.platform.balance.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cytavel.platform.balance.model.api.BusinessWithdrawDetailNewAction
import com.cytavel.platform.balance.net.ApiState
import com.cytavel.platform.balance.net.PlatformBalanceRepo
import kotlinx.coroutines.launch

/**
 *    desc   : 提现viewmodel（业务方）
 */
class BusinessWithdrawMainVM : ViewModel() {

    val apiState = MutableLiveData<ApiState.State>()
    val balanceWithdrawLiveData = MutableLiveData<Map<String, Any?>?>()

    /**
     *  获取提现账号详情信息
     */
    fun getWithdrawInfo(bizLineCode:String?, moneyType:Int?, identityType:Int?) {
        viewModelScope.launch {
            PlatformBalanceRepo.getBusinessWithdrawDetailNew(BusinessWithdrawDetailNewAction().apply {
                this.bizLineCode = bizLineCode
                this.moneyType = moneyType
                this.identityType = identityType
            }).run {
                if (isSuccess) {
                    balanceWithdrawLiveData.value = data
                    apiState.value = ApiState.success()
                } else {
                    // A failure flagged as an exception is reported with code -1, and any other
                    // failure keeps the response code. In both cases a null msg becomes an empty
                    // string.
                    if (exception) {
                        apiState.value = ApiState.error(code = -1, msg = msg ?: "")
                    } else {
                        apiState.value = ApiState.error(code = code, msg = msg ?: "")
                    }
                }
            }
        }
    }
}
