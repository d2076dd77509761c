package com.talrelia.cknetworking.api;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * An API request: posted as JSON (its properties) to its base URL plus the API path, and answered
 * as its response class.
 */
public abstract class BaseApiRequest<Response extends BaseApiResponse> {
    @JsonIgnore
    private final String baseUrl;
    private String version;

    public BaseApiRequest(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @JsonIgnore
    public String getBaseUrl() {
        return baseUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @JsonIgnore
    public abstract Class<Response> getResponseClazz();
}
