/*
 * Turns an animation type name, a target value and an optional start value into a list of
 * PropertyValuesHolder objects for an Android property animator. The inputs come from parsed data
 * and may be a JSONObject, a Map, a String or a number. parse is the entry point: it picks one
 * private builder per property and returns null when nothing can be built. The builders share two
 * helpers: trans2Array reads an x/y pair and toFloatOrNull coerces scalars. Dimensions go through
 * DSLParser and colors through ColorParser. The other public helpers turn seconds into
 * milliseconds, easing names into interpolators, and lists into x/y/z maps.
 */
package com.cytavel.magiccube.v2.anim

import android.animation.ArgbEvaluator
import android.animation.PropertyValuesHolder
import android.animation.TimeInterpolator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

import com.cytavel.magiccube.parser.DSLParser
import com.cytavel.magiccube.parser.engine.ColorParser

import org.json.JSONObject

import kotlin.math.max

/**
 * Stateless object, so every helper can be called from any caller without setup.
 */
object WKAnimUtils {

    /**
     * Axis codes for animRotation, which maps X to rotationX and Y to rotationY; Z and any other
     * code become the in-plane rotation property.
     */
    const val AXIS_X = 0x01
    const val AXIS_Y = 0x02
    const val AXIS_Z = 0x03

    /**
     * Direction codes for animScale; an unknown direction is treated like DIRECTION_XY.
     */
    const val DIRECTION_X = 0x0b
    const val DIRECTION_Y = 0x0c
    const val DIRECTION_XY = 0x0d

    /**
     * Key order for transition2AnimParams: list index 0 becomes x, 1 becomes y and 2 becomes z.
     */
    private val paramNames = arrayOf("x", "y", "z")

    /**
     * A list such as [10, 20, 30, 40] becomes {x=10, y=20, z=30}, with the fourth element dropped,
     * and a one-element list yields only x. Any non-list value is returned as is, so a map already
     * keyed by x/y passes through to trans2Array unchanged.
     */
    fun transition2AnimParams(data: Any?): Any? {
        return if (data is List<*>) {
            val map = HashMap<String, Any?>()
            data.forEachIndexed { index, any ->
                if (index in 0..2) {
                    map[paramNames[index]] = any
                }
            }
            map
        } else {
            data
        }
    }

    /**
     * Converts seconds to milliseconds, clamping negatives to 0; 1.5 gives 1500 and -2 gives 0,
     * and toLong truncates any fractional millisecond.
     */
    fun getAnimDuration(duration: Float): Long {
        return (max(0f, duration) * 1000).toLong()
    }

    /**
     * Same seconds-to-milliseconds rule as getAnimDuration, applied to the start delay.
     */
    fun getAnimDelay(delay: Float): Long {
        return (max(0f, delay) * 1000).toLong()
    }

    /**
     * Names are matched ignoring case, and a null or unknown easing falls back to
     * accelerate-decelerate, the same curve as "ease-in-out".
     */
    fun getInterpolator(easing: String?): TimeInterpolator {
        return when {
            easing.equals("linear", true) -> LinearInterpolator()
            easing.equals("ease-in", true) -> AccelerateInterpolator()
            easing.equals("ease-out", true) -> DecelerateInterpolator()
            easing.equals("ease-in-out", true) -> AccelerateDecelerateInterpolator()
            else -> AccelerateDecelerateInterpolator()
        }
    }

    /**
     * Returns a two-element array [x, y] for a JSONObject or Map, with a missing key read as an
     * empty string, and null for any other type, including a raw List.
     */
    fun trans2Array(value: Any?): Array<String>? {
        return when (value) {
            is JSONObject -> {
                val rightValue = value.optString("x")
                val secondValue = value.optString("y")
                arrayOf(rightValue, secondValue)
            }
            is Map<*, *> -> {
                val rightValue = value["x"]?.toString() ?: ""
                val secondValue = value["y"]?.toString() ?: ""
                arrayOf(rightValue, secondValue)
            }
            else -> null
        }
    }

