/*
 * Builds Android property animations from a JSON description whose "keyframes" array pairs a
 * percent with a value. The constructor parses that array once. startAnimator then picks a builder
 * by matching the animType string case-insensitively, and the builder turns each keyframe into a
 * platform Keyframe held by a PropertyValuesHolder. Translation, opacity, scale and rotation
 * animate the widget's view directly, while background color, width, height and skew animate the
 * widget's animatorWrapper. Every builder applies the shared duration, repeat, delay, easing and
 * listener settings, starts the animator and stores it in the animator field.
 */
package com.cytavel.magiccube.v2.anim

import android.animation.ArgbEvaluator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import com.cytavel.magiccube.model.contractmodel.WKKeyframeVM
import com.cytavel.magiccube.parser.DSLParser
import com.cytavel.magiccube.parser.engine.ColorParser
import com.cytavel.magiccube.parser.widget.BaseWidget
import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.anim.WKAnimUtils.getAnimDelay
import com.cytavel.magiccube.v2.anim.WKAnimUtils.getAnimDuration
import com.cytavel.magiccube.v2.anim.WKAnimUtils.getInterpolator
import com.cytavel.magiccube.v2.anim.WKAnimUtils.toFloatOrNull
import com.cytavel.magiccube.v2.anim.WKAnimUtils.trans2Array
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.tan

/**
 * Reads settings such as animType, duration, repeatCount, repeatMode, delay and easing, which this
 * class uses but does not declare itself.
 */
class WKKeyframeAnimator(desc: JSONObject) : WKAnimator(desc) {

    /**
     * Keyframes stay in JSON array order and are not sorted by percent.
     */
    private val keyframes: List<WKKeyframeVM>

    init {
        val list = mutableListOf<WKKeyframeVM>()
        // The list lives outside this block, so any keyframes added before the block stops early
        // are still kept.
        tryCatch {
            // A missing or non-array "keyframes" entry gives an empty list, and then every builder
            // returns without creating an animator.
            val jaKeyFrames = desc.optJSONArray("keyframes") ?: JSONArray()
            val length = jaKeyFrames.length()
            for (i in 0 until length) {
                val vm = WKKeyframeVM()
                // Entries that are not JSON objects are skipped, so they take up no slot in the
                // list.
                val kObj = jaKeyFrames.optJSONObject(i) ?: continue
                // A missing percent becomes 0. The number is passed unchanged as the Keyframe
                // fraction, which the platform reads on a 0–1 scale, so 0.5 means halfway.
                vm.percent = kObj.optDouble("percent", 0.0).toFloat()
                // The raw value is kept as a number, string or array and is only interpreted later
                // by the builder chosen for animType.
                vm.value = kObj.opt("value")
                list.add(vm)
            }
        }

        this.keyframes = list
    }

    /**
     * Returns true only for two or more keyframes. The builders check only for an empty list, so
     * callers decide whether to use this check.
     */
    fun validKeyframes(): Boolean {
        return keyframes.count() > 1
    }

    override fun startAnimator(widget: BaseWidget<View>) {
        // The null wrapper stops every animation type, including those that animate the plain view
        // and never use the wrapper.
        val r = widget.animatorWrapper
        if (r == null) {
            return
        }
        val v = widget.view
        // The first matching branch wins. An unknown animType starts nothing and leaves animator
        // unchanged.
        when {
            animType.equals("position", true) -> {
                animTranslation(v)
            }
            animType.equals("opacity", true) -> {
                animAlpha(v)
            }
            animType.equals("scale", true) -> {
                animScale(v, 13)
            }
            animType.equals("scaleX", true) -> {
                animScale(v, 11)
            }
            animType.equals("scaleY", true) -> {
                animScale(v, 12)
            }
            animType.equals("rotationX", true) -> {
                animRotation(v, 1)
            }
            animType.equals("rotationY", true) -> {
                animRotation(v, 2)
            }
            animType.equals("rotationZ", true) -> {
                animRotation(v, 3)
            }
            animType.equals("backgroundColor", true) -> {
                // From here on the wrapper is the animation target, so ObjectAnimator resolves the
                // named property on the wrapper rather than on the view.
                animBackgroundColor(r)
            }
            animType.equals("width", true) -> {
                animWidth(r)
            }
            animType.equals("height", true) -> {
                animHeight(r)
            }
            animType.equals("skew", true) -> {
                animSkew(r)
            }
        }
    }

