/*
 * Parses a coupon popup response into display fields and a list of Coupons, one per element of the
 * coupons array. Field initializers read the display fields, and the constructor body then builds
 * the coupon list; both read the same resData set up by the BaseParser constructor.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 优惠券弹窗Json数据解析
 */
public class V620CouponBulletBoxParser extends BaseParser {

    public List<Coupons> coupons = new ArrayList<>();
    /**
     * Field initializers run right after super(jsonstr) returns and before the constructor body,
     * so resData is already set when these reads happen.
     */
    public String listCouponId = JsonUtil.getValueOfStr2(resData,"listCouponId");//领取时用到参数
    public String nativeStyle = JsonUtil.getValueOfStr2(resData,"nativeStyle");
    public String bannerImageUrl = JsonUtil.getValueOfStr2(resData,"bannerImageUrl");
    public String getCouponBackgroundImageUrl = JsonUtil.getValueOfStr2(resData,"getCouponBackgroundImageUrl");
    public String couponBackgroundImageUrl = JsonUtil.getValueOfStr2(resData,"couponBackgroundImageUrl");
    public String getCouponButtonColor = JsonUtil.getValueOfStr2(resData,"getCouponButtonColor");
    public String activeBombCopy = JsonUtil.getValueOfStr2(resData,"activeBombCopy");

    public V620CouponBulletBoxParser(String jsonstr){
        super(jsonstr);

        JSONArray jsonArray = JsonUtil.getValueOfJsonArray(resData,"coupons");
        // Each element is read on its own; a JSONException for one element is logged and skips
        // only that coupon.
        if(jsonArray != null && jsonArray.length() >0){
            for(int i = 0;i<jsonArray.length();i++){
                try {
                    JSONObject json = jsonArray.getJSONObject(i);
                    coupons.add(new Coupons(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Declared as an inner, non-static class, so creating a Coupons outside this parser needs an
     * enclosing parser instance.
     */
    public class Coupons{
        public String couponName;
        public String received;
        public String couponTypeStr;
        public String batchNo;
        public String tempId;
        public String grab;

        public Coupons(JSONObject json){
            if(json != null){
                batchNo = JsonUtil.getValueOfStr2(json,"batchNo");
                tempId = JsonUtil.getValueOfStr2(json,"tempId");
                couponName = JsonUtil.getValueOfStr2(json,"couponName");
                couponTypeStr = JsonUtil.getValueOfStr2(json,"couponTypeStr");
                received = JsonUtil.getValueOfStr2(json,"received");
                grab = JsonUtil.getValueOfStr2(json, "grab");
            }
        }
    }
}
