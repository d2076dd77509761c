/*
 * Builds and shows a centered dialog confirming that an application went through, with one of two
 * fixed messages and a confirm button that only dismisses it. builder(perfectCarInfo) must run
 * before the setters and show(), because they use the dialog it creates. show() and the confirm
 * click each log an event through AtLog.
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

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;

public class ApplySucceedDialog {
    private Activity context;
    private Display display;
    private Dialog dialog;
    private String carNo;
    private View view;

    public ApplySucceedDialog(Activity context,String carNo) {
        super();
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        this.carNo = carNo;
    }

    /**
     * 初始化对象
     *
     */

    @SuppressWarnings("deprecation")
    public ApplySucceedDialog builder(boolean perfectCarInfo) {
        // 获取Dialog布局
        view = LayoutInflater.from(context).inflate(R.layout.apply_succeed_dialog_view, null);
        // Binding attaches the confirm click handler. This class has no bound view fields, so
        // contentTv is looked up directly below.
        ButterKnife.bind(this,view);
        // 设置Dialog最小宽度为屏幕宽度减200
        view.setMinimumWidth(display.getWidth() - 200);
        // 定义Dialog布局和参数
        dialog = new Dialog(context);
        dialog.setTitle(null);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        TextView contentTv = view.findViewById(R.id.contentTv);
        // true asks the user to complete the vehicle information and check the default order
        // settings. false says the review will be done within one working day.
        if(perfectCarInfo){
            //：请您进一步完善车辆信息并查看默认接单设置
            contentTv.setText("请您进一步完善车辆信息并查看默认接单设置");
        }else{
            //：我们会在1个工作日内为您完成审核
            contentTv.setText("我们会在1个工作日内为您完成审核");
        }
        return this;
    }

    public ApplySucceedDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ApplySucceedDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        AtLog.w(27, 415, null);
        dialog.show();
    }
    @OnClick({R.id.confirm})
    public void bk_OnClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                AtLog.w(27, 416, null);
                // Unlike the failure dialog, only the dialog closes here; the host activity stays
                // open.
                dialog.dismiss();
                break;
        }
    }
}
