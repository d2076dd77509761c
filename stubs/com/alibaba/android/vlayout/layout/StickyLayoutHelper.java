package com.alibaba.android.vlayout.layout;

/**
 * Stand-in for vlayout's StickyLayoutHelper: its row is laid out across the whole width in the
 * list's flow. It does not pin itself to the top while scrolling; the offset is only kept.
 */
public class StickyLayoutHelper extends BaseLayoutHelper {
    private int mOffset;

    public void setOffset(int offset) {
        mOffset = offset;
    }
}
