/*
 * Drives the filter item of the bar, which opens a FiltersPageWidget popup and shows a badge with
 * the number of chosen conditions. The popup is built once in the constructor. updateFilterMenu
 * only replaces its data with the dynamic filter group for a car-type group key, and stores that
 * key in mGroupKey. httpRequest later uses mGroupKey to decide which cached conditions go into the
 * request. A Menu2b_FilterView can register through reg to share the popup; it then receives
 * getCount_凹凸特色 on its own badge whenever this badge is refreshed. Until reg is called,
 * menu2bFilterView is null, and every use of it checks for that.
 */
package com.Galnelio.search_car_list_v660.sub_bar.three_menu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.search_car_list_v660.data_mag.FilterConditionBean;
import com.Galnelio.search_car_list_v660.pick_widget.FiltersPageWidget;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.data.FiltCacheUtils;
import com.Galnelio.search_car_list_v660.sub_bar.IBaseFilterV660;
import com.Galnelio.search_car_list_v660.sub_bar.SceneFilterManagerV660;
import com.Galnelio.search_car_list_v660.sub_bar.adapter.FastKeyBtnAdapter;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.List;
import java.util.Map;

public class Menu2_FilterView extends IBaseFilterV660 {
    @BindView(R.id.filter_ll2)
    View filter_ll2;
    @BindView(R.id.filterName2)
    TextView filterName2;
    @BindView(R.id.rightIcon2)
    ImageView rightIcon2;

    @BindView(R.id.chooseCount2)
    TextView chooseCount2;

    private FiltersPageWidget mFiltersPageWidget;
    private Menu2b_FilterView menu2bFilterView;
    private String mGroupKey;

    public Menu2_FilterView(Activity context, View rootView, SceneFilterManagerV660 sceneFilterViewHelper, FastKeyBtnAdapter adapter) {
        super(context, rootView, sceneFilterViewHelper);
        ButterKnife.bind(this, rootView);

        mFiltersPageWidget = new FiltersPageWidget(
                context,
                sceneFilterViewHelper.getSceneCode(),
                adapter
                );
        mFiltersPageWidget.createDataPickAsPopupWindow(context);
    }

