package com.cytavel.magiccube.model.contractmodel

/**
 * A date picker element: its wheel options.
 */
class DatePickerModel : BaseViewModel() {
    var options: PickerOptions? = null
}
