/*
 * Room data-access methods that write, delete and read tb_tweak_cache rows by their moduleCode and
 * keyCode key.
 */
package com.cytavel.configcenterclient.abtest.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TweakCacheDao {

    /**
     * REPLACE makes this an upsert: a row with the same key pair is overwritten, and Room returns
     * the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateTweakCache(tweakCache:TweakCache): Long

    @Delete
    fun deleteTweakCache(tweakCache: TweakCache):Int

    @Query("delete from tb_tweak_cache where moduleCode = :moduleCode and keyCode=:keyCode ")
    fun delete(moduleCode: String, keyCode: String)

    /**
     * Returns null when no row matches the pair.
     */
    @Query("select * from tb_tweak_cache where moduleCode = :moduleCode and keyCode=:keyCode limit 1")
    fun findTweakCache(moduleCode: String, keyCode: String): TweakCache?
}
