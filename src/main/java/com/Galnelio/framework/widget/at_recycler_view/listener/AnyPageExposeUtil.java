/*
 * setRecyclerItemExposeListener attaches one scroll listener to the given list and posts a first
 * check. checkExpose, run from both, compares the positions that now show at least half their
 * height with the set kept from the last check. Positions that dropped out are reported first, as
 * not visible. Every position now in view is then reported, with changed true only for positions
 * new to the set.
 */
package com.Galnelio.framework.widget.at_recycler_view.listener;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * Follows which items of a RecyclerView are in view (at least half of the item shown) and tells
 * an OnItemExposeListener after each scroll and layout.
 */
public class AnyPageExposeUtil {

    /**
     * Adapter positions that were in view at the last check.
     */
    private final Set<Integer> mVisiblePositions = new HashSet<Integer>();
    private RecyclerView mRecyclerView;
    private OnItemExposeListener mListener;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkExpose();
        }
    };

    public void setRecyclerItemExposeListener(RecyclerView recyclerView, OnItemExposeListener listener) {
        // The old list is detached before switching, so a list is never watched twice; a null list
        // or listener just stops watching, with the set cleared.
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mRecyclerView = recyclerView;
        mListener = listener;
        mVisiblePositions.clear();
        if (recyclerView == null || listener == null) {
            return;
        }
        recyclerView.addOnScrollListener(mScrollListener);
        // Posted so the first check runs after the list has laid out its children.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                checkExpose();
            }
        });
    }

    private void checkExpose() {
        if (mRecyclerView == null || mListener == null) {
            return;
        }
        Set<Integer> nowVisible = new HashSet<Integer>();
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            // Children being removed, or not yet bound, have NO_POSITION and are skipped.
            int pos = mRecyclerView.getChildAdapterPosition(child);
            if (pos != RecyclerView.NO_POSITION && isHalfShown(child)) {
                nowVisible.add(pos);
            }
        }
        // A copy is iterated because positions are removed from mVisiblePositions inside the loop.
        for (Integer pos : new HashSet<Integer>(mVisiblePositions)) {
            if (!nowVisible.contains(pos)) {
                mVisiblePositions.remove(pos);
                mListener.onItemViewVisible(false, pos, true);
            }
        }
        for (Integer pos : nowVisible) {
            // add returns false for a position that was already present, so an item that stays in
            // view is reported with changed false.
            boolean changed = mVisiblePositions.add(pos);
            mListener.onItemViewVisible(true, pos, changed);
        }
    }

    private static boolean isHalfShown(View view) {
        Rect rect = new Rect();
        // getLocalVisibleRect returns false when the item is entirely out of view; a zero height
        // is rejected, since half of nothing cannot be measured.
        if (!view.getLocalVisibleRect(rect) || view.getHeight() == 0) {
            return false;
        }
        // Example: a 200 px item with 100 px shown counts (200 >= 200), and with 99 px shown it
        // does not.
        return rect.height() * 2 >= view.getHeight();
    }
}
