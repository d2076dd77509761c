/*
 * Turns a car-list response into a page of OwnerCarEntity objects plus page-level counts, a
 * long-rental banner and link fields. The constructor lets IBaseParser handle the raw text first
 * and then reads resData. Each element of carList becomes an OwnerCarEntity, which in turn fills
 * its own CarRedirectBo, QuickRemind list and CarAutoAuditFailNoticeVo from nested objects.
 * OwnerCarDetailParser reuses the same entity constructor for a single car. All page parsing runs
 * inside one try block, so on failure every field assigned before the fault is kept and the rest
 * stay at their defaults.
 */
package com.Galnelio.v530_owner_carlist.parser;

import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every field is filled in the constructor and exposed directly, and nothing is recomputed later,
 * so callers read the fields once construction returns.
 */
public class OwnerCarListParser extends IBaseParser {

    // 车列表
    public ArrayList<OwnerCarEntity> carList = new ArrayList<>();
    /**
     * Created eagerly so callers always get a non-null holder, even when json is null or parsing
     * fails before the banner is read; only its three strings may stay null.
     */
    public LongRentalBo longRentalBo = new LongRentalBo();
    /**
     * Parsed from the string value of totalPage through StringUtil.parseToInt; it stays 0 when the
     * constructor returns early or fails before that step.
     */
    public int totalPage;

    // 3个月零成交, 仅在当前页生效
    public boolean isShowOrderSetUpPop;

    /**
     * Plain holder for the long-rental banner; its fields are copied one to one from the
     * longRentalBo object of the response.
     */
    public static class LongRentalBo {
        public String picUrl;
        public String title;
        public String redirectUrl;


    }

    // 等待审核
    public int waitAudiCount;
    // 已通过
    public int agreeCount;
    // 全部
    public int totalCount;
    // 好车主排名链接
    public String bestOwnerUrl;
    // 代办
    public String remindContent;

