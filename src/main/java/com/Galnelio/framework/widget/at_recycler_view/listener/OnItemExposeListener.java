package com.Galnelio.framework.widget.at_recycler_view.listener;

/**
 * Told when a list item comes into view or leaves it. changed is true when the item's state
 * differs from the last report; an item that stays in view is reported again, unchanged, on
 * each scroll.
 */
public interface OnItemExposeListener {
    void onItemViewVisible(boolean visible, int position, boolean changed);
}
