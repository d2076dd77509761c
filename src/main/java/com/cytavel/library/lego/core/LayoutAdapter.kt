package com.cytavel.library.lego.core

/** The adapter of a Lego list, of either layout engine. */
interface LayoutAdapter {
    /** The position inside its card of the item at [absolutePosition] in the list, or -1. */
    fun findOffsetPosition(absolutePosition: Int): Int
}
