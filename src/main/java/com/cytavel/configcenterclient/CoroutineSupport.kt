/*
 * Provides one shared coroutine scope on the IO dispatcher for background work.
 */
package com.cytavel.configcenterclient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object CoroutineSupport {
    val IOScope = CoroutineScope(Dispatchers.IO)
}
