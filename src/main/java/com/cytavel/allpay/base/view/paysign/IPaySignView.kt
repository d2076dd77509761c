/*
 * Contract for a pay-and-sign view: callers register pay, sign and sign-switch callbacks, then
 * supply agreements and layer data, and enable or disable submit.
 */
package com.cytavel.allpay.base.view.paysign

import com.cytavel.allpay.base.model.entity.MarketingInfo
import com.cytavel.allpay.base.view.AgreementView
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean

interface IPaySignView {

    fun setPayClickListener(listener: () -> Unit)

    fun setSignClickListener(listener: () -> Unit)

    /**
     * The listener receives the new signed state.
     */
    fun setSignSwitchListener(listener: (signed: Boolean) -> Unit)

    fun setAgreement(agreementList: List<AgreementView.AgreementInfo>)

    /**
     * payProjectGuid and payChannelItem may be null.
     */
    fun setPaySignLayer(
        payProjectGuid: String?,
        payChannelItem: PayTypeBean?,
        marketingInfo: MarketingInfo,
    )

    fun setSubmitBtnEnable(enabled: Boolean)
}
