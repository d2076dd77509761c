/*
 * Stand-in front server, a car's papers (part of StandInServer): the legacy v530 publish flow
 * (apply with plate, brand, city and licence year; what a car still lacks; its base data, its
 * description and its default order settings; the photos of its licence, insurance, inspection
 * mark, test certificate, power of attorney and the car itself; the back of the owner's ID card),
 * and the owner's later updates of those photos. Each photo is kept on the car as a paper by type
 * and subtype (1 licence: 1 front, 2 back, 3 vice; 2 compulsory and 3 commercial insurance;
 * 4 test certificate; 5 car photos 1 to 6; 7 power of attorney; 8 inspection mark), with its key
 * in the photo store and its audit status: "0" waiting, "1" passed, "2" refused.
 */
package com.Galnelio.standin;

import static com.Galnelio.standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

final class CarPapersApi {

    /** The text of each status, and of none. */
    private static final String NONE = "未上传";
    /** A car's base data as the base-data page sends and reads it. */
    private static final String[] BASE = {"cylinderCapacity", "ccUnit", "gearboxType", "seatNumId", "seatTypeId", "skylightsTypeId",
            "radarId", "engineTypeId", "oilVolume", "mileageId", "avigraphTypeId", "tachographTypeId", "audioInterface",
            "childSafetySeat", "spareKey", "bluetooth", "driveType", "luggageVolume", "enduranceMileage"};

    private CarPapersApi() {
    }

