package com.cytavel.magiccube.model.contractmodel

import com.cytavel.magiccube.model.TargetParser
import com.cytavel.magiccube.model.property.StringProperty
import com.cytavel.magiccube.parser.LottieParser

/**
 * A "Lottie" element: the animation at src, played between the progress bounds at its speed;
 * the two events name card JS functions.
 */
@TargetParser(targetClazz = LottieParser::class)
class LottieViewModel : BaseViewModel() {
    @StringProperty
    var src: String? = null
    @StringProperty
    var fit: String? = null
    @StringProperty
    var adjust: String? = null

    var initMaxProgress: String? = null
    var initMinProgress: String? = null
    var animationSpeed: String? = null
    var onLottieAnimationStart: String? = null
    var onLottieAnimationEnd: String? = null
    /** 1 plays once; anything else loops. */
    var repeat: Int? = null
}
