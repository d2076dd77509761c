/*
 * Shows one filter condition as a grid of selectable items and keeps the chosen ones as positions
 * into the config's item list. The constructor loads those positions from the FiltCacheUtils cache
 * through initSelectedData, which also measures item text for resizeWidth. A cached entry is
 * either a key map (map mode) or one comma-joined value string. Taps and shortcut-tag syncs change
 * the selection through setSelectIndex. save writes the selection back in the same format, and
 * buildHttpRequest_tempData adds it to request parameters under the config's http key.
 */
package com.Galnelio.search_car_list_v660.pick_widget.sub_filter.one;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.search_car_list_v660.data_mag.FilterConditionBean;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.FilterTopChoosedAdapter;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.data.FiltCacheUtils;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.data.ShortcutTagParseHelper;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.FillHeight_Gridview;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Selections are stored as positions, not values, so they only make sense against the
 * itemConfigList they were built from; initSelectedData must run again if that list is replaced.
 */
public class GridOneFiltAdapter extends BaseOneFiltAdapter {

    private Activity mActivity;
    private String mSceneCode;                      //场景码
    private String mFilterItemKey;
    private FilterConditionBean.FilterBaseData.FilterConditionConfig mFilterConditionConfig;
    /**
     * The constructor always overwrites this default with the mode it is given.
     */
    private emMode mode = emMode.MULTIT_SELECT;
    /**
     * In multi mode the list keeps tap order, which sets the order of joined values in
     * transSelectValue and of beans in initAllChoosedForHeadBar.
     */
    private List<Integer> mSelect = new ArrayList<>();
    /**
     * Called by setSelectIndex only when the caller asks for a sync.
     */
    private OneFiltSelectChangeSyncCB mSyncCB;

    public GridOneFiltAdapter(Activity activity, String sceneCode, emMode m, String fctk, FilterConditionBean.FilterBaseData.FilterConditionConfig cfg, OneFiltSelectChangeSyncCB cb) {
        mActivity = activity;
        mSceneCode = sceneCode;
        mode = m;
        mFilterItemKey = fctk;
        mFilterConditionConfig = cfg;
        mSyncCB = cb;
        // Runs last because it reads the config and filter key set just above.
        initSelectedData();
    }


    @Override
    public String getFilterItemKey() {
        return mFilterItemKey;
    }


    @Override
    public void initSelectedData() {
        // With no config the method returns before measuring text, so mOneGridWidth stays -1 and
        // resizeWidth falls back to three full-width columns.
        if (mFilterConditionConfig == null)
            return;

        mSelect.clear();
        // In map mode an item counts as selected when the cached map holds a non-null entry for
        // its key; the stored value itself is not compared.
        if (mFilterConditionConfig.isMapDataMode()) {
            Map<String, String> readMap = FiltCacheUtils.readMap(mFilterItemKey);
            if (readMap != null) {
                for (int i = 0; i < mFilterConditionConfig.itemConfigList.size(); i++) {
                    if (readMap.get(mFilterConditionConfig.itemConfigList.get(i).key) != null) {
                        mSelect.add(i);
                    }
                }
            }
        } else {
            // The surrounding commas let the first and last stored values match whole. For example,
            // "a,b" becomes ",a,b," and each item is tested as "," + value + ",". If the stored
            // string is empty, only ",," remains, which fails the length check below.
            String select = "," + FiltCacheUtils.read(mFilterItemKey) + ",";
            if (select.length() > 2) {
                for (int i = 0; i < mFilterConditionConfig.itemConfigList.size(); i++) {
                    if (select.contains("," + mFilterConditionConfig.itemConfigList.get(i).value + ",")) {
                        mSelect.add(i);
                    }
                }
            }
        }
        // Recomputed on every reload so the column layout follows the current item descriptions.
        l_getGridWidth();
    }

