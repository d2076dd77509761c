/*
 * Stand-in front server, log-in and account (part of StandInServer): SMS codes, log-in by code or
 * password (a new mobile registers), log-out, password reset and set-up, binding a mobile.
 */
package com.Galnelio.standin;

import static com.Galnelio.standin.StandInServer.str;

import com.Galnelio.standin.StandInServer.Reply;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.UUID;

/**
 * Every handler here works on the StandInServer's users table, and a user row is found by its
 * mobile, wxOpenId or memNo. The log-in, reset and binding handlers each pass the mobile and the
 * code given to checkCode, which matches it against what sendCode last issued for that mobile.
 */
final class AccountApi {

    private AccountApi() {
    }

    static void register(StandInServer s) {
        // isNew is "1" only when no user row carries this mobile, so a number that registered by
        // WeChat without a mobile still counts as new.
        s.path("v31/mem/action/exists", r -> s.obj("isNew", s.find("users", "mobile", r.mobile()) == null ? "1" : "0"));

        // "Sends" a code by SMS or voice; StandInServer.lastCode reads it.
        s.path("v47/member/validate", r -> {
            s.sendCode(r.mobile());
            return new JsonObject();
        });

        s.path("v31/mem/action/login", r -> {
            String type = r.need("loginType");
            String mobile = r.mobile();
            JsonObject user = s.find("users", "mobile", mobile);
            boolean isNew = false;
            // The code is checked before an unknown mobile gets a new user, so log-in by code
            // doubles as registration, and isNew tells the reply that it did.
            if ("validCode".equals(type)) {
                s.checkCode(mobile, r.need("validCode"));
                if (user == null) {
                    user = newUser(s, mobile, r.get("inviteCode"), "");
                    isNew = true;
                }
            } else if ("password".equals(type)) {
                if (user == null) {
                    throw new Reply("200005", "手机号未注册");
                }
                // The comparison ignores case, and reset and set-up store passwords lowercased. A
                // stored "ab12" therefore matches a typed "AB12".
                if (!str(user, "pwd").equalsIgnoreCase(r.need("password"))) {
                    throw new Reply("200006", "手机号或密码错误");
                }
            } else {
                throw new Reply(StandInServer.BAD_PARAM, "不支持的登录方式");
            }
            return logInData(s, user, isNew);
        });

        s.path("v31/loginOut", r -> {
            r.user();
            s.logOut(r.get("token"));
            return null;
        });

        s.path("v47/member/resetPassword", r -> {
            String mobile = r.mobile();
            JsonObject user = s.find("users", "mobile", mobile);
            // The mobile must be registered before the code is looked at, so an unknown mobile
            // gets 200005 whatever code it sends.
            if (user == null) {
                throw new Reply("200005", "手机号未注册");
            }
            s.checkCode(mobile, r.need("verifyCode"));
            user.addProperty("pwd", r.need("newPassword").toLowerCase());
            return null;
        });

        s.path("v47/member/initPassword", r -> {
            r.user().addProperty("pwd", r.need("password").toLowerCase());
            return null;
        });

        // Binds the mobile to the WeChat account named by openId, or else to the member asking
        // (mem_no); a mobile already bound to another WeChat account is refused with 200107.
        s.path("v53/member/binding/mobile", r -> {
            String mobile = r.mobile();
            s.checkCode(mobile, r.need("validCode"));
            String openId = r.get("openId");
            JsonObject holder = s.find("users", "mobile", mobile);
            // An openId means the caller comes from a WeChat log-in, so the user is looked up by
            // that openId. Without one, the user is the member named by mem_no.
            JsonObject user = openId != null && !openId.isEmpty()
                    ? s.find("users", "wxOpenId", openId) : s.find("users", "memNo", r.get("mem_no"));
            if (user == null && (openId == null || openId.isEmpty())) {
                throw new Reply(StandInServer.NOT_LOGIN, "请先登录");
            }
            // Another user already holds this mobile. Example: mobile held by member 100002, with
            // wxOpenId empty, and a WeChat request with an openId, so the WeChat account moves
            // onto 100002. If 100002 already has a wxOpenId, or the request has no openId, the
            // reply is 200107.
            if (holder != null && holder != user) {
                if (!str(holder, "wxOpenId").isEmpty() || openId == null || openId.isEmpty()) {
                    throw new Reply("200107", "该手机号已注册，且绑定其他微信号");
                }
                holder.addProperty("wxOpenId", openId);
                if (user != null) {
                    // the WeChat log-in's virtual member becomes the mobile's member
                    s.table("users").remove(user);
                    // Sessions opened under the removed member's memNo are carried to the
                    // holder's, so a token already given out keeps working.
                    s.moveSessions(str(user, "memNo"), str(holder, "memNo"));
                }
                user = holder;
            } else if (user == null) {
                user = newUser(s, mobile, r.get("inviteCode"), openId);
            } else {
                user.addProperty("mobile", mobile);
                // A new mobile undoes a finished verification ("1" back to "0"). Other states are
                // left as they were.
                if ("1".equals(str(user, "verificationState"))) {
                    user.addProperty("verificationState", "0");
                }
            }
            return s.obj("idCardAuthStatus", str(user, "idCardAuth"));
        });

        s.path("v53/homepage/login/drumbeating/picture", r -> {
            JsonObject promotion = s.data("loginPromotion");
            return s.obj("drumbeatingPictureUrl", s.abs(str(promotion, "drumbeatingPictureUrl")),
                    "promotionText", str(promotion, "promotionText"));
        });
    }

