/*
 * Connects the rental calendar's title bar (pick-up and return summaries) and bottom bar (two
 * hour-minute wheels, tips and a save button) to a VCCTitelCb owner. A wheel choice posts a
 * message to an internal Handler, which later calls onChooseGetTime or onChooseBackTime on the
 * owner. The owner then pushes results back through updateGetTime, updateBackTime and
 * updateRentKeep, which refresh header text, colours, tips and the save button. The flags
 * isHaveGetT, isHaveBackT and the two edit flags are shared state that decide placeholder text,
 * colours and whether a tab switch reaches the owner. initData should run before tab switching,
 * and setBusyTimeRemindTip before updateBusyTimeTip.
 */
package com.Galnelio.v460_calendar.v_calendar;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.utils.DateUtils;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v460_calendar.time_choose.stDayTime;
import com.Galnelio.v460_calendar.time_choose.stTimeRemindTip;
import com.Galnelio.v460_calendar.time_choose_v662.HHMMTimeChooseView;
import com.Galnelio.widget.MyLog;

import java.util.Map;

public class VCalendarTitleBottomView {

    Activity mActivity;

    // 左上角：取车时间
    View get_car_time_layout;
    TextView get_car_title;
    TextView get_car_value;

    // 右上角：还车时间
    View back_car_time_layout;
    TextView back_car_title;
    TextView back_car_value;

    LinearLayout confirm_layout_btn;
    TextView confirm_txt_a;
    TextView confirm_txt_b;
    /**
     * Set by initData and updateGetTime; when false, the pick-up header shows the placeholder in
     * faded colour and switchTab will not open BACK_CAR.
     */
    boolean isHaveGetT;
    boolean isHaveBackT;

    // 错误、提示信息
    View remind_err_info_layout;
    TextView remind_err_info_txt;

    // 选择时间的wheel
    HHMMTimeChooseView getTimeChooseView;
    HHMMTimeChooseView backTimeChooseView;
    // 选择时间后的附加提示
    TextView getTimeChooseTips;
    TextView backTimeChooseTips;

    /**
     * Copied from stVCalendarChoosed in initData and default false; a false flag makes l_switchTab
     * return before notifySwitch for that peer.
     */
    private boolean mBeginYmdHmsEditFlag;
    private boolean mEndYmdHmsEditFlag;

    /**
     * l_switchTab checks this for null, but the Handler cases call it without a check.
     */
    VCCTitelCb mVCCTitelCb;

    //拼车时间段提示
    stTimeRemindTip mTimeRemindTip ;


    /**
     * Both root views must contain every id looked up here; each view is found once and kept for
     * the object's lifetime.
     */
    public VCalendarTitleBottomView(Activity act, View v_title, View v_bottom, VCCTitelCb vCCTitelCb){
        this.mVCCTitelCb = vCCTitelCb;
        mActivity = act;

        // 左上角：取车时间
        get_car_time_layout = v_title.findViewById(R.id.get_car_time_layout);
        back_car_time_layout = v_title.findViewById(R.id.back_car_time_layout);
        get_car_title = v_title.findViewById(R.id.get_car_title);
        get_car_value = v_title.findViewById(R.id.get_car_value);
        // 右上角：还车时间
        back_car_title = v_title.findViewById(R.id.back_car_title);
        back_car_value = v_title.findViewById(R.id.back_car_value);

        // 错误、提示信息
        remind_err_info_layout = v_bottom.findViewById(R.id.remind_err_info_layout);
        remind_err_info_txt = v_bottom.findViewById(R.id.remind_err_info_txt);

        // 提交
        confirm_layout_btn = v_bottom.findViewById(R.id.confirm_layout_btn);
        confirm_txt_a = v_bottom.findViewById(R.id.confirm_txt_a);
        confirm_txt_b = v_bottom.findViewById(R.id.confirm_txt_b);
        // 选择时间
        getTimeChooseView = v_bottom.findViewById(R.id.getTimeChooseView);
        backTimeChooseView = v_bottom.findViewById(R.id.backTimeChooseView);
        // 提示
        getTimeChooseTips = v_bottom.findViewById(R.id.getTimeChooseTips);
        backTimeChooseTips = v_bottom.findViewById(R.id.backTimeChooseTips);

        // On a pick-up wheel choice, the extra tip line is shown only when the wheel supplies
        // non-empty text, and is hidden otherwise.
        getTimeChooseView.setTimeChoosedCallback(new HHMMTimeChooseView.TimeChoosedCallback() {
            @Override
            public void onChoosed(String hhmmNew, String moreTipsTxt) {
                MyLog.i("wheel", "wheel, onChoosed---get  hhmm = "  + hhmmNew + "; moreTxt = " + moreTipsTxt);
                if (StringUtil.isNotEmpty(moreTipsTxt)){
                    getTimeChooseTips.setText(moreTipsTxt);
                    getTimeChooseTips.setVisibility(View.VISIBLE);
                }else{
                    getTimeChooseTips.setVisibility(View.GONE);
                }

                // isChange is true, so no delayed tip hide is scheduled; the owner is told via the
                // Handler rather than directly.
                notifiyGetTimeUpdate(true, 0, true);
            }
        });

        backTimeChooseView.setTimeChoosedCallback(new HHMMTimeChooseView.TimeChoosedCallback() {
            @Override
            public void onChoosed(String hhmm, String moreTipsTxt) {
                MyLog.i("wheel", "wheel, onChoosed ---back hhmm = "  + hhmm + "; moreTxt = " + moreTipsTxt);
                if (StringUtil.isNotEmpty(moreTipsTxt)){
                    backTimeChooseTips.setText(moreTipsTxt);
                    backTimeChooseTips.setVisibility(View.VISIBLE);
                }else{
                    backTimeChooseTips.setVisibility(View.GONE);
                }
                // Same as the pick-up wheel, but routed to onChooseBackTime.
                notifiyBackTimeUpdate(true, 0, true);
            }
        });
    }

