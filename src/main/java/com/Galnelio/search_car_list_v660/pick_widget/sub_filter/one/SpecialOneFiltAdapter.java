/*
 * Backs the special brand-and-model entry of a filter panel: instead of a grid of options, it
 * shows one label that opens a brand picker dialog. The pending choice lives in brandChoosed and
 * moves between three states: null or empty (nothing picked this session, so the stored selection
 * is used), the value "NONE" (cleared by clear), or a string returned by the dialog. Every method
 * that reads or writes the shared FiltDataManager data for mSceneCode first checks that
 * mFilterItemKey is the brand key, so other keys mostly fall through with no effect. save and
 * initSelectedData persist through onSave, while dialog results and head-bar deletions only update
 * the select field in memory.
 */
package com.Galnelio.search_car_list_v660.pick_widget.sub_filter.one;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.search_car_filter_condition.sceen_model.CarBrandModel;
import com.Galnelio.search_car_list_v660.data_mag.FilterConditionBean;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.FilterContentListAdapter;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.FilterTopChoosedAdapter;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.data.BrandDataParseHelper;
import com.Galnelio.search_choose_car_brand.BrandChooseDialog;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.FillHeight_Gridview;
import com.Galnelio.widget.MyLog;

import java.util.List;
import java.util.Map;

/**
 * Reports no grid cells (getCount is 0); the panel drives this item through getSpecialText and
 * onSpecialClick instead.
 */
public class SpecialOneFiltAdapter extends BaseOneFiltAdapter {

    /**
     * One dialog instance is reused for every click on this adapter.
     */
    private BrandChooseDialog mBrandChooseDialog = new BrandChooseDialog();

    /**
     * The pending choice. "NONE" marks an explicit clear and is turned into "" before it is
     * stored, sent or shown; null or empty means fall back to the stored selection.
     */
    private String brandChoosed;
    /**
     * Count reported by the dialog with the last result; it is stored as the car brand count on
     * save and reset to 0 by clear.
     */
    private int count;
    private String mSceneCode;
    private Activity mActivity;
    private OneFiltSelectChangeSyncCB mSyncCB;
    private String mFilterItemKey;
    private FilterContentListAdapter mFilterContentListAdapter;


    /**
     * Only the type string is compared against the filter item key in this class.
     */
    public enum stSpecialType{
        NONE(0, "NONE"),
        SPECIAL_KEY_brand(1, "brand"),
        ;

        private int index;
        private String type;
        stSpecialType(int index, String type){
            this.index = index;
            this.type = type;
        }

    }


    /**
     * filterItemKey must not be null, because most methods call equals on it.
     */
    public SpecialOneFiltAdapter(Activity avc, String sceneCode, String filterItemKey, OneFiltSelectChangeSyncCB cb)
    {
        mActivity = avc;
        mSceneCode = sceneCode;
        mFilterItemKey = filterItemKey;
        mSyncCB = cb;
    }

    @Override
    public boolean isSpecialItem(){
        return true;
    }

    @Override
    public void initSelectedData(){
        MyLog.s("banner", "dev675, banner initSelectedData");
        // Copies the stored real selection into the select field and saves it, so the dialog and
        // head bar start from what is actually applied.
        if(mFilterItemKey.equals(stSpecialType.SPECIAL_KEY_brand.type)){
            brandChoosed = FiltDataManager.getInstance(mSceneCode).getData().carBrandModel.getRealBrandAndModels();
            MyLog.s("banner", "dev675, banner initSelectedData, brandChoosed = "+brandChoosed);
            FiltDataManager.getInstance(mSceneCode).getData().carBrandModel.setSelectBrandCarModel(brandChoosed);
            FiltDataManager.getInstance(mSceneCode).onSave();
        }
    }

    @Override
    public String getFilterItemKey(){
        return mFilterItemKey;
    }

    @Override
    public void save(){
        MyLog.s("banner", "dev675, banner save. brandChoosed = "+brandChoosed );
        if(mFilterItemKey.equals(stSpecialType.SPECIAL_KEY_brand.type)){
            // Converts the clear marker so the stored selection becomes empty rather than the
            // literal "NONE".
            if("NONE".equals(brandChoosed)){
                brandChoosed = "";
            }
            FiltDataManager.getInstance(mSceneCode).getData().carBrandModel.setSelectBrandCarModel(brandChoosed);
            FiltDataManager.getInstance(mSceneCode).getData().carBrandModel.setRealBrandAndModels(brandChoosed);
            FiltDataManager.getInstance(mSceneCode).getData().carBrandModel.setCarBrandCount(count);
            FiltDataManager.getInstance(mSceneCode).onSave();
        }
    }

    @Override
    public void buildHttpRequest_tempData(Map<String, Object> params){
        // Uses a fresh model holding only the pending choice, so the request reflects unsaved
        // edits without changing the stored data.
        CarBrandModel cbm = new CarBrandModel();
        cbm.setRealBrandAndModels("NONE".equals(brandChoosed) ? "" : brandChoosed);
        cbm.httpRequest(params);
    }

