/*
 * Stand-in front server, start path (part of StandInServer): splash content, H5 URL list,
 * evaluation pop-up status, basic configuration (cities, service phones), A/B values, member info;
 * the config center's module configs (gateway, table moduleConfigs).
 */
package com.Galnelio.standin;

import static com.Galnelio.standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StartApi {

    private StartApi() {
    }

    static void register(StandInServer s) {
        // The screen whose shape is nearest to the requested width x height.
        s.path("v66/screen/getScreenContent", r -> {
            double want = ratio(r.get("width"), r.get("height"));
            JsonObject best = null;
            for (JsonElement e : s.table("screens")) {
                JsonObject screen = e.getAsJsonObject();
                if (best == null || Math.abs(ratio(str(screen, "matchWidth"), str(screen, "matchHeight")) - want)
                        < Math.abs(ratio(str(best, "matchWidth"), str(best, "matchHeight")) - want)) {
                    best = screen;
                }
            }
            JsonObject reply = best.deepCopy();
            for (String key : new String[]{"url", "coverImgUrl", "brandLogoImgUrl"}) {
                reply.addProperty(key, s.abs(str(best, key)));
            }
            return reply;
        });

        // The whole list unless the caller already holds the current version.
        s.path("v58/textHtmlUrls", r -> {
            JsonObject h5 = s.data("h5Urls");
            String version = str(h5, "version");
            JsonObject reply = s.obj("version", version);
            if (!version.equals(r.get("version"))) {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonElement> e : h5.getAsJsonObject("urls").entrySet()) {
                    list.add(s.obj("key", e.getKey(), "url", s.abs(e.getValue().getAsString())));
                }
                reply.add("urlList", list);
            }
            return reply;
        });

        // Config center (gateway): each requested module whose data version in moduleConfigs is
        // newer than the one the app holds, with its items; the others are unchanged.
        s.action("user.mobileconfig.getConfig", r -> {
            JsonObject reply = new JsonObject();
            for (JsonElement e : JsonParser.parseString(r.need("modules")).getAsJsonArray()) {
                JsonObject held = e.getAsJsonObject();
                JsonObject module = s.find("moduleConfigs", "moduleCode", str(held, "moduleCode"));
                if (module == null || module.get("dataVersion").getAsInt() <= held.get("dataVersion").getAsInt()) {
                    continue;
                }
                JsonArray items = new JsonArray();
                for (JsonElement i : module.getAsJsonArray("items")) {
                    JsonObject item = i.getAsJsonObject().deepCopy();
                    item.addProperty("actionCode", "add");
                    item.addProperty("grayVersion", 0);
                    items.add(item);
                }
                reply.add(str(module, "moduleCode"), s.obj("moduleCode", str(module, "moduleCode"),
                        "appVersion", str(held, "appVersion"), "dataVersion", module.get("dataVersion").getAsInt(), "data", items));
            }
            return reply;
        });

        // Status 1 while the user has a finished order, in the role named, not yet evaluated.
        s.path("v58/evaluation/getPopStatus", r -> {
            JsonObject user = r.user();
            boolean renter = "1".equals(r.get("identityType"));
            boolean pending = false;
            for (JsonObject order : orders(s, user, renter)) {
                pending |= "finished".equals(str(order, "status"))
                        && !order.get(renter ? "renterEvaluated" : "ownerEvaluated").getAsBoolean();
            }
            return s.obj("status", pending ? "1" : "0");
        });

        // The configuration; refresh "1" when the caller's confVer is not the current one.
        s.path("v30/basicConf", r -> {
            JsonObject conf = s.data("basicConf");
            JsonArray cities = new JsonArray(), hot = new JsonArray(), letters = new JsonArray(), popular = new JsonArray();
            for (JsonElement e : s.table("cities")) {
                JsonObject city = e.getAsJsonObject().deepCopy();
                city.remove("hot");
                city.remove("stewardPhone");
                cities.add(city);
                if (e.getAsJsonObject().get("hot").getAsBoolean()) {
                    hot.add(city);
                }
                if (!letters.contains(city.get("cityFirstLetter"))) {
                    letters.add(city.get("cityFirstLetter"));
                }
            }
            Map<String, String> brands = new LinkedHashMap<>();
            for (JsonElement e : s.table("cars")) {
                brands.put(str(e.getAsJsonObject(), "brandId"), str(e.getAsJsonObject(), "brandTxt"));
            }
            brands.forEach((id, txt) -> popular.add(s.obj("brandId", id, "brandTxt", txt)));
            String version = str(conf, "configVersion");
            return s.obj("refresh", version.equals(r.get("confVer")) ? "0" : "1", "configVersion", version,
                    "configData", s.obj("cityList", cities, "hotCityList", hot, "cityFirstLetters", letters,
                            "popularCar", popular, "communicationInfo", conf.get("communicationInfo")));
        });

        // Each page's value picked from its variants by the member (or device) asking.
        s.path("common/abTypeV2", r -> {
            JsonObject ab = s.data("abTest");
            String who = r.get("mem_no") != null && !r.get("mem_no").isEmpty() ? r.get("mem_no") : String.valueOf(r.get("AndroidId"));
            JsonObject pages = new JsonObject();
            for (Map.Entry<String, JsonElement> e : ab.getAsJsonObject("pages").entrySet()) {
                JsonArray variants = e.getValue().getAsJsonArray();
                pages.add(e.getKey(), variants.get(Math.floorMod((who + e.getKey()).hashCode(), variants.size())));
            }
            return s.obj("abDefault", ab.get("abDefault"), "abTestInfoConfig", pages);
        });

        s.path("v47/member/info", r -> memberInfo(s, r.user(), r.get("cityCode")));
    }

    /** The user's orders as renter, or the orders of the user's cars. */
    static List<JsonObject> orders(StandInServer s, JsonObject user, boolean renter) {
        String memNo = str(user, "memNo");
        if (renter) {
            return s.all("orders", "renterMemNo", memNo);
        }
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject car : s.all("cars", "ownerMemNo", memNo)) {
            orders.addAll(s.all("orders", "carNo", str(car, "carNo")));
        }
        return orders;
    }

    static JsonObject memberInfo(StandInServer s, JsonObject user, String cityCode) {
        String memNo = str(user, "memNo");
        List<JsonObject> sold = orders(s, user, false);
        double income = 0;
        for (JsonObject order : sold) {
            income += "finished".equals(str(order, "status")) ? Double.parseDouble(str(order, "amount")) : 0;
        }
        JsonArray stewards = new JsonArray();
        JsonObject city = s.find("cities", "code", cityCode);
        if (city != null && !str(city, "stewardPhone").isEmpty()) {
            stewards.add(s.obj("city", str(city, "name"), "phone", str(city, "stewardPhone")));
        }
        int coins = Integer.parseInt(str(user, "autoCoins"));
        return withEntries(s, s.obj(
                "baseInfo", s.obj("memNo", memNo, "inviteCode", str(user, "inviteCode"), "nickName", str(user, "nickName"),
                        "portrait", str(user, "portrait"), "regTime", str(user, "regTime"),
                        "encMobile", StandInServer.encode(str(user, "mobile")), "encRealName", encOrEmpty(str(user, "realName")),
                        "encIdNo", encOrEmpty(str(user, "idNo")), "autoCoins", "" + coins,
                        "autoCoinsMoney", String.format("%.2f", coins / 100.0), "authStatus", str(user, "authStatus"),
                        "verificationState", str(user, "verificationState"), "walletTotal", str(user, "walletTotal"),
                        "drawalBalance", str(user, "drawalBalance"), "unreadmsgCount", str(user, "unreadmsgCount"),
                        "isOwner", s.all("cars", "ownerMemNo", memNo).isEmpty() ? "0" : "1"),
                "tecentMemberVo", s.obj("memberNo", memNo, "sign", StandInServer.sha1("sign" + memNo)),
                "ownerInfo", s.obj("sellTimes", "" + sold.size(), "totalIncome", String.format("%.2f", income),
                        "stewardList", stewards),
                "rentInfo", s.obj("buyTimes", "" + orders(s, user, true).size(), "couponNum", str(user, "couponNum"),
                        "driLicAuth", str(user, "driLicAuth"), "idCardAuth", str(user, "idCardAuth"),
                        "idCardBackAuth", str(user, "idCardBackAuth")),
                "memLevel", s.obj("level", str(user, "level")),
                // the me page's two banners (personalMultiBannerResVO), each opening a page of the app
                "personalMultiBannerResVO", s.table("memberBanners")));
    }

    /** The me pages' entries of memberEntries: their pages (made URLs here), names and customer service. */
    private static JsonObject withEntries(StandInServer s, JsonObject info) {
        for (Map.Entry<String, JsonElement> block : s.data("memberEntries").entrySet()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> e : block.getValue().getAsJsonObject().entrySet()) {
                copy.addProperty(e.getKey(), s.abs(e.getValue().getAsString()));
            }
            info.add(block.getKey(), copy);
        }
        return info;
    }

    static String encOrEmpty(String plain) {
        return plain.isEmpty() ? "" : StandInServer.encode(plain);
    }

    private static double ratio(String width, String height) {
        try {
            return Double.parseDouble(width) / Double.parseDouble(height);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
