/*
 * Holds the string key that names the preload layout service.
 */
package com.cytavel.library.lego.engine.constant

object ServiceConstant {
    const val PreloadLayoutService = "PreloadLayoutService"//预加载布局文件
}
