/*
 * Wraps the raw outcome of one condition check, a Boolean or String value together with its
 * Reason, and converts it into typed Tweak objects for callers.
 */
package com.cytavel.configcenterclient.abtest

/**
 * @desc 实验分流结果
 */
class TweakValue(var value: Any,reason: Tweak.Reason) {
    val reason: Tweak.Reason

    /**
     * Construction rejects any other value type with a RuntimeException, and this type check runs
     * only at construction.
     */
    init {
        if ((value is Boolean || value is String)) {
            this.reason = reason
        } else {
            throw RuntimeException("TweakCache value must be type of Boolean or String")
        }
    }

    fun isBoolean(): Boolean{return value is Boolean}
    fun isString() :Boolean {return value  is String}

    /**
     * Only an exact lowercase "true" counts for strings, so "True" or "1" give false.
     */
    fun valueIsTrue(): Boolean{
        return (value is String && value == "true") ||  (value is Boolean && value == true)
    }

    fun asBooleanTweak(): Tweak<Boolean> {
        return if (value is Boolean) {
            BooleanTweak(value  as Boolean, reason)
        } else if (value is String) {
            // Any string other than "true" becomes false here.
            BooleanTweak(value  == "true", reason)
        } else {
            // 不应该到这里
            BooleanTweak(true, reason)
        }
    }

    fun asStringTweak(): Tweak<String> {
        return StringTweak(value as String, reason)
    }

    //所有条件是否均匹配成功
    fun allConditionChecked(): Boolean {
        return reason == Tweak.Reason.CONDITION_MATCH
    }

}
