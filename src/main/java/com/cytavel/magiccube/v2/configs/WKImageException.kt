package com.cytavel.magiccube.v2.configs

/**
 * An image load that failed, with the loader's error code.
 */
class WKImageException(val code: Int, message: String) : Exception(message)
