/*
 * Wraps a private-mode SharedPreferences file for String and Long values; instances are created
 * only through newInstance. Writes use apply, so they are committed asynchronously. Reads return
 * the given default when the key is absent or the read throws, for example when the stored value
 * has another type.
 */
package com.cytavel.library.lego.utils

import android.content.Context
import android.content.SharedPreferences

class LegoSp private constructor(private val sp: SharedPreferences) {
    fun putString(key: String, value: String?) {
        sp.edit().putString(key, value).apply()
    }

    fun getString(key: String, defValue: String? = null): String? {
        return try {
            sp.getString(key, defValue)
        } catch (e: Exception) {
            defValue
        }
    }

    fun putLong(key: String, value: Long) {
        sp.edit().putLong(key, value).apply()
    }

    fun getLong(key: String, defValue: Long): Long {
        return try {
            sp.getLong(key, defValue)
        } catch (e: Exception) {
            defValue
        }
    }

    /**
     * Removes only the given key; other entries stay.
     */
    fun clear(key: String) {
        sp.edit().remove(key).apply()
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context, name: String): LegoSp {
            val sp = context.getSharedPreferences(name, Context.MODE_PRIVATE)
            return LegoSp(sp)
        }
    }
}
