package com.Galnelio.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A modal "please wait" spinner with an optional message; dismissDialog may be called when it is
 * not showing.
 */
public class AtProgressDialog {
    private final ProgressDialog mDialog;

    public AtProgressDialog(Context context) {
        mDialog = new ProgressDialog(context);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        showDialog("请稍候...");
    }

    public void showDialog(String message) {
        mDialog.setMessage(message);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismissDialog() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
