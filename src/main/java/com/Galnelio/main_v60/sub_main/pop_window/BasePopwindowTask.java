/*
 * Base for a pop-up step that holds its launching activity and request code until release.
 */
package com.Galnelio.main_v60.sub_main.pop_window;

import android.app.Activity;

public abstract class BasePopwindowTask {
    public interface TheTaskFinishCb {
        void onTaskFinished();
    }

    Activity mActivity;
    int requestCode;
    public BasePopwindowTask(Activity activity, int requestCode) {
        mActivity = activity;
        this.requestCode = requestCode;
    }
    public void release() {
        // Drops the activity reference; AppYhqTask.runTask reads mActivity, so call it before
        // release.
        mActivity = null;
    }
    abstract public void runTask(TheTaskFinishCb theTaskFinishCb);
}
