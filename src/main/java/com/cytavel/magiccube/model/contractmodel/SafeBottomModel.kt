package com.cytavel.magiccube.model.contractmodel

import com.cytavel.magiccube.model.TargetParser
import com.cytavel.magiccube.parser.SafeBottomParser

/**
 * A "SafeBottom" element: room kept free at the bottom of the card.
 */
@TargetParser(targetClazz = SafeBottomParser::class)
class SafeBottomModel : BaseViewModel()
