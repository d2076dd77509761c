package com.cytavel.networking.http.core

/**
 * Gives the base URL of one module's requests; CytavelInterceptor asks it for every request.
 */
abstract class NetworkingProvider {

    abstract fun url(): String

    abstract fun onTestFailed()

    /**
     * A request to [url] failed on the network.
     */
    open fun onUrlTestFailed(url: String) {
        onTestFailed()
    }

    /**
     * A provider whose requests use another crypto mode than the global config returns it here.
     */
    open fun customCryptoConfig(): CustomCryptoConfig? = null

    class CustomCryptoConfig(val dynamicCrypto: Boolean)
}
