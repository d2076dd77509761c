/*
 * Draws this frame layout and its children in grayscale while the global forced-black flag is on.
 * It routes drawing through an offscreen layer whose paint carries a zero-saturation color filter.
 * The flag is read again on every draw call, and each saveLayer has a matching restore under the
 * same check.
 */
package com.Galnelio.framework.ui_mode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.Galnelio.global_data.GlobalUrlConfig;

public class BlackWhiteFrameLayout extends FrameLayout {

    /**
     * Paint for the offscreen layer; it gets the grayscale filter only if the flag is on when the
     * view is constructed.
     */
    private Paint mPaint = new Paint();

    public BlackWhiteFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (GlobalUrlConfig.getInstance().isEnableBlackModeForce()) {
            final ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            mPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (GlobalUrlConfig.getInstance().isEnableBlackModeForce()) {
            // With null bounds the layer covers the whole canvas, and everything drawn until
            // restore is composited through mPaint's filter.
            canvas.saveLayer(null, mPaint, Canvas.ALL_SAVE_FLAG);
        }
        super.dispatchDraw(canvas);
        if (GlobalUrlConfig.getInstance().isEnableBlackModeForce()) {
            canvas.restore();
        }
    }


    @Override
    public void draw(Canvas canvas) {
        if (GlobalUrlConfig.getInstance().isEnableBlackModeForce()) {
            // draw wraps the view's full pass, including its background; dispatchDraw above wraps
            // only the children's drawing.
            canvas.saveLayer(null, mPaint, Canvas.ALL_SAVE_FLAG);
        }

        super.draw(canvas);
        if (GlobalUrlConfig.getInstance().isEnableBlackModeForce()) {
            canvas.restore();
        }
    }
}
