/*
 * Prepares and saves the pickup and return times and addresses for one scene's filter data,
 * reading and writing FiltDataManager.getInstance(sceneCode). getOrderTimeInitData checks the
 * saved times against a two-hour lead and an end-after-start rule, and falls back to the supplied
 * defaults when they fail. getOrderAddrInitData builds a stGetBackAddrObj from the saved
 * addresses, clears those outside the chosen city's service area, fills gaps from the current
 * location and saves the result. stGetBackAddrObj then carries later picker edits back to storage.
 * Its pickup and return sync methods both write one shared use-location flag, so the last call
 * decides its value.
 */
package com.Galnelio.search_car_filter_condition.pick_tool;

import android.app.Activity;
import android.content.Intent;

import com.Galnelio.framework.common.AtLocationUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.model.AddressRangeFeed;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.utils.AddrContainsUtis;
import com.Galnelio.utils.StringUtil;
import com.amap.api.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Desc: 取决时间 地址帮助类
 */
public class V460TimeAddrHelp {
    /**
     * This key selects which FiltDataManager instance every read and write uses, and it is also
     * copied into each stGetBackAddrObj.
     */
    public String sceneCode = "";
    Activity mActivity;
    //提前2小时下单判断
    private int ORDER_PREV_HOUR = 2;

    public V460TimeAddrHelp(Activity activity, String curSceneCode) {
        this.mActivity = activity;
        sceneCode = curSceneCode;
    }
    // ======================================   时间 初始化   ===================================

    public String[] getOrderTimeInitData(String showStarDate, String showEndDate) {
        //本地数据信息
        String[] time = new String[2];
        // Times are stored as yyyyMMddHHmmss strings and compared as numbers.
        time[0] = FiltDataManager.getInstance(sceneCode).getData().timeModel.getStartTime();
        time[1] = FiltDataManager.getInstance(sceneCode).getData().timeModel.getEndTime();

        // Saved times are kept only when both are present and pass checkTimeBE; otherwise the
        // caller's defaults are checked instead. Because clearInvalid is true, a failing check
        // nulls both entries, so the returned array can hold two nulls even after the fallback.
        if (StringUtil.isNotEmpty(time[0]) && StringUtil.isNotEmpty(time[1])) {
            if (!checkTimeBE(time, true, false)) {
                time[0] = showStarDate;
                time[1] = showEndDate;
                checkTimeBE(time, true, false);
            }
        } else {
            time[0] = showStarDate;
            time[1] = showEndDate;
            checkTimeBE(time, true, false);
        }
        return time;
    }

    /**
     * 检查时间是否处于逻辑允许的范围内
     */
    private boolean checkTimeBE(String[] time, boolean clearInvalid, boolean ShowPrompt) {

        // One flag collects both checks and ends false if either one fails.
        boolean isValue_0_Ok = true;
        //小于当前时间
        String curTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(new Date().getTime() + (ORDER_PREV_HOUR * 3600 * 1000)));
        // The limit is the current time plus ORDER_PREV_HOUR hours (2 * 3600 * 1000 = 7,200,000
        // ms), formatted like the stored values. Any start at or before that moment fails, so a
        // start exactly two hours from now is rejected.
        if (time[0] != null && Long.valueOf(time[0]) <= Long.valueOf(curTime)) {
            isValue_0_Ok = false;
            if (ShowPrompt)
                ToastUtil.showShort("租车时间必须大于当前时间" + ORDER_PREV_HOUR + "小时");
            if (clearInvalid) {
                time[0] = null;
                time[1] = null;
            }
        }