    /**
     * Drops any still-queued update of this kind before posting a new one, so at most one pending
     * pick-up update waits in the queue. isChoosed travels boxed in msg.obj. delayMs is only used
     * when isChange is false.
     */
    private void notifiyGetTimeUpdate(boolean isChange, int delayMs, boolean isChoosed){
        mHandler.removeMessages(mHandler_Get_Time_UpdateUI);
        Message msg = mHandler.obtainMessage();
        msg.what = mHandler_Get_Time_UpdateUI;
        msg.obj = isChoosed;
        mHandler.sendMessage(msg);
        if (!isChange){
            hideBackTimeTips(delayMs);
        }
    }
    /**
     * Replaces any pending hide of the pick-up tip with one that fires after delayMs.
     */
    private void hideGetTimeTips(int delayMs){
        mHandler.removeMessages(mHandler_Hide_Get_Time_Tips);
        mHandler.sendEmptyMessageDelayed(mHandler_Hide_Get_Time_Tips, delayMs);
    }

    private void notifiyBackTimeUpdate(boolean isChange, int delayMs, boolean isChoosed){
        mHandler.removeMessages(mHandler_Back_Time_UpdateUI);
        Message msg = mHandler.obtainMessage();
        msg.what = mHandler_Back_Time_UpdateUI;
        msg.obj = isChoosed;
        mHandler.sendMessage(msg);
        if (!isChange){
            hideBackTimeTips(delayMs);
        }
    }
    /**
     * Replaces any pending hide of the return tip with one that fires after delayMs.
     */
    private void hideBackTimeTips(int delayMs){
        mHandler.removeMessages(mHandler_Hide_Back_Time_Tips);
        mHandler.sendEmptyMessageDelayed(mHandler_Hide_Back_Time_Tips, delayMs);
    }
    /**
     * Message codes for mHandler; they are compile-time constants, so they can serve as switch
     * labels, and they must stay distinct.
     */
    private final int mHandler_Get_Time_UpdateUI = 0;
    private final int mHandler_Hide_Get_Time_Tips = 1;
    private final int mHandler_Back_Time_UpdateUI = 2;
    private final int mHandler_Hide_Back_Time_Tips = 3;
    /**
     * Built with no Looper argument, so it binds to the looper of the thread that constructs this
     * object, and every callback below runs on that thread.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case mHandler_Get_Time_UpdateUI:{
                    // msg.obj is always a Boolean set by notifiyGetTimeUpdate, so the unboxing
                    // cast holds.
                    boolean isChoosed = (boolean) msg.obj;
                    mVCCTitelCb.onChooseGetTime(isChoosed);
                }
                break;

                case mHandler_Back_Time_UpdateUI:{
                    boolean isChoosed = (boolean) msg.obj;
                    mVCCTitelCb.onChooseBackTime(isChoosed);
                }
                break;

                case mHandler_Hide_Get_Time_Tips: {
                    getTimeChooseTips.setVisibility(View.GONE);
                }
                break;

                case mHandler_Hide_Back_Time_Tips:{
                    backTimeChooseTips.setVisibility(View.GONE);
                }
                break;
            }
        }
    };

    /**
     * Hides both tip lines and puts both wheels back to a null day with "090000" and false for the
     * current-time flag.
     */
    public void resetTime() {
        getTimeChooseTips.setVisibility(View.GONE);
        backTimeChooseTips.setVisibility(View.GONE);
        getTimeChooseView.setTheDayTime(null, "090000", false);
        backTimeChooseView.setTheDayTime(null, "090000", false);
    }