    private fun animTranslation(v: View) {
        if (keyframes.isEmpty()) {
            return
        }
        val xFrames: MutableList<Keyframe> = ArrayList(keyframes.size)
        val yFrames: MutableList<Keyframe> = ArrayList(keyframes.size)
        for (kv in keyframes) {
            // Values that trans2Array cannot turn into an array are skipped for both axes.
            val trans2Array = trans2Array(kv.value) ?: continue
            if (trans2Array.isEmpty()) {
                continue
            }
            // The first element is the X offset and the second the Y offset. Each is converted to
            // pixels as a float by DSLParser.dimen2pxFloat.
            val xv = trans2Array[0]
            val yv = trans2Array[1]
            val fx = Keyframe.ofFloat(kv.percent, DSLParser.dimen2pxFloat(xv))
            val fy = Keyframe.ofFloat(kv.percent, DSLParser.dimen2pxFloat(yv))
            xFrames.add(fx)
            yFrames.add(fy)
        }
        // X and Y frames are always added in pairs, so both holders have the same fractions.
        val hX = PropertyValuesHolder.ofKeyframe("translationX", *xFrames.toTypedArray())
        val hY = PropertyValuesHolder.ofKeyframe("translationY", *yFrames.toTypedArray())

        // Both holders share one animator, so X and Y move with the same timing, repeats and
        // easing.
        val a = ObjectAnimator.ofPropertyValuesHolder(v, hX, hY)
        a.duration = getAnimDuration(duration)
        // Repeat settings go through toRawRepeatCount and toRawRepeatMode before they reach the
        // platform animator.
        a.repeatCount = toRawRepeatCount(repeatCount)
        a.repeatMode = toRawRepeatMode(repeatMode)
        a.startDelay = getAnimDelay(delay)
        a.interpolator = getInterpolator(easing)
        a.addListener(animatorListener)
        a.start()
        animator = a
    }

    private fun animAlpha(v: View) {
        if (keyframes.isEmpty()) {
            return
        }
        val frames: MutableList<Keyframe> = ArrayList(keyframes.size)
        for (kv in keyframes) {
            // Non-numeric values are dropped while the others keep their own percents. For
            // example, values 0, "x" and 1 at 0, 0.5 and 1 leave frames only at 0 and 1.
            val kf = toFloatOrNull(kv.value) ?: continue
            frames.add(Keyframe.ofFloat(kv.percent, kf))
        }
        val kx = PropertyValuesHolder.ofKeyframe("alpha", *frames.toTypedArray())
        val a = ObjectAnimator.ofPropertyValuesHolder(v, kx)
        a.duration = getAnimDuration(duration)
        a.repeatCount = toRawRepeatCount(repeatCount)
        a.repeatMode = toRawRepeatMode(repeatMode)
        a.startDelay = getAnimDelay(delay)
        a.interpolator = getInterpolator(easing)
        a.addListener(animatorListener)
        a.start()
        animator = a
    }

