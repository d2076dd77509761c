/*
 * Unlike vlayout, which lays out each helper's range itself and also offers horizontal scrolling,
 * all helpers here share one vertical grid, so rows never stick, float or stay fixed on screen.
 */
package com.alibaba.android.vlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for vlayout's VirtualLayoutManager, on androidx: a vertical grid of SPANS columns in
 * which each layout helper decides how many columns its rows take (a whole line for linear and
 * single helpers, a share for grid, column and staggered ones). An item decoration adds each
 * helper's padding and gaps and draws the background its bindLayoutView gives behind its range.
 */
public class VirtualLayoutManager extends GridLayoutManager {
    /**
     * 840 divides evenly by every whole number from 1 to 8, so 2 to 8 equal columns come out
     * exact, e.g. 3 columns take 280 spans each.
     */
    static final int SPANS = 840;

    private List<LayoutHelper> mHelpers = new ArrayList<>();
    private final Map<LayoutHelper, View> mLayoutViews = new HashMap<>();

    public static class LayoutParams extends GridLayoutManager.LayoutParams {
        public LayoutParams(RecyclerView.LayoutParams source) {
            super(source);
        }
    }

    private final RecyclerView.ItemDecoration mDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            LayoutHelper helper = findLayoutHelper(position);
            if (helper == null || !(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
                return;
            }
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            SpanSizeLookup lookup = getSpanSizeLookup();
            int firstRow = lookup.getSpanGroupIndex(helper.getRangeStart(), SPANS);
            int row = lookup.getSpanGroupIndex(position, SPANS) - firstRow;
            int lastRow = lookup.getSpanGroupIndex(helper.getRangeStart() + helper.getRangeItemCount() - 1, SPANS) - firstRow;
            int hGap = helper.getHorizontalGap();
            outRect.left = lp.getSpanIndex() == 0 ? helper.mPaddingLeft : hGap / 2;
            outRect.right = lp.getSpanIndex() + lp.getSpanSize() >= SPANS ? helper.mPaddingRight : hGap - hGap / 2;
            outRect.top = row == 0 ? helper.mPaddingTop : helper.getVerticalGap();
            outRect.bottom = row == lastRow ? helper.mPaddingBottom : 0;
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            Map<LayoutHelper, Rect> areas = new LinkedHashMap<>();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                LayoutHelper helper = findLayoutHelper(parent.getChildAdapterPosition(child));
                if (!(helper instanceof BaseLayoutHelper)) {
                    continue;
                }
                Rect bounds = new Rect();
                getDecoratedBoundsWithMargins(child, bounds);
                Rect area = areas.get(helper);
                if (area == null) {
                    areas.put(helper, bounds);
                } else {
                    area.union(bounds);
                }
            }
            for (Map.Entry<LayoutHelper, Rect> entry : areas.entrySet()) {
                View layoutView = mLayoutViews.get(entry.getKey());
                if (layoutView == null) {
                    layoutView = new View(parent.getContext());
                    ((BaseLayoutHelper) entry.getKey()).bindLayoutView(layoutView);
                    mLayoutViews.put(entry.getKey(), layoutView);
                }
                // Only the layout view's background drawable is painted, behind the union of the
                // helper's visible children; vlayout adds the layout view to the list as a real
                // view, so its children and clicks have no effect here.
                Drawable background = layoutView.getBackground();
                if (background != null) {
                    background.setBounds(entry.getValue());
                    background.draw(canvas);
                }
            }
        }
    };

    public VirtualLayoutManager(Context context) {
        super(context, SPANS);
        SpanSizeLookup lookup = new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                LayoutHelper helper = findLayoutHelper(position);
                return helper == null ? SPANS : Math.max(1, Math.min(SPANS, helper.getSpanSize(position, SPANS)));
            }
        };
        lookup.setSpanIndexCacheEnabled(true);
        lookup.setSpanGroupIndexCacheEnabled(true);
        setSpanSizeLookup(lookup);
    }

    void setLayoutHelpers(List<LayoutHelper> helpers) {
        mHelpers = helpers;
        mLayoutViews.keySet().retainAll(helpers);
        getSpanSizeLookup().invalidateSpanIndexCache();
        getSpanSizeLookup().invalidateSpanGroupIndexCache();
    }

    LayoutHelper findLayoutHelper(int position) {
        for (LayoutHelper helper : mHelpers) {
            if (helper.isInRange(position)) {
                return helper;
            }
        }
        return null;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.removeItemDecoration(mDecoration);
        view.addItemDecoration(mDecoration);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(mDecoration);
        super.onDetachedFromWindow(view, recycler);
    }
}
