/*
 * Builds Tweak objects from an experiment JSON config by walking a chain of conditions. Each node
 * names a matcher through propName, the matcher judges the node's value, and a true result leads
 * into the nested son node. ConfigCenterManager supplies the matchers by name, and a missing or
 * incomplete matcher falls back to the caller's default with CONDITION_LACK.
 */
package com.cytavel.configcenterclient.abtest

import com.cytavel.configcenterclient.ConfigCenterManager
import com.cytavel.configcenterclient.ConfigLogger
import kotlin.jvm.JvmStatic
import org.json.JSONObject

/**
 * @desc 根据从服务器获取的实验层jsonconfig生成tweak对象
 */
class Tweaks {
    companion object{
        @JvmStatic
        fun stringTweak(configValue: String?, defaultValue: String): Tweak<String> {
            // A null or empty config yields the default with UN_EXCEPT_ERROR, while a config that
            // is not JSON or lacks a condition object throws JSONException instead.
            if (configValue.isNullOrEmpty()) return StringTweak(defaultValue, Tweak.Reason.UN_EXCEPT_ERROR)
            val configObject = JSONObject(configValue)
            val conditionObject: JSONObject = configObject.getJSONObject("condition")
            val tweakValue = parseTweakConfig(conditionObject, defaultValue)
            // A Boolean result means the chain ended on a pass/fail check with no string to
            // return, so the default is used but the reason is kept.
            return if (tweakValue.isBoolean() ) {
                StringTweak(defaultValue, tweakValue.reason)
            } else {
                tweakValue.asStringTweak()
            }
        }

        @JvmStatic
        fun parseTweakConfig(jsonObject: JSONObject, defaultValue: Any): TweakValue {
            val propName = jsonObject.getString("propName")
            val son = jsonObject.has("son")
            val instance = ConfigCenterManager.getInstance()
            val conditionMatcher = instance.findChecker(propName)
                ?: return TweakValue(defaultValue, Tweak.Reason.CONDITION_LACK)

            //必要条件缺失 执行方式自定义
            if (!conditionMatcher.conditionComplete()) {
                if (ConfigLogger.isDebug()) {
                    ConfigLogger.warning(
                        "ConfigCenterManager", "实验条件 => " + propName  +
                                " ,由于客户端缺少实验参数，直接返回默认值，条件内容 => " + jsonObject["value"]
                    )
                }
                return TweakValue(defaultValue, Tweak.Reason.CONDITION_LACK)
            }
            val value  =jsonObject["value"]

            // 条件匹配
            val match = conditionMatcher.handle(value)

            // Example: percent 0.3 with a son node. A true draw recurses into son, while a false
            // draw returns false with CONDITION_MATCH. Any other reason replaces value with the
            // default.
            if (match.reason == Tweak.Reason.CONDITION_MATCH) {
                if (son && match.valueIsTrue() ) {
                    val sonJsonObject = jsonObject.getJSONObject("son")
                    return parseTweakConfig(sonJsonObject, defaultValue)
                }
            }else {
                match.value = defaultValue
            }
            return match
        }
    }

}
