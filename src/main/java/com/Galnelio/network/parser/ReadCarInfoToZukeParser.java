/*
 * Turns a car-detail response, as a renter sees it, into six groups of public fields. The
 * constructor hands the JSON string to the superclass and then feeds the same resData object to
 * each group's init. Every group therefore reads its keys from one flat data object rather than
 * from nested sections. Each init does nothing when given null, which leaves that group's fields
 * null. Some groups also offer small helpers that read back the parsed values, such as an
 * ownership check, a map-image URL and a service flag, so these only make sense after the
 * constructor has run.
 */
package com.Galnelio.network.parser;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

// 租客读取车主信息 ，返回data
public class ReadCarInfoToZukeParser extends IBaseParser {

    /**
     * Result codes of stCarBaseInfo.gerSrvFreeFlag; NONE (0) is returned when neither service
     * field holds a recognised value. They are public static but not final, so they can be
     * reassigned at run time.
     */
    public static int Car_Srv_FLAG_NONE = 0;
    public static int Car_Srv_FLAG_ZXQC = 1;
    public static int Car_Srv_FLAG_HaveSrv_NotFree= 2;
    public static int Car_Srv_FLAG_HaveSrv_Free = 3;
    public static int Car_Srv_FLAG_OnlySrv_Free = 4;

    /**
     * The six group objects are created before the constructor body runs, so they are never null
     * even when resData is null; only their fields stay unset.
     */
    public stCarBaseInfo mCarBaseInfo = new stCarBaseInfo();
    public stGetCarInfo mGetCarInfo = new stGetCarInfo();
    public stCarConfig mCarConfig = new stCarConfig();
    public stPriceInfo mPriceInfo = new stPriceInfo();
    public stTimeInfo mTimeInfo = new stTimeInfo();
    public stOtherInfo mOtherInfo = new stOtherInfo();

    public ReadCarInfoToZukeParser(String jsonStr) {
        super(jsonStr);
        // Each init reads its own keys from the whole resData and writes only its own fields, so
        // the groups share no state and their order does not change the result.
        mCarBaseInfo.init(resData);
        mGetCarInfo.init(resData);
        mCarConfig.init(resData);
        mPriceInfo.init(resData);
        mTimeInfo.init(resData);
        mOtherInfo.init(resData);
    }

    /**
     * Owner-relationship and status values for the car, kept as plain strings with no conversion.
     */
    public class stOtherInfo {
        public String isNewCar;
        public String myCar;
        public String succTransCount;
        public String remind;
        public String cue;
        public String thirdDetectionTime;
        public String plantStaffDetectionTime;
        public String isNew;
        public String specialSettingTxt;

        public void init(JSONObject ojb) {
            if (ojb != null) {
                isNewCar = JsonUtil.getValueOfStr(ojb, "isNewCar");
                myCar = JsonUtil.getValueOfStr(ojb, "myCar");
                succTransCount = JsonUtil.getValueOfStr(ojb, "succTransCount");
                remind = JsonUtil.getValueOfStr(ojb, "remind");
                cue = JsonUtil.getValueOfStr(ojb, "cue");
                thirdDetectionTime = JsonUtil.getValueOfStr(ojb, "thirdDetectionTime");
                plantStaffDetectionTime = JsonUtil.getValueOfStr(ojb, "plantStaffDetectionTime");
                isNew = JsonUtil.getValueOfStr(ojb, "isNew");
                specialSettingTxt = JsonUtil.getValueOfStr(ojb, "specialSettingTxt");

            }

        }

        /**
         * True only when myCar is exactly "1"; any other value, such as "0", gives false.
         */
        public boolean carOfMySelf() {
            return this.myCar.equals("1");
        }

        /**
         * True when isNew is empty by StringUtil's test or holds anything other than "0"; for
         * example, "0" gives false, while "1" or a missing value gives true.
         */
        public boolean isUseV35ConfirmFun() {
            return !StringUtil.isNotEmpty(isNew) || !this.isNew.equals("0");

        }
    }

    /**
     * Busy and booked periods kept as raw JSON arrays, for the caller to walk.
     */
    public class stTimeInfo {
        public JSONArray busyTime;
        public JSONArray orderTime;
        public JSONArray orderStartEndTime;


        public JSONArray carBusyTimeList;// 新增车辆时间数据

        public void init(JSONObject ojb) {
            if (ojb != null) {
                busyTime = JsonUtil.getValueOfJsonArray(ojb, "busyTime");
                orderTime = JsonUtil.getValueOfJsonArray(ojb, "orderTime");
                orderStartEndTime = JsonUtil.getValueOfJsonArray(ojb, "orderStartEndTime");
                carBusyTimeList = JsonUtil.getValueOfJsonArray(ojb, "carBusyTimeList");// 新增车辆时间数据
            }

        }

    }

