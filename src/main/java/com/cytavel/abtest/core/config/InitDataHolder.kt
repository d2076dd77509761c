/*
 * Process-wide holder of the SDK version string and the app config, which is null until assigned.
 */
package com.cytavel.abtest.core.config

internal object InitDataHolder {
    val SDKVersion = "3.1.0"
    var appConfig: HelloABTestConfig? = null
}
