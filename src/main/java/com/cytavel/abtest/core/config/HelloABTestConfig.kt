/*
 * Holds caller settings: environment key (default "pro"), app name, location and user providers.
 */
package com.cytavel.abtest.core.config

class HelloABTestConfig {
    /**
     * 环境配置
     *
     */
    var env: String = "pro"
    var appName = ""

    var locationInfo: IABTestLocationInfo? = null
    var userInfo: IABTestUserInfo? = null

}
