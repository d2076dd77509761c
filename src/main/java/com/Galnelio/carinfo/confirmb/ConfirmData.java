/*
 * Holds the state behind the order-confirmation screen: pickup and return addresses, rental times,
 * the delivery and wallet flags, and the price calendars. The constructor runs
 * initOrderConfidFromData at once, which takes addresses and times from the scene's filter data,
 * checks each address against the city's range polygon and blanks any address that falls outside
 * it. requestPar turns these fields into the confirm request. openStartTime reads confirmBean,
 * which nothing here assigns, so it must be set before that call; it then merges the calendars
 * through getPriceCalendar and opens the calendar screen.
 */
package com.Galnelio.carinfo.confirmb;

import android.app.Activity;

import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.address.AddressParameter;
import com.Galnelio.framework.address_v666.MapAddressV666Activity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.global_data.GlobalABTest;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.model.AddressRangeFeed;
import com.Galnelio.model.bean.ConfirmDragInBean;
import com.Galnelio.model.bean.V651ConfirmBean;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.search_car_filter_condition.sceen_model.AddressModel;
import com.Galnelio.utils.AddrContainsUtis;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v460_calendar.v_calendar.V460_VCalendarActivity;
import com.Galnelio.v460_calendar.v_calendar.stVCalendarChoosed;
import com.Galnelio.v460_calendar.v_calendar.stVCalendarMinMaxRent;
import com.Galnelio.widget.MyLog;
import com.amap.api.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能详细描述：确认订单相关数据
 */
public class ConfirmData {
    /**
     * Used as the Context for the range check and as the launcher for the address-picker and
     * calendar screens.
     */
    public Activity mActivity;
    public ConfirmDragInBean dragInBean;                //传入数据
    public V651ConfirmBean confirmBean;                 //接口返回数据
    public AutoHttpService autoHttpService;             //网络请求
    public String getCarFreeCouponId;                   //取车免费优惠券id
    public String bj_portablePickUpAddress;             //便携取车地址
    public String bj_portablePickUpIndex;               //便携取车地址索引

    //取还车相关逻辑
    private AddressRangeFeed rangeFeed;                 //地址范围
    public String getCarAddr_title = "";                //取车地址标题
    /**
     * Starts true and becomes false only when a range check runs and fails. Missing range data or
     * incomplete coordinates leave it true.
     */
    public boolean getAddRessIsNormal = true;           //取车地址范围正常
    public String getCarAddr = "";                      //取车地址
    /**
     * Coordinates are kept as strings and parsed with Double.parseDouble during the range check,
     * so a non-numeric value throws NumberFormatException there.
     */
    public String getCarLat = "";                       //取车纬度
    public String getCarLon = "";                       //取车经度

    public boolean restoreCarCheckStatus = true;
    public String returnCarAddr_title = "";             //还车地址标题
    public String returnCarAddr = "";                   //还车地址
    public boolean returnAddRessIsNormal = true;        //还车地址范围正常
    public String returnCarLat = "";                    //还车纬度
    public String returnCarLon = "";                    //还车经度

    /**
     * Drives both getCarFlag and returnCarFlag in requestPar. Together with supplyCarService "1",
     * it also decides whether the calendar shows service-time prices.
     */
    public boolean isAtGrCar = true;                    //是否为上门送取车
    public boolean isUseWallet = false;                 //是否使用钱包
    /**
     * Sent as-is in requestPar and pre-selected in the calendar when openStartTime is told to show
     * them.
     */
    public String rentTime;                             //选择的开始时间
    public String revertTime;                           //选择的结束时间

    //日期相关的逻辑
    public SimpleDateFormat dfs = new SimpleDateFormat("yyyyMMddHHmmss");           //返回时间解析
    /**
     * Rebuilt on every openStartTime call, so values from an earlier call never carry over.
     */
    private stVCalendarMinMaxRent minMaxRent = null;                                // 最长最短日期类
    private stVCalendarChoosed initChoosed = null;                                  //初始化勾选的时间
    /**
     * Both calendars are copied from confirmBean in openStartTime before getPriceCalendar reads
     * them.
     */
    public JSONArray haveSrvPriceCalendar;              //包含服务费的价格日历
    public JSONArray noSrvPriceCalender;                //不包含服务费的价格日历

