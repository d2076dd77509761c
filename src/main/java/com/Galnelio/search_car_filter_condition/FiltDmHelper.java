/*
 * Translates filter selections between the wire form used in requests and responses (string codes,
 * comma-joined lists, nested JSON objects) and the per-screen filter state held by
 * FiltDataManager. getValue and setValue route a request key to the matching sub-model: the sort
 * model, one of the more-option index lists, or a generic key/value store for any other key. The
 * save_* methods unpack a server JSONObject into that same state, and most option savers also
 * append one chip map per recognised code to a caller-supplied listData. The first argument
 * p_sftCacheFlag picks the FiltDataManager instance, so calls with different flags work on
 * separate state.
 */
package com.Galnelio.search_car_filter_condition;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.search_car_filter_condition.sceen_model.BusinessModel;
import com.Galnelio.search_car_filter_condition.sceen_model.MoreOptionModel;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields other than constants; every method reaches the filter state through
 * FiltDataManager.getInstance(p_sftCacheFlag).getData() at each access rather than keeping a
 * reference.
 */
public class FiltDmHelper {
    public static final String POWERLIST_REQUEST_KEY = "engineType";//动力筛选类别
    public static final String SEATNUMBER_REQUEST_KEY = "seatNum";//座位数筛选类别
    public static final String DISPLACEMENT_REQUEST_KEY = "engineCap";//排量筛选类别
    /**
     * No branch in getValue or setValue matches this key, so there it is read and written through
     * commonModel; save_carConfig reads it as a nested object instead.
     */
    public static final String CONFIGLIST_REQUEST_KEY = "carConfigVo";//配置
    /**
     * Mileage-limit key: it selects the kmRestrict index list in getValue and setValue, and
     * save_mileageLimit reads the response field of the same name.
     */
    public static final String KMRESTRICT_REQUEST_KEY = "mileageLimit";
    public static final String CARAGE_REQUEST_KEY = "carAgeGroup";//车龄
    /**
     * Plate-locality key: it selects the plate-number index list, and save_plateNumberReq reads
     * the response field of the same name.
     */
    public static final String PLATENUMBER_REQUEST_KEY = "isLocal";
    public static final String GEARBOX_REQUEST_KEY = "gbType";//变速箱
    public static final String CARTYPE_REQUEST_KEY = "appCarLevel";//车型
    /**
     * Only this key is compared with equals; the other request keys in getValue and setValue are
     * tested with contains.
     */
    public static final String SORT_SEQ_KEY = "seq";//seq
    /************************************ beans *************************************/
    public static final String RENT_ADDRESS_VO = "rentAddressVo";
    /**
     * Each of these names a nested object or array in the response JSON, unpacked by
     * save_rentAddressVo, save_areaRegion, save_carPirce and save_brandAndType respectively.
     */
    public static final String AREA_REGION_VO = "regionVo";
    public static final String CAR_PRICE_VO = "carPriceVo";
    public static final String BRAND_TYPE_VO = "brandAndTypeList";
    /************************************ list. *************************************/
    public static final String CAR_SPECIAL = "carSpecial";
    public static final String AUTO_TE_SE2 = "carAutoTeSe";
    public static final String[] AUTO_TE_SE_list = new String[]{"teSeV2CheXing", "teSeV2PeiZhi", "teSeV2CheLiang",
            "tieXinV2FuWu"};

    /**
     * Returns the wire value of one filter key. seq is matched exactly, but each option branch
     * tests whether its constant contains the given key, so the first constant in this order that
     * has the key as a substring wins; for example "Type" selects the gearbox branch because
     * "gbType" contains it. A null key passes the equals test and then throws NullPointerException
     * from String.contains.
     */
    public static String getValue(String p_sftCacheFlag, String key) {
        if (SORT_SEQ_KEY.equals(key))
            return FiltDataManager.getInstance(p_sftCacheFlag).getData().seqModel.getSeqIndex2();
        else if (CARTYPE_REQUEST_KEY.contains(key))
            return FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.get_CARTYPE_REQUEST_KEY();
        else if (GEARBOX_REQUEST_KEY.contains(key))
            return FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.get_GEARBOX_REQUEST_KEY();
        else if (PLATENUMBER_REQUEST_KEY.contains(key))
            return FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.get_PLATENUMBER_REQUEST_KEY();
        else if (CARAGE_REQUEST_KEY.contains(key))
            return FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.get_CARAGE_REQUEST_KEY();
        else if (KMRESTRICT_REQUEST_KEY.contains(key))
            return FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.get_KMRESTRICT_REQUEST_KEY();
        else if (SEATNUMBER_REQUEST_KEY.contains(key))
            return FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.get_SEATNUMBER_REQUEST_KEY();
        else if (DISPLACEMENT_REQUEST_KEY.contains(key))
            return FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.get_DISPLACEMENT_REQUEST_KEY();
        else if (POWERLIST_REQUEST_KEY.contains(key))
            return FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.get_POWERLIST_REQUEST_KEY();
        // Fallback for every key that no option constant contains, including carConfigVo, served
        // from the generic key/value store.
        return FiltDataManager.getInstance(p_sftCacheFlag).getData().commonModel.getValue(key);
    }

