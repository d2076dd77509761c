/*
 * Merges a list of fixed modules into the module list from the network or cache, editing and
 * returning that same list. A fixed module found in the list passes timing fields across, and if
 * it is a fixed header it is moved to the front in fixed-list order. A fixed module that is absent
 * is inserted, as a header at the front or floating after the previous fixed module, unless it has
 * expired. Expired cached modules and placeholders are removed at the end, and nothing changes
 * while the "lego_fix_module_enable" switch is closed.
 */
package com.cytavel.library.lego.support

import com.cytavel.library.lego.api.model.ModuleEntity
import com.cytavel.library.lego.protocol.LegoDataSource
import com.cytavel.library.lego.utils.abOpened
import com.cytavel.library.lego.utils.dLog

class FixModuleManager {

    companion object {

        /**
         * 将乐高卡片列表整合，返回的列表中既包含id没有改变的请求回来的模块又包含固定模块，不需要的认为删除
         *
         * @param fixedModules 固定模块对象
         * @param modules 乐高模块列表
         * @return 整合后的模块列表
         */
        fun reListModules2(fixedModules: FixedModules?, modules: MutableList<ModuleEntity>? = null, legoDataSource: LegoDataSource): MutableList<ModuleEntity>? {
            // A null or empty list, missing fixed modules or a closed switch all return the input
            // unchanged.
            if (modules == null || modules.isEmpty()) return modules
            if (fixedModules == null) return modules
            if (fixedModules.existNoModules()) return modules

            if (!abOpened("lego_fix_module_enable")) {
                return modules
            }

            fixedModules.fixedModules?.let { fixedModuleList ->
                // 输出固定模块
                dLog("legolego", legoDataSource, "固定模块", fixedModuleList)

                // Modules are indexed by key, with a null key stored as ""; with duplicate keys
                // the later module wins.
                val remoteModulesHash = HashMap<String, ModuleEntity>().also { hash -> modules.forEach { hash[it.moduleKey ?: ""] = it } }
                val invalidModules = ArrayList<ModuleEntity>()
                // lastValid is the key of the last fixed module not skipped as expired, and
                // fixIndex is the next front slot for header modules.
                var lastValid: String? = null
                var fixIndex = 0
                // 处理固定模块数据
                fixedModuleList.forEachIndexed { _, newModule ->
                    val remoteData = remoteModulesHash[newModule.moduleKey]
                    // This changes the fixed module entity itself, not a copy made here.
                    newModule.needCache = true // 给需要监听网络状态的模块添加 cache 标识
                    if (remoteData != null) {
                        // 填充网络请求时间
                        if (legoDataSource === LegoDataSource.NET_DATA_SOURCE) {
                            // For network data both entities get the current time, and the remote
                            // module takes the fixed module's cacheTime so later cache reads can
                            // test expiry.
                            remoteData.netUpdateTime = System.currentTimeMillis()
                            newModule.netUpdateTime = remoteData.netUpdateTime
                            remoteData.cacheTime = newModule.cacheTime
                        } else if (remoteData.cacheTime > 0 && remoteData.netUpdateTime > 0) {
                            // For cached data, a remote module that is past its lifetime is queued
                            // for removal: cacheTime 60 with an update 90 s ago counts as expired.
                            newModule.netUpdateTime = remoteData.netUpdateTime
                            // 将过期数据放到无效模块的集合中
                            if (isInValid(remoteData)) invalidModules.add(remoteData)
                        }
                        // 将固定位置的模块按固定模块中的顺序移动到列表的前部
                        if (newModule.isFixedHeader()) {
                            // 说明是固定位置的，保持原来位置（顺序）
                            // 找到这个模块在其他modules列表中的位置。
                            var idx = -1
                            // return@forEachIndexed only skips to the next element; the idx < 0
                            // guard keeps the first match.
                            modules.forEachIndexed { index, fixModuleItem ->
                                if (idx < 0 && fixModuleItem.moduleKey == newModule.moduleKey) {
                                    idx = index
                                    return@forEachIndexed
                                }
                            }

                            if (idx >= 0) {
                                if (fixIndex != idx) {
                                    // For example, with [A, B, C], fixIndex 0 and header C at
                                    // index 2, this gives [C, A, B], and fixIndex becomes 1.
                                    modules.add(fixIndex, modules.removeAt(idx))
                                }
                            }
                            fixIndex++
                        }
                    } else {
                        // 返回的列表中没有对应模块，过期的固定模块直接跳过
                        if (newModule.cacheTime > 0 && (newModule.netUpdateTime <= 0 || isInValid(newModule)))
                            // An absent module with a cacheTime that was never updated or has
                            // expired is dropped and does not become lastValid.
                            return@forEachIndexed
                        run {
                            if (newModule.isFixedHeader()) {
                                if (newModule.fixedPlaceholder) {
                                    // An absent placeholder header is not inserted, but return@run
                                    // still lets it become lastValid.
                                    return@run
                                }
                                modules.add(fixIndex, newModule)
                                fixIndex++
                            } else {
                                //浮动的模块，处理在没有新模块的情况下，按照固定模块的position进行push
                                if (null != lastValid) {
                                    // A floating module goes right after the module keyed by
                                    // lastValid; if that key is not in the list, nothing is
                                    // inserted, and with no lastValid yet it goes to the front.
                                    var idx = -1
                                    modules.forEachIndexed { index, fixModuleItem ->
                                        if (idx < 0 && fixModuleItem.moduleKey == lastValid) {
                                            idx = index
                                            return@forEachIndexed
                                        }
                                    }
                                    if (idx >= 0) modules.add(idx + 1, newModule) else return@run
                                } else {
                                    modules.add(0, newModule)
                                }
                            }
                            // A placeholder floating module stays in the list until the final
                            // removal, so later floating modules can still anchor after it.
                            if (newModule.fixedPlaceholder) {
                                // 如果是用于占位的模块，那么直接加入到无效的集合中
                                invalidModules.add(newModule)
                            }
                        }
                    }

                    // 更新上一个有效的module的key
                    lastValid = newModule.moduleKey
                }
                modules.removeAll(invalidModules)

                dLog { "重新排序后模块列表：$modules, 无效模块 $invalidModules" }

                return modules
            }
            return  modules
        }

        private fun isInValid(moduleData: ModuleEntity): Boolean {
            // The stored time is in milliseconds and cacheTime in seconds, so cacheTime 300 allows
            // 300000 ms.
            return System.currentTimeMillis() - moduleData.netUpdateTime > (moduleData.cacheTime * 1000)
        }
    }
}
