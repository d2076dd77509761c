/*
 * Reads typed config values for one module from the database-backed repository and caches each
 * successfully parsed value per code in an in-memory map. When the manager's memory-cache switch
 * is on, each getter first returns a cached value of the matching type. Otherwise it warns if it
 * is running on the main thread, reads the raw string from the repository and converts it. A null
 * raw value clears the cache entry and returns the caller's default. A conversion failure also
 * returns the default, but throws ClassCastException in debug builds.
 */
package com.cytavel.configcenterclient.repository.db

import com.cytavel.configcenterclient.ConfigCenterManager
import com.cytavel.configcenterclient.ConfigCenterUtils
import com.cytavel.configcenterclient.ConfigLogger
import com.cytavel.configcenterclient.ModuleConfigAccessor

import java.util.concurrent.ConcurrentHashMap

/**
 * Reads one module's config values and caches each parsed result per code in memoryCache. The
 * cache is consulted only while ConfigCenterManager.isMemoryCacheOn.
 */
class DbModuleConfigAccessor(
    val moduleCode: String,
    private val configRepository: DbConfigRepository
) : ModuleConfigAccessor {

    /**
     * Values are Double, Boolean or String, depending on which getter stored them, so a code read
     * through two different getters only hits the cache for the type stored last.
     */
    var memoryCache: ConcurrentHashMap<String, Any> = ConcurrentHashMap()

    override fun getNumber(code: String, default: Number?): Number? {
        val memoryCacheValue = memoryCache[code]
        // Because of the type check, getNumber ignores a cached Boolean, reads the repository
        // again and overwrites the entry.
        if (memoryCacheValue != null && memoryCacheValue is Number && ConfigCenterManager.isMemoryCacheOn) {
            return memoryCache[code] as Number
        }
        ConfigCenterUtils.mainThreadWarning("ModuleConfigAccessor.getNumber", code)
        val tweakResult = configRepository.getConfigItemValue(moduleCode, code)
        // tweakResult == null: fall back to default
        return if (tweakResult == null) {
            // An absent value is not cached, so each call returns its own default and later
            // calls read the repository again.
            memoryCache.remove(code)
            default
        } else {
            try {
                // Every number is parsed as Double, so "3" comes back as 3.0. A non-numeric string
                // such as "abc" throws NumberFormatException and is handled by the catch.
                tweakResult.toDouble().also { memoryCache[code] = it } //暂时没有LongValue 的情况，我们先把Number都用Double好了
            } catch (e: Exception) {
                typeMisMatch(tweakResult, "Number")
                default
            }
        }
    }

    override fun getBoolean(code: String, default: Boolean?): Boolean? {
        val memoryCacheValue = memoryCache[code]
        if (memoryCacheValue != null && memoryCacheValue is Boolean && ConfigCenterManager.isMemoryCacheOn) {
            return memoryCache[code] as Boolean
        }
        ConfigCenterUtils.mainThreadWarning("ModuleConfigAccessor.getBoolean", code)
        val tweakResult = configRepository.getConfigItemValue(moduleCode, code)
        // tweakResult == null: fall back to default
        return if (tweakResult == null) {
            memoryCache.remove(code)
            default
        } else {
            try {
                // Kotlin's toBoolean is true only for "true", ignoring case, so "1" or "yes"
                // yields false and false is cached.
                tweakResult.toBoolean().also { memoryCache[code] = it } //toBoolean 不会有异常
            } catch (e: Exception) {
                typeMisMatch(tweakResult, "Boolean")
                default
            }
        }
    }

    override fun getString(code: String, default: String?): String? {
        val memoryCacheValue = memoryCache[code]
        if (memoryCacheValue != null && memoryCacheValue is String && ConfigCenterManager.isMemoryCacheOn) {
            return memoryCache[code] as String
        }
        ConfigCenterUtils.mainThreadWarning("ModuleConfigAccessor.getString", code)
        val tweakResult = configRepository.getConfigItemValue(moduleCode, code)
        // tweakResult == null: fall back to default
        return if (tweakResult == null) {
            memoryCache.remove(code)
            default
        } else {
            try {
                tweakResult.toString().also { if (it != null) memoryCache[code] = it } // 不会异常
            } catch (e: Exception) {
                typeMisMatch(tweakResult, "String")
                default
            }
        }
    }

    override fun isUpdated(): Boolean {
        return ConfigCenterManager.getInstance().isModuleUpdated(moduleCode)
    }

    override fun getAllKeyValue(moduleKey: String): Map<String, String> {
        return configRepository.getAllKeyValue(moduleKey)
    }

    override fun contains(code: String): Boolean {
        ConfigCenterUtils.mainThreadWarning("ModuleConfigAccessor.contains", code)
        return configRepository.contains(moduleCode, code)
    }

    private fun typeMisMatch(obj: Any?, requiredType: String) {
        if (ConfigLogger.isDebug()) {
            // Outside debug builds, a mismatch is silent.
            throw ClassCastException("value of $obj cannot be convert to $requiredType")
        }
    }
}
