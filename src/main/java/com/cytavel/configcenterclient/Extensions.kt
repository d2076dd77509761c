/*
 * Helpers that store doubles and JSON in SharedPreferences, test key presence in ConfigItemDao and
 * read JSON values from a module accessor.
 */
package com.cytavel.configcenterclient

import android.content.SharedPreferences
import com.google.gson.Gson
import com.cytavel.configcenterclient.repository.db.ConfigItemDao

/**
 * Stores the raw bit pattern as a long, so the double round-trips exactly.
 */
fun SharedPreferences.Editor.putDouble(key: String, d: Double): SharedPreferences.Editor = putLong(key, java.lang.Double.doubleToRawLongBits(d))

/**
 * The default is encoded the same way, so a missing key returns d unchanged.
 */
fun SharedPreferences.getDouble(key: String, d: Double): Double = java.lang.Double.longBitsToDouble(getLong(key, java.lang.Double.doubleToRawLongBits(d)))

fun SharedPreferences.Editor.putObject(key: String, any: Any): SharedPreferences.Editor = putString(key, Gson().toJson(any))

fun ConfigItemDao.contains(moduleCode: String, keyCode: String): Boolean = findKeyCode(moduleCode, keyCode) != null

/**
 * Returns null when there is no string value, and otherwise parses it with
 * ConfigCenterManager.jsonConverter.
 */
fun <T> ModuleConfigAccessor.getObject(key: String, clazz: Class<T>): T? = getString(key, null)?.let {
    ConfigCenterManager.jsonConverter.fromJson(it, clazz)
}

fun <T> ModuleConfigAccessor.getList(key: String, clazz: Class<T>): List<T>? = getString(key, null)?.let {
    ConfigCenterManager.jsonConverter.toList(it, clazz)
}
