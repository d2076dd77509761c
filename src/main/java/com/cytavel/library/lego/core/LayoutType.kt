package com.cytavel.library.lego.core

/** How a card lays out its items. */
enum class LayoutType {
    SIMPLE,
    LINEAR,
    GRID,
    HEADER_GRID,
    IMAGE_LINEAR,
    STICKY,
    COLUMN,
    STAGGER
}
