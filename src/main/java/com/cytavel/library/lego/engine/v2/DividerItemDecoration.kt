/*
 * Adds spacing around the items of a RecyclerView whose content comes from LayoutAdapterV2. For
 * each child, getItemOffsets maps its adapter position to the owning LayoutViewAdapter and applies
 * two rules in order. First, full-span items of linear sections get a bottom divider. Second,
 * multi-line sections get column-aware gaps and side paddings, which can overwrite the bottom set
 * by the first rule. Views with no adapter position, with no matching adapter, or with a null
 * layoutAdapter keep the offsets set by super.
 */
package com.cytavel.library.lego.engine.v2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cytavel.library.lego.core.LayoutViewAdapter

class DividerItemDecoration(var layoutAdapter: LayoutAdapterV2?) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildAdapterPosition(view)
        // getChildAdapterPosition returns a negative value when the view has no adapter position,
        // and no section lookup is possible then.
        if (itemPosition < 0) {
            return
        }
        val viewAdapterByAbsolutePosition = layoutAdapter?.getViewAdapterByAbsolutePosition(itemPosition)
        if (null != viewAdapterByAbsolutePosition) {
            val viewAdapter = viewAdapterByAbsolutePosition.second
            setLinearLayoutDecoration(viewAdapter, view, viewAdapterByAbsolutePosition, outRect)
            setMultiLineItemDecoration(viewAdapter, view, parent, outRect)
        }
    }

    private fun setLinearLayoutDecoration(viewAdapter: LayoutViewAdapter, view: View, pair: Pair<Int, LayoutViewAdapter>, outRect: Rect) {
        val lp = view.layoutParams
        val layoutParams = if (lp is StaggeredGridLayoutManager.LayoutParams) lp else null
        // pair.first is compared as the item's index inside its own adapter. With 5 items, indices
        // 0 to 3 get linearDividerHeight below them and index 4 gets none, so no gap follows the
        // section's last item.
        if (layoutParams?.isFullSpan == true
                && viewAdapter.layoutModel.isLinearLayout() == true
                && pair.first < viewAdapter.getItemCount() - 1) {
            //不是最后一个，加上间距
            outRect.bottom = viewAdapter.layoutModel.linearDividerHeight
        }
    }

    private fun setMultiLineItemDecoration(viewAdapter: LayoutViewAdapter, view: View, parent: RecyclerView, outRect: Rect) {
        if (viewAdapter.layoutModel.isMultiLineType() == false) {
            return
        }
        // -1 means the layout manager is neither grid kind, so multi-line offsets do not apply.
        var spanCount = getSpanCount(parent)
        if (spanCount < 0) {
            return
        }
        val lp = view.layoutParams
        val layoutParams = if (lp is StaggeredGridLayoutManager.LayoutParams) lp else null
        // Under a GridLayoutManager the params are not of this staggered type, so only staggered
        // layouts reach the column logic.
        if (null == layoutParams) {
            return
        }
        val spanIndex = layoutParams.spanIndex
        // A single column is both the first and the last, so it gets both side paddings.
        if (spanCount == 1) {
            //一列
            outRect.left = viewAdapter.layoutModel.paddingLeft?.toInt() ?: 0
            outRect.right = viewAdapter.layoutModel.paddingRight?.toInt() ?: 0
            outRect.bottom = viewAdapter.layoutModel.gridVGap

        } else {
            //多列
            val gridHGap2 = viewAdapter.layoutModel.gridHGap / 2
            // Example: spanCount 3 with gridHGap 10 gives 5 per side. Span 0 gets paddingLeft and
            // 5. Span 2 matches (2+1)%3==0 and gets 5 and paddingRight. Span 1 gets 5 on both
            // sides. Integer division drops odd remainders, so a gap of 9 gives 4 per side.
            when {
            //第一列
                spanIndex == 0 -> {
                    outRect.left = viewAdapter.layoutModel.paddingLeft?.toInt() ?: 0
                    outRect.right = gridHGap2
                    outRect.bottom = viewAdapter.layoutModel.gridVGap
                }
            //最后一列
                (spanIndex + 1) % spanCount == 0 -> {
                    outRect.right = viewAdapter.layoutModel.paddingRight?.toInt() ?: 0
                    outRect.left = gridHGap2
                    outRect.bottom = viewAdapter.layoutModel.gridVGap
                }
            //中间列
                else -> {
                    outRect.left = gridHGap2
                    outRect.right = gridHGap2
                    outRect.bottom = viewAdapter.layoutModel.gridVGap
                }
            }
        }
    }


    /**
     * Both grid managers expose spanCount; any other manager, or no manager at all, yields -1.
     */
    private fun getSpanCount(parent: RecyclerView): Int {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            //基础Grid布局
            return layoutManager.spanCount

        } else if (layoutManager is StaggeredGridLayoutManager) {
            //瀑布流布局
            return layoutManager.spanCount

        } else {
            return -1
        }
    }

}
