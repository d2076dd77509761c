package com.cytavel.magiccube.model.contractmodel

import com.cytavel.magiccube.model.TargetParser
import com.cytavel.magiccube.model.property.StringProperty
import com.cytavel.magiccube.parser.RingProgressParser

/**
 * A ring progress element: progress out of maxProgress, drawn as a ring ringWidth wide in
 * progressColor, animated when progressAnim is true.
 */
@TargetParser(targetClazz = RingProgressParser::class)
class RingProgressViewModel : BaseViewModel() {
    @StringProperty
    var progress: String? = null
    @StringProperty
    var maxProgress: String? = null
    @StringProperty
    var progressAnim: String? = null
    @StringProperty
    var progressColor: String? = null
    @StringProperty
    var ringWidth: String? = null
}
