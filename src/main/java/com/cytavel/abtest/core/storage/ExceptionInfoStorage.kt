/*
 * Keeps an in-memory list of AbExceptionInfo records tied to one environment name and mirrors it
 * to a JSON file in the app's files directory. Construction first compares the environment saved
 * in SharedPreferences with env, deleting the file when they differ, then loads the file through
 * ExceptionInfoJsonParser. Adding a record or clearing the list rewrites the whole file via a
 * temporary file that is renamed into place. All methods except readFileAsStr synchronize on the
 * instance, and errors are sent as HiUBT events instead of being thrown.
 */
package com.cytavel.abtest.core.storage

import android.content.Context
import com.cytavel.abtest.core.bean.AbExceptionInfo
import com.cytavel.abtest.core.utils.AbTestApplication
import com.cytavel.hiubt.HiUBT
import com.cytavel.hiubt.event.CustomUbtEvent
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class ExceptionInfoStorage(private val env: String) {
    /**
     * Declared before the init block, so its empty initializer runs first and the list loaded by
     * readDataFromLocal is not overwritten.
     */
    private var exceptionInfoList: MutableList<AbExceptionInfo> = mutableListOf()

    companion object {
        const val STORAGE_EXCEPTION_FILE_NAME = "com.cytavel.abtest.new.exception.info"
        private const val ENV_PREFERENCES = "cytaVelAbtestExceptionSP"
        private const val ENV_NAME_KEY = "env"
        private const val EXCEPTION_NAMESPACE = "ab_exception_info"

    }

    /**
     * The environment check must come before reading, so records from another environment are
     * deleted rather than loaded.
     */
    init {
        checkLocalCacheFile()
        readDataFromLocal()
    }
    /**
     * Getters with no backing field, so using them from init does not depend on declaration order.
     */
    private val tempFile
        get() = File(AbTestApplication.getApplication().applicationContext?.filesDir, "$STORAGE_EXCEPTION_FILE_NAME.tmp")
    private val localFile
        get() = File(AbTestApplication.getApplication().applicationContext?.filesDir, STORAGE_EXCEPTION_FILE_NAME)

    /**
     * Returns the live backing list, not a copy, so later updates and clears are visible to
     * callers holding it.
     */
    @Synchronized
    fun getExceptionInfoList(): List<AbExceptionInfo> = exceptionInfoList

    @Synchronized
    fun updateExceptionInfoData(experimentInfo: AbExceptionInfo) {
        try {
            // A record with the same appVersion and experimentId counts as a duplicate even if
            // currentTime differs; it is dropped and the file is not rewritten.
            exceptionInfoList.forEach {
                if ((it.appVersion == experimentInfo.appVersion) && (it.experimentId == experimentInfo.experimentId)) {
                    // Returns from updateExceptionInfoData itself, because forEach is inline,
                    // skipping the add and the write.
                    return
                }
            }
            exceptionInfoList.add(experimentInfo)
            // Rewrites the full list on every add rather than appending.
            writeData2File(exceptionInfoList)
        } catch (e: Exception) {
            HiUBT.getInstance().trackEvent(CustomUbtEvent("updateData: ${e.message}", EXCEPTION_NAMESPACE))
        }
    }

    @Synchronized
    private fun checkLocalCacheFile() {
        try {
            val localFile = localFile
            val prefs = AbTestApplication.getApplication().applicationContext?.getSharedPreferences(ENV_PREFERENCES, Context.MODE_PRIVATE)
            // A missing preference falls back to the default value, and any value not equal to env
            // deletes the file and stores env.
            val localEnv = prefs?.getString(ENV_NAME_KEY, "") ?: ""
            if (localEnv != env) {
                // 环境不一致删除file
                if (localFile.exists()) {
                    localFile.delete()
                }

                AbTestApplication.getApplication().applicationContext?.getSharedPreferences(ENV_PREFERENCES, Context.MODE_PRIVATE)?.let {
                    val editor = it.edit()
                    editor.putString(ENV_NAME_KEY, env)
                    editor.apply()
                }
            }
            // Creates an empty file so that readDataFromLocal finds one; empty content parses to
            // an empty list.
            if (!localFile.exists()) {
                localFile.createNewFile()
            }

        } catch (ex: Exception) {
            HiUBT.getInstance().trackEvent(CustomUbtEvent("checkLocalFile: ${ex.message}", EXCEPTION_NAMESPACE))
        }
    }

    @Synchronized
    private fun writeData2File(data: List<AbExceptionInfo>): Boolean {
        return try {
            // Content goes to the temp file first, so if serializing or writing throws, the
            // existing main file is left untouched.
            val temp = tempFile
            if (temp.exists()) {
                temp.delete()
            }
            // An empty list serializes to empty content, so clearing leaves an empty file.
            val listStr = ExceptionInfoJsonParser.toJSONString(data)
            val fos = FileOutputStream(temp)
            fos.use { it.write(listStr.toByteArray()) }
            val local = localFile
            if (local.exists()) {
                local.delete()
            }
            // The old file is deleted before the rename, so the temp file takes its name.
            temp.renameTo(local)
            true
        } catch (ex: Exception) {
            HiUBT.getInstance().trackEvent(CustomUbtEvent("writeData: ${ex.message}", EXCEPTION_NAMESPACE))
            false
        }
    }

    @Synchronized
    private fun readDataFromLocal() {
        try {
            val localF = localFile

            if (!localF.exists()) return

            val data = readFileAsStr(localF)

            // A null result, meaning the read failed, keeps the empty list set by the field
            // initializer.
            data?.let {
                exceptionInfoList = ExceptionInfoJsonParser.parseWithJsonObject(it)
            }
        } catch (ex: Exception) {
            HiUBT.getInstance().trackEvent(CustomUbtEvent("readData: ${ex.message}", EXCEPTION_NAMESPACE))
            ex.printStackTrace()
        }
    }

    private fun readFileAsStr(file: File): String? {
        if (file.isFile) {
            try {
                val inputStream = FileInputStream(file)
                inputStream.use {
                    // The buffer is sized from available() and filled with one read, then decoded
                    // with the platform default charset.
                    val buff = ByteArray(it.available())
                    it.read(buff)
                    return String(buff)
                }
            } catch (ending: FileNotFoundException) {
                HiUBT.getInstance().trackEvent(CustomUbtEvent("readFile: ${ending.message}", EXCEPTION_NAMESPACE))
            } catch (ending: IOException) {
                HiUBT.getInstance().trackEvent(CustomUbtEvent("readIO: ${ending.message}", EXCEPTION_NAMESPACE))
            }
            return null
        }
        // A path that is not a regular file gives empty content, while a read error gives null.
        return ""
    }

    @Synchronized
    fun clearExceptionCacheDate() {
        try {
            // Clears the same list instance that getExceptionInfoList handed out, then writes the
            // empty list to the file.
            exceptionInfoList.clear()
            writeData2File(exceptionInfoList)
        } catch (ending: Exception) {
            HiUBT.getInstance().trackEvent(CustomUbtEvent("clearCache: ${ending.message}", EXCEPTION_NAMESPACE))
            ending.printStackTrace()
        }
    }
}
