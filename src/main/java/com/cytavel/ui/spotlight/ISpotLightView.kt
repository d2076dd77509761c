package com.cytavel.ui.spotlight

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Contract for a spotlight guide: configure with setup, show it over a plain view or a
 * RecyclerView item, then dismiss. The outcome of a show call is reported through its callbacks.
 */
interface ISpotLightView {

    /**
     * 聚光灯布局参数设置路由
     * @param spotLightViewConfig 聚光灯引导配置
     */
    fun setup(spotLightViewConfig: SpotLightViewConfig?)

    /**
     * 展示聚光灯引导在指定view上
     * @param targetView 被引导View
     * @param containerView 被引导view所在的ViewGroup
     * @param successCallback 聚光灯展示成功回调
     * @param failedCallback 聚光灯展示失败回调
     */
    fun showAtTargetViewInContainerView(
        targetView: View?,
        containerView: ViewGroup?,
        successCallback: () -> Unit,
        failedCallback: (spotLightError: SpotLightError) -> Unit
    )

    /**
     * 展示聚光灯引导在recyclerView的指定item上
     * @param recyclerView 被引导 RecyclerView
     * @param position 被引导Item所在的position
     * @param containerView 聚光灯引导根ViewGroup
     * @param successCallback 聚光灯展示成功回调
     * @param failedCallback 聚光灯展示失败回调
     */
    fun showAtRecyclerViewInContainerView(
        recyclerView: RecyclerView?,
        position: Int,
        containerView: ViewGroup?,
        successCallback: () -> Unit,
        failedCallback: (spotLightError: SpotLightError) -> Unit
    )

    /**
     * 消失
     */
    fun dismiss()

    /**
     * 添加点击回调
     * @param onClickContentListener
     */
    fun setOnClickContentListener(onClickContentListener: OnClickContentListener?)

    /**
     * The clickType passed to both methods is one of the CLICK_* constants in the companion
     * object.
     */
    interface OnClickContentListener {

        /**
         * 内容点击回调
         * @param spotLightView 聚光灯View
         * @param clickType 点击子View类型
         */
        fun onClick(spotLightView: ISpotLightView?, clickType: Int)

        /**
         * 取消聚光灯点击回调
         * @param spotLightView 聚光灯View
         * @param clickType 点击子View类型
         */
        fun onDismiss(spotLightView: ISpotLightView?, clickType: Int)
    }

    /**
     * clickType codes 0 to 3 reported to OnClickContentListener. A new code must not reuse one of
     * these values.
     */
    companion object {
        const val CLICK_SPOT_LIGHT = 0
        const val CLICK_CONTENT = 1
        const val CLICK_MASK = 2
        const val CLICK_CLOSE_BUTTON = 3
    }
}
