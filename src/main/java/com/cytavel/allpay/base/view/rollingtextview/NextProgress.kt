package com.cytavel.allpay.base.view.rollingtextview

/**
 * Data class preserving the next character's index, offset percentage and progress.
 */
internal data class NextProgress(
    val currentIndex: Int,
    val offsetPercentage: Double,
    val progress: Double,
)
