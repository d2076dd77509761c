package com.cytavel.magiccube.model.contractmodel

import com.cytavel.magiccube.model.property.StringProperty

/**
 * A date picker's "options": how many items a wheel shows, the selected date and the range
 * (timestamps in ms), the item height and font size (DSL sizes), and the text colours of the
 * selected and the other items.
 */
class PickerOptions {
    @StringProperty
    var itemVisibleCount: String? = null
    @StringProperty
    var selectDate: String? = null
    @StringProperty
    var startDate: String? = null
    @StringProperty
    var endDate: String? = null
    @StringProperty
    var pickerItemHeight: String? = null
    @StringProperty
    var fontSize: String? = null
    @StringProperty
    var textCenterColor: String? = null
    @StringProperty
    var textOuterColor: String? = null
}
