/*
 * Room DAO for module rows: bulk insert, delete by entity, list all, and look up one module by its
 * code.
 */
package com.cytavel.configcenterclient.repository.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import com.cytavel.configcenterclient.core.ModuleItem

@Dao
interface ModuleItemDao {
    @Insert
    fun insertAll(vararg moduleItem: ModuleItem?)

    @Delete
    fun deleteModule(moduleItem: ModuleItem?)

    @Query("SELECT * From ModuleItem")
    fun getAll(): List<ModuleItem>

    /**
     * 获取 moduleItem
     */
    @Query("SELECT * FROM ModuleItem WHERE MODULE_CODE = :moduleCode")
    fun findByModuleCode(moduleCode: String): ModuleItem?
}
