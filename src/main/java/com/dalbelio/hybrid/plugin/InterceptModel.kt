/*
 * Holds the settings for blocking external links in a web page: which URL prefixes to block, an
 * optional tip text, and the ids reported when a block happens. isMatch decides whether a URL is
 * blocked, and postIntercept then shows the tip and sends an expose event.
 */
package com.dalbelio.hybrid.plugin

import android.content.Context
import com.cytavel.hiubt.HiUBT
import com.cytavel.hiubt.event.ExposeEvent
import com.cytavel.ui.widget.HMUIToast

data class InterceptModel(
    var disableExternalLinks: Boolean = false,
    var disableExternalTips: String = "",
    var pageId: String = "",
    var moduleId: String = "",
    var productId: String = "",
    var categoryId: String = "",
    var contentId: String = "",
    var disableSchemes: String = ""
) {

    /**
     * A non-empty comma-separated disableSchemes replaces the built-in prefixes. For example
     * "tel:,sms:" blocks "tel:123" but not "weixin:x", and empty pieces such as a trailing comma
     * are skipped.
     */
    fun isMatch(url: String): Boolean {
        if (disableSchemes.isNotEmpty()) {
            val schemes = disableSchemes.split(",")
            return schemes.any { it.isNotEmpty() && url.startsWith(it) }
        } else {
            // These two prefixes apply only when no custom list is set.
            if (url.startsWith("weixin:") || url.startsWith("wxwork:")) {
                return true
            }
        }
        return false
    }

    fun postIntercept(context: Context, url: String) {
        try {
            if (disableExternalTips.isNotEmpty()) {
                HMUIToast.toast(context, disableExternalTips)
            }
        } catch (e: Exception) {
            // A failed toast must not stop the tracking below
        }

        ExposeEvent(categoryId, pageId, moduleId, contentId, 1).apply {
            putBusinessInfo("isNative", "1")
            putBusinessInfo("link", url)
            putBusinessInfo("productId", productId)
        }.let {
            HiUBT.getInstance().trackEvent(it)
        }
    }
}
