/*
 * Applies press feedback to a view: while pressed it lowers alpha to pressedAlpha and/or scales to
 * pressedScale, and on release it restores both to 1. The target is held weakly, so once it has
 * been collected onPressedChanged returns without doing anything. setTouchListener must be
 * installed for the release timing to work: it records whether an ACTION_UP just happened, and
 * setViewWithPressed reads that flag to delay the alpha restore after a real lift. When the
 * pressed view is disabled, only the target's alpha is changed, to disabledAlpha.
 */
package com.cytavel.ui.selectable

import android.animation.ObjectAnimator
import android.view.MotionEvent
import android.view.View
import java.lang.ref.WeakReference

class HMUISelectableViewHelper(var target: WeakReference<View>?) {

    /**
     * 是否在disable时改变透明度
     */
    var changeWhenDisable:Boolean = true

    /**
     * 按下时控件透明度大小
     * 1.透明度0表示全透明
     * 2.透明度1表示不透明
     */
    var pressedAlpha = 0.6f

    /**
     * 按不可点击时控件透明度大小
     * 1.透明度0表示全透明
     * 2.透明度1表示不透明
     */
    var disabledAlpha = 0.6f

    /**
     * 按下时控件放大缩小的比例
     * 小于1是缩小
     * 大于1是放大
     */
    var pressedScale = 0.9f

    /**
     * 设置被选中的view
     * 1.setPressed()是在被点击的View调用的
     *   如果有些点击后的效果需要另外一个view变化,需要在这里指明
     *   如点击后文字透明度变化但是下里的图标颜色不变化
     */
    var selectPressedViews:MutableList<Int> = arrayListOf()

    /**
     * 是否改变透明度
     */
    var changeAlphaEnable = false

    /**
     * 是否改变缩放
     */
    var changeScaleEnable = false

    /**
     * 延迟多长时间后控件恢复透明的毫秒数
     */
    var delayAfterReleaseMS:Long = 250

    /**
     * 改变大小时是否使用动画效果
     */
    var scaleWithAnimation = true

    /**
     * 按下时变大的持续时间
     */
    var pressScaleDuration:Long = 40

    /**
     * 松开按钮变回时的持续时间
     */
    var releaseScaleDuration:Long = 200

    /**
     * 标识按钮抬起时手指是否在按钮内
     */
    private var isTouchInside = false

    /**
     * 控件正常时的透明度
     */
    private val normalValue = 1f

    /**
     * Enabled state is read from current, but effects go to the target, or, when
     * selectPressedViews holds ids, to each view found by id inside the target instead of the
     * target itself.
     */
    fun onPressedChanged(current: View, pressed: Boolean){
        (target?.get() ?: return).run {
            if (current.isEnabled){
                if (selectPressedViews.isNotEmpty())
                    selectPressedViews.forEach { s ->
                        val view: View = findViewById(s)
                        setViewWithPressed(view,pressed)
                    }
                else
                    setViewWithPressed(this,pressed)
            }else if (changeWhenDisable){
                // Set on both press and release, so a disabled view stays at disabledAlpha.
                alpha = disabledAlpha
            }
        }

    }

    private fun setViewWithPressed(view: View, pressed: Boolean) {
        if (changeAlphaEnable) {
            if (pressed) {
                view.alpha = pressedAlpha
            } else if (isTouchInside) {
                // After a lift the restore waits delayAfterReleaseMS (250 by default), so the
                // dimmed state stays visible briefly; otherwise, e.g. when no ACTION_UP followed
                // the last ACTION_DOWN, it is queued at once.
                view.postDelayed(ViewAlphaRunnable(view, normalValue), delayAfterReleaseMS)
            } else {
                view.post(ViewAlphaRunnable(view, normalValue))
            }
        }

        if (changeScaleEnable) {
            if (scaleWithAnimation) {
                animateScale(view, pressed)
            } else {
                view.scaleX = if (pressed) pressedScale else normalValue
                view.scaleY = if (pressed) pressedScale else normalValue
            }
        }
    }

    fun setTouchListener(view: View) {
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> isTouchInside = false
                MotionEvent.ACTION_UP -> isTouchInside = true
            }
            false
        }
    }

    /**
     * 调用动画修改缩放
     */
    private fun animateScale(view: View, pressed: Boolean) {
        if (pressed) {
            // Each press animates from 1 and each release from pressedScale, so a quick release
            // restarts from the pressed size rather than the current one.
            ObjectAnimator.ofFloat(view, "scaleX", normalValue, pressedScale).setDuration(pressScaleDuration).start()
            ObjectAnimator.ofFloat(view, "scaleY", normalValue, pressedScale).setDuration(pressScaleDuration).start()
        } else {
            ObjectAnimator.ofFloat(view, "scaleX", pressedScale, normalValue).setDuration(releaseScaleDuration).start()
            ObjectAnimator.ofFloat(view, "scaleY", pressedScale, normalValue).setDuration(releaseScaleDuration).start()
        }

    }

    class ViewAlphaRunnable(view: View, private val mAlphaV: Float) : Runnable {
        private val wv = WeakReference(view)
        override fun run() {
            val view = wv.get()
            view?.also {
                it.alpha = mAlphaV
            }
        }
    }
}
