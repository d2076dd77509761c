/*
 * Stand-in front server, car details, favourites and booking (part of StandInServer): a car's
 * detail page with its picture, its price calendar, its configuration, rules, similar cars, price
 * ranking and review count; adding, listing and removing favourites and finding cars like them (a
 * favourite keeps what the car was when it was saved, and counts as lapsed once the car is gone);
 * the free pick-up coupons a car's page offers and taking them; its red packet (opened once,
 * then counting down); the checks before renting and the car's services; pricing and placing an
 * order; re-booking the car of a past order.
 */
package com.Galnelio.standin;

import static com.Galnelio.standin.StandInServer.str;

import com.Galnelio.standin.StandInServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CarApi {

    static final String CAR_OFF = "100040";
    static final String ALREADY_FAVE = "100037";
    /** A period over the car's unrentable time: refused to the car page (which clears it to choose again), to the order. */
    static final String PERIOD_UNRENTABLE = "9210001", ORDER_PERIOD_UNRENTABLE = "599668";

    private CarApi() {
    }

    static void register(StandInServer s) {
        registerCoupons(s);
        StandInServer.Endpoint detail = r -> {
            JsonObject car = car(s, r.need("carNo"));
            JsonObject city = s.find("cities", "code", str(car, "cityCode"));
            JsonObject user = r.userOrNull();
            JsonObject d = s.obj("carNo", str(car, "carNo"), "ownerMemNo", str(car, "ownerMemNo"),
                    "plateNum", str(car, "plateNum"), "dayPrice", str(car, "dayPrice"),
                    "city", str(car, "cityCode"), "cityName", str(city, "name"),
                    "fave", user != null && faveIndex(favorites(user), str(car, "carNo")) >= 0 ? "1" : "0");
            d.add("carBaseInfo", s.obj("brand", str(car, "brandTxt"), "type", str(car, "typeTxt")));
            // delivery to the renter's door where the car's city offers it (the confirm page's 送车上门)
            d.getAsJsonObject("carBaseInfo").addProperty("supplyCarService", str(city, "isSupportCarService"));
            JsonArray images = new JsonArray();
            if (car.has("picture")) {
                images.add(s.obj("picPath", s.abs(str(car, "picture")), "cover", "1"));
            }
            d.add("images", images);
            // the owner's row: name, portrait and the member the 联系车主 chat goes to
            JsonObject owner = s.find("users", "memNo", str(car, "ownerMemNo"));
            d.add("tecentMemberVo", s.obj("memberNo", str(car, "ownerMemNo")));
            d.addProperty("ownerFirstName", owner == null ? "" : str(owner, "nickName"));
            d.addProperty("ownerPortrait", owner == null ? "" : s.abs(str(owner, "portrait")));
            // one way to book: by the day, at the car's day price (the page writes 元 and "/" before the unit)
            JsonArray ways = new JsonArray();
            ways.add(s.obj("businessType", "1", "dayPrice", str(car, "dayPrice"), "dayPriceUnit", "天"));
            d.add("carYuDingVo", s.obj("yuDingList", ways));
            d.add("carTimeSelector", timeSelector(s, car, city));
            // the car's closed days and open orders, which the calendar refuses a period over
            d.add("alreadyRentArr", unrentable(s, car));
            d.add("shareInfo", shareInfo(s, car, city));
            return d;
        };
        // the current detail page and the v591 one read the same fields
        s.path("v66/v669/car/detail/renter", detail);
        s.path("v591/car/detail/renter", detail);

        // The car's basic configuration: what the data set knows of it.
        s.path("v66/v669/car/detail/renterCarPartialConfig", r -> {
            JsonObject car = car(s, r.need("carNo"));
            JsonArray basic = new JsonArray();
            basic.add(s.obj("itemTitle", "品牌", "itemContent", str(car, "brandTxt")));
            basic.add(s.obj("itemTitle", "车型", "itemContent", str(car, "typeTxt")));
            basic.add(s.obj("itemTitle", "车牌", "itemContent", str(car, "plateNum")));
            return s.obj("basicConfigInfoList", basic);
        });

        // The rules of renting the car (cancelling, deposits, requirements); a period asked for must
        // end after it starts. A page opened without dates (the favourites list's) sends "null" for
        // both and gets the same rules.
        s.path("v66/v669/car/detail/rule", r -> {
            if (dated(r.get("startTime")) || dated(r.get("endTime"))) {
                days(String.valueOf(r.get("startTime")), String.valueOf(r.get("endTime")));
            }
            return rules(s, car(s, r.need("carNo")));
        });

        // Other cars of the car's city on offer, cheapest first.
        s.path("v65/v652/carDetailRecommend/similarCar", r -> {
            JsonObject car = car(s, r.need("carNo"));
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject other : s.all("cars", "cityCode", str(car, "cityCode"))) {
                if (!str(other, "carNo").equals(str(car, "carNo")) && offered(other)) {
                    others.add(other);
                }
            }
            others.sort(Comparator.comparingLong(CarApi::price));
            JsonArray list = new JsonArray();
            for (JsonObject other : others) {
                list.add(s.obj("carNo", str(other, "carNo"), "brandInfo", str(other, "brandTxt") + " " + str(other, "typeTxt"),
                        "plateNumber", str(other, "plateNum"), "dayPrice", str(other, "dayPrice"),
                        "picPath", other.has("picture") ? s.abs(str(other, "picture")) : ""));
            }
            JsonArray tabs = new JsonArray();
            if (list.size() > 0) {
                tabs.add(s.obj("tabName", "同城推荐", "carList", list));
            }
            return s.obj("title", "相似车辆", "sceneCode", r.get("sceneCode"), "recommendationCarDetailList", tabs);
        });

        // The car's place among its city's cars by day price, cheapest first (cars being
        // published have no price yet and are not ranked).
        s.path("v66/carRanking/getRankingInfo", r -> {
            JsonObject car = car(s, r.need("carNo"));
            int rank = 1;
            for (JsonObject other : s.all("cars", "cityCode", str(car, "cityCode"))) {
                rank += !str(other, "dayPrice").isEmpty() && price(other) < price(car) ? 1 : 0;
            }
            JsonObject city = s.find("cities", "code", str(car, "cityCode"));
            JsonArray list = new JsonArray();
            list.add(s.obj("rankingName", str(city, "name") + "低价榜第" + rank + "名"));
            return s.obj("carRankingList", list);
        });

        // How many renters have reviewed the car, from its orders.
        s.path("v66/v669/car/detail/comment", r -> {
            int count = 0;
            for (JsonObject order : s.all("orders", "carNo", car(s, r.need("carNo")).get("carNo").getAsString())) {
                count += order.has("renterEvaluated") && order.get("renterEvaluated").getAsBoolean() ? 1 : 0;
            }
            return s.obj("evalCount", "" + count);
        });

        // Saves the car with what it is now; a car already saved is refused with 100037.
        s.path("car/favorites", r -> {
            JsonArray faves = favorites(r.user());
            JsonObject car = car(s, r.need("carNo"));
            if (faveIndex(faves, str(car, "carNo")) >= 0) {
                throw new Reply(ALREADY_FAVE, "已收藏");
            }
            faves.add(s.obj("carNo", str(car, "carNo"), "brandInfo", str(car, "brandTxt") + " " + str(car, "typeTxt"),
                    "plateNum", str(car, "plateNum"), "dayPrice", str(car, "dayPrice"), "cityCode", str(car, "cityCode")));
            return null;
        });

        s.path("v5121/car/favorites/del", r -> {
            JsonArray faves = favorites(r.user());
            int i = faveIndex(faves, r.need("carNo"));
            if (i < 0) {
                throw new Reply(StandInServer.BAD_PARAM, "未收藏该车辆");
            }
            faves.remove(i);
            return null;
        });

        // Saved cars still offered are listed with today's price; the others are lapsed.
        s.path("v66/favorites", r -> {
            JsonArray valid = new JsonArray(), lapsed = new JsonArray();
            for (JsonElement e : favorites(r.user())) {
                JsonObject fave = e.getAsJsonObject().deepCopy();
                JsonObject car = s.find("cars", "carNo", str(fave, "carNo"));
                if (car != null) {
                    fave.addProperty("dayPrice", str(car, "dayPrice"));
                    fave.addProperty("supportDzFlag", "true");
                    valid.add(fave);
                } else {
                    lapsed.add(fave);
                }
            }
            return s.obj("carList", valid, "invalidCarList", lapsed);
        });

        s.path("v57/favorites/cleanInvalid", r -> {
            JsonArray faves = favorites(r.user());
            for (int i = faves.size() - 1; i >= 0; i--) {
                if (s.find("cars", "carNo", str(faves.get(i).getAsJsonObject(), "carNo")) == null) {
                    faves.remove(i);
                }
            }
            return null;
        });

        // Cars like a saved one (the same city as when it was saved), other than the car itself.
        s.path("v57/favorites/similarCar", r -> {
            JsonArray faves = favorites(r.user());
            int i = faveIndex(faves, r.need("carNo"));
            JsonObject car = i >= 0 ? faves.get(i).getAsJsonObject() : car(s, r.need("carNo"));
            JsonArray similar = new JsonArray();
            for (JsonObject other : s.all("cars", "cityCode", str(car, "cityCode"))) {
                if (!str(other, "carNo").equals(r.need("carNo")) && offered(other)) {
                    similar.add(s.obj("carNo", str(other, "carNo"), "brand", str(other, "brandTxt"), "type", str(other, "typeTxt"),
                            "plateNum", str(other, "plateNum"), "dayPrice", str(other, "dayPrice")));
                }
            }
            return s.obj("carSimilarList", similar);
        });

        // The car's services before the confirm page: whether its city offers delivery and
        // collection, and where the car stands for self pick-up and return; a period sent
        // (startTime, endTime) must be clear of the car's unrentable time.
        s.path("v30/car/service/info", r -> {
            JsonObject car = car(s, r.need("carNo"));
            refuseUnrentable(s, car, r.get("startTime"), r.get("endTime"), PERIOD_UNRENTABLE);
            JsonObject city = s.find("cities", "code", str(car, "cityCode"));
            return s.obj("isSupport", "1".equals(str(city, "isSupportCarService")) ? "1" : "0",
                    "rentAddr", str(city, "detail"), "revertAddr", str(city, "detail"));
        });

        // The red packet a car's page offers the user (promotionalBonuses): flag 1 while unopened,
        // 2 once opened, until its time (validSec from the opening) runs out; 0 for none.
        s.path("v35/coupon/info", r -> {
            JsonObject user = r.userOrNull();
            JsonObject bonus = user == null ? null : s.find("promotionalBonuses", "memNo", str(user, "memNo"));
            long left = bonus == null ? 0 : bonusSecondsLeft(bonus);
            if (left <= 0) {
                return s.obj("flag", "0");
            }
            return s.obj("flag", bonus.has("openedAt") ? "2" : "1", "detail", str(bonus, "detail"), "restSecond", left,
                    "coupon", s.obj("id", str(bonus, "couponId"), "amt", str(bonus, "amt"), "title", str(bonus, "title"),
                            "des", str(bonus, "des")));
        });
        s.path("v35/open/coupon", r -> {
            JsonObject bonus = s.find("promotionalBonuses", "couponId", r.need("discouponId"));
            if (bonus == null || !str(bonus, "memNo").equals(str(r.user(), "memNo")) || bonusSecondsLeft(bonus) <= 0) {
                throw new Reply(StandInServer.BAD_PARAM, "红包不存在");
            }
            if (bonus.has("openedAt")) {
                throw new Reply("600102", "红包已开启");
            }
            bonus.addProperty("openedAt", System.currentTimeMillis());
            return s.obj("restSecond", bonusSecondsLeft(bonus));
        });

        // A share of a page through a channel, kept with the user who shared it (if logged in).
        s.path("v40/share/application", r -> {
            JsonObject user = r.userOrNull();
            s.table("shares").add(s.obj("memNo", user == null ? "" : str(user, "memNo"), "entryId", r.get("entryId"),
                    "shareType", r.get("shareType"), "source", r.get("source")));
            return new JsonObject();
        });

        // The confirm page's price (preRent): the rent, the services chosen, delivery and the coupon.
        s.path("v65/v651/newOrder/pre/rent", r -> preRent(s, r.params, r.user()));
        // A coupon of a batch the confirm page offers (confirmCouponBatches), once per user.
        s.path("v64/v643/sendCoupon", r -> {
            JsonObject user = r.user();
            JsonObject batch = s.find("confirmCouponBatches", "batchNo", r.need("batchNo"));
            if (batch == null) {
                throw new Reply("510009", "优惠券不存在");
            }
            if (taken(user, str(batch, "batchNo")) > 0) {
                throw new Reply("510008", "您已领取过该优惠券");
            }
            takeBatch(user, str(batch, "batchNo"));
            // the page prices the order again with the coupon just taken
            String id = "P" + (s.table("coupons").size() + 1);
            user.addProperty("confirmCouponTaken", id);
            s.table("coupons").add(s.obj("id", id, "memNo", str(user, "memNo"),
                    "disName", str(batch, "disName"), "amount", str(batch, "amount"), "description", str(batch, "description"),
                    "startDate", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE), "endDate", "2099-12-31", "status", "1"));
            return null;
        });

        // Places the order for a verified renter, at the confirm page's price: it waits for the owner
        // to accept it (toAccept), its rent unpaid.
        s.path("v61/newOrder/req", r -> {
            JsonObject user = r.user();
            JsonObject car = car(s, r.need("carNo"));
            if (!VerifyApi.passed(str(user, "driLicAuth"))) {
                throw new Reply("200103", "请先完成驾驶证认证");
            }
            // the period still clear of the car's unrentable time (days closed or taken since the page priced it)
            refuseUnrentable(s, car, r.need("rentTime"), r.need("revertTime"), ORDER_PERIOD_UNRENTABLE);
            // priced as the confirm page priced it: its services, delivery, driver and coupon
            Map<String, String> p = new HashMap<>(r.params);
            p.put("getCarFlag", r.get("srvGetFlag"));
            p.put("getCarLat", r.get("srvGetLat"));
            p.put("getCarLon", r.get("srvGetLon"));
            p.put("returnCarLat", r.get("srvReturnLat"));
            p.put("returnCarLon", r.get("srvReturnLon"));
            p.put("discouponId", r.get("disCouponIds"));
            p.remove("isFirst");
            JsonObject quote = preRent(s, p, user);
            JsonObject used = s.find("coupons", "id", str(quote.getAsJsonObject("reductionVo").getAsJsonObject("platformCouponReduction"), "disCouponId"));
            if (used != null) {
                used.addProperty("status", "2");
            }
            String orderNo = "O" + (2001 + s.table("orders").size());
            // kept as the data set's orders are: not yet evaluated, the car's deposits to hold and,
            // with the car brought to the door, the renter's address (the delivery map's)
            JsonObject order = s.obj("orderNo", orderNo, "carNo", str(car, "carNo"), "renterMemNo", str(user, "memNo"),
                    "status", "toAccept", "amount", String.format("%.2f", Double.parseDouble(str(quote.getAsJsonObject("paymentVo"), "paymentAmt581"))),
                    "renterEvaluated", false, "ownerEvaluated", false,
                    "depositAmount", String.format("%.2f", Double.parseDouble(str(quote.getAsJsonObject("depositInfo"), "totalAmt"))),
                    "rentTime", r.need("rentTime"), "revertTime", r.need("revertTime"));
            if ("1".equals(r.get("srvGetFlag")) && r.get("srvGetLat") != null && !r.get("srvGetLat").isEmpty()) {
                order.addProperty("addrLat", r.get("srvGetLat"));
                order.addProperty("addrLon", r.get("srvGetLon"));
            }
            s.table("orders").add(order);
            return s.obj("orderNo", orderNo);
        });

        // Before renting: a mobile, then a verified ID card, then a verified driving licence; then
        // the period chosen (startTime, endTime), if any, clear of the car's unrentable time.
        s.path("v47/mem/rent/car", r -> {
            JsonObject user = r.user();
            JsonObject car = car(s, r.need("carNo"));
            if (str(user, "mobile").isEmpty()) {
                throw new Reply("200101", "请先绑定手机号");
            }
            if (!VerifyApi.passed(str(user, "idCardAuth"))) {
                throw new Reply("200102", "请先完成身份证认证");
            }
            if (!VerifyApi.passed(str(user, "driLicAuth"))) {
                throw new Reply("200103", "请先完成驾驶证认证");
            }
            refuseUnrentable(s, car, r.get("startTime"), r.get("endTime"), PERIOD_UNRENTABLE);
            return s.obj("remind", "");
        });

        // The car of one of the renter's own orders: its price while it is offered ("isOnline" 1),
        // else nothing to book.
        s.path("v66/trans/renter/getRepurchaseInfo", r -> {
            JsonObject user = r.user();
            JsonObject order = s.find("orders", "orderNo", r.need("orderNo"));
            if (order == null || !str(order, "renterMemNo").equals(str(user, "memNo"))) {
                throw new Reply(StandInServer.BAD_PARAM, "订单不存在");
            }
            JsonObject car = s.find("cars", "carNo", str(order, "carNo"));
            if (car == null) {
                return s.obj("isOnline", "0");
            }
            return s.obj("isOnline", "1", "carPrice", s.obj("preferentialPrice", str(car, "dayPrice")));
        });
        registerDiscounts(s);
    }

    // ---- the car page's week-rent and cost discounts (weekRent), the calendar's time tips
    // (timeTips) and taking the idle-time owner coupons of saved cars

    private static void registerDiscounts(StandInServer s) {
        // The calendar's floor line: with a period, whether it reaches a week-rent tier (isShow)
        // and what that tier saves on the car's day price; without one, the tiers in general.
        s.path("v65/v650/queryCalendarFloorContent", r -> {
            JsonObject week = s.data("weekRent");
            if (r.get("rentTime") == null || r.get("revertTime") == null) {
                return s.obj("floorContent", str(week, "floorContent"), "floorContentUrl", s.abs(str(week, "floorContentUrl")));
            }
            long days = days(r.need("rentTime"), r.need("revertTime"));
            JsonObject tier = null;
            for (JsonElement e : week.getAsJsonArray("tiers")) {
                if (e.getAsJsonObject().get("useCondition").getAsLong() <= days) {
                    tier = e.getAsJsonObject();
                }
            }
            JsonObject car = r.get("carNo") == null ? null : s.find("cars", "carNo", r.get("carNo"));
            if (tier == null || car == null || !offered(car)) {
                return s.obj("isShow", "false", "floorContent", "");
            }
            long saved = days * price(car) * (100 - tier.get("percent").getAsLong()) / 100;
            return s.obj("isShow", "true", "floorContent", str(tier, "content") + "，预计省¥" + saved);
        });

        // The week-rent dialog: the rent tiers and the insurance tiers.
        s.path("v65/v652/query/discount/detail", r -> {
            car(s, r.need("carNo"));
            JsonObject week = s.data("weekRent");
            return s.obj("title", str(week, "title"), "content", str(week, "floorContent"),
                    "rentDiscountDetail", s.obj("title", "租金优惠", "floorContent", str(week, "rentNote"), "discounts", discounts(s, week.getAsJsonArray("tiers"))),
                    "insureDiscountDetail", s.obj("title", "保障服务优惠", "floorContent", str(week, "insureNote"), "discounts", discounts(s, week.getAsJsonArray("insureTiers"))));
        });

        // The car page's cost discounts: the week-rent tiers and the owner's active coupon batches
        // for the car.
        s.path("v63/query/fee/special/discount", r -> {
            JsonObject car = car(s, r.need("carNo"));
            JsonObject week = s.data("weekRent");
            JsonArray items = new JsonArray();
            JsonArray rent = new JsonArray();
            for (JsonElement e : week.getAsJsonArray("tiers")) {
                rent.add(str(e.getAsJsonObject(), "content"));
            }
            items.add(s.obj("title", "周租优惠", "discountContent", rent, "icons", new JsonArray()));
            JsonArray coupons = new JsonArray();
            for (JsonObject batch : s.all("ownerCouponBatches", "ownerMemNo", str(car, "ownerMemNo"))) {
                if ("1".equals(str(batch, "activate")) && !batch.get("deleted").getAsBoolean()
                        && batch.getAsJsonArray("carNos").contains(new JsonPrimitive(str(car, "carNo")))) {
                    coupons.add("满" + str(batch, "condAmount") + "减" + str(batch, "discount"));
                }
            }
            if (coupons.size() > 0) {
                items.add(s.obj("title", "车主券", "discountContent", coupons, "icons", new JsonArray()));
            }
            return s.obj("title", "费用优惠", "content", str(week, "floorContent"), "items", items);
        });

        // The time wheel's tips for a day (yyyyMMdd): every quarter hour inside a span of
        // timeTips, keyed yyyyMMddHHmmss.
        s.path("v510/time/tip", r -> {
            String day = r.need("time");
            if (!day.matches("\\d{8}")) {
                throw new Reply(StandInServer.BAD_PARAM, "时间格式错误");
            }
            JsonArray results = new JsonArray();
            for (JsonElement e : s.table("timeTips")) {
                JsonObject span = e.getAsJsonObject();
                int from = minutes(str(span, "from")), to = minutes(str(span, "to"));
                for (int m = from; m < to; m += 15) {
                    results.add(s.obj("time", day + String.format("%02d%02d00", m / 60, m % 60), "tip", str(span, "tip")));
                }
            }
            return s.obj("results", results);
        });

        // Takes for the user one coupon of each active batch of the saved cars named (carList)
        // that the user may still take.
        s.path("v62/v625/getOwnerCouponBatch", r -> {
            JsonObject user = r.user();
            int got = 0;
            for (String carNo : r.need("carList").replaceAll("[\\[\\]\" ]", "").split(",")) {
                JsonObject car = s.find("cars", "carNo", carNo);
                if (car == null || faveIndex(favorites(user), carNo) < 0) {
                    continue;
                }
                for (JsonObject batch : s.all("ownerCouponBatches", "ownerMemNo", str(car, "ownerMemNo"))) {
                    if (!"1".equals(str(batch, "activate")) || batch.get("deleted").getAsBoolean()
                            || !batch.getAsJsonArray("carNos").contains(new JsonPrimitive(carNo))) {
                        continue;
                    }
                    int taken = 0;
                    for (JsonObject coupon : s.all("ownerCoupons", "batchNo", str(batch, "batchNo"))) {
                        taken += str(coupon, "renterMemNo").equals(str(user, "memNo")) ? 1 : 0;
                    }
                    if (taken < Integer.parseInt(str(batch, "couponLimit"))) {
                        s.table("ownerCoupons").add(s.obj("couponNo", "OC" + (s.table("ownerCoupons").size() + 1), "batchNo", str(batch, "batchNo"),
                                "renterMemNo", str(user, "memNo"), "getTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")),
                                "useTime", "", "orderNo", ""));
                        got++;
                    }
                }
            }
            return s.obj("toast", got > 0 ? "已领取" + got + "张车主券" : "暂无可领取的车主券");
        });
    }

    private static JsonArray discounts(StandInServer s, JsonArray tiers) {
        JsonArray list = new JsonArray();
        for (JsonElement e : tiers) {
            JsonObject tier = e.getAsJsonObject();
            list.add(s.obj("itemName", str(tier, "itemName"), "discount", (tier.get("percent").getAsLong() / 10.0 + "").replace(".0", "") + "折",
                    "useCondition", "满" + str(tier, "useCondition") + "天"));
        }
        return list;
    }

    private static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(2));
    }

    /** A car on offer: passed the audit (no status or "1"), not one being published. */
    private static boolean offered(JsonObject car) {
        return str(car, "status").isEmpty() || "1".equals(str(car, "status"));
    }

    /**
     * The car's rules: the cancel rules and restrictions of carRules, the car's deposits
     * (carDeposits) and its city's restriction.
     */
    private static JsonObject rules(StandInServer s, JsonObject car) {
        JsonObject rules = s.data("carRules");
        JsonObject deposit = s.find("carDeposits", "carNo", str(car, "carNo"));
        JsonArray yajin = new JsonArray();
        if (deposit != null) {
            yajin.add(s.obj("title", "车辆押金", "textDesc", "¥" + str(deposit, "carDeposit") + "，取车前冻结，还车后解冻"));
            yajin.add(s.obj("title", "违章押金", "textDesc", "¥" + str(deposit, "illegalDeposit") + "，还车后30天无违章解冻"));
        }
        JsonObject city = s.find("cities", "code", str(car, "cityCode"));
        JsonObject d = s.obj("ruleSubTitle", str(rules, "subTitle"), "cancelRuleList", rules.getAsJsonArray("cancelRules"),
                "yajinRuleList", yajin, "yajinRemark", str(rules, "yajinRemark"), "yajinSubRemark", str(rules, "yajinSubRemark"),
                "depositFreeBanner", rules.getAsJsonObject("depositFreeBanner"), "getRevertExp", str(rules, "getRevertExp"),
                "carRestrictionList", rules.getAsJsonArray("restrictions"),
                "cityRestrictionText", "仅限" + str(city, "name") + "及周边用车", "cityRestrictionGoUrl", s.abs(str(rules, "cityRestrictionUrl")));
        return d;
    }

    /** What a share of the car's page carries: its title, page URL and mini program (carShare). */
    private static JsonObject shareInfo(StandInServer s, JsonObject car, JsonObject city) {
        JsonObject share = s.data("carShare");
        String title = str(car, "brandTxt") + " " + str(car, "typeTxt") + (offered(car) ? "，日租" + str(car, "dayPrice") + "元" : "");
        String page = s.abs(str(share, "pageUrl")) + str(car, "carNo");
        String picture = car.has("picture") ? s.abs(str(car, "picture")) : "";
        return s.obj("shareTitle", title, "shareSubTitle", str(city, "name") + str(share, "subTitle"), "shareImagePath", picture,
                "shareCarDetailPageUrl", page, "shareContent", title, "qrCodeShareURL", page,
                "shareWXMiniVo", s.obj("title", title, "desc", str(city, "name") + str(share, "subTitle"), "userName", str(share, "userName"),
                        "webpageUrl", page, "path", str(share, "path") + str(car, "carNo"), "miniprogramType", str(share, "miniprogramType")));
    }

    /**
     * The car's unrentable time as the renter's calendar reads it (alreadyRentArr), each a
     * "begin_end" of yyyyMMddHHmmss: every run of its closed days, whole days, and the period of
     * each of its open orders (placed and not yet refused, cancelled or finished).
     */
    static JsonArray unrentable(StandInServer s, JsonObject car) {
        List<String> days = new ArrayList<>();
        if (car.has("busyTime")) {
            car.getAsJsonArray("busyTime").forEach(e -> days.add(e.getAsString()));
        }
        days.sort(null);
        JsonArray out = new JsonArray();
        for (int i = 0; i < days.size(); i++) {
            int j = i;
            while (j + 1 < days.size() && LocalDate.parse(days.get(j), DateTimeFormatter.BASIC_ISO_DATE).plusDays(1)
                    .equals(LocalDate.parse(days.get(j + 1), DateTimeFormatter.BASIC_ISO_DATE))) {
                j++;
            }
            out.add(days.get(i) + "000000_" + days.get(j) + "235959");
            i = j;
        }
        for (JsonObject order : s.all("orders", "carNo", str(car, "carNo"))) {
            if (OrderApi.flagOf(order).equals("1")) {
                out.add(str(order, "rentTime") + "_" + str(order, "revertTime"));
            }
        }
        return out;
    }

    /**
     * Refuses with the code a period of the car (yyyyMMddHHmmss) that shares any time with its
     * unrentable time; a period without both times is not checked.
     */
    static void refuseUnrentable(StandInServer s, JsonObject car, String rentTime, String revertTime, String code) throws Reply {
        if (!dated(rentTime) || !dated(revertTime)) {
            return;
        }
        for (JsonElement e : unrentable(s, car)) {
            String[] span = e.getAsString().split("_");
            if (rentTime.compareTo(span[1]) < 0 && revertTime.compareTo(span[0]) > 0) {
                throw new Reply(code, "所选时间包含车辆不可租时间");
            }
        }
    }

    /**
     * The renter's price calendar: the car's days and prices, its closed days not open, each open
     * day open all day; the calendar with delivery only where the car's city offers it.
     */
    private static JsonObject timeSelector(StandInServer s, JsonObject car, JsonObject city) {
        JsonArray closed = car.has("busyTime") ? car.getAsJsonArray("busyTime") : new JsonArray();
        JsonArray days = OwnerApi.priceCalendar(s, car);
        for (JsonElement e : days) {
            JsonObject day = e.getAsJsonObject();
            if (closed.contains(day.get("day"))) {
                day.addProperty("flag", "0");
            }
            JsonArray allDay = new JsonArray();
            allDay.add("000000_240000");
            day.add("getCarServiceTime", s.obj("rentTime", allDay));
            day.add("returnCarServiceTime", s.obj("rentTime", allDay));
        }
        JsonObject selector = s.obj("serverTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")),
                "noSrvPriceCalender", days);
        // the week-rent tiers the calendar marks (weekRent)
        JsonObject week = s.data("weekRent");
        JsonArray tiers = new JsonArray();
        for (JsonElement e : week.getAsJsonArray("tiers")) {
            tiers.add(s.obj("useCondition", e.getAsJsonObject().get("useCondition"), "content", str(e.getAsJsonObject(), "content")));
        }
        selector.addProperty("floorContent", str(week, "floorContent"));
        selector.addProperty("floorContentUrl", s.abs(str(week, "floorContentUrl")));
        selector.add("weeklyRentDiscountReqVos", tiers);
        if ("1".equals(str(city, "isSupportCarService"))) {
            selector.add("haveSrvPriceCalendar", days);
        }
        return selector;
    }

    // ---- the platform's free pick-up and return coupons a car's page offers (owner coupons are
    // WalletApi's)

    private static void registerCoupons(StandInServer s) {
        // Batches that apply to the car (the platform's, then its owner's), each with how the renter
        // may take it: "2" not taken yet, "1" taken but more allowed, "0" no more.
        s.path("v512/disCoupon/getCoupon/batchList", r -> {
            JsonObject user = r.user();
            String carNo = r.get("carNo");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("carFreeCouponBatches")) {
                JsonObject batch = e.getAsJsonObject();
                if (carNo == null || !batch.getAsJsonArray("carNos").contains(new JsonPrimitive(carNo))) {
                    continue;
                }
                int taken = taken(user, str(batch, "batchNo"));
                JsonObject item = batch.deepCopy();
                JsonArray cars = new JsonArray();
                for (JsonElement no : batch.getAsJsonArray("carNos")) {
                    cars.add(s.obj("carNo", no.getAsString()));
                }
                item.remove("carNos");
                item.addProperty("type", "1");
                item.addProperty("carDTOList", cars.toString());
                item.addProperty("getAble", taken == 0 ? "2" : taken < batch.get("perUser").getAsInt() ? "1" : "0");
                list.add(item);
            }
            // then the owner's active batches for the car (type "0", taken through v58/ownerCoupon/renterCoupon)
            for (JsonElement e : WalletApi.renterBatches(s, user, carNo, r.get("ownerNo"))) {
                e.getAsJsonObject().addProperty("type", "0");
                list.add(e);
            }
            return s.obj("ownerCouponBatchDTOList", list);
        });

        s.path("v512/disCoupon/receive/getCarFreeCoupon", r -> {
            JsonObject user = r.user();
            JsonObject batch = s.find("carFreeCouponBatches", "batchNo", r.need("batchNo"));
            if (batch == null) {
                throw new Reply("510009", "优惠券不存在");
            }
            if (taken(user, str(batch, "batchNo")) >= batch.get("perUser").getAsInt()) {
                throw new Reply("510008", "您已领取过该优惠券");
            }
            if (!user.has("takenCoupons")) {
                user.add("takenCoupons", new JsonArray());
            }
            user.getAsJsonArray("takenCoupons").add(str(batch, "batchNo"));
            return null;
        });
    }

    private static int taken(JsonObject user, String batchNo) {
        int n = 0;
        if (user.has("takenCoupons")) {
            for (JsonElement e : user.getAsJsonArray("takenCoupons")) {
                n += batchNo.equals(e.getAsString()) ? 1 : 0;
            }
        }
        return n;
    }

    // ---- the confirm page's price

    /**
     * The price of renting the car for the period with what the renter chose (the page's
     * parameters p): the services of confirmInsurances (a fixed one always; a switched one when
     * itemList turns it on, else by its default), delivery to and from the addresses given when
     * getCarFlag is 1 (the city's carServiceFees: a base fee and a fee per km from the car's place,
     * each way), the added driver of driverIds at the car's day fee, and one usable coupon worth
     * less than the rent: the one discouponId names, on the first pricing the largest. The renter's
     * batches of confirmCouponBatches not yet taken are offered (couponToast, taken through
     * sendCoupon); the next pricing uses the coupon taken.
     */
    static JsonObject preRent(StandInServer s, Map<String, String> p, JsonObject user) throws Reply {
        JsonObject car = car(s, need(p, "carNo"));
        long days = days(need(p, "rentTime"), need(p, "revertTime"));
        JsonObject city = s.find("cities", "code", str(car, "cityCode"));
        // The car's deposits and the day fee of an added driver (carDeposits).
        JsonObject deposit = s.find("carDeposits", "carNo", str(car, "carNo"));
        long carDeposit = Long.parseLong(str(deposit, "carDeposit")), illegalDeposit = Long.parseLong(str(deposit, "illegalDeposit"));
        long driverDayFee = Long.parseLong(str(deposit, "driverDayFee"));
        long rent = days * price(car);
        JsonArray costList = new JsonArray();
        JsonArray rentItems = new JsonArray();
        rentItems.add(costItem(s, "租金", rent, "¥" + str(car, "dayPrice") + "×" + days + "天"));
        costList.add(s.obj("title", "租车费用", "subtotalAmt", "" + rent, "isFold", "0", "costItemList", rentItems));
        long total = rent;

        // the services, each priced by the day
        Map<String, String> chosen = new HashMap<>();
        if (p.get("itemList") != null && p.get("itemList").startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(p.get("itemList")).getAsJsonArray()) {
                chosen.put(str(e.getAsJsonObject(), "itemKey"), str(e.getAsJsonObject(), "itemValue"));
            }
        }
        JsonArray switches = new JsonArray(), serviceItems = new JsonArray();
        long services = 0;
        for (JsonElement e : s.table("confirmInsurances")) {
            JsonObject ins = e.getAsJsonObject();
            String key = str(ins, "itemKey");
            long fee = days * Long.parseLong(str(ins, "dayFee"));
            boolean on = "1".equals(str(ins, "itemType")) || "1".equals(chosen.getOrDefault(key, str(ins, "default")));
            switches.add(s.obj("itemKey", key, "itemName", str(ins, "itemName"), "itemType", str(ins, "itemType"),
                    "itemFeeAmt", "" + fee, "itemContent", "¥" + str(ins, "dayFee") + "/天×" + days + "天",
                    "itemButtonValue", on ? "1" : "0", "serviceDescList", ins.get("serviceDescList")));
            if (on) {
                services += fee;
                serviceItems.add(costItem(s, str(ins, "itemName"), fee, "¥" + str(ins, "dayFee") + "×" + days + "天"));
            }
        }
        if (services > 0) {
            costList.add(s.obj("title", "保障服务", "subtotalAmt", "" + services, "isFold", "0", "costItemList", serviceItems));
            total += services;
        }

        // delivery to the renter's address and fetching the car from the return address
        JsonObject fees = s.find("carServiceFees", "cityCode", str(car, "cityCode"));
        boolean service = fees != null && "1".equals(str(city, "isSupportCarService"));
        JsonArray deliveryItems = new JsonArray(), deliveryView = new JsonArray();
        long delivery = 0;
        if (service && "1".equals(p.get("getCarFlag"))) {
            String[][] ways = {{"送车上门费", "getCarLat", "getCarLon"}, {"上门取车费", "returnCarLat", "returnCarLon"}};
            for (String[] way : ways) {
                if (p.get(way[1]) == null || p.get(way[1]).isEmpty() || p.get(way[2]) == null || p.get(way[2]).isEmpty()) {
                    continue;
                }
                long km = (long) Math.ceil(km(Double.parseDouble(str(city, "lat")), Double.parseDouble(str(city, "lon")),
                        Double.parseDouble(p.get(way[1])), Double.parseDouble(p.get(way[2]))));
                long fee = Long.parseLong(str(fees, "baseFee")) + km * Long.parseLong(str(fees, "perKm"));
                String formula = "¥" + str(fees, "baseFee") + "+¥" + str(fees, "perKm") + "/km×" + km + "km";
                deliveryView.add(s.obj("itemName", way[0], "itemFeeAmt", "" + fee, "itemFormula", formula));
                deliveryItems.add(costItem(s, way[0], fee, formula));
                delivery += fee;
            }
        }
        if (delivery > 0) {
            costList.add(s.obj("title", "取还车服务", "subtotalAmt", "" + delivery, "isFold", "0", "costItemList", deliveryItems));
            total += delivery;
        }

        JsonObject driverCost = new JsonObject();
        if (p.get("driverIds") != null && !p.get("driverIds").isEmpty()) {
            long fee = days * driverDayFee;
            driverCost = s.obj("itemName", "附加驾驶人", "itemFeeAmt", "" + fee, "itemFormula", "¥" + driverDayFee + "×" + days + "天");
            JsonArray driverItems = new JsonArray();
            driverItems.add(costItem(s, "附加驾驶人", fee, "¥" + driverDayFee + "×" + days + "天"));
            costList.add(s.obj("title", "附加驾驶人", "subtotalAmt", "" + fee, "isFold", "0", "costItemList", driverItems));
            total += fee;
        }

        // the renter's usable coupons: those worth less than the rent are available
        JsonArray available = new JsonArray(), unavailable = new JsonArray();
        JsonObject coupon = null;
        String asked = p.get("discouponId");
        if (user.has("confirmCouponTaken")) {
            asked = str(user, "confirmCouponTaken");
            user.remove("confirmCouponTaken");
        }
        String today = LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE);
        for (JsonObject c : s.all("coupons", "memNo", str(user, "memNo"))) {
            if (!"1".equals(str(c, "status")) || str(c, "endDate").compareTo(today) < 0) {
                continue;
            }
            JsonObject view = s.obj("id", str(c, "id"), "disName", str(c, "disName"), "description", str(c, "description"),
                    "showPreferential", "¥" + str(c, "amount"), "startDate", str(c, "startDate"), "endDate", str(c, "endDate"));
            if (Long.parseLong(str(c, "amount")) < rent) {
                available.add(view);
                if (asked != null && !asked.isEmpty() ? asked.equals(str(c, "id"))
                        : "1".equals(p.get("isFirst")) && (coupon == null || Long.parseLong(str(c, "amount")) > Long.parseLong(str(coupon, "amount")))) {
                    coupon = c;
                }
            } else {
                unavailable.add(view);
            }
        }
        JsonObject platform = s.obj("disCouponText", available.size() + "张可用", "availableDisCoupon", available, "unavailableDisCoupon", unavailable);
        long off = 0;
        if (coupon != null) {
            off = Long.parseLong(str(coupon, "amount"));
            platform.addProperty("disCouponId", str(coupon, "id"));
            platform.addProperty("disCouponAmt", "-" + off);
            JsonArray offItems = new JsonArray();
            offItems.add(costItem(s, str(coupon, "disName"), -off, ""));
            costList.add(s.obj("title", "优惠", "subtotalAmt", "-" + off, "isFold", "0", "costItemList", offItems));
            total -= off;
        }
        JsonObject reply = s.obj("rentCostItem", s.obj("itemName", "租金", "itemFeeAmt", "" + rent,
                        "itemFormula", "¥" + str(car, "dayPrice") + "×" + days + "天"),
                "carInfoVo", s.obj("brandInfo", str(car, "brandTxt") + " " + str(car, "typeTxt"), "plateNum", str(car, "plateNum"),
                        "picPath", s.abs(str(car, "picture")), "city", str(car, "cityCode"),
                        "cityName", str(city, "name"), "carAddress", str(city, "detail"), "carLat", str(city, "lat"), "carLon", str(city, "lon")),
                "carServiceInfoVo", s.obj("supplyCarService", service ? "1" : "0", "rentTimeDesc", "共" + days + "天",
                        "promptTxt", service ? str(fees, "prompt") : "", "alreadyRentArr", unrentable(s, car),
                        "carTimeSelector", timeSelector(s, car, city)),
                "depositInfo", s.obj("shortDesc", "押金合计", "expectText", "取车前冻结，还车后解冻", "totalAmt", "" + (carDeposit + illegalDeposit),
                        "carDepositInfo", s.obj("depositName", "车辆押金", "oriPrefixText", "车辆押金", "originalDepositAmt", "" + carDeposit),
                        "illegalDepositInfo", s.obj("depositName", "违章押金", "oriPrefixText", "违章押金", "originalDepositAmt", "" + illegalDeposit)),
                "premiumModuleResVo", s.obj("checkButtonSwitches", switches),
                "getOrReturnCostItems", deliveryView,
                "additionalDriverContent", "可添加1位附加驾驶人，¥" + driverDayFee + "/天",
                "additionalDriverCostItem", driverCost,
                "pathConfigVO", s.obj("addDriverPath", s.abs("h5/add-driver.html"), "threePartyContractPath", s.abs("h5/contract.html")),
                "feeDetail", s.obj("floorTitle", "押金" + (carDeposit + illegalDeposit) + "元",
                        "floorContent", "车辆押金" + carDeposit + "元，违章押金" + illegalDeposit + "元，取车前冻结，还车后解冻", "costList", costList),
                "paymentVo", s.obj("paymentAmt581", "" + total, "confirmPayment", "提交订单", "couponRelief", off > 0 ? "已优惠" + off + "元" : ""),
                "reductionVo", s.obj("platformCouponReduction", platform, "getOrReturnCouponReductionResVo", new JsonObject()));
        for (JsonObject batch : s.all("confirmCouponBatches", "cityCode", str(car, "cityCode"))) {
            if (taken(user, str(batch, "batchNo")) == 0) {
                reply.add("couponToast", s.obj("title", "领" + str(batch, "disName") + "，本单立减" + str(batch, "amount") + "元",
                        "content", str(batch, "description"), "type", "3", "sendBatchNo", str(batch, "batchNo"), "meetDiscountRate", 0));
                break;
            }
        }
        return reply;
    }

    private static JsonObject costItem(StandInServer s, String name, long value, String formula) {
        return s.obj("itemName", name, "itemValue", value, "itemFormula", formula);
    }

    private static String need(Map<String, String> p, String key) throws Reply {
        String v = p.get(key);
        if (v == null || v.isEmpty()) {
            throw new Reply(StandInServer.BAD_PARAM, "缺少参数 " + key);
        }
        return v;
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static void takeBatch(JsonObject user, String batchNo) {
        if (!user.has("takenCoupons")) {
            user.add("takenCoupons", new JsonArray());
        }
        user.getAsJsonArray("takenCoupons").add(batchNo);
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    /** A time the page gave (not left out, empty or the "null" of a page without dates). */
    private static boolean dated(String time) {
        return time != null && !time.isEmpty() && !"null".equals(time);
    }

    /** Days begun between the two times (yyyyMMddHHmmss); a return not after the pick-up is refused. */
    static long days(String rentTime, String revertTime) throws Reply {
        long minutes;
        try {
            minutes = Duration.between(LocalDateTime.parse(rentTime, TIME), LocalDateTime.parse(revertTime, TIME)).toMinutes();
        } catch (DateTimeParseException e) {
            throw new Reply(StandInServer.BAD_PARAM, "时间格式错误");
        }
        if (minutes <= 0) {
            throw new Reply(StandInServer.BAD_PARAM, "还车时间须晚于取车时间");
        }
        return (minutes + 1439) / 1440;
    }

    private static long price(JsonObject car) {
        return Long.parseLong(str(car, "dayPrice"));
    }

    private static long bonusSecondsLeft(JsonObject bonus) {
        long valid = bonus.get("validSec").getAsLong();
        return bonus.has("openedAt") ? valid - (System.currentTimeMillis() - bonus.get("openedAt").getAsLong()) / 1000 : valid;
    }

    private static JsonObject car(StandInServer s, String carNo) throws Reply {
        JsonObject car = s.find("cars", "carNo", carNo);
        if (car == null) {
            throw new Reply(CAR_OFF, "车辆已下架");
        }
        return car;
    }

    private static JsonArray favorites(JsonObject user) {
        if (!user.has("favorites")) {
            user.add("favorites", new JsonArray());
        }
        return user.getAsJsonArray("favorites");
    }

    private static int faveIndex(JsonArray faves, String carNo) {
        for (int i = 0; i < faves.size(); i++) {
            if (carNo.equals(str(faves.get(i).getAsJsonObject(), "carNo"))) {
                return i;
            }
        }
        return -1;
    }
}
