/*
 * Decides when a permission activity should show its alert message through a Callback. show checks
 * three cases in order. First, an enabled rationale shows at once. Second, if
 * PlatformPermission.notShowTopDialog returns true, it also shows at once. Otherwise, unless delay
 * alerts are switched off, a Runnable is posted on the main-thread Handler; it shows after 500 ms
 * only if setRequestPermissionFinished has not been called by then.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.platform.LogUtil;
import com.yanzhenjie.platform.PlatformPermission;

public class AlertMsgManager {

    private static final int DIALOG_DURATION = 500;
    /**
     * Bound to the main looper, so the delayed check runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Last Runnable posted by alertDelay, kept so that removeRunnable can cancel it.
     */
    private Runnable run;
    private boolean isRationale = false;

    private boolean closeDelayAlert = false; // 是否关闭延时提醒
    private boolean closeRationaleAlert = false; // 是否关闭--提前揭露介绍(的提醒)
    private boolean requestPermissionFinished = false; // 请求监听 是否完成

    public void setRationale(boolean rationale) {
        this.isRationale = rationale;
    }

    public void setRequestPermissionFinished() {
        this.requestPermissionFinished = true;
    }

    public void show(String[] permissions, Activity act, Callback callback) {
        if (permissions == null) return;
        // 1 rationale 提示
        if (isRationale && !closeRationaleAlert) {
            LogUtil.d("");
            if (callback != null) {
                callback.showAlertMsg(act);
            }
            return;
        } else {
            LogUtil.d("isRationale", isRationale, "closeRationaleAlert",closeRationaleAlert);
        }

        // 2 权限行为是否遭遇过 prevent or first
        boolean check = PlatformPermission.notShowTopDialog(act, permissions);
        if (check) {
            LogUtil.d("没有显示过，直接显示");
            if (callback != null) {
                callback.showAlertMsg(act);
            }
            return;
        }
        // 3 延时提醒
        removeRunnable();
        if (!closeDelayAlert) {
            LogUtil.d("触发延时提醒");
            alertDelay(act, callback);
        } else {
            LogUtil.d("延时提醒--被关闭");
        }
    }

    private void alertDelay(final Activity act, final Callback callback) {
        // Reset before posting, so a true value left from an earlier request does not suppress
        // this alert.
        requestPermissionFinished = false;
        run = new Runnable() {
            @Override
            public void run() {
                if (!requestPermissionFinished) {//如果处于 关于权限请求的未完成的状态
                    if (callback != null) {
                        callback.showAlertMsg(act);
                    }
                }
            }
        };
        // With DIALOG_DURATION at 500, the check runs half a second after show unless it is
        // removed first.
        handler.postDelayed(run, DIALOG_DURATION);
    }

    public void removeRunnable() {
        if (null != run) {
            handler.removeCallbacks(run);
        }
    }

    public interface Callback {
        void showAlertMsg(Activity act);
    }

    public boolean isCloseDelayAlert() {
        return closeDelayAlert;
    }

    public void setCloseDelayAlert(boolean closeDelayAlert) {
        this.closeDelayAlert = closeDelayAlert;
    }

    public boolean isCloseRationaleAlert() {
        return closeRationaleAlert;
    }

    public void setCloseRationaleAlert(boolean closeRationaleAlert) {
        this.closeRationaleAlert = closeRationaleAlert;
    }
}
