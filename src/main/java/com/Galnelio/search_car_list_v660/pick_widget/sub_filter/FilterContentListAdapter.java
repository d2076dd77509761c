/*
 * Drives the right-hand filter list, where each row is one filter item showing a title and either
 * a grid of options or a single special text line. setData stores the items and their base config,
 * then builds one child adapter per item in the same order, so row i is always drawn and handled
 * by child adapter i. Clearing, saving, syncing earlier choices, building the header chips and
 * adding request parameters each loop over these child adapters. Selection changes reach the
 * caller through the shared OnSyncData callback. setData must run before the methods that read the
 * item list or the child adapters.
 */
package com.Galnelio.search_car_list_v660.pick_widget.sub_filter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.search_car_list_v660.data_mag.FilterConditionBean;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.one.BaseOneFiltAdapter;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.one.GridOneFiltAdapter;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.one.SpecialOneFiltAdapter;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.FillHeight_Gridview;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FilterContentListAdapter extends RecyclerView.Adapter<FilterContentListAdapter.FilterListAdapterHolder> {
    private Activity mActivity;
    private String mSceneCode;
    private List<FilterConditionBean.DynamicFilterGroupList.FilterItem> mFilterContentList;
    /**
     * Holds exactly one child adapter per entry of mFilterContentList, in the same order, and is
     * rebuilt on every setData; onBindViewHolder and the bulk methods depend on that index match.
     */
    private List<BaseOneFiltAdapter> mAllFiltAdapterList = new ArrayList<>();

    /**
     * Per-key option config; initAllAdapter looks it up by each item's filterItemKey and passes it
     * to grid adapters.
     */
    private FilterConditionBean.FilterBaseData mFilterBaseData;

    public FilterContentListAdapter(Activity mActivity, String sceneCode, BaseOneFiltAdapter.OneFiltSelectChangeSyncCB oneFiltSelectChangeSyncCB) {
        this.mSceneCode = sceneCode;
        this.mActivity = mActivity;
        this.mOneFiltSelectChangeSyncCB = oneFiltSelectChangeSyncCB;
    }

    /**
     * Shared with every child adapter; its onSyncData is called whenever a selection change should
     * refresh the result count.
     */
    private BaseOneFiltAdapter.OneFiltSelectChangeSyncCB mOneFiltSelectChangeSyncCB;

    public void setData(List<FilterConditionBean.DynamicFilterGroupList.FilterItem> filterContentList, FilterConditionBean.FilterBaseData filterBaseData) {
        this.mFilterContentList = filterContentList;
        this.mFilterBaseData  = filterBaseData;

        // The child adapters are rebuilt before notifyDataSetChanged so the rebind already sees
        // adapters that match the new list.
        initAllAdapter();
        notifyDataSetChanged();
    }

    /**
     * uiShowMode "2" gives multi-select and any other value gives radio select; key "brand" gets a
     * special adapter that holds a reference to this adapter and takes no mode or config. For
     * example, items brand, price ("2") and age ("1") give special, multi-select grid and radio
     * grid, in that order. Both uiShowMode and filterItemKey must be non-null.
     */
    private void initAllAdapter(){
        mAllFiltAdapterList.clear();

        for (int i = 0; i < mFilterContentList.size(); i++) {
            FilterConditionBean.DynamicFilterGroupList.FilterItem item = mFilterContentList.get(i);
            BaseOneFiltAdapter.emMode mode = BaseOneFiltAdapter.emMode.RADIO_SELECT;
            if ( item.uiShowMode.equals("2") ) {
                mode = BaseOneFiltAdapter.emMode.MULTIT_SELECT;
            }

            FilterConditionBean.FilterBaseData.FilterConditionConfig dynamicConfig = mFilterBaseData.data.get(item.filterItemKey);
            if( item.filterItemKey.equals("brand")){
                SpecialOneFiltAdapter adapter = new SpecialOneFiltAdapter(mActivity,mSceneCode,item.filterItemKey, mOneFiltSelectChangeSyncCB);
                adapter.setFilterContentListAdapter(this);
                mAllFiltAdapterList.add(adapter);

            }else {
                GridOneFiltAdapter adapter = new GridOneFiltAdapter(mActivity,mSceneCode,mode,item.filterItemKey, dynamicConfig, mOneFiltSelectChangeSyncCB);
                mAllFiltAdapterList.add(adapter);
            }


        }

        MyLog.i("s-car", "dev675, no_car "+ " initAllAdapter() mAllFiltAdapterList size = " +mAllFiltAdapterList.size());

    }

    public void initSelectedData(){
        for(int j=0; j<mAllFiltAdapterList.size(); j++){
            mAllFiltAdapterList.get(j).initSelectedData();
        }
    }


    public void reqPreCount(){
        mOneFiltSelectChangeSyncCB.onSyncData();
    }

    /*表头展示数据*/
    public List<FilterTopChoosedAdapter.FilterChoosedBean> initAllChoosedForHeadBar() {
        ArrayList<FilterTopChoosedAdapter.FilterChoosedBean> bigList = new ArrayList<>();

        for(int i=0; i<mAllFiltAdapterList.size(); i++){
            mAllFiltAdapterList.get(i).initAllChoosedForHeadBar(bigList);
        }

        return bigList;
    }

    /**
     * The loop stops at the first child adapter that reports it removed the chip. The count
     * refresh runs only when reqPreCount is true and some child matched; if no child matches,
     * nothing happens.
     */
    public void deleteTheChoosedFromHeadBar(FilterTopChoosedAdapter.FilterChoosedBean filterChoosedBean, boolean reqPreCount){
        for(int i=0; i<mAllFiltAdapterList.size(); i++){
            if( mAllFiltAdapterList.get(i).deleteTheChoosedFromHeadBar(filterChoosedBean) ){
                if( reqPreCount ) {
                    mOneFiltSelectChangeSyncCB.onSyncData();
                }
                break;
            }
        }
    }

    /**
     * Resets every child's selection and redraws the rows; it does not call save, which saveAll
     * does separately.
     */
    public void clearAll(){

        for(int i=0; i<mAllFiltAdapterList.size(); i++){
            mAllFiltAdapterList.get(i).clear();
        }

        notifyDataSetChanged();
    }

    public void saveAll(){

        for(int i=0; i<mAllFiltAdapterList.size(); i++){
            mAllFiltAdapterList.get(i).save();
        }

    }

    /**
     * Returns the row index of the first item with this key, or -1 when no item has it or no data
     * is set.
     */
    public int getItemPos(String itemDataKey){
        int size = getItemCount();
        for(int i=0; i<size; i++){
            if( mFilterContentList.get(i).filterItemKey.equals(itemDataKey)){
                return i;
            }
        }

        return -1;
    }
    /**
     * Any position at or past getItemCount returns null instead of throwing.
     */
    public String getItemObj_dataKey(int itemPos){
        if( itemPos < getItemCount() ){
            return mFilterContentList.get(itemPos).filterItemKey;
        }else{
            return null;
        }
    }
    @Override
    public int getItemCount() {
        if ( mFilterContentList != null) {
            return mFilterContentList.size();
        } else {
            return 0;
        }
    }

    @Override
    public FilterListAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.filters_content_item, parent, false);
        return new FilterListAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterListAdapterHolder filterListAdapterHolder, final int pos) {
        // title
        FilterConditionBean.DynamicFilterGroupList.FilterItem filterItem = mFilterContentList.get(pos);
        filterListAdapterHolder.title.setText( filterItem.filterItemName);

        // The child adapter is refreshed on every bind so that a grid re-attached to a recycled
        // holder shows the current selection.
        final BaseOneFiltAdapter filtAdapter = mAllFiltAdapterList.get(pos);
        filtAdapter.notifyDataSetChanged();

        if ( filtAdapter.isSpecialItem()) {
            filterListAdapterHolder.specialItem.setText(filtAdapter.getSpecialText());
            filterListAdapterHolder.specialItem.setVisibility(View.VISIBLE);
            filterListAdapterHolder.contentGridview.setVisibility(View.GONE);
            filterListAdapterHolder.specialItem.setOnClickListener(null);
            // Each bind replaces the listener, so a recycled holder's clicks go to the child
            // adapter for its new position rather than the old one.
            filterListAdapterHolder.specialItem.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    MyLog.i("filter", "dev675, filter, specialItem onMultiClick " );
                    filtAdapter.onSpecialClick();
                }
            });
        } else {
            // The grid width is adjusted before the adapter is attached, so the first layout of
            // the grid uses the new width.
            filtAdapter.resizeWidth(filterListAdapterHolder.contentGridview);
            filterListAdapterHolder.contentGridview.setAdapter(filtAdapter);
            filterListAdapterHolder.specialItem.setVisibility(View.GONE);
            filterListAdapterHolder.contentGridview.setVisibility(View.VISIBLE);
            filterListAdapterHolder.contentGridview.setOnItemClickListener(null);
            filterListAdapterHolder.contentGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MyLog.i("filter", "dev675, filter, onItemClick position = " +position );
                    // After the child records the tap, the whole list is rebound so every row
                    // shows the updated selection state.
                    filtAdapter.setSelectIndex(position, true);
                    notifyDataSetChanged();
                }
            });
        }
    }

    /*之前选中的数据需要同步到组件中*/
    public boolean  syncFilterGroup(String dataKey, String index, boolean isSelect){
        boolean bDone = false;
        for(int j=0; j<mAllFiltAdapterList.size(); j++){
            bDone = mAllFiltAdapterList.get(j).syncFilterGroup(dataKey, index, isSelect);
            if( bDone ){
                break;
            }
        }
        return bDone;
    }

    /*标签匹配中的普通选择器数据匹配*/
    public void forceSetChooseAsFilterWidget(FilterConditionBean.stShortcutTagConfigList.ShortcutTag tag){
        for(int j=0; j<mAllFiltAdapterList.size(); j++){
            if( mAllFiltAdapterList.get(j).forceSetChooseAsFilterWidget(tag) ){
                break;
            }
        }
    }


    /**
     * Finds the child with key "carAutoTeSe" and reads its sub keys before clearing it, because
     * clearing first could change what it returns. It then saves the cleared state and redraws. If
     * no such child exists, an empty list is returned.
     */
    public List<String> clear_autoTese(){
        List<String> retList = new ArrayList<>();

        for(int i=0; i<mAllFiltAdapterList.size(); i++){
            BaseOneFiltAdapter oneAdapter =  mAllFiltAdapterList.get(i);
            if( StringUtil.equals("carAutoTeSe", oneAdapter.getFilterItemKey())) {
                retList = oneAdapter.getAllSubKeysOfFilter();
                oneAdapter.clear();
                oneAdapter.save();

                notifyDataSetChanged();
                break;
            }
        }
        return retList;
    }

    /**
     * Each child adapter writes its own current selection into the same params map, in row order.
     */
    public void buildHttpRequest_tempData( Map<String, Object> params){
        for(int j=0; j<mAllFiltAdapterList.size(); j++){
            mAllFiltAdapterList.get(j).buildHttpRequest_tempData(params);
        }
    }

    /**
     * These fields are package-private so the binding class in this package can assign and clear
     * them.
     */
    public class FilterListAdapterHolder extends RecyclerView.ViewHolder {

        @BindView(butterknife.R.id.title)
        TextView title;

        @BindView(R.id.contentGridview)
        FillHeight_Gridview contentGridview;

        @BindView(R.id.specialItem)
        TextView specialItem;
        FilterListAdapterHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
