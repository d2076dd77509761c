/*
 * Keeps a most-recent-first list of at most 20 addresses as one JSON array string in shared
 * preferences. writeHistory reads the stored list through readHistory, drops any entry with the
 * same title as the new bean, puts the new bean first, trims to the cap and writes the whole list
 * back. deleteAddressHistory overwrites the stored value, after which readHistory finds nothing to
 * parse and returns null.
 */
package com.Galnelio.framework.address_v500;

import android.app.Activity;

import com.Galnelio.framework.common.EqAndJs.Js;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.SPHelp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址 历史记录管理
 */

public class V500AddressHistory {
    private final static String V500_SP_HISTORY_KEY = "v500_SP_history_key";          //添加 删除 列表
    private final static int V500_HISTORY_MAX_COUNT = 20;       //列表 最大个数

    private Activity mActivity;

    public V500AddressHistory(Activity activity) {
        mActivity = activity;
    }


    /**
     * 添加一个地址到历史列表里面
     */
    public void writeHistory(V500_AddressBean bean) {

        if (bean == null) return;

        // May be null when nothing is stored or the stored text is not a JSON array; the else
        // branch below starts a fresh list in that case.
        List<V500_AddressBean> mList = readHistory();

        if (mList != null && mList.size() > 0) {
            //如果重复,删除老的
            for (int i = 0; i < mList.size(); i++) {
                V500_AddressBean mBean = mList.get(i);
                // Entries count as duplicates by title alone, and only the first match is removed;
                // because every write removes its duplicate before inserting, at most one match
                // can exist.
                if (mBean.getAddressTitle().equals(bean.getAddressTitle())) {
                    mList.remove(i);
                    break;
                }
            }

        } else {
            mList = new ArrayList<V500_AddressBean>();
        }

        //在 第一个位置插入
        mList.add(0, bean);


        int mCount = mList.size();
        // Each call adds one bean, so the list exceeds the cap by at most one: with 20 stored and
        // a new distinct title, the size reaches 21 and index 20, the oldest entry, is dropped.
        if (mCount > V500_HISTORY_MAX_COUNT) {
            //如果大于 最大个数,删除最后
            mList.remove(V500_HISTORY_MAX_COUNT);
        }
        //保存到 SP 里面
        String mstr = Js.toString(mList);

        // The full list is rewritten each time, so the stored value always holds the newest order.
        SPHelp.getInstance().setStirngValue(V500_SP_HISTORY_KEY, mstr);
    }

    /**
     * 读取历史记录
     */
    public List<V500_AddressBean> readHistory() {
        String mStr = SPHelp.getInstance().getStringValue(V500_SP_HISTORY_KEY);

        JSONArray array = null;
        List<V500_AddressBean> mList = null;

        // A stored value that fails to parse leaves array null, and the method then returns null
        // instead of throwing.
        try {
            array = new JSONArray(mStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (array != null && array.length() > 0) {

            mList = new ArrayList<V500_AddressBean>();

            for (int i = 0; i < array.length(); i++) {

                JSONObject mObj = null;
                try {
                    mObj = array.getJSONObject(i);

                    V500_AddressBean bean = new V500_AddressBean();
                    bean.setKeyword(JsonUtil.getValueOfStr(mObj, "keyword"));
                    bean.setAddressTitle(JsonUtil.getValueOfStr(mObj, "addressTitle"));
                    bean.setAddressContent(JsonUtil.getValueOfStr(mObj, "addressContent"));
                    bean.setLatitude(JsonUtil.getValueOfStr(mObj, "latitude"));
                    bean.setLongitude(JsonUtil.getValueOfStr(mObj, "longitude"));
                    bean.setCityCode(JsonUtil.getValueOfStr(mObj, "cityCode"));
                    bean.setCityName(JsonUtil.getValueOfStr(mObj, "cityName"));
                    bean.setExact(JsonUtil.getValueOfboolean(mObj, "isExact"));

                    mList.add(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Returns null, not an empty list, when nothing usable is stored, so callers must check
        // for null.
        return mList;
    }

    /**
     * 删除 搜索历史框
     */
    public void deleteAddressHistory() {
        SPHelp.getInstance().setStirngValue(V500_SP_HISTORY_KEY, "");
    }

}
