package com.cytavel.magiccube.v2.customer

import android.content.Context

/**
 * 自定义组件基类接口
 */
interface IWKGlobalComponentService<View> {

    /**
     * 获取自定义组件的根视图
     */
    fun createView(context: Context): View?

    /**
     * 绑定数据和作用域
     * @param data scope中定义的参数属性
     * @param scopeData 当前作用域对应的数据
     * @param scopeIndex 数组索引
     */
    fun render(data: Any?, scopeData: Any?, scopeIndex: Int) {}

    /**
     * View onAttachedToWindow
     */
    fun onAttachedToWindow() {}

    /**
     * View onDetachedFromWindow
     */
    fun onDetachedFromWindow() {}

    /**
     * 可见性变化回调
     */
    fun onVisibilityChanged(hasVisible: Boolean) {}

    /**
     * 资源释放回调
     */
    fun release() {}
}
