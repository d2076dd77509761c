package com.cytavel.configcenterclient.repository.db

import android.content.Context
import android.database.sqlite.SQLiteConstraintException
import androidx.room.Room
import com.cytavel.configcenterclient.ConfigCenterUtils
import com.cytavel.configcenterclient.abtest.db.TweakCache
import com.cytavel.configcenterclient.core.ModuleItem
import com.cytavel.configcenterclient.repository.ConfigRepository

/**
 * The config center's local store: Room database "config_center" with the modules, their config
 * items and the cached tweak results. A module update replaces all of the module's items.
 * Queries may run on the main thread (the accessors are read there).
 */
class DbConfigRepository(private val context: Context) : ConfigRepository {

    lateinit var configCenterDatabase: ConfigCenterDatabase

    override fun init() {
        configCenterDatabase = Room.databaseBuilder(context.applicationContext, ConfigCenterDatabase::class.java, DATABASE_NAME)
            .allowMainThreadQueries()
            .fallbackToDestructiveMigration()
            .build()
    }

    /** The cached result, while the config text is the one it was worked out from. */
    override fun getTweakResult(moduleCode: String, configCode: String, configText: String): String? {
        val cache = configCenterDatabase.tweakCacheDao().findTweakCache(moduleCode, configCode) ?: return null
        return if (cache.md5 == ConfigCenterUtils.md5Digest(configText)) cache.result else null
    }

    /** False when the module has no such config item (the cache row refers to it). */
    override fun saveTweakResult(moduleCode: String, configCode: String, md5: String, tweakResult: String): Boolean {
        return try {
            configCenterDatabase.tweakCacheDao().updateTweakCache(TweakCache(moduleCode, configCode, tweakResult, md5)) >= 0
        } catch (e: SQLiteConstraintException) {
            false
        }
    }

    override fun getAllKeyValue(moduleCode: String): Map<String, String> {
        return configCenterDatabase.configItemDao().findAllConfigItemByModuleCode(moduleCode)
            .associate { it.keyCode to it.keyValue }
    }

    override fun contains(moduleCode: String, configCode: String): Boolean {
        return configCenterDatabase.configItemDao().findKeyCode(moduleCode, configCode) != null
    }

    override fun update(moduleInfo: ModuleItem, updateListener: ConfigRepository.UpdateListener) {
        try {
            configCenterDatabase.runInTransaction {
                val itemDao = configCenterDatabase.configItemDao()
                itemDao.findAllConfigItemByModuleCode(moduleInfo.moduleCode).forEach { itemDao.delete(it) }
                configCenterDatabase.moduleItemDao().insertAll(moduleInfo)
                moduleInfo.data?.forEach {
                    it.moduleCode = moduleInfo.moduleCode
                    itemDao.insertOrReplace(it)
                }
            }
        } catch (e: Exception) {
            updateListener.updateFailed()
            return
        }
        updateListener.updateSuccess()
    }

    override fun deleteAll() {
        configCenterDatabase.clearAllTables()
    }

    override fun getConfigItemValue(moduleCode: String, configCode: String): String? {
        return configCenterDatabase.configItemDao().findConfigItemByKeyCodeAndModuleCode(moduleCode, configCode)
    }

    fun getModuleItems(): List<ModuleItem> = configCenterDatabase.moduleItemDao().getAll()

    /** Module code -> (key code -> gray version) of the stored items. */
    fun getAllKeyAndGrayVersionByModuleCodes(moduleCodes: List<String>): Map<String, Map<String, Int>> {
        return configCenterDatabase.configItemDao().getConfigItemProjectionsByModuleCodes(moduleCodes)
            .groupBy { it.moduleCode }
            .mapValues { entry -> entry.value.associate { it.keyCode to it.grayVersion } }
    }

    companion object {
        const val DATABASE_VERSION = 2
        const val DATABASE_NAME = "config_center"
    }
}
