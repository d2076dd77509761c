/*
 * Lets Kotlin callers get a Retrofit service by type parameter alone.
 */
package com.cytavel.networking.http.core

import retrofit2.Retrofit

inline fun <reified T : Any> Retrofit.getService() = create(T::class.java)
