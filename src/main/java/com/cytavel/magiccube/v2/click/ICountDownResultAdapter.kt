package com.cytavel.magiccube.v2.click

import com.cytavel.magiccube.v2.template.Template

/**
 * How a card's count-down ended, for the host's IOnCubeCountDownListener: code 0 when it reached
 * 0 while shown, 3001 when it had expired before.
 */
interface ICountDownResultAdapter {

    val code: Int

    /** Holds the counting element's bindings, so a host can read its values. */
    class CountDownResultAdapterImpl(val template: Template, override val code: Int) : ICountDownResultAdapter
}
