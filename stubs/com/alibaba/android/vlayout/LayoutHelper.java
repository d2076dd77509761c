package com.alibaba.android.vlayout;

/**
 * Stand-in for vlayout's LayoutHelper: how one sub adapter's range of rows is laid out. The
 * DelegateAdapter tells each helper its range; VirtualLayoutManager asks it how wide each row is
 * (in spans), and for its gaps and padding.
 */
public abstract class LayoutHelper {
    private int mRangeStart;
    private int mItemCount;
    protected int mPaddingLeft;
    protected int mPaddingTop;
    protected int mPaddingRight;
    protected int mPaddingBottom;

    void setRange(int start, int itemCount) {
        mRangeStart = start;
        mItemCount = itemCount;
        onRangeChanged(start);
    }

    protected void onRangeChanged(int start) {
    }

    protected int getRangeStart() {
        return mRangeStart;
    }

    protected int getRangeItemCount() {
        return mItemCount;
    }

    boolean isInRange(int position) {
        return position >= mRangeStart && position < mRangeStart + mItemCount;
    }

    /** The spans out of totalSpans that the row at this adapter position takes; a whole line by default. */
    protected int getSpanSize(int position, int totalSpans) {
        return totalSpans;
    }

    protected int getHorizontalGap() {
        return 0;
    }

    protected int getVerticalGap() {
        return 0;
    }
}
