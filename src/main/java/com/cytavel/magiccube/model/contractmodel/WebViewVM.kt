package com.cytavel.magiccube.model.contractmodel

/**
 * An element read by WebViewParser.
 */
class WebViewVM : BaseViewModel()