    @Override
    public List<String> getAllSubKeysOfFilter()
    {
        return null;
    }

    @Override
    public boolean syncFilterGroup(String filtItemKey, String itemKey, boolean choosed) {
        return false;
    }

    @Override
    public void clear(){
        MyLog.s("banner", "dev675, banner clear" );
        if(mFilterItemKey.equals(stSpecialType.SPECIAL_KEY_brand.type)){
            // Only the in-memory state is reset; the stored data changes only when save runs
            // later.
            brandChoosed = "NONE";
            count = 0;
        }
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void resizeWidth(FillHeight_Gridview gridView) {

    }

    @Override
    public void setSelectIndex(final int select, boolean mulitple) {

    }

    @Override
    public String getSpecialText(){
        if(mFilterItemKey.equals(stSpecialType.SPECIAL_KEY_brand.type)){
            // Fixed label shown in place of grid cells for the brand key; other keys get an empty
            // label.
            return "选择品牌车型";
        }
        return "";
    }

    @Override
    public void onSpecialClick(){
        MyLog.s("banner", "dev675, banner onSpecialClick");
        if(mFilterItemKey.equals(stSpecialType.SPECIAL_KEY_brand.type)){
            String strBrandAndCarModel = brandChoosed;
            // Example: after clear the dialog opens with "" (nothing preselected); before any pick
            // it opens with the stored select value.
            if("NONE".equals(strBrandAndCarModel)){
                strBrandAndCarModel = "";
            }else if(StringUtil.isEmpty(strBrandAndCarModel)){
                strBrandAndCarModel = FiltDataManager.getInstance(mSceneCode).getData().carBrandModel.getSelectBrandCarModel();
            }

            mBrandChooseDialog.showChooseDialog(mActivity, mSceneCode, strBrandAndCarModel, new BrandChooseDialog.BrandChooseCB() {
                @Override
                public void onResult(String s, int count) {
                    brandChoosed = s;
                    SpecialOneFiltAdapter.this.count = count;
                    FiltDataManager.getInstance(mSceneCode).getData().carBrandModel.setSelectBrandCarModel(brandChoosed);
                    mFilterContentListAdapter.notifyDataSetChanged();
                    mSyncCB.onSyncData();
                }
            });
        }
    }

    /**
     * Gives onSpecialClick the list to refresh when the dialog returns.
     */
    public void setFilterContentListAdapter(FilterContentListAdapter adapter){
        mFilterContentListAdapter = adapter;
    }

    @Override
    public void initAllChoosedForHeadBar(List<FilterTopChoosedAdapter.FilterChoosedBean> list) {
        MyLog.s("banner", "dev675, banner initAllChoosedForHeadBar");
        if(mFilterItemKey.equals(stSpecialType.SPECIAL_KEY_brand.type)){
            // Same fallback as onSpecialClick, so the head bar shows the same selection the dialog
            // would open with.
            String strBand = brandChoosed;
            if("NONE".equals(strBand)){
                strBand = "";
            }else if(StringUtil.isEmpty(strBand)){
                strBand = FiltDataManager.getInstance(mSceneCode).getData().carBrandModel.getSelectBrandCarModel();
            }
            BrandDataParseHelper.initAllChoosedForHeadBar(list, strBand, mFilterItemKey);
        }
    }

    @Override
    public synchronized boolean deleteTheChoosedFromHeadBar(FilterTopChoosedAdapter.FilterChoosedBean delBean) {
        MyLog.s("banner", "dev675, banner deleteTheChoosedFromHeadBar， delBean.filterConditionKey = "+delBean.filterConditionKey);
        // Returns true whenever the bean's key matches this item, even for non-brand keys where
        // nothing is removed.
        if(mFilterItemKey.equals(delBean.filterConditionKey)) {
            if(mFilterItemKey.equals(stSpecialType.SPECIAL_KEY_brand.type)){
                MyLog.s("banner", "dev675, banner deleteTheChoosedFromHeadBar---2");
                String strBand = brandChoosed;
                if(StringUtil.isEmpty(strBand)){
                    strBand = FiltDataManager.getInstance(mSceneCode).getData().carBrandModel.getSelectBrandCarModel();
                }
                // The helper returns the selection string without the deleted entry; it becomes
                // both the pending choice and the stored select value.
                String modified = BrandDataParseHelper.deleteTheChoosedFromHeadBar(strBand, delBean);
                brandChoosed = modified;
                FiltDataManager.getInstance(mSceneCode).getData().carBrandModel.setSelectBrandCarModel(modified);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean forceSetChooseAsFilterWidget(FilterConditionBean.stShortcutTagConfigList.ShortcutTag shortcutTag) {
        MyLog.s("banner", "dev675, banner forceSetChooseAsFilterWidget, shortcutTag.tagKey = "+shortcutTag.tagKey);
        // Claims a shortcut tag only when its key equals this item's key; nothing is changed here.
        if(mFilterItemKey.equals(shortcutTag.tagKey)){
            return true;
        }
        return false;
    }
}