    /**
     * super(json) has to run first because resData, which every lookup below reads, is inherited
     * from IBaseParser; field initializers run right after it, so carList and longRentalBo exist
     * before the body starts.
     */
    public OwnerCarListParser(String json) {
        super(json);
        // A null response leaves an empty carList, a blank longRentalBo and all counts at 0.
        if (json == null) {
            return;
        }
        try {
            // Elements are added in array order, so carList keeps the server's ordering; an
            // element that is not an object makes getJSONObject throw, which ends the loop and
            // skips every later step of this constructor.
            JSONArray carListArray = JsonUtil.getValueOfJsonArray(resData, "carList");
            if (carListArray != null) {
                for (int i = 0; i < carListArray.length(); i++) {
                    OwnerCarEntity ownerCarEntity = new OwnerCarEntity(carListArray.getJSONObject(i));
                    // One entity with a prompt is enough: for three cars where only the second has
                    // text, the flag ends true.
                    if (StringUtil.isNotEmpty(ownerCarEntity.threeMonthNoSuccessOrderContent)) {
                        this.isShowOrderSetUpPop = true;
                    }
                    carList.add(ownerCarEntity);
                }
            }

            // The banner is read whether or not carList was present, because the two blocks share
            // only the enclosing try.
            JSONObject longRentalBoObject = JsonUtil.getValueOfObject(resData, "longRentalBo");
            longRentalBo.title = JsonUtil.getValueOfStr(longRentalBoObject, "title");
            longRentalBo.picUrl = JsonUtil.getValueOfStr(longRentalBoObject, "picUrl");
            longRentalBo.redirectUrl = JsonUtil.getValueOfStr(longRentalBoObject, "redirectUrl");

            // These page totals come from resData and are separate from the same-named per-car
            // counts that OwnerCarEntity reads from carStaTusNumVO.
            waitAudiCount = StringUtil.parseToInt(JsonUtil.getValueOfStr2(resData, "waitAudiCount"));
            agreeCount = StringUtil.parseToInt(JsonUtil.getValueOfStr2(resData, "agreeCount"));
            totalCount = StringUtil.parseToInt(JsonUtil.getValueOfStr2(resData, "totalCount"));
            // bestOwnerUrl sits one level down, inside carListRedirectBo, while remindContent and
            // totalPage come straight from resData.
            JSONObject carListRedirectBo = JsonUtil.getValueOfObject(resData, "carListRedirectBo");
            bestOwnerUrl = JsonUtil.getValueOfStr2(carListRedirectBo, "bestOwnerUrl");
            remindContent = JsonUtil.getValueOfStr2(resData, "remindContent");
            totalPage = StringUtil.parseToInt(JsonUtil.getValueOfStr2(resData, "totalPage"));
            // When the raw text is exactly "test", five hard-coded entities are appended after
            // whatever was parsed and the three counts are overwritten; json cannot be null here
            // because of the earlier check.
            if (json.equals("test")) {
                // The counter is raised at the top of each pass, so the branches see i = 1 to 5:
                // the first and fourth entries get status "4", the second "6", the third "5", and
                // the fifth falls to the else with "11".
                for (int i = 0; i < 5; ) {
                    OwnerCarEntity carEntity = new OwnerCarEntity();
                    carEntity.carNo = "fdafdas";
                    ++i;
                    if (i == 1) {
                        carEntity.status = "4";
                        carEntity.gearboxType = "1";

                    } else if (i == 2) {
                        carEntity.status = "6";
                        carEntity.gearboxType = "2";

                    } else if (i == 3) {
                        carEntity.status = "5";
                        carEntity.gearboxType = "1";

                    } else if (i == 4) {
                        carEntity.status = "4";
                        carEntity.gearboxType = "1";

                    } else {
                        carEntity.status = "11";
                        carEntity.gearboxType = "2";
                    }


                    // Every fixture entity shares these display values; only status and
                    // gearboxType differ between them, and isShowIncome "1" makes isShowIncaome
                    // return true for each.
                    carEntity.brandTxt = "宝马";
                    carEntity.typeTxt = "3系";
                    carEntity.plateNum = "胡a464654";
                    carEntity.cylinderCapacity = "1.8";
                    carEntity.ccUnit = "T";
                    carEntity.dayPrice = "123";
                    carEntity.holidayPrice = "332";
                    carEntity.succTransCount = "531";
                    carEntity.evalCount = "561";
                    carEntity.totalIncome = "465161";
                    carEntity.competitiveScore = "131";
                    carEntity.collectionCount = "fda";
                    carEntity.isShowIncome = "1";
                    carEntity.specialSettingDesc = "大吉大利今晚吃鸡";

                    carList.add(carEntity);

                }
                // These fixed counts replace the parsed ones, while totalPage, bestOwnerUrl and
                // remindContent keep their parsed values.
                waitAudiCount = 5;
                agreeCount = 4;
                totalCount = 3;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One car read from a single JSON object, with base data, statistics, special settings, status
     * counts, quick reminders and the audit-failure popup each taken from a separate nested
     * object.
     */
    public static class OwnerCarEntity {

        /**
         * Null when the car object has no carRedirectBo, so callers must check it before reading
         * any link.
         */
        public CarRedirectBo mCarRedirectBo;
        public String threeMonthNoSuccessOrderContent;
        /**
         * Parsed with StringUtil.parseToInt from the string value of stepPage.
         */
        public int stepPage;

        public String carNo;
        public String status;
        public String gps;
        public String picPath;
        public String brandTxt;
        public String typeTxt;
        public String plateNum;
        public String cylinderCapacity;
        public String ccUnit;
        public String gearboxType;
        public String todayPrice;
        public String dayPrice;
        public String holidayPrice;
        public String weekendPrice;
        public String getCarAddr;
        public String getCarLon;
        public String getCarLat;
        public JSONArray picPathList;
        public String ownerCouponFlag;
        public String isShowUnloadGPS;
        public String isClickUnloadGPS;
        public String enableClick;
        public String unloadGpsContent;
        public String unloadGpsUrl;
        public String useNewUnloadGps;
        public String ownerTypeName;

        // 支持送取
        public boolean supportDeliveryService;

        public String unloadGpsTipTitle;
        /**
         * Starts empty rather than null so tip lines can be appended with +=, and a car with no
         * tips reads as an empty string.
         */
        public String unloadGpsTipText = "";
        public String succTransCount;
        public String evalCount;
        public String evalPageUrl;
        public String totalIncome;
        public String competitiveScore;
        public String competitiveScoreUrl;
        public String isShowIncome;
        public String rating;
        public String collectionCount;
        public JSONArray priceCalendar;
        public JSONArray busyTime;
        public Date serverTime;

        // 特殊设置
        public String specialSettingDesc;
        public String specialSettingTitle;
        public String specialSettingUrl;


        // 待审核
        public int waitAudiCount;
        public int agreeCount;
        public int totalCount;

        // 快捷提醒
        public List<QuickRemind> quickRemindList;

        // 审核失败提示
        public CarAutoAuditFailNoticeVo mCarAutoAuditFailNoticeVo;

        /**
         * Leaves all fields at their defaults; the test fixtures and any hand-built entity set
         * them directly.
         */
        public OwnerCarEntity() {
        }

        /**
         * A null object returns at once, leaving every field null or zero except unloadGpsTipText,
         * which keeps its empty-string initializer. The one exception that can leave this
         * constructor is the one rethrown from the tip loop, and when it fires every field after
         * that loop stays unset.
         */
        public OwnerCarEntity(JSONObject json) {
            if (json == null) {
                return;
            }

            // The redirect holder is created only when the nested object exists, and each link
            // inside it is copied by key.
            JSONObject carRedirectBo = JsonUtil.getValueOfObject(json, "carRedirectBo");
            if (carRedirectBo != null) {
                CarRedirectBo redirectBo = new CarRedirectBo();
                redirectBo.collectionUrl = JsonUtil.getValueOfStr2(carRedirectBo, "collectionUrl");
                redirectBo.setPriceUrl = JsonUtil.getValueOfStr2(carRedirectBo, "setPriceUrl");
                redirectBo.acceptanceRequirementUrl = JsonUtil.getValueOfStr2(carRedirectBo, "acceptanceRequirementUrl");
                redirectBo.levelUrl = JsonUtil.getValueOfStr2(carRedirectBo, "levelUrl");
                redirectBo.useGuideUrl = JsonUtil.getValueOfStr2(carRedirectBo, "useGuideUrl");
                redirectBo.onlineService = JsonUtil.getValueOfStr2(carRedirectBo, "onlineService");
                redirectBo.setWeekRentUrl = JsonUtil.getValueOfStr2(carRedirectBo, "setWeekRentUrl");
                redirectBo.setMonthRentUrl = JsonUtil.getValueOfStr2(carRedirectBo, "setMonthRentUrl");

                mCarRedirectBo = redirectBo;
            }

            // Read from the top level of the car object, not from carBaseInfoBo;
            // OwnerCarListParser checks it to set isShowOrderSetUpPop.
            threeMonthNoSuccessOrderContent = JsonUtil.getValueOfStr2(json, "threeMonthNoSuccessOrderContent");
            stepPage = StringUtil.parseToInt(JsonUtil.getValueOfStr2(json, "stepPage"));


            // All base fields below come from this one nested object; the JSON key ownerType is
            // stored in ownerTypeName.
            JSONObject carBaseInfoBo = JsonUtil.getValueOfObject(json, "carBaseInfoBo");
            carNo = JsonUtil.getValueOfStr2(carBaseInfoBo, "carNo");
            status = JsonUtil.getValueOfStr2(carBaseInfoBo, "status");
            gps = JsonUtil.getValueOfStr2(carBaseInfoBo, "gps");
            picPath = JsonUtil.getValueOfStr2(carBaseInfoBo, "picPath");
            brandTxt = JsonUtil.getValueOfStr2(carBaseInfoBo, "brandTxt");
            typeTxt = JsonUtil.getValueOfStr2(carBaseInfoBo, "typeTxt");
            plateNum = JsonUtil.getValueOfStr2(carBaseInfoBo, "plateNum");
            cylinderCapacity = JsonUtil.getValueOfStr2(carBaseInfoBo, "cylinderCapacity");
            ccUnit = JsonUtil.getValueOfStr2(carBaseInfoBo, "ccUnit");
            gearboxType = JsonUtil.getValueOfStr2(carBaseInfoBo, "gearboxType");
            todayPrice = JsonUtil.getValueOfStr2(carBaseInfoBo, "todayPrice");
            dayPrice = JsonUtil.getValueOfStr2(carBaseInfoBo, "dayPrice");
            holidayPrice = JsonUtil.getValueOfStr2(carBaseInfoBo, "holidayPrice");
            weekendPrice = JsonUtil.getValueOfStr2(carBaseInfoBo, "weekendPrice");
            getCarAddr = JsonUtil.getValueOfStr2(carBaseInfoBo, "getCarAddr");
            getCarLon = JsonUtil.getValueOfStr2(carBaseInfoBo, "getCarLon");
            getCarLat = JsonUtil.getValueOfStr2(carBaseInfoBo, "getCarLat");
            picPathList = JsonUtil.getValueOfJsonArray(carBaseInfoBo, "picPathList");
            ownerCouponFlag = JsonUtil.getValueOfStr2(carBaseInfoBo, "ownerCouponFlag");
            isShowUnloadGPS = JsonUtil.getValueOfStr2(carBaseInfoBo, "isShowUnloadGPS");
            isClickUnloadGPS = JsonUtil.getValueOfStr2(carBaseInfoBo, "isClickUnloadGPS");
            enableClick = JsonUtil.getValueOfStr2(carBaseInfoBo, "enableClick");
            unloadGpsContent = JsonUtil.getValueOfStr2(carBaseInfoBo, "unloadGpsContent");
            unloadGpsUrl = JsonUtil.getValueOfStr2(carBaseInfoBo, "unloadGpsUrl");
            useNewUnloadGps = JsonUtil.getValueOfStr2(carBaseInfoBo, "useNewUnloadGps");
            ownerTypeName = JsonUtil.getValueOfStr2(carBaseInfoBo, "ownerType");
            // 是否支持送车服务
            supportDeliveryService = "1".equals(JsonUtil.getValueOfStr2(carBaseInfoBo, "supportDeliveryService"));
            unloadGpsTipTitle = JsonUtil.getValueOfStr2(carBaseInfoBo, "unloadGpsTipTitle");
            // The tips arrive as an array and are joined into one string with newlines: with ["a",
            // "b"] the first pass appends "a" to the empty text, and the second sees non-empty
            // text, adds "\n" and then "b", giving "a\nb".
            JSONArray unloadGpsTipList = JsonUtil.getValueOfJsonArray(carBaseInfoBo, "unloadGpsTipText");
            if (unloadGpsTipList != null) {
                for (int i = 0; i < unloadGpsTipList.length(); i++) {
                    if (StringUtil.isNotEmpty(unloadGpsTipText)) {
                        unloadGpsTipText += "\n";
                    }
                    try {
                        // Each entry is appended by string concatenation, so a non-string entry is
                        // added in its toString form. A failure is rethrown unchecked and leaves
                        // this constructor, and OwnerCarListParser and OwnerCarDetailParser each
                        // catch it in their own try.
                        unloadGpsTipText += unloadGpsTipList.get(i);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }



            /*******************其他********************/

            JSONObject carOtherInfoBo = JsonUtil.getValueOfObject(json, "carOtherInfoBo");
            // Statistics and calendar data come from carOtherInfoBo; counts, income and score stay
            // strings as received.
            succTransCount = JsonUtil.getValueOfStr2(carOtherInfoBo, "succTransCount");
            evalCount = JsonUtil.getValueOfStr2(carOtherInfoBo, "evalCount");
            evalPageUrl = JsonUtil.getValueOfStr2(carOtherInfoBo, "evalPageUrl");
            totalIncome = JsonUtil.getValueOfStr2(carOtherInfoBo, "totalIncome");
            competitiveScore = JsonUtil.getValueOfStr2(carOtherInfoBo, "competitiveScore");
            competitiveScoreUrl = JsonUtil.getValueOfStr2(carOtherInfoBo, "competitiveScoreUrl");
            isShowIncome = JsonUtil.getValueOfStr2(carOtherInfoBo, "isShowIncome");
            rating = JsonUtil.getValueOfStr2(carOtherInfoBo, "rating");
            collectionCount = JsonUtil.getValueOfStr2(carOtherInfoBo, "collectionCount");
            priceCalendar = JsonUtil.getValueOfJsonArray(carOtherInfoBo, "priceCalendar");
            busyTime = JsonUtil.getValueOfJsonArray(carOtherInfoBo, "busyTime");
            // Uses getValueOfStr rather than getValueOfStr2 and converts only a non-null result;
            // otherwise serverTime stays null.
            String serverTimeStr = JsonUtil.getValueOfStr(carOtherInfoBo, "serverTime");
            if (serverTimeStr != null) {
                serverTime = getNowDate(serverTimeStr);
            }


            // 特殊设置
            JSONObject specialSetting = JsonUtil.getValueOfObject(json, "specialSettingBo");
            // Special-setting text, title and link all come from specialSettingBo.
            specialSettingDesc = JsonUtil.getValueOfStr2(specialSetting, "specialSettingDesc");
            specialSettingTitle = JsonUtil.getValueOfStr2(specialSetting, "specialSettingTitle");
            specialSettingUrl = JsonUtil.getValueOfStr2(specialSetting, "specialSettingUrl");

            // 待审核
            JSONObject carStatusNumObject = JsonUtil.getValueOfObject(json, "carStaTusNumVO");
            // Per-car review counts, read from the object keyed carStaTusNumVO with that exact
            // spelling, each passed through StringUtil.parseToInt.
            waitAudiCount = StringUtil.parseToInt(JsonUtil.getValueOfStr2(carStatusNumObject, "waitAudiCount"));
            agreeCount = StringUtil.parseToInt(JsonUtil.getValueOfStr2(carStatusNumObject, "agreeCount"));
            totalCount = StringUtil.parseToInt(JsonUtil.getValueOfStr2(carStatusNumObject, "totalCount"));

            // 快捷提醒
            try {
                // quickRemindList stays null when no array is found and becomes an empty list when
                // the array is empty. The surrounding try means a bad element stops only the
                // remaining reminders, keeps those already added, and lets parsing go on to the
                // popup.
                JSONArray quickRemindArray = JsonUtil.getValueOfJsonArray(json, "quickRemindList");
                if (quickRemindArray != null) {
                    quickRemindList = new ArrayList<>();
                    for (int i = 0; i < quickRemindArray.length(); i++) {
                        QuickRemind quickRemind = new QuickRemind();
                        JSONObject quickRemindObject = quickRemindArray.getJSONObject(i);
                        quickRemind.id = JsonUtil.getValueOfStr2(quickRemindObject, "id");
                        quickRemind.content = JsonUtil.getValueOfStr2(quickRemindObject, "content");
                        quickRemind.url = JsonUtil.getValueOfStr2(quickRemindObject, "url");
                        quickRemind.nativeProperties = JsonUtil.getValueOfStr2(quickRemindObject, "nativeProperties");
                        quickRemind.linkType = JsonUtil.getValueOfStr2(quickRemindObject, "linkType");
                        quickRemind.toFlag = JsonUtil.getValueOfStr2(quickRemindObject, "toFlag");

                        quickRemindList.add(quickRemind);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 审核失败
            JSONObject popObject = JsonUtil.getValueOfObject(json, "carAutoAuditFailNoticeVo");
            // The popup is built only when the nested object exists, so mCarAutoAuditFailNoticeVo
            // is null for a car without one.
            if (popObject != null) {
                mCarAutoAuditFailNoticeVo = new CarAutoAuditFailNoticeVo(popObject);
            }


        }

        /**
         * Parses a fourteen-digit timestamp laid out as year, month, day, hour, minute and second
         * with no separators, using a new SimpleDateFormat on each call in the default time zone.
         * On ParseException the trace is printed and null is returned.
         */
        public static Date getNowDate(String time) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            Date utilDate = null;
            try {
                utilDate = format.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return utilDate;
        }

        /**
         * Maps gearboxType "1" to the manual label and "2" to the automatic label, returning an
         * empty string for any other value; gearboxType must be non-null because equals is called
         * on it.
         */
        public String getGbType() {
            String name = "";
            if (gearboxType.equals("1")) {
                name = "手动";

            } else if (gearboxType.equals("2")) {
                name = "自动";
            }
            return name;
        }

        // 0其他 1显示
        public Boolean isShowIncaome() {
            // Returns true only when isShowIncome is exactly "1"; "0" and every other value give
            // false. isShowIncome must be non-null, and the boxed result is never null.
            boolean isShow = false;
            if (!isShowIncome.equals("0")) {
                if (isShowIncome.equals("1")) {
                    isShow = true;
                }
            }
            return isShow;
        }
    }

    // 审核失败提示
    public static class CarAutoAuditFailNoticeVo {
        /**
         * Text for the audit-failure popup, copied by key from the carAutoAuditFailNoticeVo
         * object.
         */
        public String failDescInfo;
        public String popTitle;
        public String popMsgItem;
        public String popMsgReason;

        /**
         * A null object returns without setting anything, so all four strings stay null.
         */
        public CarAutoAuditFailNoticeVo(JSONObject jsonObject) {
            if (jsonObject == null) {
                return;
            } else {
                failDescInfo = JsonUtil.getValueOfStr2(jsonObject, "failDescInfo");
                popTitle = JsonUtil.getValueOfStr2(jsonObject, "popTitle");
                popMsgItem = JsonUtil.getValueOfStr2(jsonObject, "popMsgItem");
                popMsgReason = JsonUtil.getValueOfStr2(jsonObject, "popMsgReason");
            }
        }
    }

    // 快捷提醒
    public static class QuickRemind {
        /**
         * One reminder copied field by field from a quickRemindList element; every value,
         * including linkType and toFlag, is kept as a string.
         */
        public String id;
        public String content;
        public String url;
        public String nativeProperties;
        public String linkType;
        public String toFlag;

    }

    /**
     * Link set for one car, filled only when the car object carries carRedirectBo.
     */
    public static class CarRedirectBo {
        public String collectionUrl;
        public String setPriceUrl;
        public String acceptanceRequirementUrl;
        public String levelUrl;
        public String useGuideUrl;
        public String onlineService;
        public String setWeekRentUrl;
        public String setMonthRentUrl;
    }
}
