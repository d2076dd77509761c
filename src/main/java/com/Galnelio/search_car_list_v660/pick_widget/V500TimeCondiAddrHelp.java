/*
 * Prepares the rental time range and car pickup address a search starts with, reading and writing
 * them through the per-scene FiltDataManager cache. getOrderTimeInitData prefers the cached start
 * and end times, checked through AtTimeCheckUtils, and otherwise checks and returns the caller's
 * times. stSearchAddrObj carries an address plus its city; getOrderAddrInitData fills it from the
 * scene's city and, when that city is the user's chosen city, from the cached address. The two
 * update methods fill it from an Intent or an address bean, then write it back through
 * syncGetAddrToSave, which writes only for the user's chosen city.
 */
package com.Galnelio.search_car_list_v660.pick_widget;

import android.app.Activity;
import android.content.Intent;

import com.Galnelio.framework.address_v500.V500_AddressBean;
import com.Galnelio.framework.common.AtTimeCheckUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.search_car_list_v660.sub_bar.SceneFilterManagerV660;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

/**
 * Description: 查询条件中时间与用车地址的初始化工具类
 */
public class V500TimeCondiAddrHelp {
    public static final String ADDR_EMPTY_REMIND = "请设置您的用车地址";
    private Activity mActivity;
    private String sceneCode;
    public V500TimeCondiAddrHelp(Activity mActivity, String sceneCode) {
        this.mActivity=mActivity;
        this.sceneCode=sceneCode;
    }

    /**
     * Inner, non-static class so its methods can reach the outer sceneCode; instances must be
     * created through an outer object.
     */
    public class stSearchAddrObj {
        //返回地址的信息 计算(这些数据会加载到 改地点页面)
        public String searchCarAddr_title;//获取车辆地址关键字
        public String searchCarAddr_content;//获取车辆地址详细地址
        public String searchCarLat;//经纬度
        public String searchCarLon = "";
        //计算 （这些数据 app默认添加的当前城市 地址的信息 --用于页面标题栏显示）
        public String theOrderCityName = "";
        public String theOrderCityCode;

        /**
         * Clears only the address text and coordinates; the city code and name are kept.
         */
        public void emptyGetAddr() {
            searchCarAddr_title = "";
            searchCarAddr_content = "";
            searchCarLat = "";
            searchCarLon = "";
        }

        //地址文字与经纬度是否都有值
        public boolean isNotEmpty() {
            // Needs a title or a content, plus both coordinates; for example title "A" with an
            // empty latitude gives false.
            return (StringUtil.isNotEmpty(searchCarAddr_title) ||
                    StringUtil.isNotEmpty(searchCarAddr_content)) &&
                    StringUtil.isNotEmpty(searchCarLat) && StringUtil.isNotEmpty(searchCarLon);
        }

        /**
         * The city comes from the extras, but if either the code or the name is missing both are
         * taken from the manager, so code and name never come from different sources.
         */
        public void updateGetAddrByIntent(Intent data, SceneFilterManagerV660 sceneSubBarManagerV660) {
            //城市的初始化
            theOrderCityCode = data.getStringExtra("intent.cityCode");
            theOrderCityName = data.getStringExtra("intent.cityName");
            if (StringUtil.isEmpty(theOrderCityCode) || StringUtil.isEmpty(theOrderCityName)) {
                theOrderCityCode = sceneSubBarManagerV660.getCityCode();
                theOrderCityName = sceneSubBarManagerV660.getCityName();
            }

            //原用车地址有值，不可覆盖
            if (!FiltDataManager.getInstance(sceneCode).getData().addressModel.isHaveGetAddrData()) {
                searchCarLat = data.getStringExtra("addr_lat");
                searchCarLon = data.getStringExtra("addr_lon");
                searchCarAddr_title = data.getStringExtra("addr_title");
                searchCarAddr_content = data.getStringExtra("addr_content");
                syncGetAddrToSave(theOrderCityCode);
            }
        }

        /**
         * Unlike the Intent path, this always overwrites both the address and the city.
         */
        public void updateGetAddrByIntent(V500_AddressBean addrObj) {
            //用车地址--- 替换
            {
                searchCarLat = addrObj.getLatitude();
                searchCarLon = addrObj.getLongitude();
                searchCarAddr_title = addrObj.getAddressTitle();
                searchCarAddr_content = addrObj.getAddressContent();
            }
            //城市的初始化
            {
                theOrderCityCode = addrObj.getCityCode();
                // Removes every 市 character, not just a trailing one; getCityName must not return
                // null here.
                theOrderCityName = addrObj.getCityName().replaceAll("市", "");
            }
            syncGetAddrToSave(theOrderCityCode);
        }

