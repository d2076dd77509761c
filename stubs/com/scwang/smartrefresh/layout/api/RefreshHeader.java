package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout 1.x's RefreshHeader: the view shown above the content. */
public interface RefreshHeader extends RefreshInternal {
}
