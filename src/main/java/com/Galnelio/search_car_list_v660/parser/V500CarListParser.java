/*
 * Parses a car search response into public fields that callers read after construction. The base
 * parser's constructor supplies resData, and this constructor then reads each section in one fixed
 * pass: video and filter banner, banners, tip texts, paging numbers, the car list, packages,
 * recommended cities and cars, the v620 models and the per-type car counts. Banners, cities,
 * recommended cars and car-type entries skip a bad item. The car and package lists stop at the
 * first bad item but keep the items read before it. A bad per-type count entry throws out of the
 * constructor.
 */
package com.Galnelio.search_car_list_v660.parser;

import com.Galnelio.framework.exo_video_play.stVideoInfo;
import com.Galnelio.model.bean.CarTagBean;
import com.Galnelio.network.parser.CarTag;
import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.parser.PaiHangBangParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.search_car_list_v660.data_mag.FilterConditionBean;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V500CarListParser extends IBaseParser {
    /**
     * Replaced with an empty list by the constructor, then filled in bannerList order.
     */
    public List<stBannerInfo> mBannerList = null;

    public List<City> mCityList = null;// 为您推荐的城市
    public ArrayList<V500PackageCar> mPackageList = null;
    /**
     * Taken from videoInfo, then replaced by one built from the filter banner object when that
     * object has a non-empty videoPath; it stays null when neither source is present.
     */
    public stVideoInfo mVideoInfo = null;

    // ***********************************************************************************************
    // ** banner信息
    // **
    // ***********************************************************************************************
    public static class stBannerInfo {
        public String title;
        public String bannerId;
        public String imageUrl;
        public String redirectUrl;
        public String urlType;

        public String appFlag;
        public String appParameter;

        /**
         * All seven keys are read with the same string helper. The bannerList loop catches
         * anything thrown here, so a bad item is skipped and the parse goes on.
         */
        public stBannerInfo(JSONObject json) {

            this.title = JsonUtil.getValueOfStr2(json, "title");
            this.bannerId = JsonUtil.getValueOfStr2(json, "bannerId");
            this.imageUrl = JsonUtil.getValueOfStr2(json, "imageUrl");
            this.redirectUrl = JsonUtil.getValueOfStr2(json, "redirectUrl");
            this.urlType = JsonUtil.getValueOfStr2(json, "urlType");

            this.appFlag = JsonUtil.getValueOfStr2(json, "appFlag");
            this.appParameter = JsonUtil.getValueOfStr2(json, "appParameter");
        }
    }

    public String schema;// 唤醒app的url地址
    public String queryId;
    public String newUserCouponAmt;
    public String searchTimeTip;// 搜索时间提示文案
    public boolean searchTimeTipExpireFlag;// 搜索时间提示文案是否已经过期

    public JSONObject filterConditionResultVo;
    public stTimeAddrCheckResult mTimeAddrCheckResult = null;
    public String noOpenText;// 不在营运范围提示文案
    public String notFindText;// 没有搜到车的文案
    public String notFindTextStyle;// 没有搜到车时的文案样式
    public String clearTimeRetryHasCarShowText;
    public int mCount = 0;
    public int mTotalPage = 1;
    public int hasNextPage; // 1]有下一页，0]没有下一页
    /**
     * Stays null when recommendedTagList is absent or empty; when set, it is also handed to the
     * last car of the car list.
     */
    public String[] recommendedTagList;
    public V620banner v620banners = new V620banner();
    public V620carTypeRecommendModel v620carTypeRecommendModel = new V620carTypeRecommendModel();
    public V620couponGetModel v620couponGetModel = new V620couponGetModel();
    public V620tagRecommendModelVo tagRecommendModelVo = new V620tagRecommendModelVo();
    public BannerV2Model bannerV2Model;
    // ***********************************************************************************************
    // ** 搜索时间提示
    // **
    // ***********************************************************************************************
    public static class stTimeAddrCheckResult {
        public FilterConditionBean.stTimeResultVo mTimeResultVo;

        /**
         * The result object is created empty at once, so initCal always has a target and
         * mTimeResultVo is never null after construction.
         */
        public stTimeAddrCheckResult() {
            mTimeResultVo = new FilterConditionBean.stTimeResultVo(null);
        }

        /**
         * Called once by the parser constructor with the orderTimeResultVo object, which may be
         * null when the response lacks it.
         */
        public void initCal(JSONObject json) {
            this.mTimeResultVo.init(json);
        }
    }

    public ArrayList<V500Car> mCarList = new ArrayList<V500Car>();
    public V640FilterItemBannerResVo filterItemBannerResVo = new V640FilterItemBannerResVo();
    public HolidayRentSearchTipVo holidayRentSearchTipVo;
    public CebianLanCarCountVo cebianLanCarCountVo;

    public static class CebianLanCarCountVo {
        /**
         * Maps typeKey to the parsed carCount; a repeated typeKey overwrites the earlier count.
         */
        private Map<String, Integer> mAllData = new HashMap<>();

        /**
         * Receives the whole response and extracts its own sub-object, so a response without
         * cebianLanCarCountVo leaves the map empty. Any exception from an entry, such as a
         * non-object element, is rethrown wrapped in a RuntimeException, and the parser
         * constructor does not catch it.
         */
        public CebianLanCarCountVo(JSONObject json) {
            json = JsonUtil.getValueOfObject(json, "cebianLanCarCountVo");
            if (json != null) {
                JSONArray jsArr = JsonUtil.getValueOfJsonArray(json, "ceBianLanNoCarInfoList");
                for (int i = 0; jsArr != null && i < jsArr.length(); i++) {
                    try {
                        mAllData.put(JsonUtil.getValueOfStr((JSONObject) jsArr.get(i), "typeKey"), StringUtil.parseToInt(JsonUtil.getValueOfStr((JSONObject) jsArr.get(i), "carCount")));
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }

        /**
         * Returns the stored count even when it is zero, and 1 for a key that was never stored.
         * For example, after an entry with typeKey "A", findValueByTypeKey("A") gives A's parsed
         * count, while findValueByTypeKey("B") gives 1.
         */
        public int findValueByTypeKey(String type) {
            if (mAllData != null && mAllData.containsKey(type)) {
                return mAllData.get(type);
            }
            return 1;
        }
    }

    // ***********************************************************************************************
    // **车辆推荐
    // **
    // ***********************************************************************************************
    public List<ResultRecommendCar> recommendCars;

    /**
     * All parsing happens here. Each section below reads resData, which is available once super
     * has run, and writes its own fields.
     */
    public V500CarListParser(String jsonstr) {
        super(jsonstr);
        // The lists and the time check object are created before any parsing, so these fields are
        // non-null even when their sections are missing.
        mBannerList = new ArrayList<stBannerInfo>();
        mPackageList = new ArrayList<V500PackageCar>();
        mCityList = new ArrayList<V500CarListParser.City>();
        mTimeAddrCheckResult = new stTimeAddrCheckResult();

        JSONObject object = JsonUtil.getValueOfObject(resData, "videoInfo");
        if (object != null) {
            mVideoInfo = new stVideoInfo(object);
        } else {
            mVideoInfo = null;
        }

        // The filter banner object is read even when null, and the same object is then searched
        // for a videoPath.
        object = JsonUtil.getValueOfObject(resData, "filterItemBannerResVo");
        filterItemBannerResVo.init(object);

        String videoPath = JsonUtil.getValueOfStr(object, "videoPath");
        if (StringUtil.isNotEmpty(videoPath)) {
            // A non-empty videoPath overrides the video info from videoInfo. If the new info
            // reports a video, the filter banner is cleared so that only the video is shown in its
            // place.
            mVideoInfo = new stVideoInfo(object, true);
            if (mVideoInfo.isHaveVideo()) {
                filterItemBannerResVo.clear();
            }
        }

        JSONArray bannerArray = JsonUtil.getValueOfJsonArray(resData, "bannerList");
        if (bannerArray != null) {
            for (int i = 0; i < bannerArray.length(); i++) {
                stBannerInfo real = null;
                try {
                    // An element that is not a JSON object fails this cast and is skipped by the
                    // catch below; the banners around it are still added.
                    JSONObject item = (JSONObject) bannerArray.get(i);
                    real = new stBannerInfo(item);
                    mBannerList.add(real);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        this.schema = JsonUtil.getValueOfStr(resData, "schema");
        this.queryId = JsonUtil.getValueOfStr(resData, "queryId");
        this.newUserCouponAmt = JsonUtil.getValueOfStr(resData, "newUserCouponAmt");
        this.searchTimeTip = JsonUtil.getValueOfStr(resData, "searchTimeTip");
        // True only when the value is the string "1"; any other value, or a missing key, gives
        // false.
        this.searchTimeTipExpireFlag = ("1".equals(JsonUtil.getValueOfStr2(resData, "searchTimeTipExpireFlag")));
        this.filterConditionResultVo = JsonUtil.getValueOfObject(resData, "filterConditionResultVo");
        JSONObject json = JsonUtil.getValueOfObject(resData, "orderTimeResultVo");
        // The time check is filled even when orderTimeResultVo is missing, with whatever the
        // result object does for null.
        mTimeAddrCheckResult.initCal(json);
        noOpenText = JsonUtil.getValueOfStr(resData, "noOpenText");
        notFindText = JsonUtil.getValueOfStr(resData, "notFindText");
        notFindTextStyle = JsonUtil.getValueOfStr(resData, "notFindTextStyle");
        clearTimeRetryHasCarShowText = JsonUtil.getValueOfStr2(resData, "clearTimeRetryHasCarShowText");

        try {
            // For "count":"12" this gives 12; an empty or missing value gives 0, and "12a" throws
            // NumberFormatException, which the catch also turns into 0.
            mCount = StringUtil.isNotEmpty(JsonUtil.getValueOfStr2(resData, "count")) ? Integer
                    .parseInt(JsonUtil.getValueOfStr2(resData, "count")) : 0;
        } catch (Exception e) {
            e.printStackTrace();
            mCount = 0;
        }

        try {
            // Same pattern as count, but the fallback for both a missing and an unparsable value
            // is 1, so a page count is always at least that default when data is absent.
            mTotalPage = StringUtil.isNotEmpty(JsonUtil.getValueOfStr2(resData, "totalPage")) ? Integer
                    .parseInt(JsonUtil.getValueOfStr2(resData, "totalPage")) : 1;
        } catch (Exception e) {
            e.printStackTrace();
            mTotalPage = 1;
        }

        hasNextPage = JsonUtil.getValueOfStrInt(resData, "hasNextPage");

        try {
            // A getString failure jumps to the catch outside the loop, leaving the array partly
            // filled with null slots after the failed index.
            JSONArray tagArray = JsonUtil.getValueOfJsonArray(resData, "recommendedTagList");
            if (tagArray != null && tagArray.length() > 0) {
                recommendedTagList = new String[tagArray.length()];
                for (int i = 0; i < tagArray.length(); i++) {
                    recommendedTagList[i] = tagArray.getString(i);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // With org.json, getJSONArray throws when carList is missing or not an array; the
            // silent catch at the end then leaves mCarList empty.
            JSONArray carJSONArray = resData.getJSONArray("carList");
            for (int i = 0; i < carJSONArray.length(); i++) {
                JSONObject item = (JSONObject) carJSONArray.get(i);
                V500Car real = new V500Car();
                real.guideDayPrice = JsonUtil.getValueOfStr2(item, "guideDayPrice");
                real.carAddrIndex = JsonUtil.getValueOfStr2(item, "carAddrIndex");
                real.brandInfo = JsonUtil.getValueOfStr2(item, "brandInfo");

                real.carNo = JsonUtil.getValueOfStr2(item, "carNo");
                real.carSource = JsonUtil.getValueOfInt(item, "carSource");
                real.plateNum = JsonUtil.getValueOfStr2(item, "plateNum");
                real.coverPicUrl = JsonUtil.getValueOfStr2(item, "coverPic");

                real.dayPrice = JsonUtil.getValueOfStr2(item, "dayPrice");
                real.distance = JsonUtil.getValueOfStr2(item, "distance");
                real.succTransCount = JsonUtil.getValueOfStr2(item, "transCount");
                real.seatNumTxt = JsonUtil.getValueOfStr2(item, "seatNumTxt");
                real.gbType = JsonUtil.getValueOfStr2(item, "gbType");
                real.preferentialPrice = JsonUtil.getValueOfStr(item, "preferentialPrice");

                real.totalPrice = JsonUtil.getValueOfStr(item, "totalPrice");
                real.discountAmt = JsonUtil.getValueOfStr(item, "discountAmt");
                real.ownerCoupon = JsonUtil.getValueOfStr2(item, "ownerCoupon");
                real.dayMileageTxt = JsonUtil.getValueOfStr2(item, "dayMileageTxt");
                real.fave = JsonUtil.getValueOfStr2(item, "fave");
                real.limitReductionText = JsonUtil.getValueOfStr2(item, "limitReductionText");
                real.carAgeDesc = JsonUtil.getValueOfStr2(item, "carAgeDesc");

                JSONObject vehicleInfo = JsonUtil.getValueOfObject(item, "vehicleInfo");
                if (vehicleInfo != null) {
                    VehicleInfo vInfo = new VehicleInfo();
                    vInfo.init(vehicleInfo);
                    real.vehicleInfo = vInfo;
                }
                // The vehicleInfo variable is reused for each optional sub-object of the car; each
                // one is built only when its key is present.
                vehicleInfo = JsonUtil.getValueOfObject(item, "attachedB2cQuotesInfoBo");
                if (vehicleInfo != null) {
                    AttachedB2cQuotesInfoBo bo = new AttachedB2cQuotesInfoBo();
                    bo.init(vehicleInfo);
                    real.attachedB2cQuotesInfoBo = bo;
                }
                vehicleInfo = JsonUtil.getValueOfObject(item, "carTag");

                // The tag image fields keep their defaults when the car has no carTag object.
                if (vehicleInfo != null) {
                    real.carTag_imageUrl = JsonUtil.getValueOfStr(vehicleInfo, "imageUrl");
                    real.carTag_width = JsonUtil.getValueOfInt(vehicleInfo, "width");
                    real.carTag_height = JsonUtil.getValueOfInt(vehicleInfo, "height");
                }

                JSONArray carFzConfigJsonArray = JsonUtil.getValueOfJsonArray(item, "carConfigList");
                if (carFzConfigJsonArray != null) {
                    if (carFzConfigJsonArray.length() > 0) {
                        // The array is sized to the JSON length up front. A failed getString is
                        // caught per element and leaves that slot null, so the length always
                        // matches the JSON array. The three lists below follow the same pattern.
                        real.carFzConfigList = new String[carFzConfigJsonArray.length()];
                        for (int j = 0; j < carFzConfigJsonArray.length(); j++) {
                            try {
                                real.carFzConfigList[j] = carFzConfigJsonArray.getString(j);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                carFzConfigJsonArray = JsonUtil.getValueOfJsonArray(item, "jiaShiConfigList");
                if (carFzConfigJsonArray != null) {
                    if (carFzConfigJsonArray.length() > 0) {
                        real.jiaShiConfigList = new String[carFzConfigJsonArray.length()];
                        for (int j = 0; j < carFzConfigJsonArray.length(); j++) {
                            try {
                                real.jiaShiConfigList[j] = carFzConfigJsonArray.getString(j);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                carFzConfigJsonArray = JsonUtil.getValueOfJsonArray(item, "gaoJiTeseConfigList");
                if (carFzConfigJsonArray != null) {
                    if (carFzConfigJsonArray.length() > 0) {
                        real.gaoJiTeseConfigList = new String[carFzConfigJsonArray.length()];
                        for (int j = 0; j < carFzConfigJsonArray.length(); j++) {
                            try {
                                real.gaoJiTeseConfigList[j] = carFzConfigJsonArray.getString(j);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                carFzConfigJsonArray = JsonUtil.getValueOfJsonArray(item, "carTeseConfigList");
                if (carFzConfigJsonArray != null) {
                    if (carFzConfigJsonArray.length() > 0) {
                        real.carTeseConfigList = new String[carFzConfigJsonArray.length()];
                        for (int j = 0; j < carFzConfigJsonArray.length(); j++) {
                            try {
                                real.carTeseConfigList[j] = carFzConfigJsonArray.getString(j);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                real.oilVolume = JsonUtil.getValueOfStr2(item, "oilVolume");
                real.enduranceMileage = JsonUtil.getValueOfStr2(item, "enduranceMileage");
                real.sweptVolum = JsonUtil.getValueOfStr2(item, "sweptVolum");
                real.carScore = JsonUtil.getValueOfStr2(item, "carScore");

                // Each tag becomes a CarTagBean and is split by type: type 0 goes to the text
                // tags, any other type goes to the image tags.
                carFzConfigJsonArray = JsonUtil.getValueOfJsonArray(item, "carTagList");
                if (carFzConfigJsonArray != null) {
                    int len = carFzConfigJsonArray.length();
                    if (len > 0) {
                        for (int j = 0; j < carFzConfigJsonArray.length(); j++) {
                            CarTagBean bean = new CarTagBean();
                            // a malformed tag aborts the whole car list
                            JSONObject jsonObject = carFzConfigJsonArray.getJSONObject(j);
                            bean.type = JsonUtil.getValueOfInt(jsonObject, "type");
                            bean.url = JsonUtil.getValueOfStr(jsonObject, "url");
                            bean.text = JsonUtil.getValueOfStr(jsonObject, "text");
                            bean.width = JsonUtil.getValueOfInt(jsonObject, "width");
                            bean.height = JsonUtil.getValueOfInt(jsonObject, "height");

                            if (bean.type == 0) {
                                real.carTextTags.add(bean);
                            } else {
                                real.carImgTags.add(bean);
                            }
                        }
                    }

                }
                // Only the last car carries the page-level recommended tags and toSearchs. With
                // three cars, index 2 gets them. With an empty carList the loop never runs, so no
                // car does.
                if (i == carJSONArray.length() - 1) {
                    // 推荐标签
                    if (recommendedTagList != null && recommendedTagList.length > 0) {
                        real.recommendedTagList = recommendedTagList;
                    }
                    // 无论有没有成车都有推荐时间
                    real.toSearchs = JsonUtil.getValueOfJsonArray(resData, "toSearchs");

                }
                // The car's own tag list is read separately from the raw item, after the fields
                // above have been set.
                real.initCaTagList(item);

                // carRanking
                JSONObject carRankingObj = JsonUtil.getValueOfObject(item, "carRanking");
                if (carRankingObj != null) {
                    // Logs the raw ranking object for each car that has one, tagged with its
                    // index.
                    MyLog.e("phb", "phb, [" + i + "]carRankingObj = " + carRankingObj.toString());
                    real.paiHangBangItem = new PaiHangBangParser.PaiHangBangItem(carRankingObj);
                }

                // A car is added only after all its parts have been read. An exception anywhere
                // earlier in the loop body drops this car and ends the loop, but cars added before
                // it stay in the list.
                mCarList.add(real);
            }
        } catch (Exception e) {

        }

        try {

            // Same contract as carList: a missing packageList leaves mPackageList empty, and a bad
            // element stops the loop while keeping the packages added before it.
            JSONArray packageJsonArray = resData.getJSONArray("packageList");
            for (int i = 0; i < packageJsonArray.length(); i++) {
                JSONObject item = (JSONObject) packageJsonArray.get(i);
                V500PackageCar real = new V500PackageCar();
                real.packageId = JsonUtil.getValueOfStr2(item, "packageId");
                real.name = JsonUtil.getValueOfStr2(item, "name");
                real.tagUrl = JsonUtil.getValueOfStr2(item, "tagUrl");
                real.description = JsonUtil.getValueOfStr2(item, "description");

                real.dayPrice = JsonUtil.getValueOfStr2(item, "dayPrice");
                real.preferentialPrice = JsonUtil.getValueOfStr2(item, "preferentialPrice");
                real.coverImagePath = JsonUtil.getValueOfStr2(item, "coverImagePath");
                real.brandDescription = JsonUtil.getValueOfStr2(item, "brandDescription");
                real.holidayPrice = JsonUtil.getValueOfStr2(item, "holidayPrice");

                real.gbType = JsonUtil.getValueOfStr2(item, "gbType");
                real.isLocalTxt = JsonUtil.getValueOfStr2(item, "isLocalTxt");
                real.dayMileAgeTxt = JsonUtil.getValueOfStr2(item, "dayMileAgeTxt");
                real.packageOrderUrl = JsonUtil.getValueOfStr2(item, "packageOrderUrl");
                real.seatNumTxt = JsonUtil.getValueOfStr2(item, "seatNumTxt");
                mPackageList.add(real);
            }

        } catch (Exception e) {

        }

        // Cities come from a nested list inside recommendationCityModelVO. Each city has its own
        // try block, so one bad element is skipped without ending the loop.
        json = JsonUtil.getValueOfObject(resData, "recommendationCityModelVO");
        if (json != null) {
            JSONArray cityArray = JsonUtil.getValueOfJsonArray(json, "recommendationCityList");
            if (cityArray != null) {
                for (int i = 0; i < cityArray.length(); i++) {
                    try {
                        JSONObject item = (JSONObject) cityArray.get(i);
                        City real = new City();
                        real.cityCode = JsonUtil.getValueOfStr2(item, "cityCode");
                        real.cityName = JsonUtil.getValueOfStr2(item, "cityName");
                        real.imagePath = JsonUtil.getValueOfStr2(item, "imagePath");
                        mCityList.add(real);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        JSONArray obj = JsonUtil.getValueOfJsonArray(resData, "recommendCarList");
        if (obj != null && obj.length() > 0) {
            // recommendCars stays null unless the response has a non-empty recommendCarList, so
            // callers must check for null rather than for an empty list.
            recommendCars = new ArrayList<>();

            for (int i = 0; i < obj.length(); i++) {

                ResultRecommendCar car = new ResultRecommendCar();
                try {
                    JSONObject json1 = obj.getJSONObject(i);
                    car.picPath = JsonUtil.getValueOfStr2(json1, "picPath");
                    car.plateNumber = JsonUtil.getValueOfStr2(json1, "plateNumber");
                    car.brandInfo = JsonUtil.getValueOfStr2(json1, "brandInfo");
                    car.gbType = JsonUtil.getValueOfStr2(json1, "gbType");
                    car.preferentialPrice = JsonUtil.getValueOfStr2(json1, "preferentialPrice");
                    car.guideDayPrice = JsonUtil.getValueOfStr2(json1, "guideDayPrice");
                    car.dayPrice = JsonUtil.getValueOfStr2(json1, "dayPrice");
                    car.carNo = JsonUtil.getValueOfStr2(json1, "carNo");
                    car.sweptVolum = JsonUtil.getValueOfStr2(json1, "sweptVolum");
                    car.carScore = JsonUtil.getValueOfStr2(json1, "carScore");

                    JSONObject json2 = JsonUtil.getValueOfObject(json1, "carTag");
                    if (json2 != null) {
                        car.carTag = new CarTag(json2);
                    }

                    // Adding happens last inside the try, so an item that fails partway through is
                    // dropped instead of being added half-filled.
                    recommendCars.add(car);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // These three models are created with the parser itself, and their init is called even
        // when the JSON object is missing.
        json = JsonUtil.getValueOfObject(resData, "bannerModel");
        v620banners.init(json);

        JSONObject couponGetModeJsonObject = JsonUtil.getValueOfObject(resData, "couponGetModel");
        v620couponGetModel.init(couponGetModeJsonObject);

        json = JsonUtil.getValueOfObject(resData, "tagRecommendModelVo");
        tagRecommendModelVo.init(json);

        // 搜索结果页bannerV2Model
        json = JsonUtil.getValueOfObject(resData, "bannerV2Model");
        // Unlike the v620 models, bannerV2Model is created only when present, so it is null
        // otherwise.
        if (json != null) {
            bannerV2Model = new BannerV2Model();
            bannerV2Model.init(json);
        }

        json = JsonUtil.getValueOfObject(resData, "carTypeRecommendModel");
        // Title and showIndex are read from the carTypeRecommendModel object whether or not it
        // exists. The entries below are appended to the model's existing list, skipping any whose
        // getJSONObject throws.
        v620carTypeRecommendModel.title = JsonUtil.getValueOfStr2(json, "title");
        v620carTypeRecommendModel.showIndex = JsonUtil.getValueOfInt(json, "showIndex");
        JSONArray vos = JsonUtil.getValueOfJsonArray(json, "carTypeRecommendVoList");
        if (vos != null && vos.length() > 0) {
            for (int i = 0; i < vos.length(); i++) {
                try {
                    JSONObject json1 = vos.getJSONObject(i);
                    V620carTypeRecommendModel.CarTypeRecommendVo vo = new V620carTypeRecommendModel.CarTypeRecommendVo(json1);
                    v620carTypeRecommendModel.carTypeRecommendVoList.add(vo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        JSONObject holidaySearchJson = JsonUtil.getValueOfObject(resData, "holidayRentSearchTipVo");
        if (holidaySearchJson != null) {
            // Left null when the response has no holidayRentSearchTipVo.
            holidayRentSearchTipVo = new HolidayRentSearchTipVo(holidaySearchJson);
        }

        // Built unconditionally from the whole response, so this field is never null after
        // construction; the constructor picks out its own section.
        cebianLanCarCountVo = new CebianLanCarCountVo(resData);

    }


    /**
     * The service area is treated as open exactly when noOpenText is empty; any non-empty text
     * means the search point is outside the operating range.
     */
    public boolean isOpen() {
        return StringUtil.isEmpty(noOpenText);
    }

    /**
     * Holds one entry of recommendationCityList, with all three fields copied as strings.
     */
    public static class City implements Serializable {
        public String cityCode;
        public String cityName;
        public String imagePath;
    }

    /*
     * 模拟数据
     */
    public JSONObject debug() {
        // Returns a fixed object whose recommendCarList items use the same keys the constructor
        // reads. It returns null if the literal fails to parse, and the constructor never calls
        // it.
        JSONObject json = null;
        try {
            json = new JSONObject("{\"recommendCarList\":[{\"picPath\":\"2car/15/03/846839853/1427349974276.jpg\",\"plateNumber\":\"浙C***56\",\"brandInfo\":\"宾利慕尚\",\"gbType\":\"1\",\"dayPrice\":\"100\",\"preferentialPrice\":null,\"guideDayPrice\":\"1170\",\"sweptVolum\":\"0.0T\",\"carNo\":\"846839853\",\"carScore\":\"5.0\"},{\"picPath\":\"2\",\"plateNumber\":\"琼A***51\",\"brandInfo\":\"别克GL8\",\"gbType\":\"1\",\"dayPrice\":\"400\",\"preferentialPrice\":null,\"guideDayPrice\":null,\"sweptVolum\":\"0.0T\",\"carNo\":\"104619212\",\"carScore\":\"5.0\"},{\"picPath\":\"2\",\"plateNumber\":\"琼A***89\",\"brandInfo\":\"本田思域\",\"gbType\":\"1\",\"dayPrice\":\"200\",\"preferentialPrice\":null,\"guideDayPrice\":null,\"sweptVolum\":\"0.0T\",\"carNo\":\"146424719\",\"carScore\":\"5.0\"},{\"picPath\":\"2car/15/06/417009565/1434361100387.jpg\",\"plateNumber\":\"琼A***26\",\"brandInfo\":\"长城M4\",\"gbType\":\"1\",\"dayPrice\":\"100\",\"preferentialPrice\":null,\"guideDayPrice\":null,\"sweptVolum\":\"0.0T\",\"carNo\":\"417009565\",\"carScore\":\"5.0\"}]}");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
