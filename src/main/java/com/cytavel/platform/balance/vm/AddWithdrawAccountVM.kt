/*
 * Loads the withdraw account types for a business line and publishes them through two LiveData.
 * apiState moves from loading to hide-loading, then to success or error, while accountTypeData
 * receives the response data, or null on failure.
 */
package com.cytavel.platform.balance.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cytavel.platform.balance.model.api.WithdrawAccountTypeAction
import com.cytavel.platform.balance.net.ApiState
import com.cytavel.platform.balance.net.PlatformBalanceRepo

import kotlinx.coroutines.launch

class AddWithdrawAccountVM : ViewModel() {

    val accountTypeData = MutableLiveData<Map<String, Any>>()

    val apiState = MutableLiveData<ApiState.State>()

    fun getWithdrawAccountTypeList(bizLineCode: String?) {
        apiState.value = ApiState.showLoading()
        viewModelScope.launch {
            val action = WithdrawAccountTypeAction().apply {
                this.bizLineCode = bizLineCode
            }
            val response = PlatformBalanceRepo.getWithdrawAccountTypeList(action)
            // Loading is hidden before the result is checked, so both the failure and success
            // paths end with the spinner off.
            apiState.value = ApiState.hideLoading()
            if (!response.isSuccess) {
                accountTypeData.value = null
                apiState.value = ApiState.error(response.code, response.msg.orEmpty())
                return@launch
            }
            apiState.value = ApiState.success()
            accountTypeData.value = response.data
        }
    }
}