    /**
     * Initialization runs inside the constructor, so dragInBean must be non-null and its sceneCode
     * must already have filter data.
     */
    public ConfirmData(Activity activity, ConfirmDragInBean dragInBean,
                       AutoHttpService autoHttpService) {
        this.mActivity = activity;
        this.dragInBean = dragInBean;
        this.autoHttpService = autoHttpService;
        this.initOrderConfidFromData();
    }

    /**
     * 根据从另一个页面获取的数据初始化地址相关信息
     */
    public void initOrderConfidFromData() {
        // May be null for a city without range data; the range checks then return early and keep
        // both addresses.
        rangeFeed = GalnelioApplication.getAppContext().getAddressRange(dragInBean.theOrderCityCode);

        AddressModel address = FiltDataManager.getInstance(dragInBean.sceneCode).getData().addressModel;
        getCarAddr_title = address.getGetCarAddTitleKey();
        getCarAddr = address.getGetCarAddress();
        getCarLat = address.getGetCarLat();
        getCarLon = address.getGetCarLon();
        // The return side starts as a copy of the pickup side, because both are read from the same
        // getters.
        returnCarAddr_title = address.getGetCarAddTitleKey();
        returnCarAddr = address.getGetCarAddress();
        returnCarLat = address.getGetCarLat();
        returnCarLon = address.getGetCarLon();
        // If either side is empty, both sides switch to the app's current address and location.
        // The same getAddress() value fills both the title and the content.
        if (StringUtil.isEmpty(getCarAddr) || StringUtil.isEmpty(returnCarAddr)) {
            getCarAddr_title = GalnelioApplication.getAppContext().getAddress();
            getCarAddr = GalnelioApplication.getAppContext().getAddress();
            getCarLat = GalnelioApplication.getAppContext().getCurrentLat();
            getCarLon = GalnelioApplication.getAppContext().getCurrentLon();
            returnCarAddr_title = GalnelioApplication.getAppContext().getAddress();
            returnCarAddr = GalnelioApplication.getAppContext().getAddress();
            returnCarLat = GalnelioApplication.getAppContext().getCurrentLat();
            returnCarLon = GalnelioApplication.getAppContext().getCurrentLon();
        }
        // Order matters: both checks must set their flags before resetAddrInfo reads them to blank
        // out-of-range addresses.
        getAddRessIsContains();
        returnAddressIsContains();
        resetAddrInfo();
        rentTime = FiltDataManager.getInstance(dragInBean.sceneCode).getData().timeModel.getStartTime();
        revertTime = FiltDataManager.getInstance(dragInBean.sceneCode).getData().timeModel.getEndTime();
        // Forced defaults replace both times only when both defaults are non-empty. Otherwise each
        // default fills only its own empty slot. Example: if the start time is set, the end time
        // is empty and defRevertTime is present, rentTime is kept and revertTime takes the
        // default.
        if (dragInBean.isForceUseDefTime && StringUtil.isNotEmpty(dragInBean.defRentTime) && StringUtil.isNotEmpty(dragInBean.defRevertTime)) {
            rentTime = dragInBean.defRentTime;
            revertTime = dragInBean.defRevertTime;
            MyLog.e("wsw", "shen-car, 111");
        } else {
            MyLog.e("wsw", "shen-car, 2222");
            if (StringUtil.isEmpty(rentTime) && StringUtil.isNotEmpty(dragInBean.defRentTime)) {
                rentTime = dragInBean.defRentTime;
            }
            if (StringUtil.isEmpty(revertTime) && StringUtil.isNotEmpty(dragInBean.defRevertTime)) {
                revertTime = dragInBean.defRevertTime;
            }
        }
        MyLog.e("wsw", "shen-car, initOrderConfidFromData rentTime : " + rentTime + " revertTime : " + revertTime);
    }

    /**
     * 判断自提车地址合法性
     */
    private void getAddRessIsContains() {
        // Runs only when the address and both coordinates are non-empty; otherwise the flag keeps
        // its previous value.
        if (StringUtil.isNotEmpty(getCarAddr) && StringUtil.isNotEmpty(getCarLat) && StringUtil.isNotEmpty(getCarLon)) {
            if (rangeFeed == null || rangeFeed.rangeBeanList.size() <= 0) {
                return;
            }

            // Only the first polygon in rangeBeanList is tested, and its result overwrites the
            // flag.
            getAddRessIsNormal = AddrContainsUtis.isContains(mActivity
                    , rangeFeed.rangeBeanList.get(0).latLngs
                    , new LatLng(Double.parseDouble(getCarLat), Double.parseDouble(getCarLon)));
        }
    }

