package com.cytavel.magiccube.v2.js

import com.cytavel.magiccube.v2.js.engine.IJSContainer
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject

/**
 * A call of a card JS function that answers nothing, run by the card's JS (MainJsObject) on an
 * object that holds the function of its name.
 */
interface IVoidFuncDescriptor {

    val funcName: String

    fun invokeMethod(jsContainer: IJSContainer, objHandle: IWKJSObject)

    fun invokeFailed(t: Throwable)
}