    // direction: 11 = scaleX only, 12 = scaleY only, 13 (and anything else) = both axes
    protected fun animScale(v: View, direction: Int) {
        if (keyframes.isEmpty()) {
            return
        }
        val frames: MutableList<Keyframe> = ArrayList(keyframes.size)
        for (kv in keyframes) {
            val kf = toFloatOrNull(kv.value) ?: continue
            frames.add(Keyframe.ofFloat(kv.percent, kf))
        }
        // One frame array drives both holders in the both-axes case, so X and Y always scale by
        // the same factor.
        val a: ObjectAnimator = when (direction) {
            11 -> {
                val kx = PropertyValuesHolder.ofKeyframe("scaleX", *frames.toTypedArray())
                ObjectAnimator.ofPropertyValuesHolder(v, kx)
            }
            12 -> {
                val kx = PropertyValuesHolder.ofKeyframe("scaleY", *frames.toTypedArray())
                ObjectAnimator.ofPropertyValuesHolder(v, kx)
            }
            13 -> {
                val kx = PropertyValuesHolder.ofKeyframe("scaleX", *frames.toTypedArray())
                val ky = PropertyValuesHolder.ofKeyframe("scaleY", *frames.toTypedArray())
                ObjectAnimator.ofPropertyValuesHolder(v, kx, ky)
            }
            else -> {
                val kx = PropertyValuesHolder.ofKeyframe("scaleX", *frames.toTypedArray())
                val ky = PropertyValuesHolder.ofKeyframe("scaleY", *frames.toTypedArray())
                ObjectAnimator.ofPropertyValuesHolder(v, kx, ky)
            }
        }

        animator = a
        a.duration = getAnimDuration(duration)
        a.repeatCount = toRawRepeatCount(repeatCount)
        a.repeatMode = toRawRepeatMode(repeatMode)
        a.startDelay = getAnimDelay(delay)
        a.interpolator = getInterpolator(easing)
        a.addListener(animatorListener)
        a.start()

    }

    // axis: 1 = rotationX, 2 = rotationY, anything else = rotation around Z
    protected fun animRotation(v: View, axis: Int) {
        if (keyframes.isEmpty()) {
            return
        }
        val frames: MutableList<Keyframe> = ArrayList(keyframes.size)
        // "rotation" is the view property for turning around the Z axis.
        val perName = when (axis) {
            1 -> "rotationX"
            2 -> "rotationY"
            else -> "rotation"
        }
        for (kv in keyframes) {
            // Each value is a rotation angle in degrees, the unit the view's rotation properties
            // use.
            val kf = toFloatOrNull(kv.value) ?: continue
            frames.add(Keyframe.ofFloat(kv.percent, kf))
        }
        val kx = PropertyValuesHolder.ofKeyframe(perName, *frames.toTypedArray())
        val a = ObjectAnimator.ofPropertyValuesHolder(v, kx)
        animator = a
        a.duration = getAnimDuration(duration)
        a.repeatCount = toRawRepeatCount(repeatCount)
        a.repeatMode = toRawRepeatMode(repeatMode)
        a.startDelay = getAnimDelay(delay)
        a.interpolator = getInterpolator(easing)
        a.addListener(animatorListener)
        a.start()
    }

    protected fun animBackgroundColor(v: WKAnimatorViewWrapper<View>) {
        if (keyframes.isEmpty()) {
            return
        }
        val frames: MutableList<Keyframe> = ArrayList(keyframes.size)
        for (kv in keyframes) {
            // The value is turned into a string before parsing, so a JSON number becomes its
            // decimal text. Unlike the float builders, no keyframe is skipped here.
            val cv = "${kv.value}"
            val color = ColorParser.parseColor(cv)
            // Colors are packed ARGB ints, so int keyframes are used.
            frames.add(Keyframe.ofInt(kv.percent, color))
        }
        val holder = PropertyValuesHolder.ofKeyframe("backgroundColor", *frames.toTypedArray())
        val a = ObjectAnimator.ofPropertyValuesHolder(v, holder)
        animator = a
        // Without ArgbEvaluator the packed int would be interpolated as one number, giving wrong
        // colors between frames. This evaluator blends each channel on its own.
        a.setEvaluator(ArgbEvaluator())
        a.duration = getAnimDuration(duration)
        a.repeatCount = toRawRepeatCount(repeatCount)
        a.repeatMode = toRawRepeatMode(repeatMode)
        a.startDelay = getAnimDelay(delay)
        a.interpolator = getInterpolator(easing)
        a.addListener(animatorListener)
        a.start()
    }

