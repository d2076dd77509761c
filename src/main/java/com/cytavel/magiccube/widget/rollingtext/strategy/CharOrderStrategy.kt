package com.cytavel.magiccube.widget.rollingtext.strategy

/**
 * The characters one position of a rolling text passes through, from its old character to its
 * new one, both included. EMPTY stands for no character (the texts differ in length).
 */
interface CharOrderStrategy {

    fun findCharPath(from: Char, to: Char, charOrders: List<String>): List<Char>

    companion object {
        const val EMPTY = '\u0000'
    }
}
