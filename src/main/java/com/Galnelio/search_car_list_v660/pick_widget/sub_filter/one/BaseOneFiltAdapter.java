/*
 * Abstract base for adapters of one filter section. Each adapter names its filter key and
 * sub-keys, and writes pending choices into a request map. It also clears, initializes and saves
 * selections. It keeps the head bar and shortcut tags in step with its choices.
 */
package com.Galnelio.search_car_list_v660.pick_widget.sub_filter.one;

import android.widget.BaseAdapter;

import com.Galnelio.search_car_list_v660.data_mag.FilterConditionBean;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.FilterTopChoosedAdapter;
import com.Galnelio.widget.FillHeight_Gridview;

import java.util.List;
import java.util.Map;

public abstract class BaseOneFiltAdapter extends BaseAdapter{

    /**
     * Single or multiple selection modes for a section.
     */
    public enum emMode{
        RADIO_SELECT ,   //单选模式
        MULTIT_SELECT    //多选
        ;
    }

    /** 选中数据变化时的同步回调 */
    public interface OneFiltSelectChangeSyncCB {
        void onSyncData();
    }

    /**
     * Identifies the filter item this adapter serves.
     */
    public abstract String getFilterItemKey();// 用于标识具体是哪个项目的adapter
    public abstract List<String> getAllSubKeysOfFilter();//获取所有可能的子key

    public abstract void buildHttpRequest_tempData(Map<String,Object> inMap);

    public abstract void clear();//清空已经选择的数据

    public abstract void initSelectedData();
    public abstract void setSelectIndex(int select, boolean check);//初始化初始的Item为选中状态

    public abstract void save();

    //初始化headBar的显示
    public abstract void initAllChoosedForHeadBar(List<FilterTopChoosedAdapter.FilterChoosedBean> pFilterTopList);

    /**
     * Applies a tag's key, value and chosen state to this section and reports the outcome as a
     * boolean.
     */
    public abstract boolean syncFilterGroup(String pKey, String pValue, boolean pChoosed) ;
    /** 点击的时候是否能被FilterGroup删除掉 */
    public abstract boolean deleteTheChoosedFromHeadBar(FilterTopChoosedAdapter.FilterChoosedBean pTagBean);
    /**
     * Forces this section's choice to match the given shortcut tag.
     */
    public abstract boolean forceSetChooseAsFilterWidget(FilterConditionBean.stShortcutTagConfigList.ShortcutTag itemData);

    public abstract void resizeWidth(FillHeight_Gridview pOneFiltGV) ;

    public abstract boolean isSpecialItem();

    /**
     * The default special text is empty and the default click does nothing; special adapters
     * override both.
     */
    public String getSpecialText() {
        return "";
    }

    public void onSpecialClick(){

    }


}
