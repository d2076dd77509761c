/*
 * Turns a layout view model into a configured banner view and keeps it updated across renders.
 * render reconfigures the banner only when the template reports a change. It sets loop timing and
 * orientation, then takes one of two paths by model type. The "Gallery" path builds a new adapter
 * on every render, applies page transformers and padding, restores the previous page and registers
 * a listener that forwards selected positions to a script handler. The other path creates one
 * adapter and only refreshes its data. The adapter and transformer fields persist between renders,
 * so later renders update them rather than starting over.
 */
package com.cytavel.magiccube.parser.widget

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.model.contractmodel.LayoutViewModel
import com.cytavel.magiccube.parser.DSLParser
import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.data.ListItemScopeData
import com.cytavel.magiccube.v2.template.BannerViewTemplate
import com.cytavel.magiccube.v2.template.Template
import com.cytavel.magiccube.widget.banner.Banner
import com.cytavel.magiccube.widget.banner.WKBorderBanner
import com.cytavel.magiccube.widget.banner.adapter.BannerAdapter
import com.cytavel.magiccube.widget.banner.indicator.BaseIndicator
import com.cytavel.magiccube.widget.banner.indicator.Indicator
import com.cytavel.magiccube.widget.banner.listener.OnPageChangeListener
import com.cytavel.magiccube.widget.banner.transformer.AlphaPageTransformer
import com.cytavel.magiccube.widget.banner.transformer.ScaleInTransformer
import com.cytavel.magiccube.widget.banner.transformer.WKMarginPageTransformer

import java.lang.ref.WeakReference

class BannerViewWidget(context: Context) : ContainerWidget(context) {
    
    /**
     * Transformers are cached so a later render can update the existing instance instead of adding
     * another transformer to the banner.
     */
    private var alphaPageTransformer: AlphaPageTransformer? = null
    private var scaleInTransformer: ScaleInTransformer? = null
    /**
     * One listener instance is reused across gallery renders and rebound to this widget each time.
     */
    private var onPageChangedListener: OnPageChangeListenerImpl? = null
    private var marginPageTransformer: WKMarginPageTransformer? = null

    override fun initView(): ViewGroup {
        return WKBorderBanner<ListItemScopeData, BannerAdapter<ListItemScopeData, RecyclerView.ViewHolder>>(context)
    }

    override fun render(baseViewModel: BaseViewModel, template: Template) {
        super.render(baseViewModel, template)
        // When the template has not changed, only the base container rendering runs and the banner
        // keeps its current setup.
        if (baseViewModel is LayoutViewModel && template is BannerViewTemplate && template.hasChanged) {
            (view as WKBorderBanner<ListItemScopeData, BannerAdapter<ListItemScopeData, RecyclerView.ViewHolder>>).apply {
                // Missing values fall back to 5000 for loop time and 600 for scroll time, and
                // auto-looping stays on.
                this.setLoopTime(baseViewModel.loopTime?.toLong() ?: 5000L)
                this.setScrollTime(baseViewModel.scrollTime ?: 600)
                this.isAutoLoop(baseViewModel.autoLoop ?: true)
                // Only the exact value "column" gives a vertical banner; any other value,
                // including null, is horizontal.
                this.setOrientation(if (baseViewModel.orientation == "column") LinearLayout.VERTICAL else LinearLayout.HORIZONTAL)
                if (baseViewModel.type == "Gallery") {
                    renderGallery(this, baseViewModel, template)
                } else {
                    renderBanner(this, baseViewModel, template)
                }
            }
        }
    }

    /**
     * Both render paths and getCurrentSelectedIndex share this field. The banner path creates it
     * once; the gallery path replaces it on every render.
     */
    private var adapter: BannerMultipleTypesAdapter? = null

    fun getCurrentSelectedIndex(): Int {
        // Returns -1 when the view is not this banner type or no adapter has been rendered yet;
        // otherwise the banner's current item is mapped through getRealPosition.
        val banner = view as? WKBorderBanner<*, *> ?: return -1
        val baseAdapter = adapter ?: return -1
        return baseAdapter.getRealPosition(banner.currentItem)
    }

