package com.cytavel.magiccube.model.contractmodel

/**
 * A layout read by SpecialLayoutParser: the fields of a LayoutViewModel.
 */
class SpecialLayoutViewModel : LayoutViewModel()
