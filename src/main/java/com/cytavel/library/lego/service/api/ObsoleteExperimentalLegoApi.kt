package com.cytavel.library.lego.service.api

/** Marks Lego API that is experimental and on its way out; callers opt in. */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class ObsoleteExperimentalLegoApi