    private fun renderBanner(
        banner: WKBorderBanner<ListItemScopeData, BannerAdapter<ListItemScopeData, RecyclerView.ViewHolder>>,
        baseViewModel: LayoutViewModel,
        template: BannerViewTemplate
    ) = tryCatch {
        val infiniteLoop = baseViewModel.infiniteLoop ?: true
        if (adapter == null) {
            adapter = BannerMultipleTypesAdapter(template.scopeDataList)
        }
        // setAdapter runs only while this adapter is not attached. After that, a changed
        // infiniteLoop value is not passed to the banner again, and later renders only push new
        // data.
        if (banner.adapter != adapter) {
            banner.setAdapter(adapter, infiniteLoop)
        }
        adapter?.bindItemTypeVMMap(template.itemTypeVMMap)
        adapter?.bindCardContext(template.cardContext)
        adapter?.bindWholeData(template.wholeData)
        // The data is set after the item type map, card context and whole data are bound.
        adapter?.setDatas(template.scopeDataList)
    }

    private fun renderGallery(
        banner: WKBorderBanner<ListItemScopeData, BannerAdapter<ListItemScopeData, RecyclerView.ViewHolder>>,
        baseViewModel: LayoutViewModel,
        template: BannerViewTemplate
    ) = tryCatch {
        // Transformers and padding are applied before the adapter is swapped below.
        applyBannerInteraction(banner, baseViewModel, template)
        // Read before the adapter is replaced so the same page can be restored afterwards.
        val currentItem = banner.currentItem
        banner.unregisterAdapterDataObserver(adapter)
        val infiniteLoop = baseViewModel.infiniteLoop ?: true
        onPageChangedListener = (onPageChangedListener ?: OnPageChangeListenerImpl()).apply {
            bindWidget(this@BannerViewWidget)
        }
        banner.addOnPageChangeListener(onPageChangedListener)
        // Unlike renderBanner, a fresh adapter is built on every gallery render.
        adapter = BannerMultipleTypesAdapter(template.scopeDataList)
        adapter?.bindItemTypeVMMap(template.itemTypeVMMap)
        adapter?.bindCardContext(template.cardContext)
        adapter?.bindWholeData(template.wholeData)
        banner.setAdapter(
            adapter,
            infiniteLoop
        )
        // Position 0 is not restored because a newly set adapter already shows it. The bound is
        // checked against the adapter's item count, and a fake drag in progress is left alone.
        if (currentItem > 0 && currentItem < (adapter?.itemCount ?: 0) && !banner.viewPager2.isFakeDragging) {
            banner.setCurrentItem(currentItem, false)
        }
        view.post {
            // Posted so it runs after the new adapter and the restored page take effect. It
            // reports the real position, or the raw saved item if there is no adapter. The
            // listener drops repeats of the last position.
            onPageChangedListener?.onPageSelected(adapter?.getRealPosition(banner.currentItem) ?: currentItem)
        }
    }

    private fun applyBannerInteraction(
        banner: Banner<out Any, out BannerAdapter<out Any, out RecyclerView.ViewHolder>>,
        vm: LayoutViewModel,
        template: BannerViewTemplate,
    ) = tryCatch {
        // Only "Gallery" has interaction settings; any other type is a no-op.
        when (vm.type) {
            "Gallery" -> applyGallery(banner, vm, template)
            else -> {}
        }
    }

