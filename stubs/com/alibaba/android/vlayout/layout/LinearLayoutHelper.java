package com.alibaba.android.vlayout.layout;

/** Stand-in for vlayout's LinearLayoutHelper: one row per line, the divider height apart. */
public class LinearLayoutHelper extends BaseLayoutHelper {
    private int mDividerHeight;

    public int getDividerHeight() {
        return mDividerHeight;
    }

    public void setDividerHeight(int dividerHeight) {
        mDividerHeight = dividerHeight;
    }

    @Override
    protected int getVerticalGap() {
        return mDividerHeight;
    }
}
