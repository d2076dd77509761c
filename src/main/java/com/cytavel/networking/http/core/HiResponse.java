/*
 * Carries a reply's code, message and data, plus two local flags for exception and cache. The
 * flags and the derived success and token checks are marked JsonIgnore, so Jackson neither reads
 * nor writes them.
 */
package com.cytavel.networking.http.core;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * The gateway's reply: {code, msg, data}. Code 0 is success; 103 and the local -10003 mean the
 * token is missing or expired.
 */
public class HiResponse<T> {

    /**
     * Until a setter or the three-argument constructor assigns it, the code stays at this initial
     * value.
     */
    private int code = HiResponseCode.INIT_CODE;
    private String msg;
    private T data;
    private boolean exception;
    private boolean cache;

    public HiResponse() {
    }

    public HiResponse(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @JsonIgnore
    public boolean getException() {
        return exception;
    }

    @JsonIgnore
    public void setException(boolean exception) {
        this.exception = exception;
    }

    @JsonIgnore
    public boolean isCache() {
        return cache;
    }

    @JsonIgnore
    public void setCache(boolean cache) {
        this.cache = cache;
    }

    @JsonIgnore
    public boolean isSuccess() {
        // Only code 0 counts as success; isApiFailed is its exact negation, so each response is
        // exactly one of the two.
        return code == 0;
    }

    @JsonIgnore
    public boolean isTokenError() {
        // Two distinct codes count as a token error, and neither is 0, so a token error is also an
        // API failure.
        return code == HiResponseCode.TOKEN_EXPIRE || code == HiResponseCode.TOKEN_EXPIRE_INTERNAL;
    }

    @JsonIgnore
    public boolean isApiFailed() {
        return !isSuccess();
    }
}
