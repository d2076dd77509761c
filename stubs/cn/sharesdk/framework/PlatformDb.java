// Stand-in for ShareSDK (cn.sharesdk): the authorization data a platform keeps for the user.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> data = new HashMap<>();

    public String getToken() {
        return data.get("token");
    }

    public String exportData() {
        return new JSONObject(data).toString();
    }

    void authorize(Map<String, String> user) {
        data.clear();
        data.putAll(user);
    }

    void removeAccount() {
        data.clear();
    }
}
