/*
 * Declares the storage contract for config center data: setup, per-module key/value reads, a cache
 * of tweak results keyed by module code, config code and an md5, module updates reported through
 * callbacks, and a full wipe.
 */
package com.cytavel.configcenterclient.repository

import com.cytavel.configcenterclient.core.ModuleItem

/**
 * 存储层接口
 */
interface ConfigRepository {
    /**
     * 初始化
     */
    fun init()

    /**
     * 获取实验结果
     */
    fun getTweakResult(
        moduleCode: String,
        configCode: String,
        configText: String
    ): String?

    /**
     * 缓存实验结果
     */
    fun saveTweakResult(
        moduleCode: String,
        configCode: String,
        md5: String,
        tweakResult: String
    ): Boolean

    fun getAllKeyValue(moduleCode: String): Map<String, String>

    fun contains(moduleCode: String, configCode: String): Boolean

    /**
     * 更新本地缓存
     */
    fun update(moduleInfo: ModuleItem, updateListener: UpdateListener)

    /**
     * 清库
     */
    fun deleteAll()

    /**
     * 取得TweakBackValue  null：fall back to default
     */
    fun getConfigItemValue(moduleCode: String, configCode: String): String?

    interface UpdateListener {
        // update reports its outcome through one of these two callbacks.
        fun updateSuccess()
        fun updateFailed()
    }
}
