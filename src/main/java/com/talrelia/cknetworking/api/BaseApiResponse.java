/*
 * Jackson fills the code, message and typed data through the setters, and the class annotation
 * makes it skip JSON properties the class does not declare.
 */
package com.talrelia.cknetworking.api;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * An API reply: code (0 is success), message and data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseApiResponse<Data> {
    /**
     * When the JSON has no code, this stays 0.
     */
    private int code;
    private String msg;
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
