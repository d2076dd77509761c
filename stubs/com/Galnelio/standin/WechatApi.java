/*
 * Stand-in front server, WeChat binding (part of StandInServer): whether the member asking has a
 * WeChat account bound (the user's wxOpenId). Signing in through WeChat itself is not rebuilt.
 */
package com.Galnelio.standin;

import static com.Galnelio.standin.StandInServer.str;

final class WechatApi {

    private WechatApi() {
    }

    static void register(StandInServer s) {
        s.path("v66/wxBindQuery/getBindStatus",
                r -> s.obj("wxKfptBindStatus", str(r.user(), "wxOpenId").isEmpty() ? "0" : "1"));
    }
}
