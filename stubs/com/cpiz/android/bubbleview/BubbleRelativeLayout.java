package com.cpiz.android.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for BubbleView's BubbleRelativeLayout: a RelativeLayout drawn on a rounded bubble box
 * in the given fill and border colours (see BubbleShape).
 */
public class BubbleRelativeLayout extends RelativeLayout {
    private final BubbleShape mBubble = new BubbleShape(this);

    public BubbleRelativeLayout(Context context) {
        this(context, null);
    }

    /**
     * attrs go only to RelativeLayout; the library also reads its bubble attributes from them,
     * which this stub ignores, so fill, corners and padding must be set through the setters below.
     */
    public BubbleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFillColor(int color) {
        mBubble.setFillColor(color);
    }

    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        mBubble.setCornerRadius(topLeft, topRight, bottomRight, bottomLeft);
    }

    public void setFillPadding(float padding) {
        mBubble.setFillPadding(padding);
    }

    public void requestUpdateBubble() {
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        mBubble.draw(canvas);
        super.dispatchDraw(canvas);
    }
}
