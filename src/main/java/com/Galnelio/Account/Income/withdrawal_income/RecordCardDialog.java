/*
 * Shows a full-width bottom dialog with two navigation rows and a cancel button. One row opens
 * `WithdrawalRecordActivity` and the other opens `CardListActivity`, both started from the host
 * activity; each choice then dismisses the dialog. The window setup matches
 * `ChooseclassifyDialog`, and a new `Dialog` is built on every `showDialog` call.
 */
package com.Galnelio.Account.Income.withdrawal_income;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.Galnelio.Account.Income.WithdrawalRecordActivity;
import com.Galnelio.auto.R;
import com.Galnelio.wallet.CardListActivity;

/**
 * <提现记录分类对话框>
 */
public class RecordCardDialog {

    private TextView cancelText;
    private View view;
    private Dialog alertDialog;
    private Activity mActivity;
    private boolean isConfirm = false;


    public void showDialog(Activity _activity) {

        // `initView` runs first because it assigns `mActivity`, which the `Dialog` constructor on
        // the next line uses.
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
        // Stretches the bottom-anchored window to the screen's full pixel width.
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
        View view = LayoutInflater.from(mActivity).inflate(R.layout.recordcar_dialog, null);
        // These rows are looked up as plain `View`s, since only their click listeners are used.
        View tixianRecordText = view.findViewById(R.id.tixianRecord_text);
        View bankcardText = view.findViewById(R.id.bankcard_text);
        View cancelView = view.findViewById(R.id.cancel);

        tixianRecordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting from `mActivity` places the record screen on the host's task; the
                // dialog closes afterwards.
                Intent intent = new Intent();
                intent.setClass(mActivity, WithdrawalRecordActivity.class);
                mActivity.startActivity(intent);
                alertDialog.dismiss();
            }
        });
        bankcardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, CardListActivity.class);
                mActivity.startActivity(intent);
                alertDialog.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and starts nothing.
                alertDialog.dismiss();
            }
        });

        return view;
    }
}
