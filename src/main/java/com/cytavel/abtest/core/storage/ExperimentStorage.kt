/*
 * Keeps A/B experiment records in memory and mirrors them into one JSON file in the app's files
 * directory, separately for each env. Construction reads the app version, deletes the file if the
 * stored env differs, and loads the experiment map, the config-version map and the expired-id set
 * from it. batchUpdateExperimentData merges config and split results onto copies of cached
 * experiments. It passes complete ones to updateExperimentData, which stamps times, applies
 * endAppVersion expiry with a 30-day grace period and rewrites the file. Updates, clears and the
 * version-map read lock the instance; single-experiment reads use the concurrent maps and the
 * volatile set directly.
 */
package com.cytavel.abtest.core.storage

import android.content.Context
import com.cytavel.abtest.core.bean.AbExpConfigResult
import com.cytavel.abtest.core.bean.AbExpSplitResult
import com.cytavel.abtest.core.bean.Experiment
import com.cytavel.abtest.core.ubt.ABTestUbt
import com.cytavel.abtest.core.utils.AbTestUtils
import com.cytavel.abtest.core.utils.VersionCompareUtil
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * 实验本地缓存，文件缓存
 **/
internal class ExperimentStorage(private val context: Context, private val env: String) {

    /**
     * Read once in init and compared with each experiment's endAppVersion during every update.
     */
    private var appVersion = ""

    /**
     * Key: experimentId
     * Value: Experiment
     */
    private var experimentMap = ConcurrentHashMap<String, Experiment>()

    /**
     * Key: experimentId
     * Value: configVersion
     */
    private var configVersionMap = ConcurrentHashMap<String, String>()

    /**
     * Top-level object written as JSON; saveCacheToFile puts references to the live maps in it,
     * not copies.
     */
    private var cacheDataMap = ConcurrentHashMap<String, Any>()

    /**
     * 被判定为过期的实验ID集合。
     * 即使本地缓存仍有数据，也不应继续使用。
     */
    @Volatile
    private var expireExperimentIds: Set<String> = emptySet()

    /**
     * 本次运行中已上报版本过期的实验ID
     */
    private val versionExpiredReportedSet = HashSet<String>()

    /**
     * Order matters: the env check must delete a file from another env before readDataFromLocal
     * parses it.
     */
    init {
        appVersion = AbTestUtils.getAppVersion(context)
        checkLocalCacheFile()
        readDataFromLocal()
    }

    /**
     * Because init creates the file when missing, this is true after construction even if no data
     * was ever saved, unless creation failed.
     */
    fun isDataCached() = localFile().exists()

    private fun tempFile() = File(context.filesDir, STORAGE_FILE_NAME + ".tmp")

    private fun localFile() = File(context.filesDir, STORAGE_FILE_NAME)

    /**
     * Entries with a blank versionId count as absent and any exception yields null; expired ids
     * are not filtered here, so callers must check isExpiredExperiment separately.
     */
    private fun getExperimentV2(experimentId: String): Experiment? = try {
        experimentMap[experimentId]?.takeIf { it.versionId.isNotBlank() }
    } catch (throwable: Throwable) {
        null
    }

    internal fun getExperiment(experimentId: String): Experiment?
            = getExperimentV2(experimentId)


    /**
     * 检测实验是否为过期实验。
     * 虽然缓存中有数据，但不应继续使用实验。
     *
     * @param experimentId 实验ID
     * @return true 表示该实验被判定为过期，客户端不应使用
     */
    fun isExpiredExperiment(experimentId: String): Boolean =
        expireExperimentIds.contains(experimentId)

