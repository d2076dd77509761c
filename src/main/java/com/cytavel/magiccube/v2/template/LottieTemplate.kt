/*
 * Extends the base template scan to also fill a Lottie animation's source, fit, adjust, initial
 * progress bounds and animation speed fields.
 */
package com.cytavel.magiccube.v2.template

import com.cytavel.magiccube.model.contractmodel.LottieViewModel

class LottieTemplate(private val lottie: LottieViewModel) : Template(lottie) {

    override fun doScan() {
        super.doScan()
        fillTemplate(lottie.src)
        fillTemplate(lottie.fit)
        fillTemplate(lottie.adjust)
        fillTemplate(lottie.initMaxProgress)
        fillTemplate(lottie.initMinProgress)
        fillTemplate(lottie.animationSpeed)
    }
}
