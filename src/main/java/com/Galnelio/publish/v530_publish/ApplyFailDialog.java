/*
 * Builds and shows a centered dialog with up to two lines of failure text and a confirm button
 * that closes the dialog and finishes the calling activity. The constructor stores the two
 * messages and the default display. builder() inflates the layout, binds the views, fills them and
 * creates the Dialog. Only after builder() can setCancelable, setCanceledOnTouchOutside and show
 * be called, since they all use the dialog field it creates.
 */
package com.Galnelio.publish.v530_publish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.utils.StringUtil;

public class ApplyFailDialog {
    private Activity context;
    private Display display;
    private Dialog dialog;
    private View view;
    private String msg1 ;
    private String msg2 ;

    @BindView(R.id.primaryContentTv) TextView primaryContentTv;
    @BindView(R.id.subContentTv) TextView subContentTv;

    public ApplyFailDialog(Activity context, String msg1, String msg2) {
        super();
        this.context = context;
        this.msg1 = msg1;
        this.msg2 = msg2;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * 初始化对象
     *
     */

    @SuppressWarnings("deprecation")
    public ApplyFailDialog builder() {
        // 获取Dialog布局
        view = LayoutInflater.from(context).inflate(R.layout.apply_fail_dialog_view, null);
        // Binding has to happen before init(), which writes to primaryContentTv and subContentTv.
        ButterKnife.bind(this,view);
        init();
        // 设置Dialog最小宽度为屏幕宽度减200
        view.setMinimumWidth(display.getWidth() - 200);
        // 定义Dialog布局和参数
        dialog = new Dialog(context);
        dialog.setTitle(null);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        return this;
    }

    /**
     * Once the whole method has run, each text view is visible only when StringUtil.isNotEmpty
     * holds for its message and gone otherwise. msg1 drives the first view and msg2 the second.
     */
    private void init() {
        primaryContentTv.setVisibility(StringUtil.isNotEmpty(this.msg1) ? View.VISIBLE : View.GONE);
        primaryContentTv.setText(msg1);
        subContentTv.setText(msg2);
        if (StringUtil.isNotEmpty(msg1)) {
            primaryContentTv.setVisibility(View.VISIBLE);
            primaryContentTv.setText(msg1);
        } else {
            primaryContentTv.setVisibility(View.GONE);
        }
        if (StringUtil.isNotEmpty(msg2)) {
            subContentTv.setVisibility(View.VISIBLE);
        } else {
            subContentTv.setVisibility(View.GONE);
        }
    }

    public ApplyFailDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ApplyFailDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
    /**
     * Confirm closes the dialog and also finishes the activity passed to the constructor, so the
     * user leaves that screen as well.
     */
    @OnClick({R.id.confirm})
    public void bk_OnClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                dialog.dismiss();
                context.finish();
                break;
        }
    }
}
