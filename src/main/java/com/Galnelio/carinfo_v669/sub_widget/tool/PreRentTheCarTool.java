/*
 * Handles the user's tap to book a car on the car detail screen. It checks, in order, a privacy
 * prompt, loaded price-calendar data, login and verification status. It then opens a long-rent web
 * page for monthly rent, opens the calendar screen to pick times, or places the order through
 * RentCarTool. rentThisCar is the entry point: it uses getParamsForMonthRent for monthly links and
 * checkCalendar otherwise, and checkCalendar asks isNeedGotoCalendar whether the chosen times are
 * enough to order. The last chosen rent mode and a saved pair of weekly-rent times persist across
 * taps and can also be read or replaced from outside.
 */
package com.Galnelio.carinfo_v669.sub_widget.tool;

import android.net.Uri;
import android.text.TextUtils;

import com.Galnelio.carinfo.CarInfoDataSpUtil;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.carinfo_v669.bean.RentCarInfoOfBaseBean;
import com.Galnelio.carinfo_v669.sub_data.stCarInfoActBundle;
import com.Galnelio.carinfo_v669.sub_view.CarInfoG_BottomPriceView;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.main_v60.sub_main.pop_window.AppPrivacyActivity;
import com.Galnelio.model.bean.Account;
import com.Galnelio.network.stH5Para;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.search_car_filter_condition.pick_tool.V460TimeAddrHelp;
import com.Galnelio.utils.DateUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v460_calendar.v_calendar.V460_VCalendarActivity;
import com.Galnelio.v460_calendar.v_calendar.stVCalendarChoosed;
import com.Galnelio.v460_calendar.v_calendar.stVCalendarMinMaxRent;
import com.Galnelio.widget.MyLog;

import java.util.Date;

import org.json.JSONArray;

/**
 * Description: 预订车的工具
 */
public class PreRentTheCarTool {
    String carNo;
    String sceneCode;
    /**
     * Created once in the constructor with the activity's HTTP service; checkCalendar hands the
     * order to it whenever no calendar step is needed.
     */
    private RentCarTool mRentCarTool;
    RentCarInfoActivity rentCarInfoActivity;
    /**
     * Starts as day rent; rentThisCar overwrites it only after the privacy and data checks pass,
     * so an attempt stopped earlier leaves the previous mode in place.
     */
    private CarInfoG_BottomPriceView.emRentMode mLastRentMode = CarInfoG_BottomPriceView.emRentMode.emDayRentMode;

    /**
     * Filled by rentThisCar only while the start value is still empty in week mode, or replaced by
     * syncTime_week; in week mode checkCalendar applies this pair over the times it was given, and
     * both are forwarded to requestOrder.
     */
    private String startReqTime_week;//周租需要保留这两个值
    private String endReqTime_week = null;

    public PreRentTheCarTool(RentCarInfoActivity rentCarInfoActivity, String carNo, String sceneCode) {
        this.rentCarInfoActivity = rentCarInfoActivity;
        this.carNo = carNo;
        this.sceneCode = sceneCode;

        mRentCarTool = new RentCarTool(rentCarInfoActivity, rentCarInfoActivity.mAutoHttpService);
    }

