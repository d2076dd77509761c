// Stand-in for Tencent Bugly (com.tencent.bugly). The served package runs here, but its init
// reports to Bugly's servers on the internet, which runs and tests may not reach; crash reports and
// patches are that outside service, so this stand-in keeps the settings and reports nothing.
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {
    static String appId;
    static boolean developmentDevice;

    public static void init(Context context, String appId, boolean debug, CrashReport.UserStrategy strategy) {
        Bugly.appId = appId;
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        developmentDevice = isDevelopmentDevice;
    }
}
