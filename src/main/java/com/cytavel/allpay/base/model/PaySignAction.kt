/*
 * Action names for the pay, sign-and-pay, APSO and withholding-sign flows; the withholding one is
 * internal to the module.
 */
package com.cytavel.allpay.base.model

object PaySignAction {

    const val PAY_SIGN_ACTION = "PAY_SIGN_ACTION"

    const val APSO_ACTION = "APSO_ACTION"

    const val PAY_ACTION = "PAY_ACTION"

    internal const val SIGN_WITHHOLD_ACTION = "SIGN_WITHHOLD_ACTION"
}
