/*
 * Measures every adapter item up front so the RecyclerView takes the size of its whole content
 * rather than a window of it. onMeasure asks measureScrapChild for each position. That method
 * fetches the item view from the recycler, measures it with its margins into the shared
 * mMeasuredDimension buffer and hands the view back. onMeasure then adds up the sizes along the
 * orientation. When a wrapper LinearLayout has been registered through setRecyclerViewLayout, each
 * measure pass also resizes that wrapper to the measured height plus the offset, so the wrapper
 * must be set before the pass for it to take effect.
 */
package com.Galnelio.framework.recycler_manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyLinearLayoutManager extends LinearLayoutManager {
    private static final String TAG = "FullyLinearLayoutManager";
    /**
     * When null, onMeasure only measures itself and touches no outer layout.
     */
    private LinearLayout mRecyclerViewLayout; //展示recycerView的整个布局
    /**
     * Added to the measured height whenever the wrapper's layout params are rebuilt; it stays zero
     * unless setRecyclerViewLayout supplies another value.
     */
    private int mOffsetY = 0;   //底线修正值

    /**
     * Scratch output of measureScrapChild, overwritten for every item: index 0 is the width and
     * index 1 the height, both including margins.
     */
    private int[] mMeasuredDimension = new int[2];

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation,
                                    boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        // Sizes add up along the main axis, and the cross axis takes the first item's size.
        // Example: vertical items 100, 120 and 80 px tall, with the first one 300 px wide, give
        // height 300 and width 300. With no items both stay 0.
        for (int i = 0; i < getItemCount(); i++) {
            measureScrapChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    mMeasuredDimension);

            if (getOrientation() == HORIZONTAL) {
                width = width + mMeasuredDimension[0];
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                height = height + mMeasuredDimension[1];
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            }
        }

        // 精确模式下使用父布局给定的尺寸
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }

        // As for the width, an exact height from the parent overrides the summed one. Example:
        // EXACTLY 500 replaces a sum of 300, and the wrapper below then gets 500 plus the offset.
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }

        setMeasuredDimension(width, height);

        // The wrapper always gets MATCH_PARENT width and height plus mOffsetY, even in horizontal
        // orientation. With height 300 and offset 10 it becomes 310 px tall. This runs again on
        // every measure pass.
        if (mRecyclerViewLayout != null) {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    height + mOffsetY
            );
            mRecyclerViewLayout.setLayoutParams(llp);
        }
    }


    /**
     * Fills measuredDimension for one position, and both orientation branches measure the same
     * way. The item's own layout params are resolved against the given specs minus this manager's
     * padding. The view goes back to the recycler right after measuring so the real layout pass
     * can reuse it. If fetching or measuring throws, the exception is dropped and the buffer keeps
     * the previous item's values.
     */
    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                   int heightSpec, int[] measuredDimension) {

        View view = null;
        try {
            view = recycler.getViewForPosition(position);// 按各项分别测量

            if (view != null && getOrientation() == HORIZONTAL) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                recycler.recycleView(view);
            } else if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                recycler.recycleView(view);
            }
        } catch (Exception e) {

        }
    }

    /**
     * With false, the RecyclerView ignores vertical scroll gestures for this list.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }

    public LinearLayout getRecyclerViewLayout() {
        return mRecyclerViewLayout;
    }

    /**
     * 设置 recycerView布局对象 和底线修正值
     *
     * @param mRecyclerViewLayout
     * @param bottomLineOffset
     */
    public void setRecyclerViewLayout(LinearLayout mRecyclerViewLayout, int bottomLineOffset) {
        // Takes effect on the next measure pass, which then rewrites this layout's params every
        // time.
        this.mRecyclerViewLayout = mRecyclerViewLayout;
        this.mOffsetY = bottomLineOffset;
    }
}
