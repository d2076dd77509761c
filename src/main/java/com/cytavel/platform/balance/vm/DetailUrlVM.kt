/*
 * Loads the list of bottom links for a page, filtered by business line, identity type and money
 * type, and exposes it in detailUrlLiveData.
 */
package com.cytavel.platform.balance.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cytavel.platform.balance.model.api.GetDetailUrlAction
import com.cytavel.platform.balance.model.response.DetailUrlData
import com.cytavel.platform.balance.net.PlatformBalanceRepo
import kotlinx.coroutines.launch

/**
 *    desc   : 获取底部链接
 */
class DetailUrlVM: ViewModel() {

    val detailUrlLiveData = MutableLiveData<List<DetailUrlData>?>()

    /**
     * pageId is sent as the request's fromPage field.
     */
    fun getDetailUrl(
        pageId:String,bizLineCode:String?, identityType:Int?, moneyType:Int?) {
        viewModelScope.launch {
            PlatformBalanceRepo.getDetailUrl(GetDetailUrlAction().apply {
                this.fromPage = pageId
                this.bizLineCode = bizLineCode
                this.identityType = identityType
                this.moneyType = moneyType
            }).run {
                if(isSuccess){
                    detailUrlLiveData.value = data
                }else{
                    detailUrlLiveData.value = null
                }
            }
        }
    }
}
