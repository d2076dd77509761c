/*
 * Sets up the app-wide router by storing the config, putting a completion listener on the root
 * handler that forwards results to the config's listener, setting the activity launcher and
 * passing the handler to Router.init. The first overload builds its own handler from the config's
 * scheme and host and adds interceptors to it. The second takes a ready handler and adds none.
 * Both overloads turn the library's logging and debug mode off.
 */
package com.cytavel.router.register

import android.app.Application
import com.cytavel.router.DeepLinkInterceptor
import com.cytavel.router.HelloActivityLauncher
import com.cytavel.router.HelloUriRequest
import com.sankuai.waimai.router.Router
import com.sankuai.waimai.router.common.DefaultRootUriHandler
import com.sankuai.waimai.router.components.RouterComponents
import com.sankuai.waimai.router.core.Debugger
import com.sankuai.waimai.router.core.UriRequest

object HelloRouterRegister {

    /**
     * Set by either register overload; reading it before any register call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var config:HelloRegisterConfig

    fun register(context: Application, config: HelloRegisterConfig): HelloDefaultHandler {
        Debugger.setEnableLog(false)
        Debugger.setEnableDebug(false)
        this.config = config
        // A missing RouterHost, or a null scheme or host, falls back to an empty string.
        val handler = HelloDefaultHandler(context, config.routerHost?.scheme ?: "", config.routerHost?.host ?: "")
        handler.setGlobalOnCompleteListener(object : com.sankuai.waimai.router.core.OnCompleteListener{
            override fun onSuccess(request: UriRequest) {
                // Requests that are not HelloUriRequest are not reported to the config's listener.
                if (request is HelloUriRequest) {
                    config.onGlobalCompleteListener?.onSuccess(request)
                }
            }

            override fun onError(request: UriRequest, resultCode: Int) {
                if (request is HelloUriRequest) {
                    config.onGlobalCompleteListener?.onError(request, resultCode)
                }
            }

        })
        //默认加载deeplink拦截器
        handler.addInterceptor(DeepLinkInterceptor())
        // The config interceptors are added after the deep-link interceptor, in list order.
        for (interceptor in config.interceptors) {
            handler.addInterceptors(interceptor)
        }
        RouterComponents.setActivityLauncher(HelloActivityLauncher())
        Router.init(handler)
        return handler
    }

    /**
     * Unlike the other overload, this one leaves the handler's interceptors as they are and
     * returns nothing.
     */
    fun register(config: HelloRegisterConfig, defaultHandler: DefaultRootUriHandler) {
        Debugger.setEnableLog(false)
        Debugger.setEnableDebug(false)
        this.config = config
        defaultHandler.setGlobalOnCompleteListener(object : com.sankuai.waimai.router.core.OnCompleteListener{
            override fun onSuccess(request: UriRequest) {
                if (request is HelloUriRequest) {
                    config.onGlobalCompleteListener?.onSuccess(request)
                }
            }

            override fun onError(request: UriRequest, resultCode: Int) {
                if (request is HelloUriRequest) {
                    config.onGlobalCompleteListener?.onError(request, resultCode)
                }
            }

        })
        RouterComponents.setActivityLauncher(HelloActivityLauncher())
        Router.init(defaultHandler)
    }
}
