/*
 * Contract for one condition type: its name, input readiness, and turning raw JSON into a
 * TweakValue.
 */
package com.cytavel.configcenterclient.abtest

interface ConditionMatcher {

    /**
     * 该匹配器的命名
     * 比如：inCity
     */
    fun conditionName(): String

    /**
     * 条件是否充分
     */
    fun conditionComplete(): Boolean

    /**
     * condition 为json数据，不校验任何内容，格式随意
     * 将condition处理并生成TweakValue对象
     */
    fun handle(condition: Any): TweakValue


}
