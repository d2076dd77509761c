/*
 * Calls a named JavaScript function with no return value on a JS object handle. Arguments are
 * converted through the container, and the time taken is logged to the console.
 */
package com.cytavel.magiccube.v2.template.descriptor

import com.cytavel.magiccube.v2.ext.logd_console
import com.cytavel.magiccube.v2.js.IVoidFuncDescriptor
import com.cytavel.magiccube.v2.js.engine.IJSContainer
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject

internal class JSFuncDescriptor : BaseFunctionDescriptor(), IVoidFuncDescriptor {


    override fun invokeFailed(t: Throwable) {
        reportInvokeFailed(t)
    }

    override fun invokeMethod(jsContainer: IJSContainer, objHandle: IWKJSObject) {
        val begin = System.currentTimeMillis()
        // If the object has no such function, nothing is called and no error is raised. The
        // duration is still logged.
        if (objHandle.containsFunction(funcName)) {
            val params = convertArgs(jsContainer)
            objHandle.executeVoidFunction(funcName, params)
        }
        logd_console("Thread[${Thread.currentThread().name}] invokeMethod $funcName() >>  duration: ${System.currentTimeMillis() - begin}")
    }

}
