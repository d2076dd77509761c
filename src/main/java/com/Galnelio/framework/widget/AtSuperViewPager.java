/*
 * Adds nothing to ViewPager: both constructors pass straight through, so it behaves as a plain
 * ViewPager.
 */
package com.Galnelio.framework.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The app's ViewPager base.
 */
public class AtSuperViewPager extends ViewPager {

    public AtSuperViewPager(Context context) {
        super(context);
    }

    public AtSuperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
