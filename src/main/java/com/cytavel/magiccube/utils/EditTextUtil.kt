/*
 * Manages focus, the soft keyboard and the cursor look of text fields. Focus changes are posted to
 * the view's queue and wrapped in tryCatch. clearFocus hands focus to the parent before clearing
 * and hiding the keyboard. Cursor tinting and handle toggling reach into TextView's private Editor
 * by reflection on older platforms, and failures are printed and ignored.
 */
package com.cytavel.magiccube.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.lang.reflect.Field

object EditTextUtil {


    fun requestFocus(view: View) {
        // Waits 500 ms so the view is attached and laid out before focusing. The keyboard request
        // comes after focus because showSoftInput works with the focused view.
        view.postDelayed({
            tryCatch {
                view.requestFocus()
                showKeyboard(view)
            }
        }, 500L)
    }


    fun clearFocus(view: View) {
        view.post {
            tryCatch {
                // The parent takes focus first, so focus rests on the container instead of moving
                // to another focusable field when this view lets go.
                focusParent(view)
                view.clearFocus()
                hideKeyboard(view)
            }
        }
    }

    @SuppressLint("InlinedApi")
    private fun focusParent(view: View) {
        (view.parent as? ViewGroup)?.apply {
            // On API 26 and later the parent would otherwise draw a focus highlight.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                defaultFocusHighlightEnabled = false
            }
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
        }
    }

    fun showKeyboard(view: View) {
        // 获取系统服务InputMethodManager
        val manager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // SHOW_FORCED keeps the keyboard up until it is explicitly hidden. The nullable cast skips
        // the call if the service is unavailable.
        manager?.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }

    fun hideKeyboard(view: View) {
        // 获取系统服务InputMethodManager
        val manager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // 通过视图控件，获取到其所在窗口的windowToken，然后进行隐藏
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }


    /**
     * 设置Editext光标颜色
     *
     * @param editText
     */
    fun setCursorColor(editText: EditText, cursorColor: Int) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val filter = BlendModeColorFilter(
                    cursorColor,
                    BlendMode.SRC_ATOP
                )
                // On API 29 and later the public cursor drawable is used, and mutate keeps the
                // tint from spreading to other views sharing its state.
                val drawable = editText.textCursorDrawable?.mutate()
                drawable?.colorFilter = filter
                return
            }
            val f = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            f.isAccessible = true
            val resId = f.getInt(editText)
            // Zero means no cursor resource is set, so there is nothing to tint.
            if (resId == 0) {
                return
            }
            val drawable = ContextCompat.getDrawable(editText.context, resId)
            drawable?.setColorFilter(cursorColor, PorterDuff.Mode.SRC_ATOP)
            val fe = TextView::class.java.getDeclaredField("mEditor")
            fe.isAccessible = true
            val editor = fe[editText]
            val clazz: Class<*> = editor.javaClass
            // From API 28 the Editor holds one cursor drawable, while older versions hold an array
            // of two, so the same tinted drawable fills both slots.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val d: Field = clazz.getDeclaredField("mDrawableForCursor")
                d.setAccessible(true)
                d.set(editor, drawable)
            } else {
                val d: Field = clazz.getDeclaredField("mCursorDrawable")
                d.setAccessible(true)
                d.set(editor, arrayOf<Drawable?>(drawable, drawable))
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Turns the insertion and selection controllers on or off together; these govern the cursor
     * and selection handles. Failures are printed and ignored.
     */
    fun setInsertionEnable(editText: EditText, enable: Boolean) {
        try {
            val fe = TextView::class.java.getDeclaredField("mEditor")
            fe.isAccessible = true
            val editor = fe[editText]
            val clazz: Class<*> = Class.forName("android.widget.Editor")
            val mInsertionControllerEnabled: Field =
                clazz.getDeclaredField("mInsertionControllerEnabled")
            mInsertionControllerEnabled.setAccessible(true)
            mInsertionControllerEnabled.set(editor, enable)
            val mSelectionControllerEnabled: Field =
                clazz.getDeclaredField("mSelectionControllerEnabled")
            mSelectionControllerEnabled.setAccessible(true)
            mSelectionControllerEnabled.set(editor, enable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
