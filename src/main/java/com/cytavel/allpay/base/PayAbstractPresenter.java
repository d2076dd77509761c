package com.cytavel.allpay.base;

import android.content.Context;

import com.cytavel.allpay.base.presenter.common.AllPayErrorMessageView;
import com.cytavel.allpay.base.presenter.inter.AllPayBasePresenter;

/**
 * A presenter with its context and the view that shows its errors; the lifecycle calls do
 * nothing unless a subclass needs them.
 */
public abstract class PayAbstractPresenter implements AllPayBasePresenter {

    protected Context context;
    protected AllPayErrorMessageView errorView;

    public PayAbstractPresenter(Context context, AllPayErrorMessageView errorView) {
        this.context = context;
        this.errorView = errorView;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onLowMemory() {
    }
}
