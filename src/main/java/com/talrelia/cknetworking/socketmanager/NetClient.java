/*
 * Sends API calls over HTTP and reports each one through a NetCallback. The request object is
 * serialized to JSON, encrypted if an encryptor is set, and posted with up to three headers; the
 * reply is decrypted with the same encryptor and mapped onto the request's response class. The
 * HTTP client is built on first use if it was not built before, and the TCP client is only stored
 * here for others to fetch.
 */
package com.talrelia.cknetworking.socketmanager;

import android.content.Context;
import android.text.TextUtils;

import com.cytavel.library.encrypt.IEncryptor;
import com.talrelia.cknetworking.api.BaseApiRequest;
import com.talrelia.cknetworking.api.BaseApiResponse;
import com.talrelia.cknetworking.tcp.ApiTcpClient;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The HTTP side: posts a request as JSON to its base URL plus the API path and parses the reply
 * as the request's response class. With a user's encryptor set, the body goes encrypted and the
 * reply is decrypted. Also holds the long connection's request client.
 */
public class NetClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Reply fields with no match in the response class are ignored instead of failing the parse.
     */
    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    /**
     * This is null until built; a client passed to the constructor is the base that
     * buildOkHttpClientWithCrypto copies its settings from.
     */
    private OkHttpClient okHttpClient;
    private ApiTcpClient apiTcpClient;
    private String __sysTag;
    private String systemCode;
    private String version;
    private volatile IEncryptor encryptor;

    public NetClient() {
        this(null);
    }

    public NetClient(OkHttpClient origin) {
        okHttpClient = origin;
    }

    /** Builds the HTTP client (on the given one, if any). */
    public void buildOkHttpClientWithCrypto(Context context, boolean isDynamicCrypto, String secretUrl) {
        OkHttpClient.Builder builder = okHttpClient == null ? new OkHttpClient.Builder() : okHttpClient.newBuilder();
        // newBuilder keeps the given client's settings; only the two timeouts are set, both to 15
        // seconds.
        okHttpClient = builder.connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
    }

    /**
     * Blocks the calling thread, and the callback runs on that same thread.
     */
    public void submitHttpRequest(String apiUrl, BaseApiRequest request, NetCallback callback) {
        if (okHttpClient == null) {
            buildOkHttpClientWithCrypto(null, false, null);
        }
        // The encryptor is read once, so encryption and decryption in this call use the same one
        // even if setEncryptor runs meanwhile.
        IEncryptor crypto = encryptor;
        try {
            String body = mapper.writeValueAsString(request);
            // A null apiUrl posts to the base URL alone.
            Request.Builder builder = new Request.Builder().url(request.getBaseUrl() + (apiUrl == null ? "" : apiUrl))
                    .post(RequestBody.create(JSON, crypto == null ? body : crypto.encrypt(body)));
            header(builder, "__sysTag", __sysTag);
            header(builder, "systemCode", systemCode);
            header(builder, "version", version);
            try (Response response = okHttpClient.newCall(builder.build()).execute()) {
                // A non-2xx status fails with the HTTP code and message.
                if (!response.isSuccessful()) {
                    callback.onFail(response.code(), response.message());
                    return;
                }
                String text = response.body().string();
                // An empty reply body succeeds with a null response.
                BaseApiResponse result = TextUtils.isEmpty(text) ? null
                        : (BaseApiResponse) mapper.readValue(crypto == null ? text : crypto.decrypt(text), request.getResponseClazz());
                callback.onSuccess(result);
            }
        } catch (IOException e) {
            // Serialization, network and parse failures all end here with code -1.
            callback.onFail(-1, e.getMessage());
        }
    }

    private static void header(Request.Builder builder, String name, String value) {
        // Null or empty values send no header.
        if (!TextUtils.isEmpty(value)) {
            builder.header(name, value);
        }
    }

    public ApiTcpClient getApiTcpClient() {
        return apiTcpClient;
    }

    public void setApiTcpClient(ApiTcpClient apiTcpClient) {
        this.apiTcpClient = apiTcpClient;
    }

    public void set__sysTag(String sysTag) {
        this.__sysTag = sysTag;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setEncryptor(IEncryptor encryptor) {
        this.encryptor = encryptor;
    }
}
