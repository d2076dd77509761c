package com.cytavel.library.lego.protocol

/**
 * 全局常量
 */

//底部卡片id
const val FOOTER_CARD_ID = "_footer"

//动态更新列表
const val CALL_NATIVE_RELOAD_LIST = "legoCallNative/reloadList"

//动态更新模块
const val CALL_NATIVE_RELOAD_MODULE = "legoCallNative/reload"
