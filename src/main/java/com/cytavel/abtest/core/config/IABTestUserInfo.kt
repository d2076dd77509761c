/*
 * Supplies the two optional user identifiers a host app can provide.
 */
package com.cytavel.abtest.core.config

interface IABTestUserInfo {
    val userGuid: String?
    val userNewId: String?
}
