/*
 * Defines a FrameLayout subclass whose three constructors only forward to the matching FrameLayout
 * constructors, and a nested enum of loading styles.
 */
package com.cytavel.vehicle.ui.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HMLoadingLayout extends FrameLayout {
    /**
     * Names three kinds of loading visual: a static image, a GIF, or a Lottie animation.
     */
    public enum Type {
        TYPE_IMAGE,
        TYPE_GIF,
        TYPE_LOTTIE
    }

    public HMLoadingLayout(Context context) {
        super(context);
    }

    public HMLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HMLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
