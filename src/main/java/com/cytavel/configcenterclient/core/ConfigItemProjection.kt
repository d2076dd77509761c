/*
 * Room database view that exposes only moduleCode, keyCode and grayVersion from ConfigItem rows,
 * with a no-argument constructor for defaults.
 */
package com.cytavel.configcenterclient.core

import androidx.room.DatabaseView
import java.io.Serializable

@DatabaseView("select moduleCode,keyCode,grayVersion from ConfigItem")
data class ConfigItemProjection(
   var keyCode: String,
   var moduleCode: String,
   var grayVersion: Int

) : Serializable {
    constructor() : this("", "", 0)

}
