package com.cytavel.magiccube.widget.rollingtext.strategy

/** Which way the characters of a rolling text roll. */
enum class Direction {
    SCROLL_UP,
    SCROLL_DOWN
}
