/*
 * Supplies the client id, token and ticket strings to whoever holds a Config.
 */
package com.cytavel.networking.http.core

interface AuthInfoProvider {
  fun getClientId(): String

  fun getToken(): String

  fun getTicket(): String
}