    /**
     * Builds experimentId to configVersion from experimentMap rather than configVersionMap, so
     * version-expired experiments still within their grace period are included; an exception
     * returns whatever was collected so far.
     */
    @Synchronized
    fun getExperimentVersionMap(): Map<String, String> {
        val retMap = HashMap<String, String>()
        // 以下状态的实验不返回
        val filterArray = intArrayOf(99, 100, 101, 103)
        if (experimentMap.isNotEmpty()) {
            try {
                experimentMap.iterator().forEach { item ->
                    if (!filterArray.contains(item.value.experimentStatus)) {
                        retMap[item.value.experimentId] = item.value.configVersion
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return retMap
    }

    /**
     * The expired set is replaced wholesale; omitting the argument or passing null clears it.
     */
    @Synchronized
    internal fun batchUpdateExperimentData(
        configResultList: List<AbExpConfigResult>,
        splitResultList: List<AbExpSplitResult>,
        expireExperimentIds: List<String>? = null
    ) {
        // 更新过期实验 ID 集合
        this.expireExperimentIds = expireExperimentIds?.toSet() ?: emptySet()
        // Holds modified copies only; cached Experiment objects are replaced, not mutated, when
        // updateExperimentData stores the new ones.
        val temp = HashMap<String, Experiment>()
        configResultList.map { configResult ->
            val experimentId = configResult.experimentId
            if (experimentId.isNullOrBlank()) {
                // Skips just this item, like continue; the list built by map is discarded.
                return@map
            }
            val experiment = experimentMap[experimentId]
            // 如果存在旧的实验，更新
            if (experiment != null) {
                val newData = experiment.copy()
                configResult.updateExperiment(newData)
                temp[experimentId] = newData
            } else { // 不存在旧的实验，添加新数据
                val newData = Experiment()
                configResult.updateExperiment(newData)
                temp[experimentId] = newData
            }
        }

        // A split result lands on the copy made from this batch's config if there is one, else on
        // a fresh copy of the cached experiment; splits for experiments in neither are dropped.
        splitResultList.map {
            val experimentId = it.experimentId
            if (experimentId.isNullOrBlank()) {
                return@map
            }
            val experiment = temp[experimentId]
            if (experiment != null) {
                it.updateExperiment(experiment)
            } else {
                experimentMap[experimentId]?.let { oldExperiment ->
                    val newData = oldExperiment.copy()
                    it.updateExperiment(newData)
                    temp[experimentId] = newData
                }
            }
        }
        val list = ArrayList<Experiment>()
        val ite = temp.iterator()
        while (ite.hasNext()) {
            val experiment = ite.next().value
            // Only experiments with both versionId and configVersion non-blank are stored; the
            // rest of this batch is silently discarded.
            if(experiment.versionId.isNotBlank() && experiment.configVersion.isNotBlank()){
                list.add(experiment)
            }
        }
        updateExperimentData(list)
    }

    @Synchronized
    fun updateExperimentData(list: ArrayList<Experiment>) {
        try {
            // 判断不存在或者需要更新的
            val currentTimeMillis = System.currentTimeMillis()
            for (experiment in list) {
                // Every experiment in one call gets the same timestamp.
                experiment.localCacheTime = currentTimeMillis
                experiment.fixCacheExpireTime()
                val oldDateInMap = experimentMap[experiment.experimentId]
                // Carries the first-expired date over from the cached entry so re-sent data does
                // not restart the 30-day grace window.
                if(oldDateInMap != null
                    && experiment.versionExpiredFirstDate <= 0L
                    && oldDateInMap.versionExpiredFirstDate > 0L){
                    experiment.versionExpiredFirstDate = oldDateInMap.versionExpiredFirstDate
                }
                experimentMap[experiment.experimentId] = experiment
            }
            // 判断过期实验
            val iterator = experimentMap.iterator()
            // Scans the whole cache, not just this batch.
            while (iterator.hasNext()) {
                val item = iterator.next().value
                // Experiments with a null or blank endAppVersion are neither expired nor written
                // into configVersionMap by this loop.
                item.endAppVersion?.let {
                    if(item.endAppVersion.isNullOrBlank().not()){
                        // 测试后台设置的最大版本，小于当前版本，实验版本过期
                        if(VersionCompareUtil.compareVersion(appVersion, item.endAppVersion) > 0){
                            val versionExpiredFirstDate = item.versionExpiredFirstDate
                            // First detection only stamps the date and reports; removal waits for
                            // a later update.
                            if(versionExpiredFirstDate <= 0L){
                                item.versionExpiredFirstDate = currentTimeMillis
                                reportVersionExpiredTrack(item, currentTimeMillis, currentTimeMillis)
                            } else {
                                // Example: first seen expired on day 0; an update on day 10 keeps
                                // it and reports, an update on day 31 exceeds THIRTY_DAYS_MS and
                                // removes it from both maps.
                                if(currentTimeMillis - versionExpiredFirstDate > THIRTY_DAYS_MS){
                                    iterator.remove()
                                    configVersionMap.remove(item.experimentId)
                                }else {
                                    reportVersionExpiredTrack(item, currentTimeMillis, versionExpiredFirstDate)
                                }
                            }
                        }else{
                            // Back in range, for example after endAppVersion was raised, so the
                            // version is recorded and any expiry stamp cleared.
                            configVersionMap[item.experimentId] = item.configVersion
                            if(item.versionExpiredFirstDate > 0L){
                                item.versionExpiredFirstDate = 0L
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs even if the loop threw, so whatever was applied before the exception is persisted.
        saveCacheToFile()
    }

    /**
     * Reports each experiment at most once per process, because the set lives only in memory;
     * after a restart firstDate can be older than reportTime. Called only from
     * updateExperimentData, which holds the instance lock.
     */
    private fun reportVersionExpiredTrack(experiment: Experiment, reportTime: Long, firstDate: Long){
        val experimentId = experiment.experimentId
        if(versionExpiredReportedSet.contains(experimentId)) return
        versionExpiredReportedSet.add(experimentId)
        ABTestUbt.reportVersionExpired(experiment, appVersion, reportTime, firstDate)
    }

    @Synchronized
    private fun saveCacheToFile() {
        cacheDataMap["dataMap"] = experimentMap
        cacheDataMap["configVersionMap"] = configVersionMap
        // 持久化过期实验 ID 集合，用于冷启动时恢复
        if (expireExperimentIds.isNotEmpty()) {
            cacheDataMap[STORAGE_CACHE_EXPIRE_EXPERIMENT_IDS_KEY] = expireExperimentIds
        } else {
            cacheDataMap.remove(STORAGE_CACHE_EXPIRE_EXPERIMENT_IDS_KEY)
        }
        writeData2File(cacheDataMap)
    }

    /**
     * 写入本地存储
     */
    @Synchronized
    private fun writeData2File(map: ConcurrentHashMap<String, Any>): Boolean {

        // The result is ignored by saveCacheToFile, and exceptions are swallowed, so a failed
        // write leaves the in-memory state unsaved.
        var isOK = false
        try {
            val tempFile = tempFile()
            if (tempFile.exists()) {
                tempFile.delete()
            }

            val mapString = JsonParser.toJSONString(map)
            FileOutputStream(tempFile).use { fileOutputStream ->
                fileOutputStream.write(mapString.toByteArray())
            }

            // The new content is complete in the temp file before the old file is removed and the
            // temp file is renamed into its place.
            val orgFile = localFile()
            if (orgFile.exists()) {
                orgFile.delete()
            }
            tempFile.renameTo(orgFile)
            isOK = true


        } catch (e: Exception) {
        }
        return isOK
    }


    /**
     * 1. 环境变化时删除本地文件
     * 2. 不存在本地文件就 创建
     */
    @Synchronized
    private fun checkLocalCacheFile() {
        val localFileExist = localFile()

        // The last env is kept under key env in cytaVelAbtestSP; any difference from the
        // constructor's env deletes the cache and records the new value.
        val lastEnv = context
            .getSharedPreferences("cytaVelAbtestSP", Context.MODE_PRIVATE)
            .getString("env", "")

        if (lastEnv != env) {
            if (localFileExist.exists()) {
                localFileExist.delete()
            }
            val editSP = context
                .getSharedPreferences("cytaVelAbtestSP", Context.MODE_PRIVATE).edit()
            editSP.putString("env", env)
            // apply writes the preference asynchronously.
            editSP.apply()
        }
        // Guarantees the file exists, which isDataCached reports.
        if (!localFileExist.exists()) {
            localFileExist.createNewFile()
        }
    }


    /**
     * 读取本地缓存
     */
    @Synchronized
    @Suppress("UNCHECKED_CAST")
    private fun readDataFromLocal() {
        // Any failure leaves the fields as they were when it occurred; a missing key makes the
        // non-null cast throw, which is caught here.
        try {

            val file = localFile()
            if (!file.exists()) {
                return
            }

            val fileString = readFileAsStr(file) ?: return
            val storageMap = JsonParser.parseWithJsonObject(fileString) ?: return
            // The casts check only the map class, not its element types, so wrong contents surface
            // later at use.
            experimentMap = storageMap[STORAGE_CACHE_DATA_KEY] as
                    ConcurrentHashMap<String, Experiment>
            configVersionMap = storageMap[STORAGE_CACHE_CONFIG_VERSION_KEY] as
                    ConcurrentHashMap<String, String>
            // 恢复过期实验 ID 集合
            val expireIds = storageMap[STORAGE_CACHE_EXPIRE_EXPERIMENT_IDS_KEY]
            // The set is restored only if the parser produced a Set; otherwise the initial empty
            // set stays.
            if (expireIds is Set<*>) {
                expireExperimentIds = expireIds as Set<String>
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes experiments whose splitKeyType equals the argument and is non-empty, so an empty
     * argument matches nothing; returns the removed ids and always rewrites the file.
     */
    @Synchronized
    fun clearCacheDateBySplitKeyType(splitKeyType : String) : List<String> {
        val list = ArrayList<String>()
        try {
            val iterator = experimentMap.iterator()
            while (iterator.hasNext()){
                val item = iterator.next()
                val splitKeyTypeV2 = item.value.splitKeyType
                if(!splitKeyTypeV2.isNullOrEmpty() && item.value.splitKeyType == splitKeyType){
                    configVersionMap.remove(item.value.experimentId)
                    iterator.remove()
                    list.add(item.value.experimentId)
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
        saveCacheToFile()
        return list
    }

    /**
     * Reads available() bytes with one read call; a path that is not a regular file gives an empty
     * string, and an I/O error gives null, which makes readDataFromLocal return early.
     */
    private fun readFileAsStr(file: File): String? {
        var str: String? = null
        if (file.isFile) {
            try {
                FileInputStream(file).use { fis ->
                    val buffer = ByteArray(fis.available())
                    fis.read(buffer)
                    str = String(buffer)
                }

            } catch (e: FileNotFoundException) {
            } catch (e: IOException) {
            }

        } else {
            str = ""
        }
        return str
    }

    companion object {
        /**
         * These key strings must match the literals written in saveCacheToFile for a saved cache
         * to load again.
         */
        const val STORAGE_CACHE_DATA_KEY = "dataMap"
        const val STORAGE_CACHE_CONFIG_VERSION_KEY = "configVersionMap"
        const val STORAGE_FILE_NAME = "com.cytavel.abtest.new.data"
        const val STORAGE_CACHE_EXPIRE_EXPERIMENT_IDS_KEY = "expireExperimentIds"

        /** 30 天毫秒数：用于判定版本过期实验是否应从缓存中彻底移除 */
        const val THIRTY_DAYS_MS = 30L * 24 * 60 * 60 * 1000
    }

}