    /**
     * Single-value form of setValue: a null or empty value becomes an empty list, which the list
     * overload treats as clearing the key (default sort, empty index list, or "" in commonModel);
     * a non-empty value becomes a one-element list.
     */
    public static void setValue(String p_sftCacheFlag, String key, String value) {
        List<String> list = new ArrayList<String>();
        if (StringUtil.isNotEmpty(value))
            list.add(value);
        setValue(p_sftCacheFlag, key, list);
    }

    /*** @desc : 获取UI筛选器中的Index */
    private static List<Integer> getUiIndexList(List<String> httpValueList, String[] httpKeyArr) {
        // Maps each wire value to its position in httpKeyArr, which is the index the UI option
        // lists use. Values missing from the array are dropped, duplicate values yield duplicate
        // indexes, and a null list gives an empty result; with httpKeyArr {"a","b","c"} and values
        // ["c","x","a"] the result is [2, 0].
        List<Integer> arr = new ArrayList<Integer>();
        if (httpValueList != null) {
            for (int i = 0; i < httpValueList.size(); i++) {
                for (int j = 0; j < httpKeyArr.length; j++) {
                    if (StringUtil.equals(httpValueList.get(i), httpKeyArr[j])) {
                        arr.add(j);
                        // Stops at the first match, so a value that appears twice in httpKeyArr
                        // contributes only its lowest index.
                        break;
                    }
                }
            }
        }
        return arr;
    }

    /*** @desc : list<String> 转化为String */
    public static String list2String(List<String> value) {
        // Joins with commas and no trailing separator: ["1","3"] gives "1,3", a single element is
        // returned as is, and null or empty gives "".
        StringBuilder result = new StringBuilder();
        if (value != null && value.size() > 0) {
            for (int i = 0; i < value.size(); i++) {
                if (i == value.size() - 1) result.append(value.get(i));
                else result.append(value.get(i) + ",");
            }
        }
        return result.toString();
    }

    /**
     * Inverse of getValue, using the same equals/contains routing, though plate number is tested
     * before gearbox here. Option keys are stored as UI indexes through getUiIndexList against the
     * matching MoreOptionModel wire array, so codes not in that array are dropped; any other key
     * is joined with list2String and stored in commonModel.
     */
    public static void setValue(String p_sftCacheFlag, String key, List<String> value) {
        if (SORT_SEQ_KEY.equals(key)) {
            // Only the first element counts for sort: it is parsed with StringUtil.parseToInt and
            // any further elements are ignored, while a null or empty list resets to the default
            // sort.
            if (value != null && value.size() > 0)
                FiltDataManager.getInstance(p_sftCacheFlag).getData().seqModel.setSeqIndex(StringUtil.parseToInt
                        (value.get(0)));
            // 默认排序
            else
                FiltDataManager.getInstance(p_sftCacheFlag).getData().seqModel.setDefIndex();
        } else if (CARTYPE_REQUEST_KEY.contains(key))
            FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.setCarType(getUiIndexList(value,
                    MoreOptionModel.cartypeHttpArr));
        else if (PLATENUMBER_REQUEST_KEY.contains(key))
            FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.setPlateNumber(getUiIndexList(value,
                    MoreOptionModel.plateNumberHttpArr));
        else if (GEARBOX_REQUEST_KEY.contains(key))
            FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.setGearbox(getUiIndexList(value,
                    MoreOptionModel.gearboxHttpArr));
        else if (CARAGE_REQUEST_KEY.contains(key))
            FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.setCarAge(getUiIndexList(value,
                    MoreOptionModel.carAgeHttpArr));
        else if (KMRESTRICT_REQUEST_KEY.contains(key))
            FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.setKmRestrict(getUiIndexList(value,
                    MoreOptionModel.kmHttpArr));
        else if (SEATNUMBER_REQUEST_KEY.contains(key))
            FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.setSeatNumber(getUiIndexList(value,
                    MoreOptionModel.seatNumberHttpArr));
        else if (DISPLACEMENT_REQUEST_KEY.contains(key))
            FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.setDisplacement(getUiIndexList(value,
                    MoreOptionModel.displacementHttpArr));
        else if (POWERLIST_REQUEST_KEY.contains(key))
            FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.setPowerList(getUiIndexList(value,
                    MoreOptionModel.engineTypeHttpArr));
        else FiltDataManager.getInstance(p_sftCacheFlag).getData().commonModel.setValue(key, list2String(value));
    }

