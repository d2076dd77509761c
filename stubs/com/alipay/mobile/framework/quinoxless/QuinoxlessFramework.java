// Stand-in for the mPaaS Nebula H5 container (com.alipay.mobile, com.mpaas). The container is a
// whole host program (its own web engine, pages and plug-in bus) and is not rebuilt: these are the
// types the project's plug-ins are written against, and nothing here creates pages or events.
package com.alipay.mobile.framework.quinoxless;

import android.app.Application;

/** the mPaaS framework start-up: keeps the application; there is no framework to start */
public class QuinoxlessFramework {
    private static Application application;

    public static void setup(Application app) {
        application = app;
    }

    public static void init() {
    }
}
