/*
 * String tags naming where an error came from: SDK, server, query or local.
 */
package com.cytavel.allpay.base.model

object FLErrorSource {
    const val SDK = "sdk"
    const val SERVER = "server"
    const val QUERY = "query"
    const val LOCAL = "local"
}
