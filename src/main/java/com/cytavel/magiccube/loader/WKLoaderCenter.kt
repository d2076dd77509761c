package com.cytavel.magiccube.loader

import android.content.Context
import com.cytavel.magiccube.loader.insert.IWKInsertLoader
import com.cytavel.magiccube.loader.insert.IWKInsertLoaderListener
import com.cytavel.magiccube.loader.insert.WKInsertLoaderImpl

/**
 * Where host pages get their card loaders.
 */
object WKLoaderCenter {

    /** A loader that shows a style as an insert dialog over the context's Activity. */
    fun createInsertLoader(context: Context, listener: IWKInsertLoaderListener? = null): IWKInsertLoader =
        WKInsertLoaderImpl(context, listener)
}
