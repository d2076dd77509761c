/*
 * Shows an alert described by the script's first argument and reports button clicks back to the
 * script. A descriptor built from the JS object gets a listener that queues onClickButton with the
 * clicked index. The descriptor is then passed to the loading handler on the card's UI thread.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.v2.click.dialog.AlertDescriptor
import com.cytavel.magiccube.v2.js.wrapper.IWKJSArray
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject
import org.json.JSONArray

class WKAlert : BaseCardWKBridge(), IWKVoidBridge {

    override fun getKey(): String {
        return "alert"
    }

    override fun invoke(main: MainJsObject, receiver: IWKJSObject?, args: IWKJSArray?) {

        args ?: return
        if (args.isUndefined || args.isNull) return

        val obj = args.getJSObject(0) ?: return
        if (obj.isNull || obj.isUndefined) return

        val data = AlertDescriptor.fromJSObject(obj)

        data.listener = object : AlertDescriptor.IOnButtonClickListener {
            override fun onClick(buttonIndex: Int, buttonDesc: AlertDescriptor.ButtonDescriptor) {
                // The index is wrapped as the only array element, so a click on index 1 calls
                // onClickButton([1]).
                val jsonArray = JSONArray()
                jsonArray.put(buttonIndex)
                args.postEventQueue {

                    // A click can arrive after the main object is released, and then the script is
                    // not called.
                    if (main.isReleased) return@postEventQueue

                    obj.executeVoidFunction(
                        "onClickButton",
                        main.jsContainer.createJSArray(jsonArray)
                    )
                }
            }

        }

        // If the card or its context is null, no alert is shown and the listener never fires.
        magicCard?.cardContext?.runOnUiThread {

            // Card validity is checked again because it can change before the UI runnable runs.
            if (!isValidMagicCard()) return@runOnUiThread

            magicConfig?.loadingHandler?.alert(data)
        }

    }
}
