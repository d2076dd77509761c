package com.cytavel.library.lego.helper

import android.content.Context

/**
 * 自定义点击处理接口，用于实现个性化的点击行为
 */
interface ClickInterceptor {
    /**
     * 处理点击事件
     * @param context Android上下文
     * @param url 目标地址
     * @param moduleKey DSL模块key
     * @param data 数据模型
     * @return 是否拦截点击事件（跳转功能）
     */
    fun interceptClick(context: Context?, url: String?, moduleKey: String? = "", data: Any? = null): Boolean
}
