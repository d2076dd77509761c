/*
 * Copies an experiment's split key type onto a result, doing nothing when either is null.
 */
package com.cytavel.abtest.core.utils

import com.cytavel.abtest.core.bean.AbTestResult
import com.cytavel.abtest.core.bean.Experiment

internal fun AbTestResult?.syncExperiment(experiment: Experiment?) {
    this ?: return
    experiment ?: return
    this.splitKetType = experiment.splitKeyType
}
