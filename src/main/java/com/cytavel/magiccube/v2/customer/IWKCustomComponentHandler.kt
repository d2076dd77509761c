package com.cytavel.magiccube.v2.customer

/**
 * 自定义组件处理器
 */
interface IWKCustomComponentHandler {

    /**
     * 调用动态卡片js方法
     * @param methodName 方法名
     * @param args 方法参数
     */
    fun execJSFunction(methodName: String, args: List<*>?)

    /**
     * 从动态卡片定义中绑定的属性key获取属性值，返回string值
     * @param key 绑定的属性key
     */
    fun getCustomAttrStringValue(key: String): String?

    /**
     * 从动态卡片定义中绑定的属性key获取属性值，返回dimen值
     * @param key 绑定的属性key
     */
    fun getCustomAttrDimenSizeValue(key: String): Float?

    /**
     * 从动态卡片定义中绑定的属性key获取属性值，返回颜色值
     * @param key 绑定的属性key
     */
    fun getCustomAttrColorValue(key: String): Int

    /**
     * 从动态卡片定义中绑定的属性key获取属性值，返回HashMap值
     * @param key 绑定的属性key
     */
    fun getCustomAttrHashMapValue(key: String): HashMap<*, *>?

    /**
     * 从动态卡片定义中绑定的属性key获取属性值，返回对象值
     * @param key 绑定的属性key
     */
    fun getCustomAttrMapValue(key: String): Map<*, *>?

}
