/*
 * Turns module data into a GridListEntity and binds it through the style renderer whose style
 * value matches. It also applies a background, margins and padding from the entity's extension
 * style. onDataRefresh converts incoming data with a JSON round trip and ignores empty item lists.
 * It replaces the stored entity and calls show() only when the new data differs; equal data can
 * instead trigger notifyChange() after a spotlight check. Binding delegates to the matching style,
 * then may start a spotlight guide through GridSpotLightManager, whose class-level
 * hasSpotlightObserver flag is shared by every card. URLs starting with "legoCallNative" are
 * diverted to callNative.
 */
package com.cytavel.library.lego.helper.grid

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.reflect.TypeToken
import com.cytavel.library.lego.R
import com.cytavel.library.lego.SimpleCard
import com.cytavel.library.lego.core.LayoutModel
import com.cytavel.library.lego.core.LayoutType
import com.cytavel.library.lego.engine.support.CoroutineSupport
import com.cytavel.library.lego.helper.ClickInterceptor
import com.cytavel.library.lego.helper.grid.helper.CornerMarkManager
import com.cytavel.library.lego.helper.grid.helper.GridSpotLightManager
import com.cytavel.library.lego.helper.grid.helper.toBase375
import com.cytavel.library.lego.helper.grid.helper.toMagicBoxData
import com.cytavel.library.lego.helper.grid.model.GridListEntity
import com.cytavel.library.lego.helper.grid.widget.HorizontalScrollbarIndicator
import com.cytavel.library.lego.helper.grid.widget.indicator.ScrollingPagerIndicator
import com.cytavel.library.lego.initializer
import com.cytavel.library.lego.protocol.LegoDataSource
import com.cytavel.library.lego.utils.abOpened
import com.cytavel.library.lego.utils.dLog
import com.cytavel.magiccube.widget.MagicBoxLayout
import kotlinx.coroutines.launch

abstract class AbsGridCard : SimpleCard(), ClickInterceptor {

    /**
     * Set only by onDataRefresh, so it stays null until the first non-empty refresh and
     * getItemCount reports 0 until then.
     */
    private var data: GridListEntity? = null
    var viewHolder: VH? = null
    var manager: GridSpotLightManager? = null
    private val coroutineScope = CoroutineSupport()

    /**
     * Built on first access, so pageKey and key are read at that point rather than at
     * construction. Each style gets this card as its click interceptor, so clicks inside any style
     * reach interceptClick.
     */
    private val gridCardStyles: List<GridCardStyle> by lazy {
        return@lazy mutableListOf(
            GridCardMultiRowPageStyle(
                pageKey = pageKey,
                cardKey = key
            ).apply { clickInterceptor = this@AbsGridCard },
            GridCardMultiRowScrollStyle(
                pageKey = pageKey,
                cardKey = key
            ).apply { clickInterceptor = this@AbsGridCard },
            GridCardSingRowScrollStyle(
                pageKey = pageKey,
                cardKey = key
            ).apply { clickInterceptor = this@AbsGridCard },
            GridCardOnePageStyle(
                pageKey = pageKey,
                cardKey = key
            ).apply { clickInterceptor = this@AbsGridCard }
        )
    }

    open fun getLocalGridListEntity(): GridListEntity? {
        return null
    }

    override fun layout(): LayoutModel {
        return LayoutModel(LayoutType.SIMPLE)
    }

