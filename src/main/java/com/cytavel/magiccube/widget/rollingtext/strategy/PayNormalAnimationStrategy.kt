package com.cytavel.magiccube.widget.rollingtext.strategy

import com.cytavel.magiccube.widget.rollingtext.strategy.CharOrderStrategy.Companion.EMPTY

/**
 * Rolls every changed character one way along the first character order holding both: up walks
 * the order forward, down backward, going round past its end. No character (EMPTY) rolls as the
 * order's first one; characters in no common order change at once.
 */
class PayNormalAnimationStrategy(val direction: Direction) : CharOrderStrategy {

    override fun findCharPath(from: Char, to: Char, charOrders: List<String>): List<Char> {
        if (from == to) return listOf(to)
        val order = charOrders.firstOrNull { order ->
            (from == EMPTY || from in order) && (to == EMPTY || to in order)
        }?.takeIf { it.isNotEmpty() } ?: return listOf(from, to)
        val start = if (from == EMPTY) 0 else order.indexOf(from)
        val end = if (to == EMPTY) 0 else order.indexOf(to)
        val step = if (direction == Direction.SCROLL_UP) 1 else order.length - 1
        val path = arrayListOf(from)
        var i = start
        if (from == EMPTY) path.add(order[i])
        while (i != end) {
            i = (i + step) % order.length
            path.add(order[i])
        }
        if (to == EMPTY) path.add(EMPTY)
        return path
    }
}
