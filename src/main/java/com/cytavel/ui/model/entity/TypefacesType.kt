package com.cytavel.ui.model.entity

/** The fonts HMUITypefacesTool loads, by their path in assets. */
enum class TypefacesType(val path: String) {
    DIN_ALTERNATE("fonts/DINAlternate-Bold.ttf")
}
