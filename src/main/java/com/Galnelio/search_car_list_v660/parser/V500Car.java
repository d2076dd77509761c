/*
 * Models one car in the search result list: identity, prices, coupons, tags, ranking and package
 * data, plus a viewType that picks the list layout. Outside code assigns most fields; the class
 * itself parses only the mini-program tag array, in initCaTagList. Its getters return "" whenever
 * StringUtil.isEmpty reports the value empty. Static helpers scan a list of cars for price cuts,
 * owner coupons and claimable coupon totals, testing flag strings such as "1" and "2" rather than
 * booleans.
 */
package com.Galnelio.search_car_list_v660.parser;

import com.Galnelio.model.bean.CarTagBean;
import com.Galnelio.network.parser.PaiHangBangParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class V500Car implements Serializable {

    /**
     * Layout codes for viewType; the default viewType of 18 equals TYPE_GRID.
     */
    public static final int TYPE_EMPTY = 16;
    public static final int TYPE_TITLE = 17;
    public static final int TYPE_GRID = 18;
    public static final int TYPE_GRID_HEAD = 19;

    public String carNo;        //车辆唯一标识
    public String plateNum;      //车牌号
    public String brandInfo;//车辆品牌
    public String coverPicUrl;
    public String dayPrice;   //日租金
    public String monthRentPrice; //月租金
    public String monthRentUrl; //月租详细信息的跳转链接
    public String distance;

    //扩展如下
    public boolean isRealCar = false;//区分是否为实车 实车标签 true为实车,false为平台车
    public String guideDayPrice;
    public String preferentialPrice;
    public String gbType;
    public String oilVolume;
    public String sweptVolum;
    public String carAgeDesc;   //车龄
    public String seatNumTxt;   //座位数量文本
    public int carSource; //车辆来源
    public String[] jiaShiConfigList;
    public String[] carFzConfigList;
    public String[] carTeseConfigList;
    public String[] gaoJiTeseConfigList;
    public String competePrice;//动态竞价价格
    public String totalPrice; //预估竞价总金额
    public String carScore;//车辆评分
    public String carAddrIndex;//车辆地址坐标
    public String[] recommendedTagList;//推荐标签，优势
    public int index;
    /**
     * Starts as "0" rather than null, so a count is present even when none is assigned.
     */
    public String succTransCount = "0";
    public int viewType = 18;//布局类型
    public String isPriceCut;
    public String limitReductionText;
    public String hasOwnerCoupon;   //是否拥有车主券, 有车主券则拥有优惠
    public String ownerCoupon;  //车主券的文本描述
    public String ownerCouponGetType;//车主券领取类型 0 不是空闲时间车主券，1 固定时段消息型车主券，2 空闲时间型车主券
    public int canGetOwnerCouponCount;

    public List<CarTagBean> carImgTags = new ArrayList<>();//车辆标签列表, 仅图片或文字有链接的标签
    public List<CarTagBean> carTextTags = new ArrayList<>();//文字车辆标签列表

    public int carTag_width;
    public int carTag_height;
    public String carTag_imageUrl;

    /**
     * Transient, so it is not serialized and reads back as null after deserialization.
     */
    public transient JSONArray toSearchs;
    public List<CarTagMiniProInfoVo> carTagMiniProInfoList = new ArrayList<>();//橙子在线全城购车标签
    public PaiHangBangParser.PaiHangBangItem paiHangBangItem;
    public boolean supportLongRentFlag;//小程序支持长租标识
    public boolean supportDzFlag;//推荐标签:true推荐，false-无推荐
    public String enduranceMileage;//续航里程
    public String dayMileageTxt;//日配额文案

    public AttachedB2cQuotesInfoBo attachedB2cQuotesInfoBo;//B2C报价相关信息（若不为空，则取此处的数据）
    public String discountAmt;//优惠金额
    public String fave;//是否收藏，"1"为已收藏
    public VehicleInfo vehicleInfo;//套餐车辆信息

    public class CarTagMiniProInfoVo implements Serializable {
        public String carTagType;
        public String text;
        public String color;
        public String checkFlag;
        public String colorHex;

        public CarTagMiniProInfoVo(JSONObject obj) {
            carTagType = JsonUtil.getValueOfStr2(obj, "carTagType");
            text = JsonUtil.getValueOfStr2(obj, "text");
            color = JsonUtil.getValueOfStr2(obj, "color");
            checkFlag = JsonUtil.getValueOfStr2(obj, "checkFlag");
            colorHex = JsonUtil.getValueOfStr2(obj, "colorHex");
        }
    }

    /**
     * Appends to carTagMiniProInfoList without clearing it, so a second call duplicates the tags.
     * An element that cannot be read as an object is logged and skipped.
     */
    public void initCaTagList(JSONObject mObj) {
        JSONArray mCarTagMiniProInfoVos = JsonUtil.getValueOfJsonArray(mObj, "carTagMiniProInfoVos");
        if (mCarTagMiniProInfoVos != null && mCarTagMiniProInfoVos.length() > 0) {
            for (int i = 0; i < mCarTagMiniProInfoVos.length(); i++) {
                try {
                    JSONObject json = mCarTagMiniProInfoVos.getJSONObject(i);
                    CarTagMiniProInfoVo carTagMiniProInfoVo = new CarTagMiniProInfoVo(json);
                    carTagMiniProInfoList.add(carTagMiniProInfoVo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Like the getters below, substitutes "" for an empty value so callers can bind the text
     * directly.
     */
    public String getBrandName() {
        return StringUtil.isEmpty(brandInfo) ? "" : brandInfo;
    }

    public String getPlateNum() {
        return StringUtil.isEmpty(plateNum) ? "" : plateNum;
    }

    public String getCoverPicUrl() {
        return StringUtil.isEmpty(coverPicUrl) ? "" : coverPicUrl;
    }

    public String getDayPrice() {
        return StringUtil.isEmpty(dayPrice) ? "" : dayPrice;
    }

    public String getDistance() {
        return StringUtil.isEmpty(distance) ? "" : distance;
    }

    public int pageNum;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Maps "1" to the manual-transmission label and "2" to the automatic one; any other value,
     * null included, yields "".
     */
    public String getGbType() {
        String text = "";
        if ("1".equals(gbType)) {
            text = "手动挡";
        } else if ("2".equals(gbType)) {
            text = "自动挡";
        }
        return text;
    }

    /**
     * 查询列表车辆是否有降价车辆
     */
    public static boolean isHasPriceCut(List<V500Car> carLists) {
        // Stops at the first car whose isPriceCut is "1"; a null or empty list gives false.
        if (carLists != null && carLists.size() > 0) {
            for (int i = 0; i < carLists.size(); i++) {
                if ("1".equals(carLists.get(i).isPriceCut)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 查询列表是否有车主券
     */
    public static boolean isHasOwnerCoupon(List<V500Car> carLists) {
        if (carLists != null && carLists.size() > 0) {
            for (int i = 0; i < carLists.size(); i++) {
                if ("1".equals(carLists.get(i).hasOwnerCoupon)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isHasIdleOwnerCoupon(List<V500Car> carLists) {
        if (carLists != null && carLists.size() > 0) {
            for (int i = 0; i < carLists.size(); i++) {
                // A car counts only when ownerCouponGetType is exactly "2"; the scan stops at the
                // first match.
                if ("2".equals(carLists.get(i).ownerCouponGetType)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isHasIdleOwnerCoupon(V500Car mV500Car) {
        // The car must not be null, since its field is read directly.
        return "2".equals(mV500Car.ownerCouponGetType);
    }

    /**
     * @return [0] 可领取车主券的车辆数, [1] 可领取车主券的总数
     */
    public static int[] getIdleOwnerCouponCount(List<V500Car> carLists) {
        // count[0] counts cars whose canGetOwnerCouponCount is above 0, and count[1] sums those
        // counts; for counts 2, 0 and 3 the result is {2, 5}. Zero or negative counts are ignored,
        // a null list returns {0, 0}, and ownerCouponGetType is not consulted.
        int[] count = new int[2];
        if (carLists != null && carLists.size() > 0) {
            for (int i = 0; i < carLists.size(); i++) {
                if (carLists.get(i).canGetOwnerCouponCount > 0) {
                    count[0] += 1;
                    count[1] += carLists.get(i).canGetOwnerCouponCount;
                }
            }
        }
        return count;
    }

    public boolean isValid;//收藏列表: false 为已下架的车
}