    /**
     * 多个筛选框内，为了方便对齐，必须获取一个最长的，再统一，才能看起来很整齐
     */
    @Override
    public void resizeWidth(FillHeight_Gridview rootView) {
        // A positive width means at least one description is as wide as the reference text, so two
        // columns are used. Their total width is twice the widest description plus 72dp; for
        // example, 120px with 72dp at density 2 (144px) gives 384px.
        if (mOneGridWidth > 0) {
            LinearLayout.LayoutParams rootVP = (LinearLayout.LayoutParams) rootView.getLayoutParams();
            rootVP.width = (int) (mOneGridWidth * 2 + CommonUtils.Dp2Px(mActivity, 72));
            rootView.setLayoutParams(rootVP);
            rootView.setNumColumns(2);
        } else {
            LinearLayout.LayoutParams rootVP = (LinearLayout.LayoutParams) rootView.getLayoutParams();
            rootVP.width = LinearLayout.LayoutParams.MATCH_PARENT;
            rootView.setLayoutParams(rootVP);
            rootView.setNumColumns(3);
        }
    }

    /**
     * Stays -1 when no description reaches the reference text width.
     */
    private float mOneGridWidth = -1;

    /**
     * Measures each description at text size 11 and keeps the widest one, but only if it is at
     * least as wide as the fixed reference string; when every description is narrower, the width
     * stays -1.
     */
    private void l_getGridWidth() {
        mOneGridWidth = -1f;
        final String MAXSIZE_WIDTH = "最长长度长度m";
        float maxSize_str_width = CommonUtils.getTextViewWidth(mActivity, MAXSIZE_WIDTH, 11f);
        for (int i = 0; i < mFilterConditionConfig.itemConfigList.size(); i++) {
            String desc = mFilterConditionConfig.itemConfigList.get(i).desc;
            float desc_str_width = CommonUtils.getTextViewWidth(mActivity, desc, 11f);
            if (desc_str_width >= maxSize_str_width && desc_str_width > mOneGridWidth) {
                mOneGridWidth = desc_str_width;
            }
        }
    }


    @Override
    public void setSelectIndex(int index, boolean isNeedSyncData) {
        // In radio mode, tapping the selected item clears it and tapping another replaces it. For
        // example, [2] becomes [] on tapping 2 and [4] on tapping 4.
        if (emMode.RADIO_SELECT == mode) {
            int t_Select = mSelect.size() > 0 ? mSelect.get(0) : -1;
            if (t_Select == index) {
                mSelect.clear();
            } else {
                mSelect.clear();
                mSelect.add(index);
            }
        } else {
            // In multi mode a tap toggles the item; isAdd_OrDelete is true only when the item was
            // added.
            boolean isAdd_OrDelete = false;
            if (mSelect.contains(index)) {
                // The cast to Integer makes this remove the matching value, not the element at
                // position index.
                mSelect.remove((Integer) index);
            } else {
                mSelect.add(index);
                isAdd_OrDelete = true;
            }

            FilterConditionBean.FilterBaseData.ItemConfig ic = mFilterConditionConfig.itemConfigList.get(index);
            // Items with a banner flag also report the add or remove, by value, to
            // ShortcutTagParseHelper; radio mode never reaches this call.
            if (ic.bannerFlag) {
                ShortcutTagParseHelper.getInstance().saveTagFilter_ifHaveBanner(isAdd_OrDelete, ic.value);
            }

        }
        // Redraws the grid so item colors match mSelect.
        notifyDataSetChanged();

        // syncFilterGroup passes true, while deleteTheChoosedFromHeadBar passes false and so does
        // not trigger the callback.
        if (isNeedSyncData) {
            mSyncCB.onSyncData();
        }

    }

    @Override
    public void save() {
        // An empty selection still writes a null map or an empty string, so a cleared filter
        // overwrites the previous cache entry.
        if (mFilterConditionConfig != null) {
            Object transSelectValue = transSelectValue();
            if (mFilterConditionConfig.isMapDataMode()) {
                if (transSelectValue != null) {
                    FiltCacheUtils.saveMap(mFilterItemKey, (Map<String, String>) transSelectValue, mFilterConditionConfig.itemConfigList);
                } else {
                    FiltCacheUtils.saveMap(mFilterItemKey, null, mFilterConditionConfig.itemConfigList);
                }
            } else {
                if (transSelectValue != null) {
                    FiltCacheUtils.save(mFilterItemKey, (String) transSelectValue);
                } else {
                    FiltCacheUtils.save(mFilterItemKey, "");
                }
            }
        }
    }

