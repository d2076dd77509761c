/*
 * Bottom-anchored dialog offering clear and cancel actions. onCreate inflates the layout, sizes
 * the window to full width, binds the views through ButterKnife and only then attaches click
 * handlers. Each tap reports to the optional DialogOptCb listener before the dialog dismisses
 * itself.
 */
package com.Galnelio.v470_message.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;

public class CustomButtomDailog extends Dialog implements View.OnClickListener{
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.outsideView)
    View outsideView;
    public CustomButtomDailog(Context context) {
        super(context, R.style.bottom_dialog);
    }
    public CustomButtomDailog(Context context, int theme) {
        super(context, theme);
    }
    /**
     * Optional; if it is left null, taps still dismiss the dialog without notifying anyone.
     */
    public DialogOptCb OnDialogListener;
    public void setOnDialogListener(DialogOptCb onDialogListener){
        this.OnDialogListener = onDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g_custom_buttom_dialog_view);
        setCancelable(true);//可以用“返回键”取消
        setCanceledOnTouchOutside(true);//可以用“点击外部”取消
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.atzcDialogWindowAnim);
        // 设置宽度充满屏幕
        WindowManager.LayoutParams wl = window.getAttributes();
        // Full width with content height, so the bottom-gravity window spans the screen from edge
        // to edge.
        wl.width = WindowManager.LayoutParams.FILL_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        // Binding must follow setContentView, since the views are looked up in the window's decor
        // view; initView then depends on these fields being set.
        ButterKnife.bind(this);
        initView();
    }

    public void initView(){
        tvClear.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        outsideView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Tapping the outside area is handled exactly like the cancel button.
            case R.id.outsideView:
            case R.id.tv_cancel:
                if(null != OnDialogListener){
                    OnDialogListener.onCancel();
                }
                // The listener runs before dismissal, so it sees the dialog still showing.
                dismiss();
                break;
            case R.id.tv_clear:
                if(null != OnDialogListener){
                    OnDialogListener.onClear();
                }
                dismiss();
                break;
        }

    }

    public interface DialogOptCb {
        void onClear();
        void onCancel();
    }
}
