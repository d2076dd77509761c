package com.alibaba.android.vlayout.layout;

/** Stand-in for vlayout's SingleLayoutHelper: one row across the whole width. */
public class SingleLayoutHelper extends BaseLayoutHelper {
}
