/*
 * Plugs into Retrofit as a converter factory that turns request objects into JSON bodies carrying
 * auth and system parameters, and turns JSON responses back into typed objects. On the request
 * side, the value becomes a JSONObject and is merged with any extension body. Basic keys that are
 * absent or empty are then filled from the config, the app version and the auth provider, and the
 * result is wrapped in a RequestBodyProxy along with the credentials it carries. On the response
 * side, the body is read with Jackson into the declared return type, flagged as cached from a
 * header, and reported to the http call listeners. Each converter builds its own ObjectMapper in
 * init.
 */
package com.cytavel.networking.http.core

import com.cytavel.android.component.logger.core.HiLogger
import com.cytavel.networking.http.exception.DataErrorException
import com.cytavel.networking.utils.JacksonU

import java.io.IOException
import java.lang.reflect.Type

import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.codehaus.jackson.JsonParser
import org.codehaus.jackson.map.DeserializationConfig
import org.codehaus.jackson.map.ObjectMapper
import org.codehaus.jackson.map.annotate.JsonSerialize
import org.codehaus.jackson.type.TypeReference
import org.json.JSONObject

import retrofit2.Converter
import retrofit2.OkHttpCall
import retrofit2.Retrofit
import retrofit2.support.MustLogin

class SignConverter : Converter.Factory {
    private val provider: NetworkingProvider
    private val authInfoProvider: AuthInfoProvider
    private val config: Config

    constructor(
        provider: NetworkingProvider,
        authInfoProvider: AuthInfoProvider,
        config: Config
    ) {
        this.provider = provider
        this.authInfoProvider = authInfoProvider
        this.config = config
    }


