package com.Galnelio.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A {@link WheelView} with a text size of its own, shared by every MinWheelView.
 */
public class MinWheelView extends WheelView {
    /** Text size in px of every MinWheelView. */
    public static int TEXT_SIZE = 30;

    public MinWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int textSize() {
        return TEXT_SIZE;
    }
}
