/*
 * Stand-in front server, wallet (part of StandInServer): balance and coin records, the renter's
 * coupons and gift cards, coupons that owners issue and renters take, and the owner's income
 * account (bank cards, withdrawals by SMS code, records).
 */
package com.Galnelio.standin;

import static com.Galnelio.standin.StandInServer.str;

import com.Galnelio.standin.StandInServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class WalletApi {

    /** The form of coupon validity times. */
    static final String TIME = "yyyyMMddHHmmss";

    /** The commission subsidy an owner with subsidies may get in all, in yuan. */
    static final String REBATE_QUOTA = "500.00";

    /** The smallest withdrawal, in yuan. */
    static final int MIN_WITHDRAWAL = 10;

    private WalletApi() {
    }

    static void register(StandInServer s) {
        registerRecords(s);
        registerCoupons(s);
        registerOwnerCoupons(s);
        registerIncomeAccount(s);
    }

    private static void registerRecords(StandInServer s) {
        s.path("v40/wallet/detail", r -> {
            List<JsonObject> logs = s.all("walletLogs", "memNo", str(r.user(), "memNo"));
            return page(s, r, logs, 20, "walletList");
        });

        s.path("v40/autocoin/detail", r -> {
            List<JsonObject> logs = s.all("coinLogs", "memNo", str(r.user(), "memNo"));
            JsonObject reply = page(s, r, logs, 20, "autoCoinInfoVO");
            reply.addProperty("deductibleText", "金币可在租车时按比例抵扣租金");
            return reply;
        });

        // The owner's commission subsidies and how much of the quota they used.
        s.path("migrate/owner/rebate/detail", r -> {
            List<JsonObject> logs = s.all("rebateLogs", "memNo", str(r.user(), "memNo"));
            double paid = 0;
            for (JsonObject log : logs) {
                paid += Double.parseDouble(str(log, "amt"));
            }
            JsonObject reply = page(s, r, logs, 20, "rebateList");
            reply.addProperty("rebatedAmount", String.format(Locale.ROOT, "%.2f", paid));
            reply.addProperty("totalQuota", logs.isEmpty() ? "0.00" : REBATE_QUOTA);
            reply.addProperty("description", "暂无佣金补贴记录");
            return reply;
        });

        s.path("v58/autoCoin/getCoinBannerUrl", r -> {
            r.user();
            return s.obj("bannerUrl", "", "bannerLinkUrl", "", "getUrl", s.baseUrl() + "h5/coin-get.html",
                    "ruleUrl", s.baseUrl() + "h5/coin-rule.html", "makeCoinUrl", s.baseUrl() + "h5/coin-make.html",
                    "autoCoinExchangeCouponUrl", s.baseUrl() + "h5/coin-exchange.html");
        });

        // The balance top-up packages under their banner; the one marked default is chosen first.
        s.path("v42/recharge/Info", r -> {
            r.user();
            JsonArray packages = new JsonArray();
            for (JsonElement e : s.table("rechargePackages")) {
                JsonObject p = e.getAsJsonObject();
                int pay = Integer.parseInt(str(p, "payBalance")), give = Integer.parseInt(str(p, "giveBalance"));
                packages.add(s.obj("packageId", str(p, "packageId"), "payBalance", "" + pay, "payBalanceTxt", "充" + pay + "元",
                        "giveBalance", "" + give, "giveBalanceTxt", give > 0 ? "送" + give + "元" : "", "totalBalance", "" + (pay + give),
                        "isDefaultPackage", str(p, "isDefaultPackage"), "defaultPackageTxt", "1".equals(str(p, "isDefaultPackage")) ? "推荐" : "",
                        "defaultPackageIconPath", ""));
            }
            return s.obj("bannerUrl", s.baseUrl() + "files/splash.png", "rechargeTxt", "余额可用于支付租金和押金", "rechargePackageList", packages);
        });
    }

    // ---- renter coupons

    private static void registerCoupons(StandInServer s) {
        // status 1 usable, 2 used, 3 expired; a usable coupon past its end date counts as expired.
        StandInServer.Endpoint own = r -> {
            String memNo = str(r.user(), "memNo");
            String status = r.get("status") == null ? "1" : r.get("status");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject coupon : s.all("coupons", "memNo", memNo)) {
                if (status.equals(couponStatus(coupon))) {
                    found.add(platformCoupon(s, coupon));
                }
            }
            JsonObject reply = page(s, r, found, 10, "disCouponList");
            reply.addProperty("count", found.size());
            reply.addProperty("couponText", "");
            return reply;
        };
        s.path("v512/disCoupon/own", own);
        s.path("v40/disCoupon/own", own);

        // A gift card's code is used once; it becomes a usable coupon of the user who redeems it.
        s.path("v36/giftcard/charge", r -> {
            JsonObject user = r.user();
            JsonObject card = s.find("giftCards", "cardCode", r.need("cardCode").toUpperCase(Locale.ROOT));
            if (card == null) {
                throw new Reply("300001", "兑换码不存在");
            }
            if (!str(card, "usedBy").isEmpty()) {
                throw new Reply("300002", "兑换码已被使用");
            }
            card.addProperty("usedBy", str(user, "memNo"));
            JsonObject coupon = s.obj("id", "P" + (s.table("coupons").size() + 1), "memNo", str(user, "memNo"),
                    "disName", str(card, "disName"), "amount", str(card, "amount"), "description", str(card, "description"),
                    "startDate", today(), "endDate", str(card, "endDate"), "status", "1");
            s.table("coupons").add(coupon);
            user.addProperty("couponNum", "" + (Integer.parseInt(str(user, "couponNum")) + 1));
            return null;
        });

        // ownerCouponStatus 2: used coupons; any other: expired ones. Platform and owner coupons together.
        s.path("v512/ownerCoupon/renterCouponAndCoupon", r -> {
            String memNo = str(r.user(), "memNo");
            String status = "2".equals(r.get("ownerCouponStatus")) ? "2" : "3";
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject coupon : s.all("coupons", "memNo", memNo)) {
                if (status.equals(couponStatus(coupon))) {
                    found.add(platformCoupon(s, coupon));
                }
            }
            for (JsonObject coupon : s.all("ownerCoupons", "renterMemNo", memNo)) {
                if (status.equals(ownerCouponStatus(s, coupon))) {
                    JsonObject batch = s.find("ownerCouponBatches", "batchNo", str(coupon, "batchNo"));
                    JsonObject item = batchView(s, batch);
                    item.addProperty("couponType", 1);
                    item.addProperty("couponNo", str(coupon, "couponNo"));
                    item.addProperty("ownerMemNo", str(batch, "ownerMemNo"));
                    item.addProperty("couponStatus", status);
                    item.addProperty("useTime", str(coupon, "useTime"));
                    found.add(item);
                }
            }
            JsonObject reply = page(s, r, found, 10, "couponDTOList");
            reply.addProperty("text", "2".equals(status) ? "仅显示最近三个月已使用的优惠券" : "仅显示最近一个月已失效的优惠券");
            return reply;
        });

        // The active batches of one car, or of one owner, with what the renter may still take.
        s.path("v58/ownerCoupon/renter/batchList", r -> {
            JsonObject user = r.userOrNull();
            String carNo = r.get("carNo");
            return s.obj("ownerCouponBatchDTOList", renterBatches(s, user, carNo, r.get("ownerNo")),
                    "instructionsURL", s.baseUrl() + "h5/owner-coupon.html");
        });

        s.path("v58/ownerCoupon/renterCoupon", r -> {
            JsonObject user = r.user();
            JsonObject batch = s.find("ownerCouponBatches", "batchNo", r.need("batchNo"));
            String status = batch == null || deleted(batch) ? "-1" : ownerBatchStatus(s, batch);
            if ("-1".equals(status) || "2".equals(status)) {
                throw new Reply("510008", "该优惠券已失效");
            }
            if ("0".equals(status)) {
                throw new Reply("510009", "优惠券已被抢光了");
            }
            if (taken(s, batch, str(user, "memNo")) >= Integer.parseInt(str(batch, "couponLimit"))) {
                throw new Reply("510010", "您已领取过该优惠券");
            }
            s.table("ownerCoupons").add(s.obj("couponNo", "OC" + (s.table("ownerCoupons").size() + 1), "batchNo", str(batch, "batchNo"),
                    "renterMemNo", str(user, "memNo"), "getTime", now("yyyy-MM-dd HH:mm"), "useTime", "", "orderNo", ""));
            return null;
        });

        // The cars named (comma-separated) as a renter sees them.
        s.path("v58/car/owner/coupon/suit/list", r -> {
            JsonArray list = new JsonArray();
            for (String carNo : r.need("carNos").split(",")) {
                JsonObject car = s.find("cars", "carNo", carNo.trim());
                if (car != null) {
                    list.add(carView(s, car, null));
                }
            }
            return s.obj("list", list);
        });
    }

    /** "1" usable, "2" used, "3" expired. */
    private static String couponStatus(JsonObject coupon) {
        String status = str(coupon, "status");
        return "1".equals(status) && str(coupon, "endDate").compareTo(today()) < 0 ? "3" : status;
    }

    /** The home pop's new coupons (couponInfoList): the user's usable ones not yet shown there, each shown once. */
    static JsonArray newCoupons(StandInServer s, JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject coupon : s.all("coupons", "memNo", str(user, "memNo"))) {
            if ("1".equals(couponStatus(coupon)) && !"1".equals(str(coupon, "popShown"))) {
                coupon.addProperty("popShown", "1");
                list.add(s.obj("disName", str(coupon, "disName"), "showPreferential", "¥" + str(coupon, "amount"),
                        "description", "有效期至 " + str(coupon, "endDate").replace('-', '.'), "platformCouponType", "1",
                        "goUrl", "", "nativeProperties", "{\"className\": \"com.Galnelio.wallet.rc.RenterCouponActivity\"}"));
            }
        }
        return list;
    }

    private static JsonObject platformCoupon(StandInServer s, JsonObject coupon) {
        return s.obj("couponType", 0, "id", str(coupon, "id"), "disName", str(coupon, "disName"),
                "description", str(coupon, "description"), "status", couponStatus(coupon),
                "showPreferential", str(coupon, "amount"), "deductibleText", "满" + str(coupon, "amount") + "元可用",
                "startDate", str(coupon, "startDate"), "endDate", str(coupon, "endDate"));
    }

    // ---- coupons issued by owners

    private static void registerOwnerCoupons(StandInServer s) {
        s.path("v58/ownerCoupon/batch/list/carNo", r -> {
            String carNo = r.need("carNo");
            ownCar(s, r.user(), carNo);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject batch : s.all("ownerCouponBatches", "ownerMemNo", str(r.user(), "memNo"))) {
                if (carNos(batch).contains(carNo) && !deleted(batch)) {
                    found.add(batchView(s, batch));
                }
            }
            JsonObject reply = page(s, r, found, 10, "batchDTOList");
            reply.addProperty("totalCount", found.size());
            reply.addProperty("instructionsURL", s.baseUrl() + "h5/owner-coupon.html");
            reply.addProperty("disableWarn", "停用后租客将无法领取该优惠券");
            return reply;
        });

        // The owner's cars, those named in carNos checked.
        s.path("v58/ownerCoupon/batch/add/carList", r -> {
            List<String> checked = r.get("carNos") == null ? new ArrayList<>() : List.of(r.get("carNos").split(","));
            JsonArray list = new JsonArray();
            for (JsonObject car : s.all("cars", "ownerMemNo", str(r.user(), "memNo"))) {
                list.add(carView(s, car, checked.contains(str(car, "carNo")) ? "1" : "0"));
            }
            return s.obj("carInfoDTOList", list);
        });

        s.path("v58/ownerCoupon/batch/add", r -> {
            JsonObject user = r.user();
            int discount = positive(r, "discount"), condAmount = positive(r, "condAmount");
            positive(r, "capacity");
            positive(r, "couponLimit");
            if (discount >= condAmount) {
                throw new Reply("510001", "优惠金额须小于使用门槛");
            }
            String begin = time(r, "validBeginTime"), end = time(r, "validEndTime");
            if (end.compareTo(begin) <= 0 || end.compareTo(now(TIME)) <= 0) {
                throw new Reply("510002", "结束时间须晚于开始时间和当前时间");
            }
            // totalCars 1: every car of the owner; else the cars listed.
            JsonArray cars = new JsonArray();
            if ("1".equals(r.get("totalCars"))) {
                for (JsonObject car : s.all("cars", "ownerMemNo", str(user, "memNo"))) {
                    cars.add(str(car, "carNo"));
                }
            } else {
                for (JsonElement e : JsonParser.parseString(r.need("carDTOList")).getAsJsonArray()) {
                    cars.add(str(ownCar(s, user, str(e.getAsJsonObject(), "carNo")), "carNo"));
                }
            }
            if (cars.isEmpty()) {
                throw new Reply(StandInServer.BAD_PARAM, "请选择适用车辆");
            }
            String batchNo = "B" + (3000 + s.table("ownerCouponBatches").size() + 1);
            s.table("ownerCouponBatches").add(s.obj("batchNo", batchNo, "ownerMemNo", str(user, "memNo"), "discount", "" + discount,
                    "condAmount", "" + condAmount, "capacity", r.get("capacity"), "couponLimit", r.get("couponLimit"),
                    "validBeginTime", begin, "validEndTime", end,
                    "activate", "1".equals(r.get("activate")) ? "1" : "0", "carNos", cars, "deleted", false));
            return s.obj("batchNo", batchNo);
        });

        s.path("v58/ownerCoupon/batch/info", r -> {
            JsonObject batch = ownBatch(s, r);
            JsonObject reply = batchView(s, batch);
            reply.addProperty("couponLimit", str(batch, "couponLimit"));
            JsonArray cars = new JsonArray();
            for (String carNo : carNos(batch)) {
                cars.add(carView(s, s.find("cars", "carNo", carNo), "1"));
            }
            reply.add("carInfoDTOList", cars);
            return reply;
        });

        s.path("v58/ownerCoupon/batch/activite", r -> {
            JsonObject batch = ownBatch(s, r);
            if ("-1".equals(ownerBatchStatus(s, batch))) {
                throw new Reply("510003", "优惠券已过期");
            }
            batch.addProperty("activate", "1".equals(r.need("activate")) ? "1" : "0");
            return null;
        });

        s.path("v58/ownerCoupon/batch/del", r -> {
            ownBatch(s, r).addProperty("deleted", true);
            return null;
        });

        // Takes per day, and what became of the coupons taken.
        s.path("v58/ownerCoupon/batch/getRecord", r -> {
            JsonObject batch = ownBatch(s, r);
            List<JsonObject> coupons = s.all("ownerCoupons", "batchNo", str(batch, "batchNo"));
            JsonArray days = new JsonArray(), uses = new JsonArray();
            List<String> renters = new ArrayList<>();
            int used = 0, expired = 0;
            for (JsonObject coupon : coupons) {
                String day = str(coupon, "getTime").substring(0, 10);
                JsonObject row = null;
                for (JsonElement e : days) {
                    row = day.equals(str(e.getAsJsonObject(), "getTime")) ? e.getAsJsonObject() : row;
                }
                if (row == null) {
                    row = s.obj("getTime", day, "getCouponCount", "0", "renterCount", "0", "renters", new JsonArray());
                    days.add(row);
                }
                row.addProperty("getCouponCount", "" + (Integer.parseInt(str(row, "getCouponCount")) + 1));
                JsonArray dayRenters = row.getAsJsonArray("renters");
                if (!dayRenters.contains(coupon.get("renterMemNo"))) {
                    dayRenters.add(coupon.get("renterMemNo"));
                    row.addProperty("renterCount", "" + dayRenters.size());
                }
                if (!renters.contains(str(coupon, "renterMemNo"))) {
                    renters.add(str(coupon, "renterMemNo"));
                }
                String status = ownerCouponStatus(s, coupon);
                if ("2".equals(status)) {
                    used++;
                    JsonObject order = s.find("orders", "orderNo", str(coupon, "orderNo"));
                    JsonObject renter = s.find("users", "memNo", str(coupon, "renterMemNo"));
                    uses.add(s.obj("useTime", str(coupon, "useTime"), "renterName", str(renter, "nickName"), "orderNo",
                            str(coupon, "orderNo"),
                            "plateNum", str(s.find("cars", "carNo", str(order, "carNo")), "plateNum")));
                } else if ("3".equals(status)) {
                    expired++;
                }
            }
            for (JsonElement e : days) {
                e.getAsJsonObject().remove("renters");
            }
            return s.obj("totalCouponCount", "" + coupons.size(), "totalRenterCount", "" + renters.size(), "getRecordDTOList", days,
                    "useCount", "" + used, "unUseCount", "" + (coupons.size() - used - expired), "disabledCount", "" + expired,
                    "useConditionDTOList", uses);
        });
    }

    private static JsonObject ownCar(StandInServer s, JsonObject user, String carNo) throws Reply {
        JsonObject car = s.find("cars", "carNo", carNo);
        if (car == null || !str(car, "ownerMemNo").equals(str(user, "memNo"))) {
            throw new Reply(StandInServer.BAD_PARAM, "车辆不存在");
        }
        return car;
    }

    private static JsonObject ownBatch(StandInServer s, StandInServer.Req r) throws Reply {
        JsonObject batch = s.find("ownerCouponBatches", "batchNo", r.need("batchNo"));
        if (batch == null || deleted(batch) || !str(batch, "ownerMemNo").equals(str(r.user(), "memNo"))) {
            throw new Reply(StandInServer.BAD_PARAM, "优惠券不存在");
        }
        return batch;
    }

    private static int positive(StandInServer.Req r, String key) throws Reply {
        try {
            int value = Integer.parseInt(r.need(key).trim());
            if (value > 0) {
                return value;
            }
        } catch (NumberFormatException e) {
            // falls through to the reply
        }
        throw new Reply(StandInServer.BAD_PARAM, "请输入正确的" + ("discount".equals(key) ? "优惠金额" : "condAmount".equals(key)
                ? "使用门槛" : "capacity".equals(key) ? "发放数量" : "每人限领数量"));
    }

    /** A time parameter in the app's yyyyMMddHHmmss form. */
    private static String time(StandInServer.Req r, String key) throws Reply {
        String value = r.need(key);
        if (!value.matches("\\d{14}")) {
            throw new Reply(StandInServer.BAD_PARAM, "请选择正确的时间");
        }
        return value;
    }

    /** yyyy.MM.dd of a yyyyMMddHHmmss time. */
    private static String day(String time) {
        return time.substring(0, 4) + "." + time.substring(4, 6) + "." + time.substring(6, 8);
    }

    private static List<String> carNos(JsonObject batch) {
        List<String> carNos = new ArrayList<>();
        for (JsonElement e : batch.getAsJsonArray("carNos")) {
            carNos.add(e.getAsString());
        }
        return carNos;
    }

    /** "1" open to renters, "2" closed by the owner, "0" none left, "-1" expired. */
    static String ownerBatchStatus(StandInServer s, JsonObject batch) {
        if (str(batch, "validEndTime").compareTo(now(TIME)) <= 0) {
            return "-1";
        }
        if (left(s, batch) == 0) {
            return "0";
        }
        return "1".equals(str(batch, "activate")) ? "1" : "2";
    }

    static boolean deleted(JsonObject batch) {
        return batch.get("deleted").getAsBoolean();
    }

    /** "1" usable, "2" used, "3" expired (its batch ended or was deleted). */
    private static String ownerCouponStatus(StandInServer s, JsonObject coupon) {
        if (!str(coupon, "orderNo").isEmpty()) {
            return "2";
        }
        JsonObject batch = s.find("ownerCouponBatches", "batchNo", str(coupon, "batchNo"));
        return deleted(batch) || "-1".equals(ownerBatchStatus(s, batch)) ? "3" : "1";
    }

    private static int taken(StandInServer s, JsonObject batch, String memNo) {
        int taken = 0;
        for (JsonObject coupon : s.all("ownerCoupons", "batchNo", str(batch, "batchNo"))) {
            taken += memNo.equals(str(coupon, "renterMemNo")) ? 1 : 0;
        }
        return taken;
    }

    private static int left(StandInServer s, JsonObject batch) {
        return Math.max(0, Integer.parseInt(str(batch, "capacity")) - s.all("ownerCoupons", "batchNo", str(batch, "batchNo")).size());
    }

    /**
     * The active batches of the car's owner that name the car (with no car, all of the owner's),
     * each with what the renter (null: nobody logged in) may still take.
     */
    static JsonArray renterBatches(StandInServer s, JsonObject user, String carNo, String ownerNo) {
        String owner = carNo != null ? str(s.find("cars", "carNo", carNo), "ownerMemNo") : ownerNo;
        JsonArray list = new JsonArray();
        for (JsonObject batch : s.all("ownerCouponBatches", "ownerMemNo", owner)) {
            if (deleted(batch) || !"1".equals(ownerBatchStatus(s, batch)) || carNo != null && !carNos(batch).contains(carNo)) {
                continue;
            }
            int taken = user == null ? 0 : taken(s, batch, str(user, "memNo"));
            JsonObject item = batchView(s, batch);
            item.addProperty("ownerNo", owner);
            item.addProperty("couponLimit", str(batch, "couponLimit"));
            item.addProperty("getAble", taken >= Integer.parseInt(str(batch, "couponLimit")) ? "0" : taken > 0 ? "1" : "2");
            list.add(item);
        }
        return list;
    }

    private static JsonObject batchView(StandInServer s, JsonObject batch) {
        List<String> plates = new ArrayList<>();
        JsonArray cars = new JsonArray();
        for (String carNo : carNos(batch)) {
            JsonObject car = s.find("cars", "carNo", carNo);
            plates.add(str(car, "plateNum"));
            cars.add(s.obj("carNo", carNo, "plateNum", str(car, "plateNum")));
        }
        int taken = s.all("ownerCoupons", "batchNo", str(batch, "batchNo")).size();
        return s.obj("batchNo", str(batch, "batchNo"), "discount", str(batch, "discount"),
                "condAmount", str(batch, "condAmount"), "capacity", str(batch, "capacity"),
                "getCount", "" + taken, "reminder", "" + left(s, batch),
                "validBeginTime", str(batch, "validBeginTime"), "validEndTime", str(batch, "validEndTime"),
                "validTimeText", day(str(batch, "validBeginTime")) + "-" + day(str(batch, "validEndTime")),
                "condAmountText", "满" + str(batch, "condAmount") + "元减" + str(batch, "discount") + "元",
                "couponText", "车主优惠券，每人限领" + str(batch, "couponLimit") + "张",
                "plateNumsText", "限" + String.join("、", plates) + "使用",
                "couponStatus", ownerBatchStatus(s, batch), "carDTOList", cars);
    }

    private static JsonObject carView(StandInServer s, JsonObject car, String checked) {
        int trans = 0;
        for (JsonObject order : s.all("orders", "carNo", str(car, "carNo"))) {
            trans += "finished".equals(str(order, "status")) ? 1 : 0;
        }
        JsonObject view = s.obj("carNo", str(car, "carNo"), "brandInfo", str(car, "brandTxt") + " " + str(car, "typeTxt"),
                "coverPic", "", "dayPrice", str(car, "dayPrice"), "weekendPrice", str(car, "dayPrice"), "holidayPrice", str(car,
                        "dayPrice"),
                "gbType", "自动挡", "plateNum", str(car, "plateNum"), "transCount", "" + trans, "sweptVolum", "1.5T");
        if (checked != null) {
            view.addProperty("checked", checked);
        }
        return view;
    }

    // ---- the owner's income account

    private static void registerIncomeAccount(StandInServer s) {
        // dataType 1: income only, 2: withdrawals only, else both; newest first.
        s.path("v46/account/info", r -> {
            JsonObject user = r.user();
            String memNo = str(user, "memNo");
            List<JsonObject> logs = new ArrayList<>();
            for (JsonObject log : s.all("incomeLogs", "memNo", memNo)) {
                if (r.get("dataType") == null || r.get("dataType").equals(str(log, "dataType"))) {
                    logs.add(0, log);
                }
            }
            int balance = balance(user);
            List<String> plates = new ArrayList<>();
            for (JsonObject car : s.all("cars", "ownerMemNo", memNo)) {
                plates.add(str(car, "plateNum"));
            }
            boolean oneself = true;
            JsonArray cards = new JsonArray();
            for (JsonObject card : s.all("bankCards", "memNo", memNo)) {
                cards.add(cardView(s, card));
                oneself &= str(card, "cardHolder").equals(str(user, "realName"));
            }
            JsonObject reply = page(s, r, logs, 10, "logs");
            JsonObject data = s.obj("balance", "" + balance, "totalIncome", totalIncome(s, memNo),
                    "minBalance", "" + MIN_WITHDRAWAL, "maxBalance", "" + Math.max(balance, 0),
                    "minBalanceText", "最低提现金额" + MIN_WITHDRAWAL + "元", "withdrawalText", "提现将在1-3个工作日内到账",
                    "idCardFlag", VerifyApi.passed(str(user, "idCardAuth")) ? "1" : "0", "isOneself", oneself ? "1" : "0",
                    "encRealName", StartApi.encOrEmpty(str(user, "realName")),
                    "encPlateNums", StartApi.encOrEmpty(String.join(",", plates)), "bankCardList", cards);
            data.add("logs", reply.get("logs"));
            return data;
        });

        s.path("v31/account/card/add", r -> {
            JsonObject user = r.user();
            String cardNo = r.need("cardNo");
            int bank = Integer.parseInt(r.need("bank"));
            if (!cardNo.matches("\\d{16,19}")) {
                throw new Reply("300101", "请输入正确的银行卡号");
            }
            if (s.find("bankCards", "cardNo", cardNo) != null) {
                throw new Reply("300102", "该银行卡已添加");
            }
            JsonObject card = s.obj("cardId", "" + (5001 + s.table("bankCards").size()), "memNo", str(user, "memNo"), "bank", "" + bank,
                    "cardNo", cardNo, "cardType", "1", "branchBank", r.get("branchBankName") == null ? "" : r.get("branchBankName"),
                    "cardHolder", r.need("cardHolder"), "province", r.get("province") == null ? "" : r.get("province"), "city",
                            r.get("city") == null ? "" : r.get("city"));
            s.table("bankCards").add(card);
            JsonObject view = cardView(s, card);
            view.add("id", view.remove("cardId"));
            return view;
        });

        s.path("v31/account/card/delete", r -> {
            JsonObject card = s.find("bankCards", "cardId", r.need("cardId"));
            if (card == null || !str(card, "memNo").equals(str(r.user(), "memNo"))) {
                throw new Reply(StandInServer.BAD_PARAM, "银行卡不存在");
            }
            s.table("bankCards").remove(card);
            return null;
        });

        // The code goes to the account's own mobile.
        s.path("v31/account/withdrawal/smscode", r -> {
            s.sendCode(str(r.user(), "mobile"));
            return null;
        });

        s.path("v31/account/withdraw", r -> {
            JsonObject user = r.user();
            JsonObject card = s.find("bankCards", "cardId", r.need("cardId"));
            if (card == null || !str(card, "memNo").equals(str(user, "memNo"))) {
                throw new Reply(StandInServer.BAD_PARAM, "银行卡不存在");
            }
            int amt;
            try {
                amt = Integer.parseInt(r.need("amt"));
            } catch (NumberFormatException e) {
                throw new Reply(StandInServer.BAD_PARAM, "请输入正确的提现金额");
            }
            if (amt < MIN_WITHDRAWAL) {
                throw new Reply("300201", "最低提现金额" + MIN_WITHDRAWAL + "元");
            }
            if (amt > balance(user)) {
                throw new Reply("300202", "提现金额超过可提现余额");
            }
            s.checkCode(str(user, "mobile"), r.need("verifyCode"));
            user.addProperty("drawalBalance", String.format(Locale.ROOT, "%.2f", Double.parseDouble(str(user, "drawalBalance")) - amt));
            String time = now("yyyyMMddHHmmss");
            s.table("withdrawals").add(s.obj("memNo", str(user, "memNo"), "amt", "" + amt, "bank", str(card, "bank"),
                    "cardNo", tail(card), "createTime", time));
            s.table("incomeLogs").add(s.obj("memNo", str(user, "memNo"), "amt", "-" + amt, "orderData", time, "orderNo", "",
                    "incomeType", "提现", "incomeTxt", "提现至尾号" + tail(card), "dataType", "2", "inProcess", "1", "skipFlag", "0"));
            return s.obj("amt", "" + amt, "bank", str(card, "bank"), "cardNo", tail(card), "withdrawalText", "提现将在1-3个工作日内到账");
        });

        s.path("v31/account/withdrawal/list", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject w : s.all("withdrawals", "memNo", str(r.user(), "memNo"))) {
                found.add(0, w);
            }
            JsonObject reply = page(s, r, found, 10, "withdrawalList");
            reply.addProperty("count", "" + found.size());
            return reply;
        });
    }

    /** The withdrawable balance in whole yuan (negative when the owner is in arrears). */
    private static int balance(JsonObject user) {
        return (int) Math.floor(Double.parseDouble(str(user, "drawalBalance")));
    }

    private static String totalIncome(StandInServer s, String memNo) {
        int total = 0;
        for (JsonObject log : s.all("incomeLogs", "memNo", memNo)) {
            total += "1".equals(str(log, "dataType")) ? Integer.parseInt(str(log, "amt")) : 0;
        }
        return "" + total;
    }

    private static JsonObject cardView(StandInServer s, JsonObject card) {
        return s.obj("cardId", str(card, "cardId"), "cardNo", tail(card), "bank", str(card, "bank"),
                "branchBank", str(card, "branchBank"), "cardType", str(card, "cardType"), "iconUrl", "");
    }

    private static String tail(JsonObject card) {
        String cardNo = str(card, "cardNo");
        return cardNo.substring(cardNo.length() - 4);
    }

    // ---- common

    /** One page (pageNum from 1, pageSize or the default) of rows under listKey, with totalPage. */
    static JsonObject page(StandInServer s, StandInServer.Req r, List<JsonObject> rows, int defaultSize, String listKey) {
        int num = Math.max(1, parse(r.get("pageNum"), 1)), size = Math.max(1, parse(r.get("pageSize"), defaultSize));
        JsonArray list = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(rows.size(), num * size); i++) {
            list.add(rows.get(i));
        }
        return s.obj(listKey, list, "totalPage", (rows.size() + size - 1) / size);
    }

    private static int parse(String value, int def) {
        try {
            return value == null ? def : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String today() {
        return now("yyyy-MM-dd");
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
