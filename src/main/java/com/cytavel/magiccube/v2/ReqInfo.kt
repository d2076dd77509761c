package com.cytavel.magiccube.v2

/**
 * Where a card load comes from, as its session reports name it: the style url, and the host's
 * scene and sub-scene.
 */
class ReqInfo(val url: String, val scene: String, val subScene: String)
