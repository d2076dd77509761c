/*
 * Shows a scrollable month calendar for choosing a car pick-up and return date-time, checks the
 * choice with a server call, and hands the result back to the caller as the activity result.
 * Callers use one of the static start methods, which pack price, rented-period, min/max,
 * busy-hour, special-setting and weekly-discount data and the initial choice into Intent extras.
 * onCreate unpacks them, wires the title/tab view and the buttons, and builds a
 * VCD_CalendarAdapter that holds the current choice. The title view's callbacks forward tab
 * switches and time picks into that adapter. Confirming reads the adapter's two date-times, posts
 * them for validation, may store them in the shared filter data, and finishes with result code 1;
 * closing without confirming can return code 2.
 */
package com.Galnelio.v460_calendar.v_calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.utils.DateUtils;
import com.Galnelio.utils.DensityUtil;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v460_calendar.special.MonthRentRemindDialog;
import com.Galnelio.v460_calendar.special.stSpecialSetting;
import com.Galnelio.v460_calendar.special.stWeeklyRentDiscount;
import com.Galnelio.v460_calendar.time_choose.stHighBusy;
import com.Galnelio.v460_calendar.time_choose.stTimeRemindTip;
import com.Galnelio.widget.AtProgressDialog;
import com.Galnelio.widget.FillHeight_Gridview;
import com.Galnelio.widget.xView.XListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The mode extra decides which layout parts stay visible and whether empty times may be confirmed;
 * both exits report through setResult, so callers start it for a result.
 */
public class V460_VCalendarActivity extends BaseActivity {

    /**
     * Weekly-rent hint row and its text; both are handed to stWeeklyRentDiscount, which fills
     * them.
     */
    private View week_rent_remind_ll;
    private TextView week_rent_remind_txt;

    /**
     * Created only in setAllMonthValue when the price array is non-empty, so every use here checks
     * it for null; its mCurrentChoosed holds the live selection that reset and confirm read.
     */
    private VCD_CalendarAdapter monthAdapter;

    private TextView vcd_title_text;
    private emVCalendarMode mVCalendarMode;
    /**
     * Written only by the title view's notifySwitch callback, then passed to the adapter so it
     * knows which end of the rental is being edited.
     */
    private emVCD_OptPeer mCurrentOptPeer;
    /**
     * Built in onCreate after carNo and sceneCode are read, because the adapter receives it at
     * construction.
     */
    private stTimeRemindTip mTimeRemindTip;
    private View confirm_layout_btn;
    private View remind_layout;
    private TextView remind_maxmin;
    private View head_layout;
    private View left_button;
    private TextView reset_time;
    private RelativeLayout vcd_title_layout;
    private LinearLayout all_week_index_top;
    private VCalendarTitleBottomView mVCalendarTitleBottomView;
    private LinearLayout two_time_layout;
    private View confirm_layout;
    private AutoHttpService mAutoHttpService;
    // 日历默认显示的月份数
    private int SHOW_MONTH_COUNT = 3;
    private XListView allMonthListView;
    private FillHeight_Gridview all_week_index;
    /**
     * Assigned at declaration, so the null check in l_confirm passes whenever the activity exists.
     */
    private VCalendarActCB mVCalendarDialogCb = new VCalendarActCB();

    // 选择的时间是否可以保存到筛选条件里去
    private boolean isSave = true;

    /**
     * Initial selection from the extras; checkTimeByService later reads its get/return service
     * flags when a car number is present.
     */
    private stVCalendarChoosed initChoosed;

    private TextView remide_time_choose_txt;

    /**
     * 静态启动函数
     * @param isTimeSave 选择的值是否可以保存到条件筛选中
     */
    public static void startThisAct(Activity act, emVCalendarMode VCAlendar_Mode,
                                    emVCD_OptPeer VCD_OptPeer, JSONArray jArray_needshow, JSONArray jArray_alreadyRent,
                                    stVCalendarMinMaxRent needshow_min_max, stHighBusy cityBusyData,
                                    JSONObject specialSettingDataObj, JSONObject weeklyRentDiscountObj,
                                    Date serverTime, stVCalendarChoosed choosedSate, boolean isTimeSave,
                                    boolean isCancelRest, String carNo, String sceneCode) {

        // Uses request code 1 and goes through the next overload, which sends timeOpenMonth -1, so
        // the month count comes from config or the default 3.
        startThisAct(act, VCAlendar_Mode, VCD_OptPeer, jArray_needshow, jArray_alreadyRent, needshow_min_max,
                cityBusyData, specialSettingDataObj, weeklyRentDiscountObj, serverTime, choosedSate,
                1, isTimeSave, isCancelRest, carNo, sceneCode);
    }