    /**
     * 预订车辆
     */
    public void rentThisCar(stCarInfoActBundle.Parser mGuavaMultiMap, CarInfoG_BottomPriceView.emRentMode rentMode, String startReqTime_week, String endReqTime_week, RentCarInfoOfBaseBean mRentCarInfoOfBaseBean) {
        // Recorded before any check, so the tap is saved for this car even when the privacy, login
        // or reload path is taken instead.
        if (StringUtil.isNotEmpty(carNo)) {
            CarInfoDataSpUtil.saveClickedNotCommitOrder(rentCarInfoActivity, carNo, true);
        }
        // A non-empty static privacy URL takes priority: the privacy screen is opened and booking
        // stops for this tap.
        if (StringUtil.isNotEmpty(AppPrivacyActivity.privacyAuthorizeUrl)) {
            AppPrivacyActivity.startThisAct(rentCarInfoActivity);
        } else if (mRentCarInfoOfBaseBean != null && mRentCarInfoOfBaseBean.mPriceCalendarInfo != null) {
            mLastRentMode = rentMode;
            // Logs event 31, then event 2004 labelled by mode; any mode other than month or week
            // is logged as day.
            rentCarInfoActivity.atSaveLog(4, 31, null);
            if (CarInfoG_BottomPriceView.emRentMode.emMonthRentMode == mLastRentMode) {
                rentCarInfoActivity.atSaveLog(4, 2004, "month");
            } else if (CarInfoG_BottomPriceView.emRentMode.emWeekRentMode == mLastRentMode) {
                rentCarInfoActivity.atSaveLog(4, 2004, "week");
            } else {
                rentCarInfoActivity.atSaveLog(4, 2004, "day");
            }
            if (AppMMkvData.getUserMMKV().isLogin(rentCarInfoActivity)) {
                //已登录
                Account account = UserMMKV.getInstance().getAccount();//先拿全局数据
                // With a null cached account nothing further happens on this tap, even though the
                // user counts as logged in.
                if (account != null) {
                    //检测是否需要先去认证
                    if ("0".equals(RentCarInfoActivity.VerifStatus) && TextUtils.equals("1", account.authResult)) {
                        VerifMsgTool.gotoVerif(rentCarInfoActivity, "200108", mLastRentMode, mRentCarInfoOfBaseBean, null);
                    } else if ("0".equals(RentCarInfoActivity.VerifStatus) && TextUtils.equals("2", account.authResult)) {
                        VerifMsgTool.gotoVerif(rentCarInfoActivity, "200103", mLastRentMode, mRentCarInfoOfBaseBean, null);
                    } else {
                        if (CarInfoG_BottomPriceView.emRentMode.emMonthRentMode == mLastRentMode) {
                            //月租：有长租链接则跳转到M站页面，否则去选日历
                            String cityParams = getParamsForMonthRent(mRentCarInfoOfBaseBean, startReqTime_week, endReqTime_week);
                            String linkUrl = "";
                            // Takes the long-rent URL of the first entry whose businessType is
                            // "3"; if none matches, linkUrl stays empty and the calendar path
                            // runs.
                            for (int i = 0; i < mRentCarInfoOfBaseBean.mCarYuDingVo.yuDingList.size(); i++) {
                                if ("3".equals(mRentCarInfoOfBaseBean.mCarYuDingVo.yuDingList.get(i).businessType)) {
                                    linkUrl = mRentCarInfoOfBaseBean.mCarYuDingVo.yuDingList.get(i).longRentUrl;
                                    break;
                                }
                            }
                            if (StringUtil.isEmpty(linkUrl)) {
                                checkCalendar(mGuavaMultiMap, mLastRentMode, mRentCarInfoOfBaseBean, startReqTime_week, endReqTime_week);
                            } else {
                                // A URL that already has a query gets the parameters joined with
                                // "&" (…?a=1 becomes …?a=1&cityCode=…), otherwise "?" starts the
                                // query.
                                if (linkUrl.contains("?")) {
                                    linkUrl = linkUrl + "&" + cityParams;
                                } else {
                                    linkUrl = linkUrl + "?" + cityParams;
                                }
                                BannerViewTencentActivity.startThisAct(rentCarInfoActivity, new stH5Para(linkUrl));
                            }
                            return;
                        } else {
                            // Only the first week-mode tap stores the passed times; later taps
                            // keep that stored pair unless syncTime_week replaces it, while
                            // checkCalendar still receives the passed times too.
                            if (CarInfoG_BottomPriceView.emRentMode.emWeekRentMode == mLastRentMode && StringUtil.isEmpty(this.startReqTime_week)) {
                                this.startReqTime_week = startReqTime_week;
                                this.endReqTime_week = endReqTime_week;
                            }
                            checkCalendar(mGuavaMultiMap, mLastRentMode, mRentCarInfoOfBaseBean, startReqTime_week, endReqTime_week);
                        }
                    }
                }
            } else {
                //去登录
                LoginActivity.startThisAct(rentCarInfoActivity, false);
            }
        } else {
            // Reloads the detail data and shows a toast saying data is being reloaded; the user
            // must tap again afterwards.
            rentCarInfoActivity.GetData(true);
            ToastUtil.show("数据异常，正在重新为您加载数据...");
        }
    }

