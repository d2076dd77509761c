package com.cytavel.magiccube.v2.js.bridges.global

import com.cytavel.jsengine.JSContext
import com.cytavel.magiccube.v2.js.engine.IJSContainer

/**
 * The global "Wukong" object of the async JS container, bound to that container and its context.
 */
class WukongBridge(val jsContainer: IJSContainer, val jsContext: JSContext)