    public static void startThisAct(Activity act, emVCalendarMode VCAlendar_Mode, emVCD_OptPeer VCD_OptPeer,
                                    JSONArray jArray_needshow, JSONArray jArray_alreadyRent, stVCalendarMinMaxRent needshow_min_max,
                                    stHighBusy cityBusyData, JSONObject specialSettingDataObj, JSONObject weeklyRentDiscountObj,
                                    Date serverTime, stVCalendarChoosed choosedSate, int reqCode, boolean isTimeSave,
                                    boolean isCancelRest, String carNo, String sceneCode) {

        // Passes -1 for timeOpenMonth; onCreate treats any value not above zero as no override.
        l_startThisAct(act, VCAlendar_Mode, VCD_OptPeer, jArray_needshow, jArray_alreadyRent, needshow_min_max,
                cityBusyData, specialSettingDataObj, weeklyRentDiscountObj, serverTime, choosedSate, reqCode,
                isTimeSave, isCancelRest, carNo, sceneCode, -1);
    }

    public static void startThisAct(Activity act, emVCalendarMode VCAlendar_Mode, emVCD_OptPeer VCD_OptPeer,
                                    JSONArray jArray_needshow, JSONArray jArray_alreadyRent, stVCalendarMinMaxRent needshow_min_max,
                                    stHighBusy cityBusyData, JSONObject specialSettingDataObj, JSONObject weeklyRentDiscountObj,
                                    Date serverTime, stVCalendarChoosed choosedSate, int reqCode, boolean isTimeSave,
                                    boolean isCancelRest, String carNo, String sceneCode, int timeOpenMonth) {

        // Same as the other overloads but lets the caller fix how many months are listed, e.g. 6
        // lists six months from the server month.
        l_startThisAct(act, VCAlendar_Mode, VCD_OptPeer, jArray_needshow, jArray_alreadyRent, needshow_min_max,
                cityBusyData, specialSettingDataObj, weeklyRentDiscountObj, serverTime, choosedSate, reqCode,
                isTimeSave, isCancelRest, carNo, sceneCode, timeOpenMonth);
    }

