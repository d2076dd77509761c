package com.cytavel.library.lego.protocol

/**
 * Card类的向上依赖类，此依赖由Card外部提供。
 */
interface IRequestCommand {
    /**
     * 数据请求的开始情况由[IRequestCommand]进行确定。
     */
    fun requestData(card: ICard)
}
