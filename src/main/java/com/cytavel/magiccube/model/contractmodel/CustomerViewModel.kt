package com.cytavel.magiccube.model.contractmodel

import com.cytavel.magiccube.model.TargetParser
import com.cytavel.magiccube.parser.CustomerParser

/**
 * A custom component element: its "custom-attrs", values the component reads (may be bindings).
 */
@TargetParser(targetClazz = CustomerParser::class)
class CustomerViewModel : BaseViewModel() {
    var customAttrs: Map<String, Any?>? = null
}
