/*
 * Keeps the address search history as a list of maps in memory and stores it in SPHelp as one
 * string under ADDR_RECORD_NAME, converted by ShareUtils. initRecordData loads it, and addRecord
 * and cleanHistroy change the list and then save it. addOrReplace changes the list only, so
 * saveRecord must follow it to persist. getHistroyWithCurrent filters by city while ignoring the
 * "市" suffix, and can keep the first record as the current location.
 */
package com.Galnelio.framework.address;

import android.content.Context;

import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.ShareUtils;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description : 地址搜索的缓存数据
 */

public class AddressDataMag {
    private List<Map<String, Object>> mHistoryData = new ArrayList<Map<String, Object>>();
    private Context mContext;
    private String ADDR_RECORD_NAME = "ADDR_RECORD_NAME";

    public AddressDataMag(Context theApp) {
        this.mContext = theApp;
    }

    /**
     * 从本地获得数据
     */
    public void initRecordData() {
        // The list is cleared first, so an empty stored string or a parse failure leaves an empty
        // history.
        if (mHistoryData.size() > 0) {
            mHistoryData.clear();
        }
        String str = SPHelp.getInstance().getStringValue(ADDR_RECORD_NAME);
        if (StringUtil.isNotEmpty(str)) {
            try {
                mHistoryData = ShareUtils.String2SceneList(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存数据到本地
     */
    public void saveRecord() {
        String str;
        // Removes only the entry at index 20, so 21 entries become 20; each call trims at most
        // one.
        if (mHistoryData.size() > 20) {
            mHistoryData.remove(20);
        }
        try {
            str = ShareUtils.SceneList2String(mHistoryData);
            SPHelp.getInstance().setStirngValue(ADDR_RECORD_NAME, str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 保存地址
     *
     * @param i
     * @param map
     */
    public synchronized void addOrReplace(int i, Map<String, Object> map) {

        // Matches by title only. Every stored record must have a title, because equals is called
        // on the stored value.
        String addr_title = (String) (map.get(AddrKey.Addr_title));
        int position = -1;

        for (int j = 0; j < mHistoryData.size(); j++) {
            Map<String, Object> map2 = mHistoryData.get(j);
            if (map2 != null) {
                if (((String) map2.get(AddrKey.Addr_title)).equals(addr_title)) {
                    position = j;
                    break;
                }
            }
        }

        // If the same title sits exactly at index i, it is replaced in place. Otherwise the map is
        // inserted at i and any same-titled record elsewhere stays. i must lie between 0 and the
        // size.
        if (position == i) {
            mHistoryData.remove(i);
            mHistoryData.add(i, map);
        } else {
            mHistoryData.add(i, map);
        }
    }

    /**
     * 根据cityName 获得搜索历史
     *
     * @param hasCurrentAddr
     * @param cityName       必定是全称如：苏州市
     * @return
     */
    public List<Map<String, Object>> getHistroyWithCurrent(boolean hasCurrentAddr, String cityName) {
        // Strips every "市" so that "苏州市" and "苏州" match each other. A null cityName throws here.
        cityName = cityName.replace("市", "");
        List<Map<String, Object>> returnList = new ArrayList<>();
        if (mHistoryData != null) {
            int start;
            // Record 0 is taken whatever its city when hasCurrentAddr is set, and it is skipped by
            // the city filter.
            if (mHistoryData.size() > 0 && hasCurrentAddr) {
                //当前位置
                returnList.add(mHistoryData.get(0));
                start = 1;
            } else {
                start = 0;
            }
            for (int i = start; i < mHistoryData.size(); i++) {
                String cityName1 = (String) mHistoryData.get(i).get(AddrKey.Addr_content_cityname);
                if (cityName1 != null && cityName.equals(cityName1.replace("市", ""))) {
                    returnList.add(mHistoryData.get(i));
                }
            }
        }
        return returnList;
    }

    /**
     * 清空搜索记录 通过city
     *
     * @param cityName
     */
    public void cleanHistroy(String cityName) {
        cityName = cityName.replace("市", "");
        final String cityName1 = cityName;
        if (mHistoryData != null) {
            for (int i = 0; i < mHistoryData.size(); i++) {
                String cityName2 = (String) mHistoryData.get(i).get(AddrKey.Addr_content_cityname);
                if (cityName2 != null && cityName1.equals(cityName2.replace("市", ""))) {
                    // Steps back after a removal so the element that shifted into slot i is not
                    // skipped.
                    mHistoryData.remove(i);
                    i--;
                }
            }
        }
        // Saves even when nothing matched.
        saveRecord();
    }

    /**
     * 添加一条记录并保存到本地
     *
     * @param map
     */
    public void addRecord(Map<String, Object> map) {
        for (int i = 0; i < mHistoryData.size(); i++) {
            Map<String, Object> temp = mHistoryData.get(i);
            if (temp != null) {
                // Drops every "当前位置" entry, plus any entry with the same title and content as the
                // new map, before the new one goes to the front. Records compared here must carry
                // a title and content.
                if (temp.get(AddrKey.Addr_title).equals("当前位置")) {
                    mHistoryData.remove(i);
                    i--;
                } else if (temp.get(AddrKey.Addr_title).equals(map.get(AddrKey.Addr_title)) && temp.get(AddrKey.Addr_content).equals(map.get(AddrKey.Addr_content))) {
                    mHistoryData.remove(i);
                    i--;
                }
            }
        }
        if (mHistoryData.size() > 0) {
            mHistoryData.add(0, map);
        } else {
            mHistoryData.add(map);
        }

        // Saving after the front insert lets saveRecord cut a 21-entry list back to 20.
        saveRecord();

    }
}
