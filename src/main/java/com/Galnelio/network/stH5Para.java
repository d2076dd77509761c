/*
 * Bundles a web page's title, URL and display flags and copies them into an Intent. Each
 * constructor sets only some fields, and the rest keep their declared defaults.
 */
package com.Galnelio.network;

import android.content.Intent;

public class stH5Para {
    public stH5Para(String x){
        h5Url = x;
        isNeedNav = true;
    }

    public stH5Para(String t,String x){
        title = t;
        h5Url = x;
        isNeedNav = true;
    }

    public stH5Para(String t, String x, boolean need){
        title = t;
        h5Url = x;
        isNeedNav = need;
    }

    public stH5Para(String x, boolean need){
        h5Url = x;
        isNeedNav = need;
    }

    public stH5Para(boolean NeedLogin, String x){
        isNeedLogin = NeedLogin;
        h5Url = x;
        isNeedNav = true;
    }

    public stH5Para(String t, String x, boolean need, boolean _isForceUseNativeWeb){
        title = t;
        h5Url = x;
        isNeedNav = need;
        isForceUseNativeWeb = _isForceUseNativeWeb;
    }

    /**
     * Field initializers run before each constructor body, so a constructor's assignments replace
     * these defaults.
     */
    public String
            title        = null,
            h5Url       = null;

    public boolean
            isNeedLogin  = false,
            isNeedNav    = true,
            isForceUseNativeWeb = false;



    /**
     * Every field is written under a fixed extra key, including a null title or URL.
     */
    public void putIntent(Intent intent){
        intent.putExtra("title", title);
        intent.putExtra("redirectUrl", h5Url);
        intent.putExtra("isShowNaviBar", isNeedNav);
        intent.putExtra("isForceUseNativeWeb", isForceUseNativeWeb);
        intent.putExtra("BUNDLE_IS_NEED_PRE_LOGIN", isNeedLogin);
    }

}