    @Override
    public void initAllViewValue(boolean onlyUI) {
        // Reads the car type cached for this scene, which chooses the group to load.
        String cache_carType = FiltDataManager.getInstance(mSceneFilterManagerV660.getSceneCode())
                .getData()
                .commonModel.getValue("carType");
        FilterConditionBean bean = getBean();
        List<FilterConditionBean.CarTypeConfigVoList.CarTypeConfigVo> tmpl = bean.carTypeConfigVoList.data;
        // The default group is the first entry's group. The loop overrides it on a matching
        // typeKey, and because the loop does not break, the last match wins. For example, with
        // cache "B" and entries A→g1, B→g2, the group is g2; with an empty cache it stays g1.
        String group = tmpl.get(0).filterItemGroupKey;
        if(StringUtil.isNotEmpty(cache_carType)){
            for (int i = 0; i < bean.carTypeConfigVoList.data.size(); i++) {
                if(cache_carType.equals(bean.carTypeConfigVoList.data.get(i).typeKey)){
                    group = bean.carTypeConfigVoList.data.get(i).filterItemGroupKey;
                }
            }
        }

        updateFilterMenu(group);

        filter_ll2.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showFilterDialog();
            }
        });

        // The badge starts from the widget's committed count, and the Menu2b badge from its second
        // count.
        l_showCount( mFiltersPageWidget.getCount() );

        if(menu2bFilterView!=null){
            menu2bFilterView.showCount(mFiltersPageWidget.getCount_凹凸特色());
        }
    }

    /**
     * Public so Menu2b_FilterView can open the same popup.
     */
    public void showFilterDialog() {
        switchStatus(filterName2, rightIcon2, true);

        mFiltersPageWidget.show(filter_ll2, new FiltersPageWidget.FilterChoosedCb() {
            @Override
            public void onChange() {
                // The change is reported with false, then the arrow goes back down.
                mSceneFilterManagerV660.getChangedCb().onChanged(false);
                switchStatus(filterName2, rightIcon2, false);
            }

            @Override
            public void onTmpCount(int tmpCount, int tmpCount_凹凸特色) {
                MyLog.s("filterTop", "dev675, onTmpCount tmpCount = " + tmpCount + "; tmpCount_凹凸特色 = " + tmpCount_凹凸特色);
                l_showCount(tmpCount);
                if(menu2bFilterView!=null){
                    menu2bFilterView.showCount(tmpCount_凹凸特色);
                }
            }

            @Override
            public void onResetLeftType() {
                // The reset is handed to the scene manager, and the arrow is closed.
                mSceneFilterManagerV660.onResetLeftType();
                switchStatus(filterName2, rightIcon2, false);
            }

            @Override
            public void onDismiss() {
                switchStatus(filterName2, rightIcon2, false);
            }

            @Override
            public void onReqCountFromHttp(FiltersPageWidget.OnReqCountCb cb) {
                // Count requests from the popup are forwarded to the manager's changed callback,
                // together with the widget's own callback.
                mSceneFilterManagerV660.getChangedCb().onReqCountFromHttp(cb);
            }
        });
    }

    private void switchStatus(TextView popItem, ImageView icon, boolean wantOpen) {
        boolean isOpen = wantOpen;

        if (isOpen) {
            icon.setImageResource(R.drawable.v620_up);

        } else {
            icon.setImageResource(R.drawable.v620_drop);
        }
    }

    @Override
    public void doDealActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Delegates to the widget and returns its list.
     */
    public List<String> clear_autoTese() {
        return mFiltersPageWidget.clear_autoTese();
    }

    public void updateFilterMenu(String filterItemGroupKey) {
        // Remembered so that httpRequest builds the request from the same group that is shown.
        this.mGroupKey = filterItemGroupKey;

        MyLog.i("s-car", "dev, updateFilterMenu() filterItemGroupKey = " + filterItemGroupKey);

        FilterConditionBean.DynamicFilterGroupList dynamicFilterGroupList = getBean().dynamicFilterGroupMap.get(mGroupKey);
        // For an unknown key a toast shows the key, and setData still runs with the lookup result.
        if (dynamicFilterGroupList == null) {
            ToastUtil.show("数据存在错误： mGroupKey = " + mGroupKey);
        }

        mFiltersPageWidget.setData(dynamicFilterGroupList, getBean().filterBaseData);
    }

    @Override
    public Map<String, Object> httpRequest(Map<String, Object> mTmpRequestMap, boolean justFillTempData) {
        // Without a bean or group map, the request is returned with nothing added.
        if(getBean()==null || getBean().dynamicFilterGroupMap==null){
            return mTmpRequestMap;
        }

        // Group key fallback: first the last key set, then the group of the cached "carType", then
        // the first car-type entry's group. If all are empty, the map is returned untouched.
        if(StringUtil.isEmpty(mGroupKey)){
            String cache_carType = FiltDataManager.getInstance(mSceneFilterManagerV660.getSceneCode())
                    .getData()
                    .commonModel.getValue("carType");
            if(StringUtil.isNotEmpty(cache_carType) && getBean().carTypeConfigVoList!=null
                    && getBean().carTypeConfigVoList.data!=null){
                // As in initAllViewValue, the last car type matching the cache decides the key.
                for (FilterConditionBean.CarTypeConfigVoList.CarTypeConfigVo vo : getBean().carTypeConfigVoList.data) {
                    if(cache_carType.equals(vo.typeKey)){
                        mGroupKey = vo.filterItemGroupKey;
                    }
                }
            }
        }
        if(StringUtil.isEmpty(mGroupKey) && getBean().carTypeConfigVoList!=null
                && getBean().carTypeConfigVoList.data!=null
                && getBean().carTypeConfigVoList.data.size()>0){
            mGroupKey = getBean().carTypeConfigVoList.data.get(0).filterItemGroupKey;
        }
        if(StringUtil.isEmpty(mGroupKey)){
            return mTmpRequestMap;
        }

        // In temp mode the widget fills the map from its own in-popup state instead of the cache.
        if(justFillTempData){
            buildHttpRequest_tempData(mTmpRequestMap, mGroupKey);
            return mTmpRequestMap;
        }


        // Each item of the group is looked up in filterBaseData by filterItemKey; items with no
        // config add nothing.
        FilterConditionBean.DynamicFilterGroupList filterGroupList = getBean().dynamicFilterGroupMap.get(mGroupKey);
        if(filterGroupList!=null){
            for (int i = 0; i < filterGroupList.filterContentList.size(); i++) {
                FilterConditionBean.DynamicFilterGroupList.FilterItem filterItem = filterGroupList.filterContentList.get(i);
                FilterConditionBean.FilterBaseData.FilterConditionConfig conditionConfig = getBean().filterBaseData.data.get(filterItem.filterItemKey);
                if(conditionConfig!=null){
                    // Extra logging happens only for the "carService" item.
                    if(filterItem.filterItemKey.equals("carService")){
                        MyLog.i("SCA", FiltCacheUtils.Log_KEY + ", httpRequest()  --- conditionConfig.isMapDataMode() = " + conditionConfig.isMapDataMode());
                    }

                    // The request key comes from getHttpKey, not the item key. Map-mode items send
                    // the cached map, and other items send the cached string; each is added only
                    // when non-empty, so an empty cache leaves any existing entry under that key
                    // unchanged.
                    if(conditionConfig.isMapDataMode()){
                        Map<String, String> dataMap = FiltCacheUtils.readMap(filterItem.filterItemKey);
                        if(dataMap!=null && dataMap.size()>0){
                            mTmpRequestMap.put(conditionConfig.getHttpKey(), dataMap);
                        }

                    } else {
                        String data = FiltCacheUtils.read(filterItem.filterItemKey);
                        if(StringUtil.isNotEmpty(data)){
                            mTmpRequestMap.put(conditionConfig.getHttpKey(), data);
                        }
                    }

                }

            }
        }

        return mTmpRequestMap;
    }

    private void buildHttpRequest_tempData(Map<String, Object> mTmpRequestMap, String carTypeGroupId) {
        mFiltersPageWidget.buildHttpRequest_tempData(mTmpRequestMap);
    }

    /**
     * Returns the widget's flag, and refreshes both badges from the widget after the sync.
     */
    public boolean syncFilterGroup(String carTypeId, String carTypeGroupId,boolean isChoosed) {
        MyLog.s("filterTop", "dev675, syncFilterGroup isChoosed = " + isChoosed);
        boolean updateTopRecommendItem  = mFiltersPageWidget.syncFilterGroup(carTypeId, carTypeGroupId, isChoosed);
        l_showCount( mFiltersPageWidget.getCount() );
        if(menu2bFilterView!=null){
            int tmpCount_凹凸特色 = mFiltersPageWidget.getCount_凹凸特色();
            menu2bFilterView.showCount(tmpCount_凹凸特色);
        }
        return updateTopRecommendItem;
    }

    /**
     * A count above zero shows the number and hides the arrow; for example, 3 shows "3". Zero or
     * less shows the arrow and hides the number.
     */
    private void l_showCount(int count) {
        if(count > 0) {
            chooseCount2.setText(count + "");
            rightIcon2.setVisibility(View.GONE);
            chooseCount2.setVisibility(View.VISIBLE);

        } else {
            rightIcon2.setVisibility(View.VISIBLE);
            chooseCount2.setVisibility(View.GONE);
        }

    }

    public void forceSetChooseAsFilterWidget(FilterConditionBean.stShortcutTagConfigList.ShortcutTag tag) {
        mFiltersPageWidget.forceSetChooseAsFilterWidget(tag);
    }

    public void pos2凹凸特色() {
        mFiltersPageWidget.pos2凹凸特色();
    }

    /**
     * Called from the Menu2b_FilterView constructor; this is the only place the field is set.
     */
    public void reg(Menu2b_FilterView menu2bFilterView) {
        this.menu2bFilterView = menu2bFilterView;
    }

}