    /*** @desc : 存取租车地址详情 */
    public static void save_rentAddressVo(String p_sftCacheFlag, JSONObject res) {
        // Reads eight string fields from the nested rentAddressVo object and writes one pickup and
        // one return address into addressModel.
        JSONObject rentAddressVo = JsonUtil.getValueOfObject(res, RENT_ADDRESS_VO);
        String getCarAddress = JsonUtil.getValueOfStr(rentAddressVo, "getCarAddress");
        String getCarLon = JsonUtil.getValueOfStr(rentAddressVo, "getCarLon");
        String getCarLat = JsonUtil.getValueOfStr(rentAddressVo, "getCarLat");
        String returnCarAddress = JsonUtil.getValueOfStr(rentAddressVo, "returnCarAddress");
        String returnCarLon = JsonUtil.getValueOfStr(rentAddressVo, "returnCarLon");
        String returnCarLat = JsonUtil.getValueOfStr(rentAddressVo, "returnCarLat");
        String getCarFlag = JsonUtil.getValueOfStr(rentAddressVo, "getCarFlag");
        String returnCarFlag = JsonUtil.getValueOfStr(rentAddressVo, "returnCarFlag");
        /** 取车地址 */
        FiltDataManager.getInstance(p_sftCacheFlag).getData().addressModel.setGetAddProperty(getCarAddress,
                getCarLon, getCarLat, getCarAddress, "");
        // The pickup address is enabled only when getCarFlag is exactly "1"; a missing flag or any
        // other value disables it. Its property call above repeats the address in the fourth
        // argument and leaves the fifth empty.
        FiltDataManager.getInstance(p_sftCacheFlag).getData().addressModel.setGetAddIsUse("1".equals(getCarFlag) ?
                true : false);

        /** 还车地址 */
        FiltDataManager.getInstance(p_sftCacheFlag).getData().addressModel.setReturnAddProperty(returnCarAddress,
                returnCarLon, returnCarLat, "", returnCarAddress);
        // The same "1" rule enables the return address. Its property call above fills the fifth
        // argument with the address and leaves the fourth empty, the mirror of the pickup call.
        FiltDataManager.getInstance(p_sftCacheFlag).getData().addressModel.setReturnAddIsUse("1".equals
                (returnCarFlag) ? true : false);
    }

    /*** @desc : 存取排序option */
    public static void save_sortSqe(String p_sftCacheFlag, JSONObject res) {
        // Stores the top-level seq field as the sort index through parseToInt; unlike setValue, an
        // absent seq is still passed through parseToInt instead of calling setDefIndex.
        String seq = JsonUtil.getValueOfStr(res, SORT_SEQ_KEY);
        FiltDataManager.getInstance(p_sftCacheFlag).getData().seqModel.setSeqIndex(StringUtil.parseToInt(seq));
    }

    /*** @desc : 存取所选地域 */
    public static void save_areaRegion(String p_sftCacheFlag, JSONObject res, String businessId) {
        // businessModel is written only when area or areaCode is non-empty.
        JSONObject areaRegion = JsonUtil.getValueOfObject(res, AREA_REGION_VO);
        String area = JsonUtil.getValueOfStr(areaRegion, "area");
        String areaCode = JsonUtil.getValueOfStr(areaRegion, "areaCode");
        String areaName = JsonUtil.getValueOfStr(areaRegion, "areaName");
        String nearBy = JsonUtil.getValueOfStr(areaRegion, "nearBy");
        if (StringUtil.isNotEmpty(area) || StringUtil.isNotEmpty(areaCode)) {
            // The display text is area when it is present; otherwise it is 全部 followed by
            // areaName, so an empty area with areaName "X" gives "全部X".
            FiltDataManager.getInstance(p_sftCacheFlag).getData().businessModel.setBusinessText(!StringUtil
                    .isNotEmpty(area) ? ("全部" + areaName) : area);
            FiltDataManager.getInstance(p_sftCacheFlag).getData().businessModel.setAreaCode(areaCode);
            // The result depends on state already in businessModel. With no hot area selected, the
            // area name is shown and the business id is built as areaCode + "-111111" (areaCode
            // "12" gives "12-111111"). With a hot area selected, the area text is blanked and the
            // caller's businessId is stored.
            if (!FiltDataManager.getInstance(p_sftCacheFlag).getData().businessModel.isSelHotArea()) {
                FiltDataManager.getInstance(p_sftCacheFlag).getData().businessModel.setAreaText(areaName);
                FiltDataManager.getInstance(p_sftCacheFlag).getData().businessModel.setBusinessId(areaCode +
                        "-111111");
            } else {
                // areaText置为空
                FiltDataManager.getInstance(p_sftCacheFlag).getData().businessModel.setAreaText("");
                FiltDataManager.getInstance(p_sftCacheFlag).getData().businessModel.setBusinessId(businessId);
            }
        } else if (StringUtil.isNotEmpty(nearBy)) for (int i = 0; i < BusinessModel.nearbyHttp.length; i++) if
        (nearBy.equals(BusinessModel.nearbyHttp[i])) {
        }
    }

