package com.cytavel.networking.http.core;

import com.cytavel.networking.http.core.aware.ClientIdAware;
import com.cytavel.networking.http.core.aware.TokenAware;

/**
 * Base of a gateway request made by a logged-in user: an anonymous request plus the token and
 * the client id, all filled on construction from the FetchProxy config.
 */
public class BaseApiModel extends AnonymousApiModel implements TokenAware, ClientIdAware {

    private String token;
    private String clientId;

    public String getToken() {
        return token;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    public String getClientId() {
        return clientId;
    }

    @Override
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
