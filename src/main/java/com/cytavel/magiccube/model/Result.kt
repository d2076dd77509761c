package com.cytavel.magiccube.model

import com.cytavel.magiccube.parser.DSLParser

/**
 * 执行结果。
 *
 * @param code [Int] 错误码
 * @param msg [String] 错误信息
 * @param data [T] 泛型。要返回的数据
 */
class Result<T>(val code: Int, val msg: String, val data: T?) {

    /**
     * @return [Boolean] true：成功。false，失败。
     */
    val isSuccess: Boolean = code == DSLParser.ErrorCode.SUCCESS

    @JvmName("isSuccessful")
    fun isSuccess(): Boolean = isSuccess

    /**
     * success leaves the message empty.
     */
    companion object {

        /**
         * =============工厂方法==============
         */

        fun <T> success(data: T?): Result<T> = Result(DSLParser.ErrorCode.SUCCESS, "", data)
        /**
         * Data is always null here; isSuccess checks only the code.
         */
        fun <T> failed(code: Int, msg: String): Result<T> = Result(code, msg, null)
    }
}