    /**
     * Float, Double and Int convert directly; other types such as Long or String go through
     * toString parsing, so "1.5" gives 1.5f while "50%" or "" gives null.
     */
    fun toFloatOrNull(value: Any?): Float? {
        return when (value) {
            is Float -> value
            is Double -> value.toFloat()
            is Int -> value.toFloat()
            null -> null
            else -> value.toString().toFloatOrNull()
        }
    }

    /**
     * 平移动画
     */
    private fun animTranslation(
        value: Any?,
        from: Any?
    ): MutableList<PropertyValuesHolder>? {
        // Any exception from dimension parsing is swallowed and turns into a null result.
        return try {
            val params = trans2Array(value)
            // trans2Array yields exactly two entries whenever it is non-null, so only a non-pair
            // value fails here.
            if (params != null && params.size == 2) {
                val list: MutableList<PropertyValuesHolder> = mutableListOf()
                //目标位置
                val rightParams = params.map {DSLParser.dimen2pxFloat(it)}
                //起始位置
                val fromParams = trans2Array(from)?.map { DSLParser.dimen2pxFloat(it) }
                // With a start pair both ends are explicit; without one only the target is set and
                // the animator derives the start value itself.
                if (fromParams != null && fromParams.size == 2) {
                    list.add(PropertyValuesHolder.ofFloat("translationX", fromParams[0].toFloat(), rightParams[0].toFloat()))
                    list.add(PropertyValuesHolder.ofFloat("translationY", fromParams[1].toFloat(), rightParams[1].toFloat()))
                } else {
                    list.add(PropertyValuesHolder.ofFloat("translationX", rightParams[0].toFloat()))
                    list.add(PropertyValuesHolder.ofFloat("translationY", rightParams[1].toFloat()))
                }
                list
            } else {
                null
            }
        } catch (throwable: Throwable) {
            null
        }
    }

    /**
     * 透明动画
     */
    private fun animAlpha(
        value: Any?,
        from: Any?
    ): MutableList<PropertyValuesHolder>? {
        return try {
            // A missing or unparseable target such as "abc" defaults to 1.0, fully opaque.
            val rightParams = toFloatOrNull(value) ?: 1.0f
            val list: MutableList<PropertyValuesHolder> = mutableListOf()
            // If the start value cannot be read as a number, a single-value holder is used instead
            // of a from/to pair.
            val alphaPreBuild: PropertyValuesHolder = toFloatOrNull(from)?.let { fromParam ->
                PropertyValuesHolder.ofFloat("alpha", fromParam, rightParams)
            } ?: PropertyValuesHolder.ofFloat("alpha", rightParams)

            list.add(alphaPreBuild)
            list
        } catch (throwable: Throwable) {
            null
        }
    }

