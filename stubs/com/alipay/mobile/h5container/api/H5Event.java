// Stand-in for the mPaaS Nebula H5 container (com.alipay.mobile, com.mpaas). The container is a
// whole host program (its own web engine, pages and plug-in bus) and is not rebuilt: these are the
// types the project's plug-ins are written against, and nothing here creates pages or events.
package com.alipay.mobile.h5container.api;

public class H5Event {
    private final String action;
    private final H5Page h5page;

    public H5Event(String action, H5Page h5page) {
        this.action = action;
        this.h5page = h5page;
    }

    public String getAction() {
        return action;
    }

    public H5Page getH5page() {
        return h5page;
    }
}
