/*
 * Static helpers that configure a RecyclerView in one call. Each one sets a layout manager,
 * disables nested scrolling and the item animator, sets a fixed size and turns off overscroll, and
 * some also add spacing decorations. Grid spacing uses CustomSpaceItemDecoration, which marks per
 * column which item sides get the space. Staggered grids use StaggeredGridItemDecoration, which
 * sets left and right gaps per column either as offsets or as view padding. Two queries read the
 * first visible position from a LinearLayoutManager.
 */
package com.Galnelio.framework.widget.at_recycler_view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.recycler_manager.FullyLinearLayoutManager;
import com.Galnelio.widget.SpaceItemDecoration;

public class AtRecyclerViewUtils {
    public static void initAsLinear_V(Context context, RecyclerView recyclerView){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    }

    public static void initAsLinear_V(Context context, RecyclerView recyclerView,int dp){
        // Spacing is given in dp and converted to pixels. A spanCount of 1 puts every position in
        // column 0 of CustomSpaceItemDecoration, so each item gets the flags of that branch.
        float itemSpace = CommonUtils.Dp2Px(context,dp);
        CustomSpaceItemDecoration custom = new CustomSpaceItemDecoration(context, itemSpace,0,1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.removeItemDecoration(custom);
        recyclerView.addItemDecoration(custom);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    }

    public static void initAsLinear_V_full(Context context, RecyclerView recyclerView){
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager (context, LinearLayoutManager.VERTICAL,false);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    }

    public static void initAsLinear_H(Context context, RecyclerView recyclerView){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    }
    public static void initAsGrid(Context context, RecyclerView recyclerView,int num){
        // Fixed 5 dp spacing. num is both the grid's span count and the decoration's column count,
        // so it must be at least 1: GridLayoutManager rejects smaller values and the decoration
        // divides by it.
        float itemSpace = CommonUtils.Dp2Px(context,5);
        CustomSpaceItemDecoration custom = new CustomSpaceItemDecoration(context, itemSpace,0,num);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,num);
        gridLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Keeps up to 10 off-screen holders before they go to the shared pool; initAsGrid2 is the
        // same setup with 2.
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setItemAnimator(null);
        // Walking backwards removes every earlier CustomSpaceItemDecoration without skipping
        // entries as indexes shift, so calling this again does not stack spacing.
        for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
            if (recyclerView.getItemDecorationAt(i) instanceof CustomSpaceItemDecoration) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
        recyclerView.addItemDecoration(custom);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    }

