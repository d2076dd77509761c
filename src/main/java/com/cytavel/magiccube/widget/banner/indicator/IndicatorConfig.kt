package com.cytavel.magiccube.widget.banner.indicator

import android.graphics.Color

/**
 * How an indicator draws its marks (sizes in px). A height of MATCH_PARENT makes the marks as high
 * as the view.
 */
class IndicatorConfig {
    var indicatorSize = 0
    var currentPosition = 0
    var height = 6
    var normalWidth = 10
    var selectedWidth = 10
    var indicatorSpace = 6
    var radius = 3
    var normalColor = Color.WHITE
    var selectedColor = Color.BLACK
}
