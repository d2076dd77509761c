package com.cytavel.abtest.core.bean

/** The answer to a single-experiment request: code 0 with the experiment, else the message. */
class ExperimentRespInfo {
    var code: Int = -1
    var msg: String? = null
    var experiment: Experiment? = null
}
