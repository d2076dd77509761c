/*
 * Shows an owner's car calendar for several months starting at the server's month and lets the
 * owner commit chosen busy times. startThisAct opens the screen. onCreate binds the views, fills
 * the week header, attaches the button listeners and calls GetData. Its response is parsed on the
 * UI thread, and init builds monthAdapter through setValueAndShow. Confirm posts the adapter's
 * chosen busy time to a check endpoint. One listed response code opens a confirm dialog that leads
 * to forceCommit, which sends a PUT. Another listed code only shows the server message.
 */
package com.Galnelio.v460_calendar.v_calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.widget.FillHeight_Gridview;
import com.Galnelio.widget.xView.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class Ower_VCalendarActivity extends BaseActivity {
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.left_button)
    View left_button;
    @BindView(R.id.confirm_txt)
    View confirm_txt;
    @BindView(R.id.car_plateNum)
    TextView car_plateNum;
    @BindView(R.id.tag_a)
    TextView tag_a;
    @BindView(R.id.tag_b)
    TextView tag_b;
    @BindView(R.id.tag_c)
    TextView tag_c;


    private final int SHOW_MONTH_COUNT = 3;//一次显示3个月

    @BindView(R.id.all_week_index)
    FillHeight_Gridview all_week_index;

    @BindView(R.id.allMonthListView)
    XListView allMonthListView;
    /**
     * Null until the first calendar response arrives. The confirm listener and both commit
     * requests depend on it.
     */
    private Ower_CalendarAdapter monthAdapter;

    /**
     * Built from the inflated root view in onCreate and shared by the load, check and forced
     * commit requests.
     */
    private AutoHttpService mAutoHttpService;
    /**
     * Read from the intent in onCreate and sent as "carNo" in every request and log event.
     */
    private String mCarNo;

    /**
     * @param currentActivity 从哪个界面过来的
     * @param carNo 车辆编号
     * @param plateNum 给人看的车牌号
     * @param priceArray formatJSON
     * @param busyTimeArray formatJSON 展示不可租
     * @param serverDate 服务器时间
     */
    public static void startThisAct(Activity currentActivity,
                                    String carNo, String plateNum,
                                    JSONArray priceArray, JSONArray busyTimeArray, Date serverDate){
        // The arrays travel as JSON strings, and a null array adds no extra. The Date goes in as a
        // Serializable extra.
        Intent intent = new Intent(currentActivity, Ower_VCalendarActivity.class);
        intent.putExtra("carNo", carNo);
        intent.putExtra("plateNum", plateNum);
        if(priceArray != null) intent.putExtra("allPriceDataObj",priceArray.toString());
        if(busyTimeArray != null) intent.putExtra("busyTimeArray",busyTimeArray.toString());
        intent.putExtra("serverDate",serverDate);
        currentActivity.startActivity(intent);
        // The enter animation pairs with the exit animation set in onBackPressed.
        currentActivity.overridePendingTransition(R.anim.dialog_enter_anim, R.anim.activity_no);
    }
