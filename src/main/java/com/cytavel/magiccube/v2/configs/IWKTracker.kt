package com.cytavel.magiccube.v2.configs

interface IWKTracker {
    fun trackPageIn(category: String, pageId: String, busInfo: HashMap<String, String>)
    fun trackPageOut(category: String, pageId: String, busInfo: HashMap<String, String>)
    /**
     * busInfo is non-null here, so callers must pass at least an empty map.
     */
    fun trackClick(categoryID: String, pageID: String, buttonName: String, busInfo: HashMap<String, String>)
    fun trackCustom(pointId: String, categoryID: String, busInfo: HashMap<String, String>)
    fun trackExpose(categoryId: String, pageId: String, moduleId: String, contentId: String, exposureTimes: Int, busInfo: HashMap<String, String>)
}
