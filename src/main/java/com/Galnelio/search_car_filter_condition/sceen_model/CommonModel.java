/*
 * Stores free-form request parameters as string key/value pairs. httpRequest copies them all into
 * the top level of a shared request map.
 */
package com.Galnelio.search_car_filter_condition.sceen_model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 帅选项中的公共数据模型
 */
public class CommonModel implements Serializable {

    private Map<String, String> saveDataMap = new HashMap<String, String>();// 用于保存搜索关联对象的值：key，对应 搜索model的属性（httpRequest中的key）；value，对应的 值


    public CommonModel() {

    }


    /**
     * 将所有的属性参数组装成json
     */
    public Map<String, Object> httpRequest(Map<String, Object> paramsMap) {
        // Each stored pair overwrites any entry with the same key already in paramsMap. A null
        // value stored through setValue is copied as null.
        for (Map.Entry<String, String> entry : saveDataMap.entrySet()) {
            paramsMap.put(entry.getKey(), entry.getValue());
        }
        return paramsMap;
    }


    /**
     * Keys usable with setValue and getValue; an entry stored under leftbar_carType is sent with
     * the parameter name "carType".
     */
    public static final String leftbar_carName = "leftbar_carName";//车型品牌名称
    public static final String leftbar_carType = "carType";//车型id参数名称


    /**
     * 清空属性值
     */
    public void clearAtt() {
        saveDataMap.clear();
    }

    public String getValue(String key) {
        return saveDataMap.get(key);
    }

    public void setValue(String key, String value) {
        saveDataMap.put(key, value);
    }

}
