/*
 * Parses a server response into the plate number, the text and link for a vehicle plan type
 * prompt, and the list of plan options offered. Most fields come from the nested
 * carOwnerTypeNotSupportVo object when it exists, and otherwise from the top-level response data.
 * The debug method fills the same fields with fixed sample values.
 */
package com.Galnelio.publish.v662_publish.sub_pages.data_cache;

import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//车牌数据，车辆计划类型的数据
public class CarPlanInfoBean extends BaseParser {

    public String carNo;

    public String title;//标题
    public String subTitle;//二级标题
    public String remark;//说明
    public boolean isShowApplyDgCarUrl;
    public String dgCarUrl;
    public String dgCarUrlLinkName;

    public List<CarOwnerTypeOptionVO> carOwnerTypeOptionList =  new ArrayList<>();

    public CarPlanInfoBean(String resultString) {
        super(resultString);

        // carNo is always read from the top-level data, even when the other fields come from the
        // nested object.
        this.carNo = JsonUtil.getValueOfStr2(this.resData, "carNo");


        // When the nested object is absent, the same keys are read from resData, so both response
        // shapes fill the same fields.
        JSONObject item1 = JsonUtil.getValueOfObject(this.resData, "carOwnerTypeNotSupportVo");
        if (item1 == null) {
            item1 = this.resData;
        }

        this.title = JsonUtil.getValueOfStr2(item1, "title");//标题
        this.subTitle = JsonUtil.getValueOfStr2(item1, "subTitle");//二级标题
        this.remark = JsonUtil.getValueOfStr2(item1, "remark");//说明

        // The flag arrives as a string and is converted with StringUtil.parseToBoolean.
        this.isShowApplyDgCarUrl = StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(item1, "isShowApplyDgCarUrl"));
        this.dgCarUrl = JsonUtil.getValueOfStr2(item1, "dgCarUrl");

        this.dgCarUrlLinkName = JsonUtil.getValueOfStr2(item1, "dgCarUrlLinkName");


        // The list keeps the empty ArrayList from its initializer when the array is missing, so it
        // is never null.
        JSONArray carOwnerTypeOptionList = JsonUtil.getValueOfJsonArray(item1, "carOwnerTypeOptionList");
        if (carOwnerTypeOptionList != null) {
            for (int i = 0; i < carOwnerTypeOptionList.length(); i++) {
                try {
                    CarOwnerTypeOptionVO item = new CarOwnerTypeOptionVO((JSONObject) carOwnerTypeOptionList.get(i));
                    this.carOwnerTypeOptionList.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Overwrites the fields with sample values and appends two options to the current list without
     * clearing it.
     */
    public void debug() {
        carNo = null;
        title = "车辆计划类型002";
        remark = "您报名的交易城市目前仅开通C计划报名，已为您调整请确认";
        isShowApplyDgCarUrl = true;
        dgCarUrl = "https://www.badu.com";
        dgCarUrlLinkName = "收拾收拾";

        carOwnerTypeOptionList.add(new CarOwnerTypeOptionVO("A计划","5"));
        carOwnerTypeOptionList.add(new CarOwnerTypeOptionVO("B计划","90"));

    }

    /**
     * This is an inner (non-static) class, so each option needs an enclosing CarPlanInfoBean to be
     * created.
     */
    public class CarOwnerTypeOptionVO implements Serializable {
        public String ownerTypeName ;//	描述
        public String ownerType; //	计划类型标识
        public String ownerTypeSelectToUrl; //	跳转url

        public CarOwnerTypeOptionVO(JSONObject item) {
            this.ownerType = JsonUtil.getValueOfStr2(item, "ownerType");
            this.ownerTypeName = JsonUtil.getValueOfStr2(item, "ownerTypeName");
            this.ownerTypeSelectToUrl = JsonUtil.getValueOfStr2(item, "ownerTypeSelectToUrl");
        }

        /**
         * Used by debug; ownerTypeSelectToUrl stays null.
         */
        public CarOwnerTypeOptionVO(String ownerTypeName, String ownerType) {
            this.ownerTypeName = ownerTypeName;
            this.ownerType = ownerType;
        }
    }
}
