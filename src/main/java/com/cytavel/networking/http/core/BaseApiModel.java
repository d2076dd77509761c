package com.cytavel.networking.http.core;

import com.cytavel.networking.http.core.aware.ActionAware;
import com.cytavel.networking.http.core.aware.ApiModelFieldAutoWire;
import com.cytavel.networking.http.core.aware.AppVersionAware;
import com.cytavel.networking.http.core.aware.ClientIdAware;
import com.cytavel.networking.http.core.aware.SystemCodeAware;
import com.cytavel.networking.http.core.aware.SystemTagAware;
import com.cytavel.networking.http.core.aware.TicketAware;
import com.cytavel.networking.http.core.aware.TokenAware;

/**
 * Base of a gateway request made by a logged-in user; the common fields are filled on
 * construction from the FetchProxy config.
 */
public class BaseApiModel implements AppVersionAware, SystemCodeAware, ActionAware, TokenAware,
        TicketAware, ClientIdAware, SystemTagAware {

    private String action;
    private String version;
    private String systemCode;
    private String token;
    private String ticket;
    private String clientId;
    private String __sysTag;

    public BaseApiModel() {
        ApiModelFieldAutoWire.autoWire(this);
    }

    public String getAction() {
        return action;
    }

    @Override
    public void setAction(String action) {
        this.action = action;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public void setVersion(String version) {
        this.version = version;
    }

    public String getSystemCode() {
        return systemCode;
    }

    @Override
    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getToken() {
        return token;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    public String getTicket() {
        return ticket;
    }

    @Override
    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getClientId() {
        return clientId;
    }

    @Override
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String get__sysTag() {
        return __sysTag;
    }

    @Override
    public void set__sysTag(String __sysTag) {
        this.__sysTag = __sysTag;
    }
}
