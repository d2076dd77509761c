/*
 * Read-only view of one module's config values, with each getter falling back to the default it is
 * given.
 */
package com.cytavel.configcenterclient

interface ModuleConfigAccessor {

    fun isUpdated(): Boolean

    fun getString(code: String, defaultValue: String?): String?

    fun getBoolean(code: String, defaultValue: Boolean?): Boolean?

    fun getNumber(code: String, defaultValue: Number?): Number?

    fun contains(code: String): Boolean

    fun getAllKeyValue(moduleKey: String): Map<String, String>?
}
