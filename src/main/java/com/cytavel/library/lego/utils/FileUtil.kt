package com.cytavel.library.lego.utils

import android.content.Context
import java.io.File

/** The files of the module cache. */
object FileUtil {

    /** The app's cache directory, where Lego keeps its module files. */
    @JvmStatic
    fun getCachePath(context: Context): String = context.cacheDir.absolutePath

    /** Makes [file] and its folders when missing; true when it exists afterwards. */
    @JvmStatic
    fun createFile(file: File): Boolean {
        if (file.exists()) return true
        file.parentFile?.mkdirs()
        return file.createNewFile()
    }

    @JvmStatic
    fun deleteFile(file: File): Boolean = !file.exists() || file.delete()
}
