package com.cytavel.magiccube.v2.configs

import com.cytavel.magiccube.StyleManager
import android.app.Activity
import android.content.Context
import android.view.View
import com.cytavel.magiccube.v2.customer.IWKLocalComponentFactory
import com.cytavel.magiccube.widget.MagicCubeCustomerFactoryTemplate
import java.util.concurrent.ConcurrentHashMap
import com.cytavel.magiccube.v2.preload.v2.IWKPreloader
import com.cytavel.magiccube.v2.preload.v2.WKUrlAndResourcePreloader

/**
 * The card engine's global state: the host app's MagicStarer (doInit) and the handlers its
 * module factory makes.
 */
object MagicCube {

    lateinit var starter: MagicStarer

    var starterExt: MagicStarerExt? = null

    val tracker: IWKTracker?
        @JvmName("tracker") get() = getTracker()

    /** The host's system code; a style url's "sv_<systemCode>" names the app version it needs. */
    var systemCode: String = ""

    fun doInit(starer: MagicStarer) {
        starter = starer
        StyleManager.context = starer.context
    }

    fun hasInit(): Boolean = ::starter.isInitialized

    fun hasDebug(): Boolean = hasInit() && starter.debug

    private val factory: IWKModuleFactory?
        get() = if (hasInit()) starter.moduleFactory else null

    fun getTracker(): IWKTracker? = starterExt?.wkTracker ?: factory?.createWKTracker(starter.context)

    fun getImageLoader(): IWKImageLoader? = factory?.createImageLoader(starter.context)

    fun getQRCode(): IWKQRCodeComponentHandler? = factory?.createQRCodeHandler(starter.context)

    fun getABTestHandler(): IABTestHandler? = factory?.createABTestHandler(starter.context)

    fun getShareHandler(activity: Activity): IShareComponentHandler? = factory?.createShareHandler(activity)

    fun getPaymentHandler(activity: Activity): IPaymentComponentHandler? = factory?.createPaymentHandler(activity)

    fun getPayAndSignHandler(activity: Activity): IPaymentAndSignComponentHandler? = factory?.createPaymentAndSignHandler(activity)

    /** Custom components by the node type that names them in a card. */
    private val localComponents = ConcurrentHashMap<String, IWKLocalComponentFactory<out View>>()

    fun registerLocalComponent(name: String, factory: IWKLocalComponentFactory<out View>) {
        localComponents[name] = factory
    }

    fun getLocalComponentFactory(name: String): IWKLocalComponentFactory<out View>? = localComponents[name]

    /** Makes the views of the custom nodes no local component is registered for. */
    var customerFactoryTemplate: MagicCubeCustomerFactoryTemplate? = null

    /** Preloads a style and the images and animations its configuration lists. */
    fun createPreloaderWithUrlAndResource(context: Context): IWKPreloader = WKUrlAndResourcePreloader(context)
}
