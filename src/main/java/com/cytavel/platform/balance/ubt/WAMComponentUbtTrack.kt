/*
 * Reports how an attempt to open the wallet-deduction dialog turned out, as one point event sent
 * with trackEventWithPointId instead of the page-based trackEvent.
 */
package com.cytavel.platform.balance.ubt

import com.cytavel.hiubt.HiUBT
import com.cytavel.hiubt.event.BasePointUbtEvent
import com.cytavel.platform.balance.model.entity.OpenWAMParams

/**
 * 钱包抵扣组件
 *
 */
object WAMComponentUbtTrack {
    fun openResult(
        params: OpenWAMParams,
        accountList: List<*>?,
        errorCode: Int?,
        errorMsg: String?
    ) {
        BasePointUbtEvent("openResult_openWAMDialog", "platform").apply {
            putBusinessInfo("title", params.title ?: "")
            putBusinessInfo("fromPage", params.fromPage ?: "")
            // A null accountList counts as size 0.
            val size = accountList?.size ?: 0
            // A null errorCode counts as success; then the account count is sent, otherwise the
            // error code and message are sent instead.
            if (errorCode == null) {
                putBusinessInfo("success", "1")
                putBusinessInfo("accountSize", size.toString())
            } else {
                putBusinessInfo("success", "0")
                putBusinessInfo("errorCode", errorCode.toString())
                putBusinessInfo("errorMsg", errorMsg ?: "")
            }
            // openStatus depends only on the list size, not on errorCode: a success with a null
            // list sends success "1", accountSize "0" and openStatus 0.
            putBusinessInfo("openStatus", if (size <= 0) 0 else 1)
        }.also {
            HiUBT.getInstance().trackEventWithPointId(it)
        }
    }
}
