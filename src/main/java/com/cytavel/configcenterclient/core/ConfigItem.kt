/*
 * Room entity for one configuration value in the ConfigItem table, keyed by keyCode and
 * moduleCode, with readers that parse the stored string.
 */
package com.cytavel.configcenterclient.core

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.io.Serializable

@Entity(tableName = "ConfigItem", primaryKeys = ["keyCode", "moduleCode"])
data class ConfigItem(
    var keyCode: String,
    var keyType: String,  //2文本 3bool

    @ColumnInfo(name = "value")
    var keyValue: String,
    var actionCode: String,
    var grayVersion: Int
) : Serializable {

    /**
     * Declared outside the constructor, so data-class equals, hashCode and copy ignore it,
     * although it is part of the key.
     */
    var moduleCode: String = ""
    var keyValueMd5: String? = null//值的Md5

    constructor() : this("", "", "", "", 0)

    fun valueAsString(): String {
        // Returns keyValue as stored.
        return keyValue
    }

    fun valueAsNumber(): Double {
        // Throws NumberFormatException when the value is not numeric.
        return keyValue.toDouble()
    }

    fun valueAsBool(): Boolean {
        // Only "true", in any letter case, gives true; anything else gives false.
        return keyValue.toBoolean()
    }
}
