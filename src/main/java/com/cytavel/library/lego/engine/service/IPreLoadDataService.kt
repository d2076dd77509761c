package com.cytavel.library.lego.engine.service

import android.content.Context
import com.cytavel.library.lego.api.model.ModuleEntity

/** Reads a page's cached modules ahead of the page, and hands them over once. */
interface IPreLoadDataService {
    fun preloadCacheSync(context: Context, pageKey: String)
    fun getCacheData(pageKey: String): List<ModuleEntity>?
}
