/*
 * Holds one experiment's configuration from a reply. updateExperiment copies ten of its fields
 * onto an existing Experiment and leaves the version and split fields alone.
 */
package com.cytavel.abtest.core.bean

import org.codehaus.jackson.annotate.JsonProperty

class AbExpConfigResult {
    var experimentId: String = ""
    var experimentName: String? = null
    var configVersion: String = ""
    var experimentStatus = 0
    var timeout: Long = 0
    var timeToLive: Long = 0
    var endTime: Long = 0
    var endAppVersion: String? = null
    /**
     * The getter annotations pin the JSON keys for these two flags to isMetrics and isSync.
     */
    @get:JsonProperty("isMetrics")
    var isMetrics: kotlin.Boolean? = true
    @get:JsonProperty("isSync")
    var isSync: kotlin.Boolean? = true

    /**
     * Each assignment is unconditional, so a null name, end version or flag here also clears the
     * Experiment's value.
     */
    fun updateExperiment(experiment: Experiment) {
        experiment.experimentId = experimentId
        experiment.experimentName = experimentName
        experiment.experimentStatus = experimentStatus
        experiment.endAppVersion = endAppVersion
        experiment.endTime = endTime
        experiment.timeout = timeout
        experiment.timeToLive = timeToLive
        experiment.isMetrics = isMetrics
        experiment.isSync = isSync
        experiment.configVersion = configVersion
    }
}
