package com.cytavel.magiccube.widget.rollingtext.strategy

enum class Direction {
}
