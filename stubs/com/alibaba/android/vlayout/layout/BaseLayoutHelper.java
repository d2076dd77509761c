package com.alibaba.android.vlayout.layout;

import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * Stand-in for vlayout's BaseLayoutHelper: padding around the range, an aspect ratio for its rows
 * (width over height, 0 for none), and bindLayoutView, where a subclass gives the view whose
 * background is drawn behind the whole range.
 */
public abstract class BaseLayoutHelper extends LayoutHelper {
    private float mAspectRatio;

    public void setPadding(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
    }

    public void setPaddingLeft(int paddingLeft) {
        mPaddingLeft = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        mPaddingRight = paddingRight;
    }

    public float getAspectRatio() {
        return mAspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        mAspectRatio = aspectRatio;
    }

    public void bindLayoutView(View layoutView) {
    }
}
