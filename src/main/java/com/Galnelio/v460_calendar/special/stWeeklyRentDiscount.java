/*
 * Keeps the weekly-rent discount tiers for a rental calendar and drives two pieces of UI: a remind
 * row under the calendar, and the remind text on the calendar's bottom button. The remind row
 * shows a floor message and opens a web page when tapped. The constructor reads the tiers and the
 * floor message from the calendar response, and asks the server for the message when it is
 * missing. updateWeekRentRemindDate works out, for each tier, the end day reached from the first
 * choosable time, and getTheDayNeedWeeklyDiscount then tells the calendar which tier text a day
 * shows. reqNewWeeklyRentDiscount fetches the bottom text once both times are chosen, and reset
 * clears the tier dates and that text.
 */
package com.Galnelio.v460_calendar.special;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.DateUtils;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v460_calendar.v_calendar.VCalendarTitleBottomView;
import com.Galnelio.v460_calendar.v_calendar.stVCalendarChoosed;
import com.Galnelio.v460_calendar.v_calendar.stVCalendarPrice;
import com.Galnelio.v460_calendar.v_calendar.stYmdDate;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class stWeeklyRentDiscount implements Serializable{
    private Activity mActivity;
    private VCalendarTitleBottomView mVCalendarTitleBottomView;
    /**
     * Tiers in response order; each one's matchDate is only filled by updateWeekRentRemindDate and
     * cleared by reset or by a failed range check.
     */
    private List<WeeklyRentDiscountReqVos> mWeeklyRentDiscountReqVos = new ArrayList<>();
    private View week_rent_remind_ll;
    private TextView week_rent_remind_txt;
    private AutoHttpService autoHttpService;
    private String carNo;
    /**
     * Gates the bottom button text: while false, every reply to reqNewWeeklyRentDiscount clears
     * the text instead of showing it.
     */
    private boolean isCanBeRentGet = true;

    /**
     * One discount tier: useCondition is the minimum number of rental days, matchDate the calendar
     * day where that minimum ends (null when unmatched), content the text shown on that day.
     */
    private class WeeklyRentDiscountReqVos {
        int useCondition;           // 满足最少使用时间
        stYmdDate matchDate;        // 满足最少使用时间时，结束时间能否有车
        String content;
    }

    /**
     * resData is the calendar response; the remind row starts hidden and only becomes visible once
     * a non-empty floor message is known.
     */
    public stWeeklyRentDiscount(Activity activity, VCalendarTitleBottomView mVCalendarTitleBottomView, String carNo, JSONObject resData, View week_rent_remind_ll, TextView week_rent_remind_txt) {
        this.mActivity = activity;
        this.carNo = carNo;
        this.mVCalendarTitleBottomView = mVCalendarTitleBottomView;
        autoHttpService = new AutoHttpService(null);

        this.week_rent_remind_ll = week_rent_remind_ll;
        week_rent_remind_ll.setVisibility(View.GONE);

        this.week_rent_remind_txt = week_rent_remind_txt;

        try {
            // When the tier array is absent, the floor message is not read or requested at all, so
            // the remind row stays hidden.
            JSONArray jsonArray = JsonUtil.getValueOfJsonArray(resData, "weeklyRentDiscountReqVos");
            if (jsonArray != null) {
                for (int i = 0; i< jsonArray.length(); i++) {
                    WeeklyRentDiscountReqVos vos = new WeeklyRentDiscountReqVos();
                    vos.content = JsonUtil.getValueOfStr((JSONObject) jsonArray.get(i), "content");
                    vos.useCondition = JsonUtil.getValueOfInt((JSONObject) jsonArray.get(i), "useCondition");

                    mWeeklyRentDiscountReqVos.add(vos);
                }


                // 数据中没有提示语时，需要网络请求
                floorContent = JsonUtil.getValueOfStr(resData, "floorContent");
                floorContentUrl = JsonUtil.getValueOfStr(resData, "floorContentUrl");

                // If either the message or its link is empty, both are fetched again from the
                // server; the reply replaces the cached pair.
                if (StringUtil.isEmpty(floorContent) || StringUtil.isEmpty(floorContentUrl)) {
                    initReqNewWeeklyRentDiscount();

                } else {
                    l_initRemindView(floorContent, floorContentUrl);
                }
            }
        } catch (Exception e) {
            // A non-object array entry makes the cast throw, which stops parsing here and leaves
            // only the tiers read so far.
            e.printStackTrace();
        }
    }


    /**
     * Sets the text even when empty, but only ever shows the row, never hides it; hiding is left
     * to the caller. The click handler opens the link in a web view only when a link is present.
     */
    private void l_initRemindView(final String _floorContent, final String _floorContentUrl) {
        week_rent_remind_txt.setText(_floorContent);
        if (StringUtil.isNotEmpty(_floorContent)) {
            week_rent_remind_ll.setVisibility(View.VISIBLE);
        }
        week_rent_remind_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (StringUtil.isNotEmpty(_floorContentUrl)) {
                    stH5Para h5Para = new stH5Para(_floorContentUrl);
                    BannerViewTencentActivity.startThisAct(mActivity, h5Para);
                }
            }
        });
    }

    /**
     * 看当前这天是否要显示和计算周租金减免提示语。
     */
    public String getTheDayNeedWeeklyDiscount(stYmdDate theDay) {
        // Walks the tiers from last to first, so when several tiers end on the same day the later
        // one in the list wins; returns null when no tier matches.
        String toRet = null;

        if (mWeeklyRentDiscountReqVos != null) {
            for (int i = mWeeklyRentDiscountReqVos.size() - 1; i >= 0; i--) {
                if (mWeeklyRentDiscountReqVos.get(i).matchDate != null &&
                        mWeeklyRentDiscountReqVos.get(i).matchDate.isBehindOf(theDay) == 0) {
                    toRet = mWeeklyRentDiscountReqVos.get(i).content;
                    break;
                }
            }
        }

        return toRet;
    }

    /**
     * 根据可选起止时间和价格表，计算每档周租减免的匹配结束日。
     */
    public void updateWeekRentRemindDate(String nowTime, long backTime, Map<String, stVCalendarPrice> totalPrices) {
        // Both times use the yyyyMMddHHmmss pattern; backTime is a long whose decimal digits must
        // follow that pattern, e.g. 20240301120000.
        Date firstCanChooseDate = null;
        Date lastCanCHooseDate = null;

        {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            try {
                firstCanChooseDate = sdf.parse(nowTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (backTime > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            try {
                lastCanCHooseDate = sdf.parse(backTime + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Without a valid start time no end day can be computed, so all matches and the bottom
        // text are cleared.
        if (firstCanChooseDate == null) {
            reset();
            return;
        }

        if (mWeeklyRentDiscountReqVos == null) {
            return;
        }

        for (int i = 0; i < mWeeklyRentDiscountReqVos.size(); i++ ) {
            int leastUseCondition = mWeeklyRentDiscountReqVos.get(i).useCondition;

            // Tiers with no positive minimum are skipped and keep whatever matchDate they had.
            if (leastUseCondition <= 0) {
                continue;
            }

            // The result of this check is not used, so it does not affect matching.
            isHaveNoHolidayDate(firstCanChooseDate, leastUseCondition, totalPrices);

            // 价格表非空时，计算满足最少使用天数后的结束日。
            if (totalPrices.size() > 0) {
                int i_leastUseCondition = leastUseCondition + 0;

                // The minimum in days is turned into minutes, e.g. a 7-day tier gives 7*24*60 =
                // 10080 minutes after the start time.
                Date lastestDate = DateUtils.getOffsetDateByMin(firstCanChooseDate, i_leastUseCondition * 24 * 60);

                // When the last choosable time falls inside the span from start to end day, the
                // tier cannot be reached and loses its match.
                if (lastCanCHooseDate != null && DateUtils.isInTwoTime(firstCanChooseDate, lastestDate, lastCanCHooseDate)) {
                    // 最晚可选时间落在起租与结束日之间时，不匹配。
                    mWeeklyRentDiscountReqVos.get(i).matchDate = null;

                } else {
                    // 结束日有车价时，记录为匹配日期。
                    stVCalendarPrice datePrice = totalPrices.get(DateUtils.getDateYMD(lastestDate));
                    // A match is only recorded when the price table has an entry for the end day;
                    // without one, matchDate is left as it was.
                    if (datePrice != null) {
                        mWeeklyRentDiscountReqVos.get(i).matchDate = new stYmdDate(
                                DateUtils.getDateY(lastestDate), DateUtils.getDateM(lastestDate), DateUtils.getDateD(lastestDate));
                    }
                }
            }
        }
    }


    /**
     * 检测从起始日起的指定天数内是否有一天非节假日的车价
     */
    private boolean isHaveNoHolidayDate(Date fromDate, int days, Map<String, stVCalendarPrice> totalPrices) {
        // Returns true at the first day within the span whose price exists and is not a holiday,
        // and false if none is found or days is zero or less.
        boolean isHalidayExist = false;

        for (int i = 0; i < days; i++) {
            // Each step offsets the start by i through getOffsetDate and looks up that date's
            // price by its year-month-day key.
            Date theDate = DateUtils.getOffsetDate(fromDate, i);
            stVCalendarPrice tmpVcalendarPrice = totalPrices.get(DateUtils.getDateYMD(theDate));
            if (tmpVcalendarPrice != null &&
                    tmpVcalendarPrice.isHoliday() == false) {
                isHalidayExist = true;
                break;
            }
        }

        return isHalidayExist;
    }


    /**
     * Clears every tier's end day and the bottom button text, but leaves the remind row as it is.
     */
    public void reset() {
        if (mWeeklyRentDiscountReqVos != null) {
            for (int i = 0; i < mWeeklyRentDiscountReqVos.size(); i++) {
                mWeeklyRentDiscountReqVos.get(i).matchDate = null;
            }
        }
        mVCalendarTitleBottomView.setBtnRemindTxt(null);
    }

    /**
     * Clears the matches and then shows the cached floor message again.
     */
    public void resetWithView() {
        reset();
        l_initRemindView(floorContent, floorContentUrl);
    }

    public void resetRemindView() {
        l_initRemindView(floorContent, floorContentUrl);
    }

    public void setIsCanBeRentGet(boolean isCanBeRentGet) {
        this.isCanBeRentGet = isCanBeRentGet;
    }

    /**
     * Posts to the UI thread because it is called from network callbacks. With an empty message,
     * the first load hides the row, while later calls fall back to the cached fields.
     */
    private void initRemindView(final String _floorContent, final String _floorContentUrl, final boolean isInit) {
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (StringUtil.isNotEmpty(_floorContent)) {
                    l_initRemindView(_floorContent, _floorContentUrl);
                } else {
                    if (isInit) {
                        week_rent_remind_ll.setVisibility(View.GONE);
                    } else {
                        l_initRemindView(floorContent, floorContentUrl);
                    }
                }
            }
        });
    }

    private void initReqNewWeeklyRentDiscount() {
        // With a car number the request is of type 2 and carries that number; otherwise it is type
        // 1.
        HashMap<String, Object> maps = new HashMap<>();
        if (StringUtil.isNotEmpty(carNo)) {
            maps.put("carNo", carNo);
            maps.put("type", "2");
        } else {
            maps.put("type", "1");
        }

        List<String> values = new ArrayList<>();
        values.add("all");
        autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v65/v650/queryCalendarFloorContent",
                maps, false, values, new HttpReqCallback() {
                    @Override
                    public void onResponse(String response) {
                        BaseParser baseParser = new BaseParser(response);
                        if (baseParser.isSucessed()) {
                            String _floorContent = JsonUtil.getValueOfStr(baseParser.resData, "floorContent");
                            String _floorContentUrl = JsonUtil.getValueOfStr(baseParser.resData, "floorContentUrl");
                            // The reply overwrites the cached pair, so later resetRemindView calls
                            // show this server text.
                            floorContent = _floorContent;
                            floorContentUrl = _floorContentUrl;
                            initRemindView(_floorContent, _floorContentUrl, true);

                        } else {
                            // On a failed reply the cached pair is shown again; network errors
                            // leave the row untouched.
                            initRemindView(floorContent, floorContentUrl, false);
                        }
                    }

                    @Override
                    public void onErrorResponse() {

                    }

                    @Override
                    public void onReLoadBtnClick() {

                    }
                });
    }

    /**
     * The bottom text depends on the chosen pick-up and return times, so without both times it is
     * cleared and no request is made.
     */
    public void reqNewWeeklyRentDiscount(final stVCalendarChoosed choosedDate) {
        HashMap<String, Object> maps = new HashMap<>();
        if (StringUtil.isNotEmpty(carNo)) {
            maps.put("carNo", carNo);
            maps.put("type", "2");
        } else {
            maps.put("type", "1");
        }

        if (choosedDate != null && choosedDate.isHaveTwoTime()) {
            maps.put("rentTime", choosedDate.readGetCarYmdHms());
            maps.put("revertTime", choosedDate.readBackCarYmdHms());
            maps.put("Req_Http_Key", "reqNewWeeklyRentDiscount");
        } else {
            mVCalendarTitleBottomView.setBtnRemindTxt(null);
            return;
        }

        List<String> values = new ArrayList<>();
        values.add("all");
        // Sent through the request queue, with Req_Http_Key identifying the request.
        autoHttpService.getRequestAsQueue(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v65/v650/queryCalendarFloorContent",
                maps, false, values, new HttpReqCallback() {
                    @Override
                    public void onResponse(final String response) {
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked when the reply arrives rather than when the request is
                                // sent, so a setIsCanBeRentGet(false) in between still suppresses
                                // the text.
                                if (isCanBeRentGet) {
                                    BaseParser baseParser = new BaseParser(response);
                                    if (baseParser.isSucessed()) {
                                        String _floorContent = JsonUtil.getValueOfStr(baseParser.resData, "floorContent");
                                        String isShow = JsonUtil.getValueOfStr(baseParser.resData, "isShow");

                                        // The text is shown only when the server's isShow flag
                                        // parses as true; a false flag or a failed reply clears
                                        // it.
                                        if (StringUtil.parseToBoolean(isShow)) {
                                            mVCalendarTitleBottomView.setBtnRemindTxt(_floorContent);
                                        } else {
                                            mVCalendarTitleBottomView.setBtnRemindTxt(null);
                                        }


                                    } else {
                                        mVCalendarTitleBottomView.setBtnRemindTxt(null);
                                    }
                                } else {
                                    mVCalendarTitleBottomView.setBtnRemindTxt(null);
                                }
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {
                        // A network error clears the bottom text on the UI thread so no stale text
                        // stays visible.
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mVCalendarTitleBottomView.setBtnRemindTxt(null);
                            }
                        });
                    }

                    @Override
                    public void onReLoadBtnClick() {

                    }
                });
    }


    /**
     * Cached floor message, set from the calendar response or the floor-content reply and reused
     * by the reset methods.
     */
    private String floorContent;

    /**
     * Link opened when the remind row is tapped; an empty link makes taps do nothing.
     */
    private String floorContentUrl;
}
