/*
 * Bottom-anchored dialog that shows year strings on a WheelView and reports the chosen position
 * and value through SelectYearListener. The constructor only stores the context, display and
 * listener. builder() inflates the layout, binds views through ButterKnife and creates the Dialog.
 * It must therefore run before setCancelable, setCanceledOnTouchOutside, setTopTextStr,
 * setYearData or show, because each of them uses the dialog or the bound views.
 */
package com.Galnelio.publish.v530_publish;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v460_calendar.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SelectYearDialog {
    
    private Context context;
    private Dialog dialog;
    private View view;
    private Display display;
    
    @BindView(R.id.vcc_close)
    TextView vccClose;
    @BindView(R.id.vcc_confirm)
    TextView vccConfirm;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.mWheelView)
    WheelView mWheelView;
    
    private SelectYearListener listener;
    
    public interface SelectYearListener {
        
        void setOnItemClickListener(int pos, String value);
    }
    
    private List<String> mYears = new ArrayList<>();
    
    public SelectYearDialog(Context context, SelectYearListener listener) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        this.listener = listener;
    }
    
    public SelectYearDialog builder() {
        // 获取Dialog布局
        view = LayoutInflater.from(context).inflate(R.layout.select_year_dialog_view, null);
        ButterKnife.bind(this, view);
        
        // The minimum width equals the display width, so the sheet spans the screen.
        view.setMinimumWidth(display.getWidth());
        
        dialog = new Dialog(context, R.style.dialog_right_left_style);
        dialog.setTitle(null);
        dialog.setContentView(view);
        
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.atzcDialogWindowAnim);
        
        return this;
    }
    
    public SelectYearDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }
    
    public SelectYearDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }
    
    /**
     * Each label changes only when its argument is non-empty; a null or empty argument keeps the
     * layout's text.
     */
    public void setTopTextStr(String confirmStr, String cancelStr, String titleStr) {
        if (StringUtil.isNotEmpty(confirmStr)) {
            vccConfirm.setText(confirmStr);
        }
        if (StringUtil.isNotEmpty(cancelStr)) {
            vccClose.setText(cancelStr);
        }
        if (StringUtil.isNotEmpty(titleStr)) {
            titleTv.setText(titleStr);
        }
    }
    
    public void show() {
        dialog.show();
    }
    
    /**
     * Null or empty lists are ignored. With a non-empty curSelectYear the wheel starts on that
     * year's index; if the year is absent, mYears is still replaced but the wheel items stay as
     * they were. With no current year the wheel starts at index 0.
     */
    public void setYearData(List<String> sYear, String curSelectYear) {
        if (null != sYear && sYear.size() != 0) {
            mYears = sYear;
            if (StringUtil.isNotEmpty(curSelectYear)) {
                int index = sYear.indexOf(curSelectYear);
                if (index != -1) {
                    mWheelView.setItems(mYears, index);
                }
            } else {
                mWheelView.setItems(mYears, 0);
            }
        }
    }
    
    /**
     * Close dismisses without a callback; confirm reports the wheel's current position and item,
     * then dismisses.
     */
    @OnClick({R.id.vcc_close, R.id.vcc_confirm})
    public void bk_OnClick(View view) {
        switch (view.getId()) {
            case R.id.vcc_close:
                dialog.dismiss();
                break;
            case R.id.vcc_confirm:
                listener.setOnItemClickListener(mWheelView.getSelectedPosition(), mWheelView.getSelectedItem());
                dialog.dismiss();
                break;
        }
    }
}
