/*
 * Coordinates the filter header of the car search list: the constructor reads the scene name and
 * code, the search text and the city from the launching Intent, falls back to the stored chosen
 * city, and shows a skeleton in the fast-filter list. setCfgData or setFilterMoreRefesh later
 * hides the skeleton and creates ThreeFilterAndFastMenu. Time and address calls go to
 * TitleViewFilterV660, and filter and request-parameter calls go to the menu. Persisted time,
 * address and option state lives in the FiltDataManager instance for the scene code, which
 * updateTimeResultVo and reset both rewrite. Methods that use the menu without a null check must
 * wait until one of those two setup calls has run.
 */
package com.Galnelio.search_car_list_v660.sub_bar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.skeleton.SkeletonUtils;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.main_v60.renter.home_page2.adapter.sub_view.HpAddrTimeHeadView;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.search_car_list_v660.SearchCarListV660Activity;
import com.Galnelio.search_car_list_v660.data_mag.FilterConditionBean;
import com.Galnelio.search_car_list_v660.parser.V500CarListParser;
import com.Galnelio.search_car_list_v660.pick_widget.FiltersPageWidget;
import com.Galnelio.search_car_list_v660.pick_widget.V500TimeCondiAddrHelp;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.data.FiltCacheUtils;
import com.Galnelio.search_car_list_v660.stSearchFilterPara;
import com.Galnelio.search_car_list_v660.sub_bar.adapter.FastKeyBtnAdapter;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.Map;

import org.json.JSONObject;

public class SceneFilterManagerV660 {

    /**
     * Supplied by the host and exposed through getChangedCb, so collaborators can request a result
     * count, report a change or reset the left type; this class itself forwards only
     * onResetLeftType.
     */
    public interface V460FilterChangedCb {

        void onReqCountFromHttp(FiltersPageWidget.OnReqCountCb cb);
        void onChanged(boolean isChanged);
        void onResetLeftType();
    }

    /**
     * Null until setCfgData runs; the getters for address type and default times check for null,
     * but getBean callers, updateWeeklyRentDiscount and updateTimeResultVo do not.
     */
    private FilterConditionBean mFilterConditionBean;

    private Activity mActivity;
    private String mSceneName;
    private String mSceneCode;
    private String mSearchContent;
    private String cityCode, cityName;
    /**
     * Read from the Intent; when still true at onDestroy the saved search text is wiped, and
     * setSearchWhatValue turns it off.
     */
    private boolean isExitClean =false ;


    private View rootView;
    private View popWindowBkg;
    private V460FilterChangedCb mV460FilterChangedCb;

    private TitleViewFilterV660 mTitleViewFilterV660;
    private ThreeFilterAndFastMenu mThreeFilterAndFastMenu;

    /**
     * Passed to both views' initAllViewValue so they can treat the first fill differently;
     * initAllViewValue clears it, and reset and resetFirst set it back.
     */
    private boolean mIsFirst = true;
    public boolean isFirst() {
        return mIsFirst;
    }
    /**
     * Rearms the first-fill flag so the next initAllViewValue runs as a first fill; same effect as
     * resetFirst.
     */
    public void reset() {
        mIsFirst = true;
    }


    public void resetFirst(){
        mIsFirst = true;
    }

    // 更新 三个筛选菜单
    public void updateFilterMenu_byClick(String key, String subKey){
        mThreeFilterAndFastMenu.updateFilterMenu_byClick(key, subKey);
    }


    public String getShortcutTagGroupKey() {
        return mThreeFilterAndFastMenu.getShortcutTagGroupKey();
    }


    public void modTimeByModTimeWidget(int index){
        mTitleViewFilterV660.modTimeByModTimeWidget(index);
    }

    /**
     * Shown over the fast-key list in the constructor and hidden once real data arrives in
     * setCfgData or setFilterMoreRefesh.
     */
    private SkeletonUtils mSkeletonUtils = new SkeletonUtils();

