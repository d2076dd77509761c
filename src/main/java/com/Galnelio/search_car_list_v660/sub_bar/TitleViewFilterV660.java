/*
 * Drives the car search list's title bar: a back view, a pickup-address text and a rental-time
 * text, each opening its own screen when tapped. The constructor and flashView build the address
 * from the scene manager and the launching Intent. initAllViewValue then fills the time and
 * renders both texts. It takes the time from saved filter JSON, then from the filter data
 * manager's last times, then from the scene bean's defaults. Picker results return through
 * doDealActivityResult, which stores the new value, may clear other filter options or the car
 * cache, and fires the scene's change callback.
 */
package com.Galnelio.search_car_list_v660.sub_bar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.address.AddressParameter;
import com.Galnelio.framework.address_v500.V500_AddressBean;
import com.Galnelio.framework.address_v666.MapAddressV666Activity;
import com.Galnelio.framework.common.AtTimeCheckUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.main_v60.renter.home_page2.adapter.sub_view.HpAddrTimeHeadView;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.search_car_list_v660.data_mag.FilterConditionBean;
import com.Galnelio.search_car_list_v660.data_mag.ListCyCarsCache;
import com.Galnelio.search_car_list_v660.pick_widget.V500TimeCondiAddrHelp;
import com.Galnelio.search_car_list_v660.stSearchFilterPara;
import com.Galnelio.utils.DateUtils;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.utils.TimeUtils;
import com.Galnelio.v460_calendar.v_calendar.V460_VCalendarActivity;
import com.Galnelio.v460_calendar.v_calendar.stVCalendarChoosed;
import com.Galnelio.widget.MyLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;

public class TitleViewFilterV660 extends IBaseFilterV660 {
    @BindView(R.id.backView_ll)
    View backView_ll;
    @BindView(R.id.addr_edit_remind_ll)
    View addr_edit_remind_ll;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    /**时间中，取还车服务选择*/
    private stVCalendarChoosed mTwoTimeChoosed;
    /**地址模块的，选择的地址*/
    private V500TimeCondiAddrHelp.stSearchAddrObj mTwoAddrChoosed;
    /**时间，地址的帮助类*/
    private V500TimeCondiAddrHelp mV500TimeCondiAddrHelp;
    /**
     * Request code for the calendar screen; doDealActivityResult matches on it, while the address
     * screen uses the literal 1001, so the two must stay distinct.
     */
    private final int REQ_CODE_TIME = 600;

    public TitleViewFilterV660(Activity activity, View rootView, SceneFilterManagerV660 sceneFilterManagerV660) {
        super(activity, rootView, sceneFilterManagerV660);
        // Binding must come first, since addr_edit_remind_ll and the text views stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this, rootView);
        // The remind bubble starts hidden; only showAddrToWidget can reveal it.
        addr_edit_remind_ll.setVisibility(View.GONE);

        mV500TimeCondiAddrHelp = new V500TimeCondiAddrHelp(activity, sceneFilterManagerV660.getSceneCode());
        // On construction mTwoAddrChoosed is still null when passed; flashView passes the current
        // object instead. The launching Intent's address data is applied on the next line.
        mTwoAddrChoosed = mV500TimeCondiAddrHelp.getOrderAddrInitData(mSceneFilterManagerV660, mTwoAddrChoosed);
        mTwoAddrChoosed.updateGetAddrByIntent(activity.getIntent(), mSceneFilterManagerV660);
    }

    /**
     * Rebuilds the address exactly as the constructor does, for the given scene manager, then
     * redraws with the history time disabled, so the time comes from the scene bean defaults or is
     * left empty.
     */
    public void flashView(SceneFilterManagerV660 sceneFilterManagerV660){
        mTwoAddrChoosed = mV500TimeCondiAddrHelp.getOrderAddrInitData(sceneFilterManagerV660, mTwoAddrChoosed);
        mTwoAddrChoosed.updateGetAddrByIntent(mActivity.getIntent(), sceneFilterManagerV660);
        initAllViewValue(false);
    }