    /**
     * Created once per request method by requestBodyConverter; needLogin is only passed through to
     * the RequestBodyProxy.
     */
    class JacksonRequestBodyConverter<T>(
        private val provider: NetworkingProvider,
        private val authInfoProvider: AuthInfoProvider,
        private val needLogin: Boolean,
        private val config: Config
    ) : Converter<T, RequestBody> {
        private val objectMapper: ObjectMapper


        /**
         * The extension merge runs before autowiring, so autowiring fills only keys the merged
         * object still lacks or has empty. The credential reads come after autowiring, so they see
         * the filled-in values.
         */
        override fun convert(value: T): RequestBody {
            try {
                //构造基础参数
                var requestJson = if (value is JSONObject) {
                    value
                } else if (value is String) {
                    JSONObject(value)
                } else {
                    JSONObject(objectMapper.writeValueAsString(value))
                }
                //判断是否需要额外的补充实体类
                if (config!=null&&config.extensionParamProvider != null) {
                    requestJson = JacksonU.combineJson(
                        requestJson,
                        config.extensionParamProvider.getExtensionBody()
                    )
                }
                //自动还原基础参数
                autoWireBasicParameter(requestJson, value)
                //获取进行加密的参数
                val systemCode = requestJson.optString("systemCode")
                // When the provider returned null, org.json's put removed the key, so these fall
                // back to the provider again, or to an empty ticket.
                var token = if (requestJson.has("token"))
                    requestJson.getString("token") else
                    authInfoProvider.getToken()
                val clientId = if (requestJson.has("clientId"))
                    requestJson.getString("clientId") else
                    authInfoProvider.getClientId()
                var ticket = if (requestJson.has("ticket"))
                    requestJson.getString("ticket") else
                    ""
                // A true "__no_token_and_ticket" flag strips token, ticket and the flag itself
                // even after autowiring added them, and blanks the values sent to the proxy. For
                // example, {"__no_token_and_ticket":true} leaves with neither key and token = "".
                if (requestJson.has("__no_token_and_ticket")
                    && requestJson.optBoolean(
                        "__no_token_and_ticket",
                        false
                    )
                ) {
                    try {
                        requestJson.remove("token")
                        requestJson.remove("ticket")
                        requestJson.remove("__no_token_and_ticket")
                    } catch (e: Throwable) {
                    }
                    token = ""
                    ticket = ""
                }
                // The action is read after autowiring, so it includes the ActionValue annotation's
                // value when the body had none.
                return RequestBodyProxy(
                    provider = provider,
                    token = token,
                    clientId = clientId,
                    ticket = ticket,
                    systemCode = systemCode,
                    jsonString = requestJson.toString(),
                    action = requestJson.optString("action"),
                    needLogin = needLogin
                )
            } catch (e: IOException) {
                // Only IOException is translated into DataErrorException here; other failures
                // propagate unchanged.
                throw DataErrorException(e.message)
            }
        }

        /**
         * 自动还原action
         */
        private fun autoWireActionValue(requestJson: JSONObject, value: T) {
            // The action comes from the ActionValue annotation on the runtime class of value. If
            // the class lacks it, the value is null and put removes the key.
            if (checkJsonParameter("action", requestJson)) {
                val actionValue =
                    value!!.javaClass.getAnnotation(ActionValue::class.java)?.value

                HiLogger.i(
                    "SignConverter,autoWireBasicParameter,",
                    "action == $actionValue"
                )
                requestJson.put("action", actionValue)
            }
        }

        /**
         * 自动还原基础参数
         * token，systemCode，ticket，clientId,version等
         */
        private fun autoWireBasicParameter(requestJson: JSONObject, value: T) {
            // Caller-supplied values win. For example, {"systemCode":"A"} keeps A, while
            // {"systemCode":""} receives config.systemCode.
            HiLogger.i(
                "SignConverter,autoWireBasicParameter,before ",
                "requestJson keys == ${requestJson.names()}"
            )


            autoWireActionValue(requestJson, value)

            if (checkJsonParameter("systemCode", requestJson)) {
                val systemCode = config.systemCode
                HiLogger.i(
                    "SignConverter,autoWireBasicParameter,",
                    "systemCode == $systemCode"
                )
                requestJson.put("systemCode", systemCode)
            }
            if (checkJsonParameter("version", requestJson)) {
                val appVersion = FetchProxy.getAppVersion()
                HiLogger.i(
                    "SignConverter,autoWireBasicParameter, ",
                    "version == $appVersion"
                )
                requestJson.put("version", appVersion)
            }

            // Only the emptiness of the token is logged, not the token itself; the ticket below is
            // handled the same way.
            if (checkJsonParameter("token", requestJson)) {
                val token=authInfoProvider.getToken()
                HiLogger.i(
                    "SignConverter,autoWireBasicParameter,",
                    "token is empty == ${token.isNullOrEmpty()}"
                )
                requestJson.put("token", token)
            }
            if (checkJsonParameter("clientId", requestJson)) {
                val clientId=authInfoProvider.getClientId()
                HiLogger.i(
                    "SignConverter,autoWireBasicParameter,",
                    "clientId ==  $clientId"
                )
                requestJson.put("clientId", clientId)
            }
            if (checkJsonParameter("ticket", requestJson)) {
                val ticket=authInfoProvider.getTicket()
                HiLogger.i(
                    "SignConverter,autoWireBasicParameter ",
                    "ticket is empty == ${ticket.isNullOrEmpty()}"
                )
                requestJson.put("ticket", ticket)
            }
            if (checkJsonParameter("__sysTag", requestJson)) {
                val __sysTag=config.__sysTag
                HiLogger.i(
                    "SignConverter,autoWireBasicParameter, ",
                    "__sysTag == $__sysTag"
                )
                requestJson.put("__sysTag",__sysTag)
            }
            HiLogger.i(
                "NetClient,SignConverter,autoWireBasicParameter,after ",
                "requestJson keys == ${requestJson.names()}"
            )
        }



        /**
         * Returns true when the key is absent or its string form has length zero, meaning the
         * caller left it for autowiring.
         */
        private fun checkJsonParameter(parameterKey: String, requestJson: JSONObject): Boolean {

            val needFilled = if (requestJson.has(parameterKey))
                requestJson.optString(parameterKey).length == 0 else true
            if (!needFilled) {
                HiLogger.i(
                    "SignConverter,checkJsonParameter ",
                    "parameterKey is $parameterKey,value is set"
                )
            }
            return needFilled
        }


        /**
         * Skipping nulls keeps unset properties out of the JSON, so autowiring sees them as
         * absent; unknown properties do not fail.
         */
        init {
            objectMapper = ObjectMapper()
            objectMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL)
            objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        }
    }


    /**
     * Created per return type; needs the wrapped OkHttp response to read the tracing headers.
     */
    class JacksonResponseBodyConverter<T>(
        private val returnType: Type,
        private val provider: NetworkingProvider
    ) :
        Converter<ResponseBody, T> {
        private val objectMapper: ObjectMapper

        override fun convert(value: ResponseBody): T {
            // The cast reaches the raw OkHttp Response behind Retrofit's wrapper. The inner_action
            // and inner_start_time headers must be present, or !! throws.
            val realBody = (value as OkHttpCall.ExceptionCatchingResponseBody).response
            val actionName: String = realBody.header("inner_action")!!;
            // Parsed as milliseconds for elapsed time; for example, a start of 1000 read at 1250
            // reports 250.
            var startTime: String = realBody.header("inner_start_time")!!;
            try {
                // The anonymous TypeReference returns Retrofit's declared type, so generic return
                // types deserialize fully. The result is then treated as a HiResponse.
                val response = objectMapper.readValue<T>(
                    value.charStream(),
                    object : TypeReference<T>() {
                        override fun getType(): Type {
                            return returnType
                        }
                    })
                (response as HiResponse<*>).isCache =
                    "true" == realBody.header("cacheResponse")

                // Each non-null listener gets the response code, message and elapsed time after a
                // successful parse.
                FetchProxy.httpCallListeners.forEach {
                    it?.onResponse(
                        realBody,
                        provider.url(),
                        actionName, (response as HiResponse<*>).code.toString(),
                        (response as HiResponse<*>).msg,
                        System.currentTimeMillis() - startTime.toLong()
                    )
                }
                return response
            }catch (e:java.io.IOException) {
                // On a parse IOException, listeners get onException with the request before
                // DataErrorException is thrown.
                FetchProxy.httpCallListeners.forEach {
                    it?.onException(
                        realBody.request(),
                        realBody,
                        provider.url(),
                        actionName,
                        System.currentTimeMillis() - startTime.toLong(), e
                    )
                }
                HiLogger.d("NetClient", "action -> $actionName 数据解析失败")
                throw DataErrorException(e.message)
            }
        }

        /**
         * The response mapper additionally treats empty strings as null objects and accepts
         * unquoted control characters in strings.
         */
        init {
            objectMapper = ObjectMapper()
            objectMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL)
            objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            objectMapper.configure(DeserializationConfig.Feature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true)
            objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
        }
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Annotations are ignored; every return type gets the same Jackson converter.
        return JacksonResponseBodyConverter<Any>(returnType = type, provider = provider)
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // Login is required only when a MustLogin annotation with value true is on the method.
        val hasLoginNecessary =
            methodAnnotations.any { it is MustLogin && it.value }
        return JacksonRequestBodyConverter<Any>(provider, authInfoProvider, hasLoginNecessary, config)
    }

    companion object {


        fun create(
            provider: NetworkingProvider,
            authInfoProvider: AuthInfoProvider,
            config: Config
        ): Converter.Factory {
            // Each call returns a new factory bound to the given providers and config.
            return SignConverter(provider, authInfoProvider, config)
        }
    }
}
