/*
 * Base class for an API request that carries a token, system code and ticket and turns itself into
 * an ApiCommandImpl aimed at its endpoint path. Its setters return the request so calls can be
 * chained before buildCmd is called. Every response is read as ApiResponse, and each subclass
 * names its payload type through getDataClazz. buildCmd registers the request as the command's
 * test-net callback, which does nothing unless a subclass overrides it.
 */
package com.cytavel.corebundle.net.model.api;

import android.content.Context;

import com.talrelia.cknetworking.api.BaseApiRequest;
import com.cytavel.corebundle.net.command.impl.ApiCommandImpl;
import com.cytavel.corebundle.net.command.inter.ApiCallback;
import com.cytavel.corebundle.net.command.inter.ICommand;
import com.cytavel.corebundle.net.command.inter.TestNetCommand;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * callSuper = true makes equals and hashCode include the BaseApiRequest state as well as this
 * class's fields.
 */
@EqualsAndHashCode(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class ApiRequest<Data> extends BaseApiRequest<ApiResponse> implements TestNetCommand.Callback {

    /**
     * Marked JsonIgnore so the force flag stays client-side and is not serialized with the
     * request.
     */
    @Getter
    @JsonIgnore
    private boolean hasForce;

    protected String apiUrl;

    @Getter
    private String token;

    @Getter
    private String systemCode;

    @Getter
    private String ticket;

    public ApiRequest<Data> setToken(String token) {
        this.token = token;
        return this;
    }

    public ApiRequest<Data> setHasForce(boolean hasForce) {
        this.hasForce = hasForce;
        return this;
    }

    public ApiRequest<Data> setSystemCode(String systemCode) {
        this.systemCode = systemCode;
        return this;
    }

    public ApiRequest<Data> setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    /**
     * baseUrl goes to the base request, while apiUrl is kept here for buildCmd to pass on to the
     * command.
     */
    public ApiRequest(String baseUrl, String apiUrl) {
        super(baseUrl);
        this.apiUrl = apiUrl;
    }

    @JsonIgnore
    public ICommand buildCmd(Context context, ApiCallback<Data> callback) {
        // This overload uses true for addToQueueIfNecessary.
        return buildCmd(context, true, callback);
    }


    @JsonIgnore
    public ICommand buildCmd(Context context, boolean addToQueueIfNecessary, ApiCallback<Data> callback) {
        ApiCommandImpl<Data> cmd = new ApiCommandImpl<>(context, this, apiUrl, addToQueueIfNecessary, callback);
        // The request itself becomes the command's test-net callback, so a subclass that overrides
        // textNetCallback receives those calls.
        cmd.setTestNetCallback(this);
        return cmd;
    }

    @Override
    public Class<ApiResponse> getResponseClazz() {
        return ApiResponse.class;
    }

    /**
     * JsonIgnore stops Jackson from serializing this getter as a dataClazz property of the
     * request.
     */
    @JsonIgnore
    public abstract Class<Data> getDataClazz();

    @Override
    public void textNetCallback(Context context) {
        // 默认不处理
    }
}
