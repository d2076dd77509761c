package com.cytavel.library.lego.helper.grid.model

/** The spotlight (guide mask) of a grid cell: a picture, or a Lottie file when suffix is json. */
data class GridSpotlight(
    var guid: String? = null,
    var imgPath: String? = null,
    var suffix: String? = null,
    var deepLink: String? = null
)
