package com.cytavel.magiccube.v2

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * The Android side of one rendered card: the context its views live in and its UI thread.
 */
class CardContext(val context: Context) {

    private val handler = Handler(Looper.getMainLooper())

    /** The card shown in this context (list items are built through it). */
    var card: MagicCard? = null

    /** 0 while the card is first rendered, 1 while it renders new data. */
    var renderReason = 0

    /** Runs at once on the UI thread, else posts there. */
    fun runOnUiThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else handler.post(runnable)
    }
}
