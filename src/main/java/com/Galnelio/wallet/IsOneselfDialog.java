/*
 * Builds and shows a centred dialog that lists plate numbers and offers actions that open web
 * pages or an authorization flow. Callers construct it and then must call builder() before
 * setCancelable, setCanceledOnTouchOutside or show, since only builder creates the dialog those
 * methods use. builder inflates the layout, binds the views and fills the plate text. Each bound
 * click dismisses the dialog and then dispatches on the view id.
 */
package com.Galnelio.wallet;

import android.app.Activity;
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
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.utils.StringUtil;
import com.gcssloop.widget.RCRelativeLayout;

/**
 * 是否自己授权弹出
 */
public class IsOneselfDialog {
    private Context context;
    private Dialog dialog;
    private Display display;
    private View view;
    private String plateNums;
    private String toProxyPage;

    @BindView(R.id.licensePlateArrayTv)
    TextView licensePlateArrayTv;
    @BindView(R.id.authorizeTv)
    TextView authorizeTv;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.customerServiceLayout)
    RCRelativeLayout customerServiceLayout;
    @BindView(R.id.cancelLayout)
    RCRelativeLayout cancelLayout;
    private String onlineService;

    public IsOneselfDialog(Context context, String plateNums, String toProxyPage, String onlineService) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        this.plateNums = plateNums;
        this.toProxyPage = toProxyPage;
        this.onlineService = onlineService;
    }

    public IsOneselfDialog builder() {
        // 获取Dialog布局
        view = LayoutInflater.from(context).inflate(R.layout.is_oneself_dialog_view, null);

        // Binding has to come before init(), which writes to licensePlateArrayTv.
        ButterKnife.bind(this, view);

        // 设置Dialog最小宽度为屏幕宽度减200
        view.setMinimumWidth(display.getWidth() - 200);

        init();

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.myDialogStyles);
        dialog.setTitle(null);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        return this;
    }

    /**
     * The dialog is dismissed first for every bound view. cancelLayout has no case, so for it
     * dismissing is the whole action. The context is cast to Activity, so it must be an Activity
     * instance.
     */
    @OnClick({R.id.cancelLayout, R.id.authorizeTv, R.id.customerServiceLayout, R.id.licensePlateArrayTv})
    public void butterKnife(View view) {
        dialog.dismiss();
        switch (view.getId()) {
            case R.id.licensePlateArrayTv:
                AllH5UrlDefine.toWebViewAct((Activity) context, "", toProxyPage, false);
                break;
            case R.id.authorizeTv:
                AllH5UrlDefine.authoriZationEntrust((Activity) context);
                break;
            case R.id.customerServiceLayout:
                AtLog.w(55, 781, null);
                // The page address is looked up in GlobalUrlConfig under ONLINE_SERVICE_LOGIN_URL.
                AllH5UrlDefine.toWebViewAct((Activity) context, "在线客服", GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ONLINE_SERVICE_LOGIN_URL), true);
                break;
        }
    }

    /**
     * Shows the plate text only when plateNums is non-empty; otherwise the view is removed from
     * layout.
     */
    private void init() {
        if (StringUtil.isNotEmpty(plateNums)) {
            licensePlateArrayTv.setVisibility(View.VISIBLE);
            licensePlateArrayTv.setText(plateNums);
        } else {
            licensePlateArrayTv.setVisibility(View.GONE);
        }
    }

    public IsOneselfDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public IsOneselfDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

}
