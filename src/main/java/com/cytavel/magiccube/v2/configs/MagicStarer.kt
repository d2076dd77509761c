/*
 * Collects the host app's global settings through a chained Builder and freezes them, with a
 * Context, into a MagicStarer that MagicCube.doInit stores. MagicCube asks moduleFactory for its
 * handlers, so leaving it null makes those getters return null. debug feeds MagicCube.hasDebug.
 */
package com.cytavel.magiccube.v2.configs

import android.content.Context

/**
 * What the host app hands to MagicCube.doInit: its context and the handlers cards call back into.
 */
class MagicStarer private constructor(builder: Builder, val context: Context) {

    /**
     * debug defaults to false, and every unbound handler stays null.
     */
    val debug: Boolean = builder.debug
    val router: IRouter? = builder.router
    val userManager: IUserManager? = builder.userManager
    val locationManager: ILocationManager? = builder.locationManager
    val globalClickHandler: IGlobalClickHandler? = builder.globalClickHandler
    val moduleFactory: IWKModuleFactory? = builder.moduleFactory

    class Builder {
        internal var debug = false
        internal var router: IRouter? = null
        internal var userManager: IUserManager? = null
        internal var locationManager: ILocationManager? = null
        internal var globalClickHandler: IGlobalClickHandler? = null
        internal var moduleFactory: IWKModuleFactory? = null

        fun bindDebug(debug: Boolean) = apply { this.debug = debug }
        fun bindRouter(router: IRouter) = apply { this.router = router }
        fun bindUserManager(userManager: IUserManager) = apply { this.userManager = userManager }
        fun bindLocationManager(locationManager: ILocationManager) = apply { this.locationManager = locationManager }
        fun bindGlobalClickHandler(handler: IGlobalClickHandler) = apply { this.globalClickHandler = handler }
        fun bindModuleFactory(factory: IWKModuleFactory) = apply { this.moduleFactory = factory }

        /**
         * The context is passed at build time rather than bound, so every starter has one.
         * MagicCube.doInit also hands it to StyleManager.
         */
        fun build(context: Context): MagicStarer = MagicStarer(this, context)
    }
}
