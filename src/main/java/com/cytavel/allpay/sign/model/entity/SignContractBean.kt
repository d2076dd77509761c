/*
 * Serializable contract parameters; Jackson skips unknown JSON keys, and defaults keep most
 * strings non-null when input omits them.
 */
package com.cytavel.allpay.sign.model.entity

import java.io.Serializable
import org.codehaus.jackson.annotate.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class SignContractBean : Serializable {
  var cityCode: String? = null
  var creditModel: String = ""
  /**
   * Stays RIDE when the input omits sceneType.
   */
  var sceneType: String = "RIDE"
  var businessType: String = ""
  var adCode: String? = null
  var sessionId: String? = null
  var memo : String = ""
  /**
   * Declared nullable but defaults to an empty string, so null appears only when set explicitly.
   */
  var paySignOrderNo : String? = ""
  var supportCompose: Boolean = false
  var supportMultiSign: Boolean = false
  var needLoadingView: Boolean = false
  var extras: Map<String, Any?>? = null

  //营销活动
  var marketingActivityId: String? = null
  var promoType: Int? = null
  var signChannel: String = ""
  var actionOrigin: String = ""

  //周期扣款规则
  var periodRuleParams: String? = ""

  // 自定义协议展示文案
  var agreementOperationInfo: String? = ""

  var tenantId: String? = ""

}
