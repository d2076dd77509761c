/*
 * Resolves A/B tweaks for one module from config strings held by the module accessor. A boolean
 * query first passes through a per-key memory cache and then parses the config JSON. The closed
 * and fully open states answer at once, and a guid white list can force true. The open state
 * reuses a result saved in ConfigCenterManager's repository, or it evaluates the condition through
 * Tweaks and saves any matched result. String tweaks skip the memory cache and the state logic. A
 * separate SharedPreferences file remembers incremental results per module and key.
 */
package com.cytavel.configcenterclient.abtest

import android.content.Context
import com.cytavel.configcenterclient.AbTweaks
import com.cytavel.configcenterclient.ConfigCenterManager
import com.cytavel.configcenterclient.ConfigCenterPlugin
import com.cytavel.configcenterclient.ConfigCenterUtils
import com.cytavel.configcenterclient.ConfigLogger
import com.cytavel.configcenterclient.ModuleConfigAccessor
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

internal class AbTweaksImpl(
    private val context: Context,
    private val moduleCode: String,
    private val accessor: ModuleConfigAccessor
) : AbTweaks {

    /**
     * Per-key cache of resolved tweaks. It is bypassed while ConfigCenterManager.isMemoryCacheOn
     * is false, but it is still refilled on every query.
     */
    val memoryCache: ConcurrentHashMap<String, Tweak<Boolean>> =
        ConcurrentHashMap<String, Tweak<Boolean>>()

    companion object {
        val TAG = "AbTweaksImpl"
    }

    /**
     * Suppose a module:key result has been stored as true and the incremental flag is on; the flag
     * is read from the named module and defaults to false. In that case this returns true without
     * evaluating anything. Otherwise it evaluates getBooleanTweak and records the outcome only
     * when it matched a condition, so a lack or error result never overwrites the stored value.
     * The moduleCode parameter only selects the flag's accessor and the stored key; the evaluation
     * itself uses this instance's accessor and module.
     */
    override fun getIncrementalBooleanTweak(
        keyCode: String,
        moduleCode: String,
        incrementalKeyCode: String,
        defaultValue: Boolean
    ): Tweak<Boolean> {
        val isIncrementalConfigForceFullGray =
            ConfigCenterManager.getInstance().getModuleConfigAccessor(moduleCode)
                .getBoolean(incrementalKeyCode, false)
        //已经点亮，并且增量更新的配置是自动开启灰度
        if (getLastConfigTweakResult(moduleCode, keyCode) && isIncrementalConfigForceFullGray!!) {
            return TweakValue(true, Tweak.Reason.CONDITION_MATCH).asBooleanTweak()
        }
        val originTweak = getBooleanTweak(keyCode, defaultValue)
        if (originTweak.isConditionMatch()) {
            saveIncrementalTweakResult(moduleCode, keyCode, originTweak.get())
        }
        return originTweak
    }

    override fun getBooleanTweak(
        keyCode: String,
        defaultValue: Boolean
    ): Tweak<Boolean> {
        val lastTweakResult = if (memoryCache[keyCode] == null || !ConfigCenterManager.isMemoryCacheOn) {
            val result = queryBooleanTweak(keyCode, defaultValue)
            if (result != null) {
                memoryCache[keyCode] = result
            }
            result
        } else {
            memoryCache[keyCode]!!
        }
        return lastTweakResult
    }

    /**
     * Order of checks: an absent config or an empty string gives the default with CONDITION_LACK.
     * Otherwise the state decides. Closed and fully open are checked before the white list, so
     * listed users cannot override them.
     */
    private fun queryBooleanTweak(keyCode: String, defaultValue: Boolean): Tweak<Boolean> {
        val config = accessor.getString(keyCode, null)
            ?: return BooleanTweak(defaultValue, Tweak.Reason.CONDITION_LACK)
        if (config.isEmpty()) {
            return object : Tweak<Boolean> {
                override fun get(): Boolean {
                    return defaultValue
                }

                override fun reason(): Tweak.Reason {
                    return Tweak.Reason.CONDITION_LACK
                }
            }
        }
        ConfigCenterUtils.mainThreadWarning("AbTweaksImpl.getBooleanTweak", keyCode)
        // Malformed JSON, a missing state, or a non-numeric state string throws here rather than
        // falling back to the default.
        val jsonRoot = JSONObject(config)
        val stateString = jsonRoot.getString("state")
        val state = stateString.toInt()
        if (TWEAK_STATE_CLOSE == state) {
            //灰度关闭
            return BooleanTweak(false, Tweak.Reason.CONDITION_MATCH)
        } else if (TWEAK_STATE_FULL_OPEN == state) {
            //灰度全开
            return BooleanTweak(true, Tweak.Reason.CONDITION_MATCH)
        }
        // Reached only for states other than closed and fully open; a listed guid forces true
        // whatever the condition says.
        whiteListSupport(config)?.let {
            return it
        }

        return if (TWEAK_STATE_OPEN == state) {
            //灰度开启
            val tweakResult = ConfigCenterManager.getInstance().repository
                .getTweakResult(moduleCode, keyCode, config)
            // A non-empty saved result is reused as a matched tweak, so the condition is not
            // evaluated again.
            if (tweakResult != null && tweakResult.isNotEmpty()) {
                ConfigLogger.info("getBooleanTweak", "从缓存中获取${keyCode}的结果$tweakResult")
                return TweakValue(tweakResult, Tweak.Reason.CONDITION_MATCH).asBooleanTweak()
            }
            val conditionObj = jsonRoot.getJSONObject("condition")
            val baseTweak = Tweaks.parseTweakConfig(conditionObj, defaultValue)
            val tweak = baseTweak.asBooleanTweak()
            // Only matched results are saved, keyed by ConfigCenterUtils.md5Digest of the config,
            // so lack or error outcomes are evaluated again on the next query.
            if (tweak.reason() == Tweak.Reason.CONDITION_MATCH) {
                ConfigCenterManager.getInstance().repository
                    .saveTweakResult(
                        moduleCode,
                        keyCode,
                        ConfigCenterUtils.md5Digest(config),
                        tweak.get().toString()
                    )
            }
            tweak
        } else {
            BooleanTweak(false, Tweak.Reason.UN_EXCEPT_ERROR)
        }
    }


    /**
     * Unlike the boolean path, this has no memory cache, no state or white-list handling, and no
     * special case for an empty config. Once no saved result is found, the whole config string
     * goes to Tweaks.stringTweak.
     */
    override fun getStringTweak(keyCode: String, defaultValue: String): Tweak<String> {
        ConfigCenterUtils.mainThreadWarning("AbTweaksImpl.getStringTweak", keyCode)
        val config = accessor.getString(keyCode, null)
            ?: return StringTweak(defaultValue, Tweak.Reason.CONDITION_LACK)
        val lastTweakResult = ConfigCenterManager.getInstance().repository
            .getTweakResult(moduleCode, keyCode, config)
        if (lastTweakResult != null && lastTweakResult.isNotEmpty()) {
            ConfigLogger.info(TAG, "getStringTweak 从缓存中获取结果$lastTweakResult")
            return TweakValue(lastTweakResult, Tweak.Reason.CONDITION_MATCH).asStringTweak()
        }
        val tweak = Tweaks.stringTweak(config, defaultValue)
        if (tweak.reason() == Tweak.Reason.CONDITION_MATCH) {
            ConfigCenterManager.getInstance().repository
                .saveTweakResult(
                    moduleCode,
                    keyCode,
                    ConfigCenterUtils.md5Digest(config),
                    tweak.get()
                )
        }
        ConfigLogger.info(TAG, "getStringTweak $keyCode  result ${tweak.get()}")
        return tweak
    }

    private fun getLastConfigTweakResult(moduleCode: String, keyCode: String): Boolean {
        return getSpBooleanValue("$moduleCode:$keyCode")
    }

    private fun saveIncrementalTweakResult(moduleCode: String, keyCode: String, value: Boolean) {
        setSpBooleanValue("$moduleCode:$keyCode", value)
    }

    /**
     * Both preference helpers use the private file config_center_ab_incremental_cache with keys of
     * the form module:key. Unknown keys read as false.
     */
    private fun getSpBooleanValue(key: String): Boolean {
        val sp = context.getSharedPreferences(
            "config_center_ab_incremental_cache",
            Context.MODE_PRIVATE
        )
        return sp.getBoolean(key, false)
    }

    private fun setSpBooleanValue(keyCode: String, value: Boolean) {
        val sp = context.getSharedPreferences(
            "config_center_ab_incremental_cache",
            Context.MODE_PRIVATE
        )
        sp.edit().putBoolean(keyCode, value).apply()
    }

    /**
     * Parses config again and returns a true match if any whiteList entry equals
     * ConfigCenterPlugin.userGuid. A missing or empty list, or a null guid, gives null. Each entry
     * is cast to String, so a non-string entry throws ClassCastException.
     */
    private fun whiteListSupport(config: String): BooleanTweak? {
        val jsonRoot = JSONObject(config)
        val whiteArray = jsonRoot.optJSONArray("whiteList")
        whiteArray?.let {
            val size = whiteArray.length()
            if (size > 0) {
                for (i in 0 until size) {
                    val guid = whiteArray.get(i) as String
                    ConfigCenterPlugin.userGuid?.let {
                        if (it == guid) {
                            return BooleanTweak(true, Tweak.Reason.CONDITION_MATCH)
                        }
                    }
                }
            }
        }
        return null
    }

}
