/*
 * Carries exposure-tracking fields for reporting; every field is a string that starts empty.
 */
package com.cytavel.sparrow_invocation.ubt

class SparrowTrackExposeInfo {

    /**
     * 方案中点位
     */
    var categoryId = ""
    /**
     * 此处添加当前上报的page的名称即可
     */
    var pageId = ""
    /**
     * 模块code	此处填写当前container的名称即可
     */
    var moduleId = ""
    /**
     * 要统计的内容信息
     */
    var contentId = ""
    /**
     * 曝光频率
     */
    var exposureTimes = ""
}
