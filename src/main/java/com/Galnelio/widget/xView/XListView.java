/*
 * Extends ListView with a collapsible header for pull-to-refresh and a text footer for load-more,
 * both added in init. Touch moves at the top resize the header. On release, a header taller than
 * its refreshHeight starts a refresh, and a shorter one collapses. Load-more starts from a footer
 * tap or from the internal scroll listener, through one guarded method. The mPullRefreshing and
 * mPullLoading flags stay set until the owner calls stopRefresh or stopLoadMore, which also
 * restore the header and the footer.
 */
package com.Galnelio.widget.xView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-down refresh and load-more. Pulling the first row down past the header's
 * height and letting go calls {@link IXListViewListener#onRefresh()}; tapping the footer, or with
 * auto-load reaching the last rows, calls {@link IXListViewListener#onLoadMore()}. The owner ends
 * each with stopRefresh() / stopLoadMore().
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private XHeaderView mHeader;
    private TextView mFooter;
    private IXListViewListener mListener;
    /**
     * The caller's scroll listener; the list's own listener forwards every event to it after the
     * auto-load check.
     */
    private OnScrollListener mUserScrollListener;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad;
    private boolean mEnableAutoLoad;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private int mPreLoadCount;
    private String mFootEndRemind;
    /**
     * Raw Y of the previous touch event, or -1 when no gesture is in progress, so the first move
     * counts as zero distance.
     */
    private float mLastY = -1;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mHeader = new XHeaderView(context);
        // A height of 0 keeps the header collapsed until a pull or a refresh gives it a visible
        // height.
        mHeader.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(mHeader, null, false);
        mFooter = new TextView(context);
        // 14 dp converted to pixels, for example 28 px at density 2.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        mFooter.setPadding(0, pad, 0, pad);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setTextColor(Color.parseColor("#999999"));
        mFooter.setOnClickListener(v -> startLoadMore());
        addFooterView(mFooter, null, false);
        updateFooter();
        // Registered through super, so the override below, which only stores the caller's
        // listener, cannot replace this one.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mUserScrollListener != null) {
                    mUserScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                int rows = total - getHeaderViewsCount() - getFooterViewsCount();
                // total counts the header and footer too: with 20 rows (total 22) and
                // mPreLoadCount 3, loading starts once first + visible reaches 19, and
                // startLoadMore drops repeats while a load runs.
                if (mEnableAutoLoad && rows > 0 && first + visible >= total - mPreLoadCount) {
                    startLoadMore();
                }
                if (mUserScrollListener != null) {
                    mUserScrollListener.onScroll(view, first, visible, total);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mUserScrollListener = l;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // A refresh in progress keeps its header until stopRefresh collapses it.
        if (!enable && !mPullRefreshing) {
            mHeader.setVisibleHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        updateFooter();
    }

    /** Load more by itself when the last rows come into view (needs pull-load enabled too). */
    public void setAutoLoadEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }

    /** With auto-load, start loading when this many rows are still below the visible ones. */
    public void setPreLoadMoreCount(int count) {
        mPreLoadCount = count;
    }

    /** A note shown in the footer once there is nothing more to load. */
    public void setFootEndRemind(String remind) {
        mFootEndRemind = remind;
        updateFooter();
    }

    /** Neither refresh nor load-more: a plain list. */
    public void setNoFlashAndMore() {
        setPullRefreshEnable(false);
        setPullLoadEnable(false);
        setAutoLoadEnable(false);
    }

    /** The pull-down then loads earlier rows (it still calls onRefresh). */
    public void enableLoadMoreFromTop() {
        mHeader.useLoadEarlierHints();
    }

    public void setRefreshTime(String time) {
        mHeader.setTime(time);
    }

    public boolean isRefreshing() {
        return mPullRefreshing;
    }

    /** Shows the refreshing header and calls onRefresh, as a pull would. */
    public void autoRefresh() {
        if (!mEnablePullRefresh || mPullRefreshing) {
            return;
        }
        // Scrolls to the top so the expanded header is in view.
        setSelection(0);
        startRefresh();
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeader.setState(XHeaderView.STATE_NORMAL);
            mHeader.setVisibleHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            updateFooter();
        }
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeader.setState(XHeaderView.STATE_REFRESHING);
        // Holds the header at exactly refreshHeight while the owner's onRefresh work runs.
        mHeader.setVisibleHeight(mHeader.refreshHeight);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Auto-load and footer taps both end here, so with pull-load off neither does anything,
        // and no load starts during a refresh.
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        updateFooter();
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    /**
     * The footer shows the load prompt while pull-load is on; otherwise it shows the end note if
     * that is non-empty, and otherwise it is gone.
     */
    private void updateFooter() {
        if (mEnablePullLoad) {
            mFooter.setText(mPullLoading ? "正在加载..." : "查看更多");
            mFooter.setVisibility(VISIBLE);
        } else if (mFootEndRemind != null && mFootEndRemind.length() > 0) {
            mFooter.setText(mFootEndRemind);
            mFooter.setVisibility(VISIBLE);
        } else {
            mFooter.setVisibility(GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = mLastY < 0 ? 0 : ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Pulls only while the first row is visible, and keeps pulling once the header
                // shows even if the finger moves back up, so the header can shrink again.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeader.getVisibleHeight() > 0 || deltaY > 0)) {
                    mHeader.pull(deltaY);
                    // Returning true consumes the move, so the list does not scroll while the
                    // header resizes.
                    setSelection(0);
                    return true;
                }
                break;
            // Up, cancel and any other action end the gesture: a header pulled past refreshHeight
            // starts a refresh, and a shorter one collapses.
            default:
                mLastY = -1;
                if (!mPullRefreshing && mHeader.getVisibleHeight() > 0) {
                    if (mEnablePullRefresh && mHeader.getVisibleHeight() > mHeader.refreshHeight) {
                        startRefresh();
                    } else {
                        mHeader.setVisibleHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
