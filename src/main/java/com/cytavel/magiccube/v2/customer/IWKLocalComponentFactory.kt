/*
 * Creates local component services through createWidget, typed by their View.
 */
package com.cytavel.magiccube.v2.customer

interface IWKLocalComponentFactory<View> {
    /**
     * 创建自定义组件
     * 返回自定义组件的实例
     */
    fun createWidget(): IWKLocalComponentService<View>
}
