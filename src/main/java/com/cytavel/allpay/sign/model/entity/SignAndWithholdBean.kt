/*
 * Groups a contract, compose info and tracking data; only flTrackInfo starts non-null.
 */
package com.cytavel.allpay.sign.model.entity

class SignAndWithholdBean {
   var signModel: SignContractBean? = null
   var guid: String? = null
   var channelCode: String? = null
   var composeInfo: WithholdComposeInfo? = null
   var flTrackInfo: FLTrackInfo = FLTrackInfo()
}
