/*
 * Base activity that runs a layout-and-init sequence on create and forwards each lifecycle
 * callback to an optional presenter. Subclasses supply the layout through getContentView and may
 * set the presenter in init. They may also call setupWindowAnimations to use one slide transition
 * for leaving and returning.
 */
package com.cytavel.allpay.base;

import android.os.Bundle;
import android.transition.Slide;
import android.transition.Visibility;
import android.view.Gravity;

import com.cytavel.allpay.base.presenter.common.AllPayBaseView;
import com.cytavel.allpay.base.presenter.inter.AllPayBasePresenter;
import com.cytavel.allpay.utils.OrientationUtils;

public abstract class AllPayBaseActivity extends AllPayAbstractFragmentActivity implements AllPayBaseView {
    private AllPayBasePresenter presenter;

    public void setPresenter(AllPayBasePresenter basePresenter) {
        presenter = basePresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the orientation is settled before the activity is created.
        OrientationUtils.fixOrientation(this);
        super.onCreate(savedInstanceState);

        int resId = getContentView();
        // A value of 0 or less skips setContentView, for subclasses that build their view another
        // way.
        if (resId > 0) {
            setContentView(resId);
        }
        // init runs after the layout is set and before presenter.onCreate, so a presenter set in
        // init still receives onCreate.
        init();
        if (presenter != null) {
            presenter.onCreate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
            // Cleared after onDestroy so later callbacks such as onLowMemory skip it.
            presenter = null;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (presenter != null) {
            presenter.onLowMemory();
        }
    }

    protected abstract int getContentView();

    protected void init() {
    }

    protected void setupWindowAnimations() {
        Visibility fade = getWindowTransition();
        // One Slide object is shared by the reenter, return and exit transitions.
        getWindow().setReenterTransition(fade);
        getWindow().setReturnTransition(fade);
        getWindow().setExitTransition(fade);
    }

    protected Visibility getWindowTransition() {
        Slide windowTransition;
        windowTransition = new Slide();
        // Combining MODE_IN with MODE_OUT makes views slide both in and out from the start edge,
        // which is left or right depending on layout direction.
        windowTransition.setMode(Visibility.MODE_IN | Visibility.MODE_OUT);
        windowTransition.setSlideEdge(Gravity.START);
        return windowTransition;
    }
}