    /**
     * Only the title view is built here, so title delegations work at once, while menu-backed
     * methods need setCfgData or setFilterMoreRefesh first.
     */
    public SceneFilterManagerV660(Activity Activity, View rootView, View popWindowBkg, V460FilterChangedCb xV460FilterChangedCb) {
        this.mActivity = Activity;
        this.popWindowBkg = popWindowBkg;
        mV460FilterChangedCb = xV460FilterChangedCb;
        mSceneName = Activity.getIntent ().getStringExtra ("intent.scene.name");
        mSceneCode = Activity.getIntent ().getStringExtra ("intent.scene.code");
        mSearchContent = Activity.getIntent ().getStringExtra ("intent.searchcontent");
        //为true时退出需要清除搜索内容
        isExitClean = stSearchFilterPara.getFilterJson_isExitClean(Activity.getIntent());
        MyLog.e("searchCar","searchCar2, 111 mSearchContent = "+mSearchContent);
        cityCode = Activity.getIntent ().getStringExtra ("intent.cityCode");
        cityName = Activity.getIntent ().getStringExtra ("intent.cityName");
        MyLog.e("searchCar","searchCar2, 111 cityCode = "+cityCode+"; cityName = "+cityName);
        // If either the code or the name is missing, both are taken from the user MMKV store, so
        // the pair always comes from one source.
        if(StringUtil.isEmpty(cityCode)||StringUtil.isEmpty(cityName)){
            cityCode = AppMMkvData.getUserMMKV ().getChooseCityCode();
            cityName = AppMMkvData.getUserMMKV().getChooseCityName();
        }
        MyLog.e("searchCar","searchCar2, 222 cityCode = "+cityCode+"; cityName = "+cityName);
        this.rootView = rootView;
        mTitleViewFilterV660 = new TitleViewFilterV660(mActivity, rootView, this);
        RecyclerView rcv = rootView.findViewById(R.id.fastFilterBtnList);
        LinearLayoutManager layoutManager = new LinearLayoutManager (mActivity);
        layoutManager.setOrientation (LinearLayoutManager.HORIZONTAL);
        // The list scrolls horizontally inside the page, and nested scrolling is disabled so it
        // does not fight the outer scroll.
        rcv.setNestedScrollingEnabled (false);
        rcv.setLayoutManager (layoutManager);
        rcv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mSkeletonUtils.showAsRecyclerView (rcv,null, R.layout.v620_scene_head_fastkey_skeleton);
    }



    /**
     * Clears and saves the search text only when the screen was opened for a one-off search and no
     * new search text was set since.
     */
    public void onDestroy(){
        if(isExitClean){
            FiltDataManager.getInstance ("").getData().timeModel.setSearchText("");
            FiltDataManager.getInstance ("").onSave();
        }
    }


    /**
     * Assumes setCfgData has already provided a bean whose mTimeResultVo is not null.
     */
    public void updateWeeklyRentDiscount(JSONObject weeklyRentDiscountObj) {
        getBean().mTimeResultVo.weeklyRentDiscountObj = weeklyRentDiscountObj;
    }

    public void onResetLeftType() {
        mV460FilterChangedCb.onResetLeftType();
    }
    public  V460FilterChangedCb getChangedCb() {
        return mV460FilterChangedCb;
    }
    public FilterConditionBean getBean() {
        return mFilterConditionBean;
    }
    private View getPopWindowBkgView() {return popWindowBkg;}

    /**
     * The first call builds the menu on the given root; later calls keep the menu and only rebuild
     * its fast-key row for the new bean.
     */
    public void setCfgData(View root, FilterConditionBean bean) {
        MyLog.i("SCA", "guoqing, MoreViewFilter setCfgData() mIsFirst = " + mIsFirst);

        mFilterConditionBean = bean;
        mTitleViewFilterV660.setConfig(mFilterConditionBean);

        mSkeletonUtils.hide();
        if (mThreeFilterAndFastMenu == null) {
            mThreeFilterAndFastMenu = new ThreeFilterAndFastMenu(mActivity, this, root);
        } else {
            mThreeFilterAndFastMenu.init_fastkeyView();
        }
    }

