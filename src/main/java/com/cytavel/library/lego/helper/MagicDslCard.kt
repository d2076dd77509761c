/*
 * Shows a single item rendered from a DSL style: new module data is stored and shown, and the card
 * reports one item only while both that data and a dslUrl are set. Binding passes the data map to
 * a MagicBoxLayout, which loads the style on the card's coroutine scope. Calls from the rendered
 * layout go through a lazily built MagicInfo back to the card's native-call, custom-event and
 * layout-config handlers. A valid exposure sends a tracking event built from trackParam, and
 * onDestroy destroys the coroutine scope.
 */
package com.cytavel.library.lego.helper

import android.app.Activity
import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.cytavel.library.lego.SimpleCard
import com.cytavel.library.lego.core.LayoutModel
import com.cytavel.library.lego.core.LayoutType
import com.cytavel.library.lego.engine.support.CoroutineSupport
import com.cytavel.library.lego.protocol.DslNotifier
import com.cytavel.library.lego.protocol.LegoDataSource
import com.cytavel.library.lego.protocol.ProEvent
import com.cytavel.library.lego.utils.LegoTrackHelper
import com.cytavel.library.lego.utils.getJsCallNativeProListener
import com.cytavel.library.lego.utils.toLegoTrackStringMap
import com.cytavel.magiccube.v2.configs.MagicInfo
import com.cytavel.magiccube.widget.MagicBoxLayout

import kotlinx.coroutines.launch

@Deprecated(message = "不再建议使用,请使用 [DynamicCard]")
open class MagicDslCard : SimpleCard() {
    protected var data: Any? = null
    protected val coroutineScope = CoroutineSupport()

    override fun onDataRefresh(moduleData: Any?, legoDataSource: LegoDataSource) {
        super.onDataRefresh(moduleData, legoDataSource)
        // The data is stored before show() so that getItemCount and binding read the new value.
        data = moduleData
        show()
    }

    @Suppress("UNCHECKED_CAST")
    protected fun trackExpose() {
        // Nothing is tracked while the card has no item.
        if (getItemCount() <= 0) return
        try {
            // A "trackParam" entry inside the data map takes precedence over the card's own
            // trackParam, which is used only when the map lacks that key.
            val trackParam = (data as? Map<String, Any>)?.get("trackParam") ?: trackParam
            val trackParamData = trackParam as? Map<String, Any> ?: return
            // A missing or non-String categoryId, pageId or moduleId ends tracking without sending
            // anything.
            val categoryId = trackParamData["categoryId"] as? String ?: return
            val pageId = trackParamData["pageId"] as? String ?: return
            val moduleId = trackParamData["moduleId"] as? String ?: return
            // businessInfo is optional and is passed as null when absent or not a map.
            val businessInfo = (trackParamData["businessInfo"] as? Map<String, Any>)?.toLegoTrackStringMap()
            LegoTrackHelper.trackExpose(
                categoryId,
                pageId,
                moduleId,
                businessInfo
            )
        } catch (e: Exception) {
        }
    }

    override fun layout(): LayoutModel = LayoutModel(LayoutType.SIMPLE)

    override fun onCreateViewHolder(viewType: Int): RecyclerView.ViewHolder {
        val context = context ?: return SimpleViewHolder(View(context))
        return createDslViewHolder(context)
    }

    /**
     * Subclasses can supply another holder, but the default bindView binds only a MagicBoxLayout
     * item view.
     */
    protected open fun createDslViewHolder(context: Context): RecyclerView.ViewHolder {
        return SimpleViewHolder(MagicBoxLayout(context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, viewType: Int) {
        context ?: return
        // Binding is skipped once the hosting Activity is finishing.
        if (context is Activity && (context as Activity).isFinishing) return
        // Data that is not a map binds nothing.
        val dataMap = data as? Map<String, Any> ?: return
        bindView(holder, dataMap)
    }

    protected open fun bindView(holder: RecyclerView.ViewHolder, dataMap: Map<String, Any>) {
        // Any holder whose view is not a MagicBoxLayout is left unbound.
        val boxLayout = holder.itemView as? MagicBoxLayout ?: return
        // The style load runs on coroutineScope, the scope that onDestroy destroys.
        coroutineScope.launch {
            boxLayout.loadStyleUrl(
                dslUrl,
                dataMap,
                magicConfig,
                null
            )
        }
    }

    /**
     * Built once, on first use, and reused for every later bind.
     */
    private val magicConfig by lazy { getMagicInfoConfig() }
    private fun getMagicInfoConfig(): MagicInfo = MagicInfo.Builder()
        .bindOnCubeCallNativeListener(getJsCallNativeProListener(object : ProEvent() {
            override fun callNative(url: String, params: Map<String, Any>) {
                this@MagicDslCard.callNative(url, params)
            }

            @Suppress("UNCHECKED_CAST")
            override fun sendCustomEvent(action: String, params: HashMap<String, Any>) {
                this@MagicDslCard.sendDataEvent(action, params)
            }

            override fun onDslCallNativePro(params: Map<String, Any>, notifier: DslNotifier) {
                super.onDslCallNativePro(params, notifier)
                // Skipped when layoutConfig is null; otherwise the card's key travels with the
                // call.
                layoutConfig?.onDslCallNativePro(key, params, notifier)
            }
        })).build()

    override fun getItemCount(): Int {
        val data = data
        val dslUrl = this.dslUrl
        // For example, data set with a null or "" dslUrl gives 0, and both present gives 1.
        return if (data == null || dslUrl.isNullOrEmpty()) 0 else 1
    }

    override fun onDestroy() {
        super.onDestroy()
        coroutineScope.destroy()
    }

    override fun onValidExpose(position: Int) {
        super.onValidExpose(position)
        trackExpose()
    }
}
