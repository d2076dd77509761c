/*
 * Builds a scrolling month calendar for choosing a pick-up and a return date and time, backed by
 * per-day price and availability entries and a list of already-booked periods. addItem fills a
 * flat list of rows, each either a month title or a week of up to seven day cells, and
 * setListItemData and setContentItem paint those rows, marking today, idle or busy days, prices
 * and the chosen range. A tap on a day goes through onClickTheDay, which pushes the date into the
 * title/bottom view and then reads the resulting time back in dealWithGetTimeByWidget or
 * dealWithBackTimeByWidget to update the shared stVCalendarChoosed, the rental duration and the
 * weekly discount hints. The constructor loads the data, and init2 validates the initial choice
 * and schedules the list scroll. init2 reads the grid built by addItem, so with no rows it finds
 * no day entries and scrolls nowhere. breakBEDateYmd holds the nearest booked period after the
 * pick-up and decides which return-date taps are refused.
 */
package com.Galnelio.v460_calendar.v_calendar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.SuperAdapter;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.utils.DensityUtil;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.utils.TimeUtils;
import com.Galnelio.v460_calendar.special.SpecialCalendar;
import com.Galnelio.v460_calendar.special.stSpecialSetting;
import com.Galnelio.v460_calendar.special.stWeeklyRentDiscount;
import com.Galnelio.v460_calendar.time_choose.stDayTime;
import com.Galnelio.v460_calendar.time_choose.stHighBusy;
import com.Galnelio.v460_calendar.time_choose.stTimeRemindTip;
import com.Galnelio.widget.MyLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日历列表适配器：按月分组，每行显示一周7天
 */
public class VCD_CalendarAdapter extends SuperAdapter {

    /**
     * Seven cells per week row. addItem slices the padded day list into groups of this size, and
     * newViewHolder binds exactly seven cell views, so the two must stay in step.
     */
    private final int One_Line_Colum = 7;//每一行的天数，共7列，表示一个周

    // 数据变量
    private Map<String, stVCalendarPrice> mAllPriceData = new HashMap<String, stVCalendarPrice>();
    /**
     * Booked periods as "begin_end" strings. The code splits on '_' and reads the first eight
     * characters of each side as a yyyyMMdd number and the whole side as a yyyyMMddHHmmss number,
     * so each side needs at least eight digits.
     */
    List<String> mAlreadyRent = new ArrayList<String>();
    /**
     * The pick-up and return selection shared with the title/bottom view. Most methods dereference
     * it without a null check, so it must be set before init2, rendering or clicks.
     */
    public stVCalendarChoosed mCurrentChoosed;

    // 辅助变量
    public V460_VCalendarActivity.emVCD_OptPeer mCurrentOptPeer;
    /**
     * Display mode fixed at construction. It decides which cells take clicks, which backgrounds
     * are drawn, and whether getChoosedYmdHms returns an incomplete selection.
     */
    private V460_VCalendarActivity.emVCalendarMode mVCalendarMode;
    private Activity mActivity;
    private VCalendarTitleBottomView mVCalendarTitleBottomView;
    ListView mListView;

    /**
     * 取车时间之后最近的不可租时间段（断点）：[0]开始，[1]结束
     */
    long[] breakBEDateYmd = new long[2];
    /**
     * The same booked period as breakBEDateYmd, but with full yyyyMMddHHmmss values. Index 0 is
     * handed to the weekly discount helper as the limit after the pick-up time. Both arrays are
     * zeroed at the start of each updateBreakDate run that has a pick-up time, and 0 means no
     * period was found.
     */
    long[] breakBEDateYmdHms = new long[2];

    /**
     * Today's date taken from the server clock and filled in by init2. Rendering compares each
     * cell against these values to draw the "今" label and the busy-day marks, so before init2 they
     * are 0 and no cell counts as today.
     */
    int now_year, now_month, now_day;

    private Date mServerDate;        // 服务器返回的当前日期

    /**
     * Returns {pick-up, return} only when both parse into a duration (isVaild 0). In
     * VCM_Edit_NOTIME mode it returns the stored strings even when they are incomplete. In the
     * other modes an invalid selection yields an array of two nulls.
     */
    public String[] getChoosedYmdHms() {
        String[] s = new String[2];
        stRentKeepSec ss = checkCalcRentKeepSec(mCurrentChoosed.readGetCarYmdHms(), mCurrentChoosed.readBackCarYmdHms(), true);
        if (ss.isVaild == 0) {
            s[0] = mCurrentChoosed.readGetCarYmdHms();
            s[1] = mCurrentChoosed.readBackCarYmdHms();
        } else {
            if (V460_VCalendarActivity.emVCalendarMode.VCM_Edit_NOTIME == mVCalendarMode) {
                s[0] = mCurrentChoosed.readGetCarYmdHms();
                s[1] = mCurrentChoosed.readBackCarYmdHms();
            }
        }
        return s;
    }

    /**
     * True only when both the pick-up and the return times pass the per-day checks below with the
     * same isEqual flag.
     */
    public boolean checkTheInitDataIsInService(boolean isEqual) {
        return checkTheInitDataIsInGetService(isEqual) && checkTheInitDataIsInBackService(isEqual);
    }

    /**
     * Checks the pick-up day and time against that day's price entry; no entry or a busy day gives
     * false. With isEqual the time must lie in the rent array. Without it, a time in the
     * no-service rent array is also accepted.
     */
    public boolean checkTheInitDataIsInGetService(boolean isEqual) {
        String getYMD = mCurrentChoosed.readGetCarYMD();
        String getHms = mCurrentChoosed.readGetCarHMS();
        stVCalendarPrice cp = mAllPriceData.get(getYMD);
        if (cp == null) {
            return false;
        }
        boolean isOK = cp.isDayIdle();
        if (isOK) {
            if (isEqual) {
                isOK = cp.isTheGetHmsInRentArr(getHms);
            } else {
                boolean isNoSrv = cp.isTheGetHmsInNoSrvRentArr(getHms);
                boolean isOut = cp.isTheGetHmsInRentArr(getHms);
                isOK = isNoSrv || isOut;
            }
        }
        return isOK;
    }

    /**
     * Mirror of checkTheInitDataIsInGetService for the return day and time, using the return-side
     * arrays of the same price entry.
     */
    public boolean checkTheInitDataIsInBackService(boolean isEqual) {
        String backYMD = mCurrentChoosed.readBackCarYMD();
        String backHms = mCurrentChoosed.readBackCarHMS();
        stVCalendarPrice cp = mAllPriceData.get(backYMD);
        if (cp == null) {
            return false;
        }
        boolean isOK = cp.isDayIdle();
        if (isOK) {
            if (isEqual) {
                isOK = cp.isTheBackHmsInRentArr(backHms);
            } else {
                boolean isNoSrv = cp.isTheBackHmsInNoSrvRentArr(backHms);
                boolean isOut = cp.isTheBackHmsInRentArr(backHms);
                isOK = isNoSrv || isOut;
            }
        }
        return isOK;
    }

    /**
     * Records which side, pick-up or return, the user is editing. Switching to pick-up recomputes
     * the booked-period break from the current pick-up time, and isEnd redraws the grid so the new
     * side's marks show.
     */
    public void updateOptIndex(V460_VCalendarActivity.emVCD_OptPeer opt, boolean isEnd) {
        mCurrentOptPeer = opt;
        if (V460_VCalendarActivity.emVCD_OptPeer.GET_CAR == mCurrentOptPeer) {
            updateBreakDate(mCurrentChoosed);
        }
        if (isEnd) {
            notifyDataSetChanged();
        }
    }

