/*
 * Shows a web page in a bottom-anchored dialog over the detail screen, either at 72% of the window
 * height or at full height. Screenshot listening on the shared manager is stopped while the dialog
 * is up and restarted when it is dismissed. A flag plus an isShowing check stop a second dialog
 * from being built while one is being opened or is showing. dismissAsBack lets the host close the
 * dialog on back and learn whether it did.
 */
package com.Galnelio.carinfo_v669.sub_widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_pick.ScreenShotListenManager;
import com.Galnelio.framework.widget.AutoWebView;
import com.Galnelio.utils.StringUtil;

/**************************************************
 * 描    述：租车详情中弹出H5
 *************************************************/
public class ShowH5BottomDialog {
    Activity mActivity;
    Dialog alertDialog = null;
    ScreenShotListenManager mScreenShotListenManager;

    public ShowH5BottomDialog(Activity activity, ScreenShotListenManager screenShotListenManager) {
        mActivity = activity;
        this.mScreenShotListenManager = screenShotListenManager;
    }

    /**
     * Cleared when a dialog starts being built and set again from onShow, so calls made in between
     * are dropped.
     */
    boolean alertDialogCanShow = true;


    public void showH5View(final String url, final String dialogTitle, final boolean isShowHalf, final boolean showCompleted) {

        if (!alertDialogCanShow) {
            return;
        }
        // A dialog that is already showing is kept, and the new url and title are ignored.
        if (null != alertDialog && alertDialog.isShowing()) {
            return;
        }
        alertDialogCanShow = false;

// 全屏dialog的设置
        alertDialog = new Dialog(mActivity, R.style.bottom_dialog);
        final DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        Rect rectStatus = new Rect();
        alertDialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(rectStatus);
        params.width = dm.widthPixels;
        if (isShowHalf) {
            // Half mode takes 72% of the window height, truncated; a 2000 px window, for example,
            // gives 1440 px.
            params.height = (int) (CommonUtils.getWindowHeight(mActivity) * 0.72);
        } else {
            params.height = CommonUtils.getWindowHeight(mActivity);
        }
        alertDialog.getWindow().setAttributes(params);
        alertDialog.getWindow().setWindowAnimations(R.style.atzcDialogWindowAnim);
        final View rootView = LayoutInflater.from(mActivity).inflate(R.layout.web_dialog, null, false);

        TextView dlg_title = rootView.findViewById(R.id.dlg_title);
        View dlg_whole_layout = rootView.findViewById(R.id.dlg_whole_layout);
        final View completeTv = rootView.findViewById(R.id.completeTv);
        final AutoWebView webView = rootView.findViewById(R.id.fkmsWebview);
        if (isShowHalf) {
            dlg_whole_layout.setBackgroundResource(R.drawable.gray_top_corners_shape_white2);
        } else {
            dlg_whole_layout.setBackgroundResource(R.drawable.gray_top_corners_shape_white);
        }

        // An empty title hides the title bar text instead of showing a blank line.
        if (StringUtil.isEmpty(dialogTitle)) {
            dlg_title.setVisibility(View.GONE);
        } else {
            dlg_title.setText(dialogTitle);
            dlg_title.setVisibility(View.VISIBLE);
        }
        if (showCompleted) {
            completeTv.setVisibility(View.VISIBLE);
            // The dismiss here goes through onDismiss, so screenshot listening resumes as on every
            // other close.
            completeTv.setOnClickListener(v -> {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            });
        } else {
            completeTv.setVisibility(View.GONE);
        }
        alertDialog.setContentView(rootView);

        // The web view is initialized 300 ms later on the UI thread, after the content view is set
        // and the dialog is shown.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.init(mActivity, rootView, url);
            }
        }, 300);


        // Any finish command from the page closes the dialog, whatever its intentCode.
        webView.setFinishCmdListener(new AutoWebView.IFinishCmdListener() {
            @Override
            public void finishCmd(int intentCode) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialogCanShow = true;
            }
        });

        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This runs on every way of closing the dialog, pairing with the stopListen after
                // show.
                mScreenShotListenManager.startListen();
            }
        });

        alertDialog.show();
        // Runs after show returns, so listening is off while the dialog is on screen.
        mScreenShotListenManager.stopListen();
    }

    /**
     * Returns true only when a showing dialog was closed, so the caller can treat the back press
     * as consumed.
     */
    public boolean dismissAsBack() {
        if (null != alertDialog) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
                return true;
            }
        }
        return false;
    }

}
