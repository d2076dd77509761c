package com.cytavel.magiccube.v2.click

/**
 * A "counting" element's widget: told when its count-down reaches 0 (onFinish), or when the
 * time was already over when the card showed it (onExpire).
 */
interface IOnCardCountDownListener {

    fun onFinish()

    fun onExpire()
}
