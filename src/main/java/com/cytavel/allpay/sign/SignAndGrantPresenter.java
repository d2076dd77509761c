/*
 * Contract between SignAndGrantActivity and its presenters. It has one entry point per signing
 * flow, plus a View that exposes the activity's result callback and lets a presenter finish it.
 */
package com.cytavel.allpay.sign;

import com.cytavel.allpay.base.presenter.common.AllPayBaseView;
import com.cytavel.allpay.base.presenter.common.AllPayErrorMessageView;
import com.cytavel.allpay.base.presenter.inter.AllPayBasePresenter;

public interface SignAndGrantPresenter extends AllPayBasePresenter{
    void onSignCheck(String signUriStr);

    void onSignAndGrantCheck(String signData);

    void onSignContract(String infoStr);

    interface View extends AllPayBaseView, AllPayErrorMessageView {

        SignAndGrantActivity.Callback getCallback();

        void finish();

    }
}