    /**
     * @param jArray_needshow 详细价格配置拼成的JSONArray
     * @param cityBusyData 城市忙时配置
     * @param specialSettingDataObj 特殊设置
     * @param weeklyRentDiscountObj 周租车折扣
     * @param serverTime 服务器时间
     * @param choosedSate 进入时的选择状态
     */
    private static void l_startThisAct(Activity act, emVCalendarMode VCAlendar_Mode,
                                       emVCD_OptPeer VCD_OptPeer, JSONArray jArray_needshow, JSONArray jArray_alreadyRent,
                                       stVCalendarMinMaxRent needshow_min_max, stHighBusy cityBusyData,
                                       JSONObject specialSettingDataObj, JSONObject weeklyRentDiscountObj,
                                       Date serverTime, stVCalendarChoosed choosedSate, int reqCode,
                                       boolean isTimeSave, boolean isCancelRest, String carNo, String sceneCode,
                                       int timeOpenMonth) {
        // JSON arguments travel as their toString text and are left out when null; onCreate parses
        // them back and leaves the variable null when an extra is absent or unparsable.
        Intent mIntent = new Intent(act, V460_VCalendarActivity.class);
        mIntent.putExtra("emVCalendarMode", VCAlendar_Mode);
        mIntent.putExtra("emVCD_OptPeer", VCD_OptPeer);
        if (jArray_needshow != null) {
            mIntent.putExtra("allPriceDataObj", jArray_needshow.toString());
        }
        if (jArray_alreadyRent != null) {
            mIntent.putExtra("alreadyRentArr", jArray_alreadyRent.toString());
        }

        mIntent.putExtra("stVCalendarMinMaxRent", needshow_min_max);
        mIntent.putExtra("stHighBusy", cityBusyData);
        if (specialSettingDataObj != null) {
            mIntent.putExtra("specialSettingObj", specialSettingDataObj.toString());
        }
        if (weeklyRentDiscountObj != null) {
            mIntent.putExtra("weeklyRentDiscountObj", weeklyRentDiscountObj.toString());
        }
        mIntent.putExtra("serverDate", serverTime);
        mIntent.putExtra("stVCalendarChoosed", choosedSate);
        mIntent.putExtra("isTimeSave", isTimeSave);
        mIntent.putExtra("isCancelRest", isCancelRest);
        mIntent.putExtra("carNo", carNo);
        mIntent.putExtra("sceneCode", sceneCode);
        mIntent.putExtra("timeOpenMonth", timeOpenMonth);
        // The caller gets result code 1 with bYmdHms and eYmdHms on confirm, or code 2 with
        // cancel=true on close when isCancelRest was set.
        act.startActivityForResult(mIntent, reqCode);
        // Pairs with the dialog_exit_anim used on confirm and on back press, so the screen slides
        // in and out like a dialog.
        act.overridePendingTransition(R.anim.dialog_enter_anim, R.anim.activity_no);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(com.Galnelio.auto.R.layout.calendar_dlg_v662, null);
        setContentView(contentView);
        ImmersionBarUtils.changeStatusBarFitWindows(this);
        head_layout = contentView.findViewById(R.id.head_layout);
        mAutoHttpService = new AutoHttpService(contentView);
        // Read before anything else because setValueAndShow and stTimeRemindTip both depend on the
        // mode.
        this.mVCalendarMode = (emVCalendarMode) this.getIntent().getSerializableExtra("emVCalendarMode");

        left_button = contentView.findViewById(R.id.left_button);
        // Closes through thisActFinish; unlike the back key, this path sets no exit transition.
        left_button.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                thisActFinish();
            }
        });

        remind_maxmin = contentView.findViewById(R.id.remind_maxmin);
        reset_time = contentView.findViewById(R.id.reset_time);
        remind_layout = contentView.findViewById(R.id.remind_layout);

        vcd_title_layout = contentView.findViewById(R.id.vcd_title_layout);
        vcd_title_text = contentView.findViewById(R.id.vcd_title_text);
        all_week_index = (FillHeight_Gridview) contentView.findViewById(R.id.all_week_index);
        all_week_index_top = contentView.findViewById(R.id.all_week_index_top);
        two_time_layout = this.findViewById(R.id.two_time_layout);
        confirm_layout = contentView.findViewById(R.id.confirm_layout);

        confirm_layout_btn = contentView.findViewById(R.id.confirm_layout_btn);
        allMonthListView = contentView.findViewById(R.id.allMonthList);
        // 去除刷新和加载更多
        allMonthListView.setNoFlashAndMore();

        week_rent_remind_txt = contentView.findViewById(R.id.week_rent_remind_txt);
        week_rent_remind_ll = contentView.findViewById(R.id.week_rent_remind_ll);
        remide_time_choose_txt = contentView.findViewById(R.id.remide_time_choose_txt);
        // The availability hint is only shown when global config supplies a non-empty service time
        // text; otherwise the view is removed from layout.
        String timeReminder = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.PLATFORM_CAR_SERVICE_TIME);
        if (StringUtil.isNotEmpty(timeReminder)) {
            remide_time_choose_txt.setText("平台多数车辆的可交接车时间在" + timeReminder + "，\n请注意时间选择在此时间内哦！");
            remide_time_choose_txt.setVisibility(View.VISIBLE);
        } else {
            remide_time_choose_txt.setVisibility(View.GONE);
        }
        // The title view owns the get/return tabs and time widgets; its three callbacks are how it
        // pushes changes into the month adapter.
        mVCalendarTitleBottomView = new VCalendarTitleBottomView(this,
                contentView.findViewById(R.id.vcd_title_layout), contentView, new VCalendarTitleBottomView.VCCTitelCb() {

            @Override
            public void notifySwitch(emVCD_OptPeer VCD_OptPeer) {
                // Remembered here and passed on so the adapter switches which date it edits.
                mCurrentOptPeer = VCD_OptPeer;

                if (monthAdapter != null) {
                    monthAdapter.updateOptIndex(mCurrentOptPeer, true);
                }
            }

            @Override
            public void onChooseGetTime(boolean isTwoSame) {
                if (monthAdapter != null) {
                    // A get-time pick made in the title widget is applied to the adapter's choice,
                    // with isTwoSame passed through unchanged.
                    monthAdapter.dealWithGetTimeByWidget(false, isTwoSame);

                }
            }

            @Override
            public void onChooseBackTime(boolean isTwoSame) {
                if (monthAdapter != null) {
                    monthAdapter.dealWithBackTimeByWidget(false, isTwoSame);
                }
            }
        });
      /*
       * 确定按钮
       */
        confirm_layout_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                l_confirm();
            }
        });

        // Reset clears both the title view and the adapter's chosen times, then rebuilds the
        // adapter for one tab.
        reset_time.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // 重置时间
                mVCalendarTitleBottomView.resetTime();

                if (monthAdapter != null) {
                    monthAdapter.mCurrentChoosed.emptyTimeData();
                    // After emptying, the begin-edit flag picks the tab: when set, the adapter
                    // restarts on GET_CAR, otherwise on BACK_CAR.
                    if (monthAdapter.mCurrentChoosed.mBeginYmdHmsEditFlag) {
                        monthAdapter.init2(emVCD_OptPeer.GET_CAR);
                    } else {
                        monthAdapter.init2(emVCD_OptPeer.BACK_CAR);
                    }
                    // Needed so the month grid redraws without the cleared highlights.
                    monthAdapter.notifyDataSetChanged();
                }
            }
        });

        allMonthListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totleItemCount) {

                if (monthAdapter != null) {
                    // firstVisibleItem <= last_firstVisibleItem时为0，否则为1
                    int isDown = (firstVisibleItem <= last_firstVisibleItem) ? 0 : 1;
                    last_firstVisibleItem = firstVisibleItem;
                    // Header rows are subtracted so the index refers to adapter months; with one
                    // header, first item 3 and isDown 1, month index 3 is asked for.
                    String newMonthShow = monthAdapter.getNewMonthShow(firstVisibleItem
                            - allMonthListView.getHeaderViewsCount() + isDown);

                    StringUtil.isNotEmpty(newMonthShow);
                }
            }

        });

        // The weekday header is filled before the months so both rows share the Monday-first
        // order.
        initWeekIndex();
        // 主要数据设置及显示
        emVCD_OptPeer VCD_OptPeer = (emVCD_OptPeer) this.getIntent().getSerializableExtra("emVCD_OptPeer");
        VCD_OptPeer = emVCD_OptPeer.BACK_CAR;
        stVCalendarMinMaxRent needshow_min_max = null;
        JSONArray jArray_needshow = null;
        JSONArray jArray_alreadyRent = null;
        JSONObject specialSettingDataObj = null;
        JSONObject weeklyRentDiscountObj = null;
        Date serverTime = null;
        try {
            // Any parse failure, including a missing extra, is swallowed and leaves the variable
            // null; a null price array later makes setAllMonthValue close the screen.
            jArray_needshow = new JSONArray(this.getIntent().getStringExtra("allPriceDataObj"));
        } catch (Exception e) {
        }
        try {
            jArray_alreadyRent = new JSONArray(this.getIntent().getStringExtra("alreadyRentArr"));
        } catch (Exception e) {
        }

        // Without rented-period data the remind row is hidden here, though setValueAndShow makes
        // it visible again in the search, order-tip and car-info modes.
        if (jArray_alreadyRent == null) {
            remind_layout.setVisibility(View.GONE);
        }
        try {
            specialSettingDataObj = new JSONObject(this.getIntent().getStringExtra("specialSettingObj"));
        } catch (Exception e) {
        }

        try {
            weeklyRentDiscountObj = new JSONObject(this.getIntent().getStringExtra("weeklyRentDiscountObj"));
        } catch (Exception e) {
        }
        needshow_min_max = (stVCalendarMinMaxRent) (this.getIntent().getSerializableExtra("stVCalendarMinMaxRent"));
        stHighBusy cityBusyData = (stHighBusy) (this.getIntent().getSerializableExtra("stHighBusy"));

        serverTime = (Date) this.getIntent().getSerializableExtra("serverDate");
        initChoosed = (stVCalendarChoosed) this.getIntent().getSerializableExtra("stVCalendarChoosed");
        // Defaults: a missing isTimeSave allows saving to the filter, a missing isCancelRest
        // returns no cancel result.
        isSave = this.getIntent().getBooleanExtra("isTimeSave", true);
        isCancelRest = this.getIntent().getBooleanExtra("isCancelRest", false);
        carNo = this.getIntent().getStringExtra("carNo");
        sceneCode = this.getIntent().getStringExtra("sceneCode");
        // Month count precedence: a timeOpenMonth of 4 gives 4; with -1 and config text "6" it
        // becomes 6; with -1 and unusable config it stays 3.
        int timeOpenMonth = getIntent().getIntExtra("timeOpenMonth", -1);
        if (timeOpenMonth > 0) {
            SHOW_MONTH_COUNT = timeOpenMonth;
        } else {
            int defMonth = StringUtil.parseToInt(GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.DZ_CITY_CALENDAR_MONTH));
            if (defMonth > 0) {
                SHOW_MONTH_COUNT = defMonth;
            }
        }
        // A passed-in choice that does not want the half-day marks also hides the remind row,
        // subject to the same override in setValueAndShow.
        if (initChoosed != null) {
            if (!initChoosed.mIsNeedShowHalfFlag) {
                remind_layout.setVisibility(View.GONE);
            }
        }
        // Created after carNo and sceneCode are read and before setValueAndShow, which hands it to
        // the adapter.
        mTimeRemindTip = new stTimeRemindTip(mVCalendarMode, mAutoHttpService, carNo, sceneCode);

        // Builds the adapter and selects the first tab; this must come after every extra above is
        // read because the adapter and the weekly discount use them.
        setValueAndShow(VCD_OptPeer, jArray_needshow, jArray_alreadyRent, needshow_min_max, cityBusyData,
                specialSettingDataObj, weeklyRentDiscountObj, serverTime, initChoosed);
        // The long-rent dialog exists only in VCM_Edit_NOTIME, so the long-rental prompt after a
        // successful check can appear only in that mode.
        if (emVCalendarMode.VCM_Edit_NOTIME == this.mVCalendarMode) {
            monthRentRemindDialog = new MonthRentRemindDialog(this);
            monthRentRemindDialog.reqServiceConfig(mAutoHttpService);
        }

    }

    /**
     * 确定
     */
    private void l_confirm() {

        if (this.mVCalendarDialogCb != null) {
            // Stays two nulls when there is no adapter, so confirming then posts no times at all.
            String[] confirmRentDates = new String[]{null, null};
            if (monthAdapter != null) {
                confirmRentDates = monthAdapter.getChoosedYmdHms();
            }

            // Every mode except VCM_Edit_NOTIME needs both times; if either is empty the tap is
            // ignored with no message.
            if (this.mVCalendarMode != emVCalendarMode.VCM_Edit_NOTIME) {
                // 取还时间都必须选择
                if (StringUtil.isEmpty(confirmRentDates[0]) || StringUtil.isEmpty(confirmRentDates[1])) {
                    return;
                }
            } else {
                // 不限时可以为"空"
                if (StringUtil.isEmpty(confirmRentDates[0]) || StringUtil.isEmpty(confirmRentDates[1])) {
                    // In VCM_Edit_NOTIME one missing end clears both, so the server and filter
                    // only ever get a full pair or none, e.g. pick time only becomes no time.
                    confirmRentDates[0] = null;
                    confirmRentDates[1] = null;
                }
            }
            // The result is not returned here; it is delivered from the server callback in
            // checkTimeByService.
            checkTimeByService(confirmRentDates[0], confirmRentDates[1]);
        }
    }

    /**
     * 请求服务器校验取还车时间
     *
     * @param rentTime  取车时间
     * @param revertTime 还车时间
     */
    private void checkTimeByService(final String rentTime, final String revertTime) {
        // Two endpoints: without a car number the no-car check is used and no car, scene or
        // service parameters are sent.
        String apiName = "v56/trans/check/time";
        final HashMap<String, Object> paramMap = new HashMap<>();
        if(!StringUtil.isNotEmpty(carNo)){
            apiName = "v56/trans/check/time/no/car";
        }else{
            paramMap.put("carNo", carNo);
            paramMap.put("sceneCode", sceneCode);
            // The service flags are sent as 1 or 0 taken from the initial selection, not from the
            // adapter's current choice.
            paramMap.put("srvGetFlag", initChoosed.isGetService()?1:0);
            paramMap.put("srvReturnFlag", initChoosed.isBackService() ? 1 : 0);
        }

        // Empty times are left out of the request instead of sent as empty strings.
        if (StringUtil.isNotEmpty(rentTime)) {
            paramMap.put("rentTime", rentTime);
        }

        if (StringUtil.isNotEmpty(revertTime)) {
            paramMap.put("revertTime", revertTime);
        }

        // These codes are handed to postRequest as a list alongside the request, which decides how
        // responses carrying them are handled.
        ArrayList<String> errorCode = new ArrayList<>();
        errorCode.add("903007");
        errorCode.add("599668");
        errorCode.add("260001");
        //创建弹框对象
        final AtProgressDialog progressDialog = new AtProgressDialog(V460_VCalendarActivity.this);
        // Shown before posting; the success, failure and error paths each dismiss it on the UI
        // thread.
        progressDialog.showDialog();
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, apiName, paramMap, false, errorCode,
                new HttpReqCallback() {
                    @Override
                    public void onResponse(String response) {
                        final BaseParser baseParser = new BaseParser(response);
                        if (baseParser.isSucessed()) {
                            if (isSave) {
                                // When saving is allowed, both ends go into the shared filter data
                                // with "0" standing for an empty time, then onSave stores them.
                                FiltDataManager.getInstance("").getData().timeModel.setStartTime(StringUtil.isEmpty(rentTime) ? "0" : rentTime);
                                FiltDataManager.getInstance("").getData().timeModel.setEndTime(StringUtil.isEmpty(revertTime) ? "0" : revertTime);
                                FiltDataManager.getInstance("").onSave();
                            }
                            // The rest touches views and dialogs, so it runs on the UI thread.
                            HandlerUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismissDialog();
                                    // The difference is in minutes and compared with 703 * 60 =
                                    // 42180; a 30-day rental (43200 minutes) triggers the
                                    // long-rental path, a 29-day one (41760) returns directly.
                                    long hourDiff = DateUtils.getTwoDateDiffMin(rentTime, revertTime);
                                    //校验租期（超过703小时）
                                    if (hourDiff > 703 * 60) {
                                        //长租弹窗
                                        if (monthRentRemindDialog == null) {
                                            // Without the long-rent dialog (any mode but
                                            // VCM_Edit_NOTIME) a long rental is returned like any
                                            // other.
                                            mVCalendarDialogCb.confirmCallback(rentTime, revertTime);
                                        } else {
                                            // The dialog's confirm sends the user to another page
                                            // with the times, while cancel returns the times to
                                            // the caller and finishes.
                                            monthRentRemindDialog.showDialog(new MonthRentRemindDialog.MonthRentRemindDialogCb() {
                                                @Override
                                                public void confirm() {
                                                    monthRentRemindDialog.jumpToOtherPage(rentTime, revertTime);
                                                }

                                                @Override
                                                public void cancel() {
                                                    mVCalendarDialogCb.confirmCallback(rentTime, revertTime);
                                                }
                                            });
                                        }
                                    } else {
                                        mVCalendarDialogCb.confirmCallback(rentTime,revertTime);
                                    }
                                }
                            });
                        } else {
                            V460_VCalendarActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismissDialog();
                                    // The default message and the title are replaced by the
                                    // response data's "title" and "text" fields when those are
                                    // present and non-empty.
                                    String msg = baseParser.resMsg;
                                    String title = "租期限制";
                                    if (baseParser.resData != null) {
                                        String title1 = JsonUtil.getValueOfStr(baseParser.resData, "title");
                                        String msg1 = JsonUtil.getValueOfStr(baseParser.resData, "text");
                                        if (StringUtil.isNotEmpty(title1)) title = title1;
                                        if (StringUtil.isNotEmpty(msg1)) msg = msg1;
                                    }
                                    msg = msg + "\n请重新选择用车时间";
                                    // Confirming this dialog jumps to the return-time tab so the
                                    // user can change the end; cancel and back just close it.
                                    V460DialogTool.showDialog(V460_VCalendarActivity.this,
                                            title, msg, "设置还车时间", "取消", new V460DialogTool.DialogOptCb() {
                                                @Override
                                                public void onConfirm() {
                                                    mVCalendarTitleBottomView.switchTab(emVCD_OptPeer.BACK_CAR,true);
                                                }

                                                @Override
                                                public void onBack() {

                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });

                                }
                            });
                        }
                    }

                    @Override
                    public void onErrorResponse() {
                        // On a network error only the progress dialog is closed; the calendar
                        // stays open with the same choice.
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismissDialog();
                            }
                        });
                    }

                    @Override
                    public void onReLoadBtnClick() {
                        // Reload repeats the same check with the same times, creating a new
                        // progress dialog.
                        checkTimeByService(rentTime,revertTime);
                    }
                });
    }

    /**
     * Previous first visible row, kept between onScroll calls to find the scroll direction.
     */
    int last_firstVisibleItem = 0;

    private void initWeekIndex() {
        // Weekday labels run Monday to Sunday; the adapter's day grid has to use the same order.
        String[] week = {"一", "二", "三", "四", "五", "六", "日"};
        all_week_index.setAdapter(new ArrayAdapter<String>(this, R.layout.v_calendar_week_item, week));
    }

    /**
     * Filled from extras in onCreate and used by the check request, the weekly discount and the
     * adapter.
     */
    private String carNo = "";
    private String sceneCode = "";
    private boolean isCancelRest = false;
    /**
     * Only created in VCM_Edit_NOTIME; null elsewhere, which is how checkTimeByService skips the
     * prompt.
     */
    private MonthRentRemindDialog monthRentRemindDialog = null;

    private void setValueAndShow(emVCD_OptPeer VCD_OptPeer, JSONArray jArray_needshow, JSONArray jArray_alreadyRent,
                                 final stVCalendarMinMaxRent needshow_min_max, stHighBusy cityBusyData, JSONObject specialSettingDataObj,
                                 JSONObject weeklyRentDiscountObj, Date serverTime, stVCalendarChoosed choosedSate) {
        // Search and order-tip modes show the rent range text from needshow_min_max, or an empty
        // text when none was passed.
        if (emVCalendarMode.VCM_Read_SEARCH == mVCalendarMode || emVCalendarMode.VCM_ORDER_ShowTip == mVCalendarMode) {
            remind_layout.setVisibility(View.VISIBLE);
            if (needshow_min_max != null) {
                remind_maxmin.setText(needshow_min_max.getValue());
            } else {
                remind_maxmin.setText("");
            }
        } else if (emVCalendarMode.VCM_Read_CARINFO == mVCalendarMode) {
            // Car-info mode is read-only: no confirm button and no two-time widget, a visible
            // title, a 40dp title bar and 10dp side padding for the week row.
            remind_layout.setVisibility(View.VISIBLE);
            confirm_layout.setVisibility(View.GONE);
            vcd_title_text.setVisibility(View.VISIBLE);
            two_time_layout.setVisibility(View.GONE);
            if (needshow_min_max != null) {
                remind_maxmin.setText(needshow_min_max.getValue());
            } else {
                remind_maxmin.setText("");
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(V460_VCalendarActivity.this, 40));
            vcd_title_layout.setLayoutParams(params);
            all_week_index_top.setPadding(DensityUtil.dip2px(V460_VCalendarActivity.this, 10), 0,
                    DensityUtil.dip2px(V460_VCalendarActivity.this, 10), 0);
        } else {
            // Remaining mode (VCM_Edit_NOTIME) hides the remind row and sets its text to "不限时间".
            remind_layout.setVisibility(View.GONE);
            remind_maxmin.setText("不限时间");
        }
        // The weekly-discount helper gets the title view and hint views so it can show discount
        // hints as the rental changes.
        stWeeklyRentDiscount mWeeklyRentDiscount = new stWeeklyRentDiscount(this, mVCalendarTitleBottomView, carNo, weeklyRentDiscountObj, week_rent_remind_ll, week_rent_remind_txt);
        // Special settings are wrapped from the raw JSON here; the adapter receives every data set
        // together in setAllMonthValue.
        setAllMonthValue(jArray_needshow, jArray_alreadyRent, cityBusyData, needshow_min_max, new stSpecialSetting(
                specialSettingDataObj), mWeeklyRentDiscount, serverTime, choosedSate, carNo, sceneCode);
        // 设置优先tab
        mVCalendarTitleBottomView.switchTab(VCD_OptPeer,true);

    }

    public void debugSetValueAndShow() {
        // With a null price array, setAllMonthValue shows the error toast and finishes the
        // activity.
        setValueAndShow(emVCD_OptPeer.GET_CAR, null, null, null, null, null, null, new Date(), null);
    }

    /**
     * 是否可以确认选择好了
     */
    public boolean isGetAndBackTimeOK(stVCalendarChoosed choosedSate) {
        // Returns false only when both times are set and the adapter's check of that choice gives
        // 0 or less; one or no time, or no adapter, counts as OK.
        boolean ret = choosedSate.isHaveTwoTime();
        if (ret) {
            if (monthAdapter != null) {
                return monthAdapter.checkTheInitData(choosedSate) > 0;
            }
        }
        return true;
    }

    private void setAllMonthValue(JSONArray jArray_needshow, JSONArray jArray_alreadyRent, stHighBusy cityBusyData,
                                  stVCalendarMinMaxRent needshow_min_max, stSpecialSetting mSpecialSetting,
                                  stWeeklyRentDiscount mWeeklyRentDiscount, Date serverTime, stVCalendarChoosed choosedSate,
                                  String carNo, String sceneCode) {
        // Falls back to the device clock when the server time extra is missing.
        if (serverTime == null) {
            serverTime = new Date();
        }

        // Null or empty price data cannot build a calendar, so the screen shows an error toast and
        // closes.
        if (jArray_needshow != null && jArray_needshow.length() != 0) {
            // 全部年月显示

            monthAdapter = new VCD_CalendarAdapter(this, allMonthListView, mVCalendarTitleBottomView, mVCalendarMode,
                    jArray_needshow, jArray_alreadyRent, cityBusyData, needshow_min_max, mSpecialSetting,
                    mWeeklyRentDiscount, mTimeRemindTip, serverTime, choosedSate, carNo, sceneCode);

            // 从当前月起显示SHOW_MONTH_COUNT个月
            Calendar calendar = Calendar.getInstance();
            // Months are counted from the server date: with month 11 and three months, addItem
            // gets 11, 12 and 13 with the same year, leaving any year rollover to addItem.
            calendar.setTime(serverTime);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            for (int i = 0; i < SHOW_MONTH_COUNT; i++) {
                monthAdapter.addItem(year, month + i, true);
            }
            // The adapter is initialised for the current tab before it is attached to the list, so
            // the first layout already shows the choice.
            monthAdapter.init2(mCurrentOptPeer);
            allMonthListView.setAdapter(monthAdapter);
        } else {
            ToastUtil.show("数据错误，请退出重试或联系客服");
            finish();
        }
    }

    /**
     * 回调
     */
    public class VCalendarActCB {

        /**
         * Packs both date-time strings, which may be null in VCM_Edit_NOTIME, sets result code 1
         * and closes with the dialog exit animation.
         */
        public void confirmCallback(String rentDateTime, String revertDateTime) {

            Intent intent = new Intent();
            intent.putExtra("bYmdHms", rentDateTime);

            intent.putExtra("eYmdHms", revertDateTime);

            V460_VCalendarActivity.this.setResult(1, intent);
            V460_VCalendarActivity.this.finish();
            V460_VCalendarActivity.this.overridePendingTransition(R.anim.activity_no, R.anim.dialog_exit_anim);
        }
    }

    /**
     * 关闭页面，需要时返回取消结果
     */
    private void thisActFinish() {
        // Only with isCancelRest does closing report code 2 with cancel=true; otherwise no result
        // is set before finishing.
        if (isCancelRest) {
            Intent intent = new Intent();
            intent.putExtra("cancel", true);
            setResult(2, intent);
        }
        V460_VCalendarActivity.this.finish();
    }

    /**
     * The mode decides layout visibility in setValueAndShow and whether empty times may be
     * confirmed in l_confirm.
     */
    public enum emVCalendarMode {

        /** 只读：搜索 */
        VCM_Read_SEARCH,
        /** 只读：车辆详情 */
        VCM_Read_CARINFO,
        /** 编辑 ：确定为不限时 */
        VCM_Edit_NOTIME,
        /** 搜索 ：确定并显示使用说明 */
        VCM_ORDER_ShowTip,
    }

    /**
     * Which end of the rental the calendar and title tabs are editing.
     */
    public enum emVCD_OptPeer {
        GET_CAR, BACK_CAR;
    }

    @Override
    public void onBackPressed() {
        // Same close path as the back button, plus the exit animation that matches the enter
        // animation used at start.
        thisActFinish();
        overridePendingTransition(R.anim.activity_no, R.anim.dialog_exit_anim);
    }
}
