/*
 * Presenter for signing without a password; of its three callbacks, only contract signing acts,
 * passing the sign string to SignAgreement.
 */
package com.cytavel.allpay.sign

import android.content.Context

import com.cytavel.allpay.base.PayAbstractPresenter
import com.cytavel.allpay.base.presenter.common.AllPayErrorMessageView

class SignWithoutPwdImpl(context: Context, view: SignAndGrantPresenter.View) : PayAbstractPresenter(context, view as AllPayErrorMessageView), SignAndGrantPresenter {
    protected var view: SignAndGrantPresenter.View

    init {

        this.view = view
    }

    override fun onSignCheck(signUri: String) {

    }

    override fun onSignContract(signStr: String) {
        SignAgreement.openSignWithoutPwd(context, signStr)
        // The view is closed straight after the hand-off, so no signing result is awaited here.
        view.finish()
    }

    override fun onSignAndGrantCheck(aggregateData: String) {
    }
}
