/*
 * Presenter for the web signing flow. onSignCheck opens the given sign URI with no prefix, in
 * Alipay or on its web page when the app is absent, then closes the view. The other two entry
 * points do nothing.
 */
package com.cytavel.allpay.sign;

import android.content.Context;

import com.cytavel.allpay.base.PayAbstractPresenter;

public class WebSignPresenterImpl extends PayAbstractPresenter implements SignAndGrantPresenter {
    protected View view;

    /**
     * Package-private, so only classes in this package, such as SignAndGrantActivity, can create
     * it.
     */
    WebSignPresenterImpl(Context context, View view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public void onSignCheck(String signUriStr) {
        SignAgreement.openAliSign(context, signUriStr);
        view.finish();
    }

    @Override
    public void onSignAndGrantCheck(String signData) {
    }

    @Override
    public void onSignContract(String infoStr) {

    }
}
