/*
 * Parses an instalment payment offer. init reads the enable flag, title and description, then
 * builds one item per element of huaBeiAntcreditpayItemList. Each item holds the period count, the
 * per-period payment and service fee, their description texts and a fee-waiver flag.
 */
package com.Galnelio.model.bean;

import com.Galnelio.network.response.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuaBeiAntcreditpayVo {

    public String huabeiEnableFlag;
    public String title;
    public String titleDescInfo;
    /**
     * init appends to this list and never clears it, so two init calls on one object list every
     * item twice.
     */
    public List<huaBeiAntcreditpayItemListModel> list = new ArrayList<>();

    public void init(JSONObject data) {
        // A null object returns early, leaving the fields null and the list empty.
        if (data == null)
            return;
        huabeiEnableFlag = JsonUtil.getValueOfStr2(data, "huabeiEnableFlag");
        title = JsonUtil.getValueOfStr2(data, "title");
        titleDescInfo = JsonUtil.getValueOfStr2(data, "titleDescInfo");
        JSONArray jsonArray = JsonUtil.getValueOfJsonArray(data, "huaBeiAntcreditpayItemList");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // The try wraps each element separately, so an element that is not a JSON object
                // is skipped with a printed trace while the rest are still added; with three
                // elements where the second is a plain string, the list gets two items.
                try {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    huaBeiAntcreditpayItemListModel model = new huaBeiAntcreditpayItemListModel();
                    model.init(obj);
                    list.add(model);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public class huaBeiAntcreditpayItemListModel {
        /**
         * 分期期数
         */
        public String periodNum;
        /**
         * 每期应还
         */
        public String onePeriodPayAmt;
        /**
         * 每期服务费
         */
        public String onePeriodServiceAmt;
        public String serviceAmtDescInfoText;
        public String periodDescInfoText;
        //是否免除服务费(Nofee:免服务费=1)
        public String serviceAmtFreeFlag;

        public void init(JSONObject data) {

            periodNum = JsonUtil.getValueOfStr2(data, "periodNum");
            onePeriodPayAmt = JsonUtil.getValueOfStr2(data, "onePeriodPayAmt");
            onePeriodServiceAmt = JsonUtil.getValueOfStr2(data, "onePeriodServiceAmt");
            periodDescInfoText = JsonUtil.getValueOfStr2(data, "periodDescInfoText");
            serviceAmtDescInfoText = JsonUtil.getValueOfStr2(data, "serviceAmtDescInfoText");
            serviceAmtFreeFlag = JsonUtil.getValueOfStr2(data, "serviceAmtFreeFlag");
        }
    }

}
