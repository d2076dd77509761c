package com.cytavel.magiccube.v2.click

import com.cytavel.magiccube.v2.template.Template

/**
 * How a card's count-down ended, for the host's IOnCubeCountDownListener: code 0 when it reached
 * 0 while shown, 3001 when it had expired before; nodeId is the counting element's id.
 */
interface ICountDownResultAdapter {

    val code: Int

    val nodeId: String?

    class CountDownResultAdapterImpl(private val template: Template, override val code: Int) : ICountDownResultAdapter {

        override val nodeId: String?
            get() = template.getValue(template.viewModel.id).stringValue()
    }
}
