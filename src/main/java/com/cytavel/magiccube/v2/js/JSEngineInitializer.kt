package com.cytavel.magiccube.v2.js

import android.content.Context
import com.alibaba.fastjson.JSON
import com.cytavel.magiccube.v2.data.Data
import com.cytavel.magiccube.v2.js.engine.JSManager
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject

/**
 * Runs a card's logic on its data before the card is built, so that the logic's beforeCreate
 * function can change the data first.
 */
class JSEngineInitializer(context: Context) {

    private var logic: String = ""

    private var data: Data? = null

    fun installLogic(logic: String) {
        this.logic = logic
    }

    fun installData(data: Data) {
        this.data = data
    }

    /** Runs the logic in the async container (async) or the cards' one. */
    fun load(async: Boolean): Loaded {
        val container = if (async) JSManager.getJSASyncContainer() else JSManager.getJSUIContainer()
        val script = "(function (data) {\n$logic\n;return {beforeCreate: function () {" +
                " if (typeof beforeCreate === 'function') { beforeCreate(); } }, data: data};\n})" +
                "(${JSON.toJSONString(data?.originData())})"
        return Loaded(container.executeObjectScript(script, "beforeCreate.js"))
    }

    class Loaded(private var main: IWKJSObject?) {

        /** Calls the logic's beforeCreate, if it has one, and gives the data as it left it. */
        fun callBeforeCreate(): HashMap<String, Any> {
            val target = main ?: return HashMap()
            target.executeVoidFunction("beforeCreate", null)
            return target.getHashMap("data") ?: HashMap()
        }

        fun close() {
            main = null
        }
    }
}
