package com.cpiz.android.bubbleview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Part of the BubbleView stand-in: the rounded box that the bubble views draw behind their
 * content, filled and bordered in the colours they are given. Corners run top-left, top-right,
 * bottom-right, bottom-left.
 */
class BubbleShape {
    private final View mView;
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] mRadii = new float[4];
    private float mFillPadding;

    BubbleShape(View view) {
        mView = view;
        mFillPaint.setColor(Color.TRANSPARENT);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.TRANSPARENT);
        mBorderPaint.setStrokeWidth(1);
        view.setWillNotDraw(false);
    }

    void setFillColor(int color) {
        mFillPaint.setColor(color);
        mView.invalidate();
    }

    void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        mView.invalidate();
    }

    void setBorderWidth(float width) {
        mBorderPaint.setStrokeWidth(width);
        mView.invalidate();
    }

    void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        mRadii[0] = topLeft;
        mRadii[1] = topRight;
        mRadii[2] = bottomRight;
        mRadii[3] = bottomLeft;
        mView.invalidate();
    }

    void setFillPadding(float padding) {
        mFillPadding = padding;
        mView.invalidate();
    }

    /**
     * Only a rounded box is drawn; the library's bubbles can also have an arrow on one side, which
     * this stub never draws.
     */
    void draw(Canvas canvas) {
        float border = mBorderPaint.getStrokeWidth();
        RectF box = new RectF(border / 2, border / 2, mView.getWidth() - border / 2, mView.getHeight() - border / 2);
        RectF fill = new RectF(box);
        fill.inset(mFillPadding, mFillPadding);
        canvas.drawPath(path(fill), mFillPaint);
        if (border > 0) {
            canvas.drawPath(path(box), mBorderPaint);
        }
    }

    private Path path(RectF rect) {
        Path path = new Path();
        path.addRoundRect(rect, new float[]{mRadii[0], mRadii[0], mRadii[1], mRadii[1],
                mRadii[2], mRadii[2], mRadii[3], mRadii[3]}, Path.Direction.CW);
        return path;
    }
}
