package com.cytavel.magiccube.v2

import com.cytavel.magiccube.v2.template.Template

/**
 * An input widget: the input node hands it the card JS function an input event names.
 */
interface IInputEventListener {

    fun send2JSEvent(jsFuncDesc: String?, template: Template)
}
