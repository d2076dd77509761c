package com.cytavel.library.lego.helper.grid.model

/**
 * A grid cell's badge. resourceType 1 and 2 are picture marks, 3 a moving (Lottie) icon that
 * replaces the picture, 4 a text mark. badgeStatus: 0 waiting, 1 dismissed, 2 showing.
 */
data class CornerMarkDisplayEntity(
    var guid: String? = null,
    var gridName: String? = null,
    var resourceType: Int? = null,
    var cornerMarkUrl: String? = null,
    var cornerName: String? = null,
    var slotId: String? = null,
    var creativeId: String? = null,
    var cornerMarkIndex: Int? = null,
    var badgeStatus: Int = 0
) {
    fun withCornerMark(): Boolean = resourceType == 1 || resourceType == 2 || resourceType == 4

    fun withDynamicIcon(): Boolean = resourceType == 3

    fun withCornerMarkOrDynamicIcon(): Boolean = withCornerMark() || withDynamicIcon()

    fun disappearDynamicIconOrCornerMark() {
        badgeStatus = 1
    }

    fun createTrackCornerInfo(): HashMap<String, String> = hashMapOf(
        "id" to (guid ?: ""),
        "gridName" to (gridName ?: ""),
        "corner_type" to resourceType.toString(),
        "slotId" to (slotId ?: ""),
        "creativeId" to (creativeId ?: "")
    )
}
