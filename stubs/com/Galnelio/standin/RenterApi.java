/*
 * Stand-in front server, renter search (part of StandInServer): the renter home page, the default
 * rental period and its check, hot search words, associated keywords, the AI search entry, the
 * search set-up, the city's hot pick-up addresses, the car search of a city (count, pages, price
 * details) and its coupons (searchCoupons: each once per user while its stock lasts), the city's
 * delivery service range (serviceRanges, by version), all worked
 * out from the data set and the clock; the home's entrances, feed and likes, and the bar telling
 * of an order waiting on its user. The data set has one search scene, "1" (短租自驾); rental
 * periods open three months ahead.
 */
package com.Galnelio.standin;

import static com.Galnelio.standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class RenterApi {

    private static final DateTimeFormatter YMDHMS = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private RenterApi() {
    }

    static void register(StandInServer s) {
        // The home page of the city: its search box and how many cars it has; a token that names no
        // session reports the log-in as lapsed.
        // The city's entrances (homeEntrances) and one page of its feed (homeFeed: new cars "1" and
        // posts "2", with how many users liked a post and whether this user did).
        s.path("v66/v668/homepage/homeData", r -> {
            boolean loginOk = r.get("token") == null || r.get("token").isEmpty() || r.userOrNull() != null;
            String cityCode = r.need("cityCode");
            int cars = s.all("cars", "cityCode", cityCode).size();
            JsonArray entrances = new JsonArray();
            for (JsonElement e : s.table("homeEntrances")) {
                JsonObject entrance = e.getAsJsonObject().deepCopy();
                entrance.addProperty("smallImagePath", s.baseUrl() + str(entrance, "smallImagePath"));
                entrance.addProperty("goUrl", s.abs(str(entrance, "goUrl")));
                entrances.add(entrance);
            }
            List<JsonObject> feed = new ArrayList<>();
            for (JsonElement e : s.table("homeFeed")) {
                if (cityCode.equals(str(e.getAsJsonObject(), "cityCode"))) {
                    feed.add(e.getAsJsonObject());
                }
            }
            int pageSize = r.get("pageSize") == null ? 10 : Integer.parseInt(r.get("pageSize"));
            int pageNum = r.get("pageNum") == null ? 1 : Integer.parseInt(r.get("pageNum"));
            JsonArray page = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(feed.size(), pageNum * pageSize); i++) {
                page.add(feedItem(s, feed.get(i), r.userOrNull()));
            }
            return s.obj("sceneCode", "1", "loginFlag", "" + loginOk, "goType", "1", "searchButtonText", "马上找车",
                    "searchHits", "搜索品牌、车型", "carCountTps", cars + "辆车可租", "hasNextPage", "" + (pageNum * pageSize < feed.size()),
                    "entranceListModel", s.obj("entranceList", entrances), "dataList", page);
        });

        // A post's likes as this user sees them, and the user's like or unlike of it.
        s.path("v66/v668/homepage/getArticleRefreshData", r -> praise(post(s, r.need("articleId")), r.userOrNull()));
        s.path("v60/community/praise", r -> {
            JsonObject post = post(s, r.need("articleId"));
            JsonPrimitive memNo = new JsonPrimitive(str(r.user(), "memNo"));
            synchronized (post) {
                JsonArray by = post.getAsJsonArray("praisedBy");
                if (!by.remove(memNo)) {
                    by.add(memNo);
                }
            }
            return praise(post, r.user());
        });

        // The default period runs from 10:00 tomorrow to 10:00 the day after; a chosen start that
        // has passed is to be cleared.
        s.path("v60/getHomeTimeConfig", r -> {
            String start = r.get("startTime");
            boolean passed = start != null && start.length() == 14 && start.compareTo(LocalDateTime.now().format(YMDHMS)) < 0;
            return s.obj("clearTimeFlag", passed ? "1" : "0", "timeOpenMonth", "3", "orderTimeResultVo", defaultPeriod(s));
        });

        // The search set-up of the scene: its name, addresses by city ("0"), the default period and
        // its one car type, all cars, with the filter groups of searchFilters (brand, day price,
        // energy) and their options.
        s.path("v66/665/filter/config", r -> {
            JsonArray types = new JsonArray();
            types.add(s.obj("typeKey", "all", "typeName", "全部", "filterItemGroupKey", "all"));
            JsonObject filters = s.data("searchFilters");
            JsonArray groups = new JsonArray();
            groups.add(s.obj("groupKey", "all", "filterItemTypeList", filters.get("types"), "filterItemList", filters.get("items")));
            return s.obj("sceneName", "短租自驾", "addressType", "0", "orderTimeResultVo", defaultPeriod(s),
                    "carTypeConfigList", types, "dynamicFilterGroupList", groups,
                    "filterBaseData", s.obj("filterConditionConfigList", filters.get("conditions")));
        });

        // The brand dialog: the brands of the city's cars on offer by their first letter, and the
        // series of one brand.
        s.path("web/car/listBrandMapByCityCode", r -> {
            JsonObject sorted = new JsonObject();
            for (JsonElement e : s.table("carBrands")) {
                JsonObject brand = e.getAsJsonObject();
                boolean inCity = false;
                for (JsonObject car : s.all("cars", "cityCode", r.need("cityCode"))) {
                    inCity |= offered(car) && str(car, "brandId").equals(str(brand, "brandId"));
                }
                if (inCity) {
                    if (!sorted.has(str(brand, "letter"))) {
                        sorted.add(str(brand, "letter"), new JsonArray());
                    }
                    sorted.getAsJsonArray(str(brand, "letter")).add(s.obj("id", str(brand, "brandId"), "txt", str(brand, "brandTxt"), "iconName", ""));
                }
            }
            return s.obj("brandSortMap", sorted);
        });
        s.path("web/car/listTypeByBrandId", r -> {
            JsonObject brand = s.find("carBrands", "brandId", r.need("brandId"));
            JsonArray types = new JsonArray();
            for (JsonElement e : brand == null ? new JsonArray() : brand.getAsJsonArray("types")) {
                types.add(s.obj("id", str(e.getAsJsonObject(), "typeId"), "txt", str(e.getAsJsonObject(), "typeTxt")));
            }
            return s.obj("typeList", types);
        });

        // A period must start after now and end after its start; with a car, the car must exist
        // and the period be clear of its unrentable time (closed days, open orders).
        // Either time may be left out for a period without limit.
        s.path("v56/trans/check/time/no/car", r -> checkTime(r));
        s.path("v56/trans/check/time", r -> {
            JsonObject car = s.find("cars", "carNo", r.need("carNo"));
            if (car == null) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "车辆不存在");
            }
            JsonObject ok = checkTime(r);
            CarApi.refuseUnrentable(s, car, r.get("rentTime"), r.get("revertTime"), "903007");
            return ok;
        });

        // The city's hot pick-up addresses, grouped by their kind.
        s.path("v66/address/getHotAddressList", r -> {
            Map<String, JsonObject> kinds = new LinkedHashMap<>();
            for (JsonObject a : s.all("hotAddresses", "cityCode", r.need("cityCode"))) {
                kinds.computeIfAbsent(str(a, "hotType"), k -> s.obj("hotType", k, "hotTypeName", str(a, "hotTypeName"),
                        "addressList", new JsonArray())).getAsJsonArray("addressList")
                        .add(s.obj("locationName", str(a, "locationName"), "lat", str(a, "lat"), "lon", str(a, "lon")));
            }
            JsonArray list = new JsonArray();
            kinds.values().forEach(list::add);
            return s.obj("cityCode", r.get("cityCode"), "hotDetailList", list);
        });

        // The city's service points (servicePoints: stations and airports where cars are handed
        // over), with the city's delivery range (serviceRanges) as the text and ranges of the map.
        s.path("v561/service/point/list", r -> {
            String cityCode = r.need("cityCode");
            JsonObject city = s.find("cities", "code", cityCode);
            JsonArray points = new JsonArray();
            for (JsonObject point : s.all("servicePoints", "cityCode", cityCode)) {
                JsonObject p = point.deepCopy();
                p.addProperty("cityName", str(city, "name"));
                points.add(p);
            }
            JsonObject range = s.find("serviceRanges", "cityCode", cityCode);
            JsonArray configs = new JsonArray();
            for (JsonElement e : range == null ? new JsonArray() : range.getAsJsonArray("ranges")) {
                configs.add(s.obj("rangeId", str(e.getAsJsonObject(), "rangeId"), "coefficient", "1",
                        "edgeColor", "#5CBE6F", "backgroudColor", "#1A5CBE6F"));
            }
            return s.obj("servicePointDTOList", points, "rangeInfoConfigDetails", configs, "circleTransparency", "0.3",
                    "addressRangeDescription", range == null ? "" : "送车上门范围：" + str(range, "rangTxt"));
        });

        // The city's delivery service range (a polygon each): answered whole when the data set's
        // version is newer than the one the app holds, else the version alone (the app keeps its own).
        s.path("v561/service/range/check", r -> {
            JsonObject range = s.find("serviceRanges", "cityCode", r.need("cityCode"));
            int held = r.get("version") == null ? 0 : Integer.parseInt(r.get("version"));
            if (range == null || range.get("version").getAsInt() <= held) {
                return s.obj("cityCode", r.get("cityCode"), "version", range == null ? held : range.get("version").getAsInt());
            }
            return range;
        });

        // The brands of the city's cars, the brand with most cars first.
        s.path("v62/v626/getHotSearchkey", r -> {
            Map<String, Integer> brands = new LinkedHashMap<>();
            for (JsonObject car : s.all("cars", "cityCode", r.need("cityCode"))) {
                if (offered(car)) {
                    brands.merge(str(car, "brandTxt"), 1, Integer::sum);
                }
            }
            List<Map.Entry<String, Integer>> ranked = new ArrayList<>(brands.entrySet());
            ranked.sort((a, b) -> b.getValue() - a.getValue());
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Integer> e : ranked) {
                list.add(s.obj("keyWord", e.getKey(), "sugDesc", e.getValue() + "辆可租", "sugLogImagePath", ""));
            }
            return s.obj("searchTip", "搜索品牌、车型", "hotSearchDetailList", list);
        });

        // "Brand type" of the city's cars that holds the key, ignoring case.
        s.path("v50/search/keyword/associative", r -> {
            String key = r.need("keyWord").toLowerCase(Locale.ROOT);
            JsonArray list = new JsonArray();
            for (JsonObject car : s.all("cars", "cityCode", r.need("cityCode"))) {
                String name = carName(car);
                if (offered(car) && name.toLowerCase(Locale.ROOT).contains(key) && !list.contains(new JsonPrimitive(name))) {
                    list.add(name);
                }
            }
            return s.obj("keyWordList", list);
        });

        // The AI search entry of the scene (aiSearchScenes), its tags the city's brands; none for
        // a scene without one.
        s.path("v65/v651/aiCar/inside/banner", r -> {
            JsonObject scene = s.find("aiSearchScenes", "sceneCode", r.need("sceneCode"));
            if (scene == null) {
                return new JsonObject();
            }
            List<String> tags = new ArrayList<>();
            for (JsonElement tag : aiTags(s, r.need("cityCode"))) {
                tags.add(str(tag.getAsJsonObject(), "tagName"));
            }
            JsonObject entry = scene.deepCopy();
            entry.addProperty("aiImgUrl", s.baseUrl() + str(scene, "aiImgUrl"));
            entry.addProperty("questionUrl", s.baseUrl() + str(scene, "questionUrl"));
            entry.addProperty("aiTags", String.join(" · ", tags));
            return entry;
        });
        s.path("v65/v651/aiCar/tags/search", r -> s.obj("tagList", aiTags(s, r.need("cityCode"))));

        s.path("v65/653/preSearch/car/count", r -> s.obj("carCount", search(s, r).size()));

        // One page of the city's cars matching the search text; the filter's seq "3" sorts by the
        // day price from low, "6" from high, anything else keeps the data set's order.
        s.path("v65/653/search/car/list", r -> {
            List<JsonObject> found = search(s, r);
            String seq = seqOf(r.get("filterCondition"));
            if ("3".equals(seq) || "6".equals(seq)) {
                Comparator<JsonObject> byPrice = Comparator.comparingDouble(c -> Double.parseDouble(str(c, "dayPrice")));
                found.sort("3".equals(seq) ? byPrice : byPrice.reversed());
            }
            int pageSize = r.get("pageSize") == null ? 20 : Integer.parseInt(r.get("pageSize"));
            int pageNum = r.get("pageNum") == null ? 1 : Integer.parseInt(r.get("pageNum"));
            int totalPage = Math.max(1, (found.size() + pageSize - 1) / pageSize);
            JsonArray list = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(found.size(), pageNum * pageSize); i++) {
                JsonObject car = found.get(i);
                list.add(s.obj("carNo", str(car, "carNo"), "plateNum", str(car, "plateNum"), "brandInfo", carName(car),
                        "dayPrice", str(car, "dayPrice"), "coverPic", "", "transCount", "0"));
            }
            int coupons = 0;
            for (JsonObject coupon : s.all("searchCoupons", "cityCode", r.need("cityCode"))) {
                coupons += coupon.get("stock").getAsInt() > 0 ? 1 : 0;
            }
            JsonObject reply = s.obj("count", "" + found.size(), "totalPage", "" + totalPage,
                    "hasNextPage", pageNum < totalPage ? "1" : "0", "carList", list);
            // the period searched, which the list takes as the search's period
            JsonElement period = periodOf(r.get("filterCondition"));
            if (period != null) {
                reply.add("orderTimeResultVo", period);
            }
            if (coupons > 0) {
                reply.add("couponGetModel", s.obj("goType", "0", "nativeStyle", "1", "couponDescInfo", coupons + "张用车券待领取"));
            }
            return reply;
        });

        // The rent of the car for the period, by the started day (one day without a period).
        s.path("v66/v664/search/car/getTotalPriceDetail", r -> {
            JsonObject car = s.find("cars", "carNo", r.need("carNo"));
            if (car == null) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "车辆不存在");
            }
            long days = 1;
            if (r.get("rentTime") != null && r.get("revertTime") != null) {
                long hours = Duration.between(LocalDateTime.parse(r.get("rentTime"), YMDHMS),
                        LocalDateTime.parse(r.get("revertTime"), YMDHMS)).toHours();
                days = Math.max(1, (hours + 23) / 24);
            }
            String dayPrice = str(car, "dayPrice");
            String total = "" + Long.parseLong(dayPrice) * days;
            JsonArray items = new JsonArray();
            items.add(s.obj("costName", "租金", "costValue", "¥" + total, "formula", "¥" + dayPrice + "×" + days + "天"));
            JsonArray groups = new JsonArray();
            groups.add(s.obj("groupName", "租车费用", "groupValue", "¥" + total, "costItemList", items));
            return s.obj("tips", "实际费用以下单时为准", "totalPrice", total, "groupList", groups);
        });

        // The city's coupons for the user; the box is sold out once no coupon has stock.
        s.path("v62/get/coupon/bulletBox", r -> {
            JsonObject user = user(r);
            String cityCode = r.need("cityCode");
            JsonArray list = new JsonArray();
            boolean left = false;
            for (JsonObject coupon : s.all("searchCoupons", "cityCode", cityCode)) {
                boolean grab = coupon.get("stock").getAsInt() == 0;
                left |= !grab;
                list.add(s.obj("batchNo", str(coupon, "batchNo"), "tempId", str(coupon, "tempId"),
                        "couponName", str(coupon, "couponName"), "couponTypeStr", str(coupon, "couponTypeStr"),
                        "received", received(coupon, user) ? "1" : "0", "grab", grab ? "1" : "0"));
            }
            if (!left) {
                throw new StandInServer.Reply("510012", "优惠券已抢光");
            }
            return s.obj("listCouponId", cityCode, "nativeStyle", "1", "activeBombCopy", "领券租车更优惠", "coupons", list);
        });

        // One coupon of the box (listCouponId is its city) for the user, from its stock.
        s.path("v62/receive/coupons", r -> {
            JsonObject user = user(r);
            JsonObject coupon = null;
            for (JsonObject c : s.all("searchCoupons", "batchNo", r.need("batchNo"))) {
                if (str(c, "tempId").equals(r.get("tempId")) && str(c, "cityCode").equals(r.get("listCouponId"))) {
                    coupon = c;
                }
            }
            if (coupon == null) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "优惠券不存在");
            }
            synchronized (coupon) {
                if (received(coupon, user)) {
                    throw new StandInServer.Reply(StandInServer.BAD_PARAM, "您已领取过该券");
                }
                if (coupon.get("stock").getAsInt() == 0) {
                    throw new StandInServer.Reply("510012", "优惠券已抢光");
                }
                coupon.addProperty("stock", coupon.get("stock").getAsInt() - 1);
                coupon.getAsJsonArray("receivedBy").add(str(user, "memNo"));
            }
            return new JsonObject();
        });
    }

    /**
     * The user of the session named by the token parameter, else by the publicToken that every
     * request carries.
     */
    private static JsonObject user(StandInServer.Req r) throws StandInServer.Reply {
        r.tokenFromPublicToken();
        return r.user();
    }

    /** The brands of the city's cars as AI search tags, with how many cars each has. */
    private static JsonArray aiTags(StandInServer s, String cityCode) {
        Map<String, Integer> brands = new LinkedHashMap<>();
        for (JsonObject car : s.all("cars", "cityCode", cityCode)) {
            if (offered(car)) {
                brands.merge(str(car, "brandTxt"), 1, Integer::sum);
            }
        }
        JsonArray tags = new JsonArray();
        brands.forEach((brand, count) -> tags.add(s.obj("tagName", brand, "tagKey", "brand", "carCount", "" + count)));
        return tags;
    }

    private static JsonObject post(StandInServer s, String id) throws StandInServer.Reply {
        JsonObject post = s.find("homeFeed", "id", id);
        if (post == null) {
            throw new StandInServer.Reply(StandInServer.BAD_PARAM, "文章不存在");
        }
        return post;
    }

    private static JsonObject praise(JsonObject post, JsonObject user) {
        JsonArray by = post.getAsJsonArray("praisedBy");
        boolean mine = user != null && by.contains(new JsonPrimitive(str(user, "memNo")));
        JsonObject out = new JsonObject();
        out.addProperty("countPraise", "" + by.size());
        out.addProperty("praise", "" + mine);
        return out;
    }

    private static JsonObject feedItem(StandInServer s, JsonObject item, JsonObject user) {
        JsonObject vo = item.deepCopy();
        vo.addProperty("imageUrl", s.baseUrl() + str(item, "imageUrl"));
        vo.addProperty("goUrl", s.baseUrl() + str(item, "goUrl"));
        if ("1".equals(str(item, "flowDataType"))) {
            return s.obj("flowDataType", "1", "everyDayNewCarVo", vo);
        }
        vo.remove("praisedBy");
        vo.add("userHead", new JsonPrimitive(""));
        for (Map.Entry<String, JsonElement> e : praise(item, user).entrySet()) {
            vo.add(e.getKey(), e.getValue());
        }
        return s.obj("flowDataType", str(item, "flowDataType"), "homeArticleVo", vo);
    }

    private static boolean received(JsonObject coupon, JsonObject user) {
        return coupon.getAsJsonArray("receivedBy").contains(new JsonPrimitive(str(user, "memNo")));
    }

    /** The default period, and the calendar of the days open to rent: today and three months on. */
    private static JsonObject defaultPeriod(StandInServer s) {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime rent = now.toLocalDate().plusDays(1).atTime(10, 0);
        JsonArray days = new JsonArray();
        for (LocalDate day = now.toLocalDate(); day.isBefore(now.toLocalDate().plusMonths(3)); day = day.plusDays(1)) {
            days.add(s.obj("day", day.format(DateTimeFormatter.BASIC_ISO_DATE), "flag", "1"));
        }
        return s.obj("rentTime", rent.format(YMDHMS), "revertTime", rent.plusDays(1).format(YMDHMS), "serverTime", now.format(YMDHMS),
                "noSrvPriceCalender", days);
    }

    private static JsonObject checkTime(StandInServer.Req r) throws StandInServer.Reply {
        String rent = r.get("rentTime"), revert = r.get("revertTime");
        if (rent != null && rent.compareTo(LocalDateTime.now().format(YMDHMS)) < 0) {
            throw new StandInServer.Reply("903007", "取车时间已过");
        }
        if (rent != null && revert != null && revert.compareTo(rent) <= 0) {
            throw new StandInServer.Reply("903007", "还车时间需晚于取车时间");
        }
        return new JsonObject();
    }

    private static String carName(JsonObject car) {
        return str(car, "brandTxt") + " " + str(car, "typeTxt");
    }

    private static List<JsonObject> search(StandInServer s, StandInServer.Req r) throws StandInServer.Reply {
        String text = r.get("searchContent") == null ? "" : r.get("searchContent").toLowerCase(Locale.ROOT);
        JsonObject filter = filterOf(r.get("filterCondition"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject car : s.all("cars", "cityCode", r.need("cityCode"))) {
            if (offered(car) && carName(car).toLowerCase(Locale.ROOT).contains(text) && chosen(s, car, filter)) {
                found.add(car);
            }
        }
        return found;
    }

    /** Only cars on offer (passed the audit: no status or "1"), not those being published. */
    private static boolean offered(JsonObject car) {
        return str(car, "status").isEmpty() || "1".equals(str(car, "status"));
    }

    /** The filter condition's JSON, or an empty one. */
    private static JsonObject filterOf(String filterCondition) {
        try {
            return JsonParser.parseString(filterCondition).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /**
     * Whether the car is among what the filter chose: one of the brands (and of a brand's series,
     * where named) of brandAndTypeList, and for each condition of searchFilters sent (its values
     * joined by commas) one of the values: a day price range "from-to" or the energy ("1" electric,
     * as the car's model says, "0" other).
     */
    private static boolean chosen(StandInServer s, JsonObject car, JsonObject filter) {
        JsonElement brands = filter.get("brandAndTypeList");
        if (brands != null && brands.isJsonPrimitive()) {
            brands = JsonParser.parseString(brands.getAsString());
        }
        if (brands != null && brands.isJsonArray() && brands.getAsJsonArray().size() > 0) {
            boolean any = false;
            for (JsonElement e : brands.getAsJsonArray()) {
                JsonObject brand = e.getAsJsonObject();
                JsonElement series = brand.get("typeList");
                if (series != null && series.isJsonPrimitive()) {
                    series = JsonParser.parseString(series.getAsString());
                }
                boolean seriesOk = series == null || !series.isJsonArray() || series.getAsJsonArray().size() == 0;
                for (JsonElement type : seriesOk ? new JsonArray() : series.getAsJsonArray()) {
                    seriesOk |= str(type.getAsJsonObject(), "typeName").equals(str(car, "typeTxt"));
                }
                any |= str(brand, "brandId").equals(str(car, "brandId")) && seriesOk;
            }
            if (!any) {
                return false;
            }
        }
        for (JsonElement e : s.data("searchFilters").getAsJsonArray("conditions")) {
            String key = str(e.getAsJsonObject(), "filterConditionKey");
            if (!filter.has(key) || str(filter, key).isEmpty()) {
                continue;
            }
            boolean any = false;
            for (String value : str(filter, key).split(",")) {
                if ("dayPriceRange".equals(key) && !str(car, "dayPrice").isEmpty()) {
                    String[] range = value.split("-", -1);
                    double price = Double.parseDouble(str(car, "dayPrice"));
                    any |= price >= Double.parseDouble(range[0])
                            && (range[1].isEmpty() || price < Double.parseDouble(range[1]));
                } else if ("energyType".equals(key)) {
                    any |= value.equals(electric(s, car) ? "1" : "0");
                }
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    /** Whether a model of the car's brand and series is electric (carModels' electricFlag). */
    private static boolean electric(StandInServer s, JsonObject car) {
        JsonObject brand = s.find("carBrands", "brandId", str(car, "brandId"));
        for (JsonElement type : brand == null ? new JsonArray() : brand.getAsJsonArray("types")) {
            if (str(type.getAsJsonObject(), "typeTxt").equals(str(car, "typeTxt"))) {
                for (JsonObject model : s.all("carModels", "typeId", str(type.getAsJsonObject(), "typeId"))) {
                    if ("1".equals(str(model, "electricFlag"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The "seq" value of the filter condition's JSON, if it has one. */
    private static JsonElement periodOf(String filterCondition) {
        try {
            JsonElement period = JsonParser.parseString(filterCondition).getAsJsonObject().get("rentTimeVo");
            return period != null && period.isJsonPrimitive() ? JsonParser.parseString(period.getAsString()) : period;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String seqOf(String filterCondition) {
        try {
            JsonElement seq = JsonParser.parseString(filterCondition).getAsJsonObject().get("seq");
            return seq == null ? null : seq.getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