    /**
     * Sets up the title/bottom view from the initial selection and scrolls the list. firstShowFLag
     * is reset to -1 so the scroll scheduling below runs again. checkTheInitData may clear the
     * selection before anything is shown, and the duration in seconds it returns is what the view
     * displays.
     */
    public void init2(V460_VCalendarActivity.emVCD_OptPeer openlistPypeOpt) {
        firstShowFLag = -1;
        mCurrentOptPeer = openlistPypeOpt;
        /**
         * 1.设置Keep 时间
         */
        long durtion = checkTheInitData(mCurrentChoosed);
        // Every step below needs the title/bottom view. Without it, only the validation above runs
        // and the list is not scrolled.
        if (mVCalendarTitleBottomView != null) {
            mVCalendarTitleBottomView.updateRentKeep(durtion, null, mCurrentChoosed.isHaveAnyTime(), true, mVCalendarMode);
            mVCalendarTitleBottomView.initData(mCurrentChoosed, mVCalendarMode);

            /**
             * 2.tab章的init
             */
            if (mCurrentChoosed != null && mCurrentChoosed.isHaveTwoTime()) {
                // With both times set, each side gets that day's busy-time data and stored time.
                // findTheCvp returns null for days outside the grid, and the view then gets a null
                // day-time.
                String YMD = mCurrentChoosed.readGetCarYMD();
                String Hms = mCurrentChoosed.readGetCarHMS();
                stVCalendarPrice desiredCvp = findTheCvp(YMD);
                stDayTime desiredDayTime = desiredCvp != null ? desiredCvp.readGetDayBusyTime() : null;
                mVCalendarTitleBottomView.setGetTimeCvp(desiredDayTime, Hms, mCurrentChoosed.isGetService());
                if (V460_VCalendarActivity.emVCalendarMode.VCM_ORDER_ShowTip == mVCalendarMode) {
                    mVCalendarTitleBottomView.updateBusyTimeTip(V460_VCalendarActivity.emVCD_OptPeer.GET_CAR, mCurrentChoosed.readGetCarYMD(), mCurrentChoosed.isGetService(), mCurrentChoosed.isBackService());
                }
                YMD = mCurrentChoosed.readBackCarYMD();
                Hms = mCurrentChoosed.readBackCarHMS();
                desiredCvp = findTheCvp(YMD);
                // The return day's busy data needs the date as numbers, taken from fixed positions
                // of the yyyyMMdd string: "20240512" gives year 2024, month 5 and day 12.
                desiredDayTime = desiredCvp != null ? desiredCvp.readBackDayBusyTime(StringUtil.parseToInt(YMD.substring(0, 4)), StringUtil.parseToInt(YMD.substring(4, 6)), StringUtil.parseToInt(YMD.substring(6, 8)), null, null) : null;
                mVCalendarTitleBottomView.setBackTimeCvp(desiredDayTime, Hms, mCurrentChoosed.isBackService());

                if (V460_VCalendarActivity.emVCalendarMode.VCM_ORDER_ShowTip == mVCalendarMode) {
                    mVCalendarTitleBottomView.updateBusyTimeTip(V460_VCalendarActivity.emVCD_OptPeer.BACK_CAR, mCurrentChoosed.readBackCarYMD(), mCurrentChoosed.isGetService(), mCurrentChoosed.isBackService());
                }
            } else {
                mVCalendarTitleBottomView.resetTime();
            }

            /**
             * 3.优惠引导
             */
            if (mWeeklyRentDiscount != null && mCurrentChoosed != null) {
                // The discount helper gets the pick-up stamp and the start of the nearest booked
                // period after it (0 when there is none). checkTheInitData has just computed that
                // period through updateBreakDate.
                mWeeklyRentDiscount.updateWeekRentRemindDate(mCurrentChoosed.readGetCarYmdHms(), breakBEDateYmdHms[0], mAllPriceData);
                mWeeklyRentDiscount.reqNewWeeklyRentDiscount(mCurrentChoosed);
            } else if (mWeeklyRentDiscount != null) {
                mWeeklyRentDiscount.resetWithView();
            }


            /**
             * 4.定位问题
             */
            Calendar calendar = Calendar.getInstance();
            // Today comes from the server date, not the device clock, so the today marker and the
            // scroll target follow the server. Calendar months start at 0, hence the +1.
            calendar.setTime(mServerDate);
            now_year = calendar.get(Calendar.YEAR);
            now_month = calendar.get(Calendar.MONTH) + 1; //从0开始
            now_day = calendar.get(Calendar.DATE);
            String now_YYYYMMDD = now_year + stDayTime.formatXX(now_month) + stDayTime.formatXX(now_day);
            String GetTime = mCurrentChoosed.readGetCarYMD();
            // Scroll targeting works as follows. While firstShowFLag is -1, today's row is queued
            // as message 1 after 400 ms, unless a pick-up scroll (message 2) is already queued.
            // When the pick-up date is found, message 1 is dropped, message 2 is queued and the
            // flag is set to 0, so the pick-up row wins. With no pick-up, the method returns as
            // soon as today is queued.
            for (int i = 0; i < mAllCalendarDataList.size(); i++) {
                if (mAllCalendarDataList.get(i).oneLineArr != null) {
                    for (int j = 0; j < mAllCalendarDataList.get(i).oneLineArr.size(); j++) {
                        if ((firstShowFLag == -1) && mAllCalendarDataList.get(i).oneLineArr.get(j).ymdKey.equals(now_YYYYMMDD)) {
                            // 尚未安排定位到取车日期时，先定位到今天
                            if (!mHandler.hasMessages(2)) {
                                Message message = mHandler.obtainMessage();
                                message.what = 1;
                                message.obj = i;
                                mHandler.sendMessageDelayed(message, 400);
                                if (StringUtil.isEmpty(GetTime)) {
                                    return;
                                }
                            }
                        }
                        if (StringUtil.isNotEmpty(GetTime)) {
                            if (mAllCalendarDataList.get(i).oneLineArr.get(j).ymdKey.equals(GetTime)) {
                                if (firstShowFLag < 0) {
                                    Message message = mHandler.obtainMessage();
                                    message.what = 2;
                                    message.obj = i;
                                    mHandler.removeMessages(1);
                                    firstShowFLag = 0;
                                    mHandler.sendMessageDelayed(message, 400);
                                }
                                // Returns on the pick-up day whether or not a scroll was queued;
                                // only a negative firstShowFLag queues one.
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Scroll state: -2 before init2, -1 while init2 looks for a scroll target, and 0 once the
     * pick-up row is queued. Each handled scroll message adds 1.
     */
    int firstShowFLag = -2;

    /**
     * Runs the delayed scrolls queued by init2 on the thread that created the adapter. Both
     * message kinds carry the row index in obj and select that row. The index is offset by the
     * list's header count so it matches adapter positions.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // obj is unboxed from the Integer row index that init2 put into the message.
            int toPos = (int) msg.obj;
            switch (msg.what) {
                case 1:
                case 2: {
                    mListView.requestFocusFromTouch();
                    mListView.setSelection(mListView.getHeaderViewsCount() + toPos);
                    firstShowFLag++;
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Finds the booked period whose end date comes soonest after the pick-up date. For pick-up
     * 20240510 and periods ending 20240503, 20240517 and 20240525, the first ends too early, the
     * second becomes the break, and the third is skipped because it ends later. Only dates are
     * compared, so a period ending on the pick-up day itself is ignored.
     */
    private void updateBreakDate(stVCalendarChoosed mCurrentChoosed) {
        String currentGetTime = mCurrentChoosed.readGetCarYmdHms();
        // With no pick-up time, the method returns before the reset below, so the previous break
        // values stay in place.
        if (StringUtil.isEmpty(currentGetTime)) {
            return;
        }
        breakBEDateYmd[0] = breakBEDateYmd[1] = 0;
        breakBEDateYmdHms[0] = breakBEDateYmdHms[1] = 0;
        long compareTimeT = 0;
        try {
            // If the pick-up string is shorter than eight characters, today's date from TimeUtils
            // is used instead. If that also fails, the comparison date stays 0 and any period with
            // a positive end date qualifies.
            compareTimeT = StringUtil.parseToLong(currentGetTime.substring(0, 8));
        } catch (Exception ef) {
            try {
                compareTimeT = StringUtil.parseToLong(TimeUtils.getTodayYmd());
            } catch (Exception efx) {
            }
        }

        //取结束日期离取车日期最近的一段
        long minCompareT = Long.MAX_VALUE;
        for (int i = 0; i < mAlreadyRent.size(); i++) {
            String temp[] = mAlreadyRent.get(i).split("_");
            long begin = StringUtil.parseToLong(temp[0].substring(0, 8));
            long end = StringUtil.parseToLong(temp[1].substring(0, 8));
            if (compareTimeT < end && end < minCompareT) {
                breakBEDateYmd[0] = begin;
                breakBEDateYmd[1] = end;
                minCompareT = end;
                //点集合赋值
                breakBEDateYmdHms[0] = StringUtil.parseToLong(temp[0]);
                breakBEDateYmdHms[1] = StringUtil.parseToLong(temp[1]);
            }
        }
    }

    /**
     * Validates the initial selection and returns its duration in seconds. Whenever a rule fails,
     * it clears the selection with emptyTimeData and returns 0. New orders skip every check after
     * the duration. Otherwise the selection is emptied by an edited pick-up time before the server
     * time, a time inside a no-rent slot, or a week or month rental shorter than the minimum.
     */
    public long checkTheInitData(stVCalendarChoosed currentChoosed) {
        MyLog.e("bug", "bug, checkTheInitData currentChoosed.get =" + currentChoosed.readGetCarYmdHms());
        MyLog.e("bug", "bug, checkTheInitData currentChoosed.back =" + currentChoosed.readBackCarYmdHms());
        updateBreakDate(currentChoosed);
        // Default times first go through the same overlap and minimum-term checks as a user choice
        // (calcIsCanRent2). Failing them clears both times before the duration is computed.
        if (currentChoosed.isNeedCheckDefaultTime()) {
            stRentKeepSec ss = checkCalcRentKeepSec(currentChoosed.readGetCarYmdHms(), mCurrentChoosed.readBackCarYmdHms(), true);
            String[] s = new String[1];
            boolean isCanRent = calcIsCanRent2(currentChoosed, s, ss);
            MyLog.e("bug", "bug, checkTheInitData isCanRent =" + isCanRent);
            if (!isCanRent) {
                currentChoosed.emptyTimeData();
            }
        }
        stRentKeepSec ss = checkCalcRentKeepSec(currentChoosed.readGetCarYmdHms(), currentChoosed.readBackCarYmdHms(), true);
        // For a new order, an incomplete or unparsable selection reports 0, but the stored times
        // are left as they are.
        if (currentChoosed.mIsNewOrder) {
            if (ss.isVaild < 0) {
                ss.keepSec = 0;
            }
            return ss.keepSec;
        }

        if (ss.isVaild < 0) {
            currentChoosed.emptyTimeData();
            ss.keepSec = 0;
        } else {
            // Only an editable pick-up time is checked against the server clock. A pick-up already
            // in the past, or one that fails to parse, clears the selection.
            if (currentChoosed.mBeginYmdHmsEditFlag) {
                SimpleDateFormat irentDateSDF = new SimpleDateFormat("yyyyMMddHHmmss");
                Date getDate = null;
                try {
                    getDate = irentDateSDF.parse(currentChoosed.readGetCarYmdHms());
                    if (getDate.before(mServerDate)) {
                        currentChoosed.emptyTimeData();
                        ss.keepSec = 0;
                    }
                } catch (Exception efx) {
                    efx.printStackTrace();
                    currentChoosed.emptyTimeData();
                    ss.keepSec = 0;
                }
            }
        }

        if (currentChoosed.isHaveTwoTime()) {
            //取车时间点在不可租时段，直接Empty
            String YMD = currentChoosed.readGetCarYMD();
            String Hms = currentChoosed.readGetCarHMS();
            stVCalendarPrice desiredCvp = findTheCvp(YMD);
            // The pick-up slot is checked only when it is editable. The return slot check runs
            // only when the pick-up did not fail that test.
            if (currentChoosed.mBeginYmdHmsEditFlag && desiredCvp != null && desiredCvp.isTheGetHmsInNoRentArr(Hms)) {
                currentChoosed.emptyTimeData();
                ss.keepSec = 0;
            } else {
                //还车时间点在不可租时段，直接Empty
                YMD = currentChoosed.readBackCarYMD();
                Hms = currentChoosed.readBackCarHMS();
                desiredCvp = findTheCvp(YMD);
                if (desiredCvp != null && desiredCvp.isTheBackHmsInNoRentArr(Hms)) {
                    currentChoosed.emptyTimeData();
                    ss.keepSec = 0;
                }
            }

            //周租、月租模式下不满足最小租期，直接Empty
            if (ss.isVaild == 0) {
                if (mMinMaxRent != null && (mMinMaxRent.isWeekRentMode() || mMinMaxRent.isMonthRentMode())) {
                    if (!mMinMaxRent.checkMinRentOK(ss.keepSec / 60)) {
                        if (mMinMaxRent.isNeedShowRemindDialogWhenInit()) {
                            V460DialogTool.showDialog(mActivity, "温馨提示", mMinMaxRent.getRemindTxt(), "我已知晓", null, null);
                        }
                        currentChoosed.emptyTimeData();
                        ss.keepSec = 0;
                    }
                }
            }
        }
        return ss.keepSec;
    }

    /**
     * 初始化
     */
    private stVCalendarMinMaxRent mMinMaxRent;
    /**
     * Special-day settings and the weekly discount helper. The discount helper may be null (the
     * shorter constructor passes null), and every use of it checks for that.
     */
    stSpecialSetting mSpecialSetting;
    stWeeklyRentDiscount mWeeklyRentDiscount;

    /**
     * Stores the collaborators and loads the data. Each price JSON object becomes a
     * stVCalendarPrice keyed by its own getKey(), and a later object with the same key replaces
     * the earlier one. Lookups use the cells' yyyyMMdd ymdKey, so only matching keys show. Booked
     * periods are copied as strings. A JSON error stops loading at that item but keeps what was
     * already added, and the colours are still read.
     */
    private void init1(Activity activity, ListView lv, VCalendarTitleBottomView calenderTitleView
            , V460_VCalendarActivity.emVCalendarMode mode, JSONArray calendRentJsonArry, JSONArray alReadyRentArry
            , stHighBusy highBusy, stVCalendarMinMaxRent minMaxRent, stSpecialSetting specialSetting
            , stWeeklyRentDiscount weeklyRentDiscount, stTimeRemindTip busyTimeRemindTip
            , Date serverDate, stVCalendarChoosed currentChoosed, String carNo, String sceneCode) {
        mActivity = activity;
        mListView = lv;
        mVCalendarTitleBottomView = calenderTitleView;
        // The busy-time tip is only handed over when a title/bottom view exists.
        if (mVCalendarTitleBottomView != null) {
            mVCalendarTitleBottomView.setBusyTimeRemindTip(busyTimeRemindTip);
        }
        mVCalendarMode = mode;
        mServerDate = serverDate;
        // 初始化设置
        mCurrentChoosed = currentChoosed;
        mMinMaxRent = minMaxRent;
        mSpecialSetting = specialSetting;
        mWeeklyRentDiscount = weeklyRentDiscount;
        mCarNo = carNo;
        mSceneCode = sceneCode;
        try {
            if (calendRentJsonArry != null) {
                for (int i = 0; i < calendRentJsonArry.length(); i++) {
                    JSONObject t = calendRentJsonArry.getJSONObject(i);
                    stVCalendarPrice cp = new stVCalendarPrice(t);
                    mAllPriceData.put(cp.getKey(), cp);
                }
            }
            if (alReadyRentArry != null) {
                for (int i = 0; i < alReadyRentArry.length(); i++) {
                    String t = alReadyRentArry.getString(i);
                    mAlreadyRent.add(t);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Colours are resolved once here and reused for every cell on each bind.
        Resources res = mActivity.getResources();
        m_DayIdleTxtColor = res.getColor(R.color.text_black_alpha80);
        m_DayBusyTxtColor = res.getColor(R.color.text_black_alpha30);

        m_TodayGreenColor = res.getColor(R.color.green_b_v60);

        m_ProiceHolidayColor = res.getColor(R.color.vcd_yellow);
        m_ProiceCommonColor = res.getColor(R.color.green_renter);
        m_DayChooseBkgColor = res.getColor(R.color.vcd_chooed);
        m_DayChooseBkgColor_d = res.getColor(R.color.v460_vcd_chooed);
    }

    // 构造函数
    public VCD_CalendarAdapter(Activity activity, ListView listView, VCalendarTitleBottomView calendarOPtView
            , V460_VCalendarActivity.emVCalendarMode mode, JSONArray calendRentJsonArry, JSONArray alReadyRentArry
            , stHighBusy highBusy, stVCalendarMinMaxRent minMaxRent, stSpecialSetting specialSetting, stWeeklyRentDiscount weeklyRentDiscount
            , stTimeRemindTip busyTimeRemindTip, Date serverDate, stVCalendarChoosed currentChoosed, String carNo, String sceneCode) {
        // The parent adapter gets no initial list. Rows come from addItem into
        // mAllCalendarDataList, which getCount reports.
        super(activity, null, null);
        init1(activity, listView, calendarOPtView, mode, calendRentJsonArry, alReadyRentArry
                , highBusy, minMaxRent, specialSetting, weeklyRentDiscount, busyTimeRemindTip
                , serverDate, currentChoosed, carNo, sceneCode);
    }

    // 不带周租优惠、提示、车辆及场景参数的构造函数
    public VCD_CalendarAdapter(Activity activity, ListView listView, VCalendarTitleBottomView calendarOPtView
            , V460_VCalendarActivity.emVCalendarMode mode, JSONArray calendRentJsonArry, JSONArray alReadyRentArry, stHighBusy highBusy, stVCalendarMinMaxRent minMaxRent, stSpecialSetting specialSetting
            , Date serverDate, stVCalendarChoosed currentChoosed) {
        // Same setup, but without the weekly discount helper and busy-time tip (both passed as
        // null), and with an empty car number and scene code.
        super(activity, null, null);
        // 初始化设置
        init1(activity, listView, calendarOPtView, mode, calendRentJsonArry, alReadyRentArry, highBusy, minMaxRent, specialSetting, null
                , null, serverDate, currentChoosed, "", "");
    }

    /**
     * The row count covers both month title rows and week rows.
     */
    @Override
    public synchronized int getCount() {
        return mAllCalendarDataList.size();
    }

    private int m_DayIdleTxtColor, m_DayBusyTxtColor, m_TodayGreenColor;

    private int m_ProiceCommonColor, m_ProiceHolidayColor, m_DayChooseBkgColor, m_DayChooseBkgColor_d;


    // 按照STepDay，分解为标准日历形式
    List<stOneLineData> mAllCalendarDataList = new ArrayList<stOneLineData>();

    String mCarNo, mSceneCode;


    /**
     * Appends one month to the grid. offset is a base year and selOffset a 1-based month count
     * from its January. Offset 2024 with selOffset 14 gives February 2025, and selOffset 12 gives
     * a remainder of 0, which becomes December 2024. A selOffset of 0 or less adds nothing.
     */
    public void addItem(int offset, int selOffset, boolean bAddTitle) {
        if (selOffset > 0) {
            int year = offset, month = 0;
            month = selOffset % 12;
            year = offset + selOffset / 12;
            if (month == 0) {
                year = year - 1;
                month = 12;
            }
            SpecialCalendar sc = new SpecialCalendar();

            //月份标题行
            if (bAddTitle) {
                stOneLineData oneDay = new stOneLineData();
                oneDay.oneMonthTitleStr = month + "月";
                mAllCalendarDataList.add(oneDay);
            }

            boolean isLeapyear = sc.isLeapYear(year); //是否为闰年
            int daysOfMonth = sc.getDaysOfMonth(isLeapyear, month); //某月的总天数
            int dayOfWeek = sc.getWeekdayOfMonth_v460(year, month); //某月第一天为星期几

            // 先算出来真正的天数(加上空格算到里面)
            List<Integer> allDayArr = new ArrayList<Integer>();
            // Leading cells with day 0 pad the first week so day 1 falls under its weekday column.
            // dayOfWeek % 7 turns a value of 7 into no padding rather than a whole empty row.
            for (int i = 0; i < dayOfWeek % 7; i++) {
                allDayArr.add(0);
            }

            for (int i = 1; i <= daysOfMonth; i++) {
                allDayArr.add(i);
            }
            int arrSize = allDayArr.size();
            // 分组
            for (int p = 0; p < arrSize; p += One_Line_Colum) {
                stOneLineData oneLine = new stOneLineData();
                for (int t = p; t < p + One_Line_Colum && t < arrSize; t++) {
                    oneLine.addLineArr(year, month, allDayArr.get(t), stDayTime.getWeekStr(t % 7));
                }
                mAllCalendarDataList.add(oneLine);
            }
        }
    }

    /**
     * Returns a "year年month月" header for the week row at the given position, using its first cell,
     * which carries the month even when it is a day-0 pad. Position 0, title rows and out-of-range
     * positions give null.
     */
    public String getNewMonthShow(int word) {
        if (word > 0 && word < mAllCalendarDataList.size()) {
            stOneLineData idata = mAllCalendarDataList.get(word);
            if (idata.oneMonthTitleStr == null && idata.oneLineArr.size() > 0) {
                stDay d = idata.oneLineArr.get(0);
                String ret = d.year + "年" + d.month + "月";
                return ret;
            }
        }
        return null;
    }


    /**
     * One list row: a month title when oneMonthTitleStr is set, otherwise a week of day cells.
     * Title rows keep an empty cell list.
     */
    class stOneLineData {
        String oneMonthTitleStr;
        List<stDay> oneLineArr;

        stOneLineData() {
            oneLineArr = new ArrayList<stDay>();
        }

        public void addLineArr(int YYYY, int MBB, int DBB, String wStr) {
            oneLineArr.add(new stDay(YYYY, MBB, DBB, wStr));
        }
    }

    /**
     * One grid cell, where day 0 marks a pad before the first of the month. ymdKey joins the year
     * with the formatXX-formatted month and day. It is matched against price keys, today's key and
     * the stored pick-up and return dates.
     */
    class stDay {
        // 标准的格式
        int year, month, day;
        String week, ymdKey;

        stDay(int y, int m, int d, String w) {
            year = y;
            month = m;
            day = d;
            week = w;
            ymdKey = year + stDayTime.formatXX(month) + stDayTime.formatXX(day);
        }
    }

    // 创建新的itemView
    @Override
    protected View newListItemView(ViewGroup parent) {
        // 新建一个itemView
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        // Each list row inflates one layout holding a month title and seven day cells. It is
        // inflated without a parent, so the layout root's own layout params are not applied here.
        View convertView = mInflater.inflate(R.layout.v460_calendar_dlg_item, null, false);
        return convertView;
    }

    /**
     * Holds the row's title, its grid container, and the seven day-cell views in the order
     * loadDayView is called.
     */
    class LocalViewHolder extends ViewHolder {
        TextView one_month_title;
        View dlg_item_content;
        View day_val_bkg;

        List<stDayView> dayViews = new ArrayList<stDayView>();

        /**
         * Wraps one day cell and looks up its parts once, so later binds do not search the view
         * tree again.
         */
        public void loadDayView(View dayView) {
            stDayView stdv = new stDayView();
            stdv.holderView = dayView;
            stdv.day_val_bkg = dayView.findViewById(R.id.day_val_bkg);
            stdv.day_val = dayView.findViewById(R.id.day_val);
            stdv.day_special = dayView.findViewById(R.id.day_special);
            stdv.day_xianding = dayView.findViewById(R.id.day_xianding);
            stdv.weekly_discount = dayView.findViewById(R.id.weekly_discount);
            stdv.weekly_discount_ll = dayView.findViewById(R.id.weekly_discount_ll);
            dayViews.add(stdv);
        }
    }

    /**
     * 每天的显示格式
     */
    private class stDayView {
        /**
         * Views of one day cell. holderView is the whole cell and takes the click listener, while
         * day_val_bkg carries the chosen or idle background.
         */
        public View holderView;
        private ImageView day_val_bkg;
        private TextView day_val;
        public TextView day_special, day_xianding;
        private TextView weekly_discount;
        private View weekly_discount_ll;

        public void setBackgroundResource(int resid) {
            day_val_bkg.setBackgroundResource(resid);
        }

        public void setBackgroundColor(int sss) {
            day_val_bkg.setBackgroundColor(sss);
        }

        public void setTextColor(int color) {
            day_val.setTextColor(color);
        }

        /**
         * Fixes the day number to a 36 dp square, so endpoint and idle backgrounds draw as
         * isolated squares. The measure call with unspecified specs runs before the size is set.
         */
        private void setwidthAndheight() {
            int w = 0;
            int h = 0;
            w = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.UNSPECIFIED);
            h = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.UNSPECIFIED);
            day_val.measure(w, h);
            RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) day_val.getLayoutParams();
            lp.width=DensityUtil.dip2px(mActivity,36);
            lp.height=DensityUtil.dip2px(mActivity,36);
            day_val.setLayoutParams(lp);

        }


        private void setwidthAndheightwrap() {
            RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) day_val.getLayoutParams();
            // Cells inside the selected band fill their column and join their neighbours. The
            // height stays 36 dp to line up with the square cells.
            lp.width=RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.height=DensityUtil.dip2px(mActivity,36);
            day_val.setLayoutParams(lp);
        }

        /**
         * Shows the discount hint when text is given, pushed 14 dp down in VCM_Edit_NOTIME mode.
         * With null or empty text, the hint container is hidden. Cells are recycled, so every
         * rendering path calls this, passing null when no hint applies.
         */
        public void setWeeklyDiscountRemind(String a, boolean isCltop14) {
            if (StringUtil.isNotEmpty(a)) {
                if (V460_VCalendarActivity.emVCalendarMode.VCM_Edit_NOTIME == mVCalendarMode) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) weekly_discount.getLayoutParams();
                    lp.topMargin = CommonUtils.Dp2Px(mContext, 14);
                    weekly_discount.setLayoutParams(lp);
                }
                weekly_discount.setText(a);
                weekly_discount_ll.setVisibility(View.VISIBLE);
            } else {
                if (weekly_discount_ll.getVisibility() == View.VISIBLE) {
                    weekly_discount_ll.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Lifts the special-price label by 9 dp. It is used only for the "节日价" text shown when a
         * holiday has no price.
         */
        public void modSpecialTop() {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) day_special.getLayoutParams();
            lp.topMargin = CommonUtils.Dp2Px(mContext, 9) * -1;
            day_special.setLayoutParams(lp);
        }

    }

    // 创建该item的holder
    @Override
    protected ViewHolder newViewHolder(View convertView, int index) {
        // dlg_item_a to dlg_item_g are loaded in column order. dayViews index i is therefore week
        // column i, and it lines up with oneLineArr index i and with the column number x used by
        // the border logic.
        ViewHolder holder = new LocalViewHolder();
        LocalViewHolder lh = (LocalViewHolder) holder;
        lh.one_month_title = convertView.findViewById(R.id.one_month_title);
        lh.dlg_item_content = convertView.findViewById(R.id.dlg_item_content);
        lh.loadDayView(convertView.findViewById(R.id.dlg_item_a));
        lh.loadDayView(convertView.findViewById(R.id.dlg_item_b));
        lh.loadDayView(convertView.findViewById(R.id.dlg_item_c));
        lh.loadDayView(convertView.findViewById(R.id.dlg_item_d));
        lh.loadDayView(convertView.findViewById(R.id.dlg_item_e));
        lh.loadDayView(convertView.findViewById(R.id.dlg_item_f));
        lh.loadDayView(convertView.findViewById(R.id.dlg_item_g));
        return holder;
    }

    // 设置列表中item数据
    @Override
    protected void setListItemData(ViewHolder holder, int index) {
        // A row with a title string shows only the title. Otherwise the grid is shown and its
        // seven cells are bound.
        LocalViewHolder MHolder = (LocalViewHolder) holder;
        stOneLineData oneLineData = mAllCalendarDataList.get(index);
        if (StringUtil.isEmpty(oneLineData.oneMonthTitleStr)) {
            MHolder.one_month_title.setVisibility(View.GONE);
            MHolder.dlg_item_content.setVisibility(View.VISIBLE);
            setContentItem(index, MHolder.dayViews, oneLineData.oneLineArr);
        } else {
            // 这里是title
            MHolder.dlg_item_content.setVisibility(View.GONE);
            MHolder.one_month_title.setVisibility(View.VISIBLE);
            MHolder.one_month_title.setText(oneLineData.oneMonthTitleStr);
        }
    }

    /**
     * 个性化当前的布局字段
     *
     * @param oneLineArr
     */
    private void setContentItem(int index, List<stDayView> dayViews, List<stDay> oneLineArr) {
        // Binds the seven cells of a week row. Cells past the row's end or with day 0 are blanked,
        // and days without a price entry are drawn as busy. Idle and busy days get their own
        // colours, backgrounds and click handling. Recycled views keep their earlier state, so
        // most branches rewrite the text, label, marks and listener they use.
        for (int i = 0; i < dayViews.size(); i++) {
            stDayView item = dayViews.get(i);
            /** 根据实际情况，设置layout显示方式(路况限定，闲置日，节假日等)和对应的数据显示（租车价格等） */
            if (i < oneLineArr.size() && oneLineArr.get(i).day > 0) {
                String ymdKey = oneLineArr.get(i).ymdKey;
                stVCalendarPrice cd = mAllPriceData.get(ymdKey);
                int tYY = oneLineArr.get(i).year;
                int tMM = oneLineArr.get(i).month;
                int tDD = oneLineArr.get(i).day;
                String weekStr = oneLineArr.get(i).week;
                if (cd != null) {
                    if (cd.isDayIdle()) {
                        /** 闲置日 */
                        item.day_val.setText("" + tDD);
                        item.day_val.setTextColor(m_DayIdleTxtColor);
                        // In VCM_Edit_NOTIME, idle days show neither the restriction mark nor an
                        // idle background. Other modes show the mark when the day is restricted,
                        // plus a half-idle or full-idle square background.
                        if (V460_VCalendarActivity.emVCalendarMode.VCM_Edit_NOTIME == mVCalendarMode) {
                            item.day_xianding.setVisibility(View.GONE);
                        } else {
                            //是否路况限定
                            if (cd.isRestriction()) {
                                item.day_xianding.setVisibility(View.VISIBLE);
                            } else {
                                item.day_xianding.setVisibility(View.GONE);
                            }
                            //半闲置
                            if (cd.isDayHalfIdle()) {
                                item.setBackgroundResource(R.drawable.vcd_be_day_halfdle_bj);
                                item.setwidthAndheight();
                            } else {
                                //全闲置
                                item.setBackgroundResource(R.drawable.vcd_be_day_everydle_bj);
                                item.setwidthAndheight();
                            }
                        }

                        // Holiday prices are prefixed with "节" in green. Without a price the label
                        // reads "节日价" and is lifted. Ordinary days show the price in grey.
                        if (cd.isHoliday()) {
                            //有节日
                            if (StringUtil.isNotEmpty(cd.getDayPrice())) {
                                item.day_special.setText("节" + cd.getDayPrice());
                            } else {
                                //没有文字
                                item.day_special.setText("节日价");
                                item.modSpecialTop();
                            }
                            item.day_special.setTextColor(Color.rgb(0, 207, 151));
                        } else {
                            //没有节日
                            item.day_special.setText(cd.getDayPrice());
                            item.day_special.setTextColor(Color.rgb(153, 153, 153));
                        }
                        item.day_special.setPadding(0, 0, DensityUtil.dip2px(mActivity, 4), 0);
                        // Today's cell shows "今" instead of the number. setTodayFlagAndBkg may
                        // then recolour it white if it is a chosen day.
                        if (now_year == tYY && now_month == tMM && now_day == tDD) {
                            //今天
                            item.day_val.setText("今");
                            item.day_val.setTextColor(m_TodayGreenColor);
                        }
                        setTodayFlagAndBkg(i, item, tYY, tMM, tDD);
                        // Only idle days get a working click handler, and only in these three
                        // modes.
                        if (V460_VCalendarActivity.emVCalendarMode.VCM_Read_SEARCH == mVCalendarMode || V460_VCalendarActivity.emVCalendarMode.VCM_Edit_NOTIME == mVCalendarMode || V460_VCalendarActivity.emVCalendarMode.VCM_ORDER_ShowTip == mVCalendarMode) {
                            item.holderView.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    onClickTheDay(tYY, tMM, tDD, weekStr, cd);
                                }
                            });
                        }
                    } else {
                        /** 高峰时段，禁止租车阶段 */
                        if (V460_VCalendarActivity.emVCalendarMode.VCM_Edit_NOTIME == mVCalendarMode) {
                            item.day_val.setText("" + tDD);
                            item.day_val.setTextColor(m_DayBusyTxtColor);
                            item.setBackgroundColor(0);
                        } else if (V460_VCalendarActivity.emVCalendarMode.VCM_Read_SEARCH == mVCalendarMode || V460_VCalendarActivity.emVCalendarMode.VCM_ORDER_ShowTip == mVCalendarMode) {
                            if (checkIsNowdayhou(tYY, tMM, tDD)) {
                                item.day_val.setText("" + tDD);
                                item.day_val.setTextColor(m_DayBusyTxtColor);
                                item.setBackgroundResource(R.drawable.vcd_be_day_x_bj);
                            } else {
                                item.day_val.setText("" + tDD);
                                item.day_val.setTextColor(m_DayBusyTxtColor);
                                item.setBackgroundColor(0);
                            }
                        } else {
                            if (checkIsNowdayhou(tYY, tMM, tDD)) {
                                item.day_val.setText("" + tDD);
                                item.day_val.setTextColor(m_DayBusyTxtColor);
                                item.setBackgroundResource(R.drawable.vcd_be_day_x_bj);
                            } else {
                                item.day_val.setText("" + tDD);
                                item.day_val.setTextColor(m_DayBusyTxtColor);
                                item.setBackgroundColor(0);
                            }
                        }

                        item.day_xianding.setVisibility(View.GONE);
                        if (now_year == tYY && now_month == tMM && now_day == tDD) {
                            //今天
                            item.day_val.setText("今");
                            item.day_val.setTextColor(m_DayBusyTxtColor);
                        }
                        setTodayFlagAndBkg(i, item, tYY, tMM, tDD);
                        item.day_special.setText("");
                        // The cell container loses its background and listener. In VCM_Read_SEARCH
                        // and VCM_ORDER_ShowTip an empty listener is set instead, which makes the
                        // cell clickable so the tap is consumed without action.
                        item.holderView.setBackgroundColor(0);
                        item.holderView.setOnClickListener(null);
                        if (V460_VCalendarActivity.emVCalendarMode.VCM_Read_SEARCH == mVCalendarMode || V460_VCalendarActivity.emVCalendarMode.VCM_ORDER_ShowTip == mVCalendarMode) {
                            // 拦截点击，不做处理
                            item.holderView.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                }
                            });
                        }
                    }
                } else {
                    /** 特殊日 -- 没值 */
                    item.day_val.setText("" + tDD);
                    item.day_val.setTextColor(m_DayBusyTxtColor);
                    item.setBackgroundColor(0);
                    item.day_xianding.setVisibility(View.GONE);
                    item.day_special.setText("");
                    item.holderView.setBackgroundColor(0);
                    item.holderView.setOnClickListener(null);

                    if (V460_VCalendarActivity.emVCalendarMode.VCM_Read_SEARCH == mVCalendarMode || V460_VCalendarActivity.emVCalendarMode.VCM_ORDER_ShowTip == mVCalendarMode) {
                        // 拦截点击，不做处理
                        item.holderView.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                            }
                        });
                    }
                    item.setWeeklyDiscountRemind(null, true);
                }
            } else {
                // Pads and cells past the end of the row are cleared entirely, since the holder
                // may have shown a real day before.
                item.day_val.setText("");
                item.setBackgroundColor(0);
                item.day_xianding.setVisibility(View.GONE);
                item.day_special.setText("");
                item.holderView.setBackgroundColor(0);
                item.holderView.setOnClickListener(null);
                item.setWeeklyDiscountRemind(null, true);
            }
        }
    }

    /**
     * Compares the cell with today's date from init2. Returns true when isBehindOf gives zero or
     * more, zero being today.
     */
    private boolean checkIsNowdayhou(int tYY, int tMM, int tDD) {
        stYmdDate currentDate = new stYmdDate(now_year, now_month, now_day);
        stYmdDate itemDate = new stYmdDate(tYY, tMM, tDD);
        int a = itemDate.isBehindOf(currentDate);
        return a >= 0;
    }

    /**
     * Applies only while the return date is being edited. Returns true when the cell compared with
     * the pick-up date gives a negative result. onClickTheDay treats that as a date before the
     * pick-up and switches back to the pick-up tab.
     */
    private boolean checkIsBehindOfGetTime(int tYY, int tMM, int tDD) {
        if (V460_VCalendarActivity.emVCD_OptPeer.BACK_CAR == mCurrentOptPeer) {
            stYmdDate mGetDate = mCurrentChoosed.readGetCarYmdDate();
            stYmdDate cellDate = new stYmdDate(tYY, tMM, tDD);
            int a = cellDate.isBehindOf(mGetDate);
            return a < 0;
        }
        return false;
    }

    /**
     * Applies only while the return date is being edited, and works on yyyyMMdd numbers to tell
     * whether a return on the cell would cross the booked break. With pick-up 20240510 and a break
     * from 20240515 to 20240517, a cell of 20240516 gives true and 20240515 gives false. If the
     * break starts on the pick-up day, any cell on or after its end is rejected. With no break,
     * both ends are 0 and the result is false.
     */
    private boolean checkIsIncludeBreakPoint(int tYY, int tMM, int tDD) {
        if (V460_VCalendarActivity.emVCD_OptPeer.BACK_CAR == mCurrentOptPeer) {
            stYmdDate mGetDate = mCurrentChoosed.readGetCarYmdDate();
            stYmdDate cellDate = new stYmdDate(tYY, tMM, tDD);

            long getD = mGetDate.readYmdLongVal();
            long theD = cellDate.readYmdLongVal();
            long a = breakBEDateYmd[0];
            long b = breakBEDateYmd[1];
            if (a == b) {
                return a > getD && a < theD;
            } else if (a == getD) {
                return theD >= b;
            }
            return a > getD && theD > a;
        }
        return false;
    }


    /**
     * Looks a date up through the grid rather than the price map directly, skipping pads (day 0).
     * A date not shown in any week row yields null even if a price entry exists.
     */
    private stVCalendarPrice findTheCvp(String kkstr) {
        for (int i = 0; i < mAllCalendarDataList.size(); i++) {
            stOneLineData item = mAllCalendarDataList.get(i);
            if (item.oneLineArr != null) {
                for (int j = 0; j < item.oneLineArr.size(); j++) {
                    if (item.oneLineArr.get(j).day > 0 && item.oneLineArr.get(j).ymdKey.equals(kkstr)) {
                        return mAllPriceData.get(item.oneLineArr.get(j).ymdKey);
                    }
                }
            }
        }
        return null;
    }

    /**
     * 边距表色的显示---日历效果达成
     *
     * @param x
     * @param d
     * @param tYY
     * @param tMM
     * @param tDD
     */
    private boolean setTodayFlagAndBkg(int x, stDayView d, int tYY, int tMM, int tDD) {
        //初始化
        if (V460_VCalendarActivity.emVCalendarMode.VCM_Edit_NOTIME == mVCalendarMode) {
            // In VCM_Edit_NOTIME, setContentItem sets no idle background, so both backgrounds are
            // cleared here before the selection styles below are applied.
            d.holderView.setBackgroundColor(0);
            d.setBackgroundColor(0);
        }


        // Paints the selection on one cell. borad1 and borad2 mark the first and last day of the
        // month, using the Gregorian leap rule for February (2024 has 29 days, 1900 has 28, 2000
        // has 29). This lets the selected band round off at month edges as well as at columns 0
        // and 6. The result is true when the cell is drawn as a pick-up or return endpoint.
        Boolean borad1 = false, borad2 = false;
        int maxDay = 0;
        boolean isNotDay = false;
        switch (tMM) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                maxDay = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                maxDay = 30;
                break;
            case 2:
                if ((tYY % 4 == 0 && tYY % 100 != 0) || (tYY % 400 == 0)) {
                    maxDay = 29;
                } else {
                    maxDay = 28;
                }
                break;
        }

        if (tDD == 1) {
            borad1 = true;
        } else if (tDD == maxDay) {
            borad2 = true;
        }


        stYmdDate cellDate = new stYmdDate(tYY, tMM, tDD);
        stYmdDate mGetDate = mCurrentChoosed.readGetCarYmdDate();
        stYmdDate mBackDate = mCurrentChoosed.readBackCarYmdDate();
        // a and b compare the pick-up and the return with the cell, and c compares the pick-up
        // with the return; 0 means the same day. A same-day pick-up and return draws one square.
        // Cells inside the range draw the band, with edge pieces at row and month edges. Single
        // endpoints go to setTheDayChoosed.
        if (mGetDate != null && mBackDate != null) {
            int a = mGetDate.isBehindOf(cellDate);    // a 反算取车点
            int b = mBackDate.isBehindOf(cellDate);   // b 反算还车点
            int c = mGetDate.isBehindOf(mBackDate);   //c 正算时间差
            if (a == 0 && b == 0) {
                //取还在同一天
                d.setTextColor(Color.rgb(255, 255, 255));
                d.setBackgroundResource(R.drawable.vcd_be_day_getandback_choosed);
                d.setwidthAndheight();
                isNotDay = true;
            } else if (a < 0 && b > 0) {
                //取还之间的日期
                d.setTextColor(Color.rgb(255, 255, 255));
                if (x == 0) {
                    d.setBackgroundResource(R.drawable.vcd_be_day_getbian_choosed);
                } else if (x == 6) {
                    d.setBackgroundResource(R.drawable.vcd_be_day_backbian_choosed);
                } else if (borad1) {
                    d.setBackgroundResource(R.drawable.vcd_be_day_getbian_choosed);
                } else if (borad2) {
                    d.setBackgroundResource(R.drawable.vcd_be_day_backbian_choosed);
                } else {
                    d.setBackgroundResource(R.drawable.vcd_be_day_all_choosed);
                }
                d.setwidthAndheightwrap();
            } else if (a == 0) {
                setTheDayChoosed(d, V460_VCalendarActivity.emVCD_OptPeer.GET_CAR, x, borad1, borad2, c);
                isNotDay = true;
            } else if (b == 0) {
                setTheDayChoosed(d, V460_VCalendarActivity.emVCD_OptPeer.BACK_CAR, x, borad1, borad2, c);
                isNotDay = true;
            }

            //优惠引导
            String discountRemind = mWeeklyRentDiscount != null ? mWeeklyRentDiscount.getTheDayNeedWeeklyDiscount(cellDate) : null;
            d.setWeeklyDiscountRemind(discountRemind, StringUtil.isEmpty(discountRemind) || b < 0);
        } else if (mGetDate != null && mBackDate == null) {
            int a = mGetDate.isBehindOf(cellDate);
            if (a == 0) {
                setTheDayChoosed(d, V460_VCalendarActivity.emVCD_OptPeer.GET_CAR, x, borad1, borad2, -1);
                isNotDay = true;
            }
            String discountRemind = mWeeklyRentDiscount != null ? mWeeklyRentDiscount.getTheDayNeedWeeklyDiscount(cellDate) : null;
            d.setWeeklyDiscountRemind(discountRemind, true);
        } else {
            //清空优惠引导
            d.setWeeklyDiscountRemind(null, true);
        }

        return isNotDay;
    }

    /**
     * Styles a single endpoint. For a return, column 0 and the first of the month get an isolated
     * square. Other return days join the band when c is negative and otherwise only get the idle
     * text colour. A pick-up with a return set joins the band only when it is not in column 6, not
     * the last day of the month, and c is zero or less. Every other pick-up case, including no
     * return yet, is an isolated square.
     */
    private void setTheDayChoosed(stDayView d, V460_VCalendarActivity.emVCD_OptPeer thePeeer, int x, boolean borad1, boolean borad2, int c) {

        //后续的选日期操作
        d.setTextColor(Color.rgb(255, 255, 255));
        if (thePeeer == V460_VCalendarActivity.emVCD_OptPeer.BACK_CAR && x == 0) {
            d.setBackgroundResource(R.drawable.vcd_be_day_back_first_choosed);
            d.setwidthAndheight();
        } else if (thePeeer == V460_VCalendarActivity.emVCD_OptPeer.BACK_CAR && x != 0 && !borad1 && c < 0) {
            d.setBackgroundResource(R.drawable.vcd_be_day_back_choosed);
            d.setwidthAndheightwrap();
        } else if (thePeeer == V460_VCalendarActivity.emVCD_OptPeer.BACK_CAR && x != 0 && !borad1 && c >= 0) {
            d.setTextColor(m_DayIdleTxtColor);
        } else if (thePeeer == V460_VCalendarActivity.emVCD_OptPeer.BACK_CAR && x != 0 && borad1) {
            d.setBackgroundResource(R.drawable.vcd_be_day_back_first_choosed);
            d.setwidthAndheight();
        } else if (thePeeer == V460_VCalendarActivity.emVCD_OptPeer.GET_CAR && mCurrentChoosed.readBackCarYmdHms() != null && 6 != x && !borad2 && c <= 0) {
            d.setBackgroundResource(R.drawable.vcd_be_day_get_choosed);
            d.setwidthAndheightwrap();
        } else if (thePeeer == V460_VCalendarActivity.emVCD_OptPeer.GET_CAR && mCurrentChoosed.readBackCarYmdHms() != null && 6 != x && !borad2 && c > 0) {
            d.setBackgroundResource(R.drawable.vcd_be_day_get_first_choosed);
            d.setwidthAndheight();
        } else if (thePeeer == V460_VCalendarActivity.emVCD_OptPeer.GET_CAR && mCurrentChoosed.readBackCarYmdHms() != null && 6 != x && borad2) {
            d.setBackgroundResource(R.drawable.vcd_be_day_get_first_choosed);
            d.setwidthAndheight();
        } else if (thePeeer == V460_VCalendarActivity.emVCD_OptPeer.GET_CAR && mCurrentChoosed.readBackCarYmdHms() != null && 6 == x) {
            d.setBackgroundResource(R.drawable.vcd_be_day_get_first_choosed);
            d.setwidthAndheight();
        } else if (thePeeer == V460_VCalendarActivity.emVCD_OptPeer.GET_CAR && mCurrentChoosed.readBackCarYmdHms() == null) {
            d.setBackgroundResource(R.drawable.vcd_be_day_get_first_choosed);
            d.setwidthAndheight();
        }
    }

    /**
     * Clears both times and redraws the grid; the title/bottom view is not touched here.
     */
    public void reset() {
        mCurrentChoosed.emptyTimeData();
        notifyDataSetChanged();
    }

    /**
     * Handles a tap on an idle day. First it flips tabs: with a pick-up already chosen, a pick-up
     * tap moves to the return tab, and with both chosen, a return tap moves to pick-up and clears
     * the return. Then a return earlier than the pick-up sends the user to the pick-up tab, and a
     * range crossing the booked break shows a dialog and stops. Finally, the day's busy-time data
     * goes to the view on whichever side mCurrentOptPeer holds at that point, and the chosen time
     * is read back.
     */
    private void onClickTheDay(int tYY, int tMM, int tDD, String weekStr, stVCalendarPrice cvp) {
        if (V460_VCalendarActivity.emVCD_OptPeer.GET_CAR == mCurrentOptPeer) {
            if (mCurrentChoosed.isHaveGetTime()) {
                //已有取车时间，切到还车时间的界面
                mVCalendarTitleBottomView.switchTab(V460_VCalendarActivity.emVCD_OptPeer.BACK_CAR, false);
            }
        } else {
            if (mCurrentChoosed.isHaveTwoTime()) {
                //切到取车时间的界面, 这里需要重置还车时间
                mVCalendarTitleBottomView.switchTab(V460_VCalendarActivity.emVCD_OptPeer.GET_CAR, false);
                mCurrentChoosed.writeBackCarDate("", false);
            }
        }

        // 取车选日期点断点处理
        if (checkIsBehindOfGetTime(tYY, tMM, tDD)) {
            //所选的日期时间比已选的取时间还小，这个时候肯定得再选一次取车时间了
            mVCalendarTitleBottomView.switchTab(V460_VCalendarActivity.emVCD_OptPeer.GET_CAR, false);
        } else if (checkIsIncludeBreakPoint(tYY, tMM, tDD)) {
            //所选期间包含了不可租时间段
            V460DialogTool.showDialog(mActivity, new V460DialogTool.stTitleMsgData(null, null, "你选的期间包含了不可租用时间\n\n请重新选择"), null, new V460DialogTool.stTwoBtnData("好的", null), new V460DialogTool.DialogOptCb() {
                // The dialog only informs; all three callbacks leave the selection as it is.
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onBack() {

                }
            });
            return;
        }

        // Picking a pick-up day always discards any return date, in the selection and in the view,
        // before the pick-up time is read back.
        if (V460_VCalendarActivity.emVCD_OptPeer.GET_CAR == mCurrentOptPeer) {
            stDayTime desiredDayTime = cvp.readGetDayBusyTime(tYY, tMM, tDD, weekStr);
            mVCalendarTitleBottomView.setGetTimeCvp(desiredDayTime, null, mCurrentChoosed.isGetService());
            mCurrentChoosed.writeBackCarDate("", false);

            mVCalendarTitleBottomView.setBackTimeCvp(null, null, mCurrentChoosed.isBackService());
            mVCalendarTitleBottomView.updateBackTime("", true);
            dealWithGetTimeByWidget(true, true);
        } else {
            stDayTime desiredDayTime = cvp.readBackDayBusyTime(tYY, tMM, tDD, weekStr, null);
            mVCalendarTitleBottomView.setBackTimeCvp(desiredDayTime, null, mCurrentChoosed.isBackService());
            dealWithBackTimeByWidget(true, true);
        }
    }

    /**
     * Reads the pick-up time from the view into the selection and refreshes everything derived
     * from it. updateBreakDate must run before the discount helper gets breakBEDateYmdHms[0];
     * otherwise the helper would see the break of the previous pick-up.
     */
    public void dealWithGetTimeByWidget(boolean checkPriceCan, boolean resetPriceCan) {
        String YmdHms = mVCalendarTitleBottomView.readGetTime_YmdHms();
        this.mCurrentChoosed.writeGetCarDate(YmdHms, resetPriceCan);
        if (checkPriceCan) {
            if (V460_VCalendarActivity.emVCalendarMode.VCM_ORDER_ShowTip == mVCalendarMode) {
                mVCalendarTitleBottomView.updateBusyTimeTip(mCurrentOptPeer, mCurrentChoosed.readGetCarYMD(), mCurrentChoosed.isGetService(), mCurrentChoosed.isBackService());
            }
        }
        updateBreakDate(mCurrentChoosed);
        mVCalendarTitleBottomView.updateGetTime(YmdHms);
        stRentKeepSec ss = checkCalcRentKeepSec(YmdHms, this.mCurrentChoosed.readBackCarYmdHms(), true);

        String[] szz = new String[1];
        boolean isCanRent = calcIsCanRent(szz, ss);
        // A keepSec below -2 means the return comes before the pick-up, for example -3600 for one
        // hour earlier. This message then replaces whatever reason calcIsCanRent wrote.
        if (ss.keepSec < -2) {
            szz[0] = "当天取还，还车时间不得早于取车时间";
        }
        mVCalendarTitleBottomView.updateRentKeep(ss.keepSec, szz[0], mCurrentChoosed.isHaveAnyTime(), isCanRent, mVCalendarMode);
        // 只有当前只有时间，没日期的时候才有切
        mVCalendarTitleBottomView.switchTabToBackIfNoData();

        if (mWeeklyRentDiscount != null && mCurrentChoosed != null) {
            MyLog.i("resp", "week, ---dealWithGetTimeByWidget, isCanBeRentGet = " + resetPriceCan);
            // resetPriceCan goes both to writeGetCarDate and to the helper. It also decides
            // whether the discount dates are recomputed or the helper's view is reset.
            mWeeklyRentDiscount.setIsCanBeRentGet(resetPriceCan);
            if (resetPriceCan) {
                mWeeklyRentDiscount.updateWeekRentRemindDate(mCurrentChoosed.readGetCarYmdHms(), breakBEDateYmdHms[0], mAllPriceData);
            } else {
                mWeeklyRentDiscount.resetWithView();
            }
        }

        // The grid is redrawn before the discount request so the new range is visible. A request
        // is made only when both times exist and resetPriceCan is true. Without both times, the
        // remind view is reset instead.
        notifyDataSetChanged();

        if (mWeeklyRentDiscount != null && mCurrentChoosed != null && mCurrentChoosed.isHaveTwoTime()) {
            if (resetPriceCan) {
                mWeeklyRentDiscount.reqNewWeeklyRentDiscount(mCurrentChoosed);
            }
        } else {
            if (mWeeklyRentDiscount != null) {
                mWeeklyRentDiscount.resetRemindView();
            }
        }
    }

    /**
     * Return-side counterpart of dealWithGetTimeByWidget. The break is not recomputed here, since
     * updateBreakDate reads only the pick-up time. A discount request is made whenever both times
     * exist.
     */
    public void dealWithBackTimeByWidget(boolean checkPriceCan, boolean resetPriceCan) {
        String YmdHms = mVCalendarTitleBottomView.readBackTime_YmdHms();
        this.mCurrentChoosed.writeBackCarDate(YmdHms, resetPriceCan);
        if (checkPriceCan) {
            if (V460_VCalendarActivity.emVCalendarMode.VCM_ORDER_ShowTip == mVCalendarMode) {
                mVCalendarTitleBottomView.updateBusyTimeTip(mCurrentOptPeer, mCurrentChoosed.readBackCarYMD(), mCurrentChoosed.isGetService(), mCurrentChoosed.isBackService());
            }
        }

        mVCalendarTitleBottomView.updateBackTime(YmdHms, true);
        stRentKeepSec ss = checkCalcRentKeepSec(this.mCurrentChoosed.readGetCarYmdHms(), YmdHms, true);
        String[] szz = new String[1];
        boolean isCanRent = calcIsCanRent(szz, ss);
        if (ss.keepSec < -2) {
            szz[0] = "当天取还，还车时间不得早于取车时间";
        }
        mVCalendarTitleBottomView.updateRentKeep(ss.keepSec, szz[0], mCurrentChoosed.isHaveAnyTime(), isCanRent, mVCalendarMode);
        notifyDataSetChanged();

        if (mWeeklyRentDiscount != null && mCurrentChoosed != null && mCurrentChoosed.isHaveTwoTime()) {
            mWeeklyRentDiscount.reqNewWeeklyRentDiscount(mCurrentChoosed);
        }
    }


    // 计算是否能租
    private boolean calcIsCanRent(String[] oString, stRentKeepSec ss) {
        // Decides from the view's current values whether the range can be booked, writing the
        // reason into oString[0]. Both day-times must exist and the view must accept both times.
        // Equal stamps are rejected first, then each booked period is tested, then the minimum
        // term in minutes. Without a return day-time the reason asks for a return date. With a
        // return but no pick-up, it returns false with no reason.
        String getYmdHms = mVCalendarTitleBottomView.readGetTime_YmdHms();
        String backYmdHms = mVCalendarTitleBottomView.readBackTime_YmdHms();
        stDayTime tG = mVCalendarTitleBottomView.readGetDayTime();
        stDayTime tB = mVCalendarTitleBottomView.readBackDayTime();
        if (tG != null && tB != null) {
            //两个都选择了
            boolean isG = mVCalendarTitleBottomView.getIsCurrentGetCanRent();
            boolean isB = mVCalendarTitleBottomView.getIsCurrentBackCanRent();

            if (isG && isB) {
                long GE1 = StringUtil.parseToLong(getYmdHms);
                long BE2 = StringUtil.parseToLong(backYmdHms);
                if (GE1 == BE2) {
                    oString[0] = "当天取还，还车时间不得早于取车时间";
                    return false;
                }
                for (int i = 0; i < mAlreadyRent.size(); i++) {
                    String temp[] = mAlreadyRent.get(i).split("_");
                    long begin = StringUtil.parseToLong(temp[0]);
                    long end = StringUtil.parseToLong(temp[1]);
                    // Without pick-up service, the booked period's start moves later by adding
                    // 20000 to the packed yyyyMMddHHmmss number, which lifts the hour digits by 2:
                    // 20240515080000 becomes 20240515100000. Without return service, its end moves
                    // 2 hours earlier the same way. A conflict is reported when either adjusted
                    // end lies within the chosen range, ends included.
                    if (!mCurrentChoosed.isGetService()) {
                        begin += StringUtil.parseToLong("020000");
                    }
                    if (!mCurrentChoosed.isBackService()) {
                        end -= StringUtil.parseToLong("020000");
                    }
                    if (begin >= GE1 && begin <= BE2) {
                        oString[0] = "您选择的时间包含了不可租时间";
                        return false;
                    } else if (end >= GE1 && end <= BE2) {
                        oString[0] = "您选择的时间包含了不可租时间";
                        return false;
                    }
                }
                //判断是否达到最小租期
                if (ss.isVaild == 0 && mMinMaxRent != null) {
                    //校验了，就检测
                    if (!mMinMaxRent.checkMinRentOK(ss.keepSec / 60)) {
                        oString[0] = mMinMaxRent.getRemindTxt();
                        return false;
                    }
                }
                return true;
            } else {
                return false;
            }
        } else if (tB == null) {
            oString[0] = "请选择还车日期";
        }
        return false;
    }

    /**
     * Runs the same test as calcIsCanRent, but on the stored selection and without asking the view
     * whether it accepts the times. checkTheInitData uses it for default times.
     */
    private boolean calcIsCanRent2(stVCalendarChoosed currentChoosed, String[] oString, stRentKeepSec ss) {
        String getYmdHms = currentChoosed.readGetCarYmdHms();
        String backYmdHms = currentChoosed.readBackCarYmdHms();
        long GE1 = StringUtil.parseToLong(getYmdHms);
        long BE2 = StringUtil.parseToLong(backYmdHms);
        if (GE1 == BE2) {
            oString[0] = "当天取还，还车时间不得早于取车时间";
            return false;
        }
        for (int i = 0; i < mAlreadyRent.size(); i++) {
            String temp[] = mAlreadyRent.get(i).split("_");
            long begin = StringUtil.parseToLong(temp[0]);
            long end = StringUtil.parseToLong(temp[1]);
            if (!currentChoosed.isGetService()) {
                begin += StringUtil.parseToLong("020000");
            }
            if (!currentChoosed.isBackService()) {
                end -= StringUtil.parseToLong("020000");
            }
            if (begin >= GE1 && begin <= BE2) {
                oString[0] = "您选择的时间包含了不可租时间";
                return false;
            } else if (end >= GE1 && end <= BE2) {
                oString[0] = "您选择的时间包含了不可租时间";
                return false;
            }
        }
        //判断是否达到最小租期
        if (ss.isVaild == 0 && mMinMaxRent != null) {
            //校验了，就检测
            if (!mMinMaxRent.checkMinRentOK(ss.keepSec / 60)) {
                oString[0] = mMinMaxRent.getRemindTxt();
                return false;
            }
        }
        return true;
    }

    /**
     * Result of checkCalcRentKeepSec. isVaild keeps its -4 default when a stamp fails to parse.
     * keepSec is the return minus the pick-up in seconds, and is negative when the return comes
     * first.
     */
    public static class stRentKeepSec {
        public int isVaild = -4;//0,ok;-1,时间未齐
        public long keepSec;
        public String errReasion;
    }

    /**
     * Parses both stamps as yyyyMMddHHmmss in the default time zone and subtracts them:
     * 20240510100000 to 20240512100000 gives 172800 seconds. A new SimpleDateFormat is made on
     * each call. Parse errors are printed and leave the default result.
     */
    private stRentKeepSec checkCalcRentKeepSec(String getYmdHms, String backYmdHms, boolean mustAccuracyToMin) {
        stRentKeepSec ss = new stRentKeepSec();
        if (StringUtil.isEmpty(getYmdHms) || StringUtil.isEmpty(backYmdHms)) {
            ss.isVaild = -1;
            ss.errReasion = null;
            return ss;
        }
        SimpleDateFormat irentDateSDF = new SimpleDateFormat("yyyyMMddHHmmss");
        Date getDate = null;
        try {
            getDate = irentDateSDF.parse(getYmdHms);
            Date backDate = irentDateSDF.parse(backYmdHms);
            ss.keepSec = (backDate.getTime() - getDate.getTime()) / 1000;
            ss.isVaild = 0;
        } catch (Exception efx) {
            efx.printStackTrace();
        }
        return ss;
    }
}
