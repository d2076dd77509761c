package com.cytavel.abtest.core.bean

/** Why a result is not the server's: a code and its message. */
class AbTestErrorInfo(var code: String = "") {
    var message: String? = MESSAGES[code]

    fun setErrorInfo(code: String, msg: String?): AbTestErrorInfo {
        this.code = code
        message = msg
        return this
    }

    private companion object {
        val MESSAGES = mapOf(
            "11" to "experimentId is empty",
            "12" to "defaultVersionId is empty",
            "13" to "request timed out",
            "14" to "abtest not initialized",
            "15" to "no experiment data"
        )
    }
}
