package com.cytavel.ui.util

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

object HMUIViewHelper {

    /**
     * Widens the area that takes touches for [view] by [expendSize] px on each side, through a
     * TouchDelegate on its parent, once the parent is laid out.
     */
    @JvmStatic
    fun expendTouchArea(view: View, expendSize: Int) {
        val parent = view.parent as? View ?: return
        parent.post {
            val rect = Rect()
            view.getHitRect(rect)
            rect.left -= expendSize
            rect.top -= expendSize
            rect.right += expendSize
            rect.bottom += expendSize
            parent.touchDelegate = TouchDelegate(rect, view)
        }
    }
}
