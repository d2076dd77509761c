/*
 * Gives every grid item half the column spacing left and right and half the line spacing top and
 * bottom, so neighbours end up one full spacing apart; both spacings are scaled from a 375-wide
 * design via toBase375.
 */
package com.cytavel.library.lego.helper.grid.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cytavel.library.lego.helper.grid.helper.toBase375

class SpaceItemDecoration(context: Context?, lineSpacing: Float?, columnSpacing: Float?) : RecyclerView.ItemDecoration() {

    var columnSpacingPx = columnSpacing.toBase375(context).toInt()
    var lineSpacingPx = lineSpacing.toBase375(context).toInt()

    /**
     * The halves are computed once at construction, so later changes to the px fields do not
     * affect the offsets.
     */
    var halfColumnSpacing = columnSpacingPx / 2
    var halfLineSpacing = lineSpacingPx / 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = halfColumnSpacing
        outRect.right = halfColumnSpacing
        outRect.top = halfLineSpacing
        outRect.bottom = halfLineSpacing
    }
}