    /*** @desc : 存取价格 */
    public static void save_carPirce(String p_sftCacheFlag, JSONObject res) {
        JSONObject carPrice = JsonUtil.getValueOfObject(res, CAR_PRICE_VO);
        String httpMax = JsonUtil.getValueOfStr(carPrice, "maxPrice");
        String httpMin = JsonUtil.getValueOfStr(carPrice, "minPrice");
        // Missing bounds get display defaults: an absent minPrice becomes "0" and an absent
        // maxPrice becomes 以上, so a response with only minPrice "100" stores ("100", 以上) through
        // setPrice(min, max).
        String max = StringUtil.isNotEmpty(httpMax) ? JsonUtil.getValueOfStr(carPrice, "maxPrice") : "以上";
        String min = StringUtil.isNotEmpty(httpMin) ? JsonUtil.getValueOfStr(carPrice, "minPrice") : "0";
        FiltDataManager.getInstance(p_sftCacheFlag).getData().priceModel.setPrice(min, max);
    }

    /*** @desc : 存取车品牌及车型 */
    public static void save_brandAndType(String p_sftCacheFlag, JSONObject res) {
        // Rebuilds the server's brandAndTypeList into the shape the brand state stores: each entry
        // becomes {brandModels:{brandId, brandName}, typeList:[...]}, and typeList is left out
        // when the brand has no types.
        JSONArray brandAndTypeList = JsonUtil.getValueOfJsonArray(res, BRAND_TYPE_VO);
        try {
            // Counts selections as one per brand plus one per type after the first, so a brand
            // with n types adds n and a brand with none adds 1; brand A with 3 types and brand B
            // with none give 3 + 1 = 4.
            int maxCnt = 0;
            JSONArray mBrandAndTypeList = new JSONArray();
            if (brandAndTypeList != null && brandAndTypeList.length() > 0) {
                for (int i = 0; i < brandAndTypeList.length(); i++) {
                    maxCnt++;
                    JSONObject brandModels = new JSONObject();
                    brandModels.put("brandId", JsonUtil.getValueOfStr(brandAndTypeList.getJSONObject(i), "brandId"));
                    brandModels.put("brandName", JsonUtil.getValueOfStr(brandAndTypeList.getJSONObject(i),
                            "brandName"));

                    JSONArray individualJA = new JSONArray();

                    JSONArray typeArray = JsonUtil.getValueOfJsonArray(brandAndTypeList.getJSONObject(i), "typeList");
                    if (typeArray != null && typeArray.length() > 0) {
                        for (int j = 0; j < typeArray.length(); j++) {
                            JSONObject typeInfo = new JSONObject();

                            // The first type shares the count already added for its brand.
                            if (j != 0) maxCnt++;

                            String typeId = JsonUtil.getValueOfStr(typeArray.getJSONObject(j), "typeId");
                            String typeName = JsonUtil.getValueOfStr(typeArray.getJSONObject(j), "typeName");

                            // Each rebuilt type is marked as not hot-selected and stamped with the
                            // current time in milliseconds as a string, read separately for each
                            // type.
                            typeInfo.put("hotSelect", false);
                            typeInfo.put("typeId", typeId);
                            typeInfo.put("typeName", typeName);
                            typeInfo.put("modifyTime", String.valueOf(System.currentTimeMillis()));
                            individualJA.put(typeInfo);
                        }
                    }
                    JSONObject mBrandAndType = new JSONObject();
                    mBrandAndType.put("brandModels", brandModels);
                    if (individualJA.length() > 0)
                        mBrandAndType.put("typeList", individualJA);
                    mBrandAndTypeList.put(mBrandAndType);
                }
            }
            // The same JSON string is stored as both the selected and the real brand/model list;
            // an absent or empty array clears both and sets the count to 0.
            if (mBrandAndTypeList.length() > 0) {
                FiltDataManager.getInstance(p_sftCacheFlag).getData().carBrandModel.setSelectBrandCarModel
                        (mBrandAndTypeList.toString());
                FiltDataManager.getInstance(p_sftCacheFlag).getData().carBrandModel.setRealBrandAndModels
                        (mBrandAndTypeList.toString());
                FiltDataManager.getInstance(p_sftCacheFlag).getData().carBrandModel.setCarBrandCount(maxCnt);
            } else {
                FiltDataManager.getInstance(p_sftCacheFlag).getData().carBrandModel.setSelectBrandCarModel("");
                FiltDataManager.getInstance(p_sftCacheFlag).getData().carBrandModel.setRealBrandAndModels("");
                FiltDataManager.getInstance(p_sftCacheFlag).getData().carBrandModel.setCarBrandCount(0);
            }
        } catch (JSONException e) {
            // A JSONException from getJSONObject or put is thrown before any carBrandModel setter
            // runs, so the previous brand state stays in place.
            e.printStackTrace();
        }
    }

