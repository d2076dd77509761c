package com.cytavel.ui.util

import android.widget.TextView

/**
 * Adds no extra pixels; only the multiplier, 1.2 by default, scales the line spacing.
 */
fun TextView.setDefaultLineSpacing(mult: Float = 1.2f) = setLineSpacing(0f, mult)

/** The same, for callers that pass the view. */
@JvmName("setDefaultLineSpacingOf")
fun setDefaultLineSpacing(view: TextView, mult: Float = 1.2f) = view.setDefaultLineSpacing(mult)
