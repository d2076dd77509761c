package com.cytavel.library.lego.helper.grid.model

/** One cell of a grid card: a picture and a name that open deepLink. */
data class GridItemEntity(
    var guid: String? = null,
    var gridName: String? = null,
    var appGridImg: String? = null,
    var deepLink: String? = null,
    var cornerMarkDisplayEntity: CornerMarkDisplayEntity? = null,
    var spotlight: GridSpotlight? = null
) {
    /** A corner mark (not a moving icon) is showing on this cell. */
    val isCornerShow: Boolean
        get() = cornerMarkDisplayEntity?.run { withCornerMark() && badgeStatus == 2 } == true

    fun createTrackInfo(): Map<String, String> = hashMapOf(
        "id" to (guid ?: ""),
        "gridName" to (gridName ?: ""),
        "link" to (deepLink ?: "")
    )
}
