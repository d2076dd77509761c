// Stand-in for the mPaaS Nebula H5 container (com.alipay.mobile, com.mpaas). The container is a
// whole host program (its own web engine, pages and plug-in bus) and is not rebuilt: these are the
// types the project's plug-ins are written against, and nothing here creates pages or events.
package com.alipay.mobile.h5container.api;

public interface H5Plugin {
    void onInitialize(H5CoreNode coreNode);

    void onPrepare(H5EventFilter filter);

    boolean interceptEvent(H5Event event, H5BridgeContext context);

    boolean handleEvent(H5Event event, H5BridgeContext context);

    void onRelease();

    class CommonEvents {
        public static final String H5_AL_SESSION_TO_NATIVE = "h5SessionToNative";
    }
}
