/*
 * Shows a bottom-anchored dialog with a single wheel over a string array and reports the chosen
 * index, not the string, to the callback on confirm. The field mPos is shared: the wheel's change
 * listener writes it and the confirm handler reads it, while pickValues sets it to 0 and then to
 * the index matching value, so each call starts fresh.
 */
package com.Galnelio.framework.view_pick;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.NightModeUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.ArrayWheelAdapter;
import com.Galnelio.widget.OnWheelChangedListener;
import com.Galnelio.widget.WheelView;

public class AtValuesPickDialog {

    public interface AtValuesPickCB{
        void onResult(final int position);
    }

    public void pickValues(final Activity context, String title, final String[] array, String value, final AtValuesPickCB cb){

        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.myCusstomDialog).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();

        window.setContentView(R.layout.pick_values_dialog);
        window.setGravity(Gravity.BOTTOM);

        View cancelView = window.findViewById(R.id.cancel);
        View enterView = window.findViewById(R.id.confirm);
        TextView tvTitle = window.findViewById(R.id.titleTv);
        tvTitle.setText(title);
        WheelView mMainWheelView = window.findViewById(R.id.valueWheelView);

        cancelView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dlg.dismiss();
            }
        });
        enterView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Reports the index last written by the change listener or by the initial match;
                // with no scroll and no match this is 0.
                cb.onResult(mPos);
                dlg.dismiss();
            }
        });

        mMainWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mPos = newValue;
            }
        });

        // These are static fields on WheelView, so the 16dp text size and item offset apply to
        // every wheel drawn afterwards, not just this one.
        WheelView.TEXT_SIZE = CommonUtils.Dp2Px(context, 16.0f);
        WheelView.ITEM_OFFSET = CommonUtils.Dp2Px(context, 16.0f) ;
        if(NightModeUtils.isNightMode()){
            mMainWheelView.setBackgroundColor2(ContextCompat.getColor(context, R.color.color_255_255_255_card_v651));
        }else{
            mMainWheelView.initResourcesIfNecessary();
        }
        mMainWheelView.setAdapter(new ArrayWheelAdapter<String>(array));
        mMainWheelView.setVisibleItems(7);

        // Preselects the first entry equal to value: for array {"A","B","C"} and value "B" the
        // loop stops at i = 1, so mPos is 1 and the wheel jumps there without animation. An empty
        // or unmatched value leaves position 0.
        mPos = 0;
        if(StringUtil.isNotEmpty(value)){
            for(int i = 0 ; i < array.length ; i ++){
                if(array[i].equals(value)){
                    mPos = i;
                    mMainWheelView.setCurrentItem(i, false);
                    break;
                }
            }
        }

    }
    int mPos = 0;

}
