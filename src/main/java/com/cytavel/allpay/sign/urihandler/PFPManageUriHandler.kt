/*
 * Handles every routed URI request by opening the withholding management H5 page through the app's
 * route callback, then reports completion with code 200. The page URL is built from the configured
 * environment tag plus an optional fromPage query parameter copied from the incoming URI.
 */
package com.cytavel.allpay.sign.urihandler

import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.router.HelloUriCallback
import com.cytavel.router.HelloUriHandler
import com.cytavel.router.HelloUriRequest

class PFPManageUriHandler: HelloUriHandler() {

    override fun handleInternal(request: HelloUriRequest, callback: HelloUriCallback) {
        openPFPH5(request)
        // Completion is reported as 200 even when appConfig or routeCallback is null and no page
        // is opened.
        callback.onComplete(200)
    }

    /**
     * 拉起代扣管理页面
     */
    private fun openPFPH5(request: HelloUriRequest) {
        val envTag = InitDataHolder.appConfig?.envTag
        // A null tag or "pro" adds no path segment; any other tag, e.g. "test", becomes "test/",
        // giving .../AppPlatformPayH5/test/latest/index.html.
        val env = if (envTag == null || envTag == "pro") "" else "$envTag/"
        val page = request.uri.getQueryParameter("fromPage")
        var url = "https://m.mobility-app.example/AppPlatformPayH5/${env}latest/index.html#/pfp_manage"
        if(!page.isNullOrEmpty()){
            url += "?fromPage=$page"
        }
        InitDataHolder.appConfig?.routeCallback?.openPage(request.context,url)
    }

    /**
     * Returning true makes this handler accept any request it is asked about.
     */
    override fun shouldHandler(request: HelloUriRequest): Boolean {
        return true
    }
}
