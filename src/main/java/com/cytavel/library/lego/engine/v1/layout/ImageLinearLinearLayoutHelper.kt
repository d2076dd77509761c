/*
 * Extends SafeLinearLayoutHelper so that, when image holds a nonzero resource id, the bound layout
 * view uses that resource as its background.
 */
package com.cytavel.library.lego.engine.v1.layout

import android.graphics.Color
import android.view.View

class ImageLinearLinearLayoutHelper : SafeLinearLayoutHelper() {

    /**
     * Zero means no image, so the background set by the parent helper is kept.
     */
    var image: Int = 0

    override fun bindLayoutView(layoutView: View) {
        super.bindLayoutView(layoutView)
        if (image != 0) {
            layoutView.setBackgroundColor(Color.TRANSPARENT)
            layoutView.setBackgroundResource(image)
        }
    }

}
