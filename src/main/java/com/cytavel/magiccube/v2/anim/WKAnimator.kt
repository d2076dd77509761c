/*
 * Builds and runs one property animation for a widget from a JSON description. The settings are
 * read from that description lazily, each on first use, with defaults for missing keys.
 * startAnimator asks WKAnimUtils to turn the type, from and value into PropertyValuesHolders and
 * drives them on the widget's animatorWrapper through an ObjectAnimator. It keeps that animator so
 * isRunning and stop can reach it later. The shared adapter forwards Android animator callbacks to
 * the listener set through setAnimatorListener, so that listener must be set before startAnimator
 * to see the start.
 */
package com.cytavel.magiccube.v2.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.View
import com.cytavel.magiccube.parser.widget.BaseWidget
import com.cytavel.magiccube.utils.tryCatch
import org.json.JSONObject
import java.util.Locale

/**
 * @desc : 通用动画处理类
 */
open class WKAnimator(val desc: JSONObject) {

    protected val animType by lazy { desc.optString("name") }

    protected val key by lazy { desc.optString("key") }

    protected val from by lazy { desc.opt("from") }

    protected val value by lazy { desc.opt("value") }

    protected val duration by lazy { desc.optDouble("duration", 0.0).toFloat() }

    protected val delay by lazy { desc.optDouble("delay", 0.0).toFloat() }

    protected val easing by lazy { desc.optString("easing", "ease") }

    /**
     * The default of 1 becomes a single play once passed through toRawRepeatCount.
     */
    protected val repeatCount by lazy { desc.optInt("repeatCount", 1) }

    protected val repeatMode by lazy { desc.optString("repeatMode", "normal") }

    protected var animator: Animator? = null

    /**
     * Exposes the JSON "key" field, so two animators built from descriptions with the same key
     * report the same value.
     */
    val animUniqueKey: String
        get() = key

    fun setAnimatorListener(listener: IWKAnimatorListener) {
        this.listener = listener
    }

    private var listener: IWKAnimatorListener? = null

    /**
     * One adapter is shared by every animator this instance builds. It reads the listener field on
     * each callback, so a listener swapped or cleared later takes effect at once.
     */
    protected val animatorListener = object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            tryCatch {
                listener?.onAnimatorStart()
            }
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            tryCatch {
                listener?.onAnimatorEnd()
            }
        }

        override fun onAnimationPause(animation: Animator) {
            super.onAnimationPause(animation)
            tryCatch {
                listener?.onAnimationPause()
            }
        }

        override fun onAnimationResume(animation: Animator) {
            super.onAnimationResume(animation)
            tryCatch {
                listener?.onAnimationResume()
            }
        }

        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            tryCatch {
                listener?.onAnimationCancel()
            }
        }
    }

    fun isRunning(): Boolean {
        val originAnimator = this.animator ?: return false
        return originAnimator.isRunning
    }

    /**
     * Cancel runs before the listeners are removed, so the listener still gets the cancel and end
     * callbacks. Any stored animator is cancelled and dropped, including one still in its start
     * delay or waiting on a posted start, and the listener is cleared in every case.
     */
    fun stop() {
        val originAnimator = this.animator
        if (originAnimator != null) {
            originAnimator.cancel()
            this.animator = null
            originAnimator.removeAllListeners()
        }
        listener = null
    }

    open fun startAnimator(widget: BaseWidget<View>) {
        // Without a wrapper, nothing is built and any previously stored animator is left in place.
        val wrapper = widget.animatorWrapper ?: return
        (WKAnimUtils.parse(
            animType,
            value,
            from
        ) as? Collection<PropertyValuesHolder?>)?.takeIf { it.isNotEmpty() }
            ?.toTypedArray()?.let {
                ObjectAnimator.ofPropertyValuesHolder(wrapper, *it)
            }?.apply {
                setDuration(WKAnimUtils.getAnimDuration(this@WKAnimator.duration))
                setRepeatCount(toRawRepeatCount(this@WKAnimator.repeatCount))
                setRepeatMode(toRawRepeatMode(this@WKAnimator.repeatMode))
                setStartDelay(WKAnimUtils.getAnimDelay(delay))
                setInterpolator(WKAnimUtils.getInterpolator(easing))
                // Stored before start so that stop() can cancel an animator still waiting in its
                // start delay or on the posted start below.
                this@WKAnimator.animator = this
                addListener(animatorListener)
                // A width or height animation on a wrapper that reports zero size is deferred to
                // the view's message queue, so it starts after layout. The identity check skips
                // that start if stop() or a later startAnimator replaced the stored animator in
                // the meantime.
                if (animType.equals("width", true) && wrapper.width == 0
                    || animType.equals("height", true) && wrapper.height == 0
                ) {
                    widget.view.post { if (this@WKAnimator.animator === this) start() }
                } else {
                    start()
                }
            }
    }

    /**
     * normal: ValueAnimator.RESTART
     * reverse: ValueAnimator.REVERSE
     */
    protected open fun toRawRepeatMode(repeatMode: String): Int {
        if (TextUtils.isEmpty(repeatMode)) return ValueAnimator.RESTART
        // Matching ignores case, so "Reverse" also gives REVERSE; any unknown mode falls back to
        // RESTART.
        return when (repeatMode.lowercase(Locale.getDefault())) {
            "normal" -> ValueAnimator.RESTART
            "reverse" -> ValueAnimator.REVERSE
            else -> ValueAnimator.RESTART
        }
    }

    /**
     * 0 : 只播放一次
     * 1 : 1次循环
     */
    protected open fun toRawRepeatCount(repeatCount: Int): Int {
        // The JSON count is total plays and the Android count is extra plays. For example, 3 gives
        // 2 repeats (three plays), 0 and 1 both give 0 (one play), and any negative value loops
        // forever.
        return if (repeatCount < 0) ValueAnimator.INFINITE
        else if (repeatCount > 1) repeatCount - 1
        else 0
    }

    interface IWKAnimatorListener {
        fun onAnimatorStart()

        fun onAnimatorEnd()

        fun onAnimationCancel()

        fun onAnimationPause()

        fun onAnimationResume()
    }

}
