/*
 * Both entry points only write an info log and return; neither touches the activity or HTTP
 * service it receives, so no contact sync or write takes place.
 */
package com.Galnelio.utils;

import android.app.Activity;

import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.widget.MyLog;

public class AddContactUtils {

    private static final String TAG = "phonelist";

    public static void syncAndWritePhone(BaseActivity activity, AutoHttpService mAutoHttpService) {
        MyLog.i(TAG, "syncAndWritePhone: 通讯录能力已下线，忽略本次调用");
    }


    public static void l_syncAndWritePhone(Activity activity, AutoHttpService mAutoHttpService) {
        MyLog.i(TAG, "l_syncAndWritePhone: 通讯录能力已下线，忽略本次调用");
    }
}
