/*
 * Extends the pull-to-refresh list so one row at a time can be dragged left to reveal a right-hand
 * menu of fixed width. onInterceptTouchEvent records each gesture from its down event. It claims
 * the gesture immediately while a row is open, or once a mainly horizontal drag past the touch
 * slop starts on a swipeable row. onTouchEvent then scrolls that row's view, settles it open or
 * closed on release, and reports the result through OnItemRightClickListener. The open row is kept
 * in mShownView and mShownPosition until hiddenRightNoAnim clears both.
 */
package com.Galnelio.v470_message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.widget.xView.XListView;

/**
 * 可左滑出右侧菜单（删除）的下拉刷新列表。行向左滑过菜单宽度的一半即停在展开处，否则收回；
 * 展开时再点一下：点在菜单上为删除，点在别处则收回。回调的 position 不含头部。
 */
public class SwipeListView extends XListView {

    public interface OnItemRightClickListener {
        void onRightScroll(int position);

        void onRightDeleteClick(int position);

        void onRightCancel(int position);
    }

    /**
     * 80dp in pixels. It is both the maximum drag distance and the width of the menu's tap area at
     * the right edge.
     */
    private final int mRightViewWidth;
    private final int mTouchSlop;
    private boolean mHeaderViewCanSwipe = true;
    private OnItemRightClickListener mRightClickListener;

    private float mDownX, mDownY;
    /**
     * A list position that counts header views. Callbacks subtract getHeaderViewsCount before
     * reporting.
     */
    private int mDownPosition = INVALID_POSITION;
    private boolean mSwiping;
    private View mShownView;
    private int mShownPosition = INVALID_POSITION;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRightViewWidth = CommonUtils.Dp2Px(context, 80);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 右侧菜单的宽度（像素）
     */
    public int getRightViewWidth() {
        return mRightViewWidth;
    }

    public void setHeaderViewCanSwipe(boolean canSwipe) {
        mHeaderViewCanSwipe = canSwipe;
    }

    public void setRightClickListener(OnItemRightClickListener listener) {
        mRightClickListener = listener;
    }

    /**
     * 立即收回展开的行
     */
    public void hiddenRightNoAnim() {
        if (mShownView != null) {
            mShownView.scrollTo(0, 0);
        }
        mShownView = null;
        mShownPosition = INVALID_POSITION;
    }

    /**
     * Footer and invalid positions never swipe. If mHeaderViewCanSwipe is true, only position 0 is
     * excluded; otherwise every header is. Example: with two headers and the flag false, positions
     * 0 and 1 refuse and position 2 swipes.
     */
    private boolean canSwipe(int position) {
        return position != INVALID_POSITION && position < getCount() - getFooterViewsCount()
                && (mHeaderViewCanSwipe ? position > 0 : position >= getHeaderViewsCount());
    }

    /**
     * getChildAt counts only visible children, hence the offset. It returns null when the row has
     * scrolled off screen.
     */
    private View rowAt(int position) {
        return getChildAt(position - getFirstVisiblePosition());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Outside any row this gives INVALID_POSITION, which canSwipe rejects.
                mDownPosition = pointToPosition((int) mDownX, (int) mDownY);
                mSwiping = false;
                // 有展开的行时，这一下点击由本列表处理
                if (mShownView != null) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // Only a move that is wider than the slop and more horizontal than vertical counts
                // as a swipe, so vertical scrolling stays with the list.
                if (canSwipe(mDownPosition) && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSwiping = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While a row is open, every event ends here and is consumed, and only ACTION_UP acts. A
        // tap counts as on the menu only if it started on the open row in the rightmost
        // mRightViewWidth pixels. Example: a list 1080 px wide with a 240 px menu needs x of at
        // least 840.
        if (mShownView != null && !mSwiping) {
            if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                // Computed before hiddenRightNoAnim resets mShownPosition to INVALID_POSITION.
                int position = mShownPosition - getHeaderViewsCount();
                boolean onMenu = mDownPosition == mShownPosition && mDownX >= getWidth() - mRightViewWidth;
                hiddenRightNoAnim();
                if (mRightClickListener != null) {
                    if (onMenu) {
                        mRightClickListener.onRightDeleteClick(position);
                    } else {
                        mRightClickListener.onRightCancel(position);
                    }
                }
            }
            return true;
        }
        // Runs the same swipe test as interception, for moves that reach this method directly.
        if (!mSwiping && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - mDownX;
            if (canSwipe(mDownPosition) && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                mSwiping = true;
                // A cancel is sent to the superclass so the list drops its own scrolling and
                // pressed state for this gesture.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
        }
        if (mSwiping) {
            View row = rowAt(mDownPosition);
            // The leftward distance since the down event, clamped to 0..mRightViewWidth, so
            // dragging right gives 0. With a 240 px menu, a 300 px drag gives 240.
            int scroll = (int) Math.max(0, Math.min(mRightViewWidth, mDownX - ev.getX()));
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (row != null) {
                        row.scrollTo(scroll, 0);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mSwiping = false;
                    int position = mDownPosition - getHeaderViewsCount();
                    // The row opens only past half the menu width: with 240 px, 121 opens and 120
                    // closes. A row that has scrolled off screen (null) is reported as cancelled.
                    if (row != null && scroll > mRightViewWidth / 2) {
                        row.scrollTo(mRightViewWidth, 0);
                        mShownView = row;
                        mShownPosition = mDownPosition;
                        if (mRightClickListener != null) {
                            mRightClickListener.onRightScroll(position);
                        }
                    } else {
                        if (row != null) {
                            row.scrollTo(0, 0);
                        }
                        if (mRightClickListener != null) {
                            mRightClickListener.onRightCancel(position);
                        }
                    }
                    return true;
            }
            // Any other action during a swipe is consumed too.
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
