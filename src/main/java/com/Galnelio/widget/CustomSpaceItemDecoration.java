package com.Galnelio.widget;

import android.content.Context;

/**
 * Spacing for a two-column grid: the first column gets right and bottom offsets, the second left
 * and bottom, so the gap between the columns is not doubled.
 */
public class CustomSpaceItemDecoration extends SpaceItemDecoration {

    public CustomSpaceItemDecoration(Context context, float space, int type) {
        super(context, space, type);
    }

    @Override
    public boolean[] getItemSidesIsHaveOffsets(int itemPosition) {
        boolean[] sides = {false, false, false, false};
        if (itemPosition % 2 == 0) {
            sides[2] = true;
        } else {
            sides[0] = true;
        }
        sides[3] = true;
        return sides;
    }
}
