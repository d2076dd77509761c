/*
 * Loads typefaces from app assets by path and keeps each one in a process-wide table, so repeated
 * requests for one TypefacesType return the same Typeface object.
 */
package com.cytavel.ui.util

import android.content.Context
import android.graphics.Typeface
import com.cytavel.ui.model.entity.TypefacesType
import java.util.Hashtable

/**
 * 按asset路径缓存字体
 */
object HMUITypefacesTool {
    private val cache = Hashtable<String, Typeface>()

    operator fun get(c: Context, typefacesType: TypefacesType): Typeface? {
        return get(c, typefacesType.path)
    }

    private operator fun get(c: Context, assetPath: String): Typeface? {
        // The whole check, load and store runs under the cache lock, so two threads cannot load
        // one path at once; a failed load returns null and caches nothing, so the next call tries
        // again.
        synchronized(cache) {
            if (!cache.containsKey(assetPath)) {
                try {
                    val t = Typeface.createFromAsset(c.assets, assetPath)
                    cache[assetPath] = t
                } catch (e: Exception) {
                    return null
                }

            }
            return cache[assetPath]
        }
    }
}
