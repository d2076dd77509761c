package com.cytavel.ui.spotlight

/** Why a spotlight guide could not be shown; handed to the failed callback of ISpotLightView. */
enum class SpotLightError(val msg: String) {
    /** the view is not set up or the target is missing */
    Invalid("spotlight not set up or target missing"),
    /** the target view is not on screen */
    TargetViewIsNotShown("target view not shown"),
    /** the target lies outside the container */
    LocationOutOfBoundary("target outside the container"),
    /** the container has no room for the guide content */
    ContentNotEnough("no room for the guide content"),
    /** the Lottie content could not be loaded */
    LottieLoadFailed("lottie content failed to load")
}
