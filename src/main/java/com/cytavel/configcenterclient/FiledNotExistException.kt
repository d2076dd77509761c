/*
 * Signals a missing config key, naming the key in its message.
 */
package com.cytavel.configcenterclient

class FiledNotExistException(key: String) : ConfigAccessorException("$key doesn't exist")
