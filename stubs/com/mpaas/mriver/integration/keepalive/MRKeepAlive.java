// Stand-in for the mPaaS Nebula H5 container (com.alipay.mobile, com.mpaas). The container is a
// whole host program (its own web engine, pages and plug-in bus) and is not rebuilt: these are the
// types the project's plug-ins are written against, and nothing here creates pages or events.
package com.mpaas.mriver.integration.keepalive;

import android.app.Activity;

import java.util.List;

/** keeping mini-program pages alive behind the given activities: nothing to keep here */
public class MRKeepAlive {
    public static void init(Activity activity, boolean enable, List<String> activityNames) {
    }
}
