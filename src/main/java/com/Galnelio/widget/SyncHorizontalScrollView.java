/*
 * A horizontal scroll view that stores a companion view and an activity and adds no scrolling
 * behaviour of its own.
 */
package com.Galnelio.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;

public class SyncHorizontalScrollView extends HorizontalScrollView {
    private View view;
    private Activity mContext;

    /**
     * The activity must be non-null. The display metrics are filled in but not kept.
     */
    public void setSomeParam(View view, Activity context) {
        this.mContext = context;
        this.view = view;
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

}
