package com.ethanhua.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.FrameLayout;

/**
 * Part of the Skeleton stand-in: a frame that sweeps a band of the shimmer colour, tilted by the
 * given angle, across its children over and over.
 */
class ShimmerLayout extends FrameLayout {
    private final Paint mPaint = new Paint();
    private final int mAngle;
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(-1f, 1f);
    private float mProgress = -1f;

    ShimmerLayout(Context context, int color, int angle, int duration) {
        super(context);
        mAngle = angle;
        setWillNotDraw(false);
        mPaint.setColor(color);
        mAnimator.setDuration(duration);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (Float) animation.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int width = getWidth();
        if (width == 0) {
            return;
        }
        float band = width / 2f;
        float start = mProgress * width;
        int color = mPaint.getColor();
        mPaint.setShader(new LinearGradient(start, 0, start + band, 0,
                new int[]{Color.TRANSPARENT, color, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.rotate(mAngle, width / 2f, getHeight() / 2f);
        canvas.drawRect(-width, -getHeight(), 2 * width, 2 * getHeight(), mPaint);
        canvas.restore();
        mPaint.setShader(null);
    }
}