        //用来显示在各个地点上的！
        public String getWhereShowTxt(boolean isAddFrist) {
            String addrStr = "";
            if (StringUtil.isNotEmpty(theOrderCityName)) {
                if (isAddFrist) {
                    addrStr += theOrderCityName.replaceAll("市", "");//把“市” 去掉
                }
                if (StringUtil.isNotEmpty(searchCarAddr_content) && !addrStr.equals(searchCarAddr_title.replaceAll("市", ""))) {
                    if (isAddFrist) {
                        addrStr += "·";
                    }
                    addrStr += searchCarAddr_content;
                }
            }
            return addrStr;
        }

        //保存到app缓存 - (仅当前选择的城市)
        public void syncGetAddrToSave(String mTheOrderCityCode) {
            // The code must be non-null since equals is called on it; addresses for any other city
            // are never written to the cache.
            if (mTheOrderCityCode.equals(AppMMkvData.getUserMMKV().getChooseCityCode())) {
                FiltDataManager.getInstance(sceneCode).getData().addressModel.setGetCarAddTitleKey(searchCarAddr_title);
                FiltDataManager.getInstance(sceneCode).getData().addressModel.setGetCarAddress(searchCarAddr_content);
                FiltDataManager.getInstance(sceneCode).getData().addressModel.setGetCarLat(searchCarLat);
                FiltDataManager.getInstance(sceneCode).getData().addressModel.setGetCarLon(searchCarLon);
            }
        }

    }

    /**
     * returnTimeArr needs at least two entries. Cached times, when both exist, are checked with
     * isLimitCarDays and returned; otherwise the caller's pair is checked with the day limit off,
     * only when both ends are set, and returned.
     */
    public String[] getOrderTimeInitData(String[] returnTimeArr, boolean isLimitCarDays, AtTimeCheckUtils.ICheckReturnCb timeCk) {
        //(来源于app缓存)时间的初始化
        String[] timeBEnd = new String[]{FiltDataManager.getInstance(sceneCode).getData().timeModel.getStartTime(), FiltDataManager.getInstance(sceneCode).getData().timeModel.getEndTime()};
        MyLog.i("time", "updateTimeChooseValue()-getOrderTimeInitData, timeBE[0] = " + timeBEnd[0] + "; timeBE[1] = " + timeBEnd[1] + "; isFirst = " + isLimitCarDays);
        //有app缓存的条件，检测缓存值
        if (StringUtil.isNotEmpty(timeBEnd[0]) && StringUtil.isNotEmpty(timeBEnd[1])) {
            AtTimeCheckUtils.checkTimeBE(mActivity, timeBEnd, true, isLimitCarDays, timeCk);
        }
        //没有app缓存的条件时使用外部传值，否则使用缓存值
        if (StringUtil.isEmpty(timeBEnd[0]) || StringUtil.isEmpty(timeBEnd[1])) {
            if (StringUtil.isNotEmpty(returnTimeArr[0]) && StringUtil.isNotEmpty(returnTimeArr[1])) {
                //检测外部传值的合法性
                AtTimeCheckUtils.checkTimeBE(mActivity, returnTimeArr, true, false, timeCk);
            }
        } else {
            // Returns the cached array itself in place of the caller's.
            returnTimeArr = timeBEnd;
        }
        return returnTimeArr;
    }

    public stSearchAddrObj getOrderAddrInitData(SceneFilterManagerV660 sceneSubBarManagerV660, stSearchAddrObj returnAddrObj) {
        // A null input gets a fresh object; otherwise the caller's object is changed and returned.
        if (returnAddrObj == null) {
            returnAddrObj = new stSearchAddrObj();
        }
        //初始化 ”城市“
        {
            returnAddrObj.theOrderCityCode = sceneSubBarManagerV660.getCityCode();
            returnAddrObj.theOrderCityName = sceneSubBarManagerV660.getCityName();
        }
        //初始化 ”用车地址”(来源于app缓存)
        if (returnAddrObj.theOrderCityCode.equals(AppMMkvData.getUserMMKV().getChooseCityCode())) {
            returnAddrObj.searchCarAddr_title = FiltDataManager.getInstance(sceneCode).getData().addressModel.getGetCarAddTitleKey();
            returnAddrObj.searchCarAddr_content = FiltDataManager.getInstance(sceneCode).getData().addressModel.getGetCarAddress();
            returnAddrObj.searchCarLat = FiltDataManager.getInstance(sceneCode).getData().addressModel.getGetCarLat();
            returnAddrObj.searchCarLon = FiltDataManager.getInstance(sceneCode).getData().addressModel.getGetCarLon();
        }
        return returnAddrObj;
    }



}
