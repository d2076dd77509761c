package com.cytavel.magiccube.widget.rollingtext.strategy

import com.cytavel.magiccube.widget.rollingtext.strategy.CharOrderStrategy.Companion.EMPTY

/** The ways a rolling text's characters may roll. */
object Strategy {

    /**
     * As strategy, but a character that appears or goes (the text grows or shrinks) does so at
     * once instead of rolling from or to the order's first character (0 for digits).
     */
    class NonZeroFirstAnimation(private val strategy: CharOrderStrategy) : CharOrderStrategy {

        override fun findCharPath(from: Char, to: Char, charOrders: List<String>): List<Char> =
            if (from == EMPTY || to == EMPTY) listOf(from, to) else strategy.findCharPath(from, to, charOrders)
    }
}
