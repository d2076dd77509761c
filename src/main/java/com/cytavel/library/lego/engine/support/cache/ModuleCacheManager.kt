/*
 * Stores a page's module list and its preload layout list as UTF-8 JSON files in the app cache
 * directory, one pair of files per page key, and reads them back. Saves run on an IO coroutine
 * from a lazily created CoroutineSupport, and the file writes of both saves take the same lock
 * object. Reads are synchronous and return null when the file is missing or anything fails.
 * loadFromCache wraps the module read and hands a non-null result to the main thread. onDestroy
 * calls destroy on that coroutine helper.
 */
package com.cytavel.library.lego.engine.support.cache

import android.content.Context
import android.util.TypedValue
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cytavel.library.lego.api.model.ModuleEntity
import com.cytavel.library.lego.api.model.PreLayoutEntity
import com.cytavel.library.lego.engine.support.CoroutineSupport
import com.cytavel.library.lego.utils.FileUtil
import com.cytavel.library.lego.utils.dLog
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 模块缓存管理，负责模块缓存的存取
 *
 * @param pageKey 页面唯一键，拼接到缓存key上，便于区分页面
 */
class ModuleCacheManager(private val context: Context, private val pageKey: String) {
    companion object {
        /**
         * Each prefix is joined with "_" and pageKey, so pageKey "home" gives the files
         * hb_lego_cache_home and hb_lego_pre_layout_file_home.
         */
        private const val MODULES_CACHE_FILE_PRE = "hb_lego_cache"                                    //页面缓存数据文件前缀名
        private const val PRE_LAYOUT_CACHE_FILE_NAME = "hb_lego_pre_layout_file"                      //预加载视图缓存文件名前缀
    }

    /**
     * 页面缓存任务协程
     */
    private val coroutine by lazy { CoroutineSupport() }

    /**
     * 模块缓存文件写入锁，保证同一时间只有一个任务写文件
     */
    private val modulesCacheLock = Any()

    /**
     * 加载缓存数据
     *
     * @param onSuccess 加载成功回调，在主线程返回结果
     */
    fun loadFromCache(onSuccess: (List<ModuleEntity>) -> Unit) {
        coroutine.launch(Dispatchers.IO) {
            val cacheModules = loadCacheSync()
            withContext(Dispatchers.Main) {
                // A null result covers both a missing file and a read or parse failure, so in
                // either case the callback is simply never called.
                if (cacheModules != null) {
                    onSuccess(cacheModules)
                }
            }
        }
    }

