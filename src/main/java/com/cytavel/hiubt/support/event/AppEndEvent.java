/*
 * Builds the platform "appEnd" tracking event. It records time spent in the foreground and, when
 * it can be read, the class name of the top activity of the most recent running task. The duration
 * starts at 0.0 and is replaced when setDuration is called with the timestamp saved when the app
 * came to the foreground.
 */
package com.cytavel.hiubt.support.event;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.cytavel.hiubt.event.BaseUbtEvent;

import java.util.List;

public class AppEndEvent extends BaseUbtEvent {
    
    public AppEndEvent(Context context) {
        super("appEnd", "platform");
        this.putBusinessInfo("eventDuration", 0.0);
        this.putActivityInfo(context);
    }
    
    public void putActivityInfo(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); //获得当前运行的activity
        if (mActivityManager != null) {
            try {
                // An exception from the task lookup is logged, and screenName is left unset.
                List<ActivityManager.RunningTaskInfo> mRunningTaskInfos = mActivityManager.getRunningTasks(1);
                if (null != mRunningTaskInfos && !mRunningTaskInfos.isEmpty()) {
                    String activityName = mRunningTaskInfos.get(0).topActivity.getClassName();
                    this.putBusinessInfo("screenName", activityName);
                }
            } catch (Exception ex) {
                Log.d("AppEndEvent", "exception = " + ex.getMessage());
            }
        }
    }
    
    public void setDuration(long startTimestamp) {
        long duration = System.currentTimeMillis() - startTimestamp;
        // This stores text in seconds, not a number like the default. For example, 2500 ms gives
        // "2.5s".
        this.putBusinessInfo("eventDuration", duration / 1000.0 + "s");
    }
}
