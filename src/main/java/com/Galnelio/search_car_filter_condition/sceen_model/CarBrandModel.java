/*
 * Keeps the user's brand and car-type selection as one JSON array string and converts it into a
 * list of maps for the request's "brandAndTypeList" entry. formart does the parsing: each array
 * element yields a brand map with brandId and brandName, plus a typeList of typeId/typeName maps
 * when the element carries one. carBrandCount and selectBrandCarModel are kept alongside as
 * separate values that httpRequest does not read. The getters and setters of the two string fields
 * each write a debug log line.
 */
package com.Galnelio.search_car_filter_condition.sceen_model;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 品牌车型
 */
public class CarBrandModel implements Serializable {

    /**
     * Either empty or a JSON array string; httpRequest treats the value "不限" as no selection.
     */
    private String brandAndModels;// 品牌列表和车型列表的json字符串

    public static final String CAR_BRAND_TAG_COUNT = "car_brand_tag_count";// 已选多少品牌车型
    /**
     * Set by callers and not derived from brandAndModels, so changing that string leaves it as is;
     * only clearAtt resets it.
     */
    private int carBrandCount = 0;


    public int getCarBrandCount() {
        return carBrandCount;
    }

    public void setCarBrandCount(int carBrandCount) {
        this.carBrandCount = carBrandCount;
    }


    /**
     * 将所有的属性参数组装成json
     */
    public Map<String, Object> httpRequest(Map<String, Object> paramsMap) {
        // Skipped for empty input and for "不限". The key is also left out when parsing yields no
        // brands, so a string that fails to parse sends nothing rather than an empty list.
        if (!StringUtil.isEmpty(brandAndModels) && !brandAndModels.equals("不限")) {
            List<Map<String, Object>> list = formart(brandAndModels);
            if (list.size() > 0) {
                paramsMap.put("brandAndTypeList", list);
            }
        }
        return paramsMap;
    }

    public List<Map<String, Object>> formart(String brandAndModels) {
        List<Map<String, Object>> reList = new ArrayList<Map<String, Object>>();
        try {

            // The top-level value must be a JSON array; any other value makes the cast throw,
            // which the catch turns into an empty result.
            JSONArray infoItem = (JSONArray) new JSONTokener(brandAndModels).nextValue();//[{"brandName":"别克","brandId":"22"},{"brandName":"丰田","brandId":"64","typeList":"[{"typeName":"普瑞维亚","typeId":"456"},{"typeName":"卡罗拉","typeId":"431"},{"typeName":"皇冠","typeId":"430"}]"}]
            for (int i = 0; i < infoItem.length(); i++) {
                //{"brandName":"丰田","brandId":"64","typeList":"[{"typeName":"普瑞维亚","typeId":"456"},{"typeName":"卡罗拉","typeId":"431"},{"typeName":"皇冠","typeId":"430"}]"}
                JSONObject infoMap = (JSONObject) infoItem.get(i);
                String brandId = "";
                String brandName = "";
                // Elements come in two shapes: brand id and name nested inside a "brandModels"
                // object, or placed directly on the element. Both give the same flat
                // brandId/brandName pair, with JsonUtil supplying the values.
                if (infoMap.has("brandModels")) {
                    JSONObject brandModel = JsonUtil.getValueOfObject(infoMap, "brandModels");
                    brandId = JsonUtil.getValueOfStr2(brandModel, "brandId");
                    brandName = JsonUtil.getValueOfStr2(brandModel, "brandName");
                } else {
                    brandId = JsonUtil.getValueOfStr2(infoMap, "brandId");
                    brandName = JsonUtil.getValueOfStr2(infoMap, "brandName");
                }

                Map<String, Object> tempMap = new HashMap<String, Object>();
                tempMap.put("brandId", brandId);
                tempMap.put("brandName", brandName);


                if (infoMap.has("typeList")) {
                    // typeList holds a string that itself contains a JSON array, so it is read as
                    // a string and parsed a second time. Example:
                    // "[{\"typeName\":\"卡罗拉\",\"typeId\":\"431\"}]" becomes a one-item list
                    // holding {typeId:"431", typeName:"卡罗拉"}.
                    JSONArray typeArray = new JSONArray(infoMap.getString("typeList"));

                    List<Map<String, String>> typeListTemp = new ArrayList<Map<String, String>>();
                    for (int j = 0; j < typeArray.length(); j++) {
                        String typeId = ((JSONObject) typeArray.get(j)).getString("typeId");
                        String typeName = ((JSONObject) typeArray.get(j)).getString("typeName");

                        Map<String, String> typeMap = new HashMap<String, String>();
                        typeMap.put("typeId", typeId);
                        typeMap.put("typeName", typeName);

                        typeListTemp.add(typeMap);

                    }
                    tempMap.put("typeList", typeListTemp);
                }

                reList.add(tempMap);
            }

        } catch (Exception e) {
            // A failure stops parsing at that element. Brands already added stay in the returned
            // list, so the result can be partial.
            e.printStackTrace();
        }

        return reList;

    }

    /**
     * 只取品牌名称，以"_"连接
     *
     * @return
     */
    private String formartBrandNames() {
        // Brand names are taken only from the top level of each element, not from a nested
        // brandModels object. Two elements named A and B give "A_B", and a parse failure returns
        // the names joined so far.
        String str = "";
        try {
            JSONArray infoItem = (JSONArray) new JSONTokener(brandAndModels).nextValue();
            for (int i = 0; i < infoItem.length(); i++) {
                String brandName = ((JSONObject) infoItem.get(i)).getString("brandName");

                if (StringUtil.isNotEmpty(str)) {
                    str = str + "_" + brandName;
                } else {
                    str = brandName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * 清空属性值
     */
    public void clearAtt() {
        MyLog.e("GridOneFiltAdapter", "GridOneFiltAdapter, MODE clearAtt ");
        // Also clears selectBrandCarModel and zeroes the count, the two values that
        // setRealBrandAndModels leaves untouched.
        brandAndModels = "";
        selectBrandCarModel = "";
        carBrandCount = 0;
    }


    public void setRealBrandAndModels(String brandAndModels) {
        MyLog.e("GridOneFiltAdapter", "GridOneFiltAdapter, MODE setRealBrandAndModels; brandAndModels = " + brandAndModels);
        this.brandAndModels = brandAndModels;
    }

    public String getRealBrandAndModels() {
        MyLog.e("GridOneFiltAdapter", "GridOneFiltAdapter, MODE getRealBrandAndModels; brandAndModels = " + brandAndModels);
        return this.brandAndModels;
    }

    /**
     * Stored and logged only; httpRequest does not use it.
     */
    private String selectBrandCarModel;/** 当前应该选择的车型*/

    public String getSelectBrandCarModel() {
        MyLog.e("GridOneFiltAdapter", "GridOneFiltAdapter, MODE getSelectBrandCarModel; selectBrandCarModel = " + selectBrandCarModel);
        return selectBrandCarModel;
    }

    public void setSelectBrandCarModel(String selectBrandCarModel) {
        this.selectBrandCarModel = selectBrandCarModel;
        MyLog.e("GridOneFiltAdapter", "GridOneFiltAdapter, MODE setSelectBrandCarModel; selectBrandCarModel = " + selectBrandCarModel);
    }
}
