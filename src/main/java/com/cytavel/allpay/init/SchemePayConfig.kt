package com.cytavel.allpay.init

/**
 * SchemePay需要的配置信息: the app's own scheme and host, to which the sign pages return.
 */
class SchemePayConfig {
    var scheme: String? = null

    var host: String? = null

    /** "scheme://host", the prefix of the sign return URLs; "" until both are set. */
    val schemePath: String
        get() = if (scheme.isNullOrEmpty() || host.isNullOrEmpty()) "" else "$scheme://$host"
}
