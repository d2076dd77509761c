package com.cytavel.ui.selectable

import android.util.AttributeSet
import android.view.View

/**
 * Pressed and disabled look (alpha, scale) of the selectable layouts; ISelectableLayoutWrapper is
 * the implementation they delegate to.
 */
interface ISelectableLayout {
    var viewHelper: HMUISelectableViewHelper?
    fun initViewHelper(target: View?, attr: AttributeSet?)
    fun setSelectPressedView(list: MutableList<Int>)
    fun setPressedAlpha(alpha: Float)
    fun setDisableAlpha(alpha: Float)
    fun setAlphaEnable(enable: Boolean)
    fun setPressedScale(percent: Float)
    fun setScaleEnable(enable: Boolean)
    fun setChangeWhenDisable(enable: Boolean)
    fun setDelayWhenAlphaRecover(delayMS: Long)
    fun setScaleWithAnimation(withAnimation: Boolean)
    fun setPressScaleDuration(duration: Long)
    fun setReleaseScaleDuration(duration: Long)
}
