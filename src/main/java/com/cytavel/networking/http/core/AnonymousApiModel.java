/*
 * Holds the fields every gateway request shares: action, app version, system code, ticket and
 * system tag. It implements one setter interface per field so ApiModelFieldAutoWire can fill them
 * by type. The constructor wires the instance itself, so each request model is populated as soon
 * as it is created.
 */
package com.cytavel.networking.http.core;

import com.cytavel.networking.http.core.aware.ActionAware;
import com.cytavel.networking.http.core.aware.ApiModelFieldAutoWire;
import com.cytavel.networking.http.core.aware.AppVersionAware;
import com.cytavel.networking.http.core.aware.SystemCodeAware;
import com.cytavel.networking.http.core.aware.SystemTagAware;
import com.cytavel.networking.http.core.aware.TicketAware;

/**
 * Base of a gateway request that needs no login: no token and no client id.
 */
public class AnonymousApiModel implements AppVersionAware, SystemCodeAware, ActionAware,
        TicketAware, SystemTagAware {

    private String action;
    private String version;
    private String systemCode;
    private String ticket;
    private String __sysTag;

    public AnonymousApiModel() {
        // This runs in the base constructor, so it runs before any subclass's field initializers
        // and constructor body; a subclass that assigns one of these fields itself overwrites the
        // wired value.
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

    public String getTicket() {
        return ticket;
    }

    @Override
    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String get__sysTag() {
        return __sysTag;
    }

    @Override
    public void set__sysTag(String __sysTag) {
        this.__sysTag = __sysTag;
    }
}