    /**
     * Splits the comma-separated appCarLevel codes; each code found in
     * MoreOptionModel.cartypeHttpArr appends a chip map to listData and adds its index to the
     * car-type selection, and unknown codes are skipped. The label comes from
     * MoreFiltActivity.CART_YPE at the same index, so the two arrays must stay parallel. With
     * codes "p,q" where p is at index 2 and q is unknown, one chip with linkage "appCarLevel_p" is
     * added and the selection becomes [2].
     */
    public static void save_carLevel(String p_sftCacheFlag, JSONObject res, List<Map<String, Object>> listData) {
        List<Integer> cars = new ArrayList<Integer>();
        String appCarLevelList = JsonUtil.getValueOfStr(res, "appCarLevel");
        // An absent or empty field leaves listData and the stored car-type selection untouched
        // rather than clearing them; the sibling savers below behave the same way.
        if (StringUtil.isNotEmpty(appCarLevelList)) {
            String[] split = appCarLevelList.split(",");
            for (String currentCar : split) {
                if (-1 != Arrays.asList(MoreOptionModel.cartypeHttpArr).indexOf(currentCar)) {
                    Map map = new HashMap<String, Object>();
                    // childKey slot 1 tags the chip as car type; the sibling savers use slots 2 to
                    // 10 and save_carTagListVo uses slot 0.
                    map.put("map_chil_key", MoreFiltActivity.childKey[1]);
                    map.put("map_chil_value", MoreFiltActivity.CART_YPE[Arrays.asList(MoreOptionModel
                            .cartypeHttpArr).indexOf(currentCar)]);
                    map.put("map_chil_linkage", CARTYPE_REQUEST_KEY + "_" + currentCar);
                    listData.add(map);
                    cars.add(Arrays.asList(MoreOptionModel.cartypeHttpArr).indexOf(currentCar));
                }
            }
            FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.setCarType(cars);
        }
    }

    /**
     * Same pattern as save_carLevel for the gbType field: codes are matched in gearboxHttpArr,
     * labels come from VS_DEVICE, chips use childKey slot 2, and the selection is stored with
     * setGearbox.
     */
    public static void save_gbType(String p_sftCacheFlag, JSONObject res, List<Map<String, Object>> listData) {
        List<Integer> gbType = new ArrayList<Integer>();
        String gbTypeList = JsonUtil.getValueOfStr(res, "gbType");
        if (StringUtil.isNotEmpty(gbTypeList)) {
            String[] split = gbTypeList.split(",");
            for (String currentGbtype : split) {
                if (-1 != Arrays.asList(MoreOptionModel.gearboxHttpArr).indexOf(currentGbtype)) {
                    Map map = new HashMap<String, Object>();
                    map.put("map_chil_key", MoreFiltActivity.childKey[2]);
                    map.put("map_chil_value", MoreFiltActivity.VS_DEVICE[Arrays.asList(MoreOptionModel
                            .gearboxHttpArr).indexOf(currentGbtype)]);
                    map.put("map_chil_linkage", GEARBOX_REQUEST_KEY + "_" + currentGbtype);
                    listData.add(map);
                    gbType.add(Arrays.asList(MoreOptionModel.gearboxHttpArr).indexOf(currentGbtype));
                }
            }
            FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.setGearbox(gbType);
        }
    }

    /**
     * Same pattern for isLocal: codes are matched in plateNumberHttpArr, labels come from
     * LICENSE_PLATE, chips use childKey slot 3, and the selection is stored with setPlateNumber.
     */
    public static void save_plateNumberReq(String p_sftCacheFlag, JSONObject res, List<Map<String, Object>>
            listData) {
        List<Integer> plateNumber = new ArrayList<Integer>();
        String plateNumbers = JsonUtil.getValueOfStr(res, "isLocal");
        if (StringUtil.isNotEmpty(plateNumbers)) {
            String[] split = plateNumbers.split(",");
            for (String currentPlateNumber : split) {
                if (-1 != Arrays.asList(MoreOptionModel.plateNumberHttpArr).indexOf(currentPlateNumber)) {
                    Map map = new HashMap<String, Object>();
                    map.put("map_chil_key", MoreFiltActivity.childKey[3]);
                    map.put("map_chil_value", MoreFiltActivity.LICENSE_PLATE[Arrays.asList(MoreOptionModel
                            .plateNumberHttpArr).indexOf(currentPlateNumber)]);
                    map.put("map_chil_linkage", PLATENUMBER_REQUEST_KEY + "_" + currentPlateNumber);
                    listData.add(map);
                    plateNumber.add(Arrays.asList(MoreOptionModel.plateNumberHttpArr).indexOf(currentPlateNumber));
                }
            }
            FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.setPlateNumber(plateNumber);
        }
    }

    /**
     * Same pattern for carAgeGroup: codes are matched in carAgeHttpArr, labels come from CAR_AGE,
     * chips use childKey slot 4, and the selection is stored with setCarAge.
     */
    public static void save_carAge(String p_sftCacheFlag, JSONObject res, List<Map<String, Object>> listData) {
        List<Integer> carAgeList = new ArrayList<Integer>();
        String carAgeLists = JsonUtil.getValueOfStr(res, "carAgeGroup");
        if (StringUtil.isNotEmpty(carAgeLists)) {
            String[] split = carAgeLists.split(",");
            for (String currentCarAge : split) {
                if (-1 != Arrays.asList(MoreOptionModel.carAgeHttpArr).indexOf(currentCarAge)) {
                    Map map = new HashMap<String, Object>();
                    map.put("map_chil_key", MoreFiltActivity.childKey[4]);
                    map.put("map_chil_value", MoreFiltActivity.CAR_AGE[Arrays.asList(MoreOptionModel.carAgeHttpArr).indexOf
                            (currentCarAge)]);
                    map.put("map_chil_linkage", CARAGE_REQUEST_KEY + "_" + currentCarAge);
                    listData.add(map);
                    carAgeList.add(Arrays.asList(MoreOptionModel.carAgeHttpArr).indexOf(currentCarAge));
                }
            }
            FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.setCarAge(carAgeList);
        }
    }

