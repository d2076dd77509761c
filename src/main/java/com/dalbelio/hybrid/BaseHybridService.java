package com.dalbelio.hybrid;

import android.app.Activity;
import android.content.Intent;

/**
 * Base of the @HybridService classes: HybridControl gives each its page's activity and the
 * handler that answers the page.
 */
public abstract class BaseHybridService {

    private Activity activity;
    private JsCallbackHandler jsCallbackHandler;

    public void attach(Activity activity, JsCallbackHandler jsCallbackHandler) {
        this.activity = activity;
        this.jsCallbackHandler = jsCallbackHandler;
    }

    public Activity getActivity() {
        return activity;
    }

    public JsCallbackHandler getJsCallbackHandler() {
        return jsCallbackHandler;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
