/*
 * Binds the availability, address and pickup-service section of an owner's car detail screen. The
 * constructor looks up the views under a root view. setData then stores the parsed car details,
 * draws a seven-day strip starting today from the price calendar and busy dates, fills the car
 * address and its range label, and wires click handlers that open the calendar editor, the map
 * picker, web pages and a delivery-service toggle. The map picker is started with request code
 * 1001, and the hosting activity forwards its result to onActivityResult, which uploads the chosen
 * address. That path reads the stored details, so setData must have run first.
 */
package com.Galnelio.publish.ower_car_details.sub_view;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.address.MapAddressActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.CityRangeMMKV;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.model.AddressRangeFeed;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.stH5Para;
import com.Galnelio.publish.ower_car_details.OwnerCarInfoActivity;
import com.Galnelio.publish.ower_car_details.parse.OwerCarDetailsParser;
import com.Galnelio.utils.AddrContainsUtis;
import com.Galnelio.utils.DensityUtil;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v460_calendar.v_calendar.Ower_VCalendarActivity;
import com.Galnelio.v460_calendar.v_calendar.stVCalendarPrice;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class Oca3TimeAddr {
    View time_edit_layout;
    View time_edit_redIcon;
    View car_addr_layout;
    TextView car_addr_value;
    TextView carAddrRangeStatus;
    View rangeSrvInfo;
    View fast_addr_layout;
    TextView fast_addr_value;
    View pickup_support_layout;
    ImageView pickup_support_switch;
    private OwnerCarInfoActivity mAct;
    private OwerCarDetailsParser data;
    /**
     * Local copy of the delivery-service flag. It starts from the server value in setData and
     * changes only after an update request succeeds; the switch image is always drawn from it.
     */
    private boolean mPickupServiceSupport;
    /**
     * The four id arrays are parallel and indexed by day offset, where 0 is today and 6 is six
     * days later. Each holds seven entries to match the seven-element view arrays and the
     * seven-pass loops below.
     */
    private int[] weekNums = new int[]{R.id.weeknum1, R.id.weeknum2, R.id.weeknum3, R.id.weeknum4, R.id.weeknum5, R.id.weeknum6, R.id.weeknum7};
    private int[] dates = new int[]{R.id.date1, R.id.date2, R.id.date3, R.id.date4, R.id.date5, R.id.date6, R.id.date7};
    private int[] dates_xian = new int[]{R.id.date1_xianding, R.id.date2_xianding, R.id.date3_xianding, R.id.date4_xianding, R.id.date5_xianding,
                                         R.id.date6_xianding, R.id.date7_xianding};
    private int[] prices = new int[]{R.id.price1, R.id.price2, R.id.price3, R.id.price4, R.id.price5, R.id.price6, R.id.price7};

    private TextView[] weekTextViews = new TextView[7];
    private TextView[] dateTextViews = new TextView[7];
    private TextView[] dateTextXianViews = new TextView[7];
    private TextView[] priceTextViews = new TextView[7];
    /**
     * Filled from the price calendar by stVCalendarPrice.getKey() and looked up in showTimeData by
     * keys of year plus zero-padded month and day. It is never cleared, so a later setData adds to
     * or overwrites entries from an earlier call.
     */
    private Map<String, stVCalendarPrice> mAllPriceData = new HashMap<String, stVCalendarPrice>();

    /**
     * The view arrays are filled in the same order as the id arrays, so index i of the week, date,
     * restriction-mark and price views all belong to the same day column.
     */
    public Oca3TimeAddr(OwnerCarInfoActivity act, View mRootView) {
        mAct = act;
        time_edit_layout = mRootView.findViewById(R.id.time_edit_layout);
        time_edit_redIcon = mRootView.findViewById(R.id.time_edit_redIcon);
        car_addr_layout = mRootView.findViewById(R.id.car_addr_layout);
        car_addr_value = mRootView.findViewById(R.id.car_addr_value);
        carAddrRangeStatus = mRootView.findViewById(R.id.carAddrRangeStatus);
        rangeSrvInfo = mRootView.findViewById(R.id.rangeSrvInfo);
        fast_addr_layout = mRootView.findViewById(R.id.fast_addr_layout);
        fast_addr_value = mRootView.findViewById(R.id.fast_addr_value);
        pickup_support_layout = mRootView.findViewById(R.id.pickup_support_layout);
        pickup_support_switch = mRootView.findViewById(R.id.pickup_support_switch);
        for (int i = 0; i < 7; i++) {
            weekTextViews[i] = mRootView.findViewById(weekNums[i]);
        }
        for (int i = 0; i < 7; i++) {
            dateTextViews[i] = mRootView.findViewById(dates[i]);
        }

        for (int i = 0; i < 7; i++) {
            dateTextXianViews[i] = mRootView.findViewById(dates_xian[i]);
        }

        for (int i = 0; i < 7; i++) {
            priceTextViews[i] = mRootView.findViewById(prices[i]);
        }
    }

    /**
     * Exceptions from showTimeData are caught and printed, so a malformed calendar only affects
     * the strip while the address and switch binding below still runs. When openTimeEditOnDelay is
     * true, the calendar editor is opened 200 ms later by a simulated tap.
     */
    public void setData(OwerCarDetailsParser data, boolean openTimeEditOnDelay) {
        this.data = data;
        try {
            showTimeData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        time_edit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map mapp = new HashMap();
                mapp.put("carNo", data.mCarBaseInfoBo.carNo);
                AtLog.w(32, 491, mapp);
                // Writing "1" records that the editor was opened, so the red dot is hidden the
                // next time updateRedIcon runs; here that only happens inside setData.
                mAct.mLocalDataSaveTool.write("time_edit_redIcon", "1");
                Ower_VCalendarActivity.startThisAct(mAct, data.mCarBaseInfoBo.carNo, data.mCarBaseInfoBo.plateNum,
                                                    data.mCarOtherInfoBo.priceCalendar, data.mCarOtherInfoBo.busyTime, data.mCarOtherInfoBo.getServerDate());
            }
        });
        car_addr_value.setText(data.mCarBaseInfoBo.getCarAddr);
        // The first range label comes from the server flag. After an address change it is
        // recomputed on the device by isAddrInSrv.
        if (this.data.mCarBaseInfoBo.isServiceRange) {
            carAddrRangeStatus.setText("取送车范围内");
        } else {
            carAddrRangeStatus.setText("取送车范围外");
        }
        rangeSrvInfo.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BannerViewTencentActivity.startThisAct(mAct, new stH5Para(data.mCarBaseInfoBo.serviceRangeHint));
            }
        });

        CityRangeMMKV mmkv = AppMMkvData.getCityRangeMMKV();
        mmkv.getRangeAddress(mAct, mAct.mAutoHttpService, data.mCarBaseInfoBo.cityCode);
        car_addr_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // 车主端点击车辆地址事件
                Map mapp = new HashMap();
                mapp.put("carNo", data.mCarBaseInfoBo.carNo);
                AtLog.w(32, 492, mapp);
                Intent intent = new Intent();
                intent.setClass(mAct, MapAddressActivity.class);
                // Range judging is off and the maximum range is shown. The picker is prefilled
                // with the current address text and coordinates, and its result returns through
                // onActivityResult with code 1001.
                intent.putExtra("IS_JUDGE_RANGE", false);
                intent.putExtra("IS_SHOW_MAX_RANGE", true);
                intent.putExtra("EA_CITY_NAME", data.mCarBaseInfoBo.cityName);
                intent.putExtra("EA_CITY_CODE", data.mCarBaseInfoBo.cityCode);
                intent.putExtra("ADDRESS_IS_NORMAL", true);
                intent.putExtra("addr_title", data.mCarBaseInfoBo.getCarAddr);
                intent.putExtra("addr_content", data.mCarBaseInfoBo.getCarAddr);
                intent.putExtra("QHC_ADDRESS_LAT", data.mCarBaseInfoBo.getCarLat);
                intent.putExtra("QHC_ADDRESS_LON", data.mCarBaseInfoBo.getCarLon);
                intent.putExtra("IS_AUTO_SERVICE_ADDRESS", true);
                intent.putExtra("AMAP_SEARCH_HINTTEXT", "交车地址");
                // The request code must match the 1001 check in onActivityResult, or the new
                // address is never uploaded.
                mAct.startActivityForResult(intent, 1001);
            }
        });
        fast_addr_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BannerViewTencentActivity.startThisAct(mAct, new stH5Para(data.mCarBaseInfoBo.portablePickUpAddressUrl));
            }
        });
        mPickupServiceSupport = data.mCarBaseInfoBo.supportDeliveryService;
        updatePickupSupportSwitch();
        pickup_support_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // This requests the opposite of the current state. The flag itself is only flipped
                // in the success callback, so until the server answers the switch keeps showing
                // the old state.
                postPickupServiceSupport(!mPickupServiceSupport);
            }
        });
        updateFastAddrValue();
        updateRedIcon();
        if (openTimeEditOnDelay) {
            // The simulated tap runs the same handler as a real tap, so it also logs the event and
            // marks the red dot as seen.
            HandlerUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    time_edit_layout.performClick();
                }
            }, 200);
        }
    }


    private void updatePickupSupportSwitch() {
        pickup_support_switch.setImageResource(mPickupServiceSupport ? R.drawable.blue_switch_open : R.drawable.blue_switch_close);
    }

    /**
     * Sends 1 or 0 for the target state. On success the flag takes the target and the switch is
     * redrawn. On a failed result or a network error the switch is redrawn from the unchanged flag
     * and a toast is shown, using the server message when it is not empty. Each of these UI
     * updates is posted through HandlerUtils.runOnUiThread.
     */
    private void postPickupServiceSupport(final boolean target) {
        HashMap mparams = new HashMap();
        mparams.put("token", AppMMkvData.getUserMMKV().getToken());
        mparams.put("carNo", data.mCarBaseInfoBo.carNo);
        mparams.put("supportDeliveryService", target ? 1 : 0);
        Log.i("DeliveryServiceUpdate", "request url=v67/owner/car/deliveryService/update, carNo=" + data.mCarBaseInfoBo.carNo + ", supportDeliveryService=" + (target ? 1 : 0));
        mAct.mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v67/owner/car/deliveryService/update", mparams, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String responses) {
                Log.i("DeliveryServiceUpdate", "response=" + responses);
                final BaseParser bp = new BaseParser(responses);
                HandlerUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        if (bp.isSucessed()) {
                            mPickupServiceSupport = target;
                            updatePickupSupportSwitch();
                        } else {
                            // Redrawing from the unchanged flag keeps the image on the state the
                            // server still holds.
                            updatePickupSupportSwitch();
                            ToastUtil.show(StringUtil.isNotEmpty(bp.resMsg) ? bp.resMsg : "设置失败，请重试");
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                HandlerUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        updatePickupSupportSwitch();
                        ToastUtil.show("设置失败，请重试");
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    /**
     * Status "0" gives light blue text and "2" gives red. Any other value, including null, gives
     * dark grey; calling equals on the literal means a null status does not throw.
     */
    private void updateFastAddrValue() {
        if ("0".equals(data.mCarBaseInfoBo.portablePickUpAddressStatus)) {
            fast_addr_value.setTextColor(ContextCompat.getColor(mAct, R.color.keep_publish_light_blue_text));
        } else if ("2".equals(data.mCarBaseInfoBo.portablePickUpAddressStatus)) {
            fast_addr_value.setTextColor(ContextCompat.getColor(mAct, R.color.text_red_FF5C5C));
        } else {
            fast_addr_value.setTextColor(ContextCompat.getColor(mAct, R.color.text_333333));
        }
        fast_addr_value.setText(data.mCarBaseInfoBo.portablePickUpAddressContent);
    }

    private void updateRedIcon() {
        // The red dot stays visible until the key "time_edit_redIcon" reads exactly "1".
        if (!mAct.mLocalDataSaveTool.read("time_edit_redIcon").equals("1")) {
            time_edit_redIcon.setVisibility(View.VISIBLE);
        } else {
            time_edit_redIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when either coordinate is null, so a missing position counts as in range. A
     * parse failure, a missing range feed or an empty range list throws inside the try and yields
     * false. Only the first range polygon of the city is checked.
     */
    private boolean isAddrInSrv(String lat, String lng, String cityCode) {
        if ((lat == null) || (lng == null)) {
            return true;
        }
        AddressRangeFeed addressRangeFeed = GalnelioApplication.getAppContext().getAddressRange(cityCode);
        boolean isInRange = false;
        try {
            LatLng mLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            isInRange = AddrContainsUtis.isContains(mAct, addressRangeFeed.rangeBeanList.get(0).latLngs, mLatLng);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInRange;
    }

    /**
     * 显示未来七天的价格和状态
     */
    private void showTimeData() throws JSONException {
        // Busy-date strings from busyTime. An entry that cannot be read as a string is skipped.
        List<String> xds = new ArrayList<String>();

        if (data.mCarOtherInfoBo.busyTime != null) {
            for (int i = 0; i < data.mCarOtherInfoBo.busyTime.length(); i++) {
                try {
                    xds.add(data.mCarOtherInfoBo.busyTime.getString(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (data.mCarOtherInfoBo.priceCalendar != null) {
            final int len = data.mCarOtherInfoBo.priceCalendar.length();
            for (int i = 0; i < len; i++) {
                // getJSONObject can throw JSONException out of this method; setData catches it. In
                // that case the day loop is never reached and none of the seven columns is
                // painted.
                final stVCalendarPrice v = new stVCalendarPrice(data.mCarOtherInfoBo.priceCalendar.getJSONObject(i));
                mAllPriceData.put(v.getKey(), v);
            }
        }

        // Starts at the current moment and moves forward one day on each pass after the first, so
        // column i shows today plus i days. Calendar.add handles month and year rollover, so day
        // 31 plus one becomes day 1 of the next month.
        Calendar calendar = Calendar.getInstance();

        boolean IsHD;
        for (int i = 0; i < 7; i++) {
            if (i != 0) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            calendar.getTime();
            int y = calendar.get(Calendar.YEAR);
            int m = calendar.get(Calendar.MONTH) + 1;
            int d = calendar.get(Calendar.DAY_OF_MONTH);

            // Pads to two digits so the key has a fixed width: month 3 and day 7 become "03" and
            // "07", and the key is the year followed by "0307".
            String mm = m < 10 ? "0" + String.valueOf(m) : String.valueOf(m);
            String dd = d < 10 ? "0" + String.valueOf(d) : String.valueOf(d);


            String key = String.valueOf(y) + mm + dd;
            stVCalendarPrice curdaata = mAllPriceData.get(key);
            // A day with no calendar entry keeps its layout styling and only gets its weekday and
            // date text below.
            if (curdaata != null) {
                IsHD = curdaata.isHoliday();
                String dp = curdaata.getDayPrice();
                //车龄不够不出租
                if (curdaata.isCarAgeNotRent()) {
                    dateTextViews[i].setBackgroundResource(0x00000000);
                    dateTextViews[i].setTextColor(mAct.getResources().getColor(R.color.tc_kedu));
                    priceTextViews[i].setText(dp);
                    priceTextViews[i].setTextColor(mAct.getResources().getColor(R.color.tc_kedu));
                } else if (curdaata.isDayIdle()) {//可预订
                    // A half-idle day gets its own background; a fully idle day has its background
                    // cleared.
                    if (curdaata.isDayHalfIdle()) {
                        dateTextViews[i].setBackgroundResource(R.drawable.vcd_be_day_halfdle_bj);
                    } else {
                        dateTextViews[i].setBackgroundResource(0x00000000);
                    }
                    // Today's date is highlighted in blue when it is bookable; other bookable days
                    // use dark text.
                    if (i == 0) {
                        dateTextViews[0].setTextColor(mAct.getResources().getColor(R.color.blue_0_114_255));
                    } else {
                        dateTextViews[i].setTextColor(mAct.getResources().getColor(R.color.text_333333));
                    }
                    priceTextViews[i].setText(dp);
                    if (IsHD) {//节假日价格
                        priceTextViews[i].setTextColor(Color.rgb(245, 106, 84));
                    } else {
                        priceTextViews[i].setTextColor(mAct.getResources().getColor(R.color.text_999999));
                    }
                } else {//不可预订
                    // An unavailable day listed in busyTime gets the cross background and keeps
                    // its price. Any other unavailable day gets a different background and its
                    // price is blanked.
                    if (xds.contains(curdaata.getKey())) {
                        dateTextViews[i].setBackgroundResource(R.drawable.vcd_be_day_x_bj);
                        priceTextViews[i].setText(dp);
                    } else {
                        dateTextViews[i].setBackgroundResource(R.drawable.vcd_be_day_everydle_bj);
                        priceTextViews[i].setText("");
                    }
                    dateTextViews[i].setTextColor(mAct.getResources().getColor(R.color.tc_kedu));

                    if (IsHD) {//节假日价格
                        priceTextViews[i].setTextColor(Color.rgb(245, 106, 84));
                    } else {
                        priceTextViews[i].setTextColor(mAct.getResources().getColor(R.color.text_999999));
                    }
                }

                // The restriction mark is shown only for days whose entry reports a restriction.
                if (curdaata.isRestriction()) {//限定时显示标记
                    dateTextXianViews[i].setVisibility(View.VISIBLE);
                } else {
                    dateTextXianViews[i].setVisibility(View.GONE);
                }
            }
            weekTextViews[i].setText(getWeekOfDate(calendar.getTime()));
            dateTextViews[i].setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            // Column 0 shows "今" (today) instead of its day number. This line runs on every pass,
            // and it overrides the number set for column 0.
            dateTextViews[0].setText("今");
            // Reapplies a right padding of 4 dp, converted to pixels, to all seven price views on
            // every pass of the day loop.
            for (int ip = 0; ip < priceTextViews.length; ip++) {
                priceTextViews[ip].setPadding(0, 0, DensityUtil.dip2px(mAct, 4), 0);
            }
        }
    }

    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array
     * directly. For example, Wednesday is 4, which gives index 3 and "三".
     */
    public String getWeekOfDate(Date dt) {
        String[] weekDays = {"日", "一", "二", "三", "四", "五", "六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;

        return weekDays[w];
    }

    /**
     * Returns true for request 1001 even when the intent is null, and the result code is not
     * checked, so the caller treats the result as handled. Any other request code returns false.
     * The intent parameter hides the field of the same name.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data, AutoHttpService mAutoHttpService) {
        if (1001 == requestCode) {
            {
                if (data != null) {
                    // 上传更新地址
                    postCarNewAddr(mAutoHttpService, data);
                }
                return true;
            }
        } else {
            return false;
        }
    }

    //上传更新车辆地址
    private void postCarNewAddr(final AutoHttpService mAutoHttpService, final Intent data) {
        // Reads addr_lon, addr_lat and addr_content from the picker result. The parameter map is
        // built first, and then the method returns without sending a request if any of the three
        // values is empty.
        HashMap map = new HashMap();
        map.put("token", AppMMkvData.getUserMMKV().getToken());
        map.put("carNo", this.data.mCarBaseInfoBo.carNo);
        final String lng = data.getStringExtra("addr_lon");
        final String lat = data.getStringExtra("addr_lat");
        final String carAddr = data.getStringExtra("addr_content");
        map.put("carLon", lng);
        map.put("carLat", lat);
        map.put("carAddr", carAddr);
        //经纬度或地址为空时不提交
        if (StringUtil.isEmpty(lng) || StringUtil.isEmpty(lat) || StringUtil.isEmpty(carAddr)) {
            return;
        }
        // PUTs the new address to car/carAddr. A successful result shows a toast, updates the
        // address text and recomputes the range label. A response that parses as unsuccessful
        // changes nothing on screen.
        mAutoHttpService.putRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "car/carAddr", map, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String responses) {
                BaseParser bp = new BaseParser(responses);
                if (bp.isSucessed()) {
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show("恭喜您，更新地址成功");
                            car_addr_value.setText(carAddr);
                            // 显示范围内外
                            car_addr_value.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The range label is now decided on the device from the city's
                                    // range data rather than the server flag. Because isAddrInSrv
                                    // returns true for null coordinates, the check here only runs
                                    // on non-empty values.
                                    if (isAddrInSrv(lat, lng, Oca3TimeAddr.this.data.mCarBaseInfoBo.cityCode)) {
                                        carAddrRangeStatus.setText("取送车范围内");
                                    } else {
                                        carAddrRangeStatus.setText("取送车范围外");
                                    }
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onErrorResponse() {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("更新地址失败，请重新选择确认再提交");
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
                // The reload button resends the same picker result, which repeats the empty-value
                // check and the request.
                postCarNewAddr(mAutoHttpService, data);
            }
        });
    }
}
