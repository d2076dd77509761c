/*
 * Shows a strip of seven days starting today on a car detail screen, shading each day by
 * availability and price from the car's price calendar, and opens the full calendar screen when
 * the no_free view is tapped. setData stores the car, the service flags and the requested time
 * range, then binds the click handler and fills the strip. On a tap, getChoosed builds the
 * preselected range and checkTimeVaild empties it if the calendar adapter rejects it for the
 * chosen services. syncTimeToSave and cleanTime change only what later taps preselect, not the
 * strip.
 */
package com.Galnelio.carinfo_v669.adapter.sub_view1;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.CarInfoDataSpUtil;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.carinfo_v669.bean.RentCarInfoOfBaseBean;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.widget.OnMultiClickListener;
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

public class CarInfo1h_CalendarView{
    private RentCarInfoOfBaseBean mReadCarInfo;
    LinearLayout noFree;
    private TextView[] weekTextViews = new TextView[7];
    private TextView[] dateTextViews = new TextView[7];
    private TextView[] dateTextXianViews = new TextView[7];
    private TextView[] priceTextViews = new TextView[7];
    /**
     * These id arrays line up by index with the view arrays above: slot i of each holds the views
     * for the day i days after today, with slot 0 being today.
     */
    private int[] weekNums = {R.id.weeknum1, R.id.weeknum2, R.id.weeknum3, R.id.weeknum4, R.id.weeknum5, R.id.weeknum6, R.id.weeknum7};
    private int[]  dates = {R.id.date1,R.id.date2,R.id.date3,R.id.date4,R.id.date5,R.id.date6,R.id.date7};
    private int[]  dates_xian = {R.id.date1_xianding, R.id.date2_xianding, R.id.date3_xianding, R.id.date4_xianding, R.id.date5_xianding, R.id.date6_xianding, R.id.date7_xianding};;
    private int[] prices = {R.id.price1, R.id.price2, R.id.price3, R.id.price4, R.id.price5, R.id.price6, R.id.price7};
    /**
     * Price entries keyed by stVCalendarPrice.getKey; showTimeData looks them up with a year plus
     * two-digit month plus two-digit day string, so an entry only shows if its key has that form.
     */
    private Map<String,stVCalendarPrice> mAllPriceData = new HashMap<>();
    private RentCarInfoActivity rentCarInfoActivity;
    private boolean isNeedGetService,isNeedBackService;
    private String startReqTime,endReqTime,carNo,sceneCode,activityId;
    /**
     * When true, getChoosed skips both the stored times and the filter times and preselects an
     * empty range.
     */
    private boolean isCleanTime;

    public CarInfo1h_CalendarView(RentCarInfoActivity rentCarInfoActivity) {
        this.rentCarInfoActivity = rentCarInfoActivity;
    }

    /**
     * A null contentView returns before any field is set. Otherwise the stored values feed every
     * later tap, so this must run before the no_free click can fire.
     */
    public void setData(View contentView, RentCarInfoOfBaseBean mReadInfo, boolean isNeedGetService, boolean isNeedBackService,
                        String carNo, String sceneCode, String activityId, String oldStartReqTime, String oldEndReqTime){
        if(contentView == null){
            return;
        }
        this.mReadCarInfo = mReadInfo;
        this.isNeedGetService = isNeedGetService;
        this.isNeedBackService = isNeedBackService;
        this.carNo = carNo;
        this.sceneCode = sceneCode;
        this.activityId = activityId;
        this.startReqTime = oldStartReqTime;
        this.endReqTime = oldEndReqTime;
        // initView comes first, but showTimeData needs mReadCarInfo, which is set just above.
        initView(contentView);
        showTimeData(contentView);
    }

