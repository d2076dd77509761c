/*
 * Holds a progress bar element's settings as text, filled from the element's keys by the
 * ProgressParser that TargetParser names.
 */
package com.cytavel.magiccube.model.contractmodel

import com.cytavel.magiccube.model.TargetParser
import com.cytavel.magiccube.model.property.StringProperty
import com.cytavel.magiccube.parser.ProgressParser

/**
 * A "Progress" element: progress out of maxProgress, drawn in progressColor.
 */
@TargetParser(targetClazz = ProgressParser::class)
class ProgressViewModel : BaseViewModel() {
    /**
     * Kept as text, so a binding stays as written.
     */
    @StringProperty
    var progress: String? = null
    @StringProperty
    var maxProgress: String? = null
    @StringProperty
    var progressColor: String? = null
}
