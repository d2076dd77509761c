package com.scwang.smartrefresh.layout.listener;

/** Stand-in for SmartRefreshLayout 1.x's OnMultiPurposeListener: refresh and load-more in one. */
public interface OnMultiPurposeListener extends OnRefreshListener, OnLoadMoreListener {
}
