package com.cytavel.allpay.base.view.rollingtextview

/**
 * Data class preserving the previous character's index, offset percentage, progress, character and width.
 */
internal data class PreviousProgress(
    val currentIndex: Int,
    val offsetPercentage: Double,
    val progress: Double,
    val currentChar: Char = 0.toChar(),
    val currentWidth: Float = 0f,
)
