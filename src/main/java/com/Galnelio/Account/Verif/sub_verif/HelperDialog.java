/*
 * Builds two custom dialogs on top of AlertDialog. The first is a prompt with an optional title
 * and optional buttons that report taps through HelperDialogCB. The second shows a phone number
 * and asks for CALL_PHONE permission before dialing it. Both call show() before replacing the
 * window content with their own layout, and both turn off dismissal on outside taps.
 */
package com.Galnelio.Account.Verif.sub_verif;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.permission.AutoPermissionUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;

public class HelperDialog {


    /**
     * Receives a tap on the left or the right button of showRemindMessage; the dialog is dismissed
     * right after the callback returns.
     */
    public interface HelperDialogCB {


        public void left_callback();

        public void right_callback();

    }

    /**
     * A null title, leftText or rightText hides that view, and a hidden button gets no listener.
     * The message is always set. cb may be null, in which case a button only dismisses the dialog.
     */
    public void showRemindMessage(final Activity act, String title, String message, String leftText, String rightText,
                                  final HelperDialog.HelperDialogCB cb) {

        final AlertDialog dlg = new AlertDialog.Builder(act, R.style.myCusstomDialog).create();

        // show() runs before setContentView on the window, so the custom layout replaces the
        // content that AlertDialog installs when it is first shown; the findViewById lookups below
        // rely on that layout.
        dlg.show();
        // Only outside taps are blocked; the dialog stays cancelable by the back key, and neither
        // callback runs then.
        dlg.setCanceledOnTouchOutside(false);

        Window window = dlg.getWindow();
        window.setContentView(R.layout.blue_dialog_two);
        TextView title_textview = window.findViewById(R.id.dialog_title);
        TextView message_textview = window.findViewById(R.id.dialogtext);

        Button left_btn = window.findViewById(R.id.cancel);
        Button right_btn = window.findViewById(R.id.sure);

        if (title == null) {
            title_textview.setVisibility(View.GONE);
        } else {
            title_textview.setVisibility(View.VISIBLE);
            title_textview.setText(title);
        }
        message_textview.setText(message);

        if (leftText == null) {
            left_btn.setVisibility(View.GONE);
        } else {
            left_btn.setVisibility(View.VISIBLE);
            left_btn.setText(leftText);
            left_btn.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {

                    if (cb != null) {
                        cb.left_callback();
                    }
                    dlg.dismiss();


                }
            });
        }


        if (rightText == null) {
            right_btn.setVisibility(View.GONE);
        } else {
            right_btn.setVisibility(View.VISIBLE);
            right_btn.setText(rightText);
            right_btn.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {

                    if (cb != null) {
                        cb.right_callback();
                    }
                    dlg.dismiss();
                }
            });
        }

    }

    /**
     * dialogMsg is both the text shown and the part placed after "tel:", so it must hold just the
     * number to dial.
     */
    public void PhoneAlterToCall(final Activity act, final String dialogMsg) {

        final AlertDialog dlg = new AlertDialog.Builder(act, R.style.myCusstomDialog).create();

        dlg.show();
        dlg.setCanceledOnTouchOutside(false);

        Window window = dlg.getWindow();
        window.setContentView(R.layout.gphone_dialog);

        //获取布局中的控件
        Button btn_sure = window.findViewById(R.id.sure);
        Button btn_cancle = window.findViewById(R.id.cancle);
        TextView dialogtext = window.findViewById(R.id.dialogtext);

        //显示拨打电话对话框
        dialogtext.setText(dialogMsg);
        //设置按钮点击事件
        btn_sure.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AutoPermissionUtils utils = new AutoPermissionUtils(act);
                String title = "示例应用需要申请电话权限为您自动拨打电话,请您授权……";
                String permis = Manifest.permission.CALL_PHONE;
                // The dialog is dismissed and the CALL intent started only in onSucessed; after
                // onFailed or onEverReject the dialog stays open and nothing is dialed.
                utils.requestGroupPermission(new AutoPermissionUtils.PermissionCallback() {
                    @Override
                    public void onSucessed() {
                        dlg.dismiss();
                        Intent phone_intent = new Intent("android.intent.action.CALL",
                                Uri.parse("tel:" + dialogMsg));
                        act.startActivity(phone_intent);
                    }

                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onEverReject() {

                    }
                }, title, permis);


            }
        });

        //设置按钮点击事件
        btn_cancle.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                // Cancel only dismisses; no permission is requested on this path.
                dlg.dismiss();
            }
        });

    }
}
