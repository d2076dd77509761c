/*
 * Builds one bottom dialog in the constructor and keeps it, so show can be called again to reopen
 * it with a fresh check state. Row labels come from setQianBaoTwoTitle; until it is called the
 * layout's own texts stay. Each row click dismisses the dialog first and then calls the matching
 * callback method.
 */
package com.Galnelio.carinfo.confirmb.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;

/**
 * 钱包选择: a bottom dialog with two rows, use the wallet balance or not. The current choice is
 * checked; tapping a row closes the dialog and reports that row.
 */
public class QianBaoChooseDialog {

    /**
     * Receives the row the user tapped; one method runs per tap.
     */
    public interface QianBaoChooseDialogCB {
        void onUseQb();

        void onNotUseQb();
    }

    private Dialog dialog;
    private TextView useTitle, notUseTitle;
    private ImageView useCheck, notUseCheck;

    public QianBaoChooseDialog(Activity activity, final QianBaoChooseDialogCB cb) {
        View view = LayoutInflater.from(activity).inflate(R.layout.qianbao_choose_dialog, null);
        // Stretching the view to the window width lets the bottom dialog span the whole screen.
        view.setMinimumWidth(CommonUtils.getWindowWidth(activity));
        useTitle = view.findViewById(R.id.qb_use_title);
        notUseTitle = view.findViewById(R.id.qb_not_use_title);
        useCheck = view.findViewById(R.id.qb_use_check);
        notUseCheck = view.findViewById(R.id.qb_not_use_check);
        view.findViewById(R.id.qb_use_ll).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The listeners read the dialog field only when tapped, which is after the
                // constructor has assigned it further down.
                dialog.dismiss();
                cb.onUseQb();
            }
        });
        view.findViewById(R.id.qb_not_use_ll).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dialog.dismiss();
                cb.onNotUseQb();
            }
        });
        dialog = new Dialog(activity, R.style.myDialogStyles);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setQianBaoTwoTitle(String useText, String notUseText) {
        useTitle.setText(useText);
        notUseTitle.setText(notUseText);
    }

    /**
     * isUseWallet true checks the use row and unchecks the other; false does the reverse, so
     * exactly one row shows as checked each time.
     */
    public void show(boolean isUseWallet) {
        useCheck.setImageResource(isUseWallet ? R.drawable.icon_checked : R.drawable.icon_uncheck);
        notUseCheck.setImageResource(isUseWallet ? R.drawable.icon_uncheck : R.drawable.icon_checked);
        dialog.show();
    }
}
