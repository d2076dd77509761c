/*
 * Keeps the user's chosen price range, a short history of custom ranges and the server's preset
 * ranges, and writes the current range into a request map. setPrice stores the bounds and then
 * records them. A range is left out of the history when it is the default "0" to maxPriceName, or
 * when isContain finds it among the presets or the history. The presets must be given through
 * setCarPriceConfigList before setPrice for that check to see them. clearAtt resets the range and
 * the history but keeps the presets.
 */
package com.Galnelio.search_car_filter_condition.sceen_model;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 价格显示
 */
public class PriceModel implements Serializable {

    /**
     * Marks an open upper bound: when maxPrice equals it, httpRequest sends no maxPrice.
     */
    public static final String maxPriceName = "以上";


    //满足条件的起始价格和截止价格
    private String minPrice = "0";
    private String maxPrice = maxPriceName;
    private String carPriceConfigList;//服务器配置的价格列表
    /**
     * Oldest first. Once four records are held, the one at index 0 is dropped to make room, e.g.
     * [A,B,C,D] plus E gives [B,C,D,E].
     */
    private List<PriceRd> priceRds = new ArrayList<>();//最多存储4个值


    public void setPrice(String minPrice, String maxPrice) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        addPriceRecord();
    }

    /**
     * 添加一条价格记录
     */
    private void addPriceRecord() {
        if ("0".equals(minPrice) && maxPriceName.equals(maxPrice)) {
            //起始价格等于0且截止价格等于以上时不存储
            return;
        }

        if (priceRds.size() > 0) {
            if (this.isContain()) {
                return;
            }
            if (priceRds.size() == 4) {
                priceRds.remove(0);
                priceRds.add(new PriceRd(minPrice, maxPrice));
            } else {
                priceRds.add(new PriceRd(minPrice, maxPrice));
            }
        } else if (!this.isContain()) {
            priceRds.add(new PriceRd(minPrice, maxPrice));
        }
    }

    /**
     * Returns true when the current bounds match a preset or a stored record. Comparisons are by
     * exact string, so "10" and "10.0" differ. A preset with an empty maxPrice matches any current
     * maxPrice that has the same minPrice.
     */
    private boolean isContain() {
        //判断是否当前价格区间是在服务器有配置
        if (StringUtil.isNotEmpty(this.carPriceConfigList)) {
            //解析服务器配置的价格集合
            try {
                JSONArray jsonArray = new JSONArray(carPriceConfigList);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String min = JsonUtil.getValueOfStr(jsonArray.getJSONObject(i), "minPrice");
                        String max = JsonUtil.getValueOfStr(jsonArray.getJSONObject(i), "maxPrice");
                        if (min.equals(this.minPrice) && (StringUtil.isEmpty(max) || max.equals(this.maxPrice))) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                // A preset list that fails to parse is only logged, and the check then falls
                // through to the stored records.
                e.printStackTrace();
            }
        }
        //对比当前价格和已存储的价格记录
        if (priceRds.size() > 0) {
            for (int i = 0; i < priceRds.size(); i++) {
                PriceRd priceRd = priceRds.get(i);
                if (priceRd.getRdMinPrice().equals(this.minPrice) && priceRd.getRdMaxPrice().equals(this.maxPrice)) {
                    return true;
                }
            }
        }
        return false;
    }


    public String getMinPrice() {
        return minPrice;
    }


    public String getMaxPrice() {
        return maxPrice;
    }

    /**
     * 用户筛选价格上传
     */
    public Map<String, Object> httpRequest(Map<String, Object> params) {
        // Adds a nested map under "carPriceVo" to the given map and returns that same map; e.g.
        // min "10" with max maxPriceName yields {minPrice=10}, while "10" to "20" yields both
        // keys.
        Map<String, String> cModel = new HashMap<>();
        cModel.put("minPrice", minPrice);
        if (!maxPriceName.equals(maxPrice)) {
            cModel.put("maxPrice", maxPrice);
        }
        params.put("carPriceVo", cModel);
        return params;
    }


    /**
     * One stored range; two records are equal when both bounds match as strings.
     */
    public static class PriceRd implements Serializable {
        private String rdMinPrice;
        private String rdMaxPrice;

        public PriceRd() {
        }

        public PriceRd(String rdMinPrice, String rdMaxPrice) {
            this.rdMinPrice = rdMinPrice;
            this.rdMaxPrice = rdMaxPrice;
        }

        @Override
        public boolean equals(Object o) {
            PriceRd tagRd = (PriceRd) o;
            if (this.rdMinPrice.equals(tagRd.rdMinPrice) && this.rdMaxPrice.equals(tagRd.rdMaxPrice)) {
                return true;
            }
            return false;
        }

        @Override
        public String toString() {
            return "PriceRd{" +
                    "rdMinPrice='" + rdMinPrice + '\'' +
                    ", rdMaxPrice='" + rdMaxPrice + '\'' +
                    '}';
        }

        public String getRdMinPrice() {
            return rdMinPrice;
        }

        public void setRdMinPrice(String rdMinPrice) {
            this.rdMinPrice = rdMinPrice;
        }

        public String getRdMaxPrice() {
            return rdMaxPrice;
        }

        public void setRdMaxPrice(String rdMaxPrice) {
            this.rdMaxPrice = rdMaxPrice;
        }
    }

    public List<PriceRd> getPriceRds() {
        return priceRds;
    }

    /**
     * Stores the array as its JSON text for isContain to parse later; a null or empty argument
     * leaves any earlier presets in place.
     */
    public void setCarPriceConfigList(JSONArray carPriceConfigList) {
        if (carPriceConfigList != null && StringUtil.isNotEmpty(carPriceConfigList.toString())) {
            this.carPriceConfigList = carPriceConfigList.toString();
        }
    }

    public void clearAtt() {
        minPrice = "0";
        maxPrice = maxPriceName;
        priceRds.clear();
    }
}
