package com.cpiz.android.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for BubbleView's BubbleLinearLayout: a LinearLayout drawn on a rounded bubble box in
 * the given fill and border colours (see BubbleShape).
 */
public class BubbleLinearLayout extends LinearLayout {
    private final BubbleShape mBubble = new BubbleShape(this);

    public BubbleLinearLayout(Context context) {
        this(context, null);
    }

    /**
     * attrs reach only LinearLayout; the library also reads its bubble attributes (colours,
     * corners, arrow) from them, which this stub ignores, so styling must come through the
     * setters.
     */
    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFillColor(int color) {
        mBubble.setFillColor(color);
    }

    public void setBorderColor(int color) {
        mBubble.setBorderColor(color);
    }

    public void setBorderWidth(float width) {
        mBubble.setBorderWidth(width);
    }

    public void setCornerRadius(float radius) {
        mBubble.setCornerRadius(radius, radius, radius, radius);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        mBubble.draw(canvas);
        super.dispatchDraw(canvas);
    }
}
