package com.bumptech.glideMock;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Glide under the glideMock name that com.cytavel.imageloader uses: a thin layer over
 * the served Glide 4.16, which does the loading, decoding and caching.
 */
public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager(com.bumptech.glide.Glide.with(context));
    }

    public static RequestManager with(View view) {
        return new RequestManager(com.bumptech.glide.Glide.with(view));
    }
}
