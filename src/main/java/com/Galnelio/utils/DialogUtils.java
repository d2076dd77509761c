/*
 * Builds and shows the app's dialogs. Three helpers wrap a caller's View in a full-width Dialog
 * anchored to the bottom, centre or top of the screen, with a set animation, and return it. The
 * others create an AlertDialog, show it, then replace its window content with a fixed layout and
 * wire its buttons. Each button handler dismisses the dialog before calling back.
 */
package com.Galnelio.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.permission.AutoPermissionUtils;

public class DialogUtils {
    /**
     * 屏幕底部弹出对话框
     */
    public static Dialog showDlgAtWindowBottom(Activity activity, View view,
                                               boolean btnOutside) {
        // Passing -1 keeps the window's default height, because only positive heights are applied.
        return showDlgAtWindowBottom(activity, view, -1, btnOutside);
    }

    public static Dialog showDlgAtWindowBottom(Activity activity, View view,
                                               final int height, boolean btnOutside) {

        Dialog dlg = new Dialog(activity, R.style.bottom_dialog);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        // requestWindowFeature must run before setContentView, because requesting a feature after
        // content is added throws.
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(view);

        // The setCanceledOnTouchOutside(btnOutside) call further down overrides this one and sets
        // the final behaviour.
        dlg.setCanceledOnTouchOutside(true);

        dlg.getWindow().setGravity(Gravity.BOTTOM);
        Rect r = new Rect();
        dlg.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // Uses the full screen width in pixels from the activity's display metrics, so the dialog
        // spans edge to edge.
        lp.width = dm.widthPixels;
        if (height > 0) {
            lp.height = height;
        }
        dlg.getWindow().setAttributes(lp);
        dlg.getWindow().setWindowAnimations(R.style.atzcDialogWindowAnim);
        dlg.setCanceledOnTouchOutside(btnOutside);
        // A finishing activity is not given a shown dialog, but the dialog is still returned,
        // unshown.
        if (!activity.isFinishing()) {
            dlg.show();
        }
        return dlg;
    }

    /**
     * 绿色按钮弹框
     */

    public static void sendAlterlisten(final Activity context, String title, String rightTxt, final BaseActivity.alterListen listen, boolean isCancel) {

        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.myDialogStyles)
                .create();
        // The content view is set only after show(), because the AlertDialog installs its own
        // layout when first shown and would replace one set earlier.
        dlg.show();
        final Window window = dlg.getWindow();

        // With isCancel false, the back key cannot dismiss the dialog, so the single button is the
        // only way out.
        dlg.setCancelable(isCancel);
        window.setContentView(R.layout.green_dialog);
        Button btn_OK = window.findViewById(R.id.sure);

        btn_OK.setText(rightTxt);
        TextView text = window.findViewById(R.id.dialogtext);
        text.setText(title);
        btn_OK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the listener is called once for each tap.
                dlg.dismiss();
                listen.alterOnclick();

            }
        });

    }

    /**
     * 拨打电话弹框
     */

    public static void PhoneAlter(final Context context, final String phone) {


        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.myCusstomDialog)
                .create();
        dlg.show();
        // Outside touches are ignored, so the cancel button or the back key must close this
        // dialog.
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.gphone_dialog);
        Button btn_OK = window.findViewById(R.id.sure);
        Button cancle = window.findViewById(R.id.cancle);
        TextView text = window.findViewById(R.id.dialogtext);
        text.setText(phone);
        btn_OK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The Context is cast to Activity, so callers must pass an Activity or this click
                // throws ClassCastException.
                new AutoPermissionUtils((Activity) context).requestGroupPermission(new AutoPermissionUtils.PermissionCallback() {
                    @Override
                    public void onSucessed() {
                        // The dialog is dismissed and the call placed only once CALL_PHONE is
                        // granted. If the permission is refused, the dialog stays open for another
                        // try or for cancel.
                        dlg.dismiss();
                        // ACTION_CALL dials at once without the dialer's confirmation screen,
                        // which is why the permission is requested first.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                                + phone));
                        context.startActivity(intent);
                    }

                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onEverReject() {

                    }
                }, "示例出行需要申请电话权限为您自动拨打电话,请您授权……", Manifest.permission.CALL_PHONE);
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dlg.dismiss();
            }
        });

    }

    public static void showTwoChooseDlg_V43(final Activity mContext, String title, String msg, String btn1Str, String btn2Str, final DialogChooseCb cb) {

        final AlertDialog dlg = new AlertDialog.Builder(mContext, R.style.myCusstomDialog)
                .create();
        dlg.show();
        final Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_v43);

        TextView msgTv = window.findViewById(R.id.contentTv);
        TextView confirm = window.findViewById(R.id.btn_confirm);
        TextView califa = window.findViewById(R.id.btn_cancel);

        msgTv.setText(msg);
        confirm.setText(btn1Str);
        califa.setText(btn2Str);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm reports true and the second button reports false. Closing the dialog any
                // other way calls neither, so cb may never run.
                dlg.dismiss();
                cb.choosed(true);
            }
        });

        califa.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dlg.dismiss();
                cb.choosed(false);

            }
        });
    }

    /**
     * Result callback for showTwoChooseDlg_V43: true means the first button was tapped, false the
     * second.
     */
    public interface DialogChooseCb {
        void choosed(boolean isConfirm);
    }

    /**
     * 屏幕中间弹出对话框
     */
    public static Dialog showDlgAtWindowCenter(Activity activity, View view,
                                               final int height, boolean btnOutside) {

        Dialog dlg = new Dialog(activity, R.style.myCusstomDialog);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(view);
        dlg.setCanceledOnTouchOutside(true);

        dlg.getWindow().setGravity(Gravity.CENTER);
        Rect r = new Rect();
        dlg.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        lp.width = dm.widthPixels;
        // The height starts as WRAP_CONTENT, so the view sizes the dialog unless a positive height
        // is given.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // lp.gravity is set as well, because setAttributes below writes the whole lp back to the
        // window.
        lp.gravity = Gravity.CENTER;
        if (height > 0) {
            lp.height = height;
        }

        dlg.getWindow().setAttributes(lp);
        dlg.getWindow().setWindowAnimations(R.style.newDialogWindowAnim);
        dlg.setCanceledOnTouchOutside(btnOutside);
        if (!activity.isFinishing()) {
            dlg.show();
        }
        return dlg;
    }

    /**
     * 屏幕顶部弹出对话框
     */
    public static Dialog showDlgAtWindowTop(Activity activity, View view,
                                               final int height, boolean btnOutside) {

        Dialog dlg = new Dialog(activity, R.style.myCusstomDialog);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(view);
        dlg.setCanceledOnTouchOutside(true);

        dlg.getWindow().setGravity(Gravity.TOP);
        Rect r = new Rect();
        dlg.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        lp.width = dm.widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Same setup as showDlgAtWindowCenter, but anchored to the top, and the height defaults to
        // WRAP_CONTENT.
        lp.gravity = Gravity.TOP;
        if (height > 0) {
            lp.height = height;
        }
        dlg.getWindow().setAttributes(lp);
        dlg.getWindow().setWindowAnimations(R.style.newDialogWindowAnim);
        dlg.setCanceledOnTouchOutside(btnOutside);
        if (!activity.isFinishing()) {
            dlg.show();
        }
        return dlg;
    }
}