    private fun applyGallery(
        banner: Banner<out Any, out BannerAdapter<out Any, out RecyclerView.ViewHolder>>,
        vm: LayoutViewModel,
        template: BannerViewTemplate
    ) {
        // Dimension strings are converted with DSLParser.dimen2pxFloat. Missing edges and spacing
        // default to 0, and missing scale and alpha default to 1.
        val headEdgeWidth = template.getValue(vm.headEdgeWidth).stringValue()?.let { DSLParser.dimen2pxFloat(it) } ?: 0f
        val tailEdgeWidth = template.getValue(vm.tailEdgeWidth).stringValue()?.let { DSLParser.dimen2pxFloat(it) } ?: 0f
        val pageScale = template.getValue(vm.pageScale).floatValue() ?: 1f
        val pageSpacing = template.getValue(vm.pageSpacing).stringValue()?.let { DSLParser.dimen2pxFloat(it) } ?: 0f
        val pageAlpha = template.getValue(vm.pageAlpha).floatValue() ?: 1f
        // A transformer is touched only for values in [0, 1). For example, alpha 0.5 adds one, a
        // later 0.8 updates it, and a later 1 leaves it at 0.8.
        if (pageAlpha >= 0 && pageAlpha < 1f) {
            val alphaPageTransformer = alphaPageTransformer
            if (alphaPageTransformer == null) {
                val transformer = AlphaPageTransformer(pageAlpha)
                banner.addPageTransformer(transformer)
                this.alphaPageTransformer = transformer
            } else {
                alphaPageTransformer.setAlphaValue(pageAlpha)
            }
        }
        if (pageScale >= 0 && pageScale < 1f) {
            val scaleInTransformer = scaleInTransformer
            if (scaleInTransformer == null) {
                val transformer = ScaleInTransformer(pageScale)
                banner.addPageTransformer(transformer)
                this.scaleInTransformer = transformer
            } else {
                scaleInTransformer.setMinScale(pageScale)
            }
        }
        // Spacing is added on both sides, e.g. a head edge of 16 and spacing of 8 give a start
        // padding of 24.
        val recyclerViewPaddingStart = headEdgeWidth + pageSpacing
        val recyclerViewPaddingEnd = tailEdgeWidth + pageSpacing
        // The margin transformer is used only for nonzero spacing. Head and tail edges alone
        // affect only the padding.
        if (pageSpacing != 0f) {
            val transformer = marginPageTransformer
            if (transformer == null) {
                val t = WKMarginPageTransformer(pageSpacing, headEdgeWidth, tailEdgeWidth, vm.infiniteLoop ?: true, vm.alignEndSide)
                banner.addPageTransformer(t)
                marginPageTransformer = t
            } else {
                transformer.isInfiniteLoop = vm.infiniteLoop ?: true
                transformer.headEdgeWidth = headEdgeWidth
                transformer.pageSpacing = pageSpacing
                transformer.tailEdgeWidth = tailEdgeWidth
                transformer.alignEndSide = vm.alignEndSide
            }
        }
        // Padding is applied only when positive and is truncated by toInt, so 24.7 becomes 24. A
        // zero value does not reset padding set by an earlier render.
        if (recyclerViewPaddingStart > 0 || recyclerViewPaddingEnd > 0) {
            banner.setRecyclerViewPaddingPublic(recyclerViewPaddingStart.toInt(), recyclerViewPaddingEnd.toInt())
        }
    }

    /**
     * Does nothing unless the view is a WKBorderBanner.
     */
    fun bindIndicator(indicator: BaseIndicator) {
        (view as? WKBorderBanner<*, *>)?.setIndicator(indicator as Indicator, false)
    }

    fun sendOnPageSelected2JS(index: Int) {
        // Nothing is sent without a template or when the model's onPageSelected handler name is
        // blank; the index is passed as the single argument.
        val local = template ?: return
        (local.viewModel as? LayoutViewModel)?.onPageSelected?.takeIf { it.isNotBlank() }?.let {
            handleJSMethodWithParams(local, it, arrayListOf(index))
        }
    }

    class OnPageChangeListenerImpl: OnPageChangeListener {

        /**
         * Held weakly so the listener does not keep the widget alive; once the widget is
         * collected, selections are dropped.
         */
        private var weakWidget: WeakReference<BannerViewWidget>? = null
        /**
         * Starts at -1 so the first non-negative selection is always forwarded.
         */
        private var currentPosition = -1

        fun bindWidget(widget: BannerViewWidget) {
            weakWidget = WeakReference(widget)
        }

        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            // A sequence of 2, 2, 3 forwards only 2 and 3, and negative positions are ignored. The
            // position is recorded even if the widget is gone.
            if(currentPosition != position && position >= 0) {
                (weakWidget?.get())?.sendOnPageSelected2JS(position)
                currentPosition = position
            }
        }

    }

}
