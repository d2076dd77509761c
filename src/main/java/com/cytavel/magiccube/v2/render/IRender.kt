package com.cytavel.magiccube.v2.render

import android.content.Context
import com.cytavel.magiccube.parser.widget.IWidget
import com.cytavel.magiccube.v2.CardContext
import com.cytavel.magiccube.v2.configs.MagicConfig
import com.cytavel.magiccube.v2.node.VNode

/**
 * Callers should keep and use the IRender returned by each inject call, since it may not be the
 * receiver itself.
 */
interface IRender {

    /**
     * 渲染执行工作
     * @param context: 当前的上下文
     * @param vNode:  要渲染的node，可能带子node
     * @return 执行的渲染结果
     */
    fun doRender(context: Context, vNode: VNode): IWidget?

    /**
     * 注入卡片上下文
     * @param context: 卡片上下文
     * @return 实际的render
     */
    fun injectCardContext(context: CardContext): IRender

    /**
     * 注入魔方配置
     * @param magicConfig: 魔方配置
     * @return 实际的render
     */
    fun injectMagicConfig(magicConfig: MagicConfig): IRender

}