    interface VCCTitelCb {
        void notifySwitch(V460_VCalendarActivity.emVCD_OptPeer tabGet);
        void onChooseGetTime(boolean isChoosed);
        void onChooseBackTime(boolean isChoosed);
    }

    /**
     * With a null vcChoosed both headers show placeholders and the edit flags keep their previous
     * values. Otherwise each side shows the date and time from its stored ymdHms, or a placeholder
     * when that value is null. The save button is reset through the one-argument enableConfirmBtn
     * whenever a side lacks a time.
     */
    public void initData(stVCalendarChoosed vcChoosed, V460_VCalendarActivity.emVCalendarMode vcMode) {
        if (null == vcChoosed){
            isHaveGetT = false;
            get_car_title.setText("取车时间");
            get_car_value.setText("请设置");

            isHaveBackT = false;
            back_car_title.setText("还车时间");
            back_car_value.setText("请设置");

            enableConfirmBtn(vcMode);
        } else {
            if (null == vcChoosed.readGetCarYmdHms()){
                isHaveGetT = false;
                get_car_title.setText("取车时间");
                get_car_value.setText("请设置");
                enableConfirmBtn(vcMode);
            } else {
                isHaveGetT = true;
                String time = vcChoosed.readGetCarYmdHms();
                get_car_title.setText(DateUtils.getDateyyyyMMdd2(time));
                get_car_value.setText(DateUtils.getHHmmss2(time));
            }

            mBeginYmdHmsEditFlag = vcChoosed.mBeginYmdHmsEditFlag;

            if (null == vcChoosed.readBackCarYmdHms()){
                isHaveBackT = false;
                back_car_title.setText("还车时间");
                back_car_value.setText("请设置");
                enableConfirmBtn(vcMode);
            } else {
                isHaveBackT = true;
                String endT = vcChoosed.readBackCarYmdHms();
                back_car_title.setText(DateUtils.getDateyyyyMMdd2(endT));
                back_car_value.setText(DateUtils.getHHmmss2(endT));
            }

            mEndYmdHmsEditFlag = vcChoosed.mEndYmdHmsEditFlag;
        }
        // If pick-up editing is not allowed, this tries to move to the return tab, without
        // toast-fallback. Otherwise it opens the pick-up tab. Example: a first call with null
        // input leaves mBeginYmdHmsEditFlag false, and isHaveGetT is false, so switchTab shows the
        // "请先选择取车时间" toast.
        if (!mBeginYmdHmsEditFlag){
            switchTab(V460_VCalendarActivity.emVCD_OptPeer.BACK_CAR,false);
        } else {
            l_switchTab(V460_VCalendarActivity.emVCD_OptPeer.GET_CAR);
        }
    }

    /**
     * Passes isToast true, so when no pick-up time exists yet, switchTab opens the pick-up tab
     * instead of showing a toast.
     */
    public void switchTabToBackIfNoData(){
        if (!isHaveBackT){
            switchTab(V460_VCalendarActivity.emVCD_OptPeer.BACK_CAR, true);
        }

    }

    /**
     * BACK_CAR is reached only when a pick-up time exists. Without one, isToast true redirects to
     * GET_CAR, and isToast false only shows a toast. Any other peer goes straight to l_switchTab.
     */
    public void switchTab(V460_VCalendarActivity.emVCD_OptPeer optPeer, boolean isToast) {
        if (V460_VCalendarActivity.emVCD_OptPeer.BACK_CAR == optPeer){
            if (isHaveGetT) {
                l_switchTab(optPeer);
            } else {
                if (isToast){
                    l_switchTab(V460_VCalendarActivity.emVCD_OptPeer.GET_CAR);
                } else {
                    ToastUtil.showShort("请先选择取车时间");

                }
            }
        } else {
            l_switchTab(optPeer);
        }
    }

