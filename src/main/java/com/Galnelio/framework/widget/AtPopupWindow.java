/*
 * A PopupWindow whose showAsDropDown, on Android 7.0 and later, places the popup itself at the
 * anchor's lower-left screen corner with showAtLocation; older versions keep the default drop-down
 * placement.
 */
package com.Galnelio.framework.widget;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class AtPopupWindow extends PopupWindow {

    public AtPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /**
     * 适配7.0以上手机Popwindow
     *
     * @param anchor
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0适配
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int x = location[0];
            // For example, an anchor whose top is at screen y 300 and which measures 120px tall
            // places the popup at y 420. No extra offsets are added.
            int y = location[1] + anchor.getMeasuredHeight();
            showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        } else {
            super.showAsDropDown(anchor);
        }
    }
}
