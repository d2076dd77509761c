// Stand-in for the mPaaS Nebula H5 container (com.alipay.mobile, com.mpaas). The container is a
// whole host program (its own web engine, pages and plug-in bus) and is not rebuilt: these are the
// types the project's plug-ins are written against, and nothing here creates pages or events.
package com.alipay.mobile.nebula.util;

public class H5Utils {
    private static FrameworkProvider frameworkProvider;

    /** answers whether the mPaaS framework is ready (and may start it) */
    public interface FrameworkProvider {
        boolean isFrameworkInit();
    }

    public static void setFrameworkProvider(FrameworkProvider provider) {
        frameworkProvider = provider;
    }
}