    public void initView(View rootView) {
        noFree = rootView.findViewById(R.id.no_free);
        noFree.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Logs action 4, event 174, with carNo and sceneCode attached.
                atSaveLog(4, 174);

                stVCalendarChoosed choose = getChoosed();
                JSONArray readprices = mReadCarInfo.mPriceCalendarInfo.getPriceCalendar(isNeedGetService, isNeedBackService);
                // May blank the times of choose in place, so an invalid range opens the calendar
                // with nothing preselected.
                checkTimeVaild(readprices, choose);

                V460_VCalendarActivity.startThisAct(rentCarInfoActivity, V460_VCalendarActivity.emVCalendarMode.VCM_Read_SEARCH, V460_VCalendarActivity.emVCD_OptPeer.GET_CAR, readprices,
                        mReadCarInfo.mPriceCalendarInfo.alreadyRentArr, mReadCarInfo.mPriceCalendarInfo.getMinMaxRentPeer(), null,
                        mReadCarInfo.mPriceCalendarInfo.specialSetting, mReadCarInfo.mPriceCalendarInfo.weeklyRentDiscountObj, mReadCarInfo.mPriceCalendarInfo.getnowTime(),
                        choose,600, true, false, carNo, sceneCode);
                // Records, for this carNo, that the calendar was opened.
                CarInfoDataSpUtil.saveShowCalendarView(rentCarInfoActivity, carNo);
            }
        });
    }

    /**
     * Only replaces the times the next getChoosed reads; the strip is not redrawn.
     */
    public void syncTimeToSave(String oldStartReqTime, String oldEndReqTime){
        this.startReqTime = oldStartReqTime;
        this.endReqTime = oldEndReqTime;
    }

    public stVCalendarChoosed getChoosed() {
        String start = "";
        String end = "";
        if(!isCleanTime){
            // A stored time wins unless it is empty or "0". For example, startReqTime "0" falls
            // back to the start time of the filter data for sceneCode.
            start = StringUtil.isNotEmpty(startReqTime) && !"0".equals(startReqTime) ? startReqTime : FiltDataManager.getInstance(sceneCode).getData().timeModel.getStartTime();
            end = StringUtil.isNotEmpty(endReqTime) && !"0".equals(endReqTime) ? endReqTime : FiltDataManager.getInstance(sceneCode).getData().timeModel.getEndTime();
        }
        stVCalendarChoosed atcVCalendarChoosed;
        // Only activityId "1" passes the range through as it is, even if half empty, and encodes
        // the services as 1 when needed or -1 otherwise. Every other case passes -1 for both
        // services and turns a half-filled range into two empty strings.
        if(activityId!=null){
            if(activityId.equals("1")){
                atcVCalendarChoosed = new stVCalendarChoosed(start,true,end,true,false,isNeedGetService?1:-1, isNeedBackService?1:-1);
            }else{
                if(StringUtil.isNotEmpty(start)&&StringUtil.isNotEmpty(end)){
                    atcVCalendarChoosed = new stVCalendarChoosed(start,true,end,true,false,-1,-1);
                }else {
                    atcVCalendarChoosed = new stVCalendarChoosed("",true,"",true,false,-1,-1);
                }
            }
        } else {
            if(StringUtil.isNotEmpty(start)&&StringUtil.isNotEmpty(end)){
                atcVCalendarChoosed = new stVCalendarChoosed(start,true,end,true,false,-1,-1);
            }else {
                atcVCalendarChoosed = new stVCalendarChoosed("",true,"",true,false,-1,-1);
            }
        }
        return atcVCalendarChoosed;
    }

    /**
     * Does nothing when choose is null or empty or there is no price calendar info. Otherwise it
     * builds a throwaway adapter from the same data the calendar screen gets. It asks whether the
     * chosen start and end are allowed for the pickup and return services, and setBE_Time("", "")
     * empties the range if either check fails.
     */
    public void checkTimeVaild(JSONArray readprices, stVCalendarChoosed choose){
        if(choose!=null && !choose.isEmpty() && mReadCarInfo!=null && mReadCarInfo.mPriceCalendarInfo!=null){
            boolean b1 = false, b2 = false;
            VCD_CalendarAdapter atcCalendar = new VCD_CalendarAdapter(rentCarInfoActivity, null, null,
                    V460_VCalendarActivity.emVCalendarMode.VCM_Read_SEARCH, readprices,
                    mReadCarInfo.mPriceCalendarInfo.alreadyRentArr, null, mReadCarInfo.mPriceCalendarInfo.getMinMaxRentPeer(),
                    null, mReadCarInfo.mPriceCalendarInfo.getnowTime(), choose);
            b1 = atcCalendar.checkTheInitDataIsInGetService(isNeedGetService);
            b2 = atcCalendar.checkTheInitDataIsInBackService(isNeedBackService);
            if(b1&&b2){
            }else{
                choose.setBE_Time("", "");
            }
        }
    }

    /**
     * Affects only later getChoosed calls.
     */
    public void cleanTime(boolean isCleanTime){
        this.isCleanTime = isCleanTime;
    }


    /**
     * After this the map is null, so a later showTimeData stops in its catch when it reaches the
     * map.
     */
    public void onDestroy() {
        if (mAllPriceData != null) {
            mAllPriceData.clear();
            mAllPriceData = null;
        }
    }

    /**
     * 绑定时间
     */

    private void showTimeData(View rootView) {
        // Any exception, such as a JSON read error, is printed and leaves the remaining days
        // unbound.
        try{
            int i;
            for ( i = 0; i < 7; i++) {
                weekTextViews[i] = rootView.findViewById(weekNums[i]);
            }
            for ( i = 0; i < 7; i++) {
                dateTextViews[i] = rootView.findViewById(dates[i]);
            }
            for ( i = 0; i < 7; i++) {
                dateTextXianViews[i] = rootView.findViewById(dates_xian[i]);
            }
            for ( i = 0; i < 7; i++) {
                priceTextViews[i] = rootView.findViewById(prices[i]);
            }
            JSONArray prices = mReadCarInfo.mPriceCalendarInfo.getPriceCalendar(isNeedGetService, isNeedBackService);
            if (prices != null) {
                // Entries are added on top of earlier ones and never cleared here, so a repeated
                // key keeps the last entry and keys from earlier setData calls stay in the map.
                for (int index = 0; index < prices.length(); ++index) {
                    stVCalendarPrice priceData = new stVCalendarPrice(prices.getJSONObject(index));
                    mAllPriceData.put(priceData.getKey(), priceData);
                }
            }
            Calendar calendar = Calendar.getInstance();
            // Day i is today plus i days. Calendar.add moves one day per pass after the first, so
            // month and year rollovers are handled by Calendar.
            for (i = 0; i < 7; i++) {
                if(i != 0){
                    calendar.add(Calendar.DATE, 1);
                }
                Date date = calendar.getTime();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DATE);
                // Zero-pads to two digits: month 3 becomes "03", and day 12 stays "12".
                String monthStr = month < 10 ? "0" + String.valueOf(month) : String.valueOf(month);
                String dayStr = day < 10 ? "0" + String.valueOf(day) : String.valueOf(day);
                String key = String.valueOf(year) + monthStr + dayStr;
                stVCalendarPrice stPrice = mAllPriceData.get(key);
                // A day with no price entry keeps the background, colors and restriction badge
                // from the layout.
                if (stPrice != null) {
                    String price = stPrice.getDayPrice();
                    // An idle day gets the half-idle or full-idle background and shows its price;
                    // today's date text is then switched to green.
                    if (stPrice.isDayIdle()) {
                        if (stPrice.isDayHalfIdle()) {
                            dateTextViews[i].setBackgroundResource(R.drawable.vcd_be_day_halfdle_bj);
                        } else {
                            dateTextViews[i].setBackgroundResource(R.drawable.vcd_be_day_everydle_bj);
                        }
                        priceTextViews[i].setText(price);
                        dateTextViews[i].setTextColor(ContextCompat.getColor(rentCarInfoActivity, R.color.text_blackac));

                        if(i == 0){
                            dateTextViews[0].setTextColor(ContextCompat.getColor(rentCarInfoActivity, R.color.green_renter));
                        }
                    } else {
                        // A day that is not idle gets the crossed background, grey text and an
                        // empty price.
                        dateTextViews[i].setBackgroundResource(R.drawable.vcd_be_day_x_bj);
                        dateTextViews[i].setTextColor(Color.rgb(204, 204, 204));
                        priceTextViews[i].setText("");
                    }
                    // The price color is set even when the price text was just emptied.
                    if (stPrice.isHoliday()) {
                        priceTextViews[i].setTextColor(Color.rgb(245, 106, 84));
                    } else {

                        priceTextViews[i].setTextColor(Color.rgb(153, 153, 153));
                    }
                    if (stPrice.isRestriction()) {
                        dateTextXianViews[i].setVisibility(View.VISIBLE);
                    } else {
                        dateTextXianViews[i].setVisibility(View.GONE);
                    }
                }
                String week_month = getWeekOfDate(calendar.getTime());
                weekTextViews[i].setText(week_month);
                dateTextViews[i].setText(String.valueOf(calendar.get(Calendar.DATE)));
                //第一天显示为“今”
                dateTextViews[0].setText("今");

                int j=0;
                // Sets a 4dp right padding, converted to pixels, on all seven price views. It runs
                // on each of the seven passes.
                for (j = 0; j< priceTextViews.length; j++) {
                    priceTextViews[j].setPadding(0,0,DensityUtil.dip2px(rentCarInfoActivity,4.0F),0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getWeekOfDate(Date dt) {
        String[] weekDays = {"日", "一", "二", "三", "四", "五", "六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives the array
        // index. For example, Wednesday is 4, which gives index 3 and "三".
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDays[w];
    }

    /**
     * Sends the event through AtLog with carNo and sceneCode as its data map; either value may be
     * null if setData has not run yet.
     */
    private void atSaveLog(int action, int eventId) {
        Map<String,String> data = new HashMap<>();
        data.put("carNo",carNo);
        data.put("sceneCode",sceneCode);
        AtLog.w(action,eventId,data );
    }
}
