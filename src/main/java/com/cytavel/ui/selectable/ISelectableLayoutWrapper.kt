/*
 * Holds the press-effect helper for a layout that delegates ISelectableLayout to it, and maps each
 * setter onto one helper field. initViewHelper must run first: until the helper exists, every
 * setter is a no-op because each writes through viewHelper?. Initialization creates the helper and
 * its touch listener once, then reads the HMUISelectableAlpha styled attributes and pushes them
 * through the same setters.
 */
package com.cytavel.ui.selectable

import android.util.AttributeSet
import android.view.View
import com.cytavel.ui.R
import java.lang.ref.WeakReference

class ISelectableLayoutWrapper : ISelectableLayout{
    /**
     * 样式帮助类
     */
    override var viewHelper: HMUISelectableViewHelper? = null

    override fun initViewHelper(target: View?, attr: AttributeSet?) {
        // A null target leaves the helper unset, so later setters stay no-ops.
        if (target == null) return
        // Guarded so a repeated call keeps the existing helper and does not reinstall the touch
        // listener; the attributes below are still reapplied.
        if (viewHelper == null) {
            viewHelper = HMUISelectableViewHelper(WeakReference(target))
            viewHelper?.setTouchListener(target)
        }
        // Defaults here equal the helper's own field defaults, so missing attributes leave
        // behaviour unchanged; integer millisecond attributes are widened to Long. The
        // selected-view list and changeWhenDisable have no attribute and are set only from code.
        target.context.obtainStyledAttributes(attr, R.styleable.HMUISelectableAlpha).apply {
            setPressedAlpha(getFloat(R.styleable.HMUISelectableAlpha_hmui_selectablePressedAlpha, 0.6F))
            setDisableAlpha(getFloat(R.styleable.HMUISelectableAlpha_hmui_selectableDisableAlpha, 0.6F))
            setAlphaEnable(getBoolean(R.styleable.HMUISelectableAlpha_hmui_selectableAlphaEnable, false))
            setPressedScale(getFloat(R.styleable.HMUISelectableAlpha_hmui_selectablePressedScale, 0.9F))
            setScaleEnable(getBoolean(R.styleable.HMUISelectableAlpha_hmui_selectableScaleEnable, false))
            setDelayWhenAlphaRecover(getInt(R.styleable.HMUISelectableAlpha_hmui_delayAlphaRecover, 250).toLong())
            setScaleWithAnimation(getBoolean(R.styleable.HMUISelectableAlpha_hmui_scaleWithAnimation, true))
            setPressScaleDuration(getInt(R.styleable.HMUISelectableAlpha_hmui_pressScaleDuration, 40).toLong())
            setReleaseScaleDuration(getInt(R.styleable.HMUISelectableAlpha_hmui_releaseScaleDuration, 200).toLong())
        }.recycle()
    }

    override fun setSelectPressedView(list: MutableList<Int>) {
        // Stores the caller's list itself, so later changes to that list are seen by the helper.
        viewHelper?.selectPressedViews = list
    }

    /**
     * 设置按下状态的透明度
     */
    override fun setPressedAlpha(alpha: Float) {
        viewHelper?.pressedAlpha =alpha
    }

    /**
     * 设置不可点击状态的透明度
     */
    override fun setDisableAlpha(alpha: Float) {
        viewHelper?.disabledAlpha = alpha
    }

    /**
     * 设置点按状态透明度变化是否有效
     */
    override fun setAlphaEnable(enable: Boolean) {
        viewHelper?.changeAlphaEnable = enable
    }

    /**
     * 设置点按状态放大缩小的比例
     */
    override fun setPressedScale(percent: Float) {
        viewHelper?.pressedScale = percent
    }

    /**
     * 设置点按状态放大缩小是否有效
     */
    override fun setScaleEnable(enable: Boolean) {
        viewHelper?.changeScaleEnable = enable
    }

    /**
     * 设置禁用状态时是否改变透明度
     */
    override fun setChangeWhenDisable(enable: Boolean) {
        viewHelper?.changeWhenDisable = enable
    }

    /**
     *设置延迟多长时间后控件恢复透明的毫秒数
     */
    override fun setDelayWhenAlphaRecover(delayMS: Long) {
        viewHelper?.delayAfterReleaseMS = delayMS
    }

    /**
     * 设置改变大小是否使用动画效果
     */
    override fun setScaleWithAnimation(withAnimation: Boolean) {
        viewHelper?.scaleWithAnimation = withAnimation
    }

    /**
     * 设置按下时变大的持续时间
     */
    override fun setPressScaleDuration(duration: Long) {
        viewHelper?.pressScaleDuration = duration
    }

    /**
     *设置松开按钮变回时的持续时间
     */
    override fun setReleaseScaleDuration(duration: Long) {
        viewHelper?.releaseScaleDuration = duration
    }

}
