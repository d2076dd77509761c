package com.cytavel.magiccube.model.contractmodel

/**
 * One keyframe of a card animation: where it sits (0..1) and the value the property has there.
 */
class WKKeyframeVM {
    var percent: Float = 0f
    var value: Any? = null
}
