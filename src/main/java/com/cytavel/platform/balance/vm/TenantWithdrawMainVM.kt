/*
 * Fetches the tenant's withdrawal account details with a request that takes no parameters, and
 * publishes the data and the request outcome through two LiveData fields. On success the data is
 * set first and then apiState. A failure sets only apiState and leaves any earlier data in place.
 */
package com.cytavel.platform.balance.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cytavel.platform.balance.model.api.TenantWithdrawDetailNewAction
import com.cytavel.platform.balance.net.ApiState
import com.cytavel.platform.balance.net.PlatformBalanceRepo
import kotlinx.coroutines.launch

/**
 *    desc   : 提现viewmodel（租户）
 */
class TenantWithdrawMainVM : ViewModel() {

    val apiState = MutableLiveData<ApiState.State>()
    val balanceWithdrawLiveData = MutableLiveData<Map<String, Any?>?>()

    /**
     *  获取提现账号详情信息
     */
    fun getWithdrawInfo() {
        viewModelScope.launch {
            PlatformBalanceRepo.getTenantWithdrawDetailNew(TenantWithdrawDetailNewAction()).run {
                if (isSuccess) {
                    balanceWithdrawLiveData.value = data
                    apiState.value = ApiState.success()
                } else {
                    // Exception failures report code -1, while other failures keep the response
                    // code, and a null msg becomes an empty string.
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