    /**
     * Seeds the activity calendar's current choice with the requested times, checks it against the
     * price calendar, then either opens the calendar screen with mode-specific rent limits or
     * orders directly.
     */
    private void checkCalendar(stCarInfoActBundle.Parser mGuavaMultiMap, CarInfoG_BottomPriceView.emRentMode mLastRentMode, RentCarInfoOfBaseBean mRentCarInfoOfBaseBean, String startReqTime, String endReqTime) {
        MyLog.e("wsw", "bug, checkCalendar--1 startReqTime : " + startReqTime + " endReqTime : " + endReqTime + ";" + "   mode = " + mLastRentMode);
        JSONArray weekRJson = mRentCarInfoOfBaseBean.mPriceCalendarInfo.getPriceCalendar(false, false);
        // Stays true for day mode; week and month clear it so the calendar screen opens in non-day
        // mode.
        boolean isDayMode = true;
        stVCalendarChoosed mCalendarChoosed = rentCarInfoActivity.getCalendarView().getChoosed();
        // The passed times are applied only when both are non-empty; otherwise the calendar view's
        // existing choice is kept.
        if (StringUtil.isNotEmpty(startReqTime) && StringUtil.isNotEmpty(endReqTime)) {
            mCalendarChoosed.enableEditTwoTime();
            mCalendarChoosed.setBE_Time(startReqTime, endReqTime);
        }
        // In week mode the stored week pair, when present, overrides what was just set from the
        // arguments.
        if (CarInfoG_BottomPriceView.emRentMode.emWeekRentMode == mLastRentMode && StringUtil.isNotEmpty(startReqTime_week)) {
            mCalendarChoosed.enableEditTwoTime();
            mCalendarChoosed.setBE_Time(startReqTime_week, endReqTime_week);
        }
        // Runs before the decision, so isNeedGotoCalendar judges the choice as it stands after
        // this check.
        rentCarInfoActivity.getCalendarView().checkTimeVaild(weekRJson, mCalendarChoosed);
        MyLog.e("wsw", "bug, checkCalendar--2 startReqTime : " + mCalendarChoosed.readGetCarYmdHms() + " endReqTime : " + mCalendarChoosed.readBackCarYmdHms());
        MyLog.e("wsw", "bug, checkCalendar--2 isNeedGotoCalendar : " + isNeedGotoCalendar(mCalendarChoosed, mLastRentMode));
        if (isNeedGotoCalendar(mCalendarChoosed, mLastRentMode)) {
            MyLog.e("wsw", "bug, checkCalendar--4 ");
            //跳转到日历界面去选择
            stVCalendarMinMaxRent mMinMaxRent = mRentCarInfoOfBaseBean.mPriceCalendarInfo.getMinMaxRentPeer();
            if (mLastRentMode == CarInfoG_BottomPriceView.emRentMode.emWeekRentMode) {
                MyLog.e("wsw", "bug, checkCalendar--4 week");
                mMinMaxRent = stVCalendarMinMaxRent.createMinWeekRentAndRemind();
                // When the chosen span is not longer than the week minimum, the return time is
                // reset to pickup plus AT_RENTER_WEEK_MIN_2, so the calendar opens with a preset
                // span and isNeedCheckDefaultTime set.
                if (mCalendarChoosed.isHaveTwoTime() && mCalendarChoosed.getRentKeepTimeMin() <= stVCalendarMinMaxRent.AT_RENTER_WEEK_MIN) {
                    Date startDatePeriodDate = DateUtils.toDate(mCalendarChoosed.readGetCarYmdHms());
                    Date offsetDate = DateUtils.getOffsetDateByMin(startDatePeriodDate, stVCalendarMinMaxRent.AT_RENTER_WEEK_MIN_2);
                    mCalendarChoosed.enableEditTwoTime();
                    mCalendarChoosed.isNeedCheckDefaultTime = true;
                    mCalendarChoosed.setBE_Time(mCalendarChoosed.readGetCarYmdHms(), DateUtils.getDateYMDHMS(offsetDate));
                }
                isDayMode = false;
            } else if (mLastRentMode == CarInfoG_BottomPriceView.emRentMode.emMonthRentMode) {
                MyLog.e("wsw", "bug, checkCalendar--4 month");
                mMinMaxRent = stVCalendarMinMaxRent.createMinMonthRentAndRemind();
                // Same adjustment as week mode, using the month minimum and AT_RENTER_MONTH_MIN_2
                // for the preset return time.
                if (mCalendarChoosed.isHaveTwoTime() && mCalendarChoosed.getRentKeepTimeMin() <= stVCalendarMinMaxRent.AT_RENTER_MONTH_MIN) {
                    Date startDatePeriodDate = DateUtils.toDate(mCalendarChoosed.readGetCarYmdHms());
                    Date offsetDate = DateUtils.getOffsetDateByMin(startDatePeriodDate, stVCalendarMinMaxRent.AT_RENTER_MONTH_MIN_2);
                    mCalendarChoosed.enableEditTwoTime();
                    mCalendarChoosed.isNeedCheckDefaultTime = true;
                    mCalendarChoosed.setBE_Time(mCalendarChoosed.readGetCarYmdHms(), DateUtils.getDateYMDHMS(offsetDate));
                }
                isDayMode = false;
            }
            V460_VCalendarActivity.startThisAct(rentCarInfoActivity, V460_VCalendarActivity.emVCalendarMode.VCM_Read_SEARCH, V460_VCalendarActivity.emVCD_OptPeer.GET_CAR, weekRJson,
                    mRentCarInfoOfBaseBean.mPriceCalendarInfo.alreadyRentArr, mMinMaxRent, null, mRentCarInfoOfBaseBean.mPriceCalendarInfo.specialSetting,
                    mRentCarInfoOfBaseBean.mPriceCalendarInfo.weeklyRentDiscountObj, mRentCarInfoOfBaseBean.mPriceCalendarInfo.getnowTime(), mCalendarChoosed, 601, isDayMode, false, carNo, sceneCode);
            // After launching the calendar, the activity is told not to refresh its data, and the
            // calendar being shown is saved for this car.
            rentCarInfoActivity.setNoNeedFlashData();
            CarInfoDataSpUtil.saveShowCalendarView(rentCarInfoActivity, this.carNo);
        } else {
            MyLog.e("wsw", "bug, requestOrder, checkCalendar--3 startReqTime : " + startReqTime + " endReqTime : " + endReqTime);
            // Passes both the times given to this call and the stored week pair, so week orders
            // keep the saved times.
            mRentCarTool.requestOrder(mGuavaMultiMap, mRentCarInfoOfBaseBean, mLastRentMode, startReqTime, endReqTime, startReqTime_week, endReqTime_week);//直接下单
        }
    }

