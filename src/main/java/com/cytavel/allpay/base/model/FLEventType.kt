/*
 * Event type strings for tracking: expose, click, page in, page out and other.
 */
package com.cytavel.allpay.base.model

object FLEventType {
    const val EXPOSE = "expose"
    const val CLICK = "click"
    const val PAGE_IN = "pageIn"
    const val PAGE_OUT = "pageOut"
    const val OTHER = "other"
}
