package com.cytavel.magiccube.widget

/**
 * Told when a bordered view is pressed or released (an element's active style).
 */
interface IPressedStateChangedListener {

    fun onPressedChanged(pressed: Boolean)
}
