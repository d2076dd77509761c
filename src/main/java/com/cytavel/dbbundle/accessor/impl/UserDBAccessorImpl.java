/*
 * Stores and reads user data in DBFlow tables: one login row, remembered login accounts and search
 * history entries, with login info and history passing in and out as JSON text. The getters cache
 * login fields in volatile fields on first read. saveLoginInfo and clearLoginInfo reset that cache
 * through clearCache, so the next getter reads the table again. Parse and JSON errors are printed
 * and swallowed rather than thrown to callers.
 */
package com.cytavel.dbbundle.accessor.impl;

import com.cytavel.dbbundle.accessor.inter.UserDBAccessor;
import com.cytavel.dbbundle.table.user.LoginAccountNewTable;
import com.cytavel.dbbundle.table.user.LoginAccountNewTable_Table;
import com.cytavel.dbbundle.table.user.LoginInfoNewTable;
import com.cytavel.dbbundle.table.user.SearchHisNewTable;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDBAccessorImpl implements UserDBAccessor {

    /**
     * Cached copies of the stored login row's columns. Null means not yet read, and clearCache
     * puts every field back to that state after a save or clear.
     */
    private volatile String key;
    private volatile String guid;
    private volatile String ticket;
    private volatile String token;
    private volatile String userNewId;
    /**
     * Uses 0 as its "not loaded" marker, the same value getLoginTypeInner returns when no row
     * exists.
     */
    private volatile int loginType;

    @Override
    public void saveLoginInfo(String loginInfo) {
        // guid, token, key and ticket are required: if any is missing, getString throws, the
        // exception is caught, nothing is saved and the cache is left untouched. userNewId and
        // loginType are optional and fall back to "" and 0.
        try {
            JSONObject jsonObject = new JSONObject(loginInfo);
            LoginInfoNewTable loginInfoTable = new LoginInfoNewTable();
            // The JSON "guid" field is stored in the userId column, and getLoginInfo maps it back
            // to "guid".
            loginInfoTable.setUserId(jsonObject.getString("guid"));
            loginInfoTable.setToken(jsonObject.getString("token"));
            loginInfoTable.setKey(jsonObject.getString("key"));
            loginInfoTable.setTicket(jsonObject.getString("ticket"));
            loginInfoTable.setUserNewId(jsonObject.has("userNewId") ? jsonObject.getString("userNewId") : "");
            loginInfoTable.setLoginType(jsonObject.has("loginType") ? jsonObject.getInt("loginType") : 0);
            loginInfoTable.save();
            // Runs only after save succeeds, so cached values from the previous login are not
            // returned by the getters.
            clearCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getLoginInfo() {
        // querySingle gives the first row or null. With no row this method returns null, and it
        // also returns null if building the JSON fails. The keys written match those saveLoginInfo
        // reads, so the output can be saved again.
        LoginInfoNewTable loginInfoTable = new Select().from(LoginInfoNewTable.class).querySingle();
        if (loginInfoTable != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("guid", loginInfoTable.getUserId());
                jsonObject.put("key", loginInfoTable.getKey());
                jsonObject.put("token", loginInfoTable.getToken());
                jsonObject.put("ticket", loginInfoTable.getTicket());
                jsonObject.put("userNewId", loginInfoTable.getUserNewId());
                jsonObject.put("loginType", loginInfoTable.getLoginType());
                return jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getUserToken() {
        // The first call queries the table and later calls return the cached value. If no row
        // exists the result is null, so the cache stays empty and each call queries again.
        if (token == null) {
            token = getUserTokenInner();
        }
        return token;
    }

    @Override
    public String getUserGuid() {
        if (guid == null) {
            guid = getUserGuidInner();
        }
        return guid;
    }

    @Override
    public String getUserKey() {
        if (key == null) {
            key = getUserKeyInner();
        }
        return key;
    }

    @Override
    public int getLoginType() {
        // A stored login type of 0 looks the same as "not loaded", so in that case each call
        // queries the table again.
        if (loginType == 0) {
            loginType = getLoginTypeInner();
        }
        return loginType;
    }

    @Override
    public String getUserTicket() {
        if (ticket == null) {
            ticket = getUserTicketInner();
        }
        return ticket;
    }

    @Override
    public String getUserNewId() {
        if (userNewId == null) {
            userNewId = getUserNewIdInner();
        }
        return userNewId;
    }

    private String getUserTokenInner() {
        // Each Inner helper runs its own single-row query and returns null, or 0 for the login
        // type, when the table is empty.
        LoginInfoNewTable loginInfoTable = new Select().from(LoginInfoNewTable.class).querySingle();
        if (loginInfoTable != null) {
            return loginInfoTable.getToken();
        }
        return null;
    }

    private String getUserGuidInner() {
        LoginInfoNewTable loginInfoTable = new Select().from(LoginInfoNewTable.class).querySingle();
        if (loginInfoTable != null) {
            return loginInfoTable.getUserId();
        }
        return null;
    }

    private String getUserKeyInner() {
        LoginInfoNewTable loginInfoTable = new Select().from(LoginInfoNewTable.class).querySingle();
        if (loginInfoTable != null) {
            return loginInfoTable.getKey();
        }
        return null;
    }

    private String getUserTicketInner() {
        LoginInfoNewTable loginInfoTable = new Select().from(LoginInfoNewTable.class).querySingle();
        if (loginInfoTable != null) {
            return loginInfoTable.getTicket();
        }
        return null;
    }

    private String getUserNewIdInner() {
        LoginInfoNewTable loginInfoTable = new Select().from(LoginInfoNewTable.class).querySingle();
        if (loginInfoTable != null) {
            return loginInfoTable.getUserNewId();
        }
        return null;
    }

    private int getLoginTypeInner() {
        LoginInfoNewTable loginInfoTable = new Select().from(LoginInfoNewTable.class).querySingle();
        if (loginInfoTable != null) {
            return loginInfoTable.getLoginType();
        }
        return 0;
    }

    @Override
    public void clearLoginInfo() {
        // Delete.tables removes every login row. Clearing the cache as well stops the getters from
        // returning the deleted values.
        Delete.tables(LoginInfoNewTable.class);
        clearCache();
    }

    @Override
    public void saveLoginAccount(String account) {
        LoginAccountNewTable loginAccountTable = new LoginAccountNewTable();
        // The current time is stamped on each saved account so getLastLoginAccount can pick the
        // newest one.
        loginAccountTable.setLastDate(new Date());
        loginAccountTable.setAccount(account);
        loginAccountTable.save();
    }

    @Override
    public void clearLoginAccount() {
        Delete.tables(LoginAccountNewTable.class);
    }

    @Override
    public String getLastLoginAccount() {
        // orderBy with false sorts by date descending, so querySingle takes the most recently
        // saved account. exists() then checks that row again by its primary condition before the
        // account is returned.
        LoginAccountNewTable loginAccountTable = new Select().from(LoginAccountNewTable.class).orderBy(LoginAccountNewTable_Table.date, false).querySingle();
        if (loginAccountTable != null && loginAccountTable.exists())
            return loginAccountTable.getAccount();
        else
            return null;
    }

    @Override
    public void saveSearchHistory(String keyword) {
        try {
            // The argument is JSON object text, not a bare keyword. Malformed text throws here, is
            // caught, and nothing is saved.
            JSONObject jsonObject = new JSONObject(keyword);
            String name = getParams(String.class, jsonObject, "name", "");
            String address = getParams(String.class, jsonObject, "address", "");
            // getParams needs an exact class match. For example, {"lat":30} parses to an Integer,
            // not a Double, so lat becomes 0.0, while {"lat":30.5} keeps 30.5.
            double lat = getParams(Double.class, jsonObject, "lat", 0.0);
            double lng = getParams(Double.class, jsonObject, "lng", 0.0);
            // The JSON key evBikePark is stored as isPark, and guid is stored as parkGuid.
            // getSearchHistory maps both back to the JSON names.
            boolean isPark = getParams(Boolean.class, jsonObject, "evBikePark", false);
            String guid = getParams(String.class, jsonObject, "guid", "");
            SearchHisNewTable searchHisTable = new SearchHisNewTable();
            searchHisTable.setName(name);
            searchHisTable.setAddress(address);
            searchHisTable.setLat(lat);
            searchHisTable.setLng(lng);
            searchHisTable.setIsPark(isPark);
            searchHisTable.setParkGuid(guid);
            // async() hands the save to DBFlow's background transaction, so the row may not be
            // written yet when this method returns.
            searchHisTable.async().save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearSearchHistory() {
        Delete.tables(SearchHisNewTable.class);
    }

    @Override
    public String getSearchHistory() {
        // Reads every stored entry with no limit or ordering clause, and turns each one back into
        // a JSON object with the same keys saveSearchHistory reads.
        List<SearchHisNewTable> searchHisTables = new Select().from(SearchHisNewTable.class).queryList();
        List<String> items = new ArrayList<>();
        if (searchHisTables.size() > 0) {
            for (SearchHisNewTable searchHisTab : searchHisTables) {
                try {
                    JSONObject item = new JSONObject();
                    item.put("name", searchHisTab.getName());
                    item.put("address", searchHisTab.getAddress());
                    item.put("lat", searchHisTab.getLat());
                    item.put("lng", searchHisTab.getLng());
                    item.put("evBikePark", searchHisTab.isPark());
                    item.put("guid", searchHisTab.getParkGuid());
                    items.add(item.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // ArrayList.toString wraps the object strings in brackets joined by ", ", which yields
        // JSON array text. For example, two entries give "[{...}, {...}]" and no entries give
        // "[]".
        return items.toString();
    }

    private void clearCache() {
        key = null;
        guid = null;
        ticket = null;
        token = null;
        userNewId = null;
        loginType = 0;
    }

    /**
     * Returns the value under key only when its runtime class is exactly clazz. Otherwise it
     * returns defaultValue, including for a null object, a missing key or a JSON null.
     */
    private <T> T getParams(Class<T> clazz, JSONObject jsonObject, String key, T defaultValue) {
        if (null == jsonObject) {
            return defaultValue;
        }
        try {
            if (jsonObject.has(key)) {
                Object value = jsonObject.get(key);
                // A JSON null is JSONObject.NULL and a whole number is an Integer, so neither
                // matches String or Double and both fall back to the default. The unchecked cast
                // follows the class check.
                if (value.getClass() == clazz)
                    return (T) value;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }
}
