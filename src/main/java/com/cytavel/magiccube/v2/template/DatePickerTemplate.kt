package com.cytavel.magiccube.v2.template

import com.cytavel.magiccube.model.contractmodel.DatePickerModel

class DatePickerTemplate(private val datePicker: DatePickerModel) : Template(datePicker) {

    /**
     * The picker's options are filled after the base fields; without options only the base
     * fields are bound.
     */
    override fun doScan() {
        super.doScan()
        datePicker.options?.run {
            fillTemplate(itemVisibleCount)
            fillTemplate(selectDate)
            fillTemplate(startDate)
            fillTemplate(endDate)
            fillTemplate(pickerItemHeight)
            fillTemplate(fontSize)
            fillTemplate(textCenterColor)
            fillTemplate(textOuterColor)
        }
    }
}
