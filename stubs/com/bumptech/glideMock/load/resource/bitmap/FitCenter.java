package com.bumptech.glideMock.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glideMock.load.Transformation;

/**
 * Stand-in for Glide's FitCenter under the glideMock name: Glide 4.16's own.
 */
public class FitCenter extends com.bumptech.glide.load.resource.bitmap.FitCenter implements Transformation<Bitmap> {
}
