package com.Galnelio.framework.base;

import android.app.Activity;

/**
 * Base of the app's plain (non-fragment) screens.
 */
public class BaseActivity extends Activity {

    /**
     * Set once the screen is destroyed, so late network callbacks leave its views alone.
     */
    protected boolean mActStoped = false;

    /**
     * Single-button alert callback.
     */
    public interface alterListen {
        void alterOnclick();
    }

    /**
     * Two-button alert callbacks.
     */
    public interface okCancleListen {
        void alterOk();

        void alterCancle();
    }

    @Override
    protected void onDestroy() {
        mActStoped = true;
        super.onDestroy();
    }
}
