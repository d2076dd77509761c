package com.cytavel.magiccube.v2.template.descriptor

import com.cytavel.magiccube.v2.ext.loge_console
import com.cytavel.magiccube.v2.js.engine.IJSContainer
import com.cytavel.magiccube.v2.js.wrapper.IWKJSArray

/**
 * A card JS function's name and the arguments it is called with.
 */
abstract class BaseFunctionDescriptor {

    var funcName: String = ""

    var args: List<*>? = null

    /** The arguments as values of the JS context the function runs in. */
    protected fun convertArgs(jsContainer: IJSContainer): IWKJSArray = jsContainer.generateMethodParams(args)

    protected fun reportInvokeFailed(t: Throwable) {
        loge_console("invoke $funcName() failed: $t")
    }
}
