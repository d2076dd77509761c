package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout 1.x's RefreshFooter: the view shown below the content. */
public interface RefreshFooter extends RefreshInternal {
}