    /**
     * Returns true unless both pickup and return times are set and the span suits the mode: week
     * and month need a span strictly above their minimum, while any other mode accepts any set
     * span. For example, in day mode with both times set it returns false, and with the return
     * time empty it returns true in every mode.
     */
    public boolean isNeedGotoCalendar(stVCalendarChoosed mCalendarChoosed, CarInfoG_BottomPriceView.emRentMode mLastRentMode) {
        boolean isNeedGotoCalendar = true;
        if (StringUtil.isNotEmpty(mCalendarChoosed.readGetCarYmdHms()) && StringUtil.isNotEmpty(mCalendarChoosed.readBackCarYmdHms())) {
            if (mLastRentMode == CarInfoG_BottomPriceView.emRentMode.emWeekRentMode) {
                if (mCalendarChoosed.getRentKeepTimeMin() <= stVCalendarMinMaxRent.AT_RENTER_WEEK_MIN) {
                    isNeedGotoCalendar = true;
                } else {
                    isNeedGotoCalendar = false;
                }
            } else if (mLastRentMode == CarInfoG_BottomPriceView.emRentMode.emMonthRentMode) {
                long keepMin = mCalendarChoosed.getRentKeepTimeMin();
                MyLog.e("wsw", "bug, endReqTime--2 keepMin : " + keepMin);
                MyLog.e("wsw", "bug, endReqTime--2 AT_RENTER_MONTH_MIN : " + stVCalendarMinMaxRent.AT_RENTER_MONTH_MIN);
                if (keepMin <= stVCalendarMinMaxRent.AT_RENTER_MONTH_MIN) {
                    isNeedGotoCalendar = true;
                } else {
                    isNeedGotoCalendar = false;
                }
            } else {
                isNeedGotoCalendar = false;
            }
        }
        return isNeedGotoCalendar;
    }

