/*
 * Holds the fixed base URL that FetchProxy gives its Retrofit builders.
 */
package com.cytavel.networking.http.core

const val BASE_URL = "http://base/"
