// Stand-in for Tencent's TUIOfflinePush module (com.new_im_push). Offline pushes come through phone
// makers' push services, which are not rebuilt: registering only records that push is wanted.
package com.new_im_push;

import android.content.Context;

public class TUIOfflinePushManager {
    private static final TUIOfflinePushManager INSTANCE = new TUIOfflinePushManager();
    private boolean registered;

    public static TUIOfflinePushManager getInstance() {
        return INSTANCE;
    }

    public void registerPush(Context context) {
        registered = true;
    }

    public void unRegisterPush() {
        registered = false;
    }
}
