package com.bumptech.glideMock.request;

import android.graphics.Bitmap;

import com.bumptech.glideMock.load.Transformation;

/**
 * Stand-in for Glide's BaseRequestOptions under the glideMock name: holds Glide 4.16 request
 * options and changes them in place.
 */
public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    com.bumptech.glide.request.RequestOptions options;

    BaseRequestOptions(com.bumptech.glide.request.RequestOptions options) {
        this.options = options;
    }

    /** Applies the transformations in order, each to the result of the one before. */
    @SafeVarargs
    @SuppressWarnings("unchecked")
    public final T transform(Transformation<Bitmap>... transformations) {
        options = transformations.length == 1 ? options.transform(transformations[0])
            : options.transform(transformations);
        return (T) this;
    }

    /** Glide's own options, as set here. */
    public com.bumptech.glide.request.RequestOptions toGlide() {
        return options;
    }
}
