/*
 * Lets an implementer report each payment stage just by supplying delegate; every default method
 * only forwards its call and arguments to it.
 */
package com.cytavel.allpay.base.ability

import com.cytavel.allpay.base.model.entity.FLResultInfo

interface FLModuleAbility {
    val delegate: FLModuleDelegate

    fun onSdkEnter(sdkParams: Map<String, Any>) {
        delegate.onSdkEnter(sdkParams)
    }

    fun onSdkResult(info: FLResultInfo) {
        delegate.onSdkResult(info)
    }

    fun onQueryEnter() {
        delegate.onQueryEnter()
    }

    fun onQueryResult(info: FLResultInfo) {
        delegate.onQueryResult(info)
    }

    fun onResultExit(info: FLResultInfo) {
        delegate.onResultExit(info)
    }
}
