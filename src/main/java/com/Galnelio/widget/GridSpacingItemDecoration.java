/*
 * Adds equal gaps between grid cells and none at the outer edges. Each cell's horizontal offsets
 * depend on its column.
 */
package com.Galnelio.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal spacing between the cells of a GridLayoutManager, none at the outer edges.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpacing;

    public GridSpacingItemDecoration(int spacingPx) {
        mSpacing = spacingPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        // NO_POSITION leaves all offsets at 0.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Assumes each item takes exactly one span.
        int column = position % spanCount;
        // Every cell gets spacing*(spanCount-1)/spanCount in total. With spacing 30 and 3 columns,
        // left/right are 0/20, 10/10 and 20/0, so each gap sums to 30.
        outRect.left = column * mSpacing / spanCount;
        outRect.right = mSpacing - (column + 1) * mSpacing / spanCount;
        // The first row gets no top offset. Later rows get the full spacing.
        if (position >= spanCount) {
            outRect.top = mSpacing;
        }
    }
}
