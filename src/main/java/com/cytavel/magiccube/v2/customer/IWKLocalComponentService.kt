package com.cytavel.magiccube.v2.customer

/**
 * 业务层自定义组件渲染器的适配器
 */
interface IWKLocalComponentService<View> : IWKGlobalComponentService<View>
