/*
 * Shows the fast login authorization dialog when the user is not logged in, then reports the
 * pop-window task as finished. The check runs on the UI thread. The task reports finished right
 * after the dialog is opened and does not wait for the user to act on it.
 */
package com.Galnelio.main_v60.sub_main.pop_window;

import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.regist.JPushFastLoginDialog;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

//未登录时-弹出快速登录授权
public class AppFastLoginDialog {

    /**
     * Holds the image URL and size that are passed to the fast login dialog. It gives the base
     * task a request code of 0.
     */
    public static class AppFastLoginTask extends BasePopwindowTask {
        private String imgUrl;
        private float width,height;
        private AppMainActivity mAppMainActivity;
        public AppFastLoginTask(AppMainActivity appMainActivity,String imgUrl, float width, float height){
            super(appMainActivity, 0);
            mAppMainActivity = appMainActivity;
            this.imgUrl = imgUrl;
            this.width = width;
            this.height= height;

        }

        @Override
        public void runTask(TheTaskFinishCb cb) {
            MyLog.i("spread", "mpdlg, AppFastLoginDialog -b ");
            HandlerUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(UserMMKV.getInstance().isLogin(mActivity)){
                        cb.onTaskFinished();
                        return ;
                    }
                    // The dialog needs a non-empty URL and two positive dimensions. For example,
                    // width 0 with height 300 shows nothing, but the task still finishes below.
                    if (StringUtil.isNotEmpty(imgUrl) && width > 0 &&  height > 0) {
                        MyLog.i("spread", "mpdlg, AppFastLoginDialog -2 ");
                        JPushFastLoginDialog jPush = new JPushFastLoginDialog(mActivity);
                        jPush.showFastLoginDialog(imgUrl, width, height);
                    }
                    MyLog.i("spread", "mpdlg, AppFastLoginDialog -e ");
                    // This is reached on every path that does not return early, so the callback
                    // fires once whether or not a dialog was shown.
                    cb.onTaskFinished();
                }
            });
        }
    }
}
