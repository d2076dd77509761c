/*
 * Gives card JS wk.setTimeout: the delay runs on a main-thread handler, then the callback is
 * called on the JS thread.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import android.os.Handler
import android.os.Looper
import com.cytavel.jsengine.JSArray
import com.cytavel.jsengine.JSFunction
import com.cytavel.magiccube.v2.js.wrapper.IWKJSArray
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject

/**
 * wk.setTimeout(callback, delay): calls callback on the JS thread after delay ms, if the card is
 * still shown then.
 */
internal class WKSetTimeoutBridge : BaseCardWKBridge(), IWKVoidBridge {

    private val handler = Handler(Looper.getMainLooper())

    override fun getKey(): String = "setTimeout"

    override fun invoke(main: MainJsObject, receiver: IWKJSObject?, args: IWKJSArray?) {
        if (args == null || args.length() == 0) return
        val callback = args.get(0) as? JSFunction ?: return
        // A missing or non-number delay counts as 0; wk.setTimeout(f, 250.7) waits 250 ms, since
        // toLong drops the fraction.
        val delay = if (args.length() > 1) (args.get(1) as? Number)?.toLong() ?: 0L else 0L
        handler.postDelayed({
            main.jsContainer.runOnJSThread {
                // Checked when the time comes, since the card or its JS may be released during the
                // wait.
                if (!main.isReleased && isValidMagicCard()) callback.call(null, JSArray(callback.context))
            }
        }, delay)
    }

    override fun jsRelease() {
        // Drops every pending timeout of this bridge when the card's JS is released.
        handler.removeCallbacksAndMessages(null)
    }
}
