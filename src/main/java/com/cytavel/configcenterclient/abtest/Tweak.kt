/*
 * Generic contract for an experiment result: a typed value plus a Reason, from which
 * isConditionMatch is derived without any extra state.
 */
package com.cytavel.configcenterclient.abtest

/**
 * @desc 实验的具体载体，包括配置值
 */
interface Tweak<T> {
    fun get(): T

    //实验分配结果的状态 不同的状态有不同的处理方式

    enum class Reason {
        //条件满足
        CONDITION_MATCH,

        //条件缺失
        CONDITION_LACK,

        //非预期错误
        UN_EXCEPT_ERROR
    }

    fun isConditionMatch(): Boolean {
        return reason() == Reason.CONDITION_MATCH
    }

    fun reason(): Reason
}
