/*
 * Room entity that stores module metadata, one row per moduleCode; the data list of config items
 * is ignored by Room and never persisted.
 */
package com.cytavel.configcenterclient.core

import androidx.room.Entity
import androidx.room.Ignore
import java.io.Serializable

@Entity(tableName = "ModuleItem", primaryKeys = ["moduleCode"])
data class ModuleItem(

    var moduleCode: String = "",
    var appVersion: String = "",
    var dataVersion: Int,
    var sign: String? = null,
    @Ignore
    var data: List<ConfigItem>?
) : Serializable {

    /**
     * Leaves data null.
     */
    constructor() : this("", "", 0, null, null)

    /**
     * Ignored by Room; sets data to an empty list rather than null.
     */
    @Ignore
    constructor(
        moduleCode: String,
        appVersion: String,
        dataVersion: Int,
        grayVersion: Int,
        sign: String?
    ) : this(moduleCode, appVersion, dataVersion, sign, emptyList())

}
