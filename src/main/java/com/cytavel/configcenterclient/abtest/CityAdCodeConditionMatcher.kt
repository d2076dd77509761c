/*
 * Abstract matcher that checks whether the subclass-supplied city code, or that city code directly
 * followed by the ad code, appears in a JSON array of code strings.
 */
package com.cytavel.configcenterclient.abtest

import com.cytavel.configcenterclient.ConfigLogger
import org.json.JSONArray

abstract class CityAdCodeConditionMatcher : ConditionMatcher {

    abstract fun getCityCode(): String?

    abstract fun getAdCode(): String?

    override fun conditionName(): String {
        return "inCitys"
    }

    override fun conditionComplete(): Boolean {
        return !getCityCode().isNullOrEmpty() || !getAdCode().isNullOrEmpty()
    }

    override fun handle(condition: Any): TweakValue {
        val cityArray = condition as JSONArray

        // Without either code there is nothing to compare, so this returns false with
        // CONDITION_LACK, in line with conditionComplete.
        if (getCityCode().isNullOrEmpty() && getAdCode().isNullOrEmpty()
        ) {
            return TweakValue(false, Tweak.Reason.CONDITION_LACK)
        }
        // Example: city 010 with ad code 105 matches an array that holds either "010" or "010105".
        val modify = codeContains(getCityCode(), cityArray) ||
                codeContains(getCityCode() + getAdCode(), cityArray)
        if (ConfigLogger.isDebug()) {
            ConfigLogger.debug(
                "ConfigCenterManager",
                "condition is => $condition \n CityAdCodeConditionMatcher 结果 ->$modify"
            )
        }
        return TweakValue(modify, Tweak.Reason.CONDITION_MATCH)

    }

    /**
     * Uses exact string equality, so a null code matches no entry.
     */
    private fun codeContains(code: String?, jsonArray: JSONArray): Boolean {
        val arrSize = jsonArray.length()
        for (index in 0 until arrSize) {
            if (jsonArray.getString(index).equals(code)) {
                return true
            }
        }
        return false
    }
}
