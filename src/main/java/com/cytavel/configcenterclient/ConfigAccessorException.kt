/*
 * Open exception carrying only a message, so subclasses can narrow it.
 */
package com.cytavel.configcenterclient

open class ConfigAccessorException(message: String) : Exception(message)
