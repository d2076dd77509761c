// Stand-in for Fresco (com.facebook.imagepipeline), see Fresco. Images are cached by Glide, keyed
// by URL; Glide can only clear its caches as a whole, so evicting one URI clears them all.
package com.facebook.imagepipeline.core;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

public class ImagePipeline {
    private final Context context;

    public ImagePipeline(Context context) {
        this.context = context;
    }

    public void evictFromMemoryCache(Uri uri) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Glide.get(context).clearMemory());
        }
    }

    public void evictFromDiskCache(Uri uri) {
        new Thread(() -> Glide.get(context).clearDiskCache()).start();
    }

    public void evictFromCache(Uri uri) {
        evictFromMemoryCache(uri);
        evictFromDiskCache(uri);
    }
}