    /** Opens a session for the user and describes it as the log-in reply does. */
    static JsonObject logInData(StandInServer s, JsonObject user, boolean isNew) {
        // tokens[0] is the app token and tokens[1] the helloToken. The ticket is the SHA-1 of
        // "ticket" followed by the helloToken.
        String[] tokens = s.logIn(user);
        String memNo = str(user, "memNo");
        JsonObject info = StartApi.memberInfo(s, user, null);
        // helloUserGuid is a name-based UUID of the memNo, so the same member always gets the same
        // guid. The promotion's registration text is sent only to a user created by this log-in.
        JsonObject data = s.obj("token", tokens[0], "helloToken", tokens[1], "helloTicket", StandInServer.sha1("ticket" + tokens[1]),
                "helloUserNewId", memNo, "helloUserGuid", UUID.nameUUIDFromBytes(memNo.getBytes(StandardCharsets.UTF_8)).toString(),
                "isNew", isNew ? "1" : "0", "hasPassword", str(user, "pwd").isEmpty() ? "0" : "1",
                "rentInfo", s.obj("registrationText", isNew ? str(s.data("loginPromotion"), "promotionText") : ""));
        for (String key : new String[]{"baseInfo", "tecentMemberVo"}) {
            data.add(key, info.get(key));
        }
        return data;
    }

    static JsonObject newUser(StandInServer s, String mobile, String invitedBy, String openId) {
        // The new memNo is one above the largest existing one, e.g. rows 100001 and 100003 give
        // 100004, and an empty table gives 1. A memNo that is not a number makes parseLong throw.
        long memNo = 0;
        for (JsonElement e : s.table("users")) {
            memNo = Math.max(memNo, Long.parseLong(str(e.getAsJsonObject(), "memNo")));
        }
        memNo++;
        // The nickname takes the mobile from its eighth character, so "13800000001" gives
        // "用户0001". A WeChat user made with an empty mobile gets an empty nickname.
        JsonObject user = s.obj("memNo", "" + memNo, "mobile", mobile, "nickName", mobile.isEmpty() ? "" : "用户" + mobile.substring(7),
                "realName", "", "idNo", "", "portrait", "", "regTime", LocalDate.now().toString(), "inviteCode", "GL" + memNo,
                "invitedBy", invitedBy == null ? "" : invitedBy, "autoCoins", "0", "walletTotal", "0.00", "drawalBalance", "0.00",
                "couponNum", "0", "unreadmsgCount", "0", "authStatus", "0", "verificationState", "0", "driLicAuth", "0",
                "idCardAuth", "0", "idCardBackAuth", "0", "level", "1", "wxOpenId", openId == null ? "" : openId);
        s.table("users").add(user);
        return user;
    }
}
