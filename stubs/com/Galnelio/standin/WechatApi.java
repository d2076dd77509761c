/*
 * Stand-in front server, WeChat (part of StandInServer): whether the member asking has a WeChat
 * account bound (the user's wxOpenId), binding the WeChat account a sign-in authorised to the member,
 * logging in by WeChat (a WeChat account no member holds gets a virtual member, with no mobile, until
 * it binds one: AccountApi's v53/member/binding/mobile), and the mini program a page opens
 * ("weixinMiniPrograms", by the page's pageSrc).
 */
package com.Galnelio.standin;

import static com.Galnelio.standin.StandInServer.str;

import com.Galnelio.standin.StandInServer.Reply;
import com.google.gson.JsonObject;

final class WechatApi {

    private WechatApi() {
    }

    static void register(StandInServer s) {
        s.path("v66/wxBindQuery/getBindStatus",
                r -> s.obj("wxKfptBindStatus", str(r.user(), "wxOpenId").isEmpty() ? "0" : "1"));

        s.path("v53/wechat/bind", r -> {
            JsonObject user = r.user();
            String openId = r.need("openId");
            JsonObject holder = s.find("users", "wxOpenId", openId);
            if (holder != null && holder != user) {
                throw new Reply("200107", "该微信号已绑定其他账号");
            }
            user.addProperty("wxOpenId", openId);
            return null;
        });

        // verificationState "1": a virtual member, which binds a mobile next.
        s.path("v53/bind/virtual/member", r -> {
            String openId = r.need("openId");
            JsonObject user = s.find("users", "wxOpenId", openId);
            boolean isNew = user == null;
            if (isNew) {
                user = AccountApi.newUser(s, "", null, openId);
                user.addProperty("nickName", r.need("nickName"));
                user.addProperty("portrait", r.get("headUrl") == null ? "" : r.get("headUrl"));
                user.addProperty("verificationState", "1");
            }
            return AccountApi.logInData(s, user, isNew);
        });

        s.path("v66/appOpenWeixin/getOpenInfo", r -> {
            r.user();
            JsonObject program = s.data("weixinMiniPrograms").getAsJsonObject(r.need("pageSrc"));
            if (program == null) {
                throw new Reply(StandInServer.BAD_PARAM, "未配置小程序");
            }
            return program;
        });
    }
}
