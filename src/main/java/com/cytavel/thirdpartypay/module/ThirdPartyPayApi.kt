/*
 * Resolves a payment platform handler by name, creating it on first request and caching it. A miss
 * in InitDataHolder.platformMap calls newHandler. On its first use, newHandler fills
 * InitDataHolder.annotationClassMap by scanning BasePayPlatform service classes for a
 * ThirdPartyPayService annotation. createPayPlatform then builds the matched class reflectively,
 * passing InitDataHolder.context. Later calls for the same name return the cached instance.
 */
package com.cytavel.thirdpartypay.module

import android.content.Context
import android.util.Log
import com.cytavel.payannotation.annotation.ThirdPartyPayService
import com.cytavel.thirdpartypay.init.InitDataHolder
import com.cytavel.thirdpartypay.module.base.BasePayPlatform

object ThirdPartyPayApi {

    //Todo 优化泛型
    fun <T> getPlatformHandler(platformName: String): BasePayPlatform<T>? {
        if (InitDataHolder.platformMap[platformName] == null) {
            val basePayPlatform = newHandler(platformName)
            basePayPlatform?.let { InitDataHolder.platformMap[platformName] = it }
        }
        return InitDataHolder.platformMap[platformName] as? BasePayPlatform<T>
    }

    fun <T : BasePayPlatform<*>> getTargetHandler(platformType: String): T? {
        if (InitDataHolder.platformMap[platformType] == null) {
            val basePayPlatform = newHandler(platformType)
            basePayPlatform?.let { InitDataHolder.platformMap[platformType] = it }
        }
        return InitDataHolder.platformMap[platformType] as? T
    }

    private fun newHandler(platformName: String): BasePayPlatform<*>? {
        // The scan runs only while the map is empty, so if no class carries the annotation, every
        // miss scans again.
        if (InitDataHolder.annotationClassMap.isEmpty()) {
            initAnnotationClassMap()
        }
        // Reflection failures, such as a class with no Context constructor, are logged and give a
        // null result.
        try {
            val clazz = createPayPlatform(platformName)
            clazz?.let { InitDataHolder.platformMap[platformName] = it }
            return clazz
        } catch (e: Exception) {
            Log.e("ThirdPartyPayApi", "Failed to create pay platform: $platformName", e)
        }
        return null
    }

    private fun initAnnotationClassMap() {
        ThirdPartyPayServiceLoader.load(
            BasePayPlatform::class.java,
            BasePayPlatform::class.java.classLoader
        ).iterator().forEach { serviceClass ->
            (serviceClass.getAnnotation(ThirdPartyPayService::class.java))?.let {
                InitDataHolder.annotationClassMap[it.name] = serviceClass
            }
        }
    }

    private fun createPayPlatform(serviceName: String): BasePayPlatform<*>? {
        return (InitDataHolder.annotationClassMap[serviceName] as? Class<*>)?.getDeclaredConstructor(
            Context::class.java
        )?.newInstance(InitDataHolder.context) as? BasePayPlatform<*>
    }
}