    /**
     * Builds the query string without a leading separator: city code as is and the encoded city
     * name always, then times and the pickup and return addresses. Address text and times are
     * URI-encoded; coordinates and city code are appended raw.
     */
    public String getParamsForMonthRent(RentCarInfoOfBaseBean mRentCarInfoOfBaseBean, String startReqTime, String endReqTime) {
        String cityParams = "";
        cityParams = "cityCode=" + mRentCarInfoOfBaseBean.city;
        cityParams = cityParams + "&cityName=" + Uri.encode(mRentCarInfoOfBaseBean.cityName);
        // Times are added only when both are non-empty and neither is "0", so a single missing or
        // zero time drops both.
        if (StringUtil.isNotEmpty(startReqTime) && StringUtil.isNotEmpty(endReqTime) && !"0".equals(startReqTime) && !"0".equals(endReqTime)) {
            cityParams = cityParams + "&rentTime=" + Uri.encode(startReqTime);
            cityParams = cityParams + "&revertTime=" + Uri.encode(endReqTime);
        }
        // A new helper is created on each call with this tool's scene code, and the address data
        // is read fresh from it.
        V460TimeAddrHelp mAddrHelp = new V460TimeAddrHelp(rentCarInfoActivity, sceneCode);
        V460TimeAddrHelp.stGetBackAddrObj mGetBackAddrObj = mAddrHelp.getOrderAddrInitData(null);

        // Pickup address text and coordinates are added one by one, each only when non-empty.
        if (mGetBackAddrObj != null && mGetBackAddrObj.isGetAddrNotEmpty()) {
            if (StringUtil.isNotEmpty(mGetBackAddrObj.getCarAddr_content)) {
                cityParams = cityParams + "&getCarAddress=" + Uri.encode(mGetBackAddrObj.getCarAddr_content);
            }
            if (StringUtil.isNotEmpty(mGetBackAddrObj.getCarLon)) {
                cityParams = cityParams + "&getCarLon=" + mGetBackAddrObj.getCarLon;
            }
            if (StringUtil.isNotEmpty(mGetBackAddrObj.getCarLat)) {
                cityParams = cityParams + "&getCarLat=" + mGetBackAddrObj.getCarLat;
            }
        }
        if (mGetBackAddrObj != null && mGetBackAddrObj.isBackAddrNotEmpty()) {
            if (StringUtil.isNotEmpty(mGetBackAddrObj.backCarAddr_content)) {
                cityParams = cityParams + "&returnCarAddress=" + Uri.encode(mGetBackAddrObj.backCarAddr_content);
            }
            if (StringUtil.isNotEmpty(mGetBackAddrObj.backCarLon)) {
                cityParams = cityParams + "&returnCarLon=" + mGetBackAddrObj.backCarLon;
            }
            if (StringUtil.isNotEmpty(mGetBackAddrObj.backCarLat)) {
                cityParams = cityParams + "&returnCarLat=" + mGetBackAddrObj.backCarLat;
            }
        } else if (mGetBackAddrObj != null && mGetBackAddrObj.isGetAddrNotEmpty()) {
            if (StringUtil.isNotEmpty(mGetBackAddrObj.getCarAddr_content)) {
                cityParams = cityParams + "&returnCarAddress=" + Uri.encode(mGetBackAddrObj.getCarAddr_content);
            }
            if (StringUtil.isNotEmpty(mGetBackAddrObj.getCarLon)) {
                cityParams = cityParams + "&returnCarLon=" + mGetBackAddrObj.getCarLon;
            }
            if (StringUtil.isNotEmpty(mGetBackAddrObj.getCarLat)) {
                cityParams = cityParams + "&returnCarLat=" + mGetBackAddrObj.getCarLat;
            }
        }

        return cityParams;
    }

    public CarInfoG_BottomPriceView.emRentMode getLastRentMode() {
        return mLastRentMode;
    }

    /**
     * Lets the activity change the mode outside rentThisCar; the next rentThisCar call that passes
     * the privacy and data checks overwrites it again.
     */
    public void setLastRentMode(CarInfoG_BottomPriceView.emRentMode lastRentMode) {
        mLastRentMode = lastRentMode;
    }

    /**
     * Replaces the stored week pair unconditionally, unlike rentThisCar, which fills it only while
     * empty; passing an empty start lets the next week-mode tap store fresh times again.
     */
    public void syncTime_week(String startReqTime_week, String endReqTime_week) {
        this.startReqTime_week = startReqTime_week;
        this.endReqTime_week = endReqTime_week;
    }
}
