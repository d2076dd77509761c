/*
 * Reports request states as constants of one enum, writing the code and message onto the shared
 * constant instead of creating new objects.
 */
package com.cytavel.platform.balance.net

object ApiState {

    enum class State(var code: Int? = null, var msg: String = "") {
        SHOW_LOADING,
        HIDE_LOADING,
        ERROR,
        EMPTY,
        SUCCESS
    }

    fun success() = State.SUCCESS

    /**
     * Enum constants are singletons, so the values set here stay on State.ERROR until the next
     * error call.
     */
    fun error(code: Int, msg: String) = State.ERROR.apply {
        this.code = code
        this.msg = msg
    }

    fun empty(code: Int, msg: String) = State.EMPTY.apply {
        this.code = code
        this.msg = msg
    }

    fun showLoading(msg: String = "加载中...") = State.SHOW_LOADING.apply {
        this.msg = msg
    }

    fun hideLoading() = State.HIDE_LOADING
}
