package com.cytavel.thirdpartypay.init

import android.content.Context

/**
 * The channel wrappers found and made so far, by platform type, and the context they are made
 * with.
 */
object InitDataHolder {
    @JvmStatic
    var context: Context? = null

    @JvmStatic
    val platformMap = HashMap<String, Any>()

    @JvmStatic
    val annotationClassMap = HashMap<String, Any>()

    @JvmStatic
    val signPlatformMap = HashMap<String, Any>()

    @JvmStatic
    val signAnnotationClassMap = HashMap<String, Any>()
}
