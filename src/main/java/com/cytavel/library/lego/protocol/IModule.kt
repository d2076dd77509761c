package com.cytavel.library.lego.protocol

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.cytavel.library.lego.core.ModuleExtraAttribute
import com.cytavel.library.lego.engine.support.IModulePerformance
import com.cytavel.library.lego.support.ExtensionManager

/**
 * 此接口是所有协议归宿的顶级接口。具备[IRefresh]等能力。
 */
interface IModule : IDataHandler, IRefresh, ICardLifeCycle {
    /**
     * 标识当前主体
     */
    var key: String

    /**
     * id
     */
    var id: Int

    /**
     * ui版本
     * key：版本号
     */
    var uiVersion: String

    /**
     * 统计参数
     */
    @Deprecated("下沉到item级")
    var trackParam: Any?

    /**
     * 如果有扩展协议可以使用这种方式将扩展协议进行传递。
     */
    var extension: ExtensionManager?

    /**
     * LiveData用于接收Card内的事件消息，目前支持的类型为[ActionEvent]。
     */
    var eventData: MutableLiveData<ActionEvent>?

    /**
     * Takes the same ActionEvent type that eventData holds, so it can be attached to it.
     */
    var eventObserver: Observer<ActionEvent>?

    var pageKey: String

    /**
     * 获取Module的性能监控能力
     */
    var performance: IModulePerformance?

    /**
     * Separate from onDataRefresh inherited through IDataHandler, so implementers provide both.
     */
    fun afterDataRefresh()

    /**
     * 远程dslUrl
     */
    @Deprecated("下沉到item级")
    var dslUrl: String

    /**
     * 用于处理模块侧的一些状态数据
     */
    var extraAttribute: ModuleExtraAttribute
}
