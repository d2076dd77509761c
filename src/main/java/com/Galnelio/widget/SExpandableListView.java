package com.Galnelio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that asks its listener for the next page when a scroll by the user stops
 * with the last row in view, once per page (a new row count allows the next request), until setNoMore(true) or
 * loading more is switched off.
 */
public class SExpandableListView extends ExpandableListView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener mLoadingListener;
    private boolean mLoadingMoreEnabled = true;
    private boolean mNoMore;
    private int mRequestedAtCount = -1;

    public SExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int totalItemCount = view.getCount();
                if (scrollState == SCROLL_STATE_IDLE && mLoadingListener != null && mLoadingMoreEnabled && !mNoMore
                        && totalItemCount > 0 && view.getLastVisiblePosition() >= totalItemCount - 1
                        && totalItemCount != mRequestedAtCount) {
                    mRequestedAtCount = totalItemCount;
                    mLoadingListener.onLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setmLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
    }

    /** Pull-to-refresh is not offered by this list; the owners switch it off. */
    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setNoMore(boolean noMore) {
        mNoMore = noMore;
    }
}
