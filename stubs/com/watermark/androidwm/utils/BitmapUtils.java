package com.watermark.androidwm.utils;

import android.graphics.Bitmap;

/** Stand-in for AndroidWM's BitmapUtils: scales an image down so its longer side fits a size. */
public class BitmapUtils {
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxSize && height <= maxSize) {
            return bitmap;
        }
        float scale = (float) maxSize / Math.max(width, height);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }
}
