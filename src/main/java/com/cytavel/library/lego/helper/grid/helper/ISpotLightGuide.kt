package com.cytavel.library.lego.helper.grid.helper

import android.view.ViewGroup
import com.cytavel.library.lego.helper.grid.model.GridListEntity
import com.cytavel.library.lego.helper.grid.model.GridSpotlight

interface ISpotLightGuide {

    /**
     * 容器View
     */
    fun getContainerView(): ViewGroup?

    /**
     * 聚光灯事件
     * @param url deepLink
     * @param clickType 聚光灯点击监听回调的点击类型
     * @param clickStatus 0:对view操作，1：取消
     * @param spotLightItem 聚光灯宫格
     */
    fun clickView(url: String?, clickType: Int, clickStatus: Int, spotLightItem: GridSpotlight?)

    /**
     * 聚光灯可见区域的顶部偏移
     */
    fun getSpotRectHeaderOffset(): Int

    /**
     * 聚光灯可见区域的底部偏移
     */
    fun getSpotRectFooterOffset(): Int

    /**
     * 判断是否拥有聚光灯的条件
     * @param event 检查类型
     * @param entity 宫格数据
     */
    fun needSpotLightShow(event: Int, entity: GridListEntity): Pair<Boolean, String?>?

    /**
     * 页面是否进行了滚动
     */
    fun isPageScrolled(): Boolean

    /**
     * 聚光灯展示失败
     */
    fun spotLightShowFail(gridSpotlight: GridSpotlight?, msg: String?)

    /**
     * 聚光灯展示成功
     */
    fun spotLightShowSuccess(gridSpotlight: GridSpotlight?)
}
