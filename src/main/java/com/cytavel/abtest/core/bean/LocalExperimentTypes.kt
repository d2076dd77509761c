package com.cytavel.abtest.core.bean

/** Where a result's data came from (Experiment.localExperimentResultType, AbTestResult.dataType). */
object LocalExperimentTypes {
    const val SERVER = 0
    const val CACHE = 1
    const val DEFAULT = 3

    fun toMsg(type: Int): String = when (type) {
        SERVER -> "服务端"
        CACHE -> "本地缓存"
        DEFAULT -> "默认值"
        else -> "未知"
    }
}