    protected fun animWidth(v: WKAnimatorViewWrapper<View>) {
        if (keyframes.isEmpty()) {
            return
        }
        val frames: MutableList<Keyframe> = ArrayList(keyframes.size)
        for (kv in keyframes) {
            val cv = "${kv.value}"
            // Each value is converted to whole pixels, and every keyframe produces a frame even
            // when its value is not a dimension.
            val width = DSLParser.dimen2px(cv)
            frames.add(Keyframe.ofInt(kv.percent, width))
        }
        // "width" is looked up on the wrapper, which is why this builder receives the wrapper and
        // not the view.
        val holder = PropertyValuesHolder.ofKeyframe("width", *frames.toTypedArray())
        val a = ObjectAnimator.ofPropertyValuesHolder(v, holder)
        animator = a
        a.duration = getAnimDuration(duration)
        a.repeatCount = toRawRepeatCount(repeatCount)
        a.repeatMode = toRawRepeatMode(repeatMode)
        a.startDelay = getAnimDelay(delay)
        a.interpolator = getInterpolator(easing)
        a.addListener(animatorListener)
        a.start()
    }

    protected fun animHeight(v: WKAnimatorViewWrapper<View>) {
        if (keyframes.isEmpty()) {
            return
        }
        val frames: MutableList<Keyframe> = ArrayList(keyframes.size)
        for (kv in keyframes) {
            val cv = "${kv.value}"
            // Height uses the same whole-pixel conversion as width.
            val height = DSLParser.dimen2px(cv)
            frames.add(Keyframe.ofInt(kv.percent, height))
        }
        val holder = PropertyValuesHolder.ofKeyframe("height", *frames.toTypedArray())
        val a = ObjectAnimator.ofPropertyValuesHolder(v, holder)
        animator = a
        a.duration = getAnimDuration(duration)
        a.repeatCount = toRawRepeatCount(repeatCount)
        a.repeatMode = toRawRepeatMode(repeatMode)
        a.startDelay = getAnimDelay(delay)
        a.interpolator = getInterpolator(easing)
        a.addListener(animatorListener)
        a.start()
    }

    protected fun animSkew(v: WKAnimatorViewWrapper<View>) {
        if (keyframes.isEmpty()) {
            return
        }
        val xFrames: MutableList<Keyframe> = ArrayList(keyframes.size)
        val yFrames: MutableList<Keyframe> = ArrayList(keyframes.size)
        for (kv in keyframes) {
            // A keyframe is skipped when its value is not an array that trans2Array can read.
            val trans2Array = trans2Array(kv.value) ?: continue
            // If either angle is not numeric, the whole keyframe is skipped, so the X and Y lists
            // stay paired at the same fractions.
            val xAngle = toFloatOrNull(trans2Array[0]) ?: continue
            val yAngle = toFloatOrNull(trans2Array[1]) ?: continue
            // skew angles in degrees are animated as their tangent
            val fx = Keyframe.ofFloat(kv.percent, tan(x = Math.toRadians(xAngle.toDouble())).toFloat())
            val fy = Keyframe.ofFloat(kv.percent, tan(x = Math.toRadians(yAngle.toDouble())).toFloat())
            xFrames.add(fx)
            yFrames.add(fy)
        }

        // skewX and skewY are resolved on the wrapper, which receives the tangent values computed
        // above.
        val hX = PropertyValuesHolder.ofKeyframe("skewX", *xFrames.toTypedArray())
        val hY = PropertyValuesHolder.ofKeyframe("skewY", *yFrames.toTypedArray())

        val a = ObjectAnimator.ofPropertyValuesHolder(v, hX, hY)
        // Stored before start, as in the other wrapper builders, so animator already points at
        // this animator when it begins.
        animator = a
        a.duration = getAnimDuration(duration)
        a.repeatCount = toRawRepeatCount(repeatCount)
        a.repeatMode = toRawRepeatMode(repeatMode)
        a.startDelay = getAnimDelay(delay)
        a.interpolator = getInterpolator(easing)
        a.addListener(animatorListener)
        a.start()

    }
}
