package com.cytavel.library.lego.protocol

/**
 * Where a page's module data came from. The order gives the DSL type number (getDataSourceType):
 * 1 fill, 2 cache, 3 network.
 */
enum class LegoDataSource {
    /** data handed in by the page itself */
    FILL_DATA_SOURCE,
    /** data read from the module cache */
    CACHE_DATA_SOURCE,
    /** data fetched from the gateway */
    NET_DATA_SOURCE
}
