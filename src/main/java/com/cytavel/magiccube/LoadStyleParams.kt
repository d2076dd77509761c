package com.cytavel.magiccube

/**
 * One request of a style file; id tells the requests of one url apart.
 */
class LoadStyleParams(val url: String) {
    var id: Long = 0
}