    /**
     * Same pattern for mileageLimit: codes are matched in kmHttpArr, labels come from KM_CONFINE,
     * chips use childKey slot 5, and the selection is stored with setKmRestrict.
     */
    public static void save_mileageLimit(String p_sftCacheFlag, JSONObject res, List<Map<String, Object>> listData) {
        List<Integer> mileageLimit = new ArrayList<Integer>();
        String mileageLimits = JsonUtil.getValueOfStr(res, "mileageLimit");
        if (StringUtil.isNotEmpty(mileageLimits)) {
            String[] split = mileageLimits.split(",");
            for (String currentMileageLimit : split) {
                if (-1 != Arrays.asList(MoreOptionModel.kmHttpArr).indexOf(currentMileageLimit)) {
                    HashMap map = new HashMap<String, Object>();
                    map.put("map_chil_key", MoreFiltActivity.childKey[5]);
                    map.put("map_chil_value", MoreFiltActivity.KM_CONFINE[Arrays.asList(MoreOptionModel.kmHttpArr).indexOf
                            (currentMileageLimit)]);
                    map.put("map_chil_linkage", KMRESTRICT_REQUEST_KEY + "_" + currentMileageLimit);
                    listData.add(map);
                    mileageLimit.add(Arrays.asList(MoreOptionModel.kmHttpArr).indexOf(currentMileageLimit));
                }
            }
            FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.setKmRestrict(mileageLimit);
        }
    }

    /**
     * Same pattern for seatNum: codes are matched in seatNumberHttpArr, labels come from
     * SEAT_NUMBER, chips use childKey slot 6, and the selection is stored with setSeatNumber.
     */
    public static void save_seatNum(String p_sftCacheFlag, JSONObject res, List<Map<String, Object>> listData) {
        List<Integer> seatNum = new ArrayList<Integer>();
        String seatNums = JsonUtil.getValueOfStr(res, "seatNum");
        if (StringUtil.isNotEmpty(seatNums)) {
            String[] split = seatNums.split(",");
            for (String currentMileageLimit : split) {
                if (-1 != Arrays.asList(MoreOptionModel.seatNumberHttpArr).indexOf(currentMileageLimit)) {
                    HashMap map = new HashMap<String, Object>();
                    map.put("map_chil_key", MoreFiltActivity.childKey[6]);
                    map.put("map_chil_value", MoreFiltActivity.SEAT_NUMBER[Arrays.asList(MoreOptionModel
                            .seatNumberHttpArr).indexOf(currentMileageLimit)]);
                    map.put("map_chil_linkage", SEATNUMBER_REQUEST_KEY + "_" + currentMileageLimit);
                    listData.add(map);
                    seatNum.add(Arrays.asList(MoreOptionModel.seatNumberHttpArr).indexOf(currentMileageLimit));
                }
            }
            FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.setSeatNumber(seatNum);
        }
    }

    /**
     * Same pattern for engineCap: codes are matched in displacementHttpArr, labels come from
     * CAR_DISPLACEMENT, chips use childKey slot 7, and the selection is stored with
     * setDisplacement.
     */
    public static void save_engineCap(String p_sftCacheFlag, JSONObject res, List<Map<String, Object>> listData) {
        List<Integer> engineCap = new ArrayList<Integer>();
        String engineCaps = JsonUtil.getValueOfStr(res, "engineCap");
        if (StringUtil.isNotEmpty(engineCaps)) {
            String[] split = engineCaps.split(",");
            for (String currentMileageLimit : split) {
                if (-1 != Arrays.asList(MoreOptionModel.displacementHttpArr).indexOf(currentMileageLimit)) {
                    HashMap map = new HashMap<String, Object>();
                    map.put("map_chil_key", MoreFiltActivity.childKey[7]);
                    map.put("map_chil_value", MoreFiltActivity.CAR_DISPLACEMENT[Arrays.asList(MoreOptionModel
                            .displacementHttpArr).indexOf(currentMileageLimit)]);
                    map.put("map_chil_linkage", DISPLACEMENT_REQUEST_KEY + "_" + currentMileageLimit);
                    listData.add(map);
                    engineCap.add(Arrays.asList(MoreOptionModel.displacementHttpArr).indexOf(currentMileageLimit));
                }
            }
            FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.setDisplacement(engineCap);
        }
    }

