package com.cytavel.magiccube.coroutine

/** The card's coroutine scope is the bundle library's (MagicConfig hands it on). */
typealias CoroutineSupport = com.cytavel.bundlelibrary.coroutine.CoroutineSupport
