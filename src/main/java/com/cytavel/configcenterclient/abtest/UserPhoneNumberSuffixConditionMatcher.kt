/*
 * Matches when a phone number supplied by a subclass ends with the configured suffix string. For
 * example, "3" matches numbers ending in 3, and "23" narrows that further.
 */
package com.cytavel.configcenterclient.abtest

import com.cytavel.configcenterclient.ConfigLogger

/**
 * @desc 根据电话号码尾数进行分流，这里的电话号码是由用户主动传入
 * 线上配置范例 ： {"propName": "phoneNumberMatch", "value": "3", "son": {"name": "aa.txt"}}
 */
abstract class UserPhoneNumberSuffixConditionMatcher : ConditionMatcher {
    abstract fun userPhoneNumber(): String?

    override fun handle( condition: Any): TweakValue {
        val suffix = condition as String
        val userPhoneNumber = userPhoneNumber()

        // A null number gives false, and an empty suffix matches any non-null number because
        // endsWith("") is true.
        val match = userPhoneNumber?.endsWith(suffix) == true
        if (ConfigLogger.isDebug()) {
            ConfigLogger.debug("ConfigCenterManager", "condition is => $condition \n UserPhoneNumberSuffixConditionMatcher 结果 ->$match")
        }
        return TweakValue(match, Tweak.Reason.CONDITION_MATCH)
    }

    override fun conditionName(): String {
        return "phoneNumberMatch"
    }

    override fun conditionComplete(): Boolean {
        return !userPhoneNumber().isNullOrEmpty()
    }

}
