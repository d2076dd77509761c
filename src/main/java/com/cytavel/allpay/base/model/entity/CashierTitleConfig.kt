/*
 * Chooses the cashier title and subtitle between request-supplied and server-supplied values, with
 * the request side winning whenever either of its texts is set. Outside release builds, non-empty
 * results get a source prefix. Every getter recomputes its value on each access.
 */
package com.cytavel.allpay.base.model.entity

import com.cytavel.allpay.init.InitDataHolder

class CashierTitleConfig(
    private val requestTitle: String?,
    private val requestSubTitle: String?,
    private val serverTitle: String?,
    private val serverSubTitle: String?
) {
    val shouldShowTitle get() = hasRequest || hasServer

    val resolvedTitle: String
        get() = when {
            // The request side wins as a pair: with requestTitle null and requestSubTitle set, the
            // title resolves empty, not to serverTitle.
            hasRequest -> prefixIfDebug("[业务]", requestTitle.orEmpty())
            hasServer -> prefixIfDebug("[服务端]", serverTitle.orEmpty())
            else -> ""
        }

    val resolvedSubTitle: String
        get() = when {
            hasRequest -> prefixIfDebug("[业务]", requestSubTitle.orEmpty())
            hasServer -> prefixIfDebug("[服务端]", serverSubTitle.orEmpty())
            else -> ""
        }

    /**
     * Empty text is never prefixed, so a missing half stays an empty string.
     */
    private fun prefixIfDebug(prefix: String, text: String): String =
        if (text.isEmpty() || isRelease) text else prefix + text

    private val hasRequest get() = !requestTitle.isNullOrEmpty() || !requestSubTitle.isNullOrEmpty()
    private val hasServer get() = !serverTitle.isNullOrEmpty() || !serverSubTitle.isNullOrEmpty()
    /**
     * A missing app config counts as release, so the prefixes appear only when isReleaseEnv is
     * explicitly false.
     */
    private val isRelease get() = InitDataHolder.getAppConfig()?.isReleaseEnv != false
}