    /**
     * Price values are kept as strings exactly as sent, and priceCalendar stays a raw array.
     */
    public class stPriceInfo {
        public String dayPrice;
        public String holidayPrice;
        public String renterPayAmt;
        public String renterPayRemark;
        public String averagePrice;// 月均价预估
        public JSONArray priceCalendar;

        public void init(JSONObject ojb) {
            if (ojb != null) {
                dayPrice = JsonUtil.getValueOfStr(ojb, "dayPrice");
                holidayPrice = JsonUtil.getValueOfStr(ojb, "holidayPrice");
                renterPayAmt = JsonUtil.getValueOfStr(ojb, "renterPayAmt");
                renterPayRemark = JsonUtil.getValueOfStr(ojb, "renterPayRemark");
                averagePrice = JsonUtil.getValueOfStr(ojb, "averagePrice");
                priceCalendar = JsonUtil.getValueOfJsonArray(ojb, "priceCalendar");
            }
        }

    }

    /**
     * Two nested objects kept whole, for callers to read further.
     */
    public class stCarConfig {
        public JSONObject carConditionIndex;
        public JSONObject carConfigInfo;

        public void init(JSONObject ojb) {
            if (ojb != null) {
                carConditionIndex = JsonUtil.getValueOfObject(ojb, "carConditionIndex");
                carConfigInfo = JsonUtil.getValueOfObject(ojb, "carConfigInfo");
            }
        }

    }

    /**
     * Pickup location, with latitude and longitude kept as strings rather than numbers.
     */
    public class stGetCarInfo {
        public String getCarAddr;
        public String getCarLat;
        public String getCarLon;
        public String getRevertExp;

        public void init(JSONObject ojb) {
            if (ojb != null) {
                getCarAddr = JsonUtil.getValueOfStr(ojb, "getCarAddr");
                getCarLat = JsonUtil.getValueOfStr(ojb, "getCarLat");
                getCarLon = JsonUtil.getValueOfStr(ojb, "getCarLon");
                getRevertExp = JsonUtil.getValueOfStr(ojb, "getRevertExp");
            }
        }

        /**
         * Builds a static-map image request centred on the pickup point, with a large marker
         * labelled A at the same spot; coordinates go longitude first. For w 300 and h 200 the
         * size part reads "size=300*200".
         */
        public String getMapViewWithLoaction(int w, int h) {
            String url = "http://restapi.amap.com/v3/staticmap?";
            url += "location="+getCarLon+","+getCarLat;
            url += "&zoom=17&size="+w+"*"+h;
            url += "&markers=large,,A:"+getCarLon+","+getCarLat+"&";
            url += "key=YOUR_AMAP_KEY&scale=1";
            return url;
        }

    }

    /**
     * Base description, owner, sharing and photo data. supplyCarService and freeCarService are
     * private and reach callers only through gerSrvFreeFlag.
     */
    public class stCarBaseInfo {
        public String ownerFirstName;
        public String ownerGender;
        public String ownerPortrait;
        public String brand;
        public String model;
        public String type;
        public String carAge;
        public String plateNum;
        public String carNo;
        public String city;
        public String cityName;
        public String gpsTxt;
        public String fave;

        public String carDesc;
        public String conPhone;

        public String[] carPhotosUrl;

        public String preferentialPrice;

        public String shareImagePath;
        public String shareSubTitle;
        public String shareTitle;

        public String replyFlag;
        public String mileageFlag;
        public String isShenMaCar;

        /**
         * Runs the stored portrait through AtzucheReleaseSwitch.checkImgUrl on each call, so the
         * field itself keeps the value as received.
         */
        public String getOwnerPortrait() {
            return AtzucheReleaseSwitch.checkImgUrl(ownerPortrait);
        }

        private String supplyCarService;
        private String freeCarService;

        public String isNew;

