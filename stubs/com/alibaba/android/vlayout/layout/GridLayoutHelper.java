package com.alibaba.android.vlayout.layout;

/**
 * Stand-in for vlayout's GridLayoutHelper: rows in a grid of spanCount columns, the gaps apart; a
 * SpanSizeLookup may let a row take several columns. Rows that do not fill the last line are not
 * stretched, whatever setAutoExpand says.
 */
public class GridLayoutHelper extends BaseLayoutHelper {
    public abstract static class SpanSizeLookup {
        private int mStartPosition;

        /** The columns the row at this adapter position takes. */
        public abstract int getSpanSize(int position);

        public int getStartPosition() {
            return mStartPosition;
        }

        public void setStartPosition(int startPosition) {
            mStartPosition = startPosition;
        }
    }

    private final int mSpanCount;
    private SpanSizeLookup mSpanSizeLookup;
    private int mHGap;
    private int mVGap;
    private boolean mAutoExpand = true;

    public GridLayoutHelper(int spanCount) {
        mSpanCount = Math.max(1, spanCount);
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public SpanSizeLookup getSpanSizeLookup() {
        return mSpanSizeLookup;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
        if (spanSizeLookup != null) {
            spanSizeLookup.setStartPosition(getRangeStart());
        }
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

    public boolean getAutoExpand() {
        return mAutoExpand;
    }

    public void setAutoExpand(boolean autoExpand) {
        mAutoExpand = autoExpand;
    }

    @Override
    protected void onRangeChanged(int start) {
        if (mSpanSizeLookup != null) {
            mSpanSizeLookup.setStartPosition(start);
        }
    }

    @Override
    protected int getSpanSize(int position, int totalSpans) {
        int columns = mSpanSizeLookup == null ? 1 : mSpanSizeLookup.getSpanSize(position);
        return totalSpans / mSpanCount * Math.max(1, Math.min(columns, mSpanCount));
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
