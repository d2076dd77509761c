/*
 * Holds the settings for router registration: an optional host, extra interceptors and a global
 * completion listener.
 */
package com.cytavel.router.register

import com.cytavel.router.HelloUriInterceptor
import com.cytavel.router.listener.OnCompleteListener

class HelloRegisterConfig {
    var routerHost: RouterHost? = null
    var interceptors: List<HelloUriInterceptor> = ArrayList()
    var onGlobalCompleteListener: OnCompleteListener? = null

}