    /**
     * Unlike the comma-list savers, configuration arrives as a nested carConfigVo object with one
     * field per option, each enabled only when its value is exactly "1". Fixed indexes tie each
     * field to a position in CAR_CONFIG and MoreOptionModel.configListHttpKeyArr (radar 0, drive
     * 1, skylights 2, seat 3, avigraph 4, tachograph 5), which is why the calls below do not
     * follow the order in which the fields were read. The resulting selection list is in ascending
     * index order.
     */
    public static void save_carConfig(String p_sftCacheFlag, JSONObject res, List<Map<String, Object>> listData) {
        ArrayList<Integer> carConfig = new ArrayList<Integer>();
        JSONObject carConfigCars = JsonUtil.getValueOfObject(res, "carConfigVo");
        // Without a carConfigVo object, neither listData nor the stored configuration list is
        // touched.
        if (carConfigCars != null) {
            String radar = JsonUtil.getValueOfStr(carConfigCars, "radar");
            String seat = JsonUtil.getValueOfStr(carConfigCars, "seatType");
            String drive = JsonUtil.getValueOfStr(carConfigCars, "driveType");
            String skylights = JsonUtil.getValueOfStr(carConfigCars, "skylightsType");
            String tachograph = JsonUtil.getValueOfStr(carConfigCars, "tachographType");
            String avigraph = JsonUtil.getValueOfStr(carConfigCars, "avigraphType");
            carConfigInit(listData, p_sftCacheFlag, carConfig, radar, 0);
            carConfigInit(listData, p_sftCacheFlag, carConfig, drive, 1);
            carConfigInit(listData, p_sftCacheFlag, carConfig, skylights, 2);
            carConfigInit(listData, p_sftCacheFlag, carConfig, seat, 3);
            carConfigInit(listData, p_sftCacheFlag, carConfig, avigraph, 4);
            carConfigInit(listData, p_sftCacheFlag, carConfig, tachograph, 5);
            FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.setConfigList(carConfig);
        }
    }

    private static void carConfigInit(List<Map<String, Object>> listData, String p_sftCacheFlag, List<Integer>
            carConfig, String key, int value) {
        // For a field equal to "1", adds one chip under childKey slot 8 and appends the index to
        // carConfig; any other value, including null, adds nothing. The linkage uses the field's
        // wire key, so index 0 gives configListHttpKeyArr[0] + "_1".
        if ("1".equals(key)) {
            HashMap map = new HashMap<String, Object>();
            map.put("map_chil_key", MoreFiltActivity.childKey[8]);
            map.put("map_chil_value", MoreFiltActivity.CAR_CONFIG[value]);
            map.put("map_chil_linkage", MoreOptionModel.configListHttpKeyArr[value] + "_" + "1");//key_1
            listData.add(map);
            carConfig.add(value);
        }
    }

    /**
     * Same pattern for engineType: codes are matched in engineTypeHttpArr, labels come from
     * CAR_POWER_TYPE, chips use childKey slot 9, and the selection is stored with setPowerList.
     */
    public static void save_engineType(String p_sftCacheFlag, JSONObject res, List<Map<String, Object>> listData) {
        List<Integer> engineCap = new ArrayList<Integer>();
        String engineCaps = JsonUtil.getValueOfStr(res, "engineType");
        if (StringUtil.isNotEmpty(engineCaps)) {
            String[] split = engineCaps.split(",");
            for (String currentMileageLimit : split) {
                if (-1 != Arrays.asList(MoreOptionModel.engineTypeHttpArr).indexOf(currentMileageLimit)) {
                    HashMap map = new HashMap<String, Object>();
                    map.put("map_chil_key", MoreFiltActivity.childKey[9]);
                    map.put("map_chil_value", MoreFiltActivity.CAR_POWER_TYPE[Arrays.asList(MoreOptionModel
                            .engineTypeHttpArr).indexOf(currentMileageLimit)]);
                    map.put("map_chil_linkage", POWERLIST_REQUEST_KEY + "_" + currentMileageLimit);
                    listData.add(map);
                    engineCap.add(Arrays.asList(MoreOptionModel.engineTypeHttpArr).indexOf(currentMileageLimit));
                }
            }
            FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.setPowerList(engineCap);
        }
    }