    /**
     * 从缓存数据文件中，同步解析模块数据，如果有异常，直接返回空数据即可，在非主线调用
     */
    fun loadCacheSync(): List<ModuleEntity>? {
        var reader: BufferedInputStream? = null
        try {
            val cacheFile = createCacheFile(context)
            if (cacheFile.exists()) {
                dLog("legolego", pageKey, "加载缓存文件 ", cacheFile.absolutePath)
                reader = BufferedInputStream(FileInputStream(cacheFile))
                // readBytes loads the whole file into memory before parsing. Any exception in this
                // block is swallowed and ends in the null return below.
                val readContent = byteToString(reader.readBytes())
                //转换成可用的数据
                return Gson().fromJson<List<ModuleEntity>>(readContent,
                    (object : TypeToken<List<ModuleEntity>>() {

                    }).type
                )
            }
        } catch (e: Exception) {

        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * ByteArray转为String
     *
     * @return String
     */
    private fun byteToString(content: ByteArray): String {
        return try {
            String(content, Charsets.UTF_8)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 将传入的模块数据缓存
     *
     * @param modules 待缓存的模块
     */
    fun saveModulesCache(modules: List<ModuleEntity>?) {
        coroutine.launch(Dispatchers.IO) {
            // The lock covers the filtering, the delete and the write. Two saves therefore cannot
            // interleave writes to the same file, and a delete cannot land in the middle of a
            // write. Because synchronized is inline, return@launch inside it still releases the
            // monitor.
            synchronized(modulesCacheLock) {
            // Only modules whose needCache is exactly true are kept. A null value counts as not
            // cacheable.
            val needCacheModules = modules?.filter { it.needCache == true }
            dLog { "缓存模块：${needCacheModules?.toString() ?: ""}" }

            val cacheFile = createCacheFile(context)
            //不需要缓存的模块，直接删除缓存文件
            if (needCacheModules.isNullOrEmpty()) {
                clearCacheFile(cacheFile)
                return@launch
            }

            var writer: BufferedOutputStream? = null
            try {
                // When FileUtil.createFile returns false, the save is dropped without any log.
                if (!FileUtil.createFile(cacheFile)) {
                    //文件创建失败
                    return@launch
                }
                val jsonStr = Gson().toJson(needCacheModules)

                // FileOutputStream truncates the existing file, so the file holds only the latest
                // list.
                writer = BufferedOutputStream(FileOutputStream(cacheFile))
                writer.write(jsonStr.toByteArray(Charsets.UTF_8))
                writer.close()
                // Clearing writer after a successful close stops finally from closing it a second
                // time. If close throws, writer stays set and finally tries once more.
                writer = null
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    writer?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            }
        }
    }

    /**
     * 获取模块数据缓存文件，按页面唯一键区分
     */
    private fun createCacheFile(context: Context): File {
        //模块缓存文件，拼接页面key
        var cacheFileName = "${MODULES_CACHE_FILE_PRE}_$pageKey"

        return File(FileUtil.getCachePath((context)), cacheFileName)
    }

    /**
     * 清除缓存文件
     */
    private fun clearCacheFile(cacheFile: File) {
        // Delete failures are ignored, so the file may survive a clear.
        try {
            FileUtil.deleteFile(cacheFile)
        } catch (e: Exception) {

        }
    }

    /**
     * 判断缓存文件是否存在
     */
    fun isCacheExists(): Boolean {
        try {
            // This checks only that the file is present. loadCacheSync can still return null if
            // the content fails to parse.
            return createCacheFile(context).exists()
        } catch (e: Exception) {
            return false
        }
    }

    fun onDestroy() {
        coroutine.destroy()
    }

    /**
     * 缓存预加载视图ID到本地
     *
     * @param list 需要缓存的预加载视图数据
     */
    fun savePreLoadLayout(list: CopyOnWriteArrayList<PreLayoutEntity>){
        coroutine.launch(Dispatchers.IO) {
            //设置资源名称
            for (layout in list) {
                layout.layoutResName = getLayoutName(layout.layoutId)
                dLog("legolego", "preload, 存布局缓存: key:${layout.layoutKey}")
            }

            val preLayoutCacheFile = createPreLayoutCacheFile(context)
            //不需要预加载的模块，直接删除缓存文件
            if (list.isEmpty()) {
                clearCacheFile(preLayoutCacheFile)
                return@launch
            }
            synchronized(modulesCacheLock) { saveJson(preLayoutCacheFile, list) }
        }
    }

    /**
     * 获取布局的名称
     */
    private fun getLayoutName(layoutId: Int): String {
        try {
            val value = TypedValue()
            // With resolveRefs true, value.string holds the resource file path.
            context.resources.getValue(layoutId, value, true)
            val layoutFilePath = value.string.toString()
            // For a path such as "res/layout/item_banner.xml", the part after the last "/" up to
            // length-4 gives "item_banner". The -4 strips a four-character extension, and any
            // failure yields "".
            return layoutFilePath.substring(layoutFilePath.lastIndexOf("/") + 1, layoutFilePath.length - 4)
        } catch (e: Exception) {
        }
        return ""
    }

    /**
     * 保存数据到文件
     */
    private fun saveJson(cacheFile: File, any: Any?) {
        var writer: BufferedOutputStream? = null
        try {
            // The same create, write and close pattern as the module save, without filtering or
            // locking of its own.
            if (!FileUtil.createFile(cacheFile)) {
                //文件创建失败
                return
            }
            val jsonStr = Gson().toJson(any)

            writer = BufferedOutputStream(FileOutputStream(cacheFile))
            writer.write(jsonStr.toByteArray(Charsets.UTF_8))
            writer.close()
            writer = null
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                writer?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 获取预加载布局缓存文件
     */
    private fun createPreLayoutCacheFile(context: Context): File {
        return File(FileUtil.getCachePath(context), "${PRE_LAYOUT_CACHE_FILE_NAME}_$pageKey")
    }

    /**
     * 加载预加载视图缓存数据
     */
    fun loadPreLayoutSync(): List<PreLayoutEntity>? {
        var reader: BufferedInputStream? = null
        try {
            val cacheFile = createPreLayoutCacheFile(context)
            if (cacheFile.exists()) {
                // Mirrors loadCacheSync for the layout file, without the log line.
                reader = BufferedInputStream(FileInputStream(cacheFile))
                val readContent = byteToString(reader.readBytes())
                //转换成可用的数据
                return Gson().fromJson<List<PreLayoutEntity>>(readContent,
                    (object : TypeToken<List<PreLayoutEntity>>() {

                    }).type
                )
            }
        } catch (e: Exception) {

        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }
}