        public void init(JSONObject ojb) {
            if (ojb != null) {

                ownerFirstName = JsonUtil.getValueOfStr(ojb, "ownerFirstName");
                ownerGender = JsonUtil.getValueOfStr(ojb, "ownerGender");
                ownerPortrait = JsonUtil.getValueOfStr(ojb, "ownerPortrait");
                brand = JsonUtil.getValueOfStr(ojb, "brand");
                model = JsonUtil.getValueOfStr(ojb, "model");
                type = JsonUtil.getValueOfStr(ojb, "type");
                carAge = JsonUtil.getValueOfStr(ojb, "carAge");
                plateNum = JsonUtil.getValueOfStr(ojb, "plateNum");
                carNo = JsonUtil.getValueOfStr(ojb, "carNo");
                city = JsonUtil.getValueOfStr(ojb, "city");
                cityName = JsonUtil.getValueOfStr(ojb, "cityName");
                gpsTxt = JsonUtil.getValueOfStr(ojb, "gpsTxt");
                fave = JsonUtil.getValueOfStr(ojb, "fave");

                carDesc = JsonUtil.getValueOfStr(ojb, "carDesc");

                conPhone = JsonUtil.getValueOfStr(ojb, "conPhone");

                supplyCarService = JsonUtil.getValueOfStr(ojb, "supplyCarService");
                freeCarService = JsonUtil.getValueOfStr(ojb, "freeCarService");
                isNew = JsonUtil.getValueOfStr(ojb, "isNew");

                preferentialPrice = JsonUtil.getValueOfStr(ojb, "preferentialPrice");
                shareImagePath = JsonUtil.getValueOfStr(ojb, "shareImagePath");
                shareSubTitle = JsonUtil.getValueOfStr(ojb, "shareSubTitle");
                shareTitle = JsonUtil.getValueOfStr(ojb, "shareTitle");

                replyFlag = JsonUtil.getValueOfStr(ojb, "replyFlag");

                // Defaults replyFlag to "0" when the key is missing or empty, so once init has run
                // on a non-null object, readers of replyFlag get a value.
                if (StringUtil.isEmpty(replyFlag)) {
                    replyFlag = "0";
                }

                // mileageFlag is read from the "limitMileage" key, not from a key of its own name.
                mileageFlag = JsonUtil.getValueOfStr(ojb, "limitMileage");
                isShenMaCar = JsonUtil.getValueOfStr2(ojb, "isShenMaCar");

                JSONArray imgUrlJson = JsonUtil.getValueOfJsonArray(ojb, "images");

                // carPhotosUrl stays null when images is missing or empty. Otherwise it holds at
                // most the first ten entries; for example, 14 images give an array of 10.
                if (imgUrlJson != null && imgUrlJson.length() > 0) {
                    // 最多取10张图片
                    int len = imgUrlJson.length();
                    if (len >= 10) {
                        len = 10;
                    }
                    // The array is sized from the clamped count, so the loop below never reads
                    // past the tenth entry.
                    carPhotosUrl = new String[len];
                    for (int i = 0; i < carPhotosUrl.length; i++) {
                        try {
                            // Each picName is URL-encoded as UTF-8 before checkImgUrl processes
                            // it. If one entry throws, its slot stays null and the loop goes on
                            // with the next.
                            carPhotosUrl[i] = AtzucheReleaseSwitch.checkImgUrl(URLEncoder.encode(
                                    JsonUtil.getValueOfStr2(imgUrlJson.getJSONObject(i), "picName"), "utf-8"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }

            }

        }

        /**
         * Maps the two service strings to a Car_Srv_FLAG_ constant, and freeCarService takes
         * priority whenever it is non-empty. If freeCarService holds an unrecognised value,
         * supplyCarService is not consulted and NONE is returned. Example: freeCarService empty
         * with supplyCarService "2" gives OnlySrv_Free (4), while freeCarService "2" gives
         * HaveSrv_Free (3) whatever supplyCarService holds.
         */
        public int gerSrvFreeFlag() {
            int freeFlag = ReadCarInfoToZukeParser.Car_Srv_FLAG_NONE;
            if (StringUtil.isNotEmpty(freeCarService)) {
                if (freeCarService.equals("0")) {
                    freeFlag = ReadCarInfoToZukeParser.Car_Srv_FLAG_ZXQC;
                } else if (freeCarService.equals("1")) {
                    freeFlag = ReadCarInfoToZukeParser.Car_Srv_FLAG_HaveSrv_NotFree;// 有代驾
                } else if (freeCarService.equals("2")) {
                    freeFlag = ReadCarInfoToZukeParser.Car_Srv_FLAG_HaveSrv_Free;// 有 免费代驾
                }

            } else if (StringUtil.isNotEmpty(supplyCarService)) {
                if (supplyCarService.equals("0")) {
                    freeFlag = ReadCarInfoToZukeParser.Car_Srv_FLAG_ZXQC;//普通车

                } else if (supplyCarService.equals("1")) {
                    freeFlag = ReadCarInfoToZukeParser.Car_Srv_FLAG_HaveSrv_NotFree;//有代驾 付费
                } else if (supplyCarService.equals("2")) {
                    freeFlag = ReadCarInfoToZukeParser.Car_Srv_FLAG_OnlySrv_Free;//仅 代驾
                }

            }

            return freeFlag;
        }


    }


}
