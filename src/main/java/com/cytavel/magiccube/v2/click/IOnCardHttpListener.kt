package com.cytavel.magiccube.v2.click

import android.view.View
import com.cytavel.magiccube.parser.widget.BaseWidget
import com.cytavel.magiccube.v2.template.config.HttpTemplateResult

/**
 * A tap on a card element that carries a request (its action's shttp).
 */
interface IOnCardHttpListener {
    fun onCardInvokeHttp(baseWidget: BaseWidget<View>, http: HttpTemplateResult)
}
