package com.Galnelio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of the sign-in entry on the renter's user page.
 */
public class ScaleLayout extends FrameLayout {

    public ScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
