package com.cytavel.magiccube.model

import com.cytavel.magiccube.model.contractmodel.LayoutViewModel

/**
 * A parsed style file: its root layout and the card JS (logic) that its events call.
 */
class StyleModel(val layoutModel: LayoutViewModel?, val logic: String?)
