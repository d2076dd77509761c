/*
 * Holds one experiment's split assignment from a reply. updateExperiment copies its version, split
 * key, stage and arguments onto an existing Experiment.
 */
package com.cytavel.abtest.core.bean

class AbExpSplitResult {
    var resultType: String? = null
    var experimentId: String = ""
    var experimentName : String? = null
    var versionId: String = ""
    var versionName : String? = null
    var splitKeyType: String? = null
    var splitKey: String = ""
    /**
     * Stays 1 unless the reply sets it.
     */
    var stageId :Int = 1
    var versionArgs: Map<String, String>? = null

    fun updateExperiment(experiment: Experiment) {
        experiment.experimentId = experimentId
        experiment.experimentName = experimentName
        experiment.versionName = versionName
        experiment.versionId = versionId
        experiment.versionArgs = versionArgs
        experiment.resultType = resultType
        experiment.splitKey = splitKey
        experiment.splitKeyType = splitKeyType
        experiment.stageId = stageId
        // The same resultType also fills ubtResultType, so both fields always match after a copy.
        experiment.ubtResultType = resultType
        // Every copy sets batchUpgrade to "1", whatever this result holds.
        experiment.batchUpgrade = "1"
    }

}
