// Stand-in for ShareSDK (cn.sharesdk): hands out one Platform per name and records every share
// that is made, in order.
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();
    private static final List<Platform.ShareParams> SHARED = new ArrayList<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            try {
                platform = (Platform) Class.forName(PACKAGES.get(name) + "." + name).newInstance();
            } catch (Exception e) {
                return null;
            }
            PLATFORMS.put(name, platform);
        }
        return platform;
    }

    /** the shares made so far, oldest first; each names its platform */
    public static synchronized List<Platform.ShareParams> getShared() {
        // This share log, filled by record and read here, exists only in this stub; ShareSDK
        // itself offers no list of the shares made.
        return Collections.unmodifiableList(new ArrayList<>(SHARED));
    }

    static synchronized void record(Platform.ShareParams params) {
        SHARED.add(params);
    }

    private static final Map<String, String> PACKAGES = new HashMap<>();

    static {
        PACKAGES.put("Wechat", "cn.sharesdk.wechat.friends");
        PACKAGES.put("WechatMoments", "cn.sharesdk.wechat.moments");
        PACKAGES.put("QQ", "cn.sharesdk.tencent.qq");
        PACKAGES.put("QZone", "cn.sharesdk.tencent.qzone");
        PACKAGES.put("SinaWeibo", "cn.sharesdk.sina.weibo");
        PACKAGES.put("ShortMessage", "cn.sharesdk.system.text");
        PACKAGES.put("Email", "cn.sharesdk.system.email");
    }
}
