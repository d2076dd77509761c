/*
 * Callback that receives the zero-based position of a clicked tab.
 */
package com.Galnelio.main_v60.widget;

public interface OnTabSelectListener {
    void onTabClick(int index);
}
