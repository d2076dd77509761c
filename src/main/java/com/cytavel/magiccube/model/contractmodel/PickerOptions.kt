package com.cytavel.magiccube.model.contractmodel

import com.cytavel.magiccube.model.property.StringProperty

/**
 * A date picker's "options": how many items a wheel shows.
 */
class PickerOptions {
    @StringProperty
    var itemVisibleCount: String? = null
}
