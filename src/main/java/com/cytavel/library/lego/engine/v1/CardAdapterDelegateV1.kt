/*
 * Adapts one LayoutViewAdapter into a vlayout sub-adapter. View holder creation, binding, counts,
 * view types and the attach, detach and recycle callbacks are all handed to viewAdapter.
 * onCreateLayoutHelper turns viewAdapter.layoutModel into a vlayout LayoutHelper by picking a
 * class for the layout type and copying that type's settings from the model. Left and right
 * padding are then applied to any BaseLayoutHelper result. For staggered layouts the built helper
 * is also kept in layoutH, so the owning list can reach it while scrolling.
 */
package com.cytavel.library.lego.engine.v1

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.alibaba.android.vlayout.layout.ColumnLayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.RangeGridLayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.alibaba.android.vlayout.layout.StickyLayoutHelper
import com.cytavel.library.lego.core.LayoutModel
import com.cytavel.library.lego.core.LayoutType
import com.cytavel.library.lego.core.LayoutViewAdapter
import com.cytavel.library.lego.engine.core.ICardAdapter
import com.cytavel.library.lego.engine.v1.layout.ImageLinearLinearLayoutHelper
import com.cytavel.library.lego.engine.v1.layout.SafeLinearLayoutHelper
import com.cytavel.library.lego.engine.v1.layout.SafeRangeGridLayoutHelper
import com.cytavel.library.lego.engine.v1.layout.StaggerLayoutHelper
import java.lang.ref.WeakReference

class CardAdapterDelegateV1(var viewAdapter: LayoutViewAdapter) :
    DelegateAdapter.Adapter<RecyclerView.ViewHolder>(), ICardAdapter {

    /**
     * Set only when a STAGGER helper is built, and replaced on each such build. It is held weakly
     * so it does not keep the helper alive, which means get() can return null. LayoutDelegateV1
     * reads it to run its gap check.
     */
    var layoutH: WeakReference<LayoutHelper>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return viewAdapter.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        viewAdapter.onBindViewHolder(holder, position)
    }

    override fun getItemCount(): Int {
        return viewAdapter.getItemCount()
    }

    /**
     * Each call builds a new helper, and the model's settings are read into it at this point.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return createLayoutHelper()
    }

    //创建基础布局
    private fun createLayoutHelper(): LayoutHelper {
        val layoutEntity = viewAdapter.layoutModel
        val layoutHelper: LayoutHelper = getLayoutHelper(layoutEntity)
        if (layoutHelper is BaseLayoutHelper) {
            //MarginPadding
            setMarginPadding(layoutHelper, layoutEntity)
        }
        return layoutHelper
    }

    /**
     * A spanCount of 0 is read as unset: grids fall back to 1 column and staggered layouts to 2
     * lanes.
     */
    private fun getLayoutHelper(layoutEntity: LayoutModel): LayoutHelper = when (layoutEntity.type) {

        LayoutType.LINEAR -> {
            SafeLinearLayoutHelper().apply {
                dividerHeight = layoutEntity.linearDividerHeight
            }
        }
        LayoutType.GRID -> GridLayoutHelper(if (layoutEntity.spanCount != 0) layoutEntity.spanCount else 1)
        LayoutType.SIMPLE -> SingleLayoutHelper()
        LayoutType.IMAGE_LINEAR -> {
            ImageLinearLinearLayoutHelper().apply {
                image = layoutEntity.imageRes
            }
        }
        LayoutType.STICKY -> StickyLayoutHelper().apply {
            setOffset(layoutEntity.stickyOffset)
        }
        LayoutType.HEADER_GRID -> SafeRangeGridLayoutHelper(if (layoutEntity.spanCount != 0) layoutEntity.spanCount else 1).apply {
            hGap = layoutEntity.gridHGap
            vGap = layoutEntity.gridVGap
            autoExpand = false
            // The first item of the range fills a whole row as a header, and every other item
            // takes one span. With spanCount 3 and a range starting at 10, item 10 sits alone and
            // items 11 to 13 share the next row.
            spanSizeLookup = object : GridLayoutHelper.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position == startPosition) spanCount else 1
                }
            }
        }
        LayoutType.COLUMN -> {
            ColumnLayoutHelper().apply {
                weights = layoutEntity.columnWeights
                // A ratio of 0 means no ratio, so the helper keeps its default aspect ratio.
                if (0f != layoutEntity.widthHeightRatio) {
                    aspectRatio = layoutEntity.widthHeightRatio
                }
            }
        }
        LayoutType.STAGGER -> {
            StaggerLayoutHelper().apply {
                lane = if (layoutEntity.spanCount == 0) 2 else layoutEntity.spanCount
                hGap = layoutEntity.gridHGap
                vGap = layoutEntity.gridVGap
                layoutH = WeakReference(this)
            }
        }
    }

    /**
     * Null paddings are skipped, so only the sides the model sets are changed. Any
     * RangeGridLayoutHelper gets its left and right padding set again through setPadding, with
     * null sides as 0 and top and bottom forced to 0.
     */
    private fun setMarginPadding(layoutHelper: BaseLayoutHelper, layoutEntity: LayoutModel) {
        layoutEntity.paddingLeft?.let {
            layoutHelper.setPaddingLeft(it)
        }
        layoutEntity.paddingRight?.let {
            layoutHelper.setPaddingRight(it)
        }

        if (layoutHelper is RangeGridLayoutHelper) {
            layoutHelper.setPadding(
                    layoutEntity.paddingLeft ?: 0,
                    0,
                    layoutEntity.paddingRight ?: 0, 0
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return viewAdapter.getItemViewType(position)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        viewAdapter.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        viewAdapter.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        viewAdapter.onViewRecycled(holder)
    }

    override fun setItemLayoutParamWhenBind(itemView: View, height: Int, position: Int) {
        // The params are wrapped in the vlayout type that VirtualLayoutManager lays out.
        itemView.layoutParams = VirtualLayoutManager.LayoutParams(RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
    }
}
