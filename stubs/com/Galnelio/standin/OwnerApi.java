/*
 * Stand-in front server, owner path (part of StandInServer): the owner's home page and car list,
 * publishing a car with the five-step wizard (v662): the steps kept per car, the checks of city,
 * plate, licence date, seats, mileage and expiry dates, the models of a series, suggested prices
 * from the cars of the same city, a report of a missing brand; the brand list and the app's car
 * parameter table, an owner's income estimate, one car's overview and its settings (prices,
 * return notes, mileage limit, agent pick-up service), its calendar and closed days, its income
 * by month and its GPS deposit; an order change the renter asked for, agreed or refused by the
 * owner; an order's new addresses and their fee; what an owner has still to provide.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class OwnerApi {

    /** The wizard's steps as the car keeps them (request VO i is kept as reply VO i). */
    private static final String[] STEPS = {"stepOneResVO", "stepTwoResVO", "stepThreeResVO", "stepFourResVO", "stepFiveResVO"};
    private static final String[] REQS = {"stepOneReqVO", "stepTwoReqVO", "stepThreeReqVO", "stepFourReqVO", "stepFiveReqVO"};
    /** The reasons an owner may give for taking a car down (keys 1 to 4). */
    private static final String[] DISMOUNT_REASONS = {"自用", "车辆维修", "租金太低", "其他"};
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");

    private OwnerApi() {
    }

    static void register(StandInServer s) {
        // The owner home's banners (ownerBanners), each opening a page of the app or an H5 page.
        s.path("v53/owner/home/page", r -> {
            JsonObject user = r.user();
            JsonArray banners = new JsonArray();
            for (JsonElement e : s.table("ownerBanners")) {
                JsonObject banner = e.getAsJsonObject().deepCopy();
                banner.addProperty("imageUrl", s.abs(str(banner, "imageUrl")));
                banners.add(banner);
            }
            JsonObject reply = s.obj("isShowAllCar", "1", "bannerList", banners, "entranceList", new JsonArray());
            // An owner with cars who has still to provide what perfectInfo/init lists is asked to (去完善).
            JsonObject idCard = CarPapersApi.idCard(s, user);
            boolean open = !"2".equals(str(idCard, "idCardAuth")) || !"2".equals(str(idCard, "idCardBackAuth"))
                    || !"1".equals(str(user, "ownerAgreement")) || !"1".equals(str(user, "memFaceAuth"));
            if (open && !s.all("cars", "ownerMemNo", str(user, "memNo")).isEmpty()) {
                reply.add("memHeguiTipWindowVo", s.obj("title", "请完善车主资料",
                        "subTitle", "按平台要求，车主需上传身份证、签署车主服务协议并完成人脸验证"));
            }
            return reply;
        });

        // The user's cars of the list type: all ("1"), passed ("2") or waiting for the audit ("3"),
        // a page (pageNum, pageSize) at a time. The app names each page's request in Req_Http_Key
        // ("v53/owner/car/list" and the page number), which only keys its request queue.
        s.path("v53/owner/car/list", r -> {
            List<JsonObject> mine = s.all("cars", "ownerMemNo", str(r.user(), "memNo"));
            List<JsonObject> found = new ArrayList<>();
            int agree = 0, wait = 0;
            for (JsonObject car : mine) {
                String status = status(car);
                agree += "1".equals(status) ? 1 : 0;
                wait += "1".equals(status) ? 0 : 1;
                if ("1".equals(r.get("type")) || ("2".equals(r.get("type")) == "1".equals(status))) {
                    found.add(car);
                }
            }
            int size = r.get("pageSize") == null ? found.size() + 1 : Math.max(1, Integer.parseInt(r.get("pageSize")));
            int num = r.get("pageNum") == null ? 1 : Math.max(1, Integer.parseInt(r.get("pageNum")));
            JsonArray list = new JsonArray();
            for (int i = (num - 1) * size; i < Math.min(found.size(), num * size); i++) {
                list.add(card(s, found.get(i)));
            }
            return s.obj("carList", list, "totalCount", "" + found.size(), "totalPage", "" + Math.max(1, (found.size() + size - 1) / size),
                    "agreeCount", "" + agree, "waitAudiCount", "" + wait);
        });

        // A car being published: its steps so far, and after the last step its to-dos.
        s.path("v662/car/carInfo/get", r -> {
            JsonObject car = ownCar(s, r);
            JsonObject reply = s.obj("carNo", str(car, "carNo"), "stepPage", str(car, "stepPage"));
            JsonObject steps = car.has("steps") ? car.getAsJsonObject("steps") : new JsonObject();
            for (String step : STEPS) {
                if (steps.has(step)) {
                    reply.add(step, steps.get(step));
                }
            }
            JsonArray pics = carPics(s, car);
            JsonObject five = steps.has(STEPS[4]) ? steps.getAsJsonObject(STEPS[4]).deepCopy() : s.obj("carNo", str(car, "carNo"));
            five.add("carPicList", pics);
            reply.add(STEPS[4], five);
            // step two: whether the model of step one runs on electricity
            JsonObject model = steps.has(STEPS[0]) ? s.find("carModels", "modelId", str(steps.getAsJsonObject(STEPS[0]), "modelId")) : null;
            if (model != null) {
                JsonObject two = steps.has(STEPS[1]) ? steps.getAsJsonObject(STEPS[1]).deepCopy() : s.obj("carNo", str(car, "carNo"));
                two.addProperty("electricFlag", "1".equals(str(model, "electricFlag")) ? "1" : "0");
                reply.add(STEPS[1], two);
            }
            // step three: the photos uploaded for it, kept as the car's papers (CarPapersApi)
            JsonObject papers = car.has("papers") ? car.getAsJsonObject("papers") : new JsonObject();
            JsonObject three = steps.has(STEPS[2]) ? steps.getAsJsonObject(STEPS[2]).deepCopy() : new JsonObject();
            String[][] photos = {{"vehicleLic", "1_1"}, {"inspectMark", "8_0"}, {"insurance", "2_0"}, {"insuranceBackUp", "2_1"},
                    {"vci", "3_0"}, {"vciBackUp", "3_1"}};
            for (String[] photo : photos) {
                if (papers.has(photo[1])) {
                    three.addProperty(photo[0], str(papers.getAsJsonObject(photo[1]), "key"));
                }
            }
            if (three.size() > 0) {
                reply.add(STEPS[2], three);
            }
            if ("6".equals(status(car))) {
                JsonObject price = price(s, steps.getAsJsonObject(STEPS[0]));
                reply.add("stepSixResVO", s.obj("plateNum", str(car, "plateNum"), "isWatchedRequired", "0",
                        "acceptOrderResVO", videos(s, r.user()),
                        "remindResvo", s.obj("bindWeixinStatus", "0", "gzptBindStatus", "0"),
                        "photoResVO", s.obj("totalNum", "6", "uploadedNum", "" + pics.size(),
                                "completeStatus", pics.size() < 6 ? "0" : "1", "carPicList", pics,
                                "url", s.abs("files/photo-guide.mp4")),
                        "priceResVO", s.obj("dayPrice", str(price, "dayPrice"), "weekendPrice", str(price, "weekendPrice"),
                                "monthPrice", str(price, "monthPrice"))));
            }
            return reply;
        });

        // Keeps one step of a car (a new car gets its number with its first step); the last
        // step sends the car to the audit.
        s.path("v662/car/carInfo/submit", r -> {
            int step = Integer.parseInt(r.need("stepPage"));
            JsonObject vo = JsonParser.parseString(r.need(REQS[step])).getAsJsonObject();
            JsonObject car;
            if (r.get("carNo") == null || r.get("carNo").isEmpty()) {
                car = s.obj("carNo", newCarNo(s), "ownerMemNo", str(r.user(), "memNo"),
                        "status", "4", "stepPage", "0", "steps", new JsonObject());
                s.table("cars").add(car);
            } else {
                car = ownCar(s, r);
            }
            if (step == 0) {
                JsonObject city = s.find("cities", "code", str(vo, "cityCode"));
                vo.addProperty("cityTxt", str(city, "name"));
                for (String key : new String[]{"cityCode", "brandId", "brandTxt", "typeTxt"}) {
                    car.addProperty(key, str(vo, key));
                }
                // names arrive encoded, as the app's fields do, and are kept so for the steps
                car.addProperty("plateNum", StandInServer.decode(str(vo, "plateNum")));
            }
            if (step == 3) {
                // the car's address and delivery service, as its card shows them
                car.addProperty("carAddr", str(vo, "getCarAddr"));
                car.addProperty("carLat", str(vo, "getCarLat"));
                car.addProperty("carLon", str(vo, "getCarLon"));
                car.addProperty("supportDeliveryService", str(vo, "supportDeliveryService"));
            }
            vo.addProperty("carNo", str(car, "carNo"));
            if (!car.has("steps")) {
                car.add("steps", new JsonObject());
            }
            car.getAsJsonObject("steps").add(STEPS[step], vo);
            car.addProperty("stepPage", "" + Math.max(step + 1, Integer.parseInt("0" + str(car, "stepPage"))));
            if (step == STEPS.length - 1) {
                car.addProperty("status", "6");
            }
            return s.obj("carNo", str(car, "carNo"));
        });

        s.path("v662/car/validate/city", r -> {
            JsonObject city = s.find("cities", "code", r.get("cityCode"));
            if (city == null) {
                return invalid("请选择运营城市");
            }
            return "1".equals(str(city, "isSupportCarService")) ? valid() : invalid(str(city, "name") + "暂未开通车辆上架");
        });

        // A plate of a province letter and six signs, not held by another car.
        s.path("v662/car/validate/platenum", r -> {
            String plate = r.need("plateNum");
            if (!plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) {
                return invalid("车牌号有误，请核对");
            }
            for (JsonObject car : s.all("cars", "plateNum", plate)) {
                if (!str(car, "carNo").equals(r.get("carNo"))) {
                    return invalid("该车牌号已上架");
                }
            }
            return valid();
        });

        // The licence's first date: not in the future, and the car at most 15 years old.
        s.path("v662/car/validate/driverlicyear", r -> {
            LocalDate date = date(r.get("driverLicYear"));
            if (date == null) {
                return invalid("请选择行驶证注册日期");
            }
            if (date.isAfter(LocalDate.now())) {
                return invalid("注册日期不能晚于今天");
            }
            return date.isBefore(LocalDate.now().minusYears(15)) ? invalid("车龄超过15年的车辆暂不支持上架") : valid();
        });

        s.path("v662/car/validate/seatnum", r -> {
            // "8" is the app's code for more than 7 seats.
            int seats = Integer.parseInt(r.need("seatNum"));
            return seats >= 2 && seats <= 7 ? valid() : invalid("暂不支持7座以上车辆");
        });

        // The mileage code "6" is the highest band (over 20 万公里), which the platform refuses.
        s.path("v662/car/validate/mileage", r -> "6".equals(r.need("lastMileage")) ? invalid("行驶里程过高的车辆暂不支持上架") : valid());

        // Inspection (type 1) or insurance (type 2) must run at least another 30 days.
        s.path("v662/car/validate/expire", r -> {
            LocalDate date = date(r.get("expireTime"));
            String what = "1".equals(r.get("type")) ? "年检" : "保险";
            if (date == null) {
                return invalid("请选择" + what + "到期时间");
            }
            return date.isBefore(LocalDate.now().plusDays(30)) ? invalid(what + "将在30天内到期，请更新后上架") : valid();
        });

        s.path("v662/car/get/carmodel", r -> {
            JsonArray models = new JsonArray();
            for (JsonObject model : s.all("carModels", "typeId", r.need("typeId"))) {
                if (str(model, "brandId").equals(r.get("brandId"))) {
                    models.add(s.obj("modelId", str(model, "modelId"), "modelTxt", str(model, "modelTxt")));
                }
            }
            return s.obj("modelResVOS", models);
        });

        // The app names this path with a leading slash (ApiConst), which the server merges away.
        s.path("v662/car/get/rentPrice", r -> price(s, s.obj("cityCode", r.get("cityCode"), "brandId", r.get("brandId"))));

        // Brands grouped by their first letter, and the series of one brand.
        s.path("v52/carupload/listBrandMap", r -> {
            JsonObject sorted = new JsonObject();
            for (JsonElement e : s.table("carBrands")) {
                JsonObject brand = e.getAsJsonObject();
                if (!sorted.has(str(brand, "letter"))) {
                    sorted.add(str(brand, "letter"), new JsonArray());
                }
                sorted.getAsJsonArray(str(brand, "letter")).add(s.obj("id", str(brand, "brandId"), "txt", str(brand, "brandTxt"), "iconName", ""));
            }
            return s.obj("brandSortMap", sorted);
        });
        s.path("v52/carupload/listTypeByBrandId", r -> {
            JsonObject brand = s.find("carBrands", "brandId", r.need("brandId"));
            JsonArray types = new JsonArray();
            for (JsonElement e : brand == null ? new JsonArray() : brand.getAsJsonArray("types")) {
                types.add(s.obj("id", str(e.getAsJsonObject(), "typeId"), "txt", str(e.getAsJsonObject(), "typeTxt")));
            }
            return s.obj("typeList", types);
        });

        // Income estimate: the city's suggested day price for the model's brand, scaled by the
        // model's price against its brand's models (carModels' priceRate, in %), 5% less for each
        // year of age (at most half off); the top of the range 30% more, an hour an eighth of a day.
        // A city with no priced car takes the prices of every city.
        s.path("v30/income", r -> {
            JsonObject model = s.find("carModels", "modelId", r.need("modelId"));
            if (model == null) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "请选择车型");
            }
            JsonObject price = price(s, s.obj("cityCode", r.get("cityCode"), "brandId", str(model, "brandId")));
            if (!price.has("dayPrice")) {
                price = price(s, s.obj("cityCode", "*", "brandId", str(model, "brandId")));
            }
            if (!price.has("dayPrice")) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "该城市暂无估算数据");
            }
            int age = Math.max(0, LocalDate.now().getYear() - Integer.parseInt(r.need("year")));
            int rate = str(model, "priceRate").isEmpty() ? 100 : Integer.parseInt(str(model, "priceRate"));
            int day = Integer.parseInt(str(price, "dayPrice")) * rate / 100 * Math.max(50, 100 - 5 * age) / 100;
            return s.obj("dayPrice", day, "maxDayPrice", day * 13 / 10, "hourPrice", day / 8);
        });

        // One car's overview: its base data, and its record from its finished orders.
        s.path("v53/owner/car/detail", r -> {
            JsonObject car = settingsCar(s, r);
            JsonObject card = card(s, car);
            JsonObject base = card.getAsJsonObject("carBaseInfoBo"), other = card.getAsJsonObject("carOtherInfoBo");
            base.addProperty("city", str(car, "cityCode"));
            base.addProperty("cityName", str(s.find("cities", "code", str(car, "cityCode")), "name"));
            // the car's photos of its photo page, cover first
            JsonArray pictures = new JsonArray();
            for (JsonElement pic : pictures(s, car)) {
                pictures.add(s.abs(str(pic.getAsJsonObject(), "picKey")));
            }
            base.add("picPathList", pictures);
            base.addProperty("isServiceRange", inServiceRange(s, str(car, "cityCode"), str(base, "getCarLat"), str(base, "getCarLon")) ? "1" : "0");
            String desc = str(car, "carDesc"), notes = str(car, "revertExplain");
            JsonObject subsid = blank("carSourcePicFlag", "isSetUsageGuide", "usageGuideStatus", "jiZhuangGaiZhuangStatus",
                    "jiZhuangGaiZhuangGoUrl", "otaPackageStoreNoticeUrl",
                    "otaPackageStoreVehicleName", "otaPackageStoreVehicleGuidPrice", "otaPackageStoreVehicleGuidPriceText",
                    "otaPackageStoreVehicleUrl");
            subsid.addProperty("otaPackageStoreShow", "1");
            subsid.addProperty("otaPackageStoreStatus", "1".equals(str(car, "otaPackageStore")) ? "1" : "0");
            subsid.addProperty("carDesc", desc);
            subsid.addProperty("isSetCarDesc", desc.isEmpty() ? "0" : "1");
            subsid.addProperty("getRevertExplain", notes);
            subsid.addProperty("isSetGetRevertExplain", notes.isEmpty() ? "0" : "1");
            JsonObject means = CarPapersApi.means(s, car);
            JsonObject reply = s.obj("carBaseInfoBo", base, "carOtherInfoBo", other, "carSubsidBo", subsid, "carMeansBo", means,
                    "specialSettingBo", blank("specialSettingDesc", "specialSettingTitle", "specialSettingUrl"),
                    "carRedirectBo", redirect(s, car, blank("collectionUrl", "acceptanceRequirementUrl", "levelUrl", "useGuideUrl",
                            "onlineService", "setWeekRentUrl", "setMonthRentUrl", "shangJiaKjkfUrl", "atPlatformCarUpAgreementUrl")),
                    "carShareInfoBo", blank("shareUrl", "sharePic", "shareTitle", "shareContent"),
                    "carInspectBo", blank("inspectFlag", "inspectMark", "inspectStatus", "inspectAdvise"),
                    "longRentalBo", blank("title", "picUrl", "redirectUrl"),
                    // 申请车辆托管 (the H5 list's APPLY_DG_CAR_URL) for a car the data marks eligible, not yet in the trusteeship plan (95)
                    "carButtonControlBo", s.obj("isShowApplyDgCarUrl", "1".equals(str(car, "trusteeshipEligible"))
                            && !"95".equals(str(car, "ownerType")) ? "1" : "0", "isShowCarOwnerTypeChange", "1"),
                    "ownerAgreementBo", blank("title", "redirectUrl"));
            // the shelf: "1" listed, "5" taken down by the owner, with the reason given
            reply.addProperty("shelfFlag", status(car));
            if ("5".equals(status(car))) {
                JsonArray explain = new JsonArray();
                explain.add("车辆已下架，租客无法预订");
                if (!str(car, "dismountReason").isEmpty()) {
                    explain.add("下架原因：" + str(car, "dismountReason"));
                }
                reply.add("shelfFlagExplainText", explain);
            }
            return reply;
        });

        // One car's settings: its prices, with the bounds a new day price must keep (half to
        // double the suggested price), and its return notes.
        s.path("car/field/info", r -> {
            JsonObject car = settingsCar(s, r);
            JsonObject guide = price(s, car);
            int suggested = guide.has("dayPrice") ? Integer.parseInt(str(guide, "dayPrice")) : dayPrice(car);
            JsonObject info = s.obj("dayPrice", dayPrice(car), "holidayPrice", str(car, "holidayPrice").isEmpty() ? dayPrice(car)
                            : Integer.parseInt(str(car, "holidayPrice")), "guidePrice", suggested, "minDayPrice", suggested / 2,
                    "downPercent", 20, "downPercentPrice", suggested * 8 / 10, "upPercent", 20, "upPercentPrice", suggested * 12 / 10,
                    "transactionPrice", "" + suggested, "revertExplain", str(car, "revertExplain"));
            info.add("priceMultiple", new JsonArray());
            return s.obj("car", info);
        });
        s.path("car/price", r -> {
            JsonObject car = settingsCar(s, r);
            JsonObject guide = price(s, car);
            int suggested = guide.has("dayPrice") ? Integer.parseInt(str(guide, "dayPrice")) : dayPrice(car);
            int day = Integer.parseInt(r.need("dayPrice"));
            if (day < suggested / 2 || day > suggested * 2) {
                throw new StandInServer.Reply("800020", "日租价格需在" + suggested / 2 + "元至" + suggested * 2 + "元之间");
            }
            car.addProperty("dayPrice", "" + day);
            car.addProperty("holidayPrice", r.need("holidayPrice"));
            return new JsonObject();
        });
        s.path("car/revertExplain", r -> {
            settingsCar(s, r).addProperty("revertExplain", r.need("revertExplain"));
            return new JsonObject();
        });
        s.path("v34/car/setting/mileage", r -> {
            settingsCar(s, r).addProperty("mileageLimit", r.need("mileage"));
            return new JsonObject();
        });
        s.path("v35/car/service/set", r -> {
            settingsCar(s, r).addProperty("platformCarService", r.need("platformCarService"));
            return new JsonObject();
        });

        // One car's income: the owner's income records of the car's orders, by month, newest first.
        s.path("v53/owner/income/detail", r -> {
            JsonObject car = settingsCar(s, r);
            TreeMap<String, JsonArray> months = new TreeMap<>(Comparator.reverseOrder());
            Map<String, Double> sums = new HashMap<>();
            double total = 0;
            for (JsonObject log : s.all("incomeLogs", "memNo", str(car, "ownerMemNo"))) {
                JsonObject order = s.find("orders", "orderNo", str(log, "orderNo"));
                if (order == null || !str(order, "carNo").equals(str(car, "carNo"))) {
                    continue;
                }
                String month = str(log, "orderData").substring(0, 4) + "-" + str(log, "orderData").substring(4, 6);
                months.computeIfAbsent(month, m -> new JsonArray()).add(s.obj("incomeTypeTxt", str(log, "incomeType"),
                        "orderNo", str(log, "orderNo"), "amt", str(log, "amt"), "isEnterTransFlag", "1",
                        "settleDate", str(log, "orderData").substring(0, 8)));
                sums.merge(month, Double.parseDouble(str(log, "amt")), Double::sum);
                total += Double.parseDouble(str(log, "amt"));
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> month : months.entrySet()) {
                JsonObject vo = s.obj("incomeDate", month.getKey(), "monthIncome", String.format("%.2f", sums.get(month.getKey())));
                vo.add("incomeDetailVOList", month.getValue());
                list.add(vo);
            }
            return s.obj("incomeVOList", list, "totalIncome", String.format("%.2f", total), "totalPage", "1");
        });

        // One car's GPS deposit: none is held for a car of the data set.
        s.path("v53/owner/gps/detail", r -> {
            settingsCar(s, r);
            return s.obj("gpsDepositVOList", new JsonArray(), "gpsSurplusDeposit", "0.00", "gpsDeductDeposit", "0.00",
                    "gpsDepositText", "", "gpsDepositUrl", "");
        });

        // A renter's request to change an order, as its owner sees it: new and original times,
        // days, city, and the rent at the car's day price against the order's amount (the amount
        // before it, once agreed). With none waiting, the last one handled, and how.
        s.path("v36/order/update/detail/owner", r -> {
            JsonObject order = OrderApi.ownOrder(s, r, false);
            JsonObject change = modification(s, str(order, "orderNo"));
            List<JsonObject> handled = s.all("orderModifications", "orderNo", str(order, "orderNo"));
            if (change == null && !handled.isEmpty()) {
                change = handled.get(handled.size() - 1);
            }
            JsonObject car = s.find("cars", "carNo", str(order, "carNo"));
            JsonObject renter = s.find("users", "memNo", str(order, "renterMemNo"));
            String city = str(s.find("cities", "code", str(car, "cityCode")), "name");
            String status = change == null ? "0" : str(change, "status");
            JsonObject reply = s.obj("encMobile", StandInServer.encode(str(renter, "mobile")), "rentCity", city,
                    "orderPrompt", status.equals("1") ? "您已同意该修改申请" : status.equals("2") ? "您已拒绝该修改申请" : "租客申请修改订单，请尽快处理");
            if (change != null) {
                reply.addProperty("modifyApplicationId", str(change, "modifyApplicationId"));
                reply.addProperty("rentTime", str(change, "rentTime"));
                reply.addProperty("revertTime", str(change, "revertTime"));
                reply.addProperty("realLease", days(change) + "天");
                reply.addProperty("profit", String.format("%.2f", rent(car, change)));
                reply.addProperty("originalRentTime", str(change, "originalRentTime"));
                reply.addProperty("originalRevertTime", str(change, "originalRevertTime"));
                reply.addProperty("originalProfit", change.has("originalProfit") ? str(change, "originalProfit") : str(order, "amount"));
            }
            return reply;
        });

        // The owner agrees (flag 1: the order takes the new times and rent) or refuses (flag 0).
        s.path("v36/order/update/confirm/owner", r -> {
            JsonObject change = s.find("orderModifications", "modifyApplicationId", r.need("modifyApplicationId"));
            if (change == null || !"0".equals(str(change, "status"))) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "修改申请已处理或已关闭");
            }
            JsonObject order = s.find("orders", "orderNo", str(change, "orderNo"));
            if (!str(s.find("cars", "carNo", str(order, "carNo")), "ownerMemNo").equals(str(r.user(), "memNo"))) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "订单不存在");
            }
            change.addProperty("originalProfit", str(order, "amount"));
            if ("1".equals(r.need("flag"))) {
                order.addProperty("amount", String.format("%.2f", rent(s.find("cars", "carNo", str(order, "carNo")), change)));
                // the order keeps its times as yyyyMMddHHmmss, the request shows them as yyyy-MM-dd HH:mm
                order.addProperty("rentTime", str(change, "rentTime").replaceAll("[^0-9]", "") + "00");
                order.addProperty("revertTime", str(change, "revertTime").replaceAll("[^0-9]", "") + "00");
            }
            change.addProperty("status", "1".equals(r.need("flag")) ? "1" : "2");
            return new JsonObject();
        });

        // One car's calendar from today to the end of the month after next: each day's price
        // (weekends at the holiday price), and the days the owner closed.
        s.path("v53/owner/car/price/calendar", r -> {
            JsonObject car = settingsCar(s, r);
            return s.obj("priceCalendar", priceCalendar(s, car), "busyTime", car.has("busyTime") ? car.get("busyTime") : new JsonArray(),
                    "plateNum", str(car, "plateNum"), "notRentTip", "",
                    "serverTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        });

        // The days the owner closes the car (yyyyMMdd); a day past or out of the calendar is refused.
        StandInServer.Endpoint busy = r -> {
            JsonObject car = settingsCar(s, r);
            String list = r.get("busyTime") == null ? "[]" : r.get("busyTime").trim();
            JsonArray days = new JsonArray();
            for (String day : list.replaceAll("[\\[\\]\" ]", "").split(",")) {
                LocalDate d = date(day);
                if (day.isEmpty()) {
                    continue;
                }
                if (d == null || d.isBefore(LocalDate.now()) || !d.isBefore(calendarEnd())) {
                    throw new StandInServer.Reply("100573", "所选日期不可设置：" + day);
                }
                days.add(day);
            }
            car.add("busyTime", days);
            return new JsonObject();
        };
        s.path("v58/car/busyTime/checkAndCommit", busy);
        s.path("car/v4/busyTime", busy);

        // An order's pick-up and return addresses (at first the car's place) and the fee for the
        // ones asked about: 5 元 a km past the first 3 km from the car, each way.
        s.path("v53/owner/trans/address/detail", r -> {
            JsonObject order = OrderApi.ownOrder(s, r, false);
            JsonObject car = s.find("cars", "carNo", str(order, "carNo"));
            JsonObject city = s.find("cities", "code", str(car, "cityCode"));
            JsonObject reply = s.obj("cityCode", str(city, "code"), "cityName", str(city, "name"),
                    "getCarAddressModifiable", "1", "returnCarAddressModifiable", "1",
                    "chargePromptText", "修改地址产生的费用由租客承担", "chargeHintText", "超出3公里每公里5元",
                    "modifyRuleUrl", "", "threePartyContractUrl", "",
                    "carBasicInfo", s.obj("carNo", str(car, "carNo"), "plateNum", str(car, "plateNum"),
                            "brandInfo", str(car, "brandTxt") + " " + str(car, "typeTxt"), "picPath", ""));
            for (String[] way : new String[][]{{"getCarAddressText", "srvGetLon", "srvGetLat"}, {"returnCarAddressText", "srvReturnLon", "srvReturnLat"}}) {
                boolean asked = r.get(way[0]) != null && !r.get(way[0]).isEmpty();
                reply.addProperty(way[0], asked ? r.get(way[0]) : order.has(way[0]) ? str(order, way[0]) : str(city, "detail"));
                reply.addProperty(way[1], asked ? r.get(way[1]) : order.has(way[1]) ? str(order, way[1]) : str(city, "lon"));
                reply.addProperty(way[2], asked ? r.get(way[2]) : order.has(way[2]) ? str(order, way[2]) : str(city, "lat"));
            }
            reply.addProperty("chargeAmount", "" + addressFee(city, reply));
            return reply;
        });

        // Keeps the new addresses when the fee the owner saw still holds and the renter has no
        // change waiting.
        s.path("v53/owner/trans/address/update", r -> {
            JsonObject order = OrderApi.ownOrder(s, r, false);
            if (modification(s, str(order, "orderNo")) != null) {
                throw new StandInServer.Reply("510002", "租客有待确认的修改订单请求");
            }
            JsonObject city = s.find("cities", "code", str(s.find("cars", "carNo", str(order, "carNo")), "cityCode"));
            JsonObject asked = new JsonObject();
            for (String key : new String[]{"getCarAddressText", "srvGetLon", "srvGetLat", "returnCarAddressText", "srvReturnLon", "srvReturnLat"}) {
                asked.addProperty(key, r.need(key));
            }
            if (!("" + addressFee(city, asked)).equals(r.get("chargeAmount"))) {
                throw new StandInServer.Reply("510001", "地址费用已变化");
            }
            for (String key : asked.keySet()) {
                order.add(key, asked.get(key));
            }
            order.addProperty("addressFee", "" + addressFee(city, asked));
            return new JsonObject();
        });

        // The car parameter table's changes since the bundled version 3419 (an empty table): a row
        // per brand letter (flag 0), brand (1), series (2) and model (3). 3420 is the current one.
        for (String version : new String[]{"3419", "3420"}) {
            s.path("carParam/" + version, r -> {
                JsonArray rows = new JsonArray();
                if (version.equals("3419")) {
                    for (JsonElement e : s.table("carBrands")) {
                        JsonObject brand = e.getAsJsonObject();
                        String letter = str(brand, "letter");
                        rows.add(s.obj("origId", "" + (900000 + letter.charAt(0)), "brandId", "", "typeId", "", "txt", letter,
                                "flag", "0", "charSeq", letter, "updateType", "1"));
                        rows.add(s.obj("origId", str(brand, "brandId"), "brandId", str(brand, "brandId"), "typeId", "",
                                "txt", str(brand, "brandTxt"), "flag", "1", "charSeq", letter + str(brand, "brandId"), "updateType", "1"));
                        for (JsonElement t : brand.getAsJsonArray("types")) {
                            rows.add(s.obj("origId", str(t.getAsJsonObject(), "typeId"), "brandId", str(brand, "brandId"),
                                    "typeId", str(t.getAsJsonObject(), "typeId"), "txt", str(t.getAsJsonObject(), "typeTxt"),
                                    "flag", "2", "charSeq", str(t.getAsJsonObject(), "typeId"), "updateType", "1"));
                        }
                    }
                    for (JsonElement e : s.table("carModels")) {
                        JsonObject model = e.getAsJsonObject();
                        rows.add(s.obj("origId", str(model, "modelId"), "brandId", str(model, "brandId"), "typeId", str(model, "typeId"),
                                "txt", str(model, "modelTxt"), "flag", "3", "charSeq", str(model, "modelId"), "updateType", "1"));
                    }
                }
                return s.obj("dataVer", "3420", "upData", rows);
            });
        }

        // What an owner still has to provide before publishing: the ID card's two sides (done
        // once verified), the owner agreement ("1" signed, else "-2" to sign on its page) and the
        // face check ("1" passed, else "-2": the page asks 请验证), from the owner's own data.
        s.path("v63/v632/hegui/perfectInfo/init", r -> {
            JsonObject user = r.user();
            boolean signed = "1".equals(str(user, "ownerAgreement"));
            if (!signed && !user.has("agreementSignNo")) {
                user.addProperty("agreementSignNo", java.util.UUID.randomUUID().toString());
            }
            return s.obj("idCardBo", CarPapersApi.idCard(s, user),
                    "ownerAgreementSignVo", s.obj("ownerAgreementStatus", signed ? "1" : "-2", "agreementNameText", "车主服务协议",
                            "agreementNameSubTitle", "", "goUrl", signed ? "" : s.baseUrl() + "owner/agreement/sign?signNo=" + str(user, "agreementSignNo"),
                            "checkToast", ""),
                    "faceVo", s.obj("memFaceAuthStatus", "1".equals(str(user, "memFaceAuth")) ? "1" : "-2", "memFaceAuthPath", "",
                            "checkToast", "", "agreementNameText", "", "goUrl", ""));
        });

        // The owner agreement's page: opening it signs the agreement of the owner it was given to.
        s.path("owner/agreement/sign", r -> {
            JsonObject user = s.find("users", "agreementSignNo", r.need("signNo"));
            if (user == null) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "签署链接无效");
            }
            user.addProperty("ownerAgreement", "1");
            return s.obj("agreementNameText", "车主服务协议", "signed", true);
        });

        // One car's card again, after the owner came back from its pages.
        s.path("v53/owner/car/refresh", r -> card(s, settingsCar(s, r)));

        // Deleting a car: refused while one of its orders is still open.
        s.path("v53/owner/car/delete", r -> {
            JsonObject car = settingsCar(s, r);
            for (JsonObject order : s.all("orders", "carNo", str(car, "carNo"))) {
                if (OrderApi.flagOf(order).equals("1")) {
                    throw new StandInServer.Reply("100566", "车辆有未完成的订单，暂不能删除");
                }
            }
            s.table("cars").remove(car);
            return new JsonObject();
        });

        // The owner books the removal of the car's GPS; the car's cards then show it booked.
        s.path("v602/appointment/unload/gps", r -> {
            r.tokenFromPublicToken();
            settingsCar(s, r).addProperty("isClickUnloadGPS", "0");
            return new JsonObject();
        });

        // Whether the car's card shows its income ("1") or hides it ("0").
        s.path("v53/income/show/save", r -> {
            String show = r.need("isShowIncome");
            settingsCar(s, r).addProperty("isShowIncome", "1".equals(show) ? "1" : "0");
            return new JsonObject();
        });

        // A quick reminder of the car the owner has read (the first one when none is named).
        s.path("v592/qr/upd", r -> {
            JsonObject car = settingsCar(s, r);
            JsonArray reminds = car.has("quickRemindList") ? car.getAsJsonArray("quickRemindList") : new JsonArray();
            for (int i = 0; i < reminds.size(); i++) {
                if (r.get("qrId") == null || str(reminds.get(i).getAsJsonObject(), "id").equals(r.get("qrId"))) {
                    reminds.remove(i);
                    break;
                }
            }
            return new JsonObject();
        });

        // The owner closed the car list's prompt and the home's floating window (by its tab type).
        s.path("v62/v625/clear/ownerCarListOfOrderToast", r -> {
            r.user().addProperty("ownerCarListOfOrderToastClosed", "1");
            return new JsonObject();
        });
        s.path("v62/v626/clear/clearFloatWindows", r -> {
            r.user().addProperty("floatWindowClosed" + r.need("type"), "1");
            return new JsonObject();
        });

        // The owner's fee plan: confirmed unless the user's record says otherwise; the debts to
        // settle before a car is listed (settleStatus 0 none, 1 or 2 to settle), the same member's
        // status as migrate/user/getStatus gives, from his migration record (0 for a member with none).
        s.path("v67/owner/businessPlan/confirmStatus", r -> s.obj("confirmed", !"0".equals(str(r.user(), "bizPlanConfirmed"))));
        s.path("restart/debt/planConfig", r -> {
            JsonObject user = s.find("users", "memNo", r.need("mem_no"));
            JsonObject m = user == null ? null : ShellApi.migrated(s.data("shell"), user);
            return s.obj("settleStatus", m == null ? 0 : m.get("settleStatus").getAsInt(), "giftSendStatus", "0");
        });

        // Listing ("1") or taking down ("2") a car: the check tells what the owner confirms.
        s.path("v53/owner/car/checkupperorlower", r -> {
            JsonObject car = settingsCar(s, r);
            if ("2".equals(r.need("type"))) {
                for (JsonObject order : s.all("orders", "carNo", str(car, "carNo"))) {
                    if (OrderApi.flagOf(order).equals("1")) {
                        throw new StandInServer.Reply(StandInServer.BAD_PARAM, "车辆有未完成的订单，暂不能下架");
                    }
                }
                JsonArray reasons = new JsonArray();
                for (int i = 0; i < DISMOUNT_REASONS.length; i++) {
                    reasons.add(s.obj("carDismountReasonKey", "" + (i + 1), "dismountReason", DISMOUNT_REASONS[i]));
                }
                return s.obj("windowText", "下架后租客将无法预订" + str(car, "plateNum") + "，确定下架吗？", "carDismountReasonList", reasons);
            }
            return s.obj("windowFlag", "0");
        });
        s.path("v53/owner/car/upperorlower", r -> {
            JsonObject car = settingsCar(s, r);
            String type = r.need("type");
            if ("2".equals(type) && r.get("carDismountReasonKey") == null && r.get("inputReason") == null) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "请选择下架原因");
            }
            car.addProperty("status", "1".equals(type) ? "1" : "5");
            String key = r.get("carDismountReasonKey") == null ? "" : r.get("carDismountReasonKey");
            String chosen = key.matches("[1-4]") ? DISMOUNT_REASONS[Integer.parseInt(key) - 1] : "";
            String typed = r.get("inputReason") == null ? "" : r.get("inputReason");
            car.addProperty("dismountReason", "1".equals(type) ? "" : chosen.isEmpty() || typed.isEmpty() ? chosen + typed : chosen + "，" + typed);
            return new JsonObject();
        });

        // The owner plans a car may join (ownerTypeOptions), and the change of a car's plan.
        s.path("v67/owner/car/getOnerTypeOptionInfo", r -> {
            JsonArray options = new JsonArray();
            for (JsonElement e : s.table("ownerTypeOptions")) {
                options.add(e);
            }
            return s.obj("carNo", r.get("carNo") == null ? "" : r.get("carNo"), "title", "选择车辆计划",
                    "subTitle", "", "remark", "计划不同，平台服务与收益分成不同", "carOwnerTypeOptionList", options);
        });
        s.path("v67/owner/car/ownerType/edit", r -> {
            String type = r.need("ownerType");
            if (s.find("ownerTypeOptions", "ownerType", type) == null) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "车辆计划有误");
            }
            settingsCar(s, r).addProperty("ownerType", type);
            return new JsonObject();
        });

        // Where the car stands, the delivery by the platform, and OTA package stores.
        s.path("car/carAddr", r -> {
            JsonObject car = settingsCar(s, r);
            car.addProperty("carAddr", r.need("carAddr"));
            car.addProperty("carLat", r.need("carLat"));
            car.addProperty("carLon", r.need("carLon"));
            return new JsonObject();
        });
        s.path("v67/owner/car/deliveryService/update", r -> {
            JsonObject car = settingsCar(s, r);
            if ("1".equals(r.need("supportDeliveryService"))
                    && !"1".equals(str(s.find("cities", "code", str(car, "cityCode")), "isSupportCarService"))) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "该城市暂未开通送车服务");
            }
            car.addProperty("supportDeliveryService", r.get("supportDeliveryService"));
            return new JsonObject();
        });
        // The switch sends no token: its user is the one of the request's publicToken.
        s.path("v67/owner/car/otaPackageStore/onOff", r -> {
            r.tokenFromPublicToken();
            settingsCar(s, r).addProperty("otaPackageStore", "1".equals(r.need("type")) ? "1" : "0");
            return new JsonObject();
        });

        // The videos an owner watches after publishing a car (acceptOrderVideos): one is seen.
        s.path("v662/car/acceptOrder/update", r -> {
            JsonObject user = r.user();
            if (s.find("acceptOrderVideos", "videoId", r.need("videoId")) == null) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "视频不存在");
            }
            if (!user.has("watchedVideos")) {
                user.add("watchedVideos", new JsonArray());
            }
            if (!user.getAsJsonArray("watchedVideos").contains(new JsonPrimitive(r.get("videoId")))) {
                user.getAsJsonArray("watchedVideos").add(r.get("videoId"));
            }
            return new JsonObject();
        });

        // The car's photos: the ten basic ones (papers 5_n of CarPapersApi, the data set's picture
        // as the cover) and the owner's own ones (type 10); an own photo can be deleted.
        s.path("v53/owner/car/picdetail", r -> {
            JsonArray list = pictures(s, settingsCar(s, r));
            return s.obj("carPicCount", list.size(), "headTxt", "清晰美观的照片更能吸引租客", "guideUrl", "", "carPicList", list);
        });
        s.path("v53/owner/car/delpersonpic", r -> {
            JsonObject car = settingsCar(s, r);
            JsonArray own = car.has("personPics") ? car.getAsJsonArray("personPics") : new JsonArray();
            if (!own.remove(new JsonPrimitive(r.need("picKey")))) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "只能删除个性照片");
            }
            return new JsonObject();
        });

        // The owner accepts (confirm 1) or refuses (2) an order waiting for them; the check
        // before says what refusing costs.
        s.path("v52/trans/check/accept", r -> {
            JsonObject order = OrderApi.ownOrder(s, r, false);
            if (!"toAccept".equals(str(order, "status"))) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "订单状态已变化");
            }
            return s.obj("refuseButtonText", "拒绝后订单" + str(order, "orderNo") + "将取消，确认拒绝吗？", "carOwnerTypePlanRefuseText", "");
        });
        s.path("trans/v7/reqConfirm", r -> {
            JsonObject order = OrderApi.ownOrder(s, r, false);
            if (!"toAccept".equals(str(order, "status"))) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "订单状态已变化");
            }
            boolean accept = "1".equals(r.need("confirm"));
            order.addProperty("status", accept ? "renting" : "canceled");
            if (!accept) {
                order.addProperty("ownerRefused", "1");
            }
            return new JsonObject();
        });

        // Before the pick-up: a car with no GPS installed (alert 1) is told to the owner, until
        // the owner chooses to go on; the owner's answer is kept on the order.
        s.path("v67/owner/gps/alert/check", r -> {
            r.tokenFromPublicToken();
            JsonObject order = OrderApi.ownOrder(s, r, false);
            boolean gps = "1".equals(str(s.find("cars", "carNo", str(order, "carNo")), "gps"));
            return s.obj("alertType", gps || order.has("gpsAlertConfirmed") ? 0 : 1,
                    "customerServicePhone", str(s.data("basicConf").getAsJsonObject("communicationInfo")
                            .getAsJsonArray("phoneList").get(0).getAsJsonObject(), "phone"));
        });
        s.path("v67/owner/gps/alert/confirm", r -> {
            r.tokenFromPublicToken();
            OrderApi.ownOrder(s, r, false).addProperty("gpsAlertConfirmed", "1");
            return new JsonObject();
        });

        s.path("v662/car/brandtype/apply", r -> {
            r.user();
            s.table("brandReports").add(s.obj("brandTxt", r.need("brandTxt"), "typeTxt", r.need("typeTxt")));
            return new JsonObject();
        });
    }

    /**
     * A car's card on the owner's list: its base data with today's price, and its record from its
     * orders (finished trips, income, renters' reviews), the users keeping it as a favourite and
     * its level (Lv.1, one more for each 2 finished trips, at most 5) and its competitiveness
     * (60, 10 more for each finished trip, 5 for each review and each favourite, at most 100).
     */
    private static JsonObject card(StandInServer s, JsonObject car) {
        JsonObject city = s.find("cities", "code", str(car, "cityCode"));
        int trips = 0, reviews = 0, collected = 0;
        double income = 0;
        for (JsonObject order : s.all("orders", "carNo", str(car, "carNo"))) {
            if ("finished".equals(str(order, "status"))) {
                trips++;
                income += Double.parseDouble(str(order, "amount"));
                reviews += order.has("renterEvaluated") && order.get("renterEvaluated").getAsBoolean() ? 1 : 0;
            }
        }
        for (JsonElement e : s.table("users")) {
            JsonObject user = e.getAsJsonObject();
            for (JsonElement fave : user.has("favorites") ? user.getAsJsonArray("favorites") : new JsonArray()) {
                collected += str(fave.getAsJsonObject(), "carNo").equals(str(car, "carNo")) ? 1 : 0;
            }
        }
        boolean weekend = LocalDate.now().getDayOfWeek().getValue() >= 6 && !str(car, "holidayPrice").isEmpty();
        JsonObject base = s.obj("carNo", str(car, "carNo"), "status", status(car), "brandTxt", str(car, "brandTxt"),
                "typeTxt", str(car, "typeTxt"), "plateNum", str(car, "plateNum"), "dayPrice", str(car, "dayPrice"),
                "holidayPrice", str(car, "holidayPrice"), "todayPrice", weekend ? str(car, "holidayPrice") : str(car, "dayPrice"),
                "picPath", car.has("picture") ? s.abs(str(car, "picture")) : "", "gps", str(car, "gps"),
                "isClickUnloadGPS", str(car, "isClickUnloadGPS"), "ownerType", str(car, "ownerType"),
                "supportDeliveryService", str(car, "supportDeliveryService").isEmpty() ? "0" : str(car, "supportDeliveryService"),
                "getCarAddr", car.has("carAddr") ? str(car, "carAddr") : str(city, "detail"),
                "getCarLat", car.has("carLat") ? str(car, "carLat") : str(city, "lat"),
                "getCarLon", car.has("carLon") ? str(car, "carLon") : str(city, "lon"));
        JsonObject other = s.obj("succTransCount", "" + trips, "totalIncome", String.format("%.2f", income),
                "isShowIncome", "0".equals(str(car, "isShowIncome")) ? "0" : "1", "evalCount", "" + reviews,
                "collectionCount", "" + collected, "rating", "" + Math.min(5, 1 + trips / 2),
                "competitiveScore", "" + Math.min(100, 60 + 10 * trips + 5 * reviews + 5 * collected),
                "serverTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        other.add("busyTime", car.has("busyTime") ? car.get("busyTime") : new JsonArray());
        other.add("priceCalendar", priceCalendar(s, car));
        JsonObject card = s.obj("stepPage", str(car, "stepPage"), "carBaseInfoBo", base, "carOtherInfoBo", other,
                "carRedirectBo", redirect(s, car, blank("setWeekRentUrl")));
        if (car.has("quickRemindList")) {
            card.add("quickRemindList", car.get("quickRemindList"));
        }
        return card;
    }

    /** The car's photos: its basic ones in the photo page's order, then the owner's own ones. */
    private static JsonArray pictures(StandInServer s, JsonObject car) {
        JsonArray list = new JsonArray();
        JsonObject papers = car.has("papers") ? car.getAsJsonObject("papers") : new JsonObject();
        for (String n : new String[]{"3", "2", "1", "4", "6", "5", "8", "9", "10", "11"}) {
            JsonObject paper = papers.getAsJsonObject("5_" + n);
            String key = paper != null ? str(paper, "key") : "3".equals(n) ? str(car, "picture") : "";
            if (!key.isEmpty()) {
                list.add(s.obj("picNum", n, "picKey", key, "cover", "3".equals(n) ? "1" : "0",
                        "status", paper == null ? "1" : str(paper, "status"), "reason", ""));
            }
        }
        JsonArray own = car.has("personPics") ? car.getAsJsonArray("personPics") : new JsonArray();
        for (int i = 0; i < own.size(); i++) {
            list.add(s.obj("picKey", own.get(i).getAsString(), "cover", "0", "status", "0", "reason", "",
                    "personPicName", "个性照片" + (i + 1)));
        }
        return list;
    }

    /** Whether the point lies inside the first delivery range of the city (serviceRanges). */
    private static boolean inServiceRange(StandInServer s, String cityCode, String lat, String lon) {
        JsonObject range = s.find("serviceRanges", "cityCode", cityCode);
        if (range == null || lat.isEmpty() || lon.isEmpty()) {
            return false;
        }
        JsonArray corners = range.getAsJsonArray("ranges").get(0).getAsJsonObject().getAsJsonArray("range");
        double y = Double.parseDouble(lat), x = Double.parseDouble(lon);
        boolean inside = false;
        for (int i = 0, j = corners.size() - 1; i < corners.size(); j = i++) {
            double yi = Double.parseDouble(str(corners.get(i).getAsJsonObject(), "lat")), xi = Double.parseDouble(str(corners.get(i).getAsJsonObject(), "lon"));
            double yj = Double.parseDouble(str(corners.get(j).getAsJsonObject(), "lat")), xj = Double.parseDouble(str(corners.get(j).getAsJsonObject(), "lon"));
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }

    /** The videos a new car's owner is asked to watch, and how many of them the user has seen. */
    private static JsonObject videos(StandInServer s, JsonObject user) {
        JsonArray list = new JsonArray();
        JsonArray seen = user.has("watchedVideos") ? user.getAsJsonArray("watchedVideos") : new JsonArray();
        for (JsonElement e : s.table("acceptOrderVideos")) {
            JsonObject video = e.getAsJsonObject().deepCopy();
            video.addProperty("videoUrl", s.abs(str(video, "videoUrl")));
            video.addProperty("coverUrl", s.abs(str(video, "coverUrl")));
            video.addProperty("isWatched", seen.contains(video.get("videoId")) ? "1" : "0");
            list.add(video);
        }
        return s.obj("totalNum", "" + list.size(), "finishedNum", "" + seen.size(), "videoInfoList", list);
    }

    /** The car's photos sent so far (type 5 of its papers, numbered by picNum). */
    private static JsonArray carPics(StandInServer s, JsonObject car) {
        JsonArray pics = new JsonArray();
        JsonObject papers = car.has("papers") ? car.getAsJsonObject("papers") : new JsonObject();
        for (int n = 1; n <= 6; n++) {
            JsonObject paper = papers.getAsJsonObject("5_" + n);
            if (paper != null) {
                pics.add(s.obj("picNum", "" + n, "picKey", str(paper, "key"), "status", str(paper, "status")));
            }
        }
        return pics;
    }

    /** A new car's number: one past the highest in use. */
    static String newCarNo(StandInServer s) {
        int last = 1000;
        for (JsonElement e : s.table("cars")) {
            last = Math.max(last, Integer.parseInt(str(e.getAsJsonObject(), "carNo").substring(1)));
        }
        return "C" + (last + 1);
    }

    /** "1" passed, "4" still being published, "6" waiting for the audit; cars of the data set passed. */
    private static String status(JsonObject car) {
        return car.has("status") ? str(car, "status") : "1";
    }

    /** The car named by carNo, when it is the user's. */
    private static JsonObject ownCar(StandInServer s, StandInServer.Req r) throws StandInServer.Reply {
        JsonObject car = s.find("cars", "carNo", r.need("carNo"));
        if (car == null || !str(car, "ownerMemNo").equals(str(r.user(), "memNo"))) {
            throw new StandInServer.Reply(StandInServer.BAD_PARAM, "车辆不存在");
        }
        return car;
    }

    /** The user's car named by carNo; another's or none is code 100010. */
    private static JsonObject settingsCar(StandInServer s, StandInServer.Req r) throws StandInServer.Reply {
        JsonObject car = s.find("cars", "carNo", r.need("carNo"));
        if (car == null || !str(car, "ownerMemNo").equals(str(r.user(), "memNo"))) {
            throw new StandInServer.Reply("100010", "车辆不存在或已删除");
        }
        return car;
    }

    /** 5 元 for each started km past 3 km between the car's place and each new address. */
    private static int addressFee(JsonObject city, JsonObject ways) {
        int fee = 0;
        for (String[] way : new String[][]{{"srvGetLat", "srvGetLon"}, {"srvReturnLat", "srvReturnLon"}}) {
            double lat1 = Math.toRadians(Double.parseDouble(str(city, "lat"))), lat2 = Math.toRadians(Double.parseDouble(str(ways, way[0])));
            double dLon = Math.toRadians(Double.parseDouble(str(ways, way[1])) - Double.parseDouble(str(city, "lon")));
            double km = 6371 * Math.acos(Math.min(1, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLon)));
            fee += 5 * (int) Math.max(0, Math.ceil(km - 3));
        }
        return fee;
    }

    /** The order's change request still waiting for its owner, or null. */
    static JsonObject modification(StandInServer s, String orderNo) {
        for (JsonObject change : s.all("orderModifications", "orderNo", orderNo)) {
            if ("0".equals(str(change, "status"))) {
                return change;
            }
        }
        return null;
    }

    /** Whole days from the new pick-up to the new return ("yyyy-MM-dd HH:mm"), a part day counting whole. */
    private static long days(JsonObject change) {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        long minutes = Duration.between(LocalDateTime.parse(str(change, "rentTime"), f),
                LocalDateTime.parse(str(change, "revertTime"), f)).toMinutes();
        return (minutes + 24 * 60 - 1) / (24 * 60);
    }

    private static double rent(JsonObject car, JsonObject change) {
        return days(change) * dayPrice(car);
    }

    private static int dayPrice(JsonObject car) {
        return str(car, "dayPrice").isEmpty() ? 0 : Integer.parseInt(str(car, "dayPrice"));
    }

    /**
     * Suggested prices: the average day price of the same brand's priced cars in the city, else of
     * all the city's priced cars (city "*": the cars of every city); weekend +20%, a month 22 days,
     * income 10 to 20 rented days.
     */
    private static JsonObject price(StandInServer s, JsonObject step1) {
        String city = str(step1, "cityCode");
        int sum = 0, n = 0, sumBrand = 0, nBrand = 0;
        for (JsonElement e : s.table("cars")) {
            JsonObject car = e.getAsJsonObject();
            if (str(car, "dayPrice").isEmpty() || !(city.equals("*") || city.equals(str(car, "cityCode")))) {
                continue;
            }
            int price = Integer.parseInt(str(car, "dayPrice"));
            sum += price;
            n++;
            if (str(car, "brandId").equals(str(step1, "brandId"))) {
                sumBrand += price;
                nBrand++;
            }
        }
        if (n == 0) {
            return new JsonObject();
        }
        int day = nBrand > 0 ? sumBrand / nBrand : sum / n;
        return s.obj("dayPrice", "" + day, "weekendPrice", "" + day * 12 / 10, "monthPrice", "" + day * 22,
                "monthProfitMin", "" + day * 10, "monthProfitMax", "" + day * 20);
    }

    /** The car's days from today to the calendar's end, each with its price (weekends at the holiday price). */
    static JsonArray priceCalendar(StandInServer s, JsonObject car) {
        JsonArray days = new JsonArray();
        for (LocalDate d = LocalDate.now(); d.isBefore(calendarEnd()); d = d.plusDays(1)) {
            boolean weekend = d.getDayOfWeek().getValue() >= 6;
            String price = weekend && !str(car, "holidayPrice").isEmpty() ? str(car, "holidayPrice") : str(car, "dayPrice");
            days.add(s.obj("day", d.format(YMD), "flag", "1", "price", price, "isHoliday", weekend ? "1" : "0",
                    "isRestriction", "0", "isCarAgeNotRent", "0"));
        }
        return days;
    }

    /** The first day past a car's calendar: it runs to the end of the month after next. */
    private static LocalDate calendarEnd() {
        return LocalDate.now().withDayOfMonth(1).plusMonths(3);
    }

    private static LocalDate date(String ymd) {
        try {
            return LocalDate.parse(ymd, YMD);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The car's links with its 租金设置 page (an H5 page, opened in the app's web view). */
    private static JsonObject redirect(StandInServer s, JsonObject car, JsonObject links) {
        links.addProperty("setPriceUrl", s.baseUrl() + "h5/car/editPriceTpl?carNo=" + str(car, "carNo"));
        return links;
    }

    /** A block whose fields the car has no value for. */
    private static JsonObject blank(String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            o.addProperty(key, "");
        }
        return o;
    }

    private static JsonObject valid() {
        JsonObject o = new JsonObject();
        o.addProperty("validateCode", "1");
        return o;
    }

    private static JsonObject invalid(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("validateCode", "0");
        o.addProperty("validateMsg", msg);
        return o;
    }
}
