package com.cytavel.magiccube.widget

import android.view.View

/**
 * A parent view that lays its children out itself and is told when a child's content changed
 * size.
 */
interface IParent {

    fun markDirty(view: View)
}
