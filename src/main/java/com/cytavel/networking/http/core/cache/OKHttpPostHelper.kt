/*
 * Builds the URL used as a cache key for requests whose body is a RequestBodyProxy: the body's
 * action goes into the URL's username, and chosen fields of its JSON value become query
 * parameters. Other bodies keep the request's own URL. The companion holds a replaceable
 * RequestBuilder and the default one.
 */
package com.cytavel.networking.http.core.cache

import com.cytavel.networking.http.core.RequestBodyProxy

import java.util.regex.Pattern

import okhttp3.HttpUrl
import okhttp3.Request

import org.json.JSONObject

class OKHttpPostHelper {

  interface RequestBuilder {
    fun builder(request: Request): HttpUrl
  }

  class CytaVelDefaultRequestBuilder : RequestBuilder {

    override fun builder(request: Request): HttpUrl {
      val body = request.body()
      if (body is RequestBodyProxy) {
        val urlBuilder = request.url().newBuilder()
        // Puts the action into the key, so two actions on the same URL get separate entries.
        urlBuilder.username("${body.action}")
        buildPath(urlBuilder, request)
        return urlBuilder.build()
      }
      return request.url()
    }

    private fun buildPath(urlBuilder: HttpUrl.Builder,
                          request: Request) {
      try {
        val body: RequestBodyProxy = request.body() as RequestBodyProxy
        val cacheKey = request.tag(CacheKey::class.java)
        //忽略builder
        if (cacheKey != null && cacheKey.ignore()) return
        val jsonObject = JSONObject(body.value)

        // optString returns an empty string rather than null for a missing field, so each of these
        // parameters is always added, possibly with an empty value.
        jsonObject.optString("adCode")
            ?.run {
              urlBuilder.addQueryParameter("adCode", this)
            }
        jsonObject.optString("version")
            ?.run {
              urlBuilder.addQueryParameter("version", this)
            }
        jsonObject.optString("cityCode")
            ?.run {
              urlBuilder.addQueryParameter("cityCode", this)
            }
        jsonObject.optString("token")
            ?.run {
              urlBuilder.addQueryParameter("token", this)
            }
        cacheKey?.keys()?.forEach {
          jsonObject.optString(it)?.run {
            urlBuilder.addQueryParameter(it, this)
          }
        }

        // Every key whose name the regex finds a match in becomes a parameter with its value.
        // Regex "city" on key "cityCode" adds "cityCode" with the value of "cityCode".
        cacheKey?.regexs()?.forEach { regex ->
          val p = Pattern.compile(regex)
          // 每个正则都遍历全部键
          val keySets = jsonObject.keys()
          while (keySets.hasNext()) {
            val key = keySets.next()
            p.matcher(key).apply {
              if (this.find()) {
                urlBuilder.addQueryParameter(key, jsonObject.optString(key))
              }
            }
          }
        }

      } catch (e: Exception) {
        // If the body is not JSON, the exception is swallowed and the key keeps whatever was added
        // before the failure.
        e.printStackTrace()
      }

    }

  }

  companion object {

    /**
     * When set, used instead of INSTANCE to build the cache key.
     */
    var requestBuilder: RequestBuilder? = null

    val INSTANCE = CytaVelDefaultRequestBuilder()

  }


}
