/*
 * Resolves string and image resources for the device's current language, falling back first to a
 * regional variant of the same language and then to a configured default. The resources map holds
 * one map per type ("strings", "images"), each keyed by language tag. For each type, the chosen
 * map and the language it was chosen for are cached, and the map is rebuilt only when the current
 * language changes.
 */
package com.cytavel.magiccube.v2.data

import com.cytavel.magiccube.utils.UIUtils
import com.cytavel.magiccube.v2.configs.MagicCube

class WKResourceData(
    private val defaultLanguage: String,
    private val resources: Map<String, Any>
): IWKResourceData {
    /**
     * Holds the last language tag used to pick a map, for each of "strings" and "images".
     */
    private val languageTypesMap by lazy {
        HashMap<String, String>()
    }

    private var stringsMap: Map<String, Any>? = null
    private var imagesMap: Map<String, Any>? = null

    private fun getCurrentStringsMap(type: String): MutableMap<String, Any>? {
        val stringsMap = resources[type] as? MutableMap<String, Any>
        // A missing, wrongly typed or empty type map yields null, so every lookup of that type
        // returns null.
        if (stringsMap.isNullOrEmpty()) return null
        val currentLanguage = UIUtils.getCurrentLanguage(MagicCube.starter.context)
        // 嘗試找到指定語言
        (stringsMap[currentLanguage] as? MutableMap<String, Any>)?.let {
            if (it.isNotEmpty()) {
                return it
            }
        }
        // 地區碼取消
        val lang = currentLanguage.split("-")[0]
        var defaultLangMap: MutableMap<String, Any>? = null
        var sameLangMap: MutableMap<String, Any>? = null
        // The loop stops at the first non-empty entry with the same base language, so with "zh-CN"
        // and "zh-HK" present, whichever comes first in map order wins.
        for (entry in stringsMap.entries) {
            if (entry.key == defaultLanguage) {
                defaultLangMap = entry.value as? MutableMap<String, Any>
            }
            val langMap = if (entry.key.split("-")[0] == lang) entry.value as? MutableMap<String, Any> else null
            if (!langMap.isNullOrEmpty()) {
                sameLangMap = langMap
                break
            }
        }
        // The default-language map is used only when no entry shares the base language.
        return if (sameLangMap.isNullOrEmpty()) defaultLangMap else sameLangMap
    }

    override fun getResString(key: String): String? {
        val currentLanguage = UIUtils.getCurrentLanguage(MagicCube.starter.context)
        val languageType = languageTypesMap["strings"]
        if (languageType.isNullOrEmpty() || languageType != currentLanguage) {
            stringsMap = getCurrentStringsMap("strings")
        }
        // The language is stored even when the lookup gave null, so a missing map is not looked up
        // again until the language changes.
        languageTypesMap["strings"] = currentLanguage
        return stringsMap?.get(key) as? String
    }

    override fun getResImage(key: String): String? {
        val currentLanguage = UIUtils.getCurrentLanguage(MagicCube.starter.context)
        val languageType = languageTypesMap["images"]
        if (languageType.isNullOrEmpty() || languageType != currentLanguage) {
            imagesMap = getCurrentStringsMap("images")
        }
        languageTypesMap["images"] = currentLanguage
        return imagesMap?.get(key) as? String
    }
}
