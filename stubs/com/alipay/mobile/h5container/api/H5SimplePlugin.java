// Stand-in for the mPaaS Nebula H5 container (com.alipay.mobile, com.mpaas). The container is a
// whole host program (its own web engine, pages and plug-in bus) and is not rebuilt: these are the
// types the project's plug-ins are written against, and nothing here creates pages or events.
package com.alipay.mobile.h5container.api;

/** a plug-in that lets every event pass */
public class H5SimplePlugin implements H5Plugin {
    @Override
    public void onInitialize(H5CoreNode coreNode) {
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        return false;
    }

    @Override
    public void onRelease() {
    }
}
