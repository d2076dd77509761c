/*
 * Condition matcher that splits users between two values by chance. The JSON condition holds
 * objects A and B. A's percent is compared against a fresh random draw, and the winning side's
 * value string is returned as a matched tweak value.
 */
package com.cytavel.configcenterclient.abtest

import com.cytavel.configcenterclient.ConfigLogger
import kotlin.random.Random
import org.json.JSONObject

class ABValueConditionMatcher : ConditionMatcher {
    override fun conditionName(): String {
        return "ABValue"
    }

    override fun conditionComplete(): Boolean {
        return true
    }

    override fun handle(condition: Any): TweakValue {
        val jsonObject = condition as JSONObject
        val aObject = jsonObject.getJSONObject("A")
        val bObject = jsonObject.getJSONObject("B")
        // Only A's percent is read, as A's share in the range 0 to 1, and B gets the rest.
        // Example: a percent of 0.3 sends draws below 0.3, about 30%, to A. A missing A, B or
        // percent makes the getters throw JSONException.
        val percent = aObject.getDouble("percent")
        //0-1
        val nextFloat = Random.nextFloat()
        if (nextFloat < percent) {
            val value = aObject.getString("value")
            if (ConfigLogger.isDebug()) {
                ConfigLogger.debug(
                    "ConfigCenterManager",
                    "condition is => $condition \n ABValueConditionMatcher 结果 ->$value"
                )
            }
            return TweakValue(value, Tweak.Reason.CONDITION_MATCH)
        } else {
            val value = bObject.getString("value")
            if (ConfigLogger.isDebug()) {
                ConfigLogger.debug(
                    "ConfigCenterManager",
                    "condition is => $condition \n ABValueConditionMatcher 结果 ->$value"
                )
            }
            return TweakValue(value, Tweak.Reason.CONDITION_MATCH)
        }
    }
}