    /**
     * 缩放动画
     */
    private fun animScale(
        value: Any?,
        from: Any?,
        direction: Int
    ): MutableList<PropertyValuesHolder>? {
        return try {
            // Missing or non-numeric pair entries default to 1.0, the unscaled size; e.g. {x: 2}
            // scales X to 2 and Y to 1.
            val rightParams = trans2Array(value)?.map {toFloatOrNull(it) ?: 1.0f }
            val list: MutableList<PropertyValuesHolder> = mutableListOf()
            when {
                // The pair form applies only to uniform "scale" and ignores the start value.
                rightParams != null && rightParams.size == 2 && direction == DIRECTION_XY -> {
                    list.add(PropertyValuesHolder.ofFloat("scaleX", rightParams[0]))
                    list.add(PropertyValuesHolder.ofFloat("scaleY", rightParams[1]))
                    list
                }
                else -> {
                    // Single-number form: for scaleX or scaleY, a map value fails toFloatOrNull,
                    // so the let yields null and the whole result is null.
                    toFloatOrNull(value)?.let { rightParam ->
                        val fromParam = toFloatOrNull(from)
                        when(direction) {
                            DIRECTION_X -> {
                                list.add(if(fromParam != null) PropertyValuesHolder.ofFloat("scaleX", fromParam, rightParam) else PropertyValuesHolder.ofFloat("scaleX", rightParam))
                            }
                            DIRECTION_Y -> {
                                list.add(if(fromParam != null) PropertyValuesHolder.ofFloat("scaleY", fromParam, rightParam) else PropertyValuesHolder.ofFloat("scaleY", rightParam))
                            }
                            // A plain number for "scale", such as 2, drives both scaleX and scaleY
                            // to the same factor.
                            DIRECTION_XY -> {
                                list.add(if(fromParam != null) PropertyValuesHolder.ofFloat("scaleX", fromParam, rightParam) else PropertyValuesHolder.ofFloat("scaleX", rightParam))
                                list.add(if(fromParam != null) PropertyValuesHolder.ofFloat("scaleY", fromParam, rightParam) else PropertyValuesHolder.ofFloat("scaleY", rightParam))
                            }
                            else -> {
                                list.add(if(fromParam != null) PropertyValuesHolder.ofFloat("scaleX", fromParam, rightParam) else PropertyValuesHolder.ofFloat("scaleX", rightParam))
                                list.add(if(fromParam != null) PropertyValuesHolder.ofFloat("scaleY", fromParam, rightParam) else PropertyValuesHolder.ofFloat("scaleY", rightParam))
                            }
                        }
                        list
                    }
                }
            }
        } catch (throwable: Throwable) {
            null
        }
    }

    /**
     * 旋转动画
     */
    private fun animRotation(
        value: Any?,
        from: Any?,
        axis: Int
    ): MutableList<PropertyValuesHolder>? {
        // Selects the View rotation property name; the value is passed through unchanged, so it is
        // in that property's degrees.
        val viewKey = when(axis) {
            AXIS_X -> {
                "rotationX"
            }
            AXIS_Y -> {
                "rotationY"
            }
            else -> {//Z
                "rotation"
            }
        }

        // A non-numeric target returns null; unlike the other float builders there is no try/catch
        // around this one.
        return toFloatOrNull(value)?.let { rightParam ->
            val fromParam = toFloatOrNull(from)
            mutableListOf<PropertyValuesHolder>().apply {
                if(fromParam != null) {
                    add(PropertyValuesHolder.ofFloat(viewKey, fromParam, rightParam))
                } else {
                    add(PropertyValuesHolder.ofFloat(viewKey, rightParam))
                }
            }
        }
    }

    /**
     * 背景色动画
     */
    private fun animBackgroundColor(
        value: Any?,
        from: Any?
    ): MutableList<PropertyValuesHolder>? {
        // Only a String target is accepted; any other type makes the result null.
        val list: MutableList<PropertyValuesHolder> = mutableListOf()
        return (value as? String)?.let { targetColorStr ->
            val targetColor = ColorParser.parseColor(targetColorStr)
            if (from != null && from is String) {
                val startColor = ColorParser.parseColor(from)
                // ArgbEvaluator blends each color channel separately, which a plain integer
                // interpolation of the packed color would not do.
                list.add(PropertyValuesHolder.ofObject("backgroundColor", ArgbEvaluator(), startColor, targetColor))
            } else {
                list.add(PropertyValuesHolder.ofObject("backgroundColor", ArgbEvaluator(), targetColor))
            }
            list
        }
    }

    /**
     * 宽度动画
     */
    private fun animWidth(
        value: Any?,
        from: Any?
    ): MutableList<PropertyValuesHolder>? {
        // Width must be given as a dimension string; a bare number such as 100 is not a String, so
        // the result is null.
        return (value as? String)?.let { targetWidthStr ->
            val targetWidth = DSLParser.dimen2px(targetWidthStr)
            val fromWidthStr = from as? String
            mutableListOf<PropertyValuesHolder>().apply {
                if (fromWidthStr != null) {
                    val startWidth = DSLParser.dimen2px(fromWidthStr)
                    add(PropertyValuesHolder.ofInt("width", startWidth, targetWidth))
                } else {
                    add(PropertyValuesHolder.ofInt("width", targetWidth))
                }
            }
        }
    }

