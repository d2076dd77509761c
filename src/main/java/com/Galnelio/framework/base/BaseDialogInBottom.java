package com.Galnelio.framework.base;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import android.app.Dialog;

/**
 * A dialog that sits on the bottom edge of the screen, full width. Subclasses set their content in
 * onCreate.
 */
public class BaseDialogInBottom extends Dialog {

    public BaseDialogInBottom(Context context) {
        super(context);
    }

    /**
     * Shows the dialog at the bottom, moved by x and y pixels from there.
     */
    public void showDialog(int x, int y) {
        show();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.x = x;
        lp.y = y;
        window.setAttributes(lp);
    }
}
