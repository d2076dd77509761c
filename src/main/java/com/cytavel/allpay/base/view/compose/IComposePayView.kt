/*
 * Contract for the combined-payment row, implemented by ComposeV2View: seed the toggle state,
 * register a toggle listener, and bind the selected and combined channels.
 */
package com.cytavel.allpay.base.view.compose

import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean

interface IComposePayView {
    fun setDefaultSwitchUI(composeChannel: PayTypeBean?, defaultSwitch: Boolean)

    fun setComposePaySwitchListener(listener: ((Boolean) -> Unit)?)

    fun setComposePayView(
        isChooseByUser: Boolean,
        currentSelectChannel: PayTypeBean?,
        composeChannel: PayTypeBean?
    )
}
