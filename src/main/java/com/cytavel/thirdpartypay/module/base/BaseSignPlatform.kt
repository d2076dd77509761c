package com.cytavel.thirdpartypay.module.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.cytavel.thirdpartypay.listener.SignDetailListener
import com.cytavel.thirdpartypay.listener.UnSignDetainListener

/**
 * A sign channel wrapper: made with a Context, listed under its platform type
 * (ThirdPartySignService) and found through ThirdPartySignApi.
 */
abstract class BaseSignPlatform<T>(protected val context: Context) {

    /** Signs with the sign string (key "signStr"). */
    abstract fun startSign(activity: Activity, bundle: Bundle, listener: SignDetailListener<T>)

    /** Opens the channel's page that asks the user to keep the contract. */
    open fun startUnSignDetain(activity: Activity, params: String?, listener: UnSignDetainListener) {
        listener.onFailed(-1, "not supported")
    }
}
