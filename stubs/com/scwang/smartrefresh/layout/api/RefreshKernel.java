package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout 1.x's RefreshKernel: hands a header its layout. */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
