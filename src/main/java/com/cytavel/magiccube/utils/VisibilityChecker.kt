/*
 * Decides whether a view is really visible on screen and returns one of five int codes. isVisible
 * runs its checks in a fixed order (screen state, shown flag, positive size, then on-screen area)
 * and returns the code of the first check that fails, so an earlier failure hides any later one.
 * The object holds one Rect that isCover clears and refills on each call.
 */
package com.cytavel.magiccube.utils

import android.graphics.Rect
import android.view.Display
import android.view.View

object VisibilityChecker {

    /**
     * Cleared with setEmpty before each use in isCover.
     */
    private val rect: Rect = Rect()

    const val VIEW_VISIABLE = 0
    const val VIEW_UN_VISIABLE_FOR_SCREEN_OFF = 1
    const val VIEW_UN_VISIABLE_NOT_SHOWN = 2
    const val VIEW_UN_VISIABLE_NOT_BEYOND_LIMIT = 3
    const val VIEW_UN_VISIABLE_NOT_COVER = 4


    /**
     * 判断屏幕是否亮屏
     */
    private fun isScreenOn(view: View): Boolean {
        // A view with no display, such as a detached one, counts as screen off.
        return view.display?.let {
            return it.state == Display.STATE_ON
        } ?: false
    }

    /**
     * 判断view是否显示
     */
    private fun isShown(view: View): Boolean {
        return view.isShown
    }

    /**
     * 判断view是否可见
     */
    fun isVisible(view: View , checkWindowFocus: Boolean): Int {
        if (!isScreenOn(view)) {
            return VIEW_UN_VISIABLE_FOR_SCREEN_OFF
        }
        if (!isShown(view)) {
            return VIEW_UN_VISIABLE_NOT_SHOWN
        }
        // A 0 by 100 view stops here with code 3.
        if (view.width <= 0 || view.height <= 0) {
            return VIEW_UN_VISIABLE_NOT_BEYOND_LIMIT
        }
        if (!isCover(view , checkWindowFocus)) {
            return VIEW_UN_VISIABLE_NOT_COVER
        }
        return VIEW_VISIABLE
    }



    /**
     * 判断view是否被遮住，窗口焦点checkWindowFocus
     * 窗口可能被弹窗或者对话框盖住，这里需要过滤掉
     *
     * @param checkWindowFocus 是否检测窗口焦点
     */
    private fun isCover(view: View?, checkWindowFocus: Boolean): Boolean {
        var isCoverScreen = false
        if (view == null) {
            return false
        }
        if (view.visibility != View.VISIBLE) {
            return false
        }
        if (view.parent == null) {
            return false
        }
        // With checkWindowFocus set, a window without focus, such as one under a dialog, counts as
        // covered.
        if (checkWindowFocus && !view.hasWindowFocus()) {
            return false
        }
        rect.setEmpty()
        if (view.getGlobalVisibleRect(rect)) {
            // Long math keeps large width times height products from overflowing Int; a visible
            // rect of 100 by 0 gives area 0, so the result is false.
            val visibleArea = rect.height().toLong() * rect.width().toLong()
            val viewArea = view.height.toLong() * view.width.toLong()
            isCoverScreen = viewArea > 0 && visibleArea > 0
        }
        return isCoverScreen
    }
}
