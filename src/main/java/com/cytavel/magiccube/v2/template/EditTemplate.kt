/*
 * Collects the field templates of an input element. The base element fields come first through
 * Template.doScan, then the input's own settings, then its text and placeholder styles.
 */
package com.cytavel.magiccube.v2.template

import com.cytavel.magiccube.model.contractmodel.EditTextModel
import com.cytavel.magiccube.model.contractmodel.EditTextTextStyle

class EditTemplate(private val edit: EditTextModel) : Template(edit) {

    /**
     * The input fields, then its text and placeholder styles, are filled after the base fields.
     */
    override fun doScan() {
        super.doScan()
        fillTemplate(edit.keyType)
        fillTemplate(edit.inputRegex)
        fillTemplate(edit.maxLength)
        fillTemplate(edit.returnKeyType)
        fillTemplate(edit.maxLines)
        fillTemplate(edit.showMenu)
        fillTemplate(edit.cursorColor)
        // A missing text or placeholder style is skipped. fillStyle reads the same four fields for
        // either one.
        edit.text?.let { fillStyle(it) }
        edit.place?.let { fillStyle(it) }
    }

    private fun fillStyle(style: EditTextTextStyle) {
        fillTemplate(style.content)
        fillTemplate(style.color)
        fillTemplate(style.fontSize)
        fillTemplate(style.fontWeight)
    }
}