    public static void initAsGrid2(Context context, RecyclerView recyclerView,int num){
        float itemSpace = CommonUtils.Dp2Px(context,5);
        CustomSpaceItemDecoration custom = new CustomSpaceItemDecoration(context, itemSpace,0,num);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,num);
        gridLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(2);
        recyclerView.setItemAnimator(null);
        for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
            if (recyclerView.getItemDecorationAt(i) instanceof CustomSpaceItemDecoration) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
        recyclerView.addItemDecoration(custom);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    }

    /**
     * @param iBianPx 边
     * @param iZhongPx 中
     */
    public static void initAsStaggeredGrid(Context context, RecyclerView recyclerView,int iNum,int iBianPx,int iZhongPx,boolean isPaddingMode){
        // The decoration is built only when both gaps are positive; both are given in dp and
        // converted, and with either at 0 this method adds no horizontal spacing.
        StaggeredGridItemDecoration decoration = null;
        if (iBianPx > 0 && iZhongPx > 0) {
            decoration = new StaggeredGridItemDecoration(iNum, CommonUtils.Dp2Px(context,iBianPx), CommonUtils.Dp2Px(context,iZhongPx), isPaddingMode);
        }
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(iNum, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps the layout manager from moving items between spans to close
        // gaps.
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setItemAnimator(null);
        if (decoration != null) {
            recyclerView.removeItemDecoration(decoration);
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    }

    /**
     * 瀑布流ItemDecoration
     */
    private static class StaggeredGridItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Gap at the outer left and right edges of the grid, in pixels.
         */
        private int bian_DividerPx;
        private int spanCount;
        /**
         * Gap on each side that faces a neighbouring column, in pixels, so two adjacent columns
         * end up separated by twice this value.
         */
        private int zhong_DividerPx;
        /**
         * When true, gaps are applied as the item view's own left and right padding and outRect is
         * left untouched; otherwise they go into outRect.
         */
        private boolean isPaddingMode;
        /**
         * @param spanCount 一行多少个
         * @param bian_DividerPx 左右边距
         * @param zhong_DividerPx 中间距
         */
        public StaggeredGridItemDecoration(int spanCount, int bian_DividerPx,int zhong_DividerPx,boolean isPaddingMode) {
            this.spanCount = spanCount;
            this.bian_DividerPx = bian_DividerPx;
            this.zhong_DividerPx = zhong_DividerPx;
            this.isPaddingMode = isPaddingMode;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //当使用padding模式的时候margin直接设置为0
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            if (isPaddingMode) {
                //采用padding方式代替外边距
                int iLeftPadding = 0;
                int iRightPadding = 0;
                if (layoutParams.isFullSpan()) {         //占满一行的全屏条目
                    // Full-span items lose any horizontal padding, while top and bottom padding
                    // are kept.
                    view.setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());
                } else {
                    final int columnIndex = layoutParams.getSpanIndex();   //当前item位置的列下标,0开始
                    // Example with spanCount 3, edge 10 and middle 5: column 0 gets 10 left and 5
                    // right, column 1 gets 5 and 5, and column 2 gets 5 left and 10 right. With
                    // spanCount 1, column 0 takes this branch, so a single column gets the edge
                    // gap on the left and the middle gap on the right.
                    if (columnIndex == 0) { //第一列
                        iLeftPadding = bian_DividerPx;
                        iRightPadding = zhong_DividerPx;
                    } else if (columnIndex == spanCount - 1) { //最后一列
                        iLeftPadding = zhong_DividerPx;
                        iRightPadding = bian_DividerPx;
                    } else { //中间列
                        iLeftPadding = zhong_DividerPx;
                        iRightPadding = zhong_DividerPx;
                    }
                    view.setPadding(iLeftPadding, view.getPaddingTop(), iRightPadding, view.getPaddingBottom());
                }
            } else {  //采用外边距方式
                if (layoutParams.isFullSpan()) {         //占满一行的全屏条目
                    outRect.left = 0;
                    outRect.right = 0;
                    // Besides zero offsets, full-span items also have their horizontal padding
                    // cleared here.
                    view.setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());
                } else {
                    final int columnIndex = layoutParams.getSpanIndex();   //当前item位置的列下标,0开始
                    if (columnIndex == 0) { //第一列
                        outRect.left = bian_DividerPx;
                        outRect.right = zhong_DividerPx;
                    } else if (columnIndex == spanCount - 1) { //最后一列
                        outRect.left = zhong_DividerPx;
                        outRect.right = bian_DividerPx;
                    } else { //中间列
                        outRect.right = zhong_DividerPx;
                        outRect.left = zhong_DividerPx;
                    }
                }
            }
        }
    }

    /**
     * Spacing decoration whose side flags depend on the item's column, taken as position modulo
     * spanCount; spanCount must be positive or the modulo throws ArithmeticException.
     */
    public static class CustomSpaceItemDecoration extends SpaceItemDecoration{

        private int spanCount;
        public CustomSpaceItemDecoration(Context context, float spacePx,int isStaggeredGrid,int spanCount) {
            super(context, spacePx,isStaggeredGrid);
            this.spanCount = spanCount;
        }
        @Override
        public boolean [] getItemSidesIsHaveOffsets(int itemPosition ){
            // Four per-side flags, all off until a branch below sets them.
            boolean [] isHaveOffsets ={false  ,false ,false ,false  };
            int i = itemPosition % spanCount;
            // Column 0 sets indexes 2 and 3, the last column sets 0 and 3, and any other column
            // sets only 3. For spanCount 3, position 5 gives 5 % 3 = 2, the last column. With
            // spanCount 1, every position hits this first branch.
            if (i == 0) {
                isHaveOffsets[2] =true;
                isHaveOffsets[3] =true;
            }else if (spanCount-1 == i) {
                isHaveOffsets[0] =true;
                isHaveOffsets[3] =true;
            }else {
                isHaveOffsets[3] =true;
            }
            return isHaveOffsets;
        }
    }

    public static boolean isTheItemShowing(RecyclerView recyclerView,int position) {
        // True for any position at or after the first visible item. The cast needs a
        // LinearLayoutManager or a subclass such as GridLayoutManager. With nothing visible,
        // findFirstVisibleItemPosition returns NO_POSITION (-1), so any position of 0 or more
        // gives true.
        return (position >= ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
    }

    public static int getFirstPosition(RecyclerView recyclerView){
        // Returns NO_POSITION (-1) when nothing is visible; the same LinearLayoutManager cast
        // applies.
        return  ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }
}
