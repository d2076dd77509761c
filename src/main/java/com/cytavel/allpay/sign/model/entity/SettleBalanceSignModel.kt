/*
 * Holds a session id and an action origin, both null until set.
 */
package com.cytavel.allpay.sign.model.entity

class SettleBalanceSignModel {
  var sessionId:String? = null
  var actionOrigin: String? = null
}
