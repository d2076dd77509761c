/*
 * Static helpers that build an app lifecycle event, set its flags, and send it through
 * HiUBT.getInstance, which throws if HiUBT was not initialized first.
 */
package com.cytavel.hiubt;

import android.content.Context;

import com.cytavel.hiubt.support.event.AppEndEvent;
import com.cytavel.hiubt.support.event.AppInstallEvent;
import com.cytavel.hiubt.support.event.AppStartEvent;

public class HiUbtAgent {

    /**
     * app启动上报
     *
     * @param isFirstOpen 是否是首次打开
     * @param isFromBack  是否是从后台回来的
     */
    public static void onAppStart(Context context, boolean isFirstOpen, boolean isFromBack) {
        AppStartEvent appStartEvent = new AppStartEvent(context);
        appStartEvent.isFirst(isFirstOpen);
        appStartEvent.resumeFromBackground(isFromBack);

        HiUBT.getInstance().trackEvent(appStartEvent);
    }

    /**
     * app退出上报
     *
     * @param duration 使用时长
     */
    public static void onAppEnd(Context context, long duration) {
        AppEndEvent appEndEvent = new AppEndEvent(context);
        appEndEvent.setDuration(duration);
        HiUBT.getInstance().trackEvent(appEndEvent);
    }

    /**
     * 活跃上报
     */
    public static void onAppActive(Context context) {
        // The context argument is not used; this event is built without it.
        AppInstallEvent appInstallEvent = new AppInstallEvent();
        HiUBT.getInstance().trackEvent(appInstallEvent);
    }
}
