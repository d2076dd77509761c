/*
 * Room DAO for ConfigItem rows, filtered by module code and, for single lookups, by module code
 * plus key code.
 */
package com.cytavel.configcenterclient.repository.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.cytavel.configcenterclient.core.ConfigItem

@Dao
interface ConfigItemDao {
    /**
     * REPLACE deletes any row with a conflicting key and inserts the new one, so saving an
     * existing item overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(configItem: ConfigItem?)

    @Update
    fun update(configItem: ConfigItem)

    @Delete
    fun delete(configItem: ConfigItem?)

    /**
     * 根据 ModuleCode & KeyCode 更新 ConfigItem
     */
    @Query(
        "UPDATE ConfigItem SET KEY_VALUE_MD5 = :keyValueMd5 " +
            "WHERE MODULE_CODE = :moduleCode AND KEY_CODE = :keyCode"
    )
    /**
     * Returns the number of rows changed, so zero means no item matched the module code and key
     * code pair.
     */
    fun updateKeyValueMd5(moduleCode: String, keyCode: String, keyValueMd5: String): Int

    /**
     * 根据 ModuleCode 获取配置项列表
     */
    @Query("SELECT * FROM ConfigItem WHERE MODULE_CODE = :moduleCode")
    fun findAllConfigItemByModuleCode(moduleCode: String): List<ConfigItem>

    /**
     * 根据 ModuleCode & KeyCode 获取配置项
     */
    @Query("SELECT KEY_VALUE FROM ConfigItem WHERE MODULE_CODE = :moduleCode AND KEY_CODE = :keyCode")
    fun findConfigItemByKeyCodeAndModuleCode(moduleCode: String, keyCode: String): String?

    /**
     * 根据 ModuleCode & KeyCode 获取配置项
     */
    @Query("SELECT KEY_CODE FROM ConfigItem WHERE MODULE_CODE = :moduleCode AND KEY_CODE = :keyCode")
    fun findKeyCode(moduleCode: String, keyCode: String): String?

    @Query("SELECT MODULE_CODE, KEY_VALUE FROM ConfigItem WHERE MODULE_CODE in (:moduleCodes)")
    fun getConfigItemProjectionsByModuleCodes(moduleCodes: List<String>): List<ConfigItem>
}
