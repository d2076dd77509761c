/*
 * Presenter for the pay-and-withhold flow. onSignAndGrantCheck hands signData to Alipay with the
 * pay-and-withhold prefix and then closes the view; the other two entry points do nothing.
 */
package com.cytavel.allpay.sign;

import android.content.Context;

import com.cytavel.allpay.base.PayAbstractPresenter;

public class SignAndGrantImpl extends PayAbstractPresenter implements SignAndGrantPresenter {
    protected View view;

    public SignAndGrantImpl(Context context, View view) {
        super(context,view);
        this.view = view;
    }
    @Override
    public void onSignCheck(String signUri) {
    }

    @Override
    public void onSignAndGrantCheck(String signData) {
        SignAgreement.openAliPayPayAndWithhold(context, signData);
        view.finish();
    }

    @Override
    public void onSignContract(String signStr) {

    }
}
