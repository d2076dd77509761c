/*
 * Asks the user to turn on notifications in a centered dialog. The confirm button opens the system
 * notification settings through NotificationUtils and then dismisses the dialog; cancel only
 * dismisses. The dismiss listener is the single place that finishes the task, so every way the
 * dialog closes records the current time under "app_notify_show_time" and then calls the callback.
 */
package com.Galnelio.main_v60.sub_main.pop_window;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.utils.DialogUtils;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.NotificationUtils;
import com.Galnelio.utils.SPHelp;

//检查-通知打开窗口
public class AppNotificationDialog {

    public static class AppNotificationTask extends BasePopwindowTask{
         Activity  mActivity;
        public AppNotificationTask(Activity activity){
            super(activity, 0);
            mActivity = activity;
        }

        @Override
        public void runTask(TheTaskFinishCb cb) {
            HandlerUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAppNotificationDialog(cb);
                }

            });
        }

        /**
         * Builds the dialog from the app_notification_dialog layout and fills in fixed title and
         * content text. It attaches the listeners after the dialog is created, because they
         * capture the dialog to dismiss it.
         */
        private void showAppNotificationDialog(TheTaskFinishCb cb) {
            LayoutInflater inflater = mActivity.getLayoutInflater();
            View vDlg = inflater.inflate(R.layout.app_notification_dialog, null);
            TextView tvTitle = vDlg.findViewById(R.id.dlg_title);
            TextView tvContent = vDlg.findViewById(R.id.dlg_content);
            tvTitle.setText("开启消息通知");
            tvContent.setText("重要消息不再错过：订单状态、行程提醒、优惠促销");
            View vConfirm = vDlg.findViewById(R.id.btn_v_green);
            View vCancel = vDlg.findViewById(R.id.btn_v_grev);
            Dialog dialog = DialogUtils.showDlgAtWindowCenter(mActivity, vDlg, -1,
                    true);
            vConfirm.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Settings are opened before the dismiss. The dismiss then triggers the
                    // listener below, which records the time and finishes the task.
                    NotificationUtils.goSetting(mActivity);
                    dialog.dismiss();
                }
            });

            vCancel.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // The stored value is epoch milliseconds from System.currentTimeMillis, saved
                    // through SPHelp as a long.
                    Long accs_show_time = System.currentTimeMillis();
                    SPHelp.getInstance().setLongValue("app_notify_show_time", accs_show_time);
                    cb.onTaskFinished();
                }
            });
        }
    }


}
