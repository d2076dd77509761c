/*
 * Context extensions that build GradientDrawable backgrounds with fill, corner radii and stroke,
 * converting radius and stroke width from dp to pixels via SizeUtil.dip2px before applying them.
 */
package com.cytavel.allpay.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

fun Context.getShapeDrawable(fillColor: Int, radius: Int, strokeWidth: Float, strokeColor: Int): Drawable {
    val drawable = GradientDrawable()

    // dip2px gives an Int; the radius is widened to Float for cornerRadius, while the width stays
    // Int for setStroke.
    val r = SizeUtil.dip2px(this@getShapeDrawable, radius.toFloat()).toFloat()
    val w = SizeUtil.dip2px(this@getShapeDrawable, strokeWidth)

    drawable.cornerRadius = r //圆角
    drawable.setColor(fillColor)//填充色
    drawable.setStroke(w, strokeColor)
    return drawable
}

/**
 * Each corner is converted separately; cornerRadii takes an x and a y radius per corner, clockwise
 * from top-left, so each value appears twice and the bottom-right pair comes before the
 * bottom-left pair.
 */
fun Context.getShapeDrawable(fillColor: Int, leftTopRadius: Int, rightTopRadius: Int, leftBottomRadius: Int, rightBottomRadius: Int): Drawable {
    val drawable = GradientDrawable()

    val leftTopRadius = SizeUtil.dip2px(this@getShapeDrawable, leftTopRadius.toFloat()).toFloat()
    val rightTopRadius = SizeUtil.dip2px(this@getShapeDrawable, rightTopRadius.toFloat()).toFloat()
    val leftBottomRadius = SizeUtil.dip2px(this@getShapeDrawable, leftBottomRadius.toFloat()).toFloat()
    val rightBottomRadius = SizeUtil.dip2px(this@getShapeDrawable, rightBottomRadius.toFloat()).toFloat()


    //四个角，可以随意设置
    drawable.cornerRadii = floatArrayOf(leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius)
    drawable.setColor(fillColor)
    return drawable
}

/**
 * Fill with a uniform corner radius and no stroke.
 */
fun Context.getShapeDrawable(fillColor: Int, radius: Int): Drawable {
    val drawable = GradientDrawable()

    val r = SizeUtil.dip2px(this@getShapeDrawable, radius.toFloat()).toFloat()
    drawable.cornerRadius = r //圆角
    drawable.setColor(fillColor)//填充色
    return drawable
}

/**
 * Outline only: no fill color is set, so the interior stays transparent and only the stroked
 * border draws.
 */
fun Context.getShapeDrawable(strokeColor: Int, radius: Int, strokeWidth: Float): Drawable {
    val drawable = GradientDrawable()

    val r = SizeUtil.dip2px(this@getShapeDrawable, radius.toFloat()).toFloat()
    val w = SizeUtil.dip2px(this@getShapeDrawable, strokeWidth)

    drawable.cornerRadius = r //圆角
    drawable.setStroke(w, strokeColor)
    return drawable
}
