/*
 * Shows a seven-day strip, starting today, of the car's daily availability, price, holiday and
 * restriction markers, and opens the full calendar screen when the no_free entry is tapped. The
 * eight-argument initData stores the car data, service flags, identifiers and requested times,
 * then runs initView to attach the tap handler and showTimeData to fill the strip. On a tap,
 * getChoosed builds the selection from the stored times or the scene's filter times.
 * checkTimeVaild may then blank that selection against the service checks before it is passed to
 * the calendar activity. syncTimeToSave and cleanTime change only what the next getChoosed
 * returns.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.CarInfoDataSpUtil;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.utils.DensityUtil;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v460_calendar.v_calendar.V460_VCalendarActivity;
import com.Galnelio.v460_calendar.v_calendar.VCD_CalendarAdapter;
import com.Galnelio.v460_calendar.v_calendar.stVCalendarChoosed;
import com.Galnelio.v460_calendar.v_calendar.stVCalendarPrice;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 *   车起租时间
 * */
public class V591CarInfoCalendarView extends V591RentCarInfoItemView<NewReadcarInfoToRenterParser> {

    @BindView(R.id.no_free)
    LinearLayout noFree;

    /**
     * Parallel arrays of seven views. Index 0 is today and index i is i days later. showTimeData
     * fills them from the matching ID arrays below, so they hold nulls until it has run.
     */
    private TextView[] weekTextViews = new TextView[7];
    private TextView[] dateTextViews = new TextView[7];
    private TextView[] dateTextXianViews = new TextView[7];
    private TextView[] priceTextViews = new TextView[7];

    /**
     * Each of the four ID arrays must hold exactly seven entries, because showTimeData indexes
     * them from 0 through 6.
     */
    private int[] weekNums = {R.id.weeknum1, R.id.weeknum2, R.id.weeknum3, R.id.weeknum4,
            R.id.weeknum5, R.id.weeknum6, R.id.weeknum7};

    private int[] dates = {R.id.date1, R.id.date2, R.id.date3, R.id.date4,
            R.id.date5, R.id.date6, R.id.date7};

    private int[] dates_xian = new int[]{R.id.date1_xianding, R.id.date2_xianding, R.id.date3_xianding, R.id.date4_xianding,
            R.id.date5_xianding, R.id.date6_xianding, R.id.date7_xianding};

    private int[] prices = new int[]{R.id.price1, R.id.price2, R.id.price3, R.id.price4,
            R.id.price5, R.id.price6, R.id.price7};

    private NewReadcarInfoToRenterParser mReadCarInfo;

    /**
     * These flags choose which price calendar getPriceCalendar returns. getChoosed passes them on
     * as 1 or -1 only when activityId is "1".
     */
    private boolean isNeedGetService;
    private boolean isNeedBackService;
    private String carNo;
    private String sceneCode;
    private String activityId;
    /**
     * An empty value or "0" makes getChoosed fall back to the scene's filter time.
     */
    private String startReqTime;
    private String endReqTime;

    /**
     * Filled by showTimeData and looked up with yyyyMMdd keys, so an entry is found only when its
     * getKey returns that form.
     */
    private Map<String, stVCalendarPrice> mAllPriceData = new HashMap<>();

    /**
     * When true, getChoosed sends empty times no matter what was requested.
     */
    private boolean isCleanTime;

    public V591CarInfoCalendarView(NewCarInfoActivity context) {
        super(context);
    }

