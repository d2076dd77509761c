/*
 * Supplies the bridge implementations that the module asks for, with one factory method per
 * capability. The AB test, tracker, payment, pay-and-sign and QR code methods return their class's
 * `instance` property and ignore the context or activity passed in. The web launcher is returned
 * by name. Only the share handler and image loader are built anew on each call. The share handler
 * is the only one that receives the caller's activity.
 */
package com.cytavel.library_wkaotu

import android.app.Activity
import android.content.Context
import com.cytavel.library_wkaotu.bridges.WKABTestHandlerImpl
import com.cytavel.library_wkaotu.bridges.WKImageLoaderGlide4Impl
import com.cytavel.library_wkaotu.bridges.WKPayAndSignComponentHandler
import com.cytavel.library_wkaotu.bridges.WKPaymentComponentHandler
import com.cytavel.library_wkaotu.bridges.WKQRCodeComponentHandler
import com.cytavel.library_wkaotu.bridges.WKShareComponentHandler
import com.cytavel.library_wkaotu.bridges.WKTracker
import com.cytavel.library_wkaotu.bridges.WKWebLauncherImpl
import com.cytavel.magiccube.v2.configs.IABTestHandler
import com.cytavel.magiccube.v2.configs.IPaymentAndSignComponentHandler
import com.cytavel.magiccube.v2.configs.IPaymentComponentHandler
import com.cytavel.magiccube.v2.configs.IShareComponentHandler
import com.cytavel.magiccube.v2.configs.IWKImageLoader
import com.cytavel.magiccube.v2.configs.IWKModuleFactory
import com.cytavel.magiccube.v2.configs.IWKQRCodeComponentHandler
import com.cytavel.magiccube.v2.configs.IWKTracker
import com.cytavel.magiccube.v2.configs.IWKWebLauncher

class WKModuleFactoryImpl: IWKModuleFactory {
    override fun createABTestHandler(context: Context): IABTestHandler {
        return WKABTestHandlerImpl.instance
    }

    override fun createWKTracker(context: Context): IWKTracker {
        return WKTracker.instance
    }

    override fun createPaymentHandler(activity: Activity): IPaymentComponentHandler {

        return WKPaymentComponentHandler.instance
    }

    override fun createPaymentAndSignHandler(activity: Activity): IPaymentAndSignComponentHandler {
        return WKPayAndSignComponentHandler.instance
    }

    override fun createShareHandler(activity: Activity): IShareComponentHandler {
        // A new share handler is created for every call so that it holds the activity it was
        // requested for, not one from an earlier screen.
        return WKShareComponentHandler(activity)
    }

    override fun createQRCodeHandler(context: Context): IWKQRCodeComponentHandler {
        return WKQRCodeComponentHandler.instance
    }

    override fun createWebLauncher(context: Context): IWKWebLauncher {
        // The value is returned by name with no constructor call, so every caller receives the
        // same launcher.
        return WKWebLauncherImpl
    }

    override fun createImageLoader(context: Context): IWKImageLoader {
        // A new loader is built per call; it keeps no fields, so separate instances behave alike.
        return WKImageLoaderGlide4Impl()
    }

}
