/*
 * Keeps a process-wide stack of weak references to the pages of the account-binding flow so they
 * can all be finished together, and opens a pop-up web page sized from request parameters. Pages
 * enter with addBindAccountPage and leave with removePageFromStack, while closeBindAccountPages
 * pops and finishes every still-live page on the main thread. Because the references are weak, a
 * destroyed page that never unregistered can still be collected, and its dead entry is dropped
 * during the next removal or close. Each add or remove ends by logging the live page names.
 */
package com.cytavel.platform.balance.helper

import android.app.Activity
import com.cytavel.allpay.utils.DeviceUtils
import com.cytavel.platform.balance.util.PBLogger
import com.cytavel.platform.balance.util.ThreadUtils
import com.cytavel.platform.balance.web.BalanceBaseWebStart
import java.lang.ref.WeakReference
import java.util.Stack

object BindAccountHelper {

    /**
     * An entry does not keep its page alive, so get() may return null once the page has been
     * collected.
     */
    private val pageStack = Stack<WeakReference<Activity>>()

    /**
     * 添加绑卡页面到栈中
     */
    fun addBindAccountPage(activity: Activity) {
        // Duplicates are not checked, so adding the same page twice stores two entries.
        pageStack.add(WeakReference(activity))
        printStackInfo()
    }

    /**
     * 从栈中移除指定的Activity
     */
    fun removePageFromStack(activity: Activity) {
        var found = false
        var cleanedDeadRefs = 0

        // Entries are dropped through the iterator's own remove, because removing from the stack
        // directly inside this loop would make the iterator throw ConcurrentModificationException.
        val iterator = pageStack.iterator()
        while (iterator.hasNext()) {
            val weakRef = iterator.next()
            val activityInStack = weakRef.get()
            if (activityInStack == null) {
                // 移除已失效的Activity引用
                iterator.remove()
                cleanedDeadRefs++
                continue
            }

            // The loop does not stop at the first match, so duplicate entries of the same page and
            // all collected entries go in one pass.
            if (activityInStack == activity) {
                iterator.remove()
                found = true
                PBLogger.d("removePageFromStack 找到并移除的Activity: ${activity.javaClass.simpleName}")
                // 继续遍历，清理其他失效的引用
            }
        }

        if (cleanedDeadRefs > 0) {
            PBLogger.d("同时清理了 ${cleanedDeadRefs} 个已回收的Activity引用")
        }

        if (!found) {
            PBLogger.d("指定Activity ${activity.javaClass.simpleName} 不在绑卡页面栈中")
        }
        printStackInfo()
    }

    /**
     * 关闭所有绑卡相关的页面
     */
    fun closeBindAccountPages() {
        // The emptiness check and the whole pop loop run inside runOnMainThread, where finish()
        // calls belong.
        ThreadUtils.runOnMainThread {
            if (pageStack.isEmpty()) {
                PBLogger.d("绑卡页面栈为空，无需关闭")
                return@runOnMainThread
            }

            while (pageStack.isNotEmpty()) {
                // Popping takes the most recently added page first, so pages close in reverse
                // order of opening, and collected entries are simply discarded.
                val weakRef = pageStack.pop()
                val activity = weakRef.get()
                if (activity != null) {
                    try {
                        activity.finish()
                    } catch (e: Exception) {
                        PBLogger.e("关闭页面 ${activity.javaClass.simpleName} 时发生异常: ${e.message}")
                    }
                }
            }
            pageStack.clear()
            PBLogger.d("关闭绑卡流程中的【所有】页面 ")
        }
    }

    /**
     * 处理 openPopWeb 场景
     * @param activity 当前页面
     * @param paramsMap 参数map
     */
    fun openPopWeb(activity: Activity, paramsMap: Map<String, Any?>) {
        // A url that is missing, not a String, or empty ends the call without opening anything.
        val url = paramsMap["url"] as? String
        if (url.isNullOrEmpty()) {
            return
        }

        // 高度比例，默认0.5
        val heightRatio = paramsMap["heightRatio"]?.toString()?.toFloatOrNull()
            ?.takeIf { it > 0f } ?: 0.5f

        // 圆角（dp），默认12dp
        val cornerRadiusDp = paramsMap["cornerRadius"]?.toString()?.toFloatOrNull()
            ?.takeIf { it > 0f } ?: 12f

        // 根据屏幕高度计算弹框高度
        val screenHeight = DeviceUtils.getDeviceHeight(activity)
        // Example: with a screen height of 2000 px and no heightRatio, popHeight is 2000 × 0.5 =
        // 1000 px, while "0.8" gives 1600. Non-numeric or non-positive values fall back to the
        // defaults, and a ratio above 1 is not capped.
        val popHeight = (screenHeight * heightRatio).toInt()

        // 将dp转换为px
        val cornerRadiusPx = DeviceUtils.dp2px(activity, cornerRadiusDp)

        BalanceBaseWebStart.openPopWeb(
            activity,
            url,
            null,
            popHeight,
            cornerRadiusPx.toFloat(),
            null
        )
    }

    private fun printStackInfo() {
        // Only live pages are listed, but the emptiness test below reads the raw stack, so a stack
        // holding only collected entries logs the header with an empty list.
        val stackInfo = pageStack.mapNotNull { it.get() }
            .joinToString("\n") { it.javaClass.simpleName }
        if (pageStack.isEmpty()) {
            PBLogger.d("绑卡页面栈 空")
        } else {
            PBLogger.d("绑卡页面栈：\n$stackInfo")
        }
    }
}
