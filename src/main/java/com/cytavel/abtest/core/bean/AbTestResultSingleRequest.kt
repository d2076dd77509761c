package com.cytavel.abtest.core.bean

/** What getAbTestResult hands ExperimentSyncer for one experiment, with its cached state. */
class AbTestResultSingleRequest(
    val experimentId: String,
    val cacheTime: Long,
    val cacheVersion: String,
    val customVariable: Map<String, String>?,
    val defaultArgs: Map<String, String>?,
    val isNewLoad: Boolean,
    val configVersion: String
)
