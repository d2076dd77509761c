package com.bumptech.glideMock.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glideMock.load.Transformation;

/**
 * Stand-in for Glide's CenterCrop under the glideMock name: Glide 4.16's own.
 */
public class CenterCrop extends com.bumptech.glide.load.resource.bitmap.CenterCrop implements Transformation<Bitmap> {
}
