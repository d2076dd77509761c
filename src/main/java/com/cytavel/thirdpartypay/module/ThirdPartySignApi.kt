/*
 * Resolves a signing platform handler by name in the same way as the payment lookup, but with its
 * own state. A miss in InitDataHolder.signPlatformMap calls newHandler. It fills
 * InitDataHolder.signAnnotationClassMap from BaseSignPlatform service classes that carry
 * ThirdPartySignService. It then builds the matched class with InitDataHolder.context, and
 * repeated calls reuse the stored instance.
 */
package com.cytavel.thirdpartypay.module

import android.content.Context
import android.util.Log
import com.cytavel.payannotation.annotation.ThirdPartySignService
import com.cytavel.thirdpartypay.init.InitDataHolder
import com.cytavel.thirdpartypay.module.base.BaseSignPlatform

object ThirdPartySignApi {

    fun <T> getPlatformHandler(platformName: String): BaseSignPlatform<T>? {
        if (InitDataHolder.signPlatformMap[platformName] == null) {
            val basePayPlatform = newHandler(platformName)
            basePayPlatform?.let { InitDataHolder.signPlatformMap[platformName] = it }
        }
        return InitDataHolder.signPlatformMap[platformName] as? BaseSignPlatform<T>
    }

    /**
     * Use this when the caller knows the concrete platform subclass; a stored handler of another
     * type gives null instead of an exception.
     */
    fun <T : BaseSignPlatform<*>> getTargetHandler(platformType: String): T? {
        if (InitDataHolder.signPlatformMap[platformType] == null) {
            val basePayPlatform = newHandler(platformType)
            basePayPlatform?.let { InitDataHolder.signPlatformMap[platformType] = it }
        }
        return InitDataHolder.signPlatformMap[platformType] as? T
    }

    private fun newHandler(platformName: String): BaseSignPlatform<*>? {
        // An empty map means earlier scans found nothing, so a lookup for an unknown name scans
        // again.
        if (InitDataHolder.signAnnotationClassMap.isEmpty()) {
            initAnnotationClassMap()
        }
        try {
            val clazz = createSignPlatform(platformName)
            clazz?.let { InitDataHolder.signPlatformMap[platformName] = it }
            return clazz
        } catch (e: Exception) {
            Log.e("ThirdPartySignApi", "Failed to create sign platform: $platformName", e)
        }
        return null
    }

    private fun initAnnotationClassMap() {
        ThirdPartyPayServiceLoader.load(
                BaseSignPlatform::class.java,
                BaseSignPlatform::class.java.classLoader
        ).iterator().forEach { serviceClass ->
            (serviceClass.getAnnotation(ThirdPartySignService::class.java))?.let {
                // Classes without the annotation are skipped; if two classes share a name, the one
                // visited last wins.
                InitDataHolder.signAnnotationClassMap[it.name] = serviceClass
            }
        }
    }

    /**
     * The class must declare a constructor that takes a Context, and its annotation name must
     * equal platformName.
     */
    private fun createSignPlatform(serviceName: String): BaseSignPlatform<*>? {
        return (InitDataHolder.signAnnotationClassMap[serviceName] as? Class<*>)?.getDeclaredConstructor(
                Context::class.java
        )?.newInstance(InitDataHolder.context) as? BaseSignPlatform<*>
    }
}
