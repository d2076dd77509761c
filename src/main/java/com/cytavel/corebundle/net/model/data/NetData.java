/*
 * Network session identifiers. The hand-written setters return this so calls chain, and Lombok
 * skips generating setters that are already declared.
 */
package com.cytavel.corebundle.net.model.data;

import lombok.Data;

@Data
public class NetData {
    private String guid;
    private String token;
    private String key;
    private String clientId;

    public NetData setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public NetData setGuid(String guid) {
        this.guid = guid;
        return this;
    }

    public NetData setKey(String key) {
        this.key = key;
        return this;
    }

    public NetData setToken(String token) {
        this.token = token;
        return this;
    }
}
