/*
 * Fetches withdrawal details through PlatformBalanceRepo in viewModelScope and exposes them
 * through two LiveData fields. On success the detail map is set before the success state, so an
 * observer of apiState can already read balanceWithdrawLiveData.
 */
package com.cytavel.platform.balance.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cytavel.platform.balance.model.api.WithdrawDetailNewAction
import com.cytavel.platform.balance.net.ApiState
import com.cytavel.platform.balance.net.PlatformBalanceRepo
import kotlinx.coroutines.launch

class WithdrawMainVM : ViewModel() {
    val apiState = MutableLiveData<ApiState.State>()
    val balanceWithdrawLiveData = MutableLiveData<Map<String, Any>?>()


    fun getWithdrawInfo() {
        viewModelScope.launch {
            val response = PlatformBalanceRepo.getWithdrawDetailNew(WithdrawDetailNewAction())
            response.apply {
                if (isSuccess) {
                    balanceWithdrawLiveData.value = data
                    apiState.value = ApiState.success()
                } else {
                    // An exception result reports code -1 instead of the response code, and a null
                    // msg becomes an empty string.
                    if (exception) {
                        apiState.value = ApiState.error(-1, msg ?: "")
                    } else {
                        apiState.value = ApiState.error(code, msg ?: "")
                    }
                }
            }
        }
    }
}
