/*
 * Holds one owner coupon as strings and the cars it applies to; the cars come from CarDTOListBean
 * objects filled from JSON. Both classes are Serializable, so the coupon and its car list can be
 * passed whole.
 */
package com.Galnelio.model.bean;

import com.Galnelio.network.response.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OwnerCouponBean implements Serializable {
    public String batchNo;
    public String couponStatus;//2 未使用 1 使用中 -1 失效   0 使用完(已作废)
    public String discount;   //面额
    public String condAmount; //满足的金额
    public String condAmountText; //主显
    public String validBeginTime;
    public String validEndTime;
    public String getCount;
    public String capacity;     //领券张数
    public String validTimeText;    //领取日期
    public String plateNumsText;   //车牌号
    public String reminder;          //车主自费优惠券弹窗文案
    public String couponLimit;  //是否限制挂牌,undefined限制所有,1限制一线城市,
    /**
     * Every element is serialized with the coupon, which is why CarDTOListBean must also implement
     * Serializable; otherwise Java throws NotSerializableException.
     */
    public List<CarDTOListBean> carDTOList = new ArrayList<>();

    public static class CarDTOListBean implements Serializable {

        public String carNo;
        public String plateNum;

        /**
         * A null object returns at once and leaves carNo and plateNum unchanged.
         */
        public void init(JSONObject jobj) {
            if (jobj == null) {
                return;
            }
            this.carNo = JsonUtil.getValueOfStr(jobj, "carNo");
            this.plateNum = JsonUtil.getValueOfStr(jobj, "plateNum");

        }


    }


}
