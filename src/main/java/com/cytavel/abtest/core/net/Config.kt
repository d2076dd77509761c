/*
 * Maps each environment key to its API base URL; "pro" matches the default env in
 * HelloABTestConfig.
 */
package com.cytavel.abtest.core.net

internal object Config {

    val urls = mapOf(
        "fat" to "https://fat-abapi.abtest.example/api",
        "uat" to "https://uat-abapi.abtest.example/api",
        "pre" to "https://pre-abapi.abtest.example/api",
        "pro" to "https://abapi.abtest.example/api"
    )

}