    @Override
    public void buildHttpRequest_tempData(Map<String, Object> maps) {
        // An empty selection adds nothing, so the request omits this filter. In map mode the whole
        // key-to-value map becomes the parameter value.
        if (mFilterConditionConfig.isMapDataMode()) {
            Map<String, String> mapData = (Map<String, String>) transSelectValue();
            if (mapData != null && mapData.size() > 0) {
                maps.put(mFilterConditionConfig.getHttpKey(), mapData);
            }
        } else {
            String stringData = (String) transSelectValue();
            if (StringUtil.isNotEmpty(stringData)) {
                maps.put(mFilterConditionConfig.getHttpKey(), stringData);
            }
        }
    }

    @Override
    public void clear() {
        // Changes only the in-memory selection; the cache keeps the old value until save is
        // called.
        mSelect.clear();
        notifyDataSetChanged();
    }

    //转换，选择的内容，转换为 Map或者String, 也可能为null,表示 选择为空
    private Object transSelectValue() {
        // Returns null for an empty selection, which save and buildHttpRequest_tempData treat as
        // nothing chosen.
        if (mSelect.size() > 0) {
            if (mFilterConditionConfig.isMapDataMode()) {
                // A HashMap does not keep tap order, and items that share a key keep only the last
                // value written.
                Map<String, String> maps = new HashMap<>();
                for (int i = 0; i < mSelect.size(); i++) {
                    maps.put(mFilterConditionConfig.itemConfigList.get(mSelect.get(i)).key
                            , mFilterConditionConfig.itemConfigList.get(mSelect.get(i)).value);
                }
                return maps;
            } else {
                // Joins the selected values with commas in mSelect order. For example, selecting
                // the items with values "a" and then "b" gives "a,b", the same format
                // initSelectedData parses.
                String dataStr = "";
                for (int i = 0; i < mSelect.size(); i++) {
                    if (StringUtil.isNotEmpty(dataStr)) {
                        dataStr += ",";
                    }
                    dataStr += mFilterConditionConfig.itemConfigList.get(mSelect.get(i)).value;
                }
                return dataStr;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        if (mFilterConditionConfig != null && mFilterConditionConfig.itemConfigList != null) {
            return mFilterConditionConfig.itemConfigList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mFilterConditionConfig.itemConfigList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView != null) {
            vh = (ViewHolder) convertView.getTag();
        } else {
            // Builds a new row only when no recycled view exists; recycled rows get their holder
            // back from the view tag.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.more_filt_adapter_view, null);
            vh = new ViewHolder();
            vh.filterItemTv = convertView.findViewById(R.id.filterItemTv);
            convertView.setTag(vh);
        }

        FilterConditionBean.FilterBaseData.ItemConfig m = mFilterConditionConfig.itemConfigList.get(position);
        vh.filterItemTv.setText(m.desc);

        // Styling depends only on whether the position is in mSelect: green text and background
        // when selected, gray otherwise.
        if (mSelect.contains(position)) {
            vh.filterItemTv.setTextColor(ContextCompat.getColor(mActivity, R.color.green_renter));
            vh.filterItemTv.setBackgroundResource(R.drawable.green_alpha10_radius2dp);
        } else {
            vh.filterItemTv.setTextColor(ContextCompat.getColor(mActivity, R.color.text_333333));
            vh.filterItemTv.setBackgroundResource(R.drawable.gray_rectangle_button_shape_22dp);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView filterItemTv;
    }

    @Override
    public boolean isSpecialItem() {
        return false;
    }

    @Override
    public List<String> getAllSubKeysOfFilter() {
        List<String> list = new ArrayList<>();
        if (mFilterConditionConfig.isMapDataMode()) {
            Map<String, String> readMap = FiltCacheUtils.readMap(mFilterItemKey);
            if (readMap != null) {
                for (int i = 0; i < mFilterConditionConfig.itemConfigList.size(); i++) {
                    list.add(mFilterConditionConfig.itemConfigList.get(i).key);
                }
            }
        } else {
            list.add(mFilterItemKey);
        }
        return list;
    }


    @Override
    public boolean syncFilterGroup(String tagKey, String tagValue, boolean tobeChoosed) {
        MyLog.e("GridOneFiltAdapter", "GridOneFiltAdapter,syncFilterGroup  tagKey = "
                + tagKey + "; tagValue = " + tagValue + "; tobeChoosed = " + tobeChoosed);

        boolean isHasChanged = false;
        if (mFilterConditionConfig != null && mFilterConditionConfig.itemConfigList != null) {
            if (tagKey.equals(mFilterConditionConfig.getHttpKey())) {
                if (!mFilterConditionConfig.isMapDataMode()) {
                    //查找对应的 index
                    int index = getIndexByValue(mFilterConditionConfig.itemConfigList, tagValue);
                    if (tagKey.equals(FiltCacheUtils.Log_KEY))
                        MyLog.e("GridOneFiltAdapter", "GridOneFiltAdapter,syncFilterGroup  "
                                + "是 string 数据格式, index = " + index);

                    // setSelectIndex toggles, so it is called only when the current state differs
                    // from the wanted one. save then persists the change at once.
                    boolean isNeedMod = index >= 0 && isNeedMod(index, tobeChoosed);
                    if (isNeedMod) {
                        setSelectIndex(index, true);
                        save();
                    }
                }
                // Set whether or not an item was found or changed, which stops the map-mode lookup
                // below.
                isHasChanged = true;
            }

            if (!isHasChanged && mFilterConditionConfig.isMapDataMode()) {
                //查找对应的 index
                int index = getIndexBySubKey(mFilterConditionConfig.itemConfigList, tagKey);
                if (tagKey.equals(FiltCacheUtils.Log_KEY)) {
                    MyLog.i("SCA", FiltCacheUtils.Log_KEY + ", syncFilterGroup()  --- tagValue = " + tagValue + "; tobeChoosed = " + tobeChoosed);
                    MyLog.i("SCA", FiltCacheUtils.Log_KEY + ", syncFilterGroup()  --- index = " + index);
                    MyLog.i("SCA", FiltCacheUtils.Log_KEY + ", syncFilterGroup()  --- isNeedMod(index, tobeChoosed) = " + isNeedMod(index, tobeChoosed));
                }

                // The map path claims the tag only when an item key matches.
                if (index >= 0) {
                    if (isNeedMod(index, tobeChoosed)) {
                        MyLog.i("SCA", FiltCacheUtils.Log_KEY + ", syncFilterGroup()  --- 11111 ---已设置");
                        setSelectIndex(index, true);
                        save();
                    } else {
                        MyLog.i("SCA", FiltCacheUtils.Log_KEY + ", syncFilterGroup()  --- 2222 ---相同，未设置");
                    }
                    isHasChanged = true;
                }
            }
        }
        return isHasChanged;
    }

    //存在，表示取消
    private boolean isNeedMod(int index, boolean tobeChoosed) {
        boolean isHas = isHas(index);
        if (isHas && tobeChoosed) {
            return false;
        } else {
            return isHas || tobeChoosed;
        }
    }

    /**
     * Linear search of mSelect for the position; an index of -1 is never found.
     */
    private boolean isHas(int index) {
        boolean isHas = false;
        for (int i = 0; i < mSelect.size(); i++) {
            if (index == mSelect.get(i)) {
                isHas = true;
                break;
            }
        }
        return isHas;
    }

    /**
     * Returns the first item whose key equals the tag key, or -1 when none does.
     */
    private int getIndexBySubKey(List<FilterConditionBean.FilterBaseData.ItemConfig> itemConfigList, String tagKey) {
        int index = -1;
        for (int i = 0; i < itemConfigList.size(); i++) {
            if (tagKey.equals(itemConfigList.get(i).key)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Returns the first item whose value equals the tag value, or -1 when none does.
     */
    private int getIndexByValue(List<FilterConditionBean.FilterBaseData.ItemConfig> itemConfigList, String tagValue) {
        int index = -1;
        for (int i = 0; i < itemConfigList.size(); i++) {
            if (tagValue.equals(itemConfigList.get(i).value)) {
                index = i;
                break;
            }
        }
        return index;

    }


    @Override
    public void initAllChoosedForHeadBar(List<FilterTopChoosedAdapter.FilterChoosedBean> l) {
        for (int i = 0; i < mSelect.size(); i++) {
            int index = mSelect.get(i);
            FilterTopChoosedAdapter.FilterChoosedBean bean = new FilterTopChoosedAdapter.FilterChoosedBean();
            bean.filterConditionKey = mFilterItemKey;
            bean.position = index;
            bean.sub_key = mFilterConditionConfig.itemConfigList.get(index).key;
            bean.value = mFilterConditionConfig.itemConfigList.get(index).value;
            bean.desc = mFilterConditionConfig.itemConfigList.get(index).desc;
            l.add(bean);
        }
    }

    @Override
    public boolean deleteTheChoosedFromHeadBar(FilterTopChoosedAdapter.FilterChoosedBean mb) {
        if (mFilterItemKey.equals(mb.filterConditionKey)) {
            setSelectIndex(mb.position, false);
            return true;
        }
        return false;
    }


    @Override
    public boolean forceSetChooseAsFilterWidget(FilterConditionBean.stShortcutTagConfigList.ShortcutTag shortcutTag) {
        boolean isHasChanged = false;
        if (mFilterConditionConfig != null && mFilterConditionConfig.itemConfigList != null) {
            if (shortcutTag.tagKey.equals(mFilterConditionConfig.getHttpKey())) {
                if (!mFilterConditionConfig.isMapDataMode()) {
                    //查找对应的 index
                    int index = getIndexByValue(mFilterConditionConfig.itemConfigList, shortcutTag.tagValue);
                    if (shortcutTag.tagKey.equals(FiltCacheUtils.Log_KEY)) {
                        MyLog.e("GridOneFiltAdapter", "GridOneFiltAdapter, forceSetChooseAsFilterWidget  "
                                + "shortcutTag 对应的 index = " + index);
                    }
                    if (index >= 0) {
                        ShortcutTagParseHelper.getInstance().setTempChoosed(shortcutTag, isHas(index));
                    }
                }
                isHasChanged = true;
            }

            if (!isHasChanged && mFilterConditionConfig.isMapDataMode()) {
                //查找对应的 index
                int index = getIndexBySubKey(mFilterConditionConfig.itemConfigList, shortcutTag.tagKey);
                MyLog.e("GridOneFiltAdapter", "GridOneFiltAdapter,syncFilterGroup  " + "是 map 数据格式, index = " + index);
                if (shortcutTag.tagKey.equals(FiltCacheUtils.Log_KEY)) {
                    MyLog.i("SCA", FiltCacheUtils.Log_KEY + ", forceSetChooseAsFilterWidget()  --- shortcutTag.tagKey = " + shortcutTag.tagKey + "; shortcutTag.tagValue = " + shortcutTag.tagValue);
                    MyLog.i("SCA", FiltCacheUtils.Log_KEY + ", forceSetChooseAsFilterWidget()  --- index = " + index);
                    MyLog.i("SCA", FiltCacheUtils.Log_KEY + ", forceSetChooseAsFilterWidget()  --- isHas(index) = " + isHas(index));
                }

                if (index >= 0) {
                    ShortcutTagParseHelper.getInstance().setTempChoosed(shortcutTag, isHas(index));
                    isHasChanged = true;
                }
            }
        }
        return isHasChanged;
    }
}
