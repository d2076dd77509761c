package com.bumptech.glideMock;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glideMock.load.resource.gif.GifDrawable;

import java.io.File;

/**
 * Stand-in for Glide's RequestManager under the glideMock name: starts Glide 4.16 loads for a
 * context or view, and pauses and resumes them.
 */
public class RequestManager {
    private final com.bumptech.glide.RequestManager manager;

    RequestManager(com.bumptech.glide.RequestManager manager) {
        this.manager = manager;
    }

    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<Drawable>(manager.asDrawable(), Drawable.class::cast).load(url);
    }

    public RequestBuilder<Drawable> load(Integer resourceId) {
        return new RequestBuilder<Drawable>(manager.asDrawable(), Drawable.class::cast).load(resourceId);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(manager.asBitmap(), Bitmap.class::cast);
    }

    public RequestBuilder<File> asFile() {
        return new RequestBuilder<>(manager.asFile(), File.class::cast);
    }

    public RequestBuilder<GifDrawable> asGif() {
        return new RequestBuilder<>(manager.asGif(),
            gif -> gif == null ? null : new GifDrawable((com.bumptech.glide.load.resource.gif.GifDrawable) gif));
    }

    public void pauseAllRequests() {
        manager.pauseAllRequests();
    }

    public void resumeRequests() {
        manager.resumeRequests();
    }
}
