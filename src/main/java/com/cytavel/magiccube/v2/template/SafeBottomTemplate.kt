package com.cytavel.magiccube.v2.template

import com.cytavel.magiccube.model.contractmodel.SafeBottomModel

/**
 * A safe bottom has only the base fields.
 */
class SafeBottomTemplate(safeBottom: SafeBottomModel) : Template(safeBottom)
