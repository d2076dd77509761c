/*
 * Holds the client's Retrofit instance, condition matchers, client info and config center URL;
 * debug defaults to true.
 */
package com.cytavel.configcenterclient

import com.cytavel.configcenterclient.abtest.ConditionMatcher
import retrofit2.Retrofit

public class Configuration(
    val retrofit: Retrofit,
    val conditionMatchers: List<ConditionMatcher>,
    val clientInfo: ClientInfo,
    val debug: Boolean = true,
    val configCenterUrl :String
)
