/*
 * Assigns each call to one of four buckets, A to D, by a random draw and returns that bucket's
 * string value, so the config picks among several values rather than just pass or fail.
 */
package com.cytavel.configcenterclient.abtest.conditionMatcher

import com.cytavel.configcenterclient.abtest.ConditionMatcher
import com.cytavel.configcenterclient.abtest.Tweak
import com.cytavel.configcenterclient.abtest.TweakValue
import kotlin.random.Random
import org.json.JSONObject

class MultipleABValueConditionMatcher : ConditionMatcher{
    override fun handle(
        condition:Any
    ):TweakValue{
        val conditionJsonObject = condition as JSONObject
        val aObject = conditionJsonObject.optJSONObject("A")
        val bObject = conditionJsonObject.optJSONObject("B")
        val cObject = conditionJsonObject.optJSONObject("C")
        val dObject = conditionJsonObject.optJSONObject("D")
        // A missing bucket object counts as 0 percent, and a missing value yields an empty string.
        val aPercent = aObject?.optDouble("percent") ?:0.0
        val bPercent = bObject?.optDouble("percent") ?:0.0
        val cPercent = cObject?.optDouble("percent") ?:0.0
        // Buckets use cumulative ranges. With A at 0.2, B at 0.3 and C at 0.1, a draw of 0.25
        // lands in B and a draw of 0.7 lands in D. D takes whatever remains, and its own percent
        // is never read.
        val f = Random.nextFloat().toDouble()
        if(f < aPercent){
            //返回A桶objcect里的value
            return TweakValue(aObject?.optString("value") ?: "",Tweak.Reason.CONDITION_MATCH)
        }else if(f < aPercent + bPercent){
            return TweakValue(bObject?.optString("value") ?: "",Tweak.Reason.CONDITION_MATCH)
        }else if(f < aPercent + bPercent + cPercent){
            return TweakValue(cObject?.optString("value") ?: "",Tweak.Reason.CONDITION_MATCH)
        }else{
            return TweakValue(dObject?.optString("value") ?: "",Tweak.Reason.CONDITION_MATCH)
        }
    }

    override fun conditionComplete(): Boolean {
        return true
    }

    override fun conditionName(): String {
        return "multipleABValue"
    }
}
