package com.cytavel.library.lego.core

import com.cytavel.library.lego.api.model.ModuleEntity
import com.cytavel.library.lego.protocol.IModule
import com.cytavel.library.lego.protocol.LegoDataSource

/**
 * Description:页面数据控制器接口
 */
interface IModuleManager<T : IModule> {
    /**
     * 添加Module
     */
    fun addModule(module: T)

    /**
     * dsl api数据对应的current modules更新
     */
    fun updateModules(modules: List<ModuleEntity>,
                      legoDataSource: LegoDataSource,
                      currentModulesCallback: (Boolean) -> Unit)

    /**
     * dsl api数据对应的current modules更新
     * @param refreshExistModules 是否刷新已存在的Module
     * @param currentModulesCallback 返回更新后的module第一个非空module是否是可展示的数据
     */
    fun updateModules(modules: List<ModuleEntity>,
                      legoDataSource: LegoDataSource,
                      refreshExistModules: Boolean = true,
                      currentModulesCallback: (Boolean) -> Unit)

}