////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onBackPressed() {
        // super runs first and finishes the activity. The log event and exit transition follow.
        super.onBackPressed();
        Map<String, String> map1 = new HashMap<>();
        map1.put("carNo", mCarNo);
        AtLog.w(33, 507, map1);

        overridePendingTransition(R.anim.activity_no, R.anim.dialog_exit_anim);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated by hand so the same root view can also be given to AutoHttpService.
        View contentView = LayoutInflater.from(this).inflate(R.layout.ower_calendar_act, null);
        setContentView(contentView);
        // Must run before any bound field is used. The status bar, grid and list calls below rely
        // on it.
        ButterKnife.bind(this);
        mAutoHttpService = new AutoHttpService(contentView);


        //状态栏设置
        ImmersionBarUtils.changeStatusBar(this, statusBarView);
        // Read before bindViewClick and GetData, whose listeners and parameters use it.
        mCarNo = getIntent().getStringExtra("carNo");

        allMonthListView.setNoFlashAndMore();
        initWeekIndex();

        String allPriceDataString = getIntent().getStringExtra("allPriceDataObj");
        String busyTimeArrayString = getIntent().getStringExtra("busyTimeArray");

        Date serverDate = (Date)getIntent().getSerializableExtra("serverDate");
        String plateNum = getIntent().getStringExtra("plateNum");

        // Listeners are attached before data arrives. Confirm stays inert until monthAdapter
        // exists.
        bindViewClick();
        GetData();
    }

    private void GetData() {
        // The request carries only the user token from MMKV and the car number.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken(this));
        params.put("carNo", mCarNo);
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v53/owner/car/price/calendar"
                , params, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String resConent) {
                BaseParser bpParser = new BaseParser(resConent);
                // Parsing happens in the callback, and building the views is posted to the UI
                // thread because init touches views.
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each field is read as a string. The calendar and busy lists are turned
                        // into JSONArray later in init.
                        String allPriceDataString = JsonUtil.getValueOfStr(bpParser.resData, "priceCalendar");
                        String busyTimeArrayString = JsonUtil.getValueOfStr(bpParser.resData, "busyTime");
                        String time = JsonUtil.getValueOfStr(bpParser.resData, "serverTime");
                        String plateNum = JsonUtil.getValueOfStr(bpParser.resData, "plateNum");
                        String notRentTip = JsonUtil.getValueOfStr(bpParser.resData, "notRentTip");
                        // An unreadable serverTime still yields a Date, so the calendar always has
                        // a month to start from.
                        Date serverDate = parseServerDate(time);
                        init(plateNum, allPriceDataString, busyTimeArrayString, serverDate, notRentTip);
                    }
                });
            }

            // Expects a 14-digit yyyyMMddHHmmss string. Any exception, including one from null
            // input, is swallowed and leaves ret null, which is then replaced by the device's
            // current time.
            public Date parseServerDate(String allInitDataString){
                Date ret = null;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                try {
                    ret = sdf.parse(allInitDataString);
                }catch (Exception e){

                }
                if(null == ret) ret = new Date();
                return ret;
            }

            @Override
            public void onReLoadBtnClick() {
                // Retry repeats the whole load, including a fresh token read.
                GetData();
            }

            // Nothing happens on error. monthAdapter remains null, so confirm keeps returning
            // early.
            @Override
            public void onErrorResponse() {

            }
        });
    }

    /**
     * Each string is parsed on its own. An exception from malformed or null text leaves that array
     * null, and the null is passed on to the adapter.
     */
    private void init(String plateNum, String allPriceDataString, String busyTimeArrayString, Date serverDate, String notRentTip){
        car_plateNum.setText(plateNum);
        JSONArray allPriceDataObj = null, busyTimeArray = null;
        try{
            allPriceDataObj = new JSONArray(allPriceDataString);
        }catch (Exception e){

        }

        try{
            busyTimeArray = new JSONArray(busyTimeArrayString);
        }catch (Exception e){

        }

        // setValueAndShow creates monthAdapter. The confirm button does nothing until it exists.
        setValueAndShow(allPriceDataObj,busyTimeArray, serverDate, notRentTip);//this can set allMonth
    }

    private void bindViewClick(){
        left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button logs the same event code as onBackPressed before finishing.
                Map<String, String> map1 = new HashMap<>();
                map1.put("carNo", mCarNo);
                AtLog.w(33, 507, map1);
                Ower_VCalendarActivity.this.finish();


            }
        });

        confirm_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps until a calendar response has created the adapter.
                if (null == monthAdapter) return;
                Map<String, String> map1 = new HashMap<>();
                map1.put("carNo", mCarNo);
                AtLog.w(33, 511, map1);
                checkAndCommit();
            }
        });
    }


    private void initWeekIndex(){
        // Seven labels, one per column of the week grid.
        String data[] = {"一","二","三","四","五","六","日"};
        ArrayAdapter<String> aa = new ArrayAdapter<String>(this, R.layout.v_calendar_week_item, data);
        all_week_index.setAdapter(aa);
    }

    private void setValueAndShow(JSONArray allPriceDataObj, JSONArray busyTimeArray, Date serverDate, String notRentTip){
        // Falls back to device time when no server date is given.
        if(null == serverDate) serverDate = new Date();
        monthAdapter = new Ower_CalendarAdapter(this, allMonthListView, allPriceDataObj, busyTimeArray, serverDate, notRentTip);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(serverDate);
        int showYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1. The loop adds m as it is, so a month of 11
        // passes 11, 12 and 13 to addItem.
        int showMonth = calendar.get(Calendar.MONTH) + 1;
        //从服务器时间所在的月份开始初始化
        for(int m = 0;m < SHOW_MONTH_COUNT;m++){
            monthAdapter.addItem(showYear, showMonth+m, true);
        }

        // Called after all months are added and before the adapter is attached to the list.
        monthAdapter.init(mCarNo, tag_a,tag_b, tag_c);

        // Attaching the adapter here is what makes the months appear.
        allMonthListView.setAdapter(monthAdapter);

        Map<String, String> map1 = new HashMap<>();
        map1.put("carNo", mCarNo);
        AtLog.w(33, 506, map1);
    }

    private void checkAndCommit(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("carNo", mCarNo);
        params.put("token", AppMMkvData.getUserMMKV().getToken(this));
        // The chosen busy time is read from the adapter at the moment confirm is tapped.
        params.put("busyTime", monthAdapter.getChoosedBusyTime());
        // The same two codes are handled by name in onResponse below.
        List<String> errList = new ArrayList<>();
        errList.add("580003");
        errList.add("100573");
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v58/car/busyTime/checkAndCommit"
                , params, true, errList, new HttpReqCallback() {
            @Override
            public void onResponse(String resConent) {
                // The outcome is handled on the UI thread after a 200 ms delay.
                HandlerUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        BaseParser baseParser = new BaseParser(resConent);
                        // On success the screen closes. Otherwise only the two listed codes get a
                        // dialog, and any other failure leaves the screen as it is.
                        if (baseParser.isSucessed()) {
                            Ower_VCalendarActivity.this.finish();
                        } else if(baseParser.resCode.equals("580003")){
                            V460DialogTool.stTitleMsgData msgData = new V460DialogTool.stTitleMsgData(null,null,baseParser.resMsg);
                            V460DialogTool.stTwoBtnData twoBtn = new V460DialogTool.stTwoBtnData("确认","取消");
                            twoBtn.setBuleMode();
                            V460DialogTool.showDialog(Ower_VCalendarActivity.this, msgData, null, twoBtn, new V460DialogTool.DialogOptCb() {
                                @Override
                                public void onConfirm() {
                                    forceCommit();
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onBack() {

                                }
                            });
                        } else if ("100573".equals(baseParser.resCode)){
                            V460DialogTool.stTitleMsgData msgData = new V460DialogTool.stTitleMsgData(null,null,baseParser.resMsg);
                            V460DialogTool.stTwoBtnData twoBtn = new V460DialogTool.stTwoBtnData("我知道了",null);
                            twoBtn.setBuleMode();
                            V460DialogTool.showDialog(Ower_VCalendarActivity.this, msgData, null, twoBtn, new V460DialogTool.DialogOptCb() {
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

                        }
                    }
                },200);
            }

            // Both error and reload leave the screen unchanged and send no retry.
            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    /**
     * Sends the same car number, token and chosen busy time as checkAndCommit, but as a PUT to a
     * different path.
     */
    private void forceCommit(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("carNo", mCarNo);
        params.put("token", AppMMkvData.getUserMMKV().getToken(this));
        params.put("busyTime", monthAdapter.getChoosedBusyTime());
        mAutoHttpService.putRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "car/v4/busyTime"
                , params, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String resConent) {
                // The activity closes on any response here; the response text is not checked.
                Ower_VCalendarActivity.this.finish();
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }
}
