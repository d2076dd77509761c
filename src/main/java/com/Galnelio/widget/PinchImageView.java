/*
 * Shows the drawable through three matrices. mBase fits the picture into the view, mUser holds the
 * pinch, drag and double-tap changes, and mDraw is their product, which is what the view draws
 * with. Each gesture callback changes mUser and then calls apply, which rebuilds mDraw and pulls
 * the picture back into place. fit recomputes mBase when the drawable or the view size changes.
 */
package com.Galnelio.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView for looking at a picture: it starts fitted to the view, two fingers zoom (1x to
 * 4x), one finger moves a zoomed picture, a double tap fits it again.
 */
public class PinchImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 4f;
    private final Matrix mBase = new Matrix();
    private final Matrix mUser = new Matrix();
    private final Matrix mDraw = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view only draws with setImageMatrix when the scale type is MATRIX.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float[] v = new float[9];
                mUser.getValues(v);
                // Only mUser's x scale is read, because it scales x and y together. The new zoom
                // is clamped to 1..4 first and the step is worked out from it: at 3.5x a pinch
                // factor of 2 becomes 4 / 3.5, about 1.14.
                float target = Math.max(1f, Math.min(MAX_ZOOM, v[Matrix.MSCALE_X] * detector.getScaleFactor()));
                float factor = target / v[Matrix.MSCALE_X];
                mUser.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // The scroll distances are the old position minus the new one, so they are negated
                // to make the picture follow the finger.
                mUser.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mUser.reset();
                apply();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The superclass constructor can set a drawable before this class's fields are assigned,
        // and mUser is still null then.
        if (mUser == null) {
            return;
        }
        mUser.reset();
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    private void fit() {
        Drawable d = getDrawable();
        // Waits until the view has a size and the drawable has real dimensions, since there is
        // nothing to fit before that.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        mBase.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        apply();
    }

    /** Keeps the zoomed picture over the view (no empty edge where it is larger than the view). */
    private void apply() {
        mDraw.set(mBase);
        mDraw.postConcat(mUser);
        Drawable d = getDrawable();
        if (d != null) {
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mDraw.mapRect(r);
            // A picture 600 px wide in a 400 px view with r.left at 50 gets dx = -50, so its left
            // edge meets the view's left edge. A picture no wider than the view is centred
            // instead.
            float dx = r.width() <= getWidth() ? getWidth() / 2f - r.centerX()
                    : Math.min(0, -r.left) + Math.max(0, getWidth() - r.right);
            float dy = r.height() <= getHeight() ? getHeight() / 2f - r.centerY()
                    : Math.min(0, -r.top) + Math.max(0, getHeight() - r.bottom);
            // The correction is also stored in mUser, so the next gesture starts from the
            // corrected position.
            mUser.postTranslate(dx, dy);
            mDraw.postTranslate(dx, dy);
        }
        setImageMatrix(mDraw);
    }
}
