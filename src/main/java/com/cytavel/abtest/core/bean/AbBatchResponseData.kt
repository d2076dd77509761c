/*
 * Carries a batch reply's split results, config results and expired experiment ids, all nullable.
 */
package com.cytavel.abtest.core.bean

class AbBatchResponseData {
    var expSplitResults: List<AbExpSplitResult>? = null
    var expConfigResults: List<AbExpConfigResult>? = null
    var expireExperimentIds: List<String>? = null

}
