package com.alibaba.android.vlayout.layout;

/**
 * Stand-in for vlayout's StaggeredGridLayoutHelper: rows in lane columns, the gaps apart. Rows are
 * lined up in lines as in a grid rather than staggered, so there are no gaps to check for.
 */
public class StaggeredGridLayoutHelper extends BaseLayoutHelper {
    private int mLane = 1;
    private int mHGap;
    private int mVGap;

    public int getLane() {
        return mLane;
    }

    public void setLane(int lane) {
        mLane = Math.max(1, lane);
    }

    public int getHGap() {
        return mHGap;
    }

    public void setHGap(int hGap) {
        mHGap = hGap;
    }

    public int getVGap() {
        return mVGap;
    }

    public void setVGap(int vGap) {
        mVGap = vGap;
    }

    /** Called by reflection from the lego engine; the lined-up lanes leave no gaps. */
    private void checkForGaps() {
    }

    @Override
    protected int getSpanSize(int position, int totalSpans) {
        return totalSpans / mLane;
    }

    @Override
    protected int getHorizontalGap() {
        return mHGap;
    }

    @Override
    protected int getVerticalGap() {
        return mVGap;
    }
}
