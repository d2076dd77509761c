package com.bumptech.glideMock.request;

import android.graphics.Bitmap;

import com.bumptech.glideMock.load.Transformation;

/**
 * Stand-in for Glide's RequestOptions under the glideMock name, on Glide 4.16's.
 */
public class RequestOptions extends BaseRequestOptions<RequestOptions> {

    public RequestOptions() {
        super(new com.bumptech.glide.request.RequestOptions());
    }

    private RequestOptions(com.bumptech.glide.request.RequestOptions options) {
        super(options);
    }

    public static RequestOptions fitCenterTransform() {
        return new RequestOptions(com.bumptech.glide.request.RequestOptions.fitCenterTransform());
    }

    public static RequestOptions centerCropTransform() {
        return new RequestOptions(com.bumptech.glide.request.RequestOptions.centerCropTransform());
    }

    public static RequestOptions bitmapTransform(Transformation<Bitmap> transformation) {
        return new RequestOptions(com.bumptech.glide.request.RequestOptions.bitmapTransform(transformation));
    }
}
