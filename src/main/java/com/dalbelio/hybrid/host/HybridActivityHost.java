package com.dalbelio.hybrid.host;

import android.app.Activity;

/**
 * The page's host when the page runs in a known activity.
 */
public class HybridActivityHost extends HybridDefaultHost {

    public HybridActivityHost(Activity activity) {
        super(activity);
    }
}
