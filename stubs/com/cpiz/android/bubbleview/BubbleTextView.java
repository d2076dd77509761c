package com.cpiz.android.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for BubbleView's BubbleTextView: a TextView drawn on a rounded bubble box in the given
 * fill and border colours (see BubbleShape).
 */
public class BubbleTextView extends TextView {
    private final BubbleShape mBubble = new BubbleShape(this);

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFillColor(int color) {
        mBubble.setFillColor(color);
    }

    public void setBorderColor(int color) {
        mBubble.setBorderColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mBubble.draw(canvas);
        super.onDraw(canvas);
    }
}
