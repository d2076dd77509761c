/*
 * Parses the response's list array into stCouponOfCarInfo records, each of which copies eight
 * string fields and can turn its gearbox code into a display word.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: GetCouponsOfCarsPaser
 * Description: 获取优惠券--停放车辆
 */

public class GetCouponsOfCarsPaser extends IBaseParser {

    public ArrayList<stCouponOfCarInfo> mAllCouponOfCars = new ArrayList<stCouponOfCarInfo>();

    public static class stCouponOfCarInfo {
        public String carNo;     //* 车辆编号
        public String brandInfo; //* 车辆型号
        public String coverPic;  //* 车辆封面图
        public String dayPrice;  //* 当前日租金
        public String gbType;    //* 变速箱类型 1-手动挡 2-自动挡
        public String plateNum;  //* 车牌号
        public String transCount;//* 当前在租次数
        public String sweptVolum;//* 当前排量

        /**
         * A null object leaves every field null.
         */
        public stCouponOfCarInfo(JSONObject json) {
            if (json != null) {
                carNo = JsonUtil.getValueOfStr(json, "carNo");
                brandInfo = JsonUtil.getValueOfStr(json, "brandInfo");
                coverPic = JsonUtil.getValueOfStr(json, "coverPic");
                dayPrice = JsonUtil.getValueOfStr(json, "dayPrice");
                gbType = JsonUtil.getValueOfStr(json, "gbType");
                plateNum = JsonUtil.getValueOfStr(json, "plateNum");
                transCount = JsonUtil.getValueOfStr(json, "transCount");
                sweptVolum = JsonUtil.getValueOfStr(json, "sweptVolum");
            }
        }

        /**
         * Maps code 1 to 手动, code 2 to 自动 and any other code to an empty string.
         */
        public String getGbType() {
            if (gbType.equals("1")) {
                return "手动";
            } else if (gbType.equals("2")) {
                return "自动";
            } else {
                return "";
            }
        }

    }

    public GetCouponsOfCarsPaser(String content) {
        super(content);

        try {
            // getJSONArray throws when list is missing or resData is null, and the catch then
            // leaves the list empty. A failing element stops the loop, keeping the cars added
            // before it.
            JSONArray mjson = resData.getJSONArray("list");
            if (mjson != null) {
                for (int i = 0; i < mjson.length(); i++) {
                    mAllCouponOfCars.add(new stCouponOfCarInfo(mjson.getJSONObject(i)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