    /**
     * With isShowHead the scene and search values are re-read from the current Intent; the menu is
     * created on the constructor's rootView if missing, otherwise redrawn.
     */
    public void setFilterMoreRefesh(boolean isShowHead) {
        mSkeletonUtils.hide();
        if (isShowHead) {
            mSceneName = mActivity.getIntent ().getStringExtra ("intent.scene.name");
            mSceneCode = mActivity.getIntent ().getStringExtra ("intent.scene.code");
            mSearchContent = mActivity.getIntent ().getStringExtra ("intent.searchcontent");
            MyLog.e("searchCar","searchCar2, setFilterMoreRefesh mSearchContent = "+mSearchContent);
        }

        if (mThreeFilterAndFastMenu == null) {
            mThreeFilterAndFastMenu = new ThreeFilterAndFastMenu(mActivity, this, rootView);
        } else {
            mThreeFilterAndFastMenu.flashView();
        }
    }

    /**
     * When the code is empty, all three values are reloaded from the Intent, so the search text is
     * replaced too, including one set by setSearchWhatValue.
     */
    public String getSceneCode() {
        if(StringUtil.isEmpty(mSceneCode)){
            mSceneName = mActivity.getIntent ().getStringExtra ("intent.scene.name");
            mSceneCode = mActivity.getIntent ().getStringExtra ("intent.scene.code");
            mSearchContent = mActivity.getIntent ().getStringExtra ("intent.searchcontent");
            MyLog.e("searchCar","searchCar2, getSceneCode mSearchContent = "+mSearchContent);
        }
        return mSceneCode;
    }

    public String getSceneName() {
        return mSceneName;
    }

    public String getSearchContent() {
        return mSearchContent;
    }

