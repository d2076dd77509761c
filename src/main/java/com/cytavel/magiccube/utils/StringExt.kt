package com.cytavel.magiccube.utils

/** Holds text other than blanks. */
fun String?.isNotNullOrBlank(): Boolean = !isNullOrBlank()
