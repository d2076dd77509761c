/*
 * Holds one login record as a DBFlow BaseModel: a user id, token, key, ticket, a second user id
 * and a login type. The fields are private and reachable only through the getters and setters,
 * which store and return values unchanged and check nothing.
 */
package com.cytavel.dbbundle.table.user;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Row model of LoginInfoNewTable_Adapter / LoginInfoNewTable_Table (DBFlow, MainNewDatabase).
 */
public class LoginInfoNewTable extends BaseModel {

    private String userId;
    private String token;
    private String key;
    private String ticket;
    private String userNewId;
    /**
     * A primitive int, so a row whose login type was never set reads 0.
     */
    private int loginType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getUserNewId() {
        return userNewId;
    }

    public void setUserNewId(String userNewId) {
        this.userNewId = userNewId;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
