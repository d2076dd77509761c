/*
 * Accepts or rejects each edit to a text field by building the text as it would read after the
 * edit. The whole of that text must match a regular expression for the edit to stay. The pattern
 * is compiled once in init; if compilation fails, it stays null and every edit is let through.
 */
package com.cytavel.magiccube.widget.input

import android.text.InputFilter
import android.text.Spanned
import android.util.Log

import java.util.regex.Pattern

class RegexInputFilter(regex: String) : InputFilter {
    private var pattern: Pattern? = null

    init {
        try {
            pattern = Pattern.compile(regex)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // A null pattern means compilation failed, so the edit is kept as typed.
        if (pattern == null) {
            return null
        }
        //判断删除或者插入 刚插入也可以获取当前结果
        val aboutTo = StringBuilder(dest.toString())
        // If dstart..dend falls outside the current text, the exception is caught and the edit is
        // allowed.
        try {
            // An empty source is treated as a deletion of dstart..dend. Otherwise source is
            // put in place of that range.
            if ("" == source) {
                aboutTo.replace(dstart, dend, "")
            } else {
                aboutTo.replace(dstart, dend, source?.subSequence(start, end).toString())
            }
        } catch (e: Exception) {
            return null
        }
        Log.i(
            "EditInputFilter",
            "aboutTo=" + aboutTo.toString() + " source=" + source + " start=" + start + " end=" + end + " dest=" + dest + " dstart=" + dstart + " dend=" + dend
        )
        //将用户要输入的文本转为String
        //用正则表达式范围匹配内容
        val isMatches = pattern?.matcher(aboutTo.toString())?.matches() ?: false
        // Under InputFilter, null keeps the edit and "" drops the inserted text. For example, with
        // pattern \d*, typing a into 12 builds 12a, which fails to match and is dropped.
        return if (isMatches) {
            //不限制返回null限制返回空字符串
            null
        } else {
            ""
        }
    }
}
