package com.alibaba.android.vlayout.layout;

/** Stand-in for vlayout's RangeGridLayoutHelper: a grid (see GridLayoutHelper) with padding. */
public class RangeGridLayoutHelper extends GridLayoutHelper {
    public RangeGridLayoutHelper(int spanCount) {
        super(spanCount);
    }
}
