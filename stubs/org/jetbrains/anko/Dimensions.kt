// Stand-in for Anko's dimension helpers: dp and sp values in pixels, as the callers use them.
package org.jetbrains.anko

import android.content.Context
import android.view.View

fun View.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun Context.sp(value: Int): Int = (value * resources.displayMetrics.scaledDensity).toInt()
