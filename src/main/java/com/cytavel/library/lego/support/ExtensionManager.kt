/*
 * Queues layouts for preloading and hands out views for one ILayout. getView prefers a view from
 * IPreLoadLayoutService and otherwise inflates the layout's resource. Both paths use the same key
 * built from page key, key and view type, so a preloaded view is found only when getView gets the
 * viewType given to addPreLayout. Queued entries go into a companion list that all instances
 * share.
 */
package com.cytavel.library.lego.support

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.cytavel.library.lego.api.model.PreLayoutEntity
import com.cytavel.library.lego.core.ILayout
import com.cytavel.library.lego.engine.service.IPreLoadLayoutService
import com.cytavel.library.lego.protocol.ICard
import com.cytavel.library.lego.protocol.ISubCard
import java.util.concurrent.CopyOnWriteArrayList

/**
 * desc   : 模块扩展管理
 */

class ExtensionManager(private val context: Context, private val layout: ILayout) {

    var preLoadLayoutService: IPreLoadLayoutService? = null

    /**
     * The lock is on this instance only, while the list is shared across instances and is itself a
     * CopyOnWriteArrayList.
     */
    @Synchronized
    fun addPreLayout(viewType: Int = 0, count: Int = 1) {
        preLayoutEntity.add(
            PreLayoutEntity().apply {
                layoutKey = createLayoutKey(viewType)
                layoutId = layout.getLayoutId(viewType)
                this.count = count
            }
        )
    }

    fun getView(viewType: Int = 0): View? {
        return try {
            // Inflation runs when no service is set or the service returns null; a null root means
            // the view gets no parent layout params.
            preLoadLayoutService?.getLayout(createLayoutKey(viewType), context) ?: LayoutInflater.from(context).inflate(
                    layout.getLayoutId(viewType), null
            )
        } catch (e: Exception) {
            // Any exception from the service or from inflation becomes null, so callers must
            // handle a missing view.
            null
        }
    }

    /**
     * ICard keys include the view type: page key "home", key "banner" and viewType 2 give
     * "LEGOhome_banner2"; ISubCard keys ignore it, and any other layout gets an empty key.
     */
    private fun createLayoutKey(viewType: Int): String = when (layout) {
        is ICard -> "LEGO" + layout.pageKey + "_" + layout.key + viewType
        is ISubCard -> "LEGO" + layout.pageKey + "_" + layout.key
        else -> ""
    }

    companion object {

        var preLayoutEntity: CopyOnWriteArrayList<PreLayoutEntity> = CopyOnWriteArrayList()

    }

}