    /**
     * Each tag string is classified by hotLableKeyGetStyle. Style "0" updates the pService group
     * using the tag's index in getHotLableKeyArr(0); any other style updates the hotSell group
     * using getHotLableKeyArr(1). In both cases saveGroupLable receives the list and index, and
     * the list is then stored back. A chip is added through saveTopLable only for styles "0" and
     * "1", so a tag with any other style goes through the hotSell update but gets no chip.
     */
    public static void save_carTagListVo(String p_sftCacheFlag, JSONObject res, List<Map<String, Object>> listData) {
        JSONArray carTagListVo = JsonUtil.getValueOfJsonArray(res, "carTagListVo");
        if (carTagListVo != null && carTagListVo.length() > 0) {
            for (int i = 0; i < carTagListVo.length(); i++) {
                try {
                    String lab = carTagListVo.getString(i);
                    String s = FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.hotLableKeyGetStyle
                            (lab);
                    List<Integer> list;
                    int index;
                    if ("0".equals(s)) {
                        list = FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.getpService();
                        // indexOf returns -1 when the tag is not in the key array, and that -1 is
                        // passed to saveGroupLable unchanged.
                        index = Arrays.asList(FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption
                                .getHotLableKeyArr(0)).indexOf(lab);
                        FiltDataManager.getInstance(p_sftCacheFlag).saveGroupLable(list, index);
                        FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.setpService(list);
                    } else {
                        list = FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.getHotSell();
                        index = Arrays.asList(FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption
                                .getHotLableKeyArr(1)).indexOf(lab);
                        FiltDataManager.getInstance(p_sftCacheFlag).saveGroupLable(list, index);
                        FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.setHotSell(list);
                    }
                    if ("0".equals(s) || "1".equals(s)) {
                        Map map = new HashMap<String, Object>();
                        map.put("map_chil_key", MoreFiltActivity.childKey[0]);
                        map.put("map_chil_value", FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption
                                .getGroupTagName(FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption
                                        .getCarTagConfigList(), lab));
                        map.put("map_chil_linkage", lab + "_1");
                        map.put("", s);
                        FiltDataManager.getInstance(p_sftCacheFlag).saveTopLable(listData, map);
                    }
                } catch (JSONException e) {
                    // The catch sits inside the loop, so a JSONException on one element is logged
                    // and the remaining tags are still processed.
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Every special tag goes into the featureLable group, indexed by its position in the key list
     * of getSpecialTagConfigList, and always produces a chip in childKey slot 10 labelled by
     * getGroupTagName over the same config list. As with the hot tags, an unknown tag passes index
     * -1 to saveGroupLable.
     */
    public static void save_specialTagListVO(String p_sftCacheFlag, JSONObject res, List<Map<String, Object>>
            listData) {
        JSONArray specialTagListVO = JsonUtil.getValueOfJsonArray(res, "specialTagListVO");
        if (specialTagListVO != null && specialTagListVO.length() > 0) {
            for (int i = 0; i < specialTagListVO.length(); i++) {
                try {
                    String lab = specialTagListVO.getString(i);
                    List<Integer> list = FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption
                            .getFeatureLable();
                    int index = Arrays.asList(FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption
                            .getGroupKeyList(FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption
                                    .getSpecialTagConfigList())).indexOf(lab);
                    FiltDataManager.getInstance(p_sftCacheFlag).saveGroupLable(list, index);
                    FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption.setFeatureLable(list);
                    Map map = new HashMap<String, Object>();
                    map.put("map_chil_key", MoreFiltActivity.childKey[10]);
                    map.put("map_chil_value", FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption
                            .getGroupTagName(FiltDataManager.getInstance(p_sftCacheFlag).getData().moreOption
                                    .getSpecialTagConfigList(), lab));
                    map.put("map_chil_linkage", lab + "_1");
                    FiltDataManager.getInstance(p_sftCacheFlag).saveTopLable(listData, map);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Calls enableKey(key, true) for each tagKey listed in shortcutTagConfigList, and this method
     * only ever passes true. optJSONObject yields null for a non-object element, and the broad
     * per-element catch keeps a failing entry from stopping the rest.
     */
    public static void save_shortcutTagConfigList(String p_sftCacheFlag, JSONObject res, List<Map<String, Object>>
            listData) {
        JSONArray shortcutTagConfigList = JsonUtil.getValueOfJsonArray(res, "shortcutTagConfigList");
        if (shortcutTagConfigList != null && shortcutTagConfigList.length() > 0) {
            for (int i = 0; i < shortcutTagConfigList.length(); i++) {
                try {
                    String key = JsonUtil.getValueOfStr(shortcutTagConfigList.optJSONObject(i), "tagKey");
                    FiltDataManager.getInstance(p_sftCacheFlag).enableKey(key, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies one top-level field into commonModel under the same key, reading it with
     * getValueOfStr2 rather than getValueOfStr; the value is stored unconditionally, so it
     * replaces whatever was held for that key.
     */
    public static void save_commonData(String p_sftCacheFlag, JSONObject res, String key) {
        String value = JsonUtil.getValueOfStr2(res, key);
        FiltDataManager.getInstance(p_sftCacheFlag).getData().commonModel.setValue(key, value);
    }

    /**
     * Clears each listed key through the single-value setValue with null. The (String) cast
     * selects that overload, because a bare null would be ambiguous between the String and List
     * versions. That overload turns null into an empty list, so sort returns to the default index,
     * option keys get an empty index list, and other keys are set to "" in commonModel. Both lists
     * are handled identically, and a null list is skipped.
     */
    public static void clearSomeFilter(String p_sftCacheFlag, List<String> singleKeys, List<String> albumKeys) {
        // 单筛选
        if (singleKeys != null) for (int i = 0; i < singleKeys.size(); i++)
                FiltDmHelper.setValue(p_sftCacheFlag, singleKeys.get(i), (String) null);
        // 组筛选
        if (albumKeys != null) for (int i = 0; i < albumKeys.size(); i++)
                FiltDmHelper.setValue(p_sftCacheFlag, albumKeys.get(i), (String) null);
    }
}
