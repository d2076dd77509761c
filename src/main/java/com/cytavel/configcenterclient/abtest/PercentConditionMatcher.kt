/*
 * Splits traffic at random. The condition value is read as a fraction, and each call draws a fresh
 * float in [0, 1) that matches when it is below that fraction, so "0.3" matches about 30% of
 * calls.
 */
package com.cytavel.configcenterclient.abtest

import com.cytavel.configcenterclient.ConfigLogger
import kotlin.random.Random

/**
 * @desc 按比例分流，比如配置 percent = 0.3 则有30%的流量走sonConfig
 * 线上配置范例 ： {"propName": "percent", "value": "0.3", "son": {"name": "aa.txt"}}
 */
class PercentConditionMatcher : ConditionMatcher {
    override fun handle(condition: Any): TweakValue {
        val perc = condition.toString().toFloat()
        val match = Random.nextFloat() < perc
        if (ConfigLogger.isDebug()) {
            ConfigLogger.debug("ConfigCenterManager", "PercentConditionMatcher 分配结果 ->$match")
        }
        // The reason is always CONDITION_MATCH, so the Boolean value alone carries the outcome,
        // and Tweaks uses it to decide whether to descend into son.
        return TweakValue(match, Tweak.Reason.CONDITION_MATCH)
    }

    override fun conditionName(): String {
        return "percent"
    }

    override fun conditionComplete(): Boolean {
        return true
    }
}