    /**
     * 判断自还车地址合法性
     */
    private void returnAddressIsContains() {
        if (StringUtil.isNotEmpty(returnCarAddr) && StringUtil.isNotEmpty(returnCarLat) && StringUtil.isNotEmpty(returnCarLon)) {
            if (rangeFeed == null || rangeFeed.rangeBeanList.size() <= 0) {
                return;
            }
            // Same test as the pickup side, using only the first range polygon.
            returnAddRessIsNormal = AddrContainsUtis.isContains(mActivity
                    , rangeFeed.rangeBeanList.get(0).latLngs
                    , new LatLng(Double.parseDouble(returnCarLat), Double.parseDouble(returnCarLon)));
        }
    }


    /**
     * 重置不合法的地址信息数据
     */
    private void resetAddrInfo() {
        // Blanked fields mean toChooseCarAddress later opens the picker empty for that side.
        if (!getAddRessIsNormal) {
            getCarAddr_title = "";
            getCarAddr = "";
            getCarLat = "";
            getCarLon = "";
        }

        if (!returnAddRessIsNormal) {
            returnCarAddr = "";
            returnCarAddr_title = "";
            returnCarLat = "";
            returnCarLon = "";
        }
    }

    /**
     * 把 yyyyMMddHHmmss 格式的时间转换为 MM月dd日 HH:mm
     */
    public String auToTimeFormat(String apiTime) {
        // Only exactly 14 characters are accepted. Characters 4–5 give the month, 6–7 the day, 8–9
        // the hour and 10–11 the minute; the year and seconds are dropped, and any other length
        // returns "".
        if (StringUtil.isEmpty(apiTime) || apiTime.length() != 14) {
            return "";
        }
        String month = apiTime.substring(4, 6);
        String day = apiTime.substring(6, 8);
        String hour = apiTime.substring(8, 10);
        String min = apiTime.substring(10, 12);
        String format = month + "月" + day + "日 " + hour + ":" + min;
        return format;
    }

    /**
     * 订单确认页,请求参数
     *
     * @param isFirstSend 是否第一次请求
     * @param isRefresh   isRefresh 参数值
     */
    public HashMap<String, Object> requestPar(boolean isFirstSend, String isRefresh) {
        HashMap<String, Object> params = new HashMap<>();
        // The isFirst key is sent only on the first request; later requests omit it rather than
        // sending "0".
        if (isFirstSend) {
            params.put("isFirst", "1");
        }
        if (StringUtil.isNotEmpty(dragInBean.carAddrIndex)) {
            params.put("carAddrIndex", dragInBean.carAddrIndex);
        }
        params.put("carNo", dragInBean.carNo);
        // The one order city code is sent as both cityCode and getCarCityCode.
        params.put("cityCode", dragInBean.theOrderCityCode);
        params.put("getCarCityCode", dragInBean.theOrderCityCode);
        // Both flags come from the single isAtGrCar, so the request can never ask for delivery on
        // one side only.
        params.put("getCarFlag", isAtGrCar ? "1" : "0");
        params.put("returnCarFlag", isAtGrCar ? "1" : "0");
        params.put("isRefresh", isRefresh);
        params.put("rentTime", rentTime);
        params.put("revertTime", revertTime);
        params.put("sceneCode", dragInBean.sceneCode);
        params.put("source", "1");
        params.put("useAutoCoin", "0");
        params.put("usewallet", isUseWallet ? "1" : "0");
        // The token is read fresh on each call, so a re-login between requests is picked up.
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        // The schema value comes from the pre-order AB test bucket.
        params.put("schema", GlobalABTest.getABTestValue(GlobalABTest.emPageKeyOfABTest.PK_PreOrder));
        return params;
    }

