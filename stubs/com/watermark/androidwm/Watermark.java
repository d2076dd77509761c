package com.watermark.androidwm;

import android.graphics.Bitmap;

/** Stand-in for AndroidWM's Watermark: the finished image. */
public class Watermark {
    private final Bitmap mOutputImage;

    Watermark(Bitmap outputImage) {
        mOutputImage = outputImage;
    }

    public Bitmap getOutputImage() {
        return mOutputImage;
    }
}
