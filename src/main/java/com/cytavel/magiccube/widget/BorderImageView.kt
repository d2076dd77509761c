package com.cytavel.magiccube.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image element's view.
 */
class BorderImageView(context: Context) : AppCompatImageView(context)