    @Override
    public View createView() {

        return mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.v591_carinfo_busy_time_view,
                null, false);
    }

    @Override
    public void initView() {
        // OnMultiClickListener wraps the tap, and the steps run in order: log, build the
        // selection, validate it, launch the calendar, then save the opened state for this carNo.
        noFree.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                atSaveLog(4, 174);
                stVCalendarChoosed choosed = getChoosed();
                JSONArray priceCalendar = mReadCarInfo.mPricecalendarInfo.
                        getPriceCalendar(isNeedGetService, isNeedBackService);

                // This must run before the launch, because it may blank the begin and end times
                // inside choosed, and the activity then opens with no preselected range.
                checkTimeVaild(priceCalendar, choosed);

                V460_VCalendarActivity.startThisAct(mNewCarInfoActivity,
                        V460_VCalendarActivity.emVCalendarMode.VCM_Read_SEARCH,
                        V460_VCalendarActivity.emVCD_OptPeer.GET_CAR,
                        priceCalendar,
                        mReadCarInfo.mPricecalendarInfo.alreadyRentArr,     //已经出租
                        mReadCarInfo.mPricecalendarInfo.getMinMaxRentPeer(),
                        null,//定时文案
                        mReadCarInfo.mPricecalendarInfo.specialSetting, //特殊的文案,如长租
                        mReadCarInfo.mPricecalendarInfo.weeklyRentDiscountObj,//每周租赁优惠
                        mReadCarInfo.mPricecalendarInfo.getnowTime(),//服务器当前时间
                        choosed,  //设置 获取车的时间
                        600,
                        true,
                        false,
                        carNo,
                        sceneCode);
                CarInfoDataSpUtil.saveShowCalendarView(mNewCarInfoActivity, carNo);
            }
        });

    }

    /**
     * Only stores the times; the visible strip is not redrawn, and the new values take effect at
     * the next tap through getChoosed.
     */
    public void syncTimeToSave(String startReqTime, String endReqTime) {
        this.startReqTime = startReqTime;
        this.endReqTime = endReqTime;
    }

    /**
     * Picks the times as follows: cleared times become empty, otherwise the requested times are
     * used, with a fallback to the filter times. For example, startReqTime "0" with sceneCode "A"
     * takes the start time from FiltDataManager for "A". The selection is built from those times.
     */
    public stVCalendarChoosed getChoosed() {
        String startTime;
        String endTime;
        if (isCleanTime) {
            startTime = "";
            endTime = "";
        } else {
            startTime = StringUtil.isNotEmpty(startReqTime) && !"0".equals(startReqTime) ? startReqTime
                    : FiltDataManager.getInstance(sceneCode).getData().timeModel.getStartTime();
            endTime = StringUtil.isNotEmpty(endReqTime) && !"0".equals(endReqTime) ? endReqTime
                    : FiltDataManager.getInstance(sceneCode).getData().timeModel.getEndTime();
        }


        stVCalendarChoosed choosed;
        // Only activityId "1" keeps the service flags (1 when needed, -1 otherwise) and passes the
        // times on even if they are empty. Every other case sends -1 for both flags.
        if (activityId != null) {
            if (activityId.equals("1")) {
                choosed = new stVCalendarChoosed(startTime, true,
                        endTime, true, false,
                        isNeedGetService ? 1 : -1,
                        isNeedBackService ? 1 : -1);
            } else {
                // If either time is missing, both are sent empty, so a half-filled range never
                // reaches the calendar.
                if (!StringUtil.isNotEmpty(startTime) || !StringUtil.isNotEmpty(endTime)) {
                    choosed = new stVCalendarChoosed("", true,
                            "", true, false,
                            -1, -1);
                } else {
                    choosed = new stVCalendarChoosed(startTime, true,
                            endTime, true, false,
                            -1, -1);
                }
            }
        } else {
            if (!StringUtil.isNotEmpty(startTime) || !StringUtil.isNotEmpty(endTime)) {
                choosed = new stVCalendarChoosed("", true,
                        "", true, false,
                        -1, -1);
            } else {
                choosed = new stVCalendarChoosed(startTime, true,
                        endTime, true, false,
                        -1, -1);
            }
        }
        return choosed;
    }

    /**
     * Does nothing for a null or empty selection, or when there is no price calendar info.
     * Otherwise it builds a calendar adapter only to ask whether the preselected range fits the
     * pickup and return service rules.
     */
    public void checkTimeVaild(JSONArray jsonArray, stVCalendarChoosed choosed) {
        if (choosed == null || choosed.isEmpty()) {
            return;
        }
        if (mReadCarInfo == null || mReadCarInfo.mPricecalendarInfo == null) {
            return;
        }
        VCD_CalendarAdapter VCD_CalendarAdapter = new VCD_CalendarAdapter(mNewCarInfoActivity,
                null, null, V460_VCalendarActivity.emVCalendarMode.VCM_Read_SEARCH,
                jsonArray,//车的价格
                mReadCarInfo.mPricecalendarInfo.alreadyRentArr,       //已出租的
                null,
                mReadCarInfo.mPricecalendarInfo.getMinMaxRentPeer(),  //最小最大租期
                null,
                mReadCarInfo.mPricecalendarInfo.getnowTime(),
                choosed);   //当前时间,

        boolean flag1 = VCD_CalendarAdapter.checkTheInitDataIsInGetService(isNeedGetService);
        boolean flag2 = VCD_CalendarAdapter.checkTheInitDataIsInBackService(isNeedBackService);

        // If either check fails, the begin and end times are cleared on the same object the caller
        // keeps using.
        if (!flag1 || !flag2) {
            choosed.setBE_Time("", "");
        }

    }

    /**
     * Sets only the car data; it neither attaches the tap handler nor draws the strip.
     */
    @Override
    public void initData(NewReadcarInfoToRenterParser mReadCarInfo) {
        this.mReadCarInfo = mReadCarInfo;
    }

    /**
     * The main entry point. It must be called after the content view exists, because initView and
     * showTimeData use noFree and mContentView.
     */
    public void initData(NewReadcarInfoToRenterParser mReadCarInfo, boolean isNeedGetService, boolean isNeedBackService,
                         String carNo, String sceneCode, String activityId, String startReqTime, String endReqTime) {
        this.mReadCarInfo = mReadCarInfo;
        this.isNeedGetService = isNeedGetService;
        this.isNeedBackService = isNeedBackService;
        this.carNo = carNo;
        this.sceneCode = sceneCode;
        this.activityId = activityId;
        this.startReqTime = startReqTime;
        this.endReqTime = endReqTime;

        // The tap handler reads the fields assigned above, so the fields must be set before these
        // calls.
        initView();
        showTimeData();
    }

    public void cleanTime(boolean isCleanTime) {
        this.isCleanTime = isCleanTime;
    }

    @Override
    public void onDestroy() {
        // The map is cleared and set to null, so nothing may fill it after destroy.
        if (mAllPriceData != null) {
            mAllPriceData.clear();
            mAllPriceData = null;
        }

    }

    /**
     * Looks up the 28 views, indexes the price calendar by date key, and then styles each of the
     * seven days from today.
     */
    private void showTimeData() {
        try {
            for (int i = 0; i < 7; i++) {
                weekTextViews[i] = mContentView.findViewById(weekNums[i]);
            }

            for (int i = 0; i < 7; i++) {
                dateTextViews[i] = mContentView.findViewById(dates[i]);
            }

            for (int i = 0; i < 7; i++) {
                dateTextXianViews[i] = mContentView.findViewById(dates_xian[i]);
            }

            for (int i = 0; i < 7; i++) {
                priceTextViews[i] = mContentView.findViewById(prices[i]);
            }

            JSONArray data = mReadCarInfo.mPricecalendarInfo.getPriceCalendar(isNeedGetService, isNeedBackService);

            // A null calendar leaves the map empty, so every day keeps its default styling and
            // shows only its weekday and day number.
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jb = data.getJSONObject(i);
                    stVCalendarPrice mVCalendarPrice = new stVCalendarPrice(jb);
                    // For entries with the same key, the later one in the array replaces the
                    // earlier.
                    mAllPriceData.put(mVCalendarPrice.getKey(), mVCalendarPrice);
                }
            }


            Calendar currentDate = Calendar.getInstance();
            for (int i = 0; i < 7; i++) {

                // Day 0 is today and each later pass advances by one day. Calendar.add carries
                // over month and year boundaries.
                if (i != 0)
                    currentDate.add(Calendar.DAY_OF_MONTH, 1);
                currentDate.getTime();

                int year;
                int month;
                int day;
                String monthStr;
                String dateStr;
                year = currentDate.get(Calendar.YEAR);
                month = currentDate.get(Calendar.MONTH) + 1;
                day = currentDate.get(Calendar.DAY_OF_MONTH);

                // Month and day are padded to two digits; month 3 and day 7 become "03" and "07"
                // after the four-digit year.
                monthStr = month < 10 ? "0" + String.valueOf(month) : String.valueOf(month);
                dateStr = day < 10 ? "0" + String.valueOf(day) : String.valueOf(day);

                // key in yyyyMMdd form
                String key = String.valueOf(year) + monthStr + dateStr;
                stVCalendarPrice mVCalendarPrice = mAllPriceData.get(key);


                // A day with no price entry keeps whatever background, colours and restriction
                // marker the layout gave it.
                if (mVCalendarPrice != null) {
                    String dayPrice = mVCalendarPrice.getDayPrice();
                    // For an idle day, a half-idle day gets its own background and every other
                    // idle day the everyday one. The price is shown, and today's number is green.
                    if (mVCalendarPrice.isDayIdle()) {
                        if (mVCalendarPrice.isDayHalfIdle()) {
                            dateTextViews[i].setBackgroundResource(R.drawable.vcd_be_day_halfdle_bj);
                        } else {
                            dateTextViews[i].setBackgroundResource(R.drawable.vcd_be_day_everydle_bj);
                        }
                        priceTextViews[i].setText(dayPrice);
                        dateTextViews[i].setTextColor(ContextCompat.getColor(mNewCarInfoActivity,
                                R.color.text_blackac));
                        if (i == 0) {
                            dateTextViews[0].setTextColor(ContextCompat.getColor(mNewCarInfoActivity,
                                    R.color.green_renter));
                        }

                    } else {
                        // A day that is not idle gets the crossed background and grey text, and
                        // its price is cleared.
                        dateTextViews[i].setBackgroundResource(R.drawable.vcd_be_day_x_bj);
                        dateTextViews[i].setTextColor(Color.rgb(204, 204, 204));
                        priceTextViews[i].setText("");
                    }

                    // The holiday check only colours the price text: reddish for holidays, grey
                    // otherwise.
                    if (mVCalendarPrice.isHoliday()) {
                        priceTextViews[i].setTextColor(Color.rgb(245, 106, 84));
                    } else {
                        priceTextViews[i].setTextColor(Color.rgb(153, 153, 153));
                    }

                    // The restriction marker is shown only when this day's entry reports a
                    // restriction.
                    if (mVCalendarPrice.isRestriction())
                        dateTextXianViews[i].setVisibility(View.VISIBLE);
                    else
                        dateTextXianViews[i].setVisibility(View.GONE);
                }
                weekTextViews[i].setText(getWeekOfDate(currentDate.getTime()));
                dateTextViews[i].setText(String.valueOf(currentDate.get(Calendar.DAY_OF_MONTH)));

                // Overwrites today's day number with "今" and does so on every pass, so the label
                // stays even after day 0 is set.
                dateTextViews[0].setText("今");

                // Sets a right padding of 4dp, converted to pixels, on all seven price views.
                for (int j = 0; j < priceTextViews.length; j++) {
                    priceTextViews[j].setPadding(0, 0,
                            DensityUtil.dip2px(mNewCarInfoActivity, 4.0F), 0);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a JSON read failure or a missing view, stops filling the days
            // that remain and is only printed.
            e.printStackTrace();

        }
    }

    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes this array;
     * Sunday gives "日".
     */
    public String getWeekOfDate(Date dt) {
        String[] weekDays = {"日", "一", "二", "三", "四", "五", "六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDays[w];
    }

    /**
     * Sends carNo and sceneCode with the given type and code. Both are null if the eight-argument
     * initData has not run.
     */
    private void atSaveLog(int AtType, int code) {
        Map<String, String> datas = new HashMap<>();
        datas.put("carNo", this.carNo);
        datas.put("sceneCode", this.sceneCode);
        AtLog.w(AtType, code, datas);
    }

}