    /**
     * Only hints change, so a chosen address or time text still shows over them.
     */
    public void setConfig(FilterConditionBean config) {
        addressTv.setHint(config.addrText);
        timeTv.setHint(config.timeText);
    }

    @OnClick({R.id.backView_ll, R.id.addressTv, R.id.timeTv})
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.backView_ll:
                mActivity.finish();
                break;
            case R.id.addressTv:
                openGetAddrEditAct();
                break;
            case R.id.timeTv:
                openTimeEditAct(false);
                break;
        }
    }

    /**
     * With IsClearFlag true, the current times are emptied and the empty state is drawn before the
     * calendar opens. The calendar opens only when the scene bean returns a price calendar;
     * otherwise nothing more happens.
     */
    public void openTimeEditAct(boolean IsClearFlag) {
        if (IsClearFlag){
            if (mTwoTimeChoosed != null){
                mTwoTimeChoosed.emptyTimeData();
            }
            showTimeToWidget();
        }
        JSONArray priceAllDays = mSceneFilterManagerV660.getBean().mTimeResultVo.getPriceCalendar(isUseGetCarSrv(), isUseBackCarSrv());
        if (priceAllDays != null){
            stVCalendarChoosed timeChoosed = mTwoTimeChoosed;
            // Without a prior selection a blank one is built. Service flags use 1 for on and -1
            // for off; both service checks return false, so both flags are -1.
            if (timeChoosed == null){
                timeChoosed = new stVCalendarChoosed(null, true, null, true, false
                        , (isUseGetCarSrv() ? 1 : -1), (isUseBackCarSrv() ? 1 : -1));
            }else{
                timeChoosed.mIsGetBackServerce = (isUseGetCarSrv() ? 1 : -1);
                timeChoosed.mIsReturnBackServerce = (isUseBackCarSrv() ? 1 : -1);
            }
            timeChoosed.setNeedShowHalfFlag(false);

            // The chosen times come back to doDealActivityResult under REQ_CODE_TIME.
            V460_VCalendarActivity.startThisAct(mActivity, V460_VCalendarActivity.emVCalendarMode.VCM_Edit_NOTIME
                    , V460_VCalendarActivity.emVCD_OptPeer.GET_CAR
                    , priceAllDays, null, mSceneFilterManagerV660.getBean().mTimeResultVo.getMinMaxRentPeer()
                    , null, null, mSceneFilterManagerV660.getBean().mTimeResultVo.weeklyRentDiscountObj, mSceneFilterManagerV660.getBean().mTimeResultVo.getServerDate()
                    , timeChoosed, REQ_CODE_TIME, true, false, ""
                    , mSceneFilterManagerV660.getSceneCode());
        }
    }

    /**
     * Seeds the map address screen with the current city, title, content and coordinates, so
     * mTwoAddrChoosed must already exist; the result is handled in doDealActivityResult under
     * request code 1001.
     */
    public void openGetAddrEditAct(){
        AddressParameter addParamer = new AddressParameter();
        addParamer.setIsJudgeRange(false);
        addParamer.setIsShowMaxRange(true);
        addParamer.setAddrEditCityName(mTwoAddrChoosed.theOrderCityName);
        addParamer.setAddrEditCityCode(mTwoAddrChoosed.theOrderCityCode);
        addParamer.setAddRessIsNormal(true);
        addParamer.setAddrTitle(mTwoAddrChoosed.searchCarAddr_title);
        addParamer.setAddrContent(mTwoAddrChoosed.searchCarAddr_content);
        addParamer.setQhcAddressLat(mTwoAddrChoosed.searchCarLat);
        addParamer.setQhcAddressLon(mTwoAddrChoosed.searchCarLon);
        addParamer.setIsUseAutoSrvAddress(true);
        addParamer.setSearchHintText("取车地址");

        MapAddressV666Activity.startActivityForResult(mActivity, addParamer, 1001);
    }


    /**
     * Picks begin and end times by priority. Saved filter JSON comes first, then the filter data
     * manager's last times, but both only when hisTimeCacheCanUser is true. Each source counts
     * only when both of its strings are non-empty. The scene bean's default rent and revert times
     * come next and are taken as they are. Example: JSON begin set but end empty, manager has
     * both, so the manager pair wins.
     */
    private void updateTimeChooseValue(boolean hisTimeCacheCanUser){
        MyLog.i("time", "updateTimeChooseValue()-0, isFirst = " + hisTimeCacheCanUser);
        String[] timeBE = null;
        if (hisTimeCacheCanUser){
            String bTime = stSearchFilterPara.getFilterJson_bTime(mActivity);
            String eTime = stSearchFilterPara.getFilterJson_eTime(mActivity);
            if (StringUtil.isNotEmpty(bTime) && StringUtil.isNotEmpty(eTime)){
                timeBE = new String[]{bTime, eTime};
                MyLog.i("time", "updateTimeChooseValue()-1.1, bTime = " + bTime + "; eTime=" + eTime);
            }else {
                String last_bTime = FiltDataManager.getInstance("").getData().timeModel.getStartTime();
                String last_eTime = FiltDataManager.getInstance("").getData().timeModel.getEndTime();
                if (StringUtil.isNotEmpty(last_bTime) && StringUtil.isNotEmpty(last_eTime)){
                    timeBE = new String[]{last_bTime, last_eTime};
                    MyLog.i("time", "updateTimeChooseValue()-1.2, bTime = " + last_bTime + "; eTime=" + last_eTime);
                }
            }
        }
        if (timeBE == null){
            if (mSceneFilterManagerV660 != null && mSceneFilterManagerV660.getBean() != null
                && mSceneFilterManagerV660.getBean().mTimeResultVo != null){
                String def_bTime = mSceneFilterManagerV660.getBean().mTimeResultVo.defRentTime;
                String def_eTime = mSceneFilterManagerV660.getBean().mTimeResultVo.defRevertTime;
                timeBE = new String[]{def_bTime, def_eTime};
                MyLog.i("time", "updateTimeChooseValue()-2, def_timeBE[0] = " + timeBE[0] + "; def_timeBE[1]=" + timeBE[1]);
            }
        }
        // Guarantees a two-slot array, both null, so the indexing below cannot fail when no source
        // applied.
        if (timeBE == null){
            timeBE = new String[2];
        }
        MyLog.i("time", "updateTimeChooseValue()-3, timeBE[0] = " + timeBE[0] + "; timeBE[1]=" + timeBE[1]);
        // The first call creates the selection; later calls only replace its two times, keeping
        // the rest of its state.
        if (mTwoTimeChoosed == null){
            int changedIdx_getCarSrv = isUseGetCarSrv() ? 1 : -1;
            int changedIdx_backCarSrv = isUseBackCarSrv() ? 1 : -1;
            mTwoTimeChoosed = new stVCalendarChoosed(timeBE[0], true, timeBE[1], true, false, changedIdx_getCarSrv, changedIdx_backCarSrv);
        }else {
            mTwoTimeChoosed.setBE_Time(timeBE[0], timeBE[1]);
        }
    }

    private void showTimeToWidget(){
        AtTimeCheckUtils.checkAndFormartTime(timeTv, mTwoTimeChoosed, "不限时间");
    }

    public void showAddrToWidget() {
        // With no chosen address the city name is shown instead, and the remind bubble may appear.
        if (mTwoAddrChoosed.isNotEmpty()){
            addressTv.setText(mTwoAddrChoosed.getWhereShowTxt(false));
        }else {
            addressTv.setText(mSceneFilterManagerV660.getCityName());
            showAddrEditRemind();
        }
    }

    private void showAddrEditRemind(){
        // The bubble shows only when TimeUtils.isTodayFirstOpen reports true for this key; once
        // shown, today's date is saved under the same key.
        if (!TimeUtils.isTodayFirstOpen("CAR_SEARCH_EDIT_REMIND")){
            return;
        }
        addr_edit_remind_ll.setVisibility(View.VISIBLE);
        addr_edit_remind_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Tapping the bubble acts as a tap on the address text, so it opens the address
                // screen.
                addressTv.performClick();
            }
        });
        // Hides the bubble again after 5000 ms.
        addr_edit_remind_ll.postDelayed(new Runnable() {
            @Override
            public void run() {
                addr_edit_remind_ll.setVisibility(View.GONE);
            }
        }, 5000);
        String today_ymd = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        SPHelp.getInstance().setStirngValue("CAR_SEARCH_EDIT_REMIND", today_ymd);

    }

    @Override
    public void initAllViewValue(boolean hisTimeCacheCanUser) {
        updateTimeChooseValue(hisTimeCacheCanUser);
        showTimeToWidget();
        showAddrToWidget();
    }

    public V500TimeCondiAddrHelp.stSearchAddrObj readGetBackAddrInfo() {
        return mTwoAddrChoosed;
    }
    public boolean isAddrEmpty() {
        // A null address object counts as empty too.
        return mTwoAddrChoosed == null || !mTwoAddrChoosed.isNotEmpty();
    }

    public boolean isTimeEmpty() {
        return mTwoTimeChoosed == null || mTwoTimeChoosed.isEmpty();
    }

    /**
     * Returns a new two-slot array; both entries are null when no time selection exists.
     */
    public String[] getTwoTimeChoose(){
        String[] timeBE = new String[2];
        if (mTwoTimeChoosed != null){
            timeBE[0] = mTwoTimeChoosed.readGetCarYmdHms();
            timeBE[1] = mTwoTimeChoosed.readBackCarYmdHms();
        }
        return timeBE;
    }

    private boolean isUseGetCarSrv() {
        return false;
    }
    private boolean isUseBackCarSrv() {
        return false;
    }

    @Override
    public Map<String, Object> httpRequest(Map<String, Object> paramMap, boolean IsNeed_refesh_currentChoice) {
        return null;
    }

    @Override
    public void doDealActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only REQ_CODE_TIME and 1001, and only with non-null data; any other result
        // leaves changed false and fires nothing. The time branch needs mTwoTimeChoosed to exist
        // already, which initAllViewValue ensures.
        boolean changed = false;
        boolean changedTime = false;
        boolean sameCity = false;
        if (requestCode == REQ_CODE_TIME && data != null){
            changed = true;
            changedTime = true;
            String bTime = data.getStringExtra("bYmdHms");
            String eTime = data.getStringExtra("eYmdHms");
            mTwoTimeChoosed.setBE_Time(bTime, eTime);
            showTimeToWidget();
        }else if (requestCode == 1001 && data != null){
            // For addressType "0" the screen returns a full address bean and the scene may switch
            // city.
            if ("0".equals(mSceneFilterManagerV660.getBean().mViewModeConfig.addressType)){
                V500_AddressBean do_addrData = (V500_AddressBean) data.getSerializableExtra("result_data_bean_key");
                if (do_addrData != null){
                    changed = true;
                    // Compared before setCityCode below, so it reflects the city in effect when
                    // the address screen opened.
                    sameCity = do_addrData.getCityCode().equals(mSceneFilterManagerV660.getCityCode());
                    AppMMkvData.getUserMMKV().setChooseCityCode(do_addrData.getCityCode());
                    mSceneFilterManagerV660.setCityName(do_addrData.getCityName());
                    mSceneFilterManagerV660.setCityCode(do_addrData.getCityCode());
                    mTwoAddrChoosed.updateGetAddrByIntent(do_addrData);
                    showAddrToWidget();
                }

            }else if ("1".equals(mSceneFilterManagerV660.getBean().mViewModeConfig.addressType)){
                changed = true;
                sameCity = true;
                V500_AddressBean do_addrData = new V500_AddressBean();
                do_addrData.setLatitude(data.getStringExtra("addr_lat"));
                do_addrData.setLongitude(data.getStringExtra("addr_lon"));
                do_addrData.setAddressTitle(data.getStringExtra("addr_title"));
                do_addrData.setAddressContent(data.getStringExtra("addr_content"));
                do_addrData.setCityName(mSceneFilterManagerV660.getCityName());
                do_addrData.setCityCode(mSceneFilterManagerV660.getCityCode());
                mTwoAddrChoosed.updateGetAddrByIntent(do_addrData);
                showAddrToWidget();

                // The shared home-page address is overwritten only when the current city equals
                // the city code stored in user MMKV.
                if (mSceneFilterManagerV660.getCityCode().equals(AppMMkvData.getUserMMKV().getChooseCityCode())){
                    HpAddrTimeHeadView.mAddrChoosed.lat = do_addrData.getLatitude();
                    HpAddrTimeHeadView.mAddrChoosed.lon = do_addrData.getLongitude();
                    HpAddrTimeHeadView.mAddrChoosed.addressTitle = do_addrData.getAddressTitle();
                    HpAddrTimeHeadView.mAddrChoosed.addressContent = do_addrData.getAddressContent();
                }
            }

        }

        // Example: a new address in another city gives changed true, changedTime false, sameCity
        // false, so other filter options are cleared and the more-filter refresh flag is reset. A
        // same-city address clears the car list cache instead, and a time change clears neither.
        // The callback then fires with false.
        if (changed){//修改时间和地址后重置非地址和时间项
            if (!changedTime && !sameCity){
                FiltDataManager.getInstance(mSceneFilterManagerV660.getSceneCode()).clearOption();
                mSceneFilterManagerV660.setFilterMoreRefesh(false);
            }
            if (sameCity){
                ListCyCarsCache.getInstance().clearAllCache();
            }

            mSceneFilterManagerV660.getChangedCb().onChanged(false);
        }

    }

    /**
     * Keeps the pickup time and sets the return time to the pickup time offset by modDays through
     * DateUtils.getOffsetDate. Returns early when either time is missing or equals "0".
     */
    public void modTimeByModTimeWidget(int modDays){
        if (!mTwoTimeChoosed.isHaveTwoTime() || "0".equals(mTwoTimeChoosed.readGetCarYmdHms()) || "0".equals(mTwoTimeChoosed.readBackCarYmdHms())){
            return;
        }
        Date date_start = DateUtils.toDate(mTwoTimeChoosed.readGetCarYmdHms());
        Date date_modStart = DateUtils.getOffsetDate(date_start, modDays);
        mTwoTimeChoosed.setBE_Time(mTwoTimeChoosed.readGetCarYmdHms(), DateUtils.getDateYMDHMS(date_modStart));

        // Written to the "" scene's filter store, which is the store updateTimeChooseValue falls
        // back to.
        FiltDataManager.getInstance("").getData().timeModel.setStartTime(mTwoTimeChoosed.readGetCarYmdHms());
        FiltDataManager.getInstance("").getData().timeModel.setEndTime(mTwoTimeChoosed.readBackCarYmdHms());
        FiltDataManager.getInstance("").onSave();

        showTimeToWidget();
        // Fires with true, unlike the activity-result path, which passes false.
        mSceneFilterManagerV660.getChangedCb().onChanged(true);
    }

    /**
     * Performs the same store update as modTimeByModTimeWidget, but neither redraws timeTv nor
     * fires the change callback.
     */
    public void forceModTime(String bTime, String eTime) {
        mTwoTimeChoosed.setBE_Time(bTime, eTime);
        FiltDataManager.getInstance("").getData().timeModel.setStartTime(mTwoTimeChoosed.readGetCarYmdHms());
        FiltDataManager.getInstance("").getData().timeModel.setEndTime(mTwoTimeChoosed.readBackCarYmdHms());
        FiltDataManager.getInstance("").onSave();
    }
}