    /**
     * 高度动画
     */
    private fun animHeight(
        value: Any?,
        from: Any?
    ): MutableList<PropertyValuesHolder>? {
        // Same rules as animWidth, applied to the "height" property.
        return (value as? String)?.let { targetHeightStr ->
            val targetHeight = DSLParser.dimen2px(targetHeightStr)
            val fromHeightStr = from as? String
            mutableListOf<PropertyValuesHolder>().apply {
                if (fromHeightStr != null) {
                    val startHeight = DSLParser.dimen2px(fromHeightStr)
                    add(PropertyValuesHolder.ofInt("height", startHeight, targetHeight))
                } else {
                    add(PropertyValuesHolder.ofInt("height", targetHeight))
                }
            }
        }
    }

    /**
     * 倾斜动画
     */
    private fun animSkew(
        value: Any?,
        from: Any?
    ): MutableList<PropertyValuesHolder>? {
        return try {
            // Angles in degrees become tangent factors: 45 gives tan(pi/4), about 1.0, and a
            // missing component gives 0, meaning no skew; the start value is not used.
            trans2Array(value)?.map { toFloatOrNull(it) ?: 0.0f }?.let { rightParams ->
                mutableListOf<PropertyValuesHolder>().apply {
                    add(
                        PropertyValuesHolder.ofFloat(
                            "skewX",
                            kotlin.math.tan(Math.toRadians(rightParams[0].toDouble())).toFloat()
                        )
                    )
                    add(
                        PropertyValuesHolder.ofFloat(
                            "skewY",
                            kotlin.math.tan(Math.toRadians(rightParams[1].toDouble())).toFloat()
                        )
                    )
                }
            }
        } catch (throwable: Throwable) {
            null
        }
    }

    /**
     * Central dispatch: a type name is matched ignoring case, and the builder chosen may still
     * return null when the value has the wrong shape.
     */
    fun parse(
        animType: String?,
        value: Any?,
        from: Any?
    ): MutableList<PropertyValuesHolder>? {
        return when {
            // Checked first, so no builder ever receives a null target.
            value == null -> {
                null
            }

            animType.isNullOrBlank() -> {
                null
            }

            // "position" and "translate" are aliases for the same x/y translation.
            animType.equals("position", true)
                    || animType.equals("translate", true) -> {
                animTranslation(value, from)
            }

            animType.equals("opacity", true) -> {
                animAlpha(value, from)
            }

            // Uniform scale accepts either an x/y pair or a single number.
            animType.equals("scale", true) -> {
                animScale(value, from, DIRECTION_XY)
            }

            animType.equals("scaleX", true) -> {
                animScale(value, from, DIRECTION_X)
            }
            animType.equals("scaleY", true) -> {
                animScale(value, from, DIRECTION_Y)
            }

            animType.equals("rotateX", true)
                    || animType.equals("rotationX", true) -> {
                animRotation(value, from, AXIS_X)
            }
            animType.equals("rotateY", true)
                    || animType.equals("rotationY", true) -> {
                animRotation(value, from, AXIS_Y)
            }

            // Four aliases all map to the Z axis, i.e. the in-plane rotation property.
            animType.equals("rotate", true)
                    || animType.equals("rotateZ", true)
                    || animType.equals("rotation", true)
                    || animType.equals("rotationZ", true) -> {
                animRotation(value, from, AXIS_Z)
            }

            animType.equals("backgroundColor", true) -> {
                animBackgroundColor(value, from)
            }

            animType.equals("width", true) -> {
                animWidth(value, from)
            }

            animType.equals("height", true) -> {
                animHeight(value, from)
            }

            // Skew expects an x/y pair of angles in degrees.
            animType.equals("skew", true) -> {
                animSkew(value, from)
            }

            else -> {
                // An unrecognized type name yields no animation rather than an error.
                null
            }
        }
    }
}
