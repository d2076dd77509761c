package com.cytavel.magiccube.parser.engine

import android.content.Context
import android.widget.ImageView
import com.cytavel.magiccube.widget.BorderImageView

/**
 * Creates the views that several widgets share.
 */
object ViewEngine {

    fun createImageView(context: Context): ImageView = BorderImageView(context)
}
