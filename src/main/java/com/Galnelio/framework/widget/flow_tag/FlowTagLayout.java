/*
 * Arranges the views of a ListAdapter in wrapping rows, with the same 8dp gap between tags in a
 * row and between rows. setAdapter registers an observer, so any data change rebuilds every child
 * through reloadData. onMeasure sizes the layout by walking the children and adding row heights
 * until mMaxLineCount is reached. onLayout applies the same wrapping rule to place each row,
 * centring it in align mode 1, and collapses rows past the limit to zero size. Taps reach the
 * OnTagClickListener through per-child click listeners, or through onTouchUpByOutside, which
 * hit-tests the tap's screen coordinates.
 */
package com.Galnelio.framework.widget.flow_tag;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.Galnelio.framework.common.CommonUtils;

/**
 * Lays the views of a ListAdapter out in rows, left to right, wrapping to a new row when one is
 * full, up to mMaxLineCount rows (the views that do not fit get no room). Align mode 1 centres
 * each row. A tap on a view tells the OnTagClickListener; with mEnableOnClick off, taps come in
 * through onTouchUpByOutside instead.
 */
public class FlowTagLayout extends ViewGroup {

    /**
     * Read only in reloadData, so changing it affects only the children built after the next
     * rebuild.
     */
    public boolean mEnableOnClick = true;

    private ListAdapter mAdapter;
    private OnTagClickListener mOnTagClickListener;
    private int mMaxLineCount = Integer.MAX_VALUE;
    private int mAlignMode = 0;
    /**
     * Used as the horizontal gap between tags and as the vertical gap between rows.
     */
    private final int mSpace;

    /**
     * Calling notifyDataSetChanged on the adapter discards and rebuilds all children.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        this(context, null);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = CommonUtils.Dp2Px(context, 8);
    }

    /**
     * requestLayout re-runs measure and layout with the new limit; the children are not rebuilt.
     */
    public void setMaxLineCount(int maxLineCount) {
        mMaxLineCount = maxLineCount;
        requestLayout();
    }

    public void setAlignMode(int alignMode) {
        mAlignMode = alignMode;
        requestLayout();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering stops the old adapter's changes from rebuilding this layout; with a null
        // adapter, reloadData leaves the layout empty.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        reloadData();
    }

    /**
     * Sets the adapter and returns how many rows its views take in widthPx, before the line
     * limit.
     */
    public int setAdapter(ListAdapter adapter, int widthPx) {
        setAdapter(adapter);
        // UNSPECIFIED lets each child report its natural width; padding is not taken from widthPx.
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int lines = 0;
        int lineWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(spec, spec);
            int w = child.getMeasuredWidth();
            // With widthPx 300, a gap of 20 and widths 100, 150 and 80: row one becomes 100, then
            // 270; 270+20+80 = 370 > 300 opens row two, so the result is 2. With no children the
            // result is 0.
            if (lines == 0 || lineWidth + mSpace + w > widthPx) {
                lines++;
                lineWidth = w;
            } else {
                lineWidth += mSpace + w;
            }
        }
        return lines;
    }

    /**
     * Rebuilds the child views from the adapter.
     */
    public void reloadData() {
        // A null convertView is passed to getView, so each rebuild makes fresh views.
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // The listener captures this copy of the loop index, which is the child's adapter
            // position.
            final int position = i;
            final View child = mAdapter.getView(i, null, this);
            addView(child);
            if (mEnableOnClick) {
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is looked up at tap time, so one set after reloadData still
                        // receives clicks.
                        if (mOnTagClickListener != null) {
                            mOnTagClickListener.onItemClick(FlowTagLayout.this, child, position);
                        }
                    }
                });
            }
        }
    }

    /**
     * A tap that reached another view: the tag under it, if any, counts as tapped.
     */
    public void onTouchUpByOutside(MotionEvent event) {
        // getRawX/getRawY and getLocationOnScreen both use screen coordinates, so they can be
        // compared directly.
        Rect rect = new Rect();
        int[] loc = new int[2];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Skips children that onLayout collapsed past the line limit, so hidden tags cannot be
            // hit.
            if (child.getWidth() == 0) {
                continue;
            }
            child.getLocationOnScreen(loc);
            rect.set(loc[0], loc[1], loc[0] + child.getWidth(), loc[1] + child.getHeight());
            // The child index equals the adapter position because children are added in adapter
            // order; the first child that contains the point wins.
            if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onItemClick(this, child, i);
                }
                return;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width nothing wraps, and every tag goes on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lines = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The first child always opens row one; a child wider than maxWidth still gets a row
            // of its own.
            if (lines == 0 || lineWidth + mSpace + w > maxWidth) {
                if (lines > 0) {
                    // Stops before opening a row beyond the limit, so the children after it are
                    // not measured in this pass.
                    if (lines >= mMaxLineCount) {
                        break;
                    }
                    // The finished row's height and one gap are added only when a new row starts,
                    // so the last row gets no trailing gap.
                    height += lineHeight + mSpace;
                }
                lines++;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += mSpace + w;
                lineHeight = Math.max(lineHeight, h);
            }
            if (lines > mMaxLineCount) {
                break;
            }
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // Rows 40 and 50 high with a gap of 20 give 40+20+50 = 110, before padding.
        if (lines > 0) {
            height += lineHeight;
        }
        // EXACTLY keeps the given width; otherwise the layout wraps to its widest row, and
        // resolveSize caps that at an AT_MOST size.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int lines = 0;
        int lineStart = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int count = getChildCount();
        // The extra pass at i == count flushes the last row.
        for (int i = 0; i <= count; i++) {
            int w = i < count ? getChildAt(i).getMeasuredWidth() : 0;
            // A row closes only when it holds at least one child, and either the children are used
            // up or the next child does not fit.
            if (i > lineStart && (i == count || lineWidth + mSpace + w > maxWidth)) {
                lines++;
                // Centring: with maxWidth 300 and a row width of 200, the row starts 50 past the
                // left padding.
                int left = getPaddingLeft() + (mAlignMode == 1 ? (maxWidth - lineWidth) / 2 : 0);
                for (int j = lineStart; j < i; j++) {
                    View v = getChildAt(j);
                    // Rows past the limit get zero size, which onTouchUpByOutside skips.
                    if (lines > mMaxLineCount) {
                        v.layout(0, 0, 0, 0);
                        continue;
                    }
                    v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
                    left += v.getMeasuredWidth() + mSpace;
                }
                top += lineHeight + mSpace;
                lineStart = i;
                lineWidth = 0;
                lineHeight = 0;
            }
            if (i == count) {
                break;
            }
            // lineWidth and lineHeight are updated after the flush, so a closed row never counts
            // the child that opens the next row.
            lineWidth = i == lineStart ? w : lineWidth + mSpace + w;
            lineHeight = Math.max(lineHeight, getChildAt(i).getMeasuredHeight());
        }
    }
}
