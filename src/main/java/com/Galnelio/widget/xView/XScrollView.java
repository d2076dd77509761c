/*
 * Puts a pull-to-refresh header above caller-supplied content inside a vertical LinearLayout, the
 * ScrollView's single child. Touch handling follows the list version: moves at scroll position 0
 * resize the header, and a release past refreshHeight starts a refresh. Scrolling to the bottom
 * with pull-load and auto-load on calls onLoadMore once. Both mRefreshing and mLoading are cleared
 * only by stopRefresh, which also collapses the header.
 */
package com.Galnelio.widget.xView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A ScrollView holding one content view (setView) under a pull-down refresh header. Pulling down
 * at the top past the header's height and letting go calls
 * {@link IXScrollViewListener#onRefresh()}; with load-more and auto-load enabled, reaching the
 * bottom calls onLoadMore once until stopRefresh. Scroll positions go to a ScrollViewListener.
 */
public class XScrollView extends ScrollView {

    public interface IXScrollViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface ScrollViewListener {
        void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private final LinearLayout mLayout;
    private final XHeaderView mHeader;
    private IXScrollViewListener mListener;
    private ScrollViewListener mScrollViewListener;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad;
    private boolean mEnableAutoLoad;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mLastY = -1;

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mHeader = new XHeaderView(context);
        // A height of 0 keeps the header hidden until a pull gives it height.
        mLayout.addView(mHeader, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The content shown under the header. */
    public void setView(View content) {
        // Each call appends another view under the header; the layout is not cleared first.
        mLayout.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setXScrollViewListener(IXScrollViewListener listener) {
        mListener = listener;
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
    }

    public void setAutoLoadEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }

    /**
     * Also clears mLoading, so a finished load-more must end with this call before the bottom can
     * trigger another one.
     */
    public void stopRefresh() {
        mRefreshing = false;
        mLoading = false;
        mHeader.setState(XHeaderView.STATE_NORMAL);
        mHeader.setVisibleHeight(0);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
        // Fires when the viewport's bottom reaches the layout's bottom: with a 2000 px layout and
        // an 800 px view, y 1200 triggers it, and mLoading blocks repeats.
        if (mEnablePullLoad && mEnableAutoLoad && !mLoading && !mRefreshing
                && y + getHeight() >= mLayout.getHeight() && mListener != null) {
            mLoading = true;
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // -1 means no down event was seen, so this move counts as zero.
                float deltaY = mLastY < 0 ? 0 : ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Resizes the header only at the very top; once the header shows, moves in either
                // direction keep going to it.
                if (mEnablePullRefresh && !mRefreshing && getScrollY() == 0
                        && (mHeader.getVisibleHeight() > 0 || deltaY > 0)) {
                    mHeader.pull(deltaY);
                    // Consuming the event stops the ScrollView from scrolling while the header
                    // changes.
                    return true;
                }
                break;
            // Any action other than down and move ends the gesture and decides between a refresh
            // and a collapse.
            default:
                mLastY = -1;
                if (!mRefreshing && mHeader.getVisibleHeight() > 0) {
                    if (mEnablePullRefresh && mHeader.getVisibleHeight() > mHeader.refreshHeight) {
                        mRefreshing = true;
                        mHeader.setState(XHeaderView.STATE_REFRESHING);
                        // The header stays at refreshHeight until stopRefresh.
                        mHeader.setVisibleHeight(mHeader.refreshHeight);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        mHeader.setVisibleHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
