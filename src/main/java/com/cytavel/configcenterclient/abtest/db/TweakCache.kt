/*
 * Room entity that caches a tweak result and its md5, one row per moduleCode and keyCode pair.
 */
package com.cytavel.configcenterclient.abtest.db

import androidx.room.Entity

@Entity(tableName = "tb_tweak_cache",primaryKeys = ["moduleCode","keyCode"])
data class TweakCache(
    val moduleCode: String,
    val keyCode: String,
    var result: String,
    var md5: String
)
