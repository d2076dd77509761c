/*
 * Receives analytics events: page entry and exit, clicks, custom points and exposures, each tagged
 * with category and page or point IDs plus an optional busInfo map of string fields.
 */
package com.cytavel.magiccube.v2.configs

interface IWKTracker {
    fun trackPageIn(category: String, pageId: String, busInfo: HashMap<String, String>?)
    fun trackPageOut(category: String, pageId: String, busInfo: HashMap<String, String>?)
    /**
     * busInfo may be null: the event then carries no business fields.
     */
    fun trackClick(categoryID: String, pageID: String, buttonName: String, busInfo: HashMap<String, String>?)
    fun trackCustom(pointId: String, categoryID: String, busInfo: HashMap<String, String>?)
    fun trackExpose(categoryId: String, pageId: String, moduleId: String, contentId: String, exposureTimes: Int, busInfo: HashMap<String, String>?)
}
