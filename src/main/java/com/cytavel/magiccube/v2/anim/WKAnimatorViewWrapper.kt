/*
 * Adapts a BaseWidget's view to the getter/setter pairs that ObjectAnimator drives by property
 * name, such as alpha, width or skewX. The widget is held weakly and the view is looked up on
 * every access. Once the widget is gone, or reading its view throws, setters do nothing and
 * getters return fallbacks: 0, 1 for alpha, and transparent for the colour. Width and height are
 * written through the widget so the layout changes, while the transform properties go straight to
 * the view. Skew is applied through the view's animation matrix and only takes effect on Android Q
 * and later.
 */
package com.cytavel.magiccube.v2.anim

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.annotation.Px
import com.cytavel.magiccube.parser.widget.BaseWidget
import java.lang.ref.WeakReference

class WKAnimatorViewWrapper<VIEW : View>(widget: BaseWidget<VIEW>) {

    /**
     * Weak, so an animator holding this wrapper does not keep the widget alive.
     */
    private val weakWidget = WeakReference(widget)

    private val widget: BaseWidget<VIEW>?
        get() = weakWidget.get()

    private val view: View?
        get() = try {
            widget?.view
        } catch (e: Throwable) {
            null
        }

    var backgroundColor: Int
        @ColorInt
        set(@ColorInt value) {
            view?.setBackgroundColor(value)
        }
        @ColorInt
        get() {
            // The colour can only be read back from a plain ColorDrawable. Any other background
            // reads as transparent, so an animation that starts from the current colour would
            // start from transparent.
            return (view?.background as? ColorDrawable)?.color ?: Color.TRANSPARENT
        }

    var rotation: Float
        @FloatRange(from = 0.0, to = 360.0)
        set(value) {
            view?.rotation = value
        }
        get() {
            return view?.rotation ?: 0f
        }

    var rotationY: Float
        @FloatRange(from = 0.0, to = 360.0)
        set(value) {
            view?.rotationY = value
        }
        get() {
            return view?.rotationY ?: 0f
        }

    var rotationX: Float
        @FloatRange(from = 0.0, to = 360.0)
        set(value) {
            view?.rotationX = value
        }
        get() {
            return view?.rotationX ?: 0f
        }

    var scaleY: Float
        @FloatRange(from = 0.0)
        set(value) {
            view?.scaleY = value
        }
        get() {
            // The scale getters fall back to 0 rather than 1 when there is no view.
            return view?.scaleY ?: 0f
        }

    var scaleX: Float
        @FloatRange(from = 0.0)
        set(value) {
            view?.scaleX = value
        }
        get() {
            return view?.scaleX ?: 0f
        }

    var translationX: Float
        set(value) {
            view?.translationX = value
        }
        get() {
            return view?.translationX ?: 0f
        }

    var translationY: Float
        set(value) {
            view?.translationY = value
        }
        get() {
            return view?.translationY ?: 0f
        }

    var alpha: Float
        @FloatRange(from = 0.0, to = 1.0)
        set(value) {
            view?.alpha = value
        }
        get() {
            return view?.alpha ?: 1f
        }

    var width: Int
        @Px
        set(value) {
            // Goes through the widget's setWidth rather than the view, so the change reaches the
            // widget's own size handling.
            widget?.setWidth(value)
        }
        @Px
        get() {
            return widget?.view?.width ?: 0
        }

    var height: Int
        @Px
        set(value) {
            widget?.setHeight(value)
        }
        @Px
        get() {
            return view?.height ?: 0
        }


    var skewX: Float
        @SuppressLint("ObsoleteSdkInt")
        get() {
            if (SDK_INT >= Build.VERSION_CODES.Q) {
                // The animation matrix is preferred and the view's own matrix is the fallback.
                // Index 1 of the 3x3 values is MSKEW_X and index 3 is MSKEW_Y.
                val matrix = view?.animationMatrix ?: view?.matrix
                if (matrix != null) {
                    val values = FloatArray(9)
                    matrix.getValues(values)
                    return values[1]
                }
            }
            return 0f
        }
        @SuppressLint("ObsoleteSdkInt")
        set(value) {
            if (SDK_INT >= Build.VERSION_CODES.Q) {
                val activeView = view ?: return
                // setSkew resets the whole matrix, so only the two skews survive. The current
                // skewY from values[3] is kept, and the pivot is the view centre; for a 200x100
                // view that is (100, 50).
                if (activeView.width > 0 && activeView.height > 0) {
                    val matrix = activeView.animationMatrix
                        ?: Matrix()
                    val values = FloatArray(9)
                    matrix.getValues(values)
                    matrix.setSkew(value, values[3], activeView.width / 2F, activeView.height / 2F)
                    activeView.animationMatrix = matrix
                } else {
                    // 尚未完成布局时，等布局后再按中心点设置
                    val matrix = activeView.animationMatrix ?: Matrix()
                    // The matrix is captured now, but its values and the view size are read when
                    // the posted block runs, after layout, so the pivot uses the final centre.
                    activeView.post {
                        val values = FloatArray(9)
                        matrix.getValues(values)
                        matrix.setSkew(value, values[3], activeView.width / 2F,
                            activeView.height / 2F)
                        activeView.animationMatrix = matrix
                    }
                }
            }
        }

    var skewY: Float
        @SuppressLint("ObsoleteSdkInt")
        get() {
            if (SDK_INT >= Build.VERSION_CODES.Q) {
                val matrix = view?.animationMatrix ?: view?.matrix
                if (matrix != null) {
                    val values = FloatArray(9)
                    matrix.getValues(values)
                    return values[3]
                }
            }
            return 0f
        }
        @SuppressLint("ObsoleteSdkInt")
        set(value) {
            if (SDK_INT >= Build.VERSION_CODES.Q) {
                val activeView = view ?: return
                // Unlike skewX, this uses the current size even if it is still zero, in which case
                // the pivot falls at the view's top-left corner.
                val matrix = activeView.animationMatrix ?: Matrix()
                val values = FloatArray(9)
                matrix.getValues(values)
                matrix.setSkew(values[1], value, activeView.width / 2F, activeView.height / 2F)
                activeView.animationMatrix = matrix
            }
        }
}