    public void setSearchWhatValue(String what) {
        mSearchContent = what;
        // Once a search text is chosen here, onDestroy no longer erases the stored search text.
        isExitClean  = false ; //设置了搜索内容后退出时不再清除
        MyLog.e("searchCar","searchCar2, setSearchWhatValue mSearchContent = "+mSearchContent);
    }
    /**
     * isFore also clears the search text; the menu is cleared only if it exists yet.
     */
    public void clearAll(boolean isFore) {
        if (isFore) {
            mSearchContent = "";
            MyLog.e("searchCar","searchCar2, clearAll mSearchContent = "+mSearchContent);
        }
        if(null != mThreeFilterAndFastMenu) {
            mThreeFilterAndFastMenu.clearAll();
        }
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public V500TimeCondiAddrHelp.stSearchAddrObj readGetBackAddrInfo() {
        return mTitleViewFilterV660.readGetBackAddrInfo();
    }

    /**
     * Returns true while no config bean is set.
     */
    public boolean isAddressTypeOfZZZC() {
        if (mFilterConditionBean != null) {
            return mFilterConditionBean.mViewModeConfig.isAddressTypeOfZZZC();
        }
        return true;
    }

    /**
     * Returns an empty string until a bean with a time result is set.
     */
    public String getDefStartTime() {
        if (mFilterConditionBean != null && mFilterConditionBean.mTimeResultVo != null) {
            return mFilterConditionBean.mTimeResultVo.defRentTime;
        }
        return "";
    }
    public String getDefEndTime() {
        if (mFilterConditionBean != null && mFilterConditionBean.mTimeResultVo != null) {
            return mFilterConditionBean.mTimeResultVo.defRevertTime;
        }
        return "";
    }


    public boolean isTimeEmpty(){
        return mTitleViewFilterV660.isTimeEmpty();
    }


    public String []getTwoTimeChoose() {
        return mTitleViewFilterV660.getTwoTimeChoose();
    }

    /**
     * Stops a second time-mismatch dialog from opening while one is showing; each dialog exit
     * clears it.
     */
    boolean isShowTimeErrDlg = false;
    /**
     * Set once updateTimeResultVo has run.
     */
    boolean isSetDataFromCarSearchAPI = false;
    /**
     * Reconciles times returned by the search API (cal) with the stored times. Example: stored
     * start "A", end "B" and cal returns "A", "C": they differ, so the stored times become "A",
     * "C", the store is saved, the head time is flagged for refresh and an optional dialog asks
     * for new times. If cal lacks either time, the stored time is cleared instead. In every path
     * cal is finally copied into the bean and the title view is refilled.
     */
    public synchronized void updateTimeResultVo(FilterConditionBean.stTimeResultVo cal, String errDialogContent, boolean isShowErrDialog) {
        isSetDataFromCarSearchAPI = true;
        String[]nowBE = new String[]{FiltDataManager.getInstance (mSceneCode).getData().timeModel.getStartTime(), FiltDataManager.getInstance (mSceneCode).getData().timeModel.getEndTime()};
        MyLog.i("time", "updateTimeResultVo()-1, nowBE[0] = " + nowBE[0] + "; nowBE[1] = " + nowBE[1]);
        MyLog.i("time", "updateTimeResultVo()-1, cal.startTime = " + cal.startTime + "; cal.endTime = " + cal.endTime);
        // Stored times count as set only when both are non-empty and neither is "0"; otherwise the
        // else branch compares against the Intent's filter times.
        if (StringUtil.isNotEmpty(nowBE[0]) && StringUtil.isNotEmpty(nowBE[1]) && !"0".equals(nowBE[0]) && !"0".equals(nowBE[1])) {
            //时间不相等且没有正在弹出重新设置时间的对话框
            if (!(StringUtil.compareTwoStr(cal.startTime,nowBE[0]) && StringUtil.compareTwoStr(cal.endTime,nowBE[1]))
                     && !isShowTimeErrDlg){

                isShowTimeErrDlg  = true;
                if (StringUtil.isNotEmpty(nowBE[0]) || StringUtil.isNotEmpty(nowBE[1])) {
                    if (StringUtil.isNotEmpty(cal.startTime) && StringUtil.isNotEmpty(cal.endTime)) {
                        FiltDataManager.getInstance (mSceneCode).getData().timeModel.setStartTime(cal.startTime);
                        FiltDataManager.getInstance (mSceneCode).getData().timeModel.setEndTime(cal.endTime);
                    }else FiltDataManager.getInstance (mSceneCode).getData().timeModel.clearAtt();
                    FiltDataManager.getInstance (mSceneCode).onSave();
                    // Saves before finalizing so the new times are persisted.
                    FiltDataManager.getInstance (mSceneCode).onfinalize();
                }
                //强制刷新头部时间
                HpAddrTimeHeadView.mIsNeedFlushTime=true;

                if(isShowErrDialog) {
                    //弹对话框
                    V460DialogTool.stTitleMsgData xV460Data = new V460DialogTool.stTitleMsgData(null, null, errDialogContent);
                    V460DialogTool.stTwoBtnData xBtnData = new V460DialogTool.stTwoBtnData("重新设置取还车时间", null, V460DialogTool.emBtnOrientation.HORIZONTAL);
                    // A single-button dialog that cannot be closed by an outside tap; confirming
                    // reopens the time editor.
                    xBtnData.setCanceledOnTouchOutside(false);
                    V460DialogTool.showDialog(mActivity, xV460Data, null, xBtnData, new V460DialogTool.DialogOptCb() {
                        @Override
                        public void onConfirm() {
                            isShowTimeErrDlg = false;
                            mTitleViewFilterV660.openTimeEditAct(false);
                        }

                        @Override
                        public void onCancel() {
                            isShowTimeErrDlg  = false;
                        }

                        @Override
                        public void onBack() {
                            isShowTimeErrDlg  = false;
                        }
                    });
                }else{
                    // With no dialog the guard is released at once so the next mismatch is
                    // handled.
                    isShowTimeErrDlg  = false;
                }
            }
        } else {
            //看看和上次赋值是否相同
            String bTime = stSearchFilterPara.getFilterJson_bTime(mActivity);
            String eTime = stSearchFilterPara.getFilterJson_eTime(mActivity);
            if(!StringUtil.compareTwoStr(bTime,cal.startTime) || !StringUtil.compareTwoStr(eTime,cal.endTime)){//时间变化了，需要刷新头部地址旁边的时间
                HpAddrTimeHeadView.mIsNeedFlushTime=true;
            }
        }

        // Runs on every path, even while the dialog is still open.
        mFilterConditionBean.mTimeResultVo.copy(cal);
        mTitleViewFilterV660.initAllViewValue(mIsFirst);
    }

    /**
     * Fills the title and menu with the current first-fill flag, then clears it; needs the menu to
     * exist.
     */
    public void initAllViewValue() {
        mTitleViewFilterV660.initAllViewValue(mIsFirst);
        mThreeFilterAndFastMenu.initAllViewValue(mIsFirst);
        mIsFirst = false;
    }

    /**
     * Refills only the title, always as a non-first fill, and leaves the flag unchanged.
     */
    public void iniTitleViewValue() {
        mTitleViewFilterV660.initAllViewValue(false);
    }

    /**
     * Requires the menu; calling it before setup throws.
     */
    public void flashView() {
        mTitleViewFilterV660.flashView(this);
        mThreeFilterAndFastMenu.flashView();
    }

    /**
     * Switches city and wipes all filter state: options, cache, times, both addresses and search
     * text are cleared and saved to the scene store. The new city is persisted to MMKV, the host
     * activity is told the previous city and reloads config, the pickup address is emptied, the
     * views are redrawn and the activity is resumed.
     */
    public void reset(V500CarListParser.City xCity) {
        //全清除
        FiltDataManager.getInstance (mSceneCode).clearOption();
        FiltCacheUtils.clearAll ();
        FiltDataManager.getInstance (mSceneCode).getData().timeModel.setEndTime("");
        FiltDataManager.getInstance (mSceneCode).getData().timeModel.setStartTime("");
        FiltDataManager.getInstance (mSceneCode).getData().addressModel.setGetCarAddress("");
        FiltDataManager.getInstance (mSceneCode).getData().addressModel.setGetCarLat("");
        FiltDataManager.getInstance (mSceneCode).getData().addressModel.setGetCarLon("");
        FiltDataManager.getInstance (mSceneCode).getData().addressModel.setGetAddIsUse(false);
        FiltDataManager.getInstance (mSceneCode).getData().addressModel.setReturnCarAddress("");
        FiltDataManager.getInstance (mSceneCode).getData().addressModel.setReturnCarLat("");
        FiltDataManager.getInstance (mSceneCode).getData().addressModel.setReturnCarLon("");
        FiltDataManager.getInstance (mSceneCode).getData().addressModel.setReturnAddIsUse(false);
        FiltDataManager.getInstance (mSceneCode).getData().addressModel.clearAtt();
        mSearchContent = "";
        MyLog.e("searchCar","searchCar2, reset mSearchContent = "+mSearchContent);

        // Captured before the fields are overwritten so the activity receives the old city as
        // mLastCityCode.
        String tempCity = cityCode;
        this.cityName = xCity.cityName;
        this.cityCode = xCity.cityCode;
        AppMMkvData.getUserMMKV().setChooseCityCode(this.cityCode);
        AppMMkvData.getUserMMKV().setChooseCity(this.cityName);
        // Config reload and resume happen only when hosted by SearchCarListV660Activity; other
        // hosts get only the state reset and redraw.
        if(null != mActivity && mActivity instanceof SearchCarListV660Activity){
            SearchCarListV660Activity mActivity = (SearchCarListV660Activity)this.mActivity;
            mActivity.mLastCityCode = tempCity;
            mActivity.GetConfigData(false);
        }
        readGetBackAddrInfo().emptyGetAddr();
        flashView();

        Activity mActivity = this.mActivity;
        if(mActivity != null && mActivity instanceof SearchCarListV660Activity) {
            SearchCarListV660Activity activity = (SearchCarListV660Activity) mActivity;
            activity.doResume(false);
        }
    }

    /**
     * Results go to the title view every time and to the menu only once it has been created.
     */
    public void doDealActivityResult(int requestCode, int resultCode, Intent data) {
        mTitleViewFilterV660.doDealActivityResult(requestCode, resultCode, data);
        if (mThreeFilterAndFastMenu != null) {
            mThreeFilterAndFastMenu.doDealActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The menu writes its selected filters into the given map; isReqCount marks a count-only
     * request rather than a list fetch.
     */
    public Map<String, Object> getFilterForHttpReq(Map<String, Object> map, boolean isReqCount) {
        return mThreeFilterAndFastMenu.httpRequest(map, isReqCount);
    }

    public void forceModTime(String startTime, String endTime) {
        mTitleViewFilterV660.forceModTime(startTime, endTime);

    }

    public FastKeyBtnAdapter getFastKeyBtnAdapter() {
        return mThreeFilterAndFastMenu.getFastKeyBtnAdapter();

    }
}