    /**
     * 跳转编辑取还车地址页
     *
     * @param isCarAddress true 取车页面、false 还车页面
     */
    public void toChooseCarAddress(boolean isCarAddress) {
        AddressParameter addrParameter = new AddressParameter();

        addrParameter.setIsJudgeRange(true);//是否要进行和范围比对
        addrParameter.setIsShowMaxRange(true);//是否显示最大范围图层
        addrParameter.setAddrEditCityName(dragInBean.theOrderCityName);
        addrParameter.setAddrEditCityCode(dragInBean.theOrderCityCode);
        // The picker is always told the address is in range, even when the flag here is false.
        addrParameter.setAddRessIsNormal(true);
        addrParameter.setAddrTitle(isCarAddress ? getCarAddr_title : returnCarAddr_title);
        addrParameter.setAddrContent(isCarAddress ? getCarAddr : returnCarAddr);
        addrParameter.setQhcAddressLat(isCarAddress ? getCarLat : returnCarLat);
        addrParameter.setQhcAddressLon(isCarAddress ? getCarLon : returnCarLon);
        addrParameter.setIsUseAutoSrvAddress(true);
        if (isCarAddress) {
            addrParameter.setSearchHintText("取车地址");
            // Results come back to mActivity under request code 10011 for pickup and 10012 for
            // return.
            MapAddressV666Activity.startActivityForResult(mActivity, addrParameter, 10011);
        } else {
            addrParameter.setSearchHintText("还车地址");
            MapAddressV666Activity.startActivityForResult(mActivity, addrParameter, 10012);
        }
    }

