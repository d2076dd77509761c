// Stand-in for Tencent Bugly (com.tencent.bugly): the hot-patch settings (see com.tencent.bugly.Bugly).
// No patch service is reached, so the listener is kept and never called.
package com.tencent.bugly.beta;

import com.tencent.bugly.beta.interfaces.BetaPatchListener;

public class Beta {
    public static BetaPatchListener betaPatchListener;
    public static String strNotificationDownloading = "正在下载";
}
