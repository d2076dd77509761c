/*
 * Shows a date picker in a custom-styled dialog that closes on a tap outside, seeds its wheel from
 * the given value and hands the wheel's formatted date to the callback only when confirm is
 * pressed; cancel and outside taps close it with no callback.
 */
package com.Galnelio.framework.view_pick;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.NightModeUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.utils.WheelMainUtils;
import com.Galnelio.widget.WheelMain;

public class AtTimePickDialog {

    public interface AtTimePickCB{
        void onResult(String value);
    }

    public void pickYmd(Activity context, String value, AtTimePickCB cb){

        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.myCusstomDialog).create();
        // show() runs before setContentView so the layout set on the window replaces the content
        // the AlertDialog installs when it is first shown.
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();

        window.setContentView(R.layout.pick_time_dialog);
        View cancelView = window.findViewById(R.id.cancel);
        View enterView = window.findViewById(R.id.confirm);

        LinearLayout l_totalView = window.findViewById(R.id.content_ll);

        final WheelMain wheelMain = WheelMainUtils.initYMDTimePickerView1(context, l_totalView, value);

        // In night mode the wheel gets the card color as its background; otherwise it keeps
        // whatever the helper set.
        if(NightModeUtils.isNightMode()){
            wheelMain.setBackgroundColor2(ContextCompat.getColor(context, R.color.color_255_255_255_card_v651));
        }


        cancelView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dlg.dismiss();
            }
        });

        enterView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                cb.onResult( wheelMain.getFormatTime_yyyyMMdd());
                dlg.dismiss();
            }
        });
    }
}
