package com.cytavel.abtest.core.bean

/**
 * What a caller gets: the version and arguments for the experiment. type (the source) is 0 from
 * the server, 1 from the cache, 2 the caller's default; error says why the default or cache was
 * used.
 */
class AbTestResult(
    val experimentId: String?,
    val versionID: String?,
    val versionArgs: Map<String, String>?,
    source: Int,
    errorInfo: AbTestErrorInfo? = null
) {
    val type: Int = source
    val error: AbTestErrorInfo? = errorInfo

    /** LocalExperimentTypes of the result. */
    var dataType: Int = 0

    var splitKetType: String? = null
}
