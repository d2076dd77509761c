/*
 * Defines the status and failure-reason strings used when reporting DSL parse and load events, and
 * maps DSLParser error codes onto those reasons. The track and report methods sit on a singleton
 * object, so callers reach them without an instance and pass page, category, style URL and
 * optional business-info maps.
 */
package com.cytavel.magiccube.utils

import com.cytavel.magiccube.parser.DSLParser
import java.util.HashMap

object DSLUbt {
    private const val EVENT_NAME = "magic_cube"
    private const val EXCEPTION_EVENT_NAME = "magic_cube_exception"
    /**
     * Status strings for the parse and load stages, public so code outside this object can pass
     * them along.
     */
    const val PARSE_START = "parse_start"
    const val PARSE_SUCCESS = "parse_success"
    const val PARSE_FAILURE = "parse_fail"
    const val LOAD_START = "load_start"
    const val LOAD_SUCCESS = "load_success"
    const val LOAD_FAIL = "load_fail"

    private const val REASON_EXTRA = "extra"

    /**
     * The private reason strings reach outside callers only as results of errorCodeToFailReason.
     */
    private const val FAIL_REASON_OTHER = "other"
    const val DOWNLOAD_FAIL = "download_fail"
    private const val DOWNLOAD_CANCEL = "download_cancel"
    const val ERROR_VERSION = "version_not_support"
    const val FAIL_REASON_INTERACTIVE_FAILED = "http_interactive_failed"
    const val FAIL_REASON_JS_LOAD_FAILED = "js_load_failed"
    const val FAIL_REASON_CLICK_JS_FUNC_FAILED = "click_js_func_failed"
    const val INVALID_URL = "invalid_url"
    const val INVALID_DATA = "invalid_data"
    const val INVALID_STYLE = "invalid_style"

    /**
     * Branches are checked in order, so if two ErrorCode constants share a value the first branch
     * wins. SUCCESS yields the literal "success", and both view-parse errors plus any unlisted
     * code collapse to "other". For example, DOWNLOAD_CANCEL gives "download_cancel".
     */
    fun errorCodeToFailReason(code: Int): String {
        return when (code) {
            DSLParser.ErrorCode.SUCCESS -> "success"
            DSLParser.ErrorCode.INVALID_DATA -> INVALID_DATA
            DSLParser.ErrorCode.INVALID_URL -> INVALID_URL
            DSLParser.ErrorCode.VERSION_NOT_SUPPORT -> ERROR_VERSION
            DSLParser.ErrorCode.INVALID_STYLE -> INVALID_STYLE
            DSLParser.ErrorCode.DOWNLOAD_FAILURE -> DOWNLOAD_FAIL
            DSLParser.ErrorCode.DOWNLOAD_CANCEL -> DOWNLOAD_CANCEL
            DSLParser.ErrorCode.ERROR_PARSE_VIEW_MODEL,
            DSLParser.ErrorCode.ERROR_VIEW_PARSE_FAILED -> FAIL_REASON_OTHER
            DSLParser.ErrorCode.ERROR_INTERACTIVE_FAILED -> FAIL_REASON_INTERACTIVE_FAILED
            DSLParser.ErrorCode.ERROR_JS_LOAD_FAILED -> FAIL_REASON_JS_LOAD_FAILED
            DSLParser.ErrorCode.ERROR_CLICK_JS_FUNCTION_FAILED -> FAIL_REASON_CLICK_JS_FUNC_FAILED
            else -> FAIL_REASON_OTHER
        }
    }


    /**
     * busInfo is nullable, so callers without business fields can pass null.
     */
    fun trackExposeEvent(
        categoryId: String,
        pageId: String,
        moduleId: String,
        contentId: String,
        exposureTimes: Int,
        busInfo: HashMap<String, String>?
    ) {
    }

    fun trackCustomerEvent(pointId: String, categoryID: String, busInfo: HashMap<String, String>?) {
    }

    fun trackPageIn(category: String, pageId: String, busInfo: HashMap<String, String>?) {
    }

    fun trackPageOut(category: String, pageId: String, busInfo: HashMap<String, String>?) {
    }


    fun trackClickEvent(
        categoryID: String,
        pageID: String,
        buttonName: String,
        busInfo: HashMap<String, String>?
    ) {
    }


    fun reportEventV2(data: HashMap<String, String>) {
    }

    /**
     * channel defaults to "Android", so callers on this platform can leave it out, and extra may
     * be null.
     */
    fun reportEvent(styleUrl: String, status: String, extra: String?, channel: String = "Android") {
    }

    fun reportException(
        styleUrl: String,
        exception: String,
        extra: String?,
        channel: String = "Android"
    ) {
    }

    /**
     * 自定义message的回调
     * [data]中可以传递自己想要的任何数据
     */
    fun reportCustom(data: HashMap<String, String>) {
    }
}
