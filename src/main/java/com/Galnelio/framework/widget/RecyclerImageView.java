/*
 * An ImageView that drops its image reference when detached.
 */
package com.Galnelio.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 描    述：脱离窗口时清除图片
 */
public class RecyclerImageView extends ImageView {

    public RecyclerImageView(Context context) {
        super(context);
    }

    public RecyclerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RecyclerImageView(Context context, AttributeSet attrs, int defStyle, int n) {
        super(context, attrs, defStyle, n);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This runs after the parent's detach handling. When the view is attached again it shows
        // nothing until an image is set anew, for example by a list adapter rebinding it.
        setImageDrawable(null);
    }

}
