/*
 * Builds the platform "appStart" tracking event with two flags, first start and return from
 * background. Both flags default to "0". The event also records the top activity's class name when
 * it can be read. Callers overwrite the flags through isFirst and resumeFromBackground.
 */
package com.cytavel.hiubt.support.event;

import android.app.ActivityManager;
import android.content.Context;

import com.cytavel.hiubt.event.BaseUbtEvent;

import java.util.List;

public class AppStartEvent extends BaseUbtEvent {

    public AppStartEvent(Context context) {
        super("appStart", "platform");
        this.putBusinessInfo("isFirst", "0");
        this.putBusinessInfo("resumeFromBackground", "0");
        this.putActivityInfo(context);
    }

    public void isFirst(boolean param) {
        // Flags are stored as the strings "1" or "0", not as booleans.
        this.putBusinessInfo("isFirst", param?"1":"0");
    }

    public void resumeFromBackground(boolean fromBackground) {
        this.putBusinessInfo("resumeFromBackground", fromBackground?"1":"0");
    }

    public void putActivityInfo(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); //获得当前运行的activity
        if (mActivityManager != null) {
            try {
                // Any exception here is swallowed, so the event is built without screenName.
                List<ActivityManager.RunningTaskInfo> mRunningTaskInfos = mActivityManager.getRunningTasks(1);
                if (null != mRunningTaskInfos && !mRunningTaskInfos.isEmpty()) {
                    String activityName = mRunningTaskInfos.get(0).topActivity.getClassName();
                    this.putBusinessInfo("screenName", activityName);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
