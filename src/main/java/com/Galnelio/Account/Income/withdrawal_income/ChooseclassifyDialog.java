/*
 * Shows a full-width bottom dialog with three income-category options and a cancel button. The
 * option matching the current `datatype` (0, 1 or 2) is coloured green. Every button reports a
 * code to `ChooseCB` (0, 1 or 2 for the options and 3 for cancel) and then dismisses the dialog.
 * Each `showDialog` call builds a new `Dialog`.
 */
package com.Galnelio.Account.Income.withdrawal_income;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.Galnelio.auto.R;

/**
 * <收入分类对话框>
 */
public class ChooseclassifyDialog {

    private TextView cancelText;
    private boolean isConfirm = false;
    private View view;
    private Dialog alertDialog;
    private Activity mActivity;
    private ChooseCB choosecb;
    private int datatype;


    /**
     * `datatype` must be set before `initView`, because the highlight switch reads it. `initView`
     * also sets `mActivity`, which the next line's `Dialog` constructor needs.
     */
    public void showDialog(Activity _activity, int _datatype, ChooseCB cb) {

        datatype = _datatype;
        choosecb = cb;

        View mView = initView(_activity);
        alertDialog = new Dialog(mActivity, R.style.bottom_dialog);
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams mWindowAttrs = alertDialog.getWindow().getAttributes();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(mView);
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        Rect rect = new Rect();
        View view = alertDialog.getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        // Setting the window width to the screen's pixel width makes the bottom sheet span the
        // full display.
        mWindowAttrs.width = dm.widthPixels;
        alertDialog.getWindow().setAttributes(mWindowAttrs);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface arg0) {

            }
        });
        alertDialog.show();
    }

    private View initView(Activity _activity) {

        mActivity = _activity;
        View view = LayoutInflater.from(mActivity).inflate(R.layout.chooseclassfy_dialog, null);

        TextView quanbuText = view.findViewById(R.id.quanbu_text);
        TextView shouyiText = view.findViewById(R.id.shouyi_text);
        TextView tixianText = view.findViewById(R.id.tixian_text);
        TextView cancelView = view.findViewById(R.id.cancel);

        // Any `datatype` other than 0–2 leaves all three options in their default colour.
        switch (datatype) {
            case 0:
                quanbuText.setTextColor(Color.rgb(0x00, 0xbb, 0x55));
                break;
            case 1:
                shouyiText.setTextColor(Color.rgb(0x00, 0xbb, 0x55));
                break;
            case 2:
                tixianText.setTextColor(Color.rgb(0x00, 0xbb, 0x55));
                break;
        }

        quanbuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click calls `choosecb` without a null check, so `showDialog` needs a
                // non-null callback.
                choosecb.choosedCallback(0);
                alertDialog.dismiss();
            }
        });
        shouyiText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecb.choosedCallback(1);
                alertDialog.dismiss();
            }
        });
        tixianText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecb.choosedCallback(2);
                alertDialog.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel still invokes the callback, with code 3, so callers can tell a cancel
                // from a pick.
                choosecb.choosedCallback(3);
                alertDialog.dismiss();
            }
        });

        return view;
    }

    public interface ChooseCB {
        void choosedCallback(int type);
    }
}
