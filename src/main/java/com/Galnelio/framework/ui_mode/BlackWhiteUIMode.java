/*
 * Turns a whole window grayscale while the forced-black flag is on, using a hardware layer on the
 * decor view with a desaturating paint.
 */
package com.Galnelio.framework.ui_mode;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.view.Window;

import com.Galnelio.global_data.GlobalUrlConfig;

public class BlackWhiteUIMode {

    public static void applyBwuiMode(Window window){
        if (GlobalUrlConfig.getInstance().isEnableBlackModeForce()) {
            View view = window.getDecorView();
            Paint paint = new Paint();
            final ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            // The layer paint's filter is applied when the layer is composited, so it reaches
            // every view under the decor view.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

}
