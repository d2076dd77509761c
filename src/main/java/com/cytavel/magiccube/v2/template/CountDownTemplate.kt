package com.cytavel.magiccube.v2.template

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.cytavel.magiccube.model.contractmodel.LayoutViewModel
import com.cytavel.magiccube.v2.click.IOnCardCountDownListener
import com.cytavel.magiccube.v2.node.VNode

/**
 * A "counting" element: counts countingTime ms down from when the value was bound (a new value
 * starts it again), and writes the time left, in whole seconds rounded up, into the field
 * countingValue names as {hour, minute, second}, two digits each. Each second the element is
 * rendered again; at 0 its widget is told onFinish, and a count that was over when bound is told
 * onExpire instead.
 */
class CountDownTemplate(private val layout: LayoutViewModel) : Template(layout) {

    /** The node counted for: its widget is told the end, and it is rendered again each second. */
    internal var node: VNode? = null

    private val handler = Handler(Looper.getMainLooper())

    private val tick = Runnable {
        val node = node ?: return@Runnable
        cardContext?.card?.takeIf { it.isValid() }?.diffAndRender(node, wholeData, scopeData)
    }

    private var countingTime: Long? = null
    private var endAt = 0L
    private var ended = false

    override fun doScan() {
        super.doScan()
        fillTemplate(layout.countingTime)
        val time = getValue(layout.countingTime).longValue()
        if (time != countingTime) {
            countingTime = time
            handler.removeCallbacks(tick)
            endAt = SystemClock.uptimeMillis() + (time ?: 0L)
            ended = time != null && time <= 0
            if (ended) notifyEnd(expired = true)
        }
        if (time == null) return
        val left = maxOf(0L, endAt - SystemClock.uptimeMillis())
        val seconds = (left + 999) / 1000
        updateFieldTemplate(layout.countingValue, hashMapOf(
            "hour" to two(seconds / 3600), "minute" to two(seconds / 60 % 60), "second" to two(seconds % 60)
        ))
        handler.removeCallbacks(tick)
        if (left > 0) {
            // The next render is when the seconds shown drop by one.
            handler.postDelayed(tick, left - (seconds - 1) * 1000)
        } else if (!ended) {
            ended = true
            notifyEnd(expired = false)
        }
    }

    private fun two(value: Long) = value.toString().padStart(2, '0')

    /**
     * Posted: the widget does not exist yet while the card is first bound, and its finish event
     * may render the card again.
     */
    private fun notifyEnd(expired: Boolean) {
        handler.post {
            val listener = node?.widget as? IOnCardCountDownListener ?: return@post
            if (cardContext?.card?.isValid() == false) return@post
            if (expired) listener.onExpire() else listener.onFinish()
        }
    }
}