    override fun onCreateViewHolder(viewType: Int): RecyclerView.ViewHolder {
        // Resets the corner mark state for this context each time a new holder is inflated.
        CornerMarkManager.clearLastCornerMark(context)
        val itemView = LayoutInflater.from(context).inflate(R.layout.lego_grid_card_layout, parent, false)
        return VH(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, viewType: Int) {
        val vh = holder as? VH ?: return
        for (gridCardStyle in gridCardStyles) {
            // Binds through every style whose getGridCarsStyle equals data.style. A null style
            // binds no style, but the background and spotlight steps below still run.
            if (data?.style != null && data?.style == gridCardStyle.getGridCarsStyle()) {
                gridCardStyle.onBindViewHolder(context, vh, data)
            }
        }
        onBindBackground(vh)
        initSpotlight()
    }

    private fun onBindBackground(vh: VH?) {
        if (vh == null) return
        viewHolder = vh
        // Without a context, the background, margins and padding are all skipped, but viewHolder
        // is already stored.
        val ctx = context ?: return
        // The background loads asynchronously and only when the converted background data has a
        // dslUrl. Clicks inside it open through initializer.startUrl with this card's key.
        coroutineScope.launch {
            val magicData = data?.extensionStyle?.background?.toMagicBoxData()
            val url = magicData?.dslUrl ?: return@launch
            vh.vgBackground?.loadStyleUrl(url, magicData.dataMap, null) { initializer?.startUrl(ctx, it, key) }
        }
        val margin = data?.extensionStyle?.margin
        if (margin != null) {
            // Margins are set only when the container's layout params support margins; each side
            // is converted with toBase375.
            if (vh.vgContainer?.layoutParams is ViewGroup.MarginLayoutParams) {
                (vh.vgContainer?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    topMargin = margin.top.toBase375(ctx)
                    leftMargin = margin.left.toBase375(ctx)
                    rightMargin = margin.right.toBase375(ctx)
                    bottomMargin = margin.bottom.toBase375(ctx)
                }
            }
        }
        val padding = data?.extensionStyle?.padding
        if (padding != null) {
            // Item spacing sits on both sides of each item, so the content padding gives up half of it
            val horizontalOffset = data?.extensionStyle?.columnSpacing.toBase375(ctx) / 2f
            val verticalOffset = data?.extensionStyle?.lineSpacing.toBase375(ctx) / 2f
            vh.vgContent?.setPadding(
                padding.left.toBase375(ctx) - horizontalOffset.toInt(),
                padding.top.toBase375(ctx) - verticalOffset.toInt(),
                padding.right.toBase375(ctx) - horizontalOffset.toInt(),
                padding.bottom.toBase375(ctx) - verticalOffset.toInt()
            )
        }
    }

    override fun onDataRefresh(moduleData: Any?, legoDataSource: LegoDataSource) {
        super.onDataRefresh(moduleData, legoDataSource)
        // Serializing and re-parsing with gs accepts any moduleData shape Gson can map. A parse
        // failure or null moduleData returns without touching the current state.
        val newData = try {
            moduleData?.run {
                val json = gs.toJson(moduleData)
                gs.fromJson<GridListEntity?>(json, object : TypeToken<GridListEntity>() {}.type)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: return
        // A null or empty item list is ignored, so the previously shown data stays in place.
        if (newData.items == null || newData.items?.isEmpty() == true) return
        newData._dataSource = legoDataSource
        // Both entities get the source, so the kept entity carries the latest value that
        // initSpotlight compares with NET_DATA_SOURCE.
        data?._dataSource = legoDataSource
        // Equal data is not rebound; it only asks for a redraw when the spotlight flag is on and
        // the listener says the spotlight should show.
        if (data != null && data == newData) {
            if (abOpenSpot()) {
                val checkResult = getCheckResult()
                if (checkResult?.first == true) {
                    notifyChange()
                }
                dLog("legospot", "notify", key, data?.hashCode() ?: 0, "current", newData.hashCode())
            }
        } else {
            dLog("legospot", "show", key, data?.hashCode() ?: 0, "current", newData.hashCode())
            data = newData
            // The new entity is updated with the context before show() runs.
            data?.updateData(context)
            show()
        }
    }

    private fun initSpotlight() {
        if (abOpenSpot().not()) return
        dLog("legospot", "initSpotlight", key, data?._dataSource, "hasObserver", GridSpotLightManager.hasSpotlightObserver)
        // Only a card with network-sourced data proceeds, and only while no spotlight observer
        // exists. The flag is set before init, so cards checked later skip this path. The manager
        // is created once per card and reused.
        if (GridSpotLightManager.hasSpotlightObserver.not() && LegoDataSource.NET_DATA_SOURCE == data?._dataSource) {
            val checkResult = getCheckResult()
            dLog("legospot", "initSpotlight", key, "检查是否需要显示", checkResult?.second)
            if (checkResult?.first == true) {
                GridSpotLightManager.hasSpotlightObserver = true
                if (manager == null) {
                    manager = data?.run { GridSpotLightManager(this, this@AbsGridCard) }
                }
                manager?.initSpotlight()
            }
        }
    }

    private fun abOpenSpot() = abOpened("lego_temp_spot_light")

    /**
     * Returns null when there is no data or no listener. The first value decides whether to show,
     * and the second is only logged.
     */
    private fun getCheckResult() =
        data?.let { GridSpotLightManager.gridSpotLightListener?.needSpotLightShow(0, it) }

    override fun onValidExpose(position: Int) {
        super.onValidExpose(position)
        for (gridCardStyle in gridCardStyles) {
            if (data?.style != null && data?.style == gridCardStyle.getGridCarsStyle()) {
                gridCardStyle.onValidExpose(position)
            }
        }
    }

    /**
     * The card contributes one row holding the whole grid when it has items, otherwise none.
     */
    override fun getItemCount(): Int = if (data?.run { items?.isNotEmpty() == true } == true) 1 else 0

    override fun interceptClick(context: Context?, url: String?, moduleKey: String?, data: Any?): Boolean {
        // Returns true to consume "legoCallNative" URLs after passing them with the click data to
        // callNative. Any other URL returns false and is left unhandled here.
        return if (url?.startsWith("legoCallNative") == true) {
            callNative(url, data)
            true
        } else {
            false
        }
    }

    /**
     * Fields are nullable because findViewById returns null for ids missing from the inflated
     * layout. The page-style group (ViewPager with dot indicator) and the scroll-style group
     * (RecyclerView with scrollbar) sit beside the shared container, background and content views.
     */
    class VH(view: View) : RecyclerView.ViewHolder(view) {
        var vgContainer: ViewGroup? = view.findViewById(R.id.vgContainer)
        var vgBackground: MagicBoxLayout? = view.findViewById(R.id.vgBackground)
        var vgContent: ViewGroup? = view.findViewById(R.id.vgContent)

        var vgContentPageStyle: ViewGroup? = view.findViewById(R.id.vgContentPageStyle)
        var viewPager: ViewPager? = view.findViewById(R.id.viewPager)
        var vpIndicator: ScrollingPagerIndicator? = view.findViewById(R.id.vpIndicator)

        var vgContentScrollStyle: ViewGroup? = view.findViewById(R.id.vgContentScrollStyle)
        var recyclerView: RecyclerView? = view.findViewById(R.id.recyclerView)
        var horizontalScrollbarIndicator: HorizontalScrollbarIndicator? = view.findViewById(R.id.horizontalScrollbarIndicator)
    }
}
