/*
 * Parses coupon batches from the ownerCouponBatchDTOList array into stCouponForGet records of
 * twenty string fields, and reads the instructions URL separately. All values stay raw strings;
 * amounts, flags and times are not converted.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: GetCouponsPaser
 * Description: 获取优惠券
 */

public class GetCouponsPaser extends IBaseParser {
    /**
     * Keeps response order; if an element fails to parse, it and every later element are missing.
     */
    public ArrayList<stCouponForGet> mAllCouponForGet = new ArrayList<stCouponForGet>();
    public String instructionsURL;

    public static class stCouponForGet {
        public String batchNo;       //* 优惠券批次号
        public String ownerNo;       //* 业主编号
        public String couponStatus;  //* 优惠券状态
        public String condAmount;    //* 使用门槛金额
        public String discount;      //* 折扣
        public String capacity;      //* 容量
        public String reminder;      //* 使用优惠券渠道
        public String couponLimit;   //* 优惠券限制
        public String carDTOList;    //* 优惠券适用车辆列表
        public String validTimeText; //* 优惠券有效期
        public String condAmountText;//* 门槛金额描述
        public String plateNumsText; //* 车牌列表描述
        public String getAble;       //* 是否可领取
        public String couponText;    //* 优惠券文本描述
        public String type;          //* 优惠券类型
        public String costFree;      //* 是否免手续费
        public String restricted;    //* 车价限制
        public String amountDescText;//* 金额描述文案
        public String validBeginTime;//* 有效开始时间
        public String validEndTime;  //* 有效结束时间
        /**
         * getAble is the one field read with getValueOfStr2 instead of getValueOfStr, so it
         * follows that helper's handling of missing keys.
         */
        public stCouponForGet(JSONObject json) {
            if (json != null) {
                batchNo = JsonUtil.getValueOfStr(json, "batchNo");
                ownerNo = JsonUtil.getValueOfStr(json, "ownerNo");
                couponStatus = JsonUtil.getValueOfStr(json, "couponStatus");
                condAmount = JsonUtil.getValueOfStr(json, "condAmount");
                discount = JsonUtil.getValueOfStr(json, "discount");
                capacity = JsonUtil.getValueOfStr(json, "capacity");
                reminder = JsonUtil.getValueOfStr(json, "reminder");
                couponLimit = JsonUtil.getValueOfStr(json, "couponLimit");
                carDTOList = JsonUtil.getValueOfStr(json, "carDTOList");
                validTimeText = JsonUtil.getValueOfStr(json, "validTimeText");
                condAmountText = JsonUtil.getValueOfStr(json, "condAmountText");
                plateNumsText = JsonUtil.getValueOfStr(json, "plateNumsText");
                getAble = JsonUtil.getValueOfStr2(json, "getAble");
                couponText = JsonUtil.getValueOfStr(json, "couponText");
                type = JsonUtil.getValueOfStr(json, "type");
                costFree = JsonUtil.getValueOfStr(json, "costFree");
                restricted = JsonUtil.getValueOfStr(json, "restricted");
                amountDescText = JsonUtil.getValueOfStr(json, "amountDescText");
                validBeginTime = JsonUtil.getValueOfStr(json, "validBeginTime");
                validEndTime = JsonUtil.getValueOfStr(json, "validEndTime");
            }
        }
    }

    public GetCouponsPaser(String content) {
        super(content);

        try {
            // getJSONArray throws when the key is missing or resData is null; the catch leaves the
            // list empty and parsing goes on.
            JSONArray mjson = resData.getJSONArray("ownerCouponBatchDTOList");
            if (mjson != null) {
                for (int i = 0; i < mjson.length(); i++) {
                    mAllCouponForGet.add(new stCouponForGet(mjson.getJSONObject(i)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Read after the try block, so the URL is still filled when the coupon list fails to
        // parse.
        instructionsURL = JsonUtil.getValueOfStr(resData, "instructionsURL");
    }
}