    /**
     * Header colours are refreshed first, even when the switch is then blocked. The owner is
     * notified only if the edit flag for the target peer is true: the begin flag for GET_CAR and
     * the end flag for any other peer.
     */
    private void l_switchTab(V460_VCalendarActivity.emVCD_OptPeer optPeer) {
        updateTitleTextColor();
        // 控制是否可以切换标签
        if (V460_VCalendarActivity.emVCD_OptPeer.GET_CAR == optPeer){
            if (!mBeginYmdHmsEditFlag){
                return;
            }
        } else {
            if (!mEndYmdHmsEditFlag){
                return;
            }
        }

        if (null != mVCCTitelCb){
            mVCCTitelCb.notifySwitch(optPeer);
        }
    }

    /**
     * Uses the faded alpha40 colour and rewrites the value text to the placeholder for a side with
     * no time, and the full colour otherwise. The date text of a missing side is left untouched.
     */
    private void updateTitleTextColor() {
        if(!isHaveGetT){
            get_car_value.setText("请设置");
            get_car_title.setTextColor(mActivity.getResources().getColor(R.color.color_3e3d57_alpha40));
            get_car_value.setTextColor(mActivity.getResources().getColor(R.color.color_3e3d57_alpha40));
        } else {
            get_car_title.setTextColor(mActivity.getResources().getColor(R.color.color_3e3d57));
            get_car_value.setTextColor(mActivity.getResources().getColor(R.color.color_3e3d57));
        }

        if(!isHaveBackT){
            back_car_value.setText("请设置");
            back_car_title.setTextColor(mActivity.getResources().getColor(R.color.color_3e3d57_alpha40));
            back_car_value.setTextColor(mActivity.getResources().getColor(R.color.color_3e3d57_alpha40));
        } else {
            back_car_title.setTextColor(mActivity.getResources().getColor(R.color.color_3e3d57));
            back_car_value.setTextColor(mActivity.getResources().getColor(R.color.color_3e3d57));
        }
    }

    /**
     * A non-empty ymdHms is split into a date line for the title and a time line for the value. An
     * empty or null value restores the placeholder texts and clears isHaveGetT.
     */
    public void updateGetTime(String ymdHms) {
        if (StringUtil.isNotEmpty(ymdHms)){
            isHaveGetT = true;
            get_car_title.setText(DateUtils.getDateyyyyMMdd2(ymdHms));
            get_car_value.setText(DateUtils.getHHmmss2(ymdHms));
        } else {
            isHaveGetT = false;
            get_car_title.setText("取车时间");
            get_car_value.setText("请设置");
        }
        updateTitleTextColor();
    }

    public String readGetTime_YmdHms() {
        return getTimeChooseView.readTime_YmdHms();
    }
    public stDayTime readGetDayTime() {
        return getTimeChooseView.readTheDayTime();
    }
    /**
     * Forwards to the pick-up wheel; dayTime may be null, as resetTime shows.
     */
    public void setGetTimeCvp(stDayTime dayTime, String timeHms, boolean isGetCurrentTime) {
        getTimeChooseView.setTheDayTime(dayTime, timeHms, isGetCurrentTime);

    }
    public boolean getIsCurrentGetCanRent() {
        return getTimeChooseView.getIsCurrentCanRent();
    }

    public String readBackTime_YmdHms() {
        return backTimeChooseView.readTime_YmdHms();
    }
    public stDayTime readBackDayTime() {
        return backTimeChooseView.readTheDayTime();
    }
    public void setBackTimeCvp(stDayTime dayTime, String timeHms, boolean isGetCurrentTime) {
        backTimeChooseView.setTheDayTime(dayTime, timeHms, isGetCurrentTime);

    }
    public boolean getIsCurrentBackCanRent() {
        return backTimeChooseView.getIsCurrentCanRent();
    }

    /**
     * Mirrors updateGetTime for the return side.
     */
    public void updateBackTime(String ymdHms,boolean isSwitch) {
        if (StringUtil.isNotEmpty(ymdHms)){
            isHaveBackT = true;
            back_car_title.setText(DateUtils.getDateyyyyMMdd2(ymdHms));
            back_car_value.setText(DateUtils.getHHmmss2(ymdHms));
        } else {
            isHaveBackT = false;
            if (isSwitch){
                back_car_title.setText("还车时间");
                back_car_value.setText("请设置");
            } else {
                back_car_title.setText("还车时间");
                back_car_value.setText("请设置");
            }
        }
        updateTitleTextColor();
    }

