/*
 * Base for grid card styles: subclasses bind a view holder, give a style number and handle
 * exposure. Each style holds one tracking manager, built lazily from its page and card keys.
 * Assigning a click interceptor also passes it on to that manager.
 */
package com.cytavel.library.lego.helper.grid

import android.content.Context
import com.cytavel.library.lego.helper.ClickInterceptor
import com.cytavel.library.lego.helper.grid.helper.GridCardTrackManager
import com.cytavel.library.lego.helper.grid.model.GridListEntity

abstract class GridCardStyle(val pageKey: String? = null, val cardKey: String? = null) {
    abstract fun onBindViewHolder(context: Context?, vh: AbsGridCard.VH?, data: GridListEntity?)


    abstract fun getGridCarsStyle():Int

    abstract fun onValidExpose(position: Int)

    val trackManager: GridCardTrackManager by lazy { GridCardTrackManager(pageKey,cardKey) }

    var clickInterceptor: ClickInterceptor? = null
        set(value) {
            // Reading trackManager here builds the lazy manager if it does not exist yet.
            trackManager?.clickInterceptor = value
            field = value
        }


}
