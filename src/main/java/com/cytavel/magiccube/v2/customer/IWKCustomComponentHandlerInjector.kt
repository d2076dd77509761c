/*
 * Lets an implementer receive the IWKCustomComponentHandler it calls back through.
 */
package com.cytavel.magiccube.v2.customer

/**
 * 业务层自定义组件处理器注入器
 */
interface IWKCustomComponentHandlerInjector {

    fun injectCustomComponentHandler(handler: IWKCustomComponentHandler)
}
