/*
 * Parameterless marker annotation; it declares no target or retention, so Kotlin's defaults apply.
 */
package com.cytavel.allpay.sign.helper

annotation class OnSignResultAccessLevel
