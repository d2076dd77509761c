/*
 * Carries one similar-car entry for a list: display strings copied from a JSON object, plus flags
 * marking header, footer and title rows. json2Data is called on a throwaway instance and returns a
 * new, filled bean, which SimilarCarMode adds to its list.
 */
package com.Galnelio.main_v60.renter.collect.activity.model;

import com.Galnelio.network.response.JsonUtil;

import org.json.JSONObject;

public class SimilarCarBean {
    /**
     * json2Data never sets these three flags, so parsed beans keep false.
     */
    public boolean isHeader = false;
    public boolean isFooter = false;
    public boolean showTitle = false;            //相似车文字提醒
    public String carNo;
    public String coverPic;
    public String brand;
    public String type;
    public String sweptVolum;
    public String gearBoxType;
    public String plateNum;
    public String dayPrice;
    public String preferentialPrice;
    public String carScore;
    public String ownerCoupon;
    public String guideDayPrice;

    /**
     * Ignores the receiver's fields and returns a new bean, so the result must be used; a null
     * object yields null rather than an empty bean.
     */
    SimilarCarBean json2Data(JSONObject jobj){
        if(jobj != null){
            SimilarCarBean bean = new SimilarCarBean();
            bean.carNo = JsonUtil.getValueOfStr2(jobj , "carNo");
            bean.coverPic = JsonUtil.getValueOfStr2(jobj , "coverPic");
            bean.brand = JsonUtil.getValueOfStr2(jobj , "brand");
            bean.type = JsonUtil.getValueOfStr2(jobj , "type");
            bean.sweptVolum = JsonUtil.getValueOfStr2(jobj , "sweptVolum");
            bean.gearBoxType = JsonUtil.getValueOfStr2(jobj , "gearBoxType");
            bean.plateNum = JsonUtil.getValueOfStr2(jobj , "plateNum");
            bean.dayPrice = JsonUtil.getValueOfStr2(jobj , "dayPrice");
            bean.preferentialPrice = JsonUtil.getValueOfStr2(jobj , "preferentialPrice");
            bean.carScore = JsonUtil.getValueOfStr2(jobj , "carScore");
            bean.ownerCoupon = JsonUtil.getValueOfStr2(jobj , "ownerCoupon");
            bean.guideDayPrice = JsonUtil.getValueOfStr2(jobj , "guideDayPrice");
            return bean;
        }
        return null;
    }
}