    static void register(StandInServer s) {
        // The years a car may be first registered in: this year and the 14 before.
        s.path("v52/carupload/drivinglicreg/config", r -> {
            JsonArray years = new JsonArray();
            for (int y = LocalDate.now().getYear(), i = 0; i < 15; i++) {
                years.add("" + (y - i));
            }
            return s.obj("regText", "以行驶证注册日期为准", "ownerName", str(r.user(), "realName"), "yearList", years,
                    "carUpAgreementUrl", s.baseUrl() + "h5/agreement/carUp");
        });

        // Applies with a car: a city without car service is told so (the car is not kept), a
        // plate must be new and well formed, the car at most 15 years old.
        s.path("v52/carupload/reg", r -> {
            JsonObject user = r.user();
            JsonObject city = s.find("cities", "code", r.need("cityCode"));
            if (city == null || !"1".equals(str(city, "isSupportCarService"))) {
                return s.obj("carNo", "", "checkCityToast", (city == null ? "该城市" : str(city, "name")) + "暂未开通车辆上架",
                        "checkCitySecToast", "");
            }
            String plate = StandInServer.decode(r.need("encPlateNum"));
            if (plate == null || !plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "车牌号有误，请核对");
            }
            if (s.find("cars", "plateNum", plate) != null) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "该车牌号已上架");
            }
            int year = Integer.parseInt(r.need("licenseYear"));
            if (year > LocalDate.now().getYear() || year < LocalDate.now().getYear() - 14) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "车龄超过15年的车辆暂不支持上架");
            }
            JsonObject brand = JsonParser.parseString(r.need("carBrandVo")).getAsJsonObject();
            JsonObject car = s.obj("carNo", OwnerApi.newCarNo(s), "ownerMemNo", str(user, "memNo"),
                    "cityCode", str(city, "code"), "brandId", str(brand, "brandId"), "brandTxt", str(brand, "brand"),
                    "typeId", str(brand, "typeId"), "typeTxt", str(brand, "type"), "plateNum", plate,
                    "licenseYear", "" + year, "ownerName", StandInServer.decode(r.need("encOwnerName")), "status", "4");
            // the car's card on the owner home reminds the owner of its to-do list, until read
            JsonObject link = s.obj("className", "com.Galnelio.publish.v530_publish.v530publisPerfecCarActivity",
                    "propertys", s.obj("carNo", str(car, "carNo")));
            JsonArray reminds = new JsonArray();
            reminds.add(s.obj("id", "QR" + str(car, "carNo"), "content", "车辆资料待完善，请完善后提交审核", "url", "",
                    "nativeProperties", link.toString(), "linkType", "", "toFlag", ""));
            car.add("quickRemindList", reminds);
            s.table("cars").add(car);
            return s.obj("carNo", str(car, "carNo"), "checkCityToast", "", "checkCitySecToast", "");
        });

        // What the car still lacks, each part with its state: "0" nothing yet, "1" begun, "2" done.
        s.path("v52/carupload/perfect", r -> {
            JsonObject car = ownCar(s, r), user = r.user();
            JsonArray pics = new JsonArray();
            for (int n = 1; n <= 6; n++) {
                JsonObject pic = paper(car, "5", "" + n);
                if (pic != null) {
                    pics.add(s.obj("picNum", "" + n, "picKey", str(pic, "key"), "status", str(pic, "status"), "reason", "", "cover", n == 1 ? "1" : "0"));
                }
            }
            String desc = str(car, "carDesc");
            return s.obj("carNo", str(car, "carNo"), "bottomText", "资料提交后1个工作日内完成审核",
                    "carBaseInfoFlag", car.has("base") ? "2" : "0", "carBaseInfoFlagDesc", "",
                    "carDescFlag", desc.isEmpty() ? "1" : "2", "carDescFlagDesc", "",
                    "vehicleBo", s.obj("vehicleFlag", flag(car, "1_1", "1_2"), "desc", ""),
                    "idCardBo", idCard(s, user),
                    "insuranceBo", s.obj("insuranceFlag", flag(car, "2_0", "3_0"), "insuranceStatus", str(paper(car, "2", "0"), "status"),
                            "vciStatus", str(paper(car, "3", "0"), "status"), "desc", ""),
                    "carPicBo", s.obj("carPicFlag", flag(car, "5_1", "5_2", "5_3", "5_4", "5_5", "5_6"), "carPicCount", pics.size(),
                            "promptText", "请上传6张车辆照片", "desc", "", "carPicList", pics),
                    "inspectBo", s.obj("inspectFlag", flag(car, "8_0"), "inspectStatus", str(paper(car, "8", "0"), "status"), "inspectDesc", ""),
                    "authorizationBo", s.obj("authorizationFlag", flag(car, "7_0"), "authorizationDesc", ""),
                    "checkBo", s.obj("checkFlag", flag(car, "4_0"), "checkDesc", ""),
                    "carDefaultOrderSetting", s.obj("title", "默认接单设置", "name", "日租金", "desc", str(car, "dayPrice").isEmpty() ? "未设置" : "¥" + str(car, "dayPrice"),
                            "linkText", "查看", "tips", "上架后可在车辆管理中修改"),
                    "emergencyContactBo", s.obj("emergencyFlag", "1", "emergencyUrl", s.baseUrl() + "h5/emergencyContact"),
                    "faceVo", s.obj("memFaceAuthStatus", ""),
                    "ownerAgreementSignVo", s.obj("ownerAgreementStatus", ""));
        });

        s.path("v52/carupload/getcarbase", r -> {
            JsonObject car = ownCar(s, r);
            JsonObject city = s.find("cities", "code", str(car, "cityCode"));
            JsonObject base = car.has("base") ? car.getAsJsonObject("base").deepCopy() : new JsonObject();
            base.addProperty("plateNum", str(car, "plateNum"));
            base.addProperty("licenseYear", str(car, "licenseYear"));
            base.add("carBrandBo", s.obj("brand", str(car, "brandTxt"), "brandId", str(car, "brandId"), "type", str(car, "typeTxt"),
                    "typeId", str(car, "typeId")));
            base.add("carAddrBo", s.obj("getCarAddr", str(city, "detail"), "getCarLon", str(city, "lon"), "getCarLat", str(city, "lat")));
            base.add("carPriceBo", s.obj("dayPrice", str(car, "dayPrice"), "holidayPrice", str(car, "holidayPrice"), "weekendPrice", ""));
            return base;
        });

        // Keeps the car's base data; a plate held by another car is refused.
        s.path("v52/carupload/updcarbase", r -> {
            JsonObject car = ownCar(s, r);
            String plate = r.need("plateNum");
            JsonObject holder = s.find("cars", "plateNum", plate);
            if (holder != null && holder != car) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "该车牌号已上架");
            }
            car.addProperty("plateNum", plate);
            if (r.get("licenseYear") != null) {
                car.addProperty("licenseYear", r.get("licenseYear"));
            }
            JsonObject base = new JsonObject();
            for (String key : BASE) {
                if (r.get(key) != null) {
                    base.addProperty(key, r.get(key));
                }
            }
            // the oil gauge's calibration is sent under one name and read under another
            if (r.get("oilTotalCalibration") != null) {
                base.addProperty("carOilTotalCalibration", r.get("oilTotalCalibration"));
            }
            if (r.get("carBrandVo") != null) {
                JsonObject brand = JsonParser.parseString(r.get("carBrandVo")).getAsJsonObject();
                for (String[] k : new String[][]{{"brandId", "brandId"}, {"brandTxt", "brand"}, {"typeId", "typeId"}, {"typeTxt", "type"}}) {
                    car.addProperty(k[0], str(brand, k[1]));
                }
            }
            car.add("base", base);
            return s.obj("tips", "");
        });

        // The car's description, with those of the other cars of its city as examples.
        s.path("v42/car/des", r -> {
            JsonObject car = ownCar(s, r);
            JsonArray examples = new JsonArray();
            for (JsonObject other : s.all("cars", "cityCode", str(car, "cityCode"))) {
                if (other != car && !str(other, "carDesc").isEmpty()) {
                    examples.add(s.obj("title", str(other, "brandTxt") + " " + str(other, "typeTxt"), "content", str(other, "carDesc"), "des", ""));
                }
            }
            return s.obj("carDesc", str(car, "carDesc"), "littleYellowBar", "", "littleRing", "0", "recommendDes", examples);
        });

        s.path("v42/car/des/modification", r -> {
            JsonObject car = ownCar(s, r);
            String desc = r.need("carDes").trim();
            if (desc.length() < 20 || desc.length() > 500) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "描述需在20到500字之间");
            }
            car.addProperty("carDesc", desc);
            return new JsonObject();
        });

        // The orders a new car takes on its own: its price as set, and the city's rules.
        s.path("v65/v655/viewCarDefaultOrderTakingSetting", r -> {
            JsonObject car = ownCar(s, r);
            JsonObject price = s.obj("itemName", "日租金", "itemDesc", "", "itemValue", str(car, "dayPrice").isEmpty() ? "未设置" : "¥" + str(car, "dayPrice"),
                    "itemValueType", "1");
            JsonArray items = new JsonArray();
            items.add(price);
            JsonArray list = new JsonArray();
            list.add(s.obj("title", "默认接单设置", "desc", "新车上架后按以下设置接单", "jumpText", "", "jumpUrl", "", "settingItemList", items));
            return s.obj("tips", "上架后可在车辆管理中修改", "footTips", "设置以车辆管理中的为准", "settingList", list);
        });

        s.path("v42/drivinglicense/info", r -> {
            JsonObject car = ownCar(s, r);
            return s.obj("vehicleLicUrl", str(paper(car, "1", "1"), "key"), "vehicleLicStatus", str(paper(car, "1", "1"), "status"),
                    "vehicleLicBackUrl", str(paper(car, "1", "2"), "key"), "vehicleLicBackStatus", str(paper(car, "1", "2"), "status"),
                    "vehicleViceLicUrl", str(paper(car, "1", "3"), "key"), "vehicleViceLicStatus", str(paper(car, "1", "3"), "status"));
        });
        s.path("v59/authorization/info", r -> {
            JsonObject p = paper(ownCar(s, r), "7", "0");
            return s.obj("proxyImage", str(p, "key"), "proxyStatus", str(p, "status"), "proxyReason", "", "promptText", "请上传车主签字的委托授权书");
        });
        s.path("v59/check/info", r -> {
            JsonObject p = paper(ownCar(s, r), "4", "0");
            return s.obj("checkImage", str(p, "key"), "checkStatus", str(p, "status"), "checkReason", "");
        });

        // The uploads: the photo is in the store already, its key comes with the car.
        s.path("v47/upload/registration", r -> keep(s, r, "1", "1"));
        // valiType 11 the licence's back, 10 its vice page, 2 and 3 the insurances, 12 and 13
        // their second pages.
        s.path("v47/car/valiPic", r -> {
            switch (r.need("valiType")) {
                case "11": return keep(s, r, "1", "2");
                case "10": return keep(s, r, "1", "3");
                case "2": case "3": return keep(s, r, r.get("valiType"), "0");
                case "12": case "13": return keep(s, r, "" + (Integer.parseInt(r.get("valiType")) - 10), "1");
                default: throw new StandInServer.Reply(StandInServer.BAD_PARAM, "证件类型有误");
            }
        });
        s.path("v58/upload/carinspect", r -> keep(s, r, "8", "0"));
        s.path("v59/upload/check", r -> keep(s, r, "4", "0"));
        s.path("v59/upload/proxy", r -> keep(s, r, "7", "0"));
        // A car photo's number is its file name in the store ("3.jpg" the third).
        s.path("v47/car/upload/photograph", r -> {
            String key = r.need("picKey");
            String n = key.substring(key.lastIndexOf('/') + 1).replaceAll("\\..*", "");
            if (!n.matches("[1-9][0-9]?")) {
                throw new StandInServer.Reply(StandInServer.BAD_PARAM, "照片编号有误");
            }
            return keep(s, r, "5", n);
        });
        // type 10: one more of the owner's own photos of the car (its photo page lists them)
        s.path("v47/car/owner/photo/upload", r -> {
            if (!"10".equals(r.need("type"))) {
                return keep(s, r, r.get("type"), r.get("subtype"));
            }
            JsonObject car = ownCar(s, r);
            if (!car.has("personPics")) {
                car.add("personPics", new JsonArray());
            }
            car.getAsJsonArray("personPics").add(r.need("picKey"));
            return s.obj("carNo", str(car, "carNo"));
        });

        s.path("v63/v632/hegui/saveMemIdCardBack", r -> {
            r.user().addProperty("idCardBackKey", r.need("picKey"));
            return new JsonObject();
        });

        // Each paper's state as its own text.
        s.path("v46/car/photo/status/detail", r -> {
            JsonObject car = ownCar(s, r);
            String[][] names = {{"drivingLicenseStatusTxt", "1_1"}, {"drivingLicenseBackStatusTxt", "1_2"}, {"drivingLicenseViceStatusTxt", "1_3"},
                    {"trafficInsuranceeStatusTxt", "2_0"}, {"businessInsuranceeStatusTxt", "3_0"}, {"repairingCertificateStatusTxt", "4_0"},
                    {"coverPhotoStatusTxt", "5_1"}, {"bodyPhotoStatusTxt", "5_2"}, {"headPhotoStatusTxt", "5_3"}, {"tailPhotoStatusTxt", "5_4"},
                    {"backseatPhotoStatusTxt", "5_5"}, {"controlPhotoStatusTxt", "5_6"}, {"maintenanceCertificateStatusTxt", "8_0"},
                    {"proxyStatusTxt", "7_0"}};
            JsonObject reply = new JsonObject();
            for (String[] n : names) {
                reply.addProperty(n[0], text(papers(car).getAsJsonObject(n[1])));
            }
            reply.addProperty("drivingLicenseSumStatusTxt", text(flag(car, "1_1", "1_2", "1_3")));
            reply.addProperty("carPhotoSumStatusTxt", text(flag(car, "5_1", "5_2", "5_3", "5_4", "5_5", "5_6")));
            reply.addProperty("otherStatusTxt", others(car).size() == 0 ? NONE : "已上传" + others(car).size() + "张");
            return reply;
        });

        // One paper: the one in use (passed) and the new one waiting or refused; for an
        // insurance, the same of its second page.
        s.path("v44/car/owner/photo/detail", r -> {
            JsonObject car = ownCar(s, r);
            // the paper's info rows: the car's plate, and the expiry the owner gave when publishing
            // (step three: the compulsory insurance's, the inspection's), "0" within 30 days, "1" past
            JsonArray infos = new JsonArray();
            infos.add(s.obj("propertName", "车牌号", "propertValue", str(car, "plateNum"), "status", ""));
            JsonObject three = car.has("steps") ? car.getAsJsonObject("steps").getAsJsonObject("stepThreeResVO") : null;
            String expire = str(three, "2".equals(r.need("type")) ? "insuranceExpire" : "8".equals(r.get("type")) ? "inspectExpire" : "");
            if (!expire.isEmpty()) {
                LocalDate end = LocalDate.parse(expire, DateTimeFormatter.BASIC_ISO_DATE);
                infos.add(s.obj("propertName", "到期日期", "propertValue", end.toString(), "status",
                        end.isBefore(LocalDate.now()) ? "1" : end.isBefore(LocalDate.now().plusDays(30)) ? "0" : ""));
            }
            // 办理流程: the H5 page of how this paper is got and updated
            JsonObject reply = s.obj("promptTxt", "更新后的资料审核通过前，仍使用当前资料",
                    "processUrl", s.baseUrl() + "h5/car/paper-process.html?type=" + r.need("type"), "nativeProperties", "",
                    "infos", infos);
            String[][] pages = {{r.get("subtype"), "currentCarOwnerPhotoVo", "updateCarOwnerPhotoVo"},
                    {"1", "secondCurrentCarOwnerPhotoVo", "secondUpdateCarOwnerPhotoVo"}};
            boolean insurance = r.need("type").matches("[23]");
            for (String[] page : insurance ? pages : new String[][]{pages[0]}) {
                JsonObject p = paper(car, r.get("type"), page[0]);
                JsonObject used = p != null && "1".equals(str(p, "status")) ? p : p != null && p.has("used") ? p.getAsJsonObject("used") : null;
                reply.add(page[1], vo(s, used));
                reply.add(page[2], vo(s, p != null && !"1".equals(str(p, "status")) ? p : null));
            }
            return reply;
        });

        s.path("v44/car/owner/other/photo/detail", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : others(ownCar(s, r))) {
                JsonObject vo = vo(s, e.getAsJsonObject());
                vo.addProperty("carOwnerphotoId", str(e.getAsJsonObject(), "id"));
                vo.addProperty("status", str(e.getAsJsonObject(), "status"));
                list.add(vo);
            }
            return s.obj("currentCarOwnerPhotoVoList", list, "promptTxt", "可上传车辆的其他照片");
        });

        // A new other photo, or a new one in place of the photo carOwnerphotoId names.
        s.path("v47/car/owner/other/photo/upload", r -> {
            JsonArray others = others(ownCar(s, r));
            JsonObject photo = null;
            for (JsonElement e : others) {
                if (str(e.getAsJsonObject(), "id").equals(r.get("carOwnerphotoId"))) {
                    photo = e.getAsJsonObject();
                }
            }
            if (photo == null) {
                photo = s.obj("id", "P" + (others.size() + 1));
                others.add(photo);
            }
            photo.addProperty("key", r.need("picKey"));
            photo.addProperty("status", "0");
            photo.addProperty("time", now());
            return s.obj("carOwnerphotoId", str(photo, "id"));
        });
    }

    /** The ID card's two sides as the owner pages read them: "2" passed, "1" waiting, "0" none. */
    static JsonObject idCard(StandInServer s, JsonObject user) {
        return s.obj("idCard", str(user, "idNo"), "idCardAuth", VerifyApi.passed(str(user, "idCardAuth")) ? "2" : "0",
                "idCardBackAuth", VerifyApi.passed(str(user, "idCardBackAuth")) ? "2" : user.has("idCardBackKey") ? "1" : "0", "desc", "");
    }

    /**
     * The papers' states on the car's page: the licence as "0" none, "2" waiting, "3" passed, "4"
     * refused; the others as "4" none, "0" waiting, "1" passed, "2" refused.
     */
    static JsonObject means(StandInServer s, JsonObject car) {
        String[] licence = {"0", "2", "3", "4"};
        String[] other = {"4", "0", "1", "2"};
        // the other photos: none, or waiting while any one waits, else passed
        String others = others(car).size() == 0 ? "4" : "1";
        for (JsonElement e : others(car)) {
            others = "0".equals(str(e.getAsJsonObject(), "status")) ? "0" : others;
        }
        return s.obj("vehicleBo", s.obj("vehicleFlag", licence[state(paper(car, "1", "1"))]),
                "insuranceBo", s.obj("insuranceFlag", flag(car, "2_0", "3_0"), "insuranceStatus", other[state(paper(car, "2", "0"))],
                        "vciStatus", other[state(paper(car, "3", "0"))]),
                "detectBo", s.obj("detectStatus", other[state(paper(car, "4", "0"))]), "maintainBo", s.obj("maintainStatus", ""),
                "authorizedBo", s.obj("authorizedStatus", other[state(paper(car, "7", "0"))]),
                "carInspectBo", s.obj("inspectStatus", other[state(paper(car, "8", "0"))]), "isSetOther", others);
    }

    /** Keeps the uploaded photo as the car's paper, waiting for the audit; a passed one stays in use meanwhile. */
    private static JsonObject keep(StandInServer s, StandInServer.Req r, String type, String subtype) throws StandInServer.Reply {
        JsonObject car = ownCar(s, r);
        String key = type + "_" + (subtype == null || subtype.isEmpty() ? "0" : subtype);
        JsonObject old = papers(car).getAsJsonObject(key);
        JsonObject paper = s.obj("key", r.need("picKey"), "status", "0", "time", now());
        if (old != null) {
            JsonObject used = "1".equals(str(old, "status")) ? old : old.getAsJsonObject("used");
            if (used != null) {
                paper.add("used", used);
            }
        }
        papers(car).add(key, paper);
        return s.obj("carNo", str(car, "carNo"));
    }

    private static JsonObject vo(StandInServer s, JsonObject paper) {
        return paper == null ? new JsonObject() : s.obj("imagePath", str(paper, "key"), "proposal", "", "statusTxt", text(paper),
                "updateTime", str(paper, "time"), "markImagePath", "");
    }

    private static JsonObject papers(JsonObject car) {
        if (!car.has("papers")) {
            car.add("papers", new JsonObject());
        }
        return car.getAsJsonObject("papers");
    }

    private static JsonArray others(JsonObject car) {
        if (!car.has("otherPhotos")) {
            car.add("otherPhotos", new JsonArray());
        }
        return car.getAsJsonArray("otherPhotos");
    }

    private static JsonObject paper(JsonObject car, String type, String subtype) {
        return papers(car).getAsJsonObject(type + "_" + (subtype == null || subtype.isEmpty() ? "0" : subtype));
    }

    /** 0 none, 1 waiting, 2 passed, 3 refused. */
    private static int state(JsonObject paper) {
        return paper == null ? 0 : 1 + Integer.parseInt(str(paper, "status"));
    }

    private static String text(JsonObject paper) {
        return new String[]{NONE, "审核中", "审核通过", "审核未通过"}[state(paper)];
    }

    /** Of a part made of these papers: "0" none given, "1" some, "2" all. */
    private static String flag(JsonObject car, String... keys) {
        int given = 0;
        for (String key : keys) {
            given += papers(car).has(key) ? 1 : 0;
        }
        return given == 0 ? "0" : given < keys.length ? "1" : "2";
    }

    private static String text(String flag) {
        return "0".equals(flag) ? NONE : "1".equals(flag) ? "待完善" : "已上传";
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    /** The car named by carNo, when it is the user's (named by the token, else the publicToken every request carries). */
    private static JsonObject ownCar(StandInServer s, StandInServer.Req r) throws StandInServer.Reply {
        r.tokenFromPublicToken();
        JsonObject car = s.find("cars", "carNo", r.need("carNo"));
        if (car == null || !str(car, "ownerMemNo").equals(str(r.user(), "memNo"))) {
            throw new StandInServer.Reply(StandInServer.BAD_PARAM, "车辆不存在");
        }
        return car;
    }
}
