package com.cytavel.ui.spotlight

/** Why a spotlight guide could not be shown; handed to the failed callback of ISpotLightView. */
enum class SpotLightError {
    /** the view is not set up or the target is missing */
    Invalid,
    /** the target view is not on screen */
    TargetViewIsNotShown,
    /** the target lies outside the container */
    LocationOutOfBoundary,
    /** the container has no room for the guide content */
    ContentNotEnough,
    /** the Lottie content could not be loaded */
    LottieLoadFailed
}
