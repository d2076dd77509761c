// Stand-in for ShareSDK (cn.sharesdk): the Wechat share platform. Its sign-in authorises only the
// user a test has set with setUser (once), as WeChat's own app would after the user agreed.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;
import java.util.Map;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    private static Map<String, String> signInUser;

    public Wechat() {
        super(NAME, "com.tencent.mm");
    }

    /** for tests: the WeChat user the next sign-in authorises (WeChat's token, openid, unionid, nickname, icon) */
    public static synchronized void setUser(String openId, String unionId, String nickName, String icon) {
        signInUser = new HashMap<>();
        signInUser.put("token", "wx-token-" + openId);
        signInUser.put("openid", openId);
        signInUser.put("unionid", unionId);
        signInUser.put("nickname", nickName);
        signInUser.put("icon", icon);
    }

    @Override
    protected Map<String, String> takeSignInUser() {
        synchronized (Wechat.class) {
            Map<String, String> user = signInUser;
            signInUser = null;
            return user;
        }
    }
}
