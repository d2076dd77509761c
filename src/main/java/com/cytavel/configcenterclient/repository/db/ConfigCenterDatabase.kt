/*
 * Room database joining the module, config item and tweak cache tables, with one abstract accessor
 * per table that Room generates a DAO for.
 */
package com.cytavel.configcenterclient.repository.db

import androidx.room.Database
import androidx.room.RoomDatabase

import com.cytavel.configcenterclient.abtest.db.TweakCache
import com.cytavel.configcenterclient.abtest.db.TweakCacheDao
import com.cytavel.configcenterclient.core.ConfigItem
import com.cytavel.configcenterclient.core.ModuleItem

/**
 * The version number is read from DbConfigRepository.DATABASE_VERSION, and Room expects it to be
 * raised whenever these entities change.
 */
@Database(
    entities = [ModuleItem::class, ConfigItem::class, TweakCache::class],
    version = DbConfigRepository.DATABASE_VERSION,
    exportSchema = false
)
abstract class ConfigCenterDatabase : RoomDatabase() {
    abstract fun moduleItemDao(): ModuleItemDao
    abstract fun configItemDao(): ConfigItemDao
    abstract fun tweakCacheDao(): TweakCacheDao
}
