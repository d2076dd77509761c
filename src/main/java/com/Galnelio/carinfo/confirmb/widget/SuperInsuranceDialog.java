/*
 * Keeps the activity, listener and popup data from the constructor and builds the dialog view only
 * when builder runs. builder fills the title, the subtitle and one plain TextView per rule, wires
 * both buttons and centres the dialog. setCancelable and setCanceledOnTouchOutside then adjust
 * that dialog before show displays it. Each button dismisses the dialog before calling its
 * listener method.
 */
package com.Galnelio.carinfo.confirmb.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.model.bean.V651ConfirmBean;
import com.Galnelio.utils.StringUtil;

/**
 * Asks before the renter drops the full-cover insurance: title, subtitle and the rules from
 * abatementCostDescPopVo. The keep button (keepButtonTxt) reports onCancel, the other one
 * onConfirm. Call builder() before the setters and show().
 */
public class SuperInsuranceDialog {

    public interface V651superDialogListerner {
        void onConfirm();

        void onCancel();
    }

    private Activity context;
    private V651superDialogListerner listener;
    private V651ConfirmBean.AbatementCostDescPopVo popVo;
    private Dialog dialog;

    /**
     * Nothing is inflated here; popVo is read only later, in builder.
     */
    public SuperInsuranceDialog(Activity context, V651superDialogListerner listener, V651ConfirmBean.AbatementCostDescPopVo popVo) {
        this.context = context;
        this.listener = listener;
        this.popVo = popVo;
    }

    /**
     * Must run before the setters and show, which all use the dialog created here; calling it
     * again builds a new view and dialog.
     */
    public SuperInsuranceDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.super_insurance_dialog, null);
        // The content is at least 60 dp narrower than the window, e.g. at least 300 dp wide on a
        // 360 dp wide window.
        view.setMinimumWidth(CommonUtils.getWindowWidth(context) - CommonUtils.Dp2Px(context, 60));
        ((TextView) view.findViewById(R.id.super_ins_title)).setText(popVo.title);
        ((TextView) view.findViewById(R.id.super_ins_sub_title)).setText(popVo.subTitle);
        LinearLayout rules = view.findViewById(R.id.super_ins_rules);
        // ruleList must not be null, since iterating a null list throws; an empty list leaves the
        // rules area without rows.
        for (String rule : popVo.ruleList) {
            TextView tv = new TextView(context);
            tv.setText(rule);
            rules.addView(tv);
        }
        TextView keep = view.findViewById(R.id.super_ins_keep);
        // An empty keepButtonTxt keeps the label from the layout.
        if (StringUtil.isNotEmpty(popVo.keepButtonTxt)) {
            keep.setText(popVo.keepButtonTxt);
        }
        keep.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dialog.dismiss();
                listener.onCancel();
            }
        });
        view.findViewById(R.id.super_ins_drop).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        dialog = new Dialog(context, R.style.myDialogStyles);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        return this;
    }

    public SuperInsuranceDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public SuperInsuranceDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
