/*
 * Keeps, in the "Lego" preferences, a space-separated list of clicked corner-mark guids plus the
 * time of the last save. saveClickCornerMark appends a guid unless already listed, keeping no more
 * than five; hasClicked checks membership by splitting the same string; clearLastCornerMark wipes
 * the list when the last save was not today.
 */
package com.cytavel.library.lego.helper.grid.helper

import android.content.Context
import android.content.SharedPreferences
import com.cytavel.library.lego.utils.LegoSp

object CornerMarkManager {

    private const val SP_CLICKED_CORNER_MARK = "clicked_corner_mark"

    private const val SP_CLICKED_CORNER_MARK_DATE = "clicked_corner_mark_date"

    private fun getSp(context: Context): LegoSp = LegoSp.newInstance(context, "Lego")

    private fun getString(sp: SharedPreferences?, key: String, defValue: String): String {
        return try {
            sp?.getString(key, defValue) ?: defValue
        } catch (e: Exception) {
            defValue
        }
    }

    /**
     * 添加点击过的角标到缓存中
     */
    fun saveClickCornerMark(context: Context?, cornerMarkGuid: String?) {
        if (context == null || cornerMarkGuid.isNullOrBlank()) {
            return
        }
        val cachedClickedGuid = getSp(context).getString(SP_CLICKED_CORNER_MARK, "")
        // The timestamp is refreshed on every valid call, even for an already cached guid, so the
        // daily clearing counts from the latest click.
        getSp(context).putLong(SP_CLICKED_CORNER_MARK_DATE, System.currentTimeMillis())

        if (cachedClickedGuid?.split(" ")?.contains(cornerMarkGuid) == true) {
            return
        }
        val newClickedGuid = cutOldestCornerMark(cachedClickedGuid)
        val appendCornerMarkGuid = if (newClickedGuid.isEmpty()) {
            cornerMarkGuid
        } else {
            "$newClickedGuid $cornerMarkGuid"
        }
        getSp(context).putString(SP_CLICKED_CORNER_MARK, appendCornerMarkGuid)
    }

    /**
     * 删除最早点击的被缓存的角标
     */
    private fun cutOldestCornerMark(cachedClickedGuid: String?): String {
        if (cachedClickedGuid.isNullOrBlank()) {
            return ""
        }
        return try {
            val newClickedGuid = cachedClickedGuid.trim()
            if (newClickedGuid.isBlank()) {
                return ""
            }
            val clickedGuidSize = newClickedGuid.split(" ")
            // once five guids are cached, drop the first (oldest) one
            return if (clickedGuidSize.size >= 5) {
                // Example: "a b c d e" has five entries, so the text after "a " gives "b c d e",
                // and the caller appends the new guid.
                newClickedGuid.substring(clickedGuidSize[0].length + 1, newClickedGuid.length)
            } else {
                newClickedGuid
            }
        } catch (e: Exception) {
            // If trimming throws, the original untrimmed string is kept.
            cachedClickedGuid
        }
    }

    /**
     * 清空进入时间非今天的角标缓存
     */
    fun clearLastCornerMark(context: Context?) {
        // A never-saved date reads as 0, which is not today, so the list is cleared.
        if (!isToday(getCornerMarkDate(context))) {
            clearAllCornerMarkGuid(context)
        }
    }

    /**
     * 清空所有已经点击掉角标
     */
    fun clearAllCornerMarkGuid(context: Context?) {
        context ?: return
        getSp(context).clear(SP_CLICKED_CORNER_MARK)
    }

    /**
     * 获取进入时间
     */
    private fun getCornerMarkDate(context: Context?): Long {
        context ?: return 0L
        return getSp(context).getLong(SP_CLICKED_CORNER_MARK_DATE, 0L)
    }

    /**
     * 判断角标是否点击过
     */
    fun hasClicked(context: Context?, cornerMarkGuid: String?): Boolean {
        if (cornerMarkGuid == null || context == null) {
            return false
        }
        val cachedGuidList = getSp(context).getString(SP_CLICKED_CORNER_MARK, "")
        // Matching is on whole entries, so a guid that is only a prefix of a stored one does not
        // match.
        return cachedGuidList?.split(" ")?.contains(cornerMarkGuid) == true
    }

}
