/*
 * Fills request fields on API model objects from the app version and the global FetchProxy config:
 * version, system code, annotation-based action, token, ticket, client id and system tag. The
 * typed overloads set a fixed set of fields per model kind, while autoWire(Object) picks fields by
 * which aware interfaces the object implements. Auth values are read from the config's auth-info
 * provider on every call, so each call sees what the provider returns at that moment; the version
 * is fixed at construction.
 */
package com.cytavel.networking.http.core.aware;

import android.content.Context;

import com.cytavel.networking.http.core.ActionValue;
import com.cytavel.networking.http.core.AnonymousApiModel;
import com.cytavel.networking.http.core.BaseApiModel;
import com.cytavel.networking.http.core.FetchProxy;
import com.cytavel.networking.utils.VersionUtils;

class AutoWireImpl {

    private final String appVersion;

    public AutoWireImpl(Context context) {
        // Read once here. If the version name cannot be read, this stays null for the life of the
        // instance.
        appVersion = VersionUtils.getSplitBarVersionName(context);
    }

    /**
     * Sets seven fields in a fixed order from separate sources; an exception in one step leaves
     * the later fields unset.
     */
    public void autoWire(BaseApiModel baseApiModel) {
        autowireAppVersion(baseApiModel);
        autowireSystemCode(baseApiModel);
        autowireActionValue(baseApiModel);
        autowireTokenValue(baseApiModel);
        autowireTicketValue(baseApiModel);
        autowireClientIdValue(baseApiModel);
        autowireSystemTag(baseApiModel);
    }

    /**
     * Anonymous models get five fields; neither token nor client id is set.
     */
    public void autoWire(AnonymousApiModel anonymousApiModel) {
        autowireAppVersion(anonymousApiModel);
        autowireSystemCode(anonymousApiModel);
        autowireActionValue(anonymousApiModel);
        autowireTicketValue(anonymousApiModel);
        autowireSystemTag(anonymousApiModel);
    }

    /**
     * Each interface check is independent. An object implementing several aware interfaces gets
     * every matching field, and one implementing none is left unchanged.
     */
    public void autoWire(Object aware) {

        if (aware instanceof SystemCodeAware) {
            ((SystemCodeAware) aware).setSystemCode(FetchProxy.INSTANCE.getConfig().getSystemCode());
        }

        if (aware instanceof AppVersionAware) {
            ((AppVersionAware) aware).setVersion(appVersion);
        }

        if (aware instanceof ActionAware) {
            autowireActionValue((ActionAware) aware);
        }

        if (aware instanceof TokenAware) {
            autowireTokenValue((TokenAware) aware);
        }

        if (aware instanceof TicketAware) {
            autowireTicketValue((TicketAware) aware);
        }

        if (aware instanceof ClientIdAware) {
            autowireClientIdValue((ClientIdAware) aware);
        }

        if (aware instanceof SystemTagAware) {
            autowireSystemTag((SystemTagAware) aware);
        }
    }

    public void autowireAppVersion(AppVersionAware appVersionAware) {
        appVersionAware.setVersion(appVersion);
    }

    public void autowireActionValue(ActionAware actionAware) {
        // The annotation is looked up on the runtime class. When it is absent, the action field
        // keeps its previous value rather than being cleared.
        ActionValue actionValue = actionAware.getClass().getAnnotation(ActionValue.class);
        if (actionValue != null) {
            actionAware.setAction(actionValue.value());
        }
    }

    public void autowireTokenValue(TokenAware tokenAware) {
        tokenAware.setToken(FetchProxy.INSTANCE.getConfig().getAuthInfoProvider().getToken());
    }

    public void autowireTicketValue(TicketAware ticketAware) {
        ticketAware.setTicket(FetchProxy.INSTANCE.getConfig().getAuthInfoProvider().getTicket());
    }

    public void autowireClientIdValue(ClientIdAware clientIdAware) {
        clientIdAware.setClientId(FetchProxy.INSTANCE.getConfig().getAuthInfoProvider().getClientId());
    }

    public void autowireSystemCode(SystemCodeAware systemCodeAware) {
        systemCodeAware.setSystemCode(FetchProxy.INSTANCE.getConfig().getSystemCode());
    }

    public void autowireSystemTag(SystemTagAware systemTagAware) {
        systemTagAware.set__sysTag(FetchProxy.INSTANCE.getConfig().get__sysTag());
    }


}
