/*
 * Seeds FiltCacheUtils from incoming filter parameters. Each parameter key is matched against the
 * FilterConditionBean config, either as a whole condition or as one item inside a condition. Item
 * matches are stored as groups through saveMap, and whole-condition values are stored as a plain
 * string. Along the way, any matching item with bannerFlag set is passed to ShortcutTagParseHelper
 * as a banner tag.
 */
package com.Galnelio.search_car_list_v660.pick_widget.sub_filter.data;

import com.Galnelio.search_car_list_v660.data_mag.FilterConditionBean;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:初始化的进来的数据
 */
public class PreInitConfigUtils {

    public static void init(FilterConditionBean filterConditionBean, Map<String, String> filterParms) {

        MyLog.i("temp", "getFilterJson_filterParms ---init");

        // Keys that match no condition and no item are skipped and never cached.
        for (String preKey : filterParms.keySet()) {
            stCfgFind stCfgFind = findIsMapKey(filterConditionBean, preKey);
            if (stCfgFind == null) {
                continue;
            }
            // A non-null config key means preKey is an item inside that condition. The existing
            // group is read first because saveMap clears every item key of the condition; without
            // this merge, earlier parameters of the same group would be lost.
            if (!StringUtil.isEmpty(stCfgFind.filterItemKey_configKey)) {
                Map<String, String> filterForKeyMap = FiltCacheUtils.readMap(stCfgFind.filterItemKey_configKey);
                if (filterForKeyMap == null) {
                    filterForKeyMap = new HashMap<>();
                }
                filterForKeyMap.put(preKey, filterParms.get(preKey));
                MyLog.i("temp", "getFilterJson_filterParms2 ---saveMap  preKey = " + preKey);

                FilterConditionBean.FilterBaseData.ItemConfig itemConfig =  stCfgFind.filterItemValue.itemConfigList.get(stCfgFind.pos);
                MyLog.i("temp", "getFilterJson_filterParms2 ---ShortcutTag  itemConfig.key = " + itemConfig.key + "; bannerFlag = " + itemConfig.bannerFlag);
                if (itemConfig.key.equals(preKey) && itemConfig.bannerFlag) {

                    MyLog.i("temp", "getFilterJson_filterParms2---real--ShortcutTag value = " + itemConfig.value);
                    ShortcutTagParseHelper.getInstance().saveTagFilter_ifHaveBanner(true, itemConfig.value);
                }

                FiltCacheUtils.saveMap(stCfgFind.filterItemKey_configKey, filterForKeyMap, stCfgFind.filterItemValue.itemConfigList);
            } else {
                String preValue = filterParms.get(preKey);
                // The value may list several item values separated by commas. Each one is checked
                // against the condition's items for a banner item, and the first match ends that
                // inner scan. Afterwards the whole comma string is saved as it came in.
                String[] values = preValue.split(",");
                if (values.length > 0) {

                    for (int i = 0; i < values.length; i++) {

                        String valueStr = values[i];
                        MyLog.i("temp", "getFilterJson_filterParms1 ---saveOne  preValue = " + valueStr);

                        for (int j = 0; j < stCfgFind.filterItemValue.itemConfigList.size(); j++) {

                            FilterConditionBean.FilterBaseData.ItemConfig itemConfig = stCfgFind.filterItemValue.itemConfigList.get(j);
                            MyLog.i("temp", "getFilterJson_filterParms1 ---ShortcutTag  itemConfig.value = " + itemConfig.value + "; bannerFlag = " + itemConfig.bannerFlag);
                            if (itemConfig.value.equals(valueStr) && itemConfig.bannerFlag) {
                                MyLog.i("temp", "getFilterJson_filterParms1 ---real--ShortcutTag value = " + itemConfig.value);
                                ShortcutTagParseHelper.getInstance().saveTagFilter_ifHaveBanner(true, itemConfig.value);
                                break;
                            }
                        }
                    }
                }

                FiltCacheUtils.save(preKey, filterParms.get(preKey));
            }
        }
    }


    /**
     * A direct condition key takes priority and returns pos -1 with a null config key. Otherwise
     * the first condition, in keySet order, that has preKey as an item key is returned with that
     * item's index. Returns null when neither matches.
     */
    private static stCfgFind findIsMapKey(FilterConditionBean bean, String preKey) {
        FilterConditionBean.FilterBaseData.FilterConditionConfig find0 = bean.filterBaseData.data.get(preKey);
        if (find0 != null) {
            return new stCfgFind(null, find0, -1);
        }
        for (String key : bean.filterBaseData.data.keySet()) {
            FilterConditionBean.FilterBaseData.FilterConditionConfig config = bean.filterBaseData.data.get(key);
            for (int i = 0; i < config.itemConfigList.size(); i++) {
                if (config.itemConfigList.get(i).key.equals(preKey)) {
                    return new stCfgFind(key, config, i);
                }
            }
        }
        return null;
    }

    /**
     * filterItemKey_configKey is null for a whole-condition match, and init branches on exactly
     * that.
     */
    private static class stCfgFind {
        private String filterItemKey_configKey;
        private FilterConditionBean.FilterBaseData.FilterConditionConfig filterItemValue;
        private int pos;

        public stCfgFind(String filterItemKey_configKey, FilterConditionBean.FilterBaseData.FilterConditionConfig filterItemValue, int pos) {
            this.filterItemKey_configKey = filterItemKey_configKey;
            this.filterItemValue = filterItemValue;
            this.pos = pos;
        }
    }
}
