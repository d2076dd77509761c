package com.cytavel.abtest.core.bean

/** An experiment asked for while expired or not measured, kept for the exception report. */
class AbExceptionInfo(
    var experimentId: String? = null,
    var currentTime: Long? = null,
    var appVersion: String? = null
)
