/*
 * Counts consecutive failures of each lifecycle stage of a page module in SharedPreferences named
 * "LegoCrash_" plus the page key, and uses those counts to decide which modules are locally
 * degraded. markLifeCircleException stores each failure as "count|millis" under the module key
 * followed by the stage code, and the matching success call deletes that entry, so only
 * uninterrupted failures accumulate. getAllIgnoreModules later scans every entry of the page's
 * preferences and returns the modules whose count reached the limit inside the degree window,
 * filling pendingDegree with those one failure short. Every failure is reported through
 * LegoTrackHelper, and when initializer reports isDebug, trackAndDialogIgnored shows an alert
 * listing the degraded modules. The limit and the window come from initializer?.getAb values and
 * are cached in the companion object.
 */
package com.cytavel.library.lego.support

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import com.cytavel.library.lego.initializer
import com.cytavel.library.lego.utils.LegoSp
import com.cytavel.library.lego.utils.LegoTrackHelper
import com.cytavel.library.lego.utils.dLog
import com.cytavel.library.lego.utils.eLog
import java.io.PrintWriter
import java.io.StringWriter

/**
 *  门禁工具类
 *
 */
class ModuleLifeCircleProtect(
        var context: Context,
        var moduleKey: String,
        var moduleName: String?,
        private val pageKey: String
) {

    /**
     * Records one failure of a stage. A missing entry starts at 1. Otherwise the count grows only
     * if the stored timestamp is newer than getDegreeDurationHours hours, and that timestamp is
     * rewritten on every failure, so the window slides from the latest failure. Example with 12
     * hours: stored "2|t" and a failure at t+3h gives "3|t+3h"; a failure at t+13h gives
     * "1|t+13h". An unparsable count reads as 0, and an unparsable timestamp reads as 0, which
     * restarts the count at 1.
     */
    fun markLifeCircleException(lifeCircle: Int, e: Exception?, extra: String? = "") {
        val sp = getSp()
        val key = getKey(lifeCircle)
        val markString = sp.getString(key, "")
        if (markString.isNullOrEmpty()) {
            sp.edit().putString(key, createSpValue(1)).apply()
            trackCrash(1, lifeCircle, (extra ?: "") + ", " + getExceptionStr(e))
            return
        }

        val markArray = markString.split(SPLIT_STRING)
        val lastCrashCount = crashCount(markArray)
        val crashTime = crashTime(markArray)
        var crashCount = 1
        if (System.currentTimeMillis() - crashTime < getDegreeDurationHours()
                * HOUR_DURATION_MS) {
            //在时间范围内, 累加次数; 否则从1重新计数
            crashCount = 1 + lastCrashCount
        }

        sp.edit().putString(key, createSpValue(crashCount)).apply()
        trackCrash(crashCount, lifeCircle, (extra ?: "") + ", " + getExceptionStr(e))
    }

    /*
     * 获取异常栈打印的字符串/或e的msg
     */
    private fun getExceptionStr(e: Exception?): String {
        // Null gives an empty string. Otherwise the full stack trace is logged at debug level and
        // only its first 200 characters are returned, so a 950-character trace becomes characters
        // 0 to 199. If printing the trace throws, the exception message is used instead.
        return when (e) {
            null -> ""
            else -> try {
                val writer = StringWriter()
                val printWriter = PrintWriter(writer)
                e.printStackTrace(printWriter)
                val stackString = writer.toString()
                dLog { stackString }
                val subStringIndex = Math.min(stackString.length, 200)
                val error200Length = stackString.substring(0, subStringIndex)
                printWriter.close()
                error200Length
            } catch (e: Exception) {
                e.message ?: ""
            }
        }
    }

    private fun getSp(): SharedPreferences {
        return getSp(context, pageKey)
    }

    /**
     * For module key "banner" and stage 3 this gives "banner3". getAllIgnoreModules recovers the
     * module key by dropping exactly one trailing character, which works for the single-digit
     * stage codes used in this class.
     */
    private fun getKey(lifeCircle: Int): String {
        return moduleKey + lifeCircle
    }

    /**
     * Builds the stored value in the format that crashCount and crashTime parse: the count, the
     * separator, then the current time in milliseconds, such as "2|" followed by the millis.
     */
    private fun createSpValue(crashCount: Int): String {
        return StringBuilder(crashCount.toString()).append(SPLIT_STRING)
            .append(System.currentTimeMillis().toString())
            .toString()
    }


    /**
     * The stage codes passed by these methods match the lifeCircle values given to
     * markLifeCircleException: create is 1, draw is 2, data refresh is 3 and create view is 5.
     */
    fun markModuleCreateSuccess() {
        markModuleLifeSuccess(1)
    }

    fun markModuleDataRefreshSuccess() {
        markModuleLifeSuccess(3)
    }

    fun markModuleDrawSuccess() {
        markModuleLifeSuccess(2)
    }

    fun markModuleCreateViewSuccess() {
        markModuleLifeSuccess(5)
    }

    /**
     * A success clears that stage's failure entry, so the next failure starts again at 1. Nothing
     * is written when no entry exists.
     */
    private fun markModuleLifeSuccess(lifeCircle: Int) {
        val sp = getSp()
        val key = getKey(lifeCircle)
        val markString = sp.getString(key, "")
        if (markString.isNullOrEmpty()) {
            return
        }
        sp.edit().remove(key).apply()
    }

    /**
     * Sends one lego_module_continuous_error event. status is "1" only for the first report in a
     * repeat window. isNotInRepeatRange also moves the window start, so it must run exactly once
     * per event.
     */
    private fun trackCrash(crashCount: Int, errorType: Int, markData: String) {

        dLog { "LegoProtect trackCrash: $moduleKey crashCount, $crashCount , $markData" }

        val eventData = HashMap<String, String>()
        eventData["errorCount"] = "" + crashCount
        eventData["pageKey"] = pageKey
        eventData["moduleKey"] = moduleKey
        eventData["type"] = "" + errorType
        eventData["markData"] = markData
        eventData["moduleName"] = "$moduleName"
        eventData["status"] = if (isNotInRepeatRange()) "1" else "0"
        LegoTrackHelper.trackBasePoint("lego_module_continuous_error", "platform_lego", eventData)
    }

    /**
     * 判断是否处于新的连续crash区间, 防止重复的crash刷到埋点
     * 1. 首次crash(无起点), 以当前时间为起点, 具备打印资格
     * 2. 若当前时间距离起点大于重复区间, 重置起点, 具备打印资格
     * 3. 否则属于重复区间内, 不具备打印资格
     */
    private fun isNotInRepeatRange(): Boolean {
        // The window start is kept per page and module in a separate LegoSp named
        // pageKey~moduleKey, and all stages of the module share it; 0 means no earlier report.
        // Example with a 12-hour repeat time: a report at t returns true, one at t+1h returns
        // false, and one at t+13h returns true and resets the start.
        val missionStartTime = moduleSp.getLong(KEY_REPEAT_CRASH_TIME, 0L)
        if (missionStartTime == 0L || //属于第一次连续crash, 必打
                System.currentTimeMillis() - missionStartTime > getRepeatDuringTime()) {//超过重复区间, 必打
            moduleSp.putLong(KEY_REPEAT_CRASH_TIME, System.currentTimeMillis())
            return true
        }
        return false
    }

    /**
     * sp前缀: pageKey~moduleKey
     */
    val moduleSp: LegoSp
        get() = LegoSp.newInstance(context, "$pageKey~$moduleKey")

    /**
     * 重复打印的时间区间
     */
    private fun getRepeatDuringTime(): Float {
        // Hours are read as a float from SP_STARTUP_CRASH, defaulting to 12, then converted to
        // milliseconds, so 12F gives 43,200,000.
        return context.getSharedPreferences("SP_STARTUP_CRASH",
                Context.MODE_PRIVATE).getFloat("KEY_REPEAT_DURING_TIME", 12F) * HOUR_DURATION_MS
    }

    companion object {

        /**
         * Modules one failure short of the limit. The set is rebuilt on each getAllIgnoreModules
         * call and is shared by all pages, because it lives in the companion object.
         */
        var pendingDegree = hashSetOf<String>()

        //默认数据

        private const val MODULE_CONTINUOUS_CRASH_LIMIT_COUNT = Int.MAX_VALUE

        private const val DEFAULT_DEGREE_DURATION_HOURS = 12

        /**
         * 降级的时间长度(小时)
         */
        private var degreeDurationHours = 0

        /**
         * A value of 0 means the limit has not been loaded yet.
         */
        private var crashLimitCountConfig = 0

        private const val HOUR_DURATION_MS = 3600 * 1000L

        private const val KEY_REPEAT_CRASH_TIME = "KEY_REPEAT_CRASH_TIME"


        private const val SP_DEGREE_DIALOG = "degree"


        private var crashDialog: AlertDialog? = null
        private var crashDialogModules : String ?  = null
        private var crashDialogShownModules : String ?  = null

        const val DRAW_EXCEPTION_BIND = "bindCardView"
        const val DRAW_EXCEPTION_CREATE_VIEW = "createCardView"

        private const val SPLIT_STRING = "|"

        /**
         * 获取错误次数限制
         */
        internal fun getCrashLimitCount(): Int {
            // After the first call the cached value is always positive, since both a parsed value
            // above 0 and the Int.MAX_VALUE fallback are positive, so the config is read only
            // once.
            if (crashLimitCountConfig > 0) return crashLimitCountConfig
            val c = getCrashCountConfig()
            crashLimitCountConfig = if (c <= 0) Int.MAX_VALUE else c
            return crashLimitCountConfig
        }

        private fun getCrashCountConfig(): Int {
            // A missing initializer, a non-string value, empty text or unparsable text all give
            // Int.MAX_VALUE, so shouldIgnore would need a count of Int.MAX_VALUE.
            val countString: String = initializer?.getAb("Lego_module_continuous_error_limit_android") as? String
                    ?: return Int.MAX_VALUE
            return if (countString.isEmpty()) Int.MAX_VALUE
            else {
                try {
                    Integer.valueOf(countString)
                } catch (e: Exception) {
                    Int.MAX_VALUE
                }
            }
        }

        /**
         * Cached like getCrashLimitCount. Zero, negative, missing or unparsable values all give 12
         * hours.
         */
        internal fun getDegreeDurationHours(): Int {
            if (degreeDurationHours > 0) return degreeDurationHours

            val c = getDegreeDurationConfig()
            degreeDurationHours = if (c <= 0) DEFAULT_DEGREE_DURATION_HOURS else c
            return degreeDurationHours
        }

        private fun getDegreeDurationConfig(): Int {
            val durationString: String = initializer?.getAb("repeat_crash_duration") as? String
                    ?: return DEFAULT_DEGREE_DURATION_HOURS
            return if (durationString.isEmpty()) DEFAULT_DEGREE_DURATION_HOURS
            else {
                try {
                    Integer.valueOf(durationString)
                } catch (e: Exception) {
                    DEFAULT_DEGREE_DURATION_HOURS
                }
            }
        }

        /**
         * 配置文件, 获得所有需要屏蔽的模块
         */
        fun getAllIgnoreModules(context: Context, pageKey: String): HashSet<String>? {
            try {
                // pendingDegree is cleared before anything else, so it is also empty after a read
                // failure or empty preferences.
                pendingDegree.clear()
                val allValuesMap = getSp(context, pageKey).all ?: return null
                if (allValuesMap.isNullOrEmpty()) return null
                val allIgnoreModules = HashSet<String>()
                for ((key, value) in allValuesMap) {
                    if (key.isNullOrEmpty()) continue
                    // Entries that are not strings are skipped. This includes the Long timestamps
                    // that noNeedDialog stores under "<modules>_degree" in the same preferences.
                    val markString = value as? String ?: continue

                    val markArray = markString.split(ModuleLifeCircleProtect.SPLIT_STRING)
                    val crashCount = ModuleLifeCircleProtect.crashCount(markArray)
                    val crashTime = ModuleLifeCircleProtect.crashTime(markArray)
                    dLog { "LegoLego LegoProtect 降级缓存值 $key " + "count $crashCount, time ${crashTime} configLimitCount ${getCrashLimitCount()} " +
                            "timeLeft ${getLeftS(crashTime)} configHours ${getDegreeDurationHours()}" }
                    // Example with a limit of 3 and 12 hours: "2|t" marks the module as pending,
                    // and "3|t" keeps it ignored until t+12h.
                    if (beforeDegree(crashCount)) {
                        //将要降级
                        pendingDegree.add(key.substring(0, key.length - 1))
                    }
                    //已经降级
                    if (shouldIgnore(crashCount, crashTime)) {
                        // Entries for different stages of one module collapse into the same module
                        // key in the set.
                        allIgnoreModules.add(key.substring(0, key.length - 1))
                    }
                }
                // Returns an empty set when entries exist but none qualifies. Returns null when
                // the preferences are empty or reading throws.
                return allIgnoreModules
            } catch (e: Exception) {
                eLog("-getAllIgnoreModules-异常", e.message)
            }
            return null
        }

        internal fun getLeftS(time: Long): Long {
            // Gives the seconds left in the degree window, and turns negative once the window has
            // passed. Example with 12 hours and a last failure 2 hours ago: (43,200,000 −
            // 7,200,000) / 1000 = 36,000.
            return (getDegreeDurationHours() * HOUR_DURATION_MS - (System.currentTimeMillis() - time)) / 1000
        }

        private fun getSp(context: Context, pageKey: String): SharedPreferences {
            return context.getSharedPreferences("LegoCrash_$pageKey", Context.MODE_PRIVATE)
        }

        /**
         * 达到某个一定的次数, 并且在某个区间
         */
        private fun shouldIgnore(crashCount: Int, time: Long): Boolean {
            return crashCount >= getCrashLimitCount() && System.currentTimeMillis() - time < getDegreeDurationHours() * HOUR_DURATION_MS
        }

        private fun beforeDegree(crashCount: Int): Boolean {
            // With the fallback limit of Int.MAX_VALUE, a count must equal Int.MAX_VALUE − 1 to
            // count as pending.
            return crashCount > 0 && crashCount == getCrashLimitCount() - 1
        }

        private fun crashTime(markArray: List<String>): Long {
            // A value without the separator splits into one element, so the time falls back to 0,
            // which lies outside every window.
            return if (markArray.isNullOrEmpty() || markArray.size < 2) 0 else {
                try {
                    markArray[1].toLong()
                } catch (e: Exception) {
                    0
                }
            }
        }

        private fun crashCount(markArray: List<String>): Int {
            return if (markArray.isNullOrEmpty()) 0 else {
                try {
                    markArray[0].toInt()
                } catch (e: Exception) {
                    0
                }
            }
        }

        /**
         * 如果有屏蔽的模块, 解析string 进行展示
         */
        fun trackAndDialogIgnored(context: Context, ignored: HashSet<String>?, pageKey: String) {
            // Returns here unless initializer reports isDebug as true.
            if (initializer?.isDebug != true) return

            if (ignored.isNullOrEmpty()) return
            // The joined text, such as "a;b;", is both the dialog message and the key that
            // noNeedDialog checks.
            val stringBuild = StringBuilder()
            for (s in ignored) {
                stringBuild.append(s).append(";")
            }
            val modules = stringBuild.toString()
            if (noNeedDialog(modules, context, pageKey)) return
            dialogIgnoredWhenDebug(context, modules)
        }


        private fun noNeedDialog(modules: String, context: Context, pageKey: String): Boolean {
            //降级时长内同一组模块只弹一次
            val degreeTag = "${modules}_degree"

            val sp = getSp(context, pageKey)
            val degreeTime = sp.getLong(degreeTag, 0)
            // The same module text is suppressed for getDegreeDurationHours after it was last
            // recorded. Otherwise the current time is stored and the dialog may show.
            if (degreeTime > 0 && System.currentTimeMillis() - degreeTime < getDegreeDurationHours() * HOUR_DURATION_MS) return true
            else {
                sp.edit().putLong(degreeTag, System.currentTimeMillis()).apply()
                return false
            }
        }


        private fun dialogIgnoredWhenDebug(context: Context, modules: String) {

            // crashDialogModules is set only when the button is tapped, to the text that dialog
            // showed, so an acknowledged module text is not shown again while the class stays
            // loaded.
            if (modules == crashDialogModules) return


            // The dialog is rebuilt when it is not showing. While it is showing, later calls only
            // replace its message.
            if (crashDialog?.isShowing != true) {
                // The dismiss listener clears crashDialog only if it still points to this dialog,
                // so a reference to a newer dialog is kept.
                crashDialog = AlertDialog.Builder(context)
                        .setTitle("Lego模块被动降级告警")
                        .setNeutralButton("好的") { dialog, which ->
                            crashDialogModules = crashDialogShownModules
                            dialog.dismiss()
                        }.setOnDismissListener { d -> if (crashDialog === d) crashDialog = null }
                        .create()
            }

            crashDialog?.apply {
                // Records the text now on screen, so the button handler knows which module text
                // was acknowledged.
                crashDialogShownModules = modules
                setMessage("模块" + modules + "因触发连续崩溃, 被本地降级${getDegreeDurationHours()}小时,\n请告知相应开发进行处理 \n errorTag:LegoLego" )
                if (!crashDialog?.isShowing!!) crashDialog?.show()
            }
        }


    }
}
