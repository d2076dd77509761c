package com.cytavel.configcenterclient.core

/**
 * 配置的value类型
 */
object ConfigKeyType {

    //文本内容
    const val TYPE_TEXT = "2"
    //数字
    const val TYPE_NUMBER = "number"
    //json数组
    const val TYPE_ARRAY = "JSONOArray"
    //json对象
    const val TYPE_OBJECT = "JSONObject"
    //bool值
    const val TYPE_BOOL = "3"
}
