/*
 * Holds edit-text settings for EditTextParser, which is named through @TargetParser; most fields
 * are nullable strings marked @StringProperty, and all start as null.
 */
package com.cytavel.magiccube.model.contractmodel

import com.cytavel.magiccube.model.TargetParser
import com.cytavel.magiccube.model.property.StringProperty
import com.cytavel.magiccube.parser.EditTextParser

@TargetParser(targetClazz = EditTextParser::class)
class EditTextModel: BaseViewModel() {
    @StringProperty
    var keyType: String? = null

    @StringProperty
    var inputRegex: String? = null

    @StringProperty
    var maxLength: String? = null

    @StringProperty
    var returnKeyType: String? = null

    @StringProperty
    var maxLines: String? = null

    @StringProperty
    var showMenu: String? = null

    var text: EditTextTextStyle? = null

    var place: EditTextTextStyle? = null

    @StringProperty
    var cursorColor: String? = null
}