    /**
     * 显示选中的保存消息
     * @param keepDaySecNew 租期秒数
     */
    private void showChoosedKeepSecRemind(long keepDaySecNew) {
        String rentWord = "";
        if (keepDaySecNew > 0){
            rentWord = stDayTime.formatRentDHM(keepDaySecNew,true, true).substring(3);
        }
        if (StringUtil.isNotEmpty(rentWord)){
            rentWord = "保存 (" + rentWord + ")";
        } else {
            rentWord = "保存";
        }
        confirm_txt_a.setText(rentWord);
    }

    /**
     * The tip box is shown only for non-empty tips. Then the save label is rebuilt, and the button
     * is enabled or disabled, with "has rental seconds" meaning keepDaySecNew > 0.
     */
    public void updateRentKeep(long keepDaySecNew, String tips, boolean isDurationOk,boolean isEditedTime, V460_VCalendarActivity.emVCalendarMode vcMode) {
        // 提示信息
        if (StringUtil.isNotEmpty(tips)){
            remind_err_info_txt.setText(tips);
            remind_err_info_layout.setVisibility(View.VISIBLE);
        } else {
            remind_err_info_layout.setVisibility(View.GONE);
        }

        // 保存
        showChoosedKeepSecRemind(keepDaySecNew);
        enableConfirmBtn(keepDaySecNew>0, isDurationOk, isEditedTime, vcMode);
    }

    /**
     * Shorthand used by initData with no duration and no rental seconds but isHaveTime true. In
     * VCM_Edit_NOTIME mode this enables the button; in any other mode it disables it.
     */
    private void enableConfirmBtn(V460_VCalendarActivity.emVCalendarMode vcMode) {
        enableConfirmBtn(false,false,true, vcMode);
    }
    /**
     * Only VCM_Edit_NOTIME can save without rental seconds, and only when isHaveTime is true and
     * isDurationOk is false. Example: NOTIME mode, isHaveTime true, isDurationOk false, so
     * isCanSave is true and the button is enabled even with 0 seconds. Every other case needs
     * isHaveKeepSecT.
     */
    private void enableConfirmBtn(boolean isHaveKeepSecT, boolean isDurationOk,boolean isHaveTime,V460_VCalendarActivity.emVCalendarMode vcMode){
        boolean isCanSave;
        if (V460_VCalendarActivity.emVCalendarMode.VCM_Edit_NOTIME == vcMode){
            if (isHaveTime && !isDurationOk) {
                isCanSave = true;
            } else {
                isCanSave = isHaveKeepSecT;
            }
        } else {
            isCanSave = isHaveKeepSecT;
        }

        // Disabling also clears the secondary line through setBtnRemindTxt(null), so a stale hint
        // never shows under a disabled button.
        if (isCanSave && isHaveTime){
            confirm_txt_a.setTextColor(mActivity.getResources().getColor(R.color.side_menu_bg_white));
            confirm_layout_btn.setBackgroundResource(R.drawable.v600_dlg_green_selector);
            confirm_layout_btn.setEnabled(true);
        } else {
            confirm_txt_a.setTextColor(mActivity.getResources().getColor(R.color.white_alpha_50));
            confirm_layout_btn.setBackgroundResource(R.drawable.v600_dlg_green_disable);
            confirm_layout_btn.setEnabled(false);
            setBtnRemindTxt(null);
        }
    }

    //时间段提示
    public void setBusyTimeRemindTip(stTimeRemindTip tip){
        mTimeRemindTip = tip;
    }

    //时间段提示，获取后更新到对应的时间选择控件
    public void updateBusyTimeTip(final V460_VCalendarActivity.emVCD_OptPeer peer,  String dateYmd,boolean isToReqTip,boolean isShow) {
        mTimeRemindTip.getTimeRemindByService(peer,dateYmd,isToReqTip,isShow,new stTimeRemindTip.OnGetTimeTipCb() {
            @Override
            public void OnGetTimeTipSucess(final Map<String, String> timeTipList) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only GET_CAR goes to the pick-up wheel; any other peer value updates the
                        // return wheel.
                        if (V460_VCalendarActivity.emVCD_OptPeer.GET_CAR == peer){
                            getTimeChooseView.setBusyTimeTip(timeTipList);
                        } else {
                            backTimeChooseView.setBusyTimeTip(timeTipList);
                        }
                    }
                });
            }
        });
    }

    /**
     * The secondary button line is visible only for non-empty text; null or empty hides it.
     */
    public void setBtnRemindTxt(String tip) {
        if (StringUtil.isNotEmpty(tip)){
            confirm_txt_b.setText(tip);
            confirm_txt_b.setVisibility(View.VISIBLE);
        } else {
            confirm_txt_b.setVisibility(View.GONE);

        }
    }
}