        //防止选择时间相同
        if (StringUtil.isNotEmpty(time[0]) && !"0".equals(time[0])
                && StringUtil.isNotEmpty(time[1])) {
            // This check is skipped when the first check nulled the start. An end equal to the
            // start fails as well as an earlier one, so pickup and return can never be the same
            // moment.
            if (Long.valueOf(time[0]) >= Long.valueOf(time[1])) {
                isValue_0_Ok = false;
                if (ShowPrompt)
                    ToastUtil.showShort("还车时间应该晚于取车时间");
                if (clearInvalid) {
                    time[0] = null;
                    time[1] = null;
                }
            }
        }
        return isValue_0_Ok;
    }

    /**
     * 同步修改首页数据 保存到本地
     */
    public void syncTimeToSave(String startTime, String endTime) {
        //修改本地保存
        FiltDataManager.getInstance(sceneCode).getData().timeModel.setStartTime(startTime);
        // Saves the values as given, without running checkTimeBE.
        FiltDataManager.getInstance(sceneCode).getData().timeModel.setEndTime(endTime);
    }


    // ======================================   地址搜索信息 初始化   ===================================

    /**
     * 获取地址相关数据
     *
     * @param mCurrentLocation 当前城市新数据
     */
    public stGetBackAddrObj getOrderAddrInitData(AtLocationUtils.stLocationData mCurrentLocation) {
        //本地数据信息
        stGetBackAddrObj addrData = new stGetBackAddrObj();
        // The city comes from the user's chosen-city setting, not from the scene data.
        addrData.theOrderCityCode = AppMMkvData.getUserMMKV().getChooseCityCode();
        addrData.theOrderCityName = AppMMkvData.getUserMMKV().getChooseCityName();
        addrData.sceneCode = sceneCode;

        //取车城市
        addrData.getCarAddr_title = FiltDataManager.getInstance(sceneCode).getData().addressModel.getGetCarAddTitleKey();
        addrData.getCarAddr_content = FiltDataManager.getInstance(sceneCode).getData().addressModel.getGetCarAddress();
        addrData.getCarAddr_street = FiltDataManager.getInstance(sceneCode).getData().addressModel.getGetCarAddStreet();
        addrData.getCarLat = FiltDataManager.getInstance(sceneCode).getData().addressModel.getGetCarLat();
        addrData.getCarLon = FiltDataManager.getInstance(sceneCode).getData().addressModel.getGetCarLon();

        //还车地址 包含拷贝 取车地址的 标记
        addrData.backCarAddr_title = FiltDataManager.getInstance(sceneCode).getData().addressModel.getReturnCarAddTitleKey();
        addrData.backCarAddr_content = FiltDataManager.getInstance(sceneCode).getData().addressModel.getReturnCarAddress();
        addrData.backCarAddr_street = FiltDataManager.getInstance(sceneCode).getData().addressModel.getReturnCarAddStreet();
        addrData.backCarLat = FiltDataManager.getInstance(sceneCode).getData().addressModel.getReturnCarLat();
        addrData.backCarLon = FiltDataManager.getInstance(sceneCode).getData().addressModel.getReturnCarLon();


        //预留次数据  判断取车是否拷贝的位置信息
        boolean isCopy = FiltDataManager.getInstance(sceneCode).getData().addressModel.getIsUseLocationData();
        // The saved use-location flag means the return address was copied from the pickup, so it
        // is restored onto backValIsCopyed.
        if (isCopy) {
            addrData.backValIsCopyed = true;
        }
        //地址服务校验
        if (FiltDataManager.getInstance(sceneCode).getData().addressModel.isGetAddIsUse() && !isAddrInSrv(addrData.getCarLat, addrData.getCarLon)) {
            // When the pickup area check is on, a saved pickup outside the chosen city's range is
            // cleared, so the current-location fallback below can replace it.
            addrData.emptyGetAddr();
        }

        //取车选择
        boolean isGetUseLocation = false;
        // The current location fills the pickup only when no complete saved pickup remains and the
        // location is non-empty and in the same city. It is then checked against the service area
        // again and dropped if it falls outside.
        if (!addrData.isGetAddrNotEmpty() && mCurrentLocation != null && !mCurrentLocation.isEmpty() && mCurrentLocation.isSameCity()) {
            addrData.getCarAddr_title = mCurrentLocation.addr;
            addrData.getCarAddr_content = mCurrentLocation.addr;
            addrData.getCarAddr_street = mCurrentLocation.street;
            addrData.getCarLat = mCurrentLocation.lat;
            addrData.getCarLon = mCurrentLocation.lon;
            isGetUseLocation = true;
            //地址服务校验
            if (FiltDataManager.getInstance(sceneCode).getData().addressModel.isGetAddIsUse() && !isAddrInSrv(addrData.getCarLat, addrData.getCarLon)) {
                addrData.emptyGetAddr();
                isGetUseLocation = false;
            }
        }

        // Saves the pickup now, with the flag true when the pickup came from the current location
        // or the saved copy flag was set.
        addrData.syncGetAddrToSave(isGetUseLocation || isCopy);


        //地址服务校验
        if (FiltDataManager.getInstance(sceneCode).getData().addressModel.isReturnAddIsUse() && !isAddrInSrv(addrData.backCarLat, addrData.backCarLon)) {
            addrData.emptyBackAddr();
        }

        //还车选择
        boolean isBackUseLocation = false;
        // Applies the same fallback to the return address, separately from the pickup result.
        if (!addrData.isBackAddrNotEmpty() && mCurrentLocation != null && !mCurrentLocation.isEmpty() && mCurrentLocation.isSameCity()) {
            addrData.backCarAddr_title = mCurrentLocation.addr;
            addrData.backCarAddr_content = mCurrentLocation.addr;
            addrData.backCarAddr_street = mCurrentLocation.street;
            addrData.backCarLat = mCurrentLocation.lat;
            addrData.backCarLon = mCurrentLocation.lon;
            isBackUseLocation = true;
            //如果取车地址是 使用本地位置，则设置还车也使用 不受控制
            if (isGetUseLocation) {
                // When the pickup also came from the current location, the return is marked as
                // copied.
                addrData.backValIsCopyed = true;
            }
            //地址服务校验
            if (FiltDataManager.getInstance(sceneCode).getData().addressModel.isReturnAddIsUse() && !isAddrInSrv(addrData.backCarLat, addrData.backCarLon)) {
                addrData.emptyBackAddr();
                isBackUseLocation = false;
            }
        }

        // Because && binds tighter than ||, the saved flag is (both addresses from the location)
        // or isCopy. This call runs after syncGetAddrToSave and overwrites the flag it wrote: a
        // pickup from the location with a kept saved return gives false.
        addrData.syncBackAddrToSave(isGetUseLocation && isBackUseLocation || isCopy);

        return addrData;
    }

    public boolean isAddrInSrv(String getCarLat, String getCarLon) {
        // Missing coordinates count as inside the area, so a null latitude or longitude never
        // clears an address.
        if (getCarLat == null || getCarLon == null)
            return true;

        AddressRangeFeed addressRangeFeed = GalnelioApplication.getAppContext().getAddressRange(AppMMkvData.getUserMMKV().getChooseCityCode());
        boolean contains = false;
        try {
            // Only the first range in the chosen city's feed is tested. Any exception leaves
            // contains false, such as parsing the empty strings left by emptyGetAddr or
            // emptyBackAddr, a null feed or an empty range list.
            LatLng latLng = new LatLng(Double.parseDouble(getCarLat), Double.parseDouble(getCarLon));
            contains = AddrContainsUtis.isContains(mActivity, addressRangeFeed.rangeBeanList.get(0).latLngs, latLng);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contains;
    }

    /**
     * Holds one order's city, pickup and return address. Its update, copy and sync methods write
     * to FiltDataManager for sceneCode, so sceneCode must be set before they run.
     */
    public static class stGetBackAddrObj {
        public String theOrderCityCode;
        public String theOrderCityName;

        public String getCarAddr_title;
        public String getCarAddr_content;
        public String getCarAddr_street;
        public String getCarLat;
        public String getCarLon = "";
        public String backCarAddr_title;
        public String backCarAddr_content;
        public String backCarAddr_street;
        public String backCarLat;
        public String backCarLon = "";

        public String sceneCode;

        public boolean backValIsCopyed = false;


        public void emptyGetAddr() {
            getCarAddr_content = "";
            getCarAddr_street = "";
            getCarAddr_title = "";
            getCarLat = "";
            getCarLon = "";
        }

        public void emptyBackAddr() {
            backCarAddr_content = "";
            backCarAddr_title = "";
            backCarAddr_street = "";
            backCarLat = "";
            backCarLon = "";
            // Clearing the return also drops the copied mark, whereas emptyGetAddr leaves it
            // unchanged.
            backValIsCopyed = false;
        }

        /**
         * The street is not required; the title, content and both coordinates must all be
         * non-empty.
         */
        public boolean isGetAddrNotEmpty() {
            return StringUtil.isNotEmpty(getCarAddr_content) && StringUtil.isNotEmpty(getCarAddr_title)
                    && StringUtil.isNotEmpty(getCarLat) && StringUtil.isNotEmpty(getCarLon);
        }

        public boolean isBackAddrNotEmpty() {
            return StringUtil.isNotEmpty(backCarAddr_content) && StringUtil.isNotEmpty(backCarAddr_title)
                    && StringUtil.isNotEmpty(backCarLat) && StringUtil.isNotEmpty(backCarLon);
        }

        /**
         * True only when both the pickup and return checks would pass.
         */
        public boolean isNotEmpty() {
            return StringUtil.isNotEmpty(getCarAddr_content) && StringUtil.isNotEmpty(getCarAddr_title)
                    && StringUtil.isNotEmpty(getCarLat) && StringUtil.isNotEmpty(getCarLon)
                    && StringUtil.isNotEmpty(backCarAddr_content) && StringUtil.isNotEmpty(backCarAddr_title)
                    && StringUtil.isNotEmpty(backCarLat) && StringUtil.isNotEmpty(backCarLon);
        }

        /**
         * 拷贝 取车到 还车
         */
        public void copyGetToBack() {
            backCarAddr_content = getCarAddr_content;
            backCarAddr_title = getCarAddr_title;
            backCarAddr_street = getCarAddr_street;

            backCarLat = getCarLat;
            backCarLon = getCarLon;
            backValIsCopyed = true;

            // Saves with the shared use-location flag set to true, marking the return as a copy.
            syncBackAddrToSave(true);
        }


        /**
         * 接收 取车数据
         */
        public void updateGetAddrByIntent(Intent i) {

            // Reads the picker result from the addr_lat, addr_lon, addr_title, addr_content and
            // addr_street extras, and a missing extra becomes null.
            this.getCarLat = i.getStringExtra("addr_lat");
            this.getCarLon = i.getStringExtra("addr_lon");
            this.getCarAddr_title = i.getStringExtra("addr_title");
            this.getCarAddr_content = i.getStringExtra("addr_content");
            this.getCarAddr_street = i.getStringExtra("addr_street");

            // Each of title and content is filled from the other when it is empty: a title that is
            // absent with content "X" ends with both as "X".
            if (StringUtil.isEmpty(getCarAddr_title) && StringUtil.isNotEmpty(getCarAddr_content))
                getCarAddr_title = getCarAddr_content;
            if (StringUtil.isNotEmpty(getCarAddr_title) && StringUtil.isEmpty(getCarAddr_content))
                getCarAddr_content = getCarAddr_title;


            // Passes the current saved flag back, so changing the pickup leaves the use-location
            // flag unchanged.
            syncGetAddrToSave(FiltDataManager.getInstance(sceneCode).getData().addressModel.getIsUseLocationData());
        }

        public void updateBackAddrByIntent(Intent i) {
            this.backCarLat = i.getStringExtra("addr_lat");
            this.backCarLon = i.getStringExtra("addr_lon");
            this.backCarAddr_title = i.getStringExtra("addr_title");
            this.backCarAddr_content = i.getStringExtra("addr_content");
            this.backCarAddr_street = i.getStringExtra("addr_street");

            // Same mutual fill of title and content as for the pickup.
            if (StringUtil.isEmpty(backCarAddr_title) && StringUtil.isNotEmpty(backCarAddr_content))
                backCarAddr_title = backCarAddr_content;
            if (StringUtil.isNotEmpty(backCarAddr_title) && StringUtil.isEmpty(backCarAddr_content))
                backCarAddr_content = backCarAddr_title;

            // A return chosen by hand is no longer a copy, so both the local mark and the saved
            // flag are cleared.
            backValIsCopyed = false;
            syncBackAddrToSave(false);
        }

        /**
         * 同步 取车信息 到 保存的
         */
        public void syncGetAddrToSave(boolean IsUseLocal) {
            //修改本地保存
            FiltDataManager.getInstance(sceneCode).getData().addressModel.setGetCarAddTitleKey(getCarAddr_title);
            FiltDataManager.getInstance(sceneCode).getData().addressModel.setGetCarAddress(getCarAddr_content);
            FiltDataManager.getInstance(sceneCode).getData().addressModel.setGetCarAddStreet(getCarAddr_street);
            FiltDataManager.getInstance(sceneCode).getData().addressModel.setGetCarLat(getCarLat);
            FiltDataManager.getInstance(sceneCode).getData().addressModel.setGetCarLon(getCarLon);
            // syncBackAddrToSave writes this same flag, so the order of the two calls decides its
            // final value.
            FiltDataManager.getInstance(sceneCode).getData().addressModel.setIsUseLocationData(IsUseLocal);
        }

        public void syncBackAddrToSave(boolean back) {
            //修改本地保存
            FiltDataManager.getInstance(sceneCode).getData().addressModel.setReturnCarAddTitleKey(backCarAddr_title);
            FiltDataManager.getInstance(sceneCode).getData().addressModel.setReturnCarAddress(backCarAddr_content);
            FiltDataManager.getInstance(sceneCode).getData().addressModel.setReturnCarAddStreet(backCarAddr_street);
            FiltDataManager.getInstance(sceneCode).getData().addressModel.setReturnCarLat(backCarLat);
            FiltDataManager.getInstance(sceneCode).getData().addressModel.setReturnCarLon(backCarLon);
            // Overwrites the flag last written by syncGetAddrToSave.
            FiltDataManager.getInstance(sceneCode).getData().addressModel.setIsUseLocationData(back);
        }
    }
}
