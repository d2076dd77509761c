/*
 * Stand-in front server, app shell (part of StandInServer): app version and grayscale update,
 * home, city and page pop-ups, owners' car audit results, privacy authorization and privacy
 * settings, push setting, community red dot, migrated users' status and equity. Its data is the
 * "shell" part of standin-data.json; choices users make are kept on their records.
 */
package com.Galnelio.standin;

import static com.Galnelio.standin.StandInServer.str;

import com.Galnelio.standin.StandInServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class ShellApi {

    private ShellApi() {
    }

    static void register(StandInServer s) {
        JsonObject shell = s.data("shell");

        // An update when the caller's version code is below the latest; forced below forceBelow.
        StandInServer.Endpoint version = r -> {
            JsonObject v = shell.getAsJsonObject("appVersion");
            int have = Integer.parseInt(r.need("version"));
            return s.obj("isUpdate", have < v.get("versionCode").getAsInt() ? "1" : "0",
                    "isForceUpdate", have < v.get("forceBelow").getAsInt() ? "1" : "0",
                    "latestVersionNo", str(v, "version"), "version", str(v, "version"),
                    "versionInfo", str(v, "versionInfo"), "downLink", s.abs(str(v, "downLink")),
                    "serviceTelephoneNum", str(s.data("basicConf").getAsJsonObject("communicationInfo")
                            .getAsJsonArray("phoneList").get(0).getAsJsonObject(), "phone"));
        };
        s.path("v30/version/info", version);
        s.path("v46/version/info", version);

        // The grayscale build is offered to the members listed until they act on the offer.
        s.path("v513/grayscale/publish/getIsPop", r -> {
            JsonObject g = shell.getAsJsonObject("grayscale");
            JsonObject user = r.userOrNull();
            boolean offered = user != null && g.getAsJsonArray("memNos").contains(user.get("memNo"))
                    && !user.has("grayAction");
            return s.obj("isPop", offered ? "1" : "0", "androidUrl", offered ? s.abs(str(g, "androidUrl")) : "",
                    "popTitle", str(g, "popTitle"), "popContent", str(g, "popContent"), "popEnd", str(g, "popEnd"));
        });
        s.path("v513/grayscale/publish/submitMemAction", r -> {
            r.user().addProperty("grayAction", r.get("action") == null ? "" : r.get("action"));
            return null;
        });

        // Home pop-ups of the caller's mode; the privacy authorization while the user has not agreed.
        s.path("v5121/homePop/getPop", r -> {
            JsonObject user = r.userOrNull();
            JsonObject reply = new JsonObject();
            if (user != null && !"1".equals(str(user, "privacyAuthorize"))) {
                reply.add("privacyAuthorizeInfo", s.obj("privacyAuthorizeUrl", s.abs(str(shell, "privacyAuthorizeUrl"))));
            }
            reply.add("homePopContentList", pops(s, shell.getAsJsonArray("homePops"), r.get("cityCode"), r.get("isRenter")));
            if (user != null) {
                reply.add("couponInfoList", WalletApi.newCoupons(s, user));
            }
            return reply;
        });

        // The pop-ups of the city chosen (for the caller's mode), and of the renter home page there.
        s.path("v65/v652/changeCity/getPop", r -> s.obj("popContentList",
                pops(s, shell.getAsJsonArray("cityPops"), r.get("cityCode"), r.get("isRenter"))));
        s.path("v631/pagePop/getPagePop", r -> s.obj("pagePopContentList",
                pops(s, shell.getAsJsonArray("pagePops"), r.get("cityCode"), null)));

        // An owner's car audit result, told once.
        s.path("v53/owner/popup/window", r -> {
            JsonObject user = r.user();
            for (JsonElement e : shell.getAsJsonArray("carAudits")) {
                JsonObject audit = e.getAsJsonObject();
                JsonObject car = s.find("cars", "carNo", str(audit, "carNo"));
                String told = "auditTold" + str(audit, "carNo");
                if (car != null && str(car, "ownerMemNo").equals(str(user, "memNo")) && !user.has(told)) {
                    user.addProperty(told, true);
                    JsonObject reply = audit.deepCopy();
                    for (String key : new String[]{"brandTxt", "typeTxt", "plateNum"}) {
                        reply.add(key, car.get(key));
                    }
                    return reply;
                }
            }
            return new JsonObject();
        });

        s.path("v58/privacy/authorize", r -> {
            String status = r.need("authorizeStatus");
            if (!"1".equals(status) && !"2".equals(status)) {
                throw new Reply(StandInServer.BAD_PARAM, "authorizeStatus 1 或 2");
            }
            r.user().addProperty("privacyAuthorize", status);
            return null;
        });

        // Personalised recommendation is on until the user turns it off.
        s.path("v65/v657/memberPrivacy/getSetting", r -> {
            JsonObject user = r.user();
            return s.obj("personalizedRecom", user.has("personalizedRecom") ? str(user, "personalizedRecom") : "1");
        });
        s.path("v65/v657/memberPrivacy/personalizedRecomSetting", r -> {
            r.user().addProperty("personalizedRecom", "0".equals(r.need("personalizedRecom")) ? "0" : "1");
            return null;
        });

        s.path("v47/member/msgPushSet", r -> {
            r.user().addProperty("msgPushStatus", "0".equals(r.need("status")) ? "0" : "1");
            return null;
        });

        // The community dot shows until the user has opened the community once.
        s.path("v55/community/login/trackPoints", r -> s.obj("isTrackPoints", r.user().has("communitySeen") ? 0 : 1));
        s.path("v55/community/login/update", r -> {
            r.user().addProperty("communitySeen", true);
            return null;
        });

        // The videos the app caches at start (the splash's, the guides').
        s.path("v66/preCache/getPreCacheVideoList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("preCacheVideos")) {
                list.add(s.obj("videoUrl", s.abs(e.getAsString())));
            }
            return s.obj("cacheList", list);
        });

        // The reminder to turn notifications on, for the page (senceType) asking; the order page's names its order.
        s.path("v66/appMessagePushOpen/getRemindPop", r -> {
            JsonObject pop = s.data("remindPops").getAsJsonObject(r.need("senceType"));
            if (pop == null) {
                return new JsonObject();
            }
            String orderNo = r.get("orderNo") == null ? "" : r.get("orderNo");
            return s.obj("popTitle", str(pop, "popTitle"), "popMsg", str(pop, "popMsg").replace("{orderNo}", orderNo),
                    "barMsg", str(pop, "barMsg"));
        });

        // The renter's tips for an order, until the renter asks not to see them again (kept on the order).
        s.path("v66/v668/carRentalTips/getTipList", r -> {
            JsonObject order = renterOrder(s, r);
            if ("1".equals(str(order, "tipsNoShow"))) {
                return new JsonObject();
            }
            JsonObject tips = s.data("rentalTips").deepCopy();
            tips.addProperty("noShow", 0);
            return tips;
        });
        s.path("v66/v668/carRentalTips/saveWatchLog", r -> {
            renterOrder(s, r).addProperty("tipsNoShow", "1".equals(r.get("noShow")) ? "1" : "0");
            return null;
        });

        // The long-rent guidance in the cities that offer long rent.
        s.path("v65/v655/long/rent/guidance", r -> {
            JsonObject guidance = s.data("longRentGuidance");
            JsonObject reply = guidance.deepCopy();
            reply.remove("cityCodes");
            reply.addProperty("isShow", guidance.getAsJsonArray("cityCodes").contains(
                    new JsonPrimitive(r.get("cityCode") == null ? "" : r.get("cityCode"))) ? "1" : "0");
            reply.addProperty("confirmGoUrl", s.abs(str(guidance, "confirmGoUrl")));
            return reply;
        });

        // What the member still has to do before renting: 1 bind a mobile, 2 the ID card, 3 the driving licence, 0 nothing.
        s.path("v53/tank/bindInfo", r -> {
            JsonObject user = r.user();
            String progress = str(user, "mobile").isEmpty() ? "1" : !VerifyApi.passed(str(user, "idCardAuth")) ? "2"
                    : !VerifyApi.passed(str(user, "driLicAuth")) ? "3" : "0";
            return s.obj("currentProgress", progress);
        });

        // Migrated members, named by mem_no: their status, and the equity they may claim once.
        s.path("migrate/user/getStatus", r -> {
            JsonObject m = migrated(shell, member(s, r));
            return s.obj("settleStatus", m == null ? 0 : m.get("settleStatus").getAsInt(),
                    "rentPlanStatus", m == null ? 0 : m.get("rentPlanStatus").getAsInt(),
                    "equityStatus", m == null ? 0 : m.get("equityStatus").getAsInt());
        });
        s.path("restart/asset/list", r -> {
            JsonObject m = migrated(shell, member(s, r));
            if (m == null) {
                throw new Reply("200101", "无历史权益");
            }
            JsonObject reply = m.getAsJsonObject("assets").deepCopy();
            reply.addProperty("hasReceived", m.get("equityStatus").getAsInt() == 2);
            return reply;
        });
        s.path("restart/coupon/receive", r -> {
            JsonObject user = member(s, r);
            JsonObject m = migrated(shell, user);
            if (m == null || m.get("equityStatus").getAsInt() != 1) {
                throw new Reply("200102", m == null ? "无历史权益" : "权益已领取");
            }
            m.addProperty("equityStatus", 2);
            int received = m.getAsJsonObject("assets").getAsJsonArray("returnCoupons").size();
            user.addProperty("couponNum", "" + (Integer.parseInt(str(user, "couponNum")) + received));
            return s.obj("receivedNum", received);
        });
    }

    /** The pops of the city (or of every city, cityCode ""), for the mode when one is named. */
    private static JsonArray pops(StandInServer s, JsonArray all, String cityCode, String isRenter) {
        JsonArray pops = new JsonArray();
        for (JsonElement e : all) {
            JsonObject pop = e.getAsJsonObject();
            if ((str(pop, "cityCode").isEmpty() || str(pop, "cityCode").equals(cityCode))
                    && (isRenter == null || str(pop, "isRenter").equals(isRenter))) {
                JsonObject copy = pop.deepCopy();
                copy.addProperty("popImageUrl", s.abs(str(pop, "popImageUrl")));
                copy.addProperty("popLinkUrl", s.abs(str(pop, "popLinkUrl")));
                pops.add(copy);
            }
        }
        return pops;
    }

    private static JsonObject renterOrder(StandInServer s, StandInServer.Req r) throws Reply {
        JsonObject user = r.user();
        JsonObject order = s.find("orders", "orderNo", r.need("orderNo"));
        if (order == null || !str(order, "renterMemNo").equals(str(user, "memNo"))) {
            throw new Reply(StandInServer.BAD_PARAM, "订单不存在");
        }
        return order;
    }

    private static JsonObject member(StandInServer s, StandInServer.Req r) throws Reply {
        JsonObject user = s.find("users", "memNo", r.need("mem_no"));
        if (user == null) {
            throw new Reply(StandInServer.NOT_LOGIN, "请先登录");
        }
        return user;
    }

    /** The user's migration record in the shell's data ("migrated", by memNo); null if he has none. */
    static JsonObject migrated(JsonObject shell, JsonObject user) {
        JsonElement m = shell.getAsJsonObject("migrated").get(str(user, "memNo"));
        return m == null ? null : m.getAsJsonObject();
    }
}
