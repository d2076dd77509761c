package com.Galnelio.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing around RecyclerView items on the sides a subclass picks for each position. Sides are
 * indexed 0 left, 1 top, 2 right, 3 bottom. A left or right side gets half the space, so two
 * neighbouring cells are one space apart; a top or bottom side gets the whole space.
 */
public abstract class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    protected final float mSpace;

    /**
     * @param space the space in px
     * @param type  the layout kind the caller has (all callers pass 0); the sides come from
     *              {@link #getItemSidesIsHaveOffsets}
     */
    public SpaceItemDecoration(Context context, float space, int type) {
        mSpace = space;
    }

    /** Four flags, one per side (left, top, right, bottom): true gives that side an offset. */
    public abstract boolean[] getItemSidesIsHaveOffsets(int itemPosition);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        boolean[] sides = getItemSidesIsHaveOffsets(position);
        int half = Math.round(mSpace / 2);
        int whole = Math.round(mSpace);
        outRect.set(sides[0] ? half : 0, sides[1] ? whole : 0, sides[2] ? half : 0, sides[3] ? whole : 0);
    }
}
