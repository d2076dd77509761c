package com.dalbelio.hybrid.host;

import android.app.Activity;

/**
 * The page's host when no activity may be known.
 */
public class HybridDefaultHost {

    private final Activity activity;

    public HybridDefaultHost(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
