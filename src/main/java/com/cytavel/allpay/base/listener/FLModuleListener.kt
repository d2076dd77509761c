/*
 * Callback interface reporting the query and SDK stages and the result exit; the result callbacks
 * each carry an FLResultInfo.
 */
package com.cytavel.allpay.base.listener

import com.cytavel.allpay.base.model.entity.FLResultInfo

interface FLModuleListener {

    fun onQueryEnter()
    fun onQueryResult(info: FLResultInfo)
    fun onResultExit(info: FLResultInfo)
    fun onSdkEnter(sdkParams: Map<String, Any>?)
    fun onSdkResult(info: FLResultInfo)

}
