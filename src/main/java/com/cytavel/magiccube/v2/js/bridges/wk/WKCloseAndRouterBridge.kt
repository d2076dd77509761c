/*
 * Navigates to a route string from JS through the global router, then asks the host handler to
 * dismiss.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import android.app.Activity
import com.cytavel.magiccube.v2.configs.MagicCube
import com.cytavel.magiccube.v2.js.wrapper.IWKJSArray
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject

class WKCloseAndRouterBridge : BaseCardWKBridge(), IWKVoidBridge {
    override fun getKey() = "closeAndRouter"

    override fun invoke(main: MainJsObject, receiver: IWKJSObject?, args: IWKJSArray?) {
        if (!isValidMagicCard()) return
        // Both navigation and dismissal are skipped unless the card is valid and its context is an
        // Activity.
        if (context !is Activity) return
        val config = magicConfig ?: return
        // A missing first argument returns before dismissing. A non-string one skips navigation
        // but still dismisses.
        val target = args?.get(0) ?: return
        if (target is String) {
            MagicCube.starter.router?.navigator(target)
        }
        config.magicParams?.onCubeCustomerOperationHandler?.onDismiss()
    }
}
