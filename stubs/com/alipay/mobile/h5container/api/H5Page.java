// Stand-in for the mPaaS Nebula H5 container (com.alipay.mobile, com.mpaas). The container is a
// whole host program (its own web engine, pages and plug-in bus) and is not rebuilt: these are the
// types the project's plug-ins are written against, and nothing here creates pages or events.
package com.alipay.mobile.h5container.api;

import android.os.Bundle;

import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebula.webview.APWebViewClient;

public interface H5Page {
    Bundle getParams();

    APWebView getWebView();

    H5PageData getPageData();

    APWebViewClient getApWebViewClient();
}