    /**
     * 获取价格日历。
     *
     */
    public JSONArray getPriceCalendar(boolean isGetCar, boolean isReturnCar) {
        JSONArray array = new JSONArray();
        // With no with-service calendar, the plain calendar is returned whatever the flags are.
        if (haveSrvPriceCalendar == null) {
            return noSrvPriceCalender;
        } else if (isGetCar && isReturnCar) {
            return haveSrvPriceCalendar;
        } else if (isGetCar || isReturnCar) {
            // Fills the empty array with day, flag, isHoliday and price copied from the
            // with-service calendar, which is non-null in this branch.
            if (!initPriceJson(array)) {
                return array;
            }
            // Each side's service time comes from the with-service calendar when that side is
            // enabled, and from the plain calendar otherwise. Example: isGetCar true and
            // isReturnCar false gives getCarServiceTime from the with-service calendar and
            // returnCarServiceTime from the plain one. Entries are matched by index, and an index
            // past the end of the array throws inside the try and is only logged.
            if (isGetCar) {
                if (haveSrvPriceCalendar != null) {
                    for (int i = 0; i < haveSrvPriceCalendar.length(); i++) {
                        try {
                            JSONObject jsonObject = haveSrvPriceCalendar.getJSONObject(i);
                            JSONObject array1 = (JSONObject) array.get(i);
                            array1.put("getCarServiceTime", jsonObject.get("getCarServiceTime"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                if (noSrvPriceCalender != null) {
                    for (int i = 0; i < noSrvPriceCalender.length(); i++) {
                        try {
                            JSONObject jsonObject = noSrvPriceCalender.getJSONObject(i);
                            JSONObject array1 = (JSONObject) array.get(i);
                            array1.put("getCarServiceTime", jsonObject.get("getCarServiceTime"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (isReturnCar) {
                if (haveSrvPriceCalendar != null) {
                    for (int i = 0; i < haveSrvPriceCalendar.length(); i++) {
                        try {
                            JSONObject jsonObject = haveSrvPriceCalendar.getJSONObject(i);
                            JSONObject array1 = (JSONObject) array.get(i);
                            array1.put("returnCarServiceTime", jsonObject.get("returnCarServiceTime"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                if (noSrvPriceCalender != null) {
                    for (int i = 0; i < noSrvPriceCalender.length(); i++) {
                        try {
                            JSONObject jsonObject = noSrvPriceCalender.getJSONObject(i);
                            JSONObject array1 = (JSONObject) array.get(i);
                            array1.put("returnCarServiceTime", jsonObject.get("returnCarServiceTime"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return array;
        } else {
            // With neither side delivered, the plain calendar is returned.
            return noSrvPriceCalender;
        }
    }

    /**
     * Fills the array only while it is still empty, preferring the with-service calendar over the
     * plain one. Returns false when both calendars are null or the array already has entries. A
     * missing key throws after the earlier puts, but the partial object is still appended, so
     * indexes stay aligned with the source.
     */
    private boolean initPriceJson(JSONArray array) {
        if (!(null != haveSrvPriceCalendar && array.length() == 0)) {
            if (!(null != noSrvPriceCalender && array.length() == 0)) {
                return false;
            }
            for (int i = 0; i < noSrvPriceCalender.length(); i++) {
                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1.put("day", noSrvPriceCalender.getJSONObject(i).getString("day"));
                    jsonObject1.put("flag", noSrvPriceCalender.getJSONObject(i).getString("flag"));
                    jsonObject1.put("isHoliday", noSrvPriceCalender.getJSONObject(i).getString("isHoliday"));
                    jsonObject1.put("price", noSrvPriceCalender.getJSONObject(i).getString("price"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                array.put(jsonObject1);
            }
            return true;
        }
        for (int i = 0; i < haveSrvPriceCalendar.length(); i++) {
            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put("day", haveSrvPriceCalendar.getJSONObject(i).getString("day"));
                jsonObject1.put("flag", haveSrvPriceCalendar.getJSONObject(i).getString("flag"));
                jsonObject1.put("isHoliday", haveSrvPriceCalendar.getJSONObject(i).getString("isHoliday"));
                jsonObject1.put("price", haveSrvPriceCalendar.getJSONObject(i).getString("price"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            array.put(jsonObject1);
        }
        return true;
    }

    /**
     * 打开日历选择取还时间页
     */
    public void openStartTime(boolean receiveServiceIsShow, boolean sendServiceIsShow, V460_VCalendarActivity.emVCD_OptPeer peer) {
        // Calendars are refreshed from the latest confirmBean on every open.
        haveSrvPriceCalendar = confirmBean.carTimeSelector.haveSrvPriceCalendar;
        noSrvPriceCalender = confirmBean.carTimeSelector.noSrvPriceCalender;
        //----------------逻辑处理-----------------
        boolean getCarIsShow = "1".equals(dragInBean.supplyCarService) && isAtGrCar;
        // Computed the same way as getCarIsShow, so getPriceCalendar gets either both flags true
        // or both false from here, and its single-side merge branch is not reached from this call.
        boolean returnCarIsShow = "1".equals(dragInBean.supplyCarService) && isAtGrCar;

        JSONArray array = getPriceCalendar(getCarIsShow, returnCarIsShow);

        // Server-given minimum and maximum rental limits; week or month mode replaces them below.
        minMaxRent = new stVCalendarMinMaxRent(confirmBean.carTimeSelector.replyMin
                , confirmBean.carTimeSelector.replyMax);

        //勾选时间
        initChoosed = new stVCalendarChoosed(receiveServiceIsShow ? rentTime : "", true,
                receiveServiceIsShow ? revertTime : "", true, true,
                getCarIsShow ? 1 : -1, returnCarIsShow ? 1 : -1);
        //--------添加特殊逻辑--------
        if (dragInBean.isWeekMode) {
            //切换到周租业务，自动勾选最短周租周数
            minMaxRent = stVCalendarMinMaxRent.createMinWeekRentAndRemind();
        } else if (dragInBean.isMonthMode) {
            //切换到月租业务，自动勾选最短月租时长
            minMaxRent = stVCalendarMinMaxRent.createMinMonthRentAndRemind();
        }

        // The merged price array, the parsed server time and the pre-selection are all handed to
        // the calendar screen; sendServiceIsShow is passed through unchanged.
        V460_VCalendarActivity.startThisAct(mActivity, V460_VCalendarActivity.emVCalendarMode.VCM_ORDER_ShowTip
                , peer, array, confirmBean.carServiceInfoVo.alreadyRentArr,
                minMaxRent, null, confirmBean.carServiceInfoVo.specialSetting,
                confirmBean.carTimeSelector.weeklyRentDiscountObj
                , dfsParse(confirmBean.carTimeSelector.serverTime), initChoosed,
                true, sendServiceIsShow, dragInBean.carNo, dragInBean.sceneCode);
    }



    /**
     * Falls back to the current device time when parsing fails, including when the time is null,
     * because the catch covers every Exception.
     */
    private Date dfsParse(String time) {
        Date parse = new Date();
        try {
            parse = dfs.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parse;
    }

    /**
     * Builds a tracking event that always carries carNo. isSelect goes under the lowercase key
     * "isselect" and tx under "tx", each only when non-empty.
     */
    public void confirmWatLog(int pageCode, int viewCode, String isSelect, String tx){
        Map<String,String> map = new HashMap<>();
        map.put("carNo",dragInBean.carNo);
        if(StringUtil.isNotEmpty(isSelect)){
            map.put("isselect",isSelect);
        }
        if(StringUtil.isNotEmpty(tx)){
            map.put("tx",tx);
        }
        AtLog.w(pageCode, viewCode, map);
    }
}
