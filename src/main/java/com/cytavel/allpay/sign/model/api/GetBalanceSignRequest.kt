/*
 * Request model for the action named in @ActionValue, preset with an SDK version, an action source
 * and a return deep link.
 */
package com.cytavel.allpay.sign.model.api

import com.cytavel.allpay.init.PayDataHolder
import com.cytavel.networking.http.core.ActionValue
import com.cytavel.networking.http.core.BaseApiModel
import org.codehaus.jackson.annotate.JsonIgnoreProperties

/**
 * 网商签约单接口的请求类型
 * returnUrl：签约成功后跳转的URL
 * actionOrigin：行为来源
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@ActionValue("com.alphapay.authSignApply")
class GetBalanceSignRequest : BaseApiModel() {
  /**
   * Read from PayDataHolder each time an instance is constructed.
   */
  var currentSdkVersion = PayDataHolder.CURRENT_SDKVERSION
  /**
   * Nullable, so a caller may clear the "StandardCashier" default.
   */
  var actionOrigin: String? = "StandardCashier"
  var returnUrl = "cytavel://cytavel.com/settlebalance/sign/success"
}
