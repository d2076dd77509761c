/*
 * Keeps the selected state of shortcut tags in one shared instance, keyed by tagKey##tagName, and
 * turns that state into request parameters. State is set in three ways: switchChoosed flips a tag
 * and pushes the result to the filter view, isRealChoosed merges in what FiltCacheUtils has saved,
 * and save_shortcutTagConfigList rebuilds it from the carTagVo object of an update. httpRequest
 * then adds each selected tag that the request does not already hold under carTagVo. It also sends
 * the most recently selected banner tag key as lastTagFilter.
 */
package com.Galnelio.search_car_list_v660.pick_widget.sub_filter.data;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.search_car_list_v660.data_mag.FilterConditionBean;
import com.Galnelio.search_car_list_v660.sub_bar.three_menu.Menu2_FilterView;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 管理ShortcutTag
 */
public class ShortcutTagParseHelper {
    /**
     * Keys of selected banner tags, newest first with no repeats; httpRequest sends only index 0.
     */
    private List<String> lastTagFilter_ifHaveBanner = new ArrayList<>();
    /**
     * Request key for the nested map of selected tag pairs, also read back from update JSON in
     * save_shortcutTagConfigList.
     */
    public static final String KEY_HTTP_REQ = "carTagVo";

    //是否选中，标识，通过key##name来映射
    private Map<String, Boolean> temp_allChoosedTagList = new HashMap<>();

    // -- single
    private static ShortcutTagParseHelper mShortcutTagParseHelper;

    /**
     * Lazily creates the single shared instance; synchronized so that concurrent first calls get
     * the same object.
     */
    public synchronized static ShortcutTagParseHelper getInstance() {
        if (mShortcutTagParseHelper == null) mShortcutTagParseHelper = new ShortcutTagParseHelper();
        return mShortcutTagParseHelper;
    }

    /**
     * The key joins tagKey and tagName but not tagValue, so two tags that match on key and name
     * share one state.
     */
    public synchronized void setTempChoosed(FilterConditionBean.stShortcutTagConfigList.ShortcutTag pItemTag ,boolean pChoosed){
        String _tag = pItemTag.tagKey + "##" + pItemTag.tagName;
        temp_allChoosedTagList.put(_tag,pChoosed);
    }

    /**
     * A tag that has never been set reads as unselected.
     */
    public synchronized boolean getTempChoosed(FilterConditionBean.stShortcutTagConfigList.ShortcutTag pItemTag){
        String _tag = pItemTag.tagKey + "##" + pItemTag.tagName;
        if(temp_allChoosedTagList.get(_tag)!=null ){
            return temp_allChoosedTagList.get(_tag);
        }else{
            return false;
        }
    }

    /**
     * After this every tag reads false until it is set again.
     */
    public void cleanTempChoosed(){
        temp_allChoosedTagList.clear();
    }

    /**
     * Forgets the banner order only; per-tag selections stay.
     */
    public void clear() {
        lastTagFilter_ifHaveBanner.clear();
    }

    /**
     * Mutates and returns the same map. Example: a selected tag color=red is skipped when the
     * request already holds color "red,blue" at any depth, because find matches items of comma
     * lists.
     */
    public Map<String, Object> httpRequest(Map<String, Object> pRequestParam, List<FilterConditionBean.stShortcutTagConfigList.ShortcutTag> pAllShortcutTagList) {
        //lastTagFilter
        if (lastTagFilter_ifHaveBanner.size() > 0)
            pRequestParam.put("lastTagFilter", lastTagFilter_ifHaveBanner.get(0));

        //carTagVo
        Map<String,Object> carTagVoMap = new HashMap<>();
        for (int i = 0; i < pAllShortcutTagList.size(); i++) {
            FilterConditionBean.stShortcutTagConfigList.ShortcutTag itemTag = pAllShortcutTagList.get(i);
            boolean temp = getTempChoosed(itemTag);
            if (temp) {
                // Pairs already present anywhere in the request are not repeated under carTagVo.
                if (!find(pRequestParam, itemTag.tagKey,itemTag.tagValue)) {
                    // A later selected tag with the same tagKey overwrites the value of an earlier
                    // one.
                    carTagVoMap.put(itemTag.tagKey, itemTag.tagValue);
                }
            }
        }

        // carTagVo is added only when at least one tag qualifies.
        if(carTagVoMap.size()>0) pRequestParam.put(KEY_HTTP_REQ,carTagVoMap);
        return pRequestParam;
    }

    /** 修改tempChoosed，并同步到FilterGroup */
    public void switchChoosed(FilterConditionBean.stShortcutTagConfigList.ShortcutTag pItemTag,Menu2_FilterView pFiltView) {
        boolean ichoosed = !getTempChoosed(pItemTag);
        setTempChoosed(pItemTag,ichoosed);
        // Extra logging runs only for the key FiltCacheUtils.Log_KEY.
        if(pItemTag.tagKey.equals(FiltCacheUtils.Log_KEY)){
            MyLog.i("SCA",FiltCacheUtils.Log_KEY + ", switchChoosed() ----b----- itemTag.isChoosed = " + ichoosed );
        }

        // Must follow setTempChoosed, because the sync reads the new state back from the map.
        l_sync2RealFilterGroup(pItemTag, pFiltView);

        // Only banner tags affect lastTagFilter.
        if (pItemTag.isBannerFlag) {
            saveTagFilter_ifHaveBanner(ichoosed, pItemTag.tagKey);
        }
    }

    /**
     * A tag counts as selected if FiltCacheUtils holds its key and value or it is already selected
     * here. The result is written back, so a true state stays true later even if the cache drops
     * it.
     */
    public boolean isRealChoosed(FilterConditionBean.stShortcutTagConfigList.ShortcutTag itemTag){
        boolean isSavebyWidget = FiltCacheUtils.isHas(itemTag.tagKey,itemTag.tagValue);
        if(itemTag.tagKey.equals(FiltCacheUtils.Log_KEY)){
            MyLog.i("SCA",FiltCacheUtils.Log_KEY + ", isChoosed() ----b--- saved = " + isSavebyWidget);
            MyLog.i("SCA",FiltCacheUtils.Log_KEY + ", isChoosed() ----now ---- itemTag.isChoosed = " + getTempChoosed(itemTag) );
        }
        boolean real_isChoosed = isSavebyWidget || getTempChoosed(itemTag);
        setTempChoosed(itemTag,real_isChoosed);
        if(itemTag.tagKey.equals(FiltCacheUtils.Log_KEY)){
            MyLog.i("SCA",FiltCacheUtils.Log_KEY + ", isChoosed() ----end----- real_isChoosed = " + real_isChoosed);
        }
        return real_isChoosed;
    }

    /**
     * Example: with [a], selecting b gives [b, a] and selecting a again leaves the list unchanged;
     * deselecting b gives [a].
     */
    public void saveTagFilter_ifHaveBanner(boolean ichoosed, String tagKey) {
        if (ichoosed) {
            if (!lastTagFilter_ifHaveBanner.contains(tagKey)) {
                lastTagFilter_ifHaveBanner.add(0, tagKey);//添加到第一个位置
            }
        } else {
            lastTagFilter_ifHaveBanner.remove(tagKey);
        }
    }

    /**
     * Searches the request map, and any maps nested in it, for keyName holding keyValue.
     */
    private boolean find(Map<String, Object> pObj, String keyName,String keyValue) {
        for (Map.Entry<String, Object> entry : pObj.entrySet()) {
            String key = entry.getKey();
            if (key.equals(keyName)) {
                // Only the first entry with a matching key decides the result. The value matches
                // exactly or as an item of a comma list: stored "1,3" with keyValue "3" gives
                // ",1,3," containing ",3,".
                return entry.getValue().equals(keyValue) || ("," + entry.getValue() + ",").contains("," + keyValue + ",");
            } else {
                // Values of entries that do not match and are not maps are ignored.
                if (entry.getValue() instanceof Map) {
                    if (find((Map<String, Object>) entry.getValue(), keyName,keyValue)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Each tag in the group for pMonitorKey is marked selected exactly when its key##value pair
     * appears in the update's carTagVo.
     */
    public void save_shortcutTagConfigList(JSONObject pUpdateKey2tvalue,FilterConditionBean pFilterCondition ,String pMonitorKey) {
        JSONObject o_carTagVo = JsonUtil.getValueOfObject(pUpdateKey2tvalue,KEY_HTTP_REQ);
        // Entries here use tagKey##tagValue, unlike the tagKey##tagName keys of the selection map.
        List<String> dynamicLabel_saved = new ArrayList<>();
        if(o_carTagVo!=null){
            Iterator<String> it = o_carTagVo.keys();
            while (it.hasNext()) {
                String jsonKey = it.next();
                String jsonValue = JsonUtil.getValueOfStr(o_carTagVo, jsonKey);
                dynamicLabel_saved.add(jsonKey+"##"+jsonValue);
            }
        }

        //开始真正保存List
        if(pFilterCondition==null || !StringUtil.isNotEmpty(pMonitorKey)){
            return;
        }
        // Only tags in the group for pMonitorKey change; tags in other groups keep their state.
        FilterConditionBean.stShortcutTagConfigList mShortcutList = pFilterCondition.mDynamicShortcutTagConfigGroupList.getTheShortcutTags(pMonitorKey) ;
        if(mShortcutList!=null){
            for (int i = 0; i < mShortcutList.dataList.size(); i++) {
                FilterConditionBean.stShortcutTagConfigList.ShortcutTag itemData = mShortcutList.dataList.get(i);

                if(itemData.tagKey.equals(FiltCacheUtils.Log_KEY)){
                    boolean isSavebyWidget = dynamicLabel_saved.contains(itemData.tagKey+"##"+itemData.tagValue);
                    MyLog.i("SCA",FiltCacheUtils.Log_KEY + ", save_shortcutTagConfigList 是否被选中 = " + isSavebyWidget);
                }

                boolean isSavebyHttp = dynamicLabel_saved.contains(itemData.tagKey+"##"+itemData.tagValue);
                // A banner tag missing from the update loses its place in lastTagFilter, but
                // selected banner tags are not added back here.
                if(itemData.isBannerFlag && !isSavebyHttp) {
                    lastTagFilter_ifHaveBanner.remove(itemData.tagKey);//没选中，所以移除
                }
                // If carTagVo is missing, every tag in the group becomes unselected.
                setTempChoosed(itemData,isSavebyHttp);
            }
        }
    }

    /**
     * Pushes the stored state to the filter view; the boolean that comes back is only logged.
     */
    private void l_sync2RealFilterGroup(FilterConditionBean.stShortcutTagConfigList.ShortcutTag pItemTag,Menu2_FilterView pFiltView) {
        //isChoosed同步到filterGroup
        boolean isChoosed = getTempChoosed(pItemTag);
        boolean isSavebyWidget = pFiltView.syncFilterGroup(pItemTag.tagKey,pItemTag.tagValue,isChoosed);
        if(pItemTag.tagKey.equals(FiltCacheUtils.Log_KEY)){
            MyLog.i("SCA",FiltCacheUtils.Log_KEY + ", l_sync2RealFilterGroup() ----ok----- isSavebyWidget = " + isSavebyWidget + "; isChoosed = " + isChoosed);
        }
    }

    /**
     * Passes the tag straight to the view and leaves the selection map untouched.
     */
    public void forceSetChooseAsFilterWidget(FilterConditionBean.stShortcutTagConfigList.ShortcutTag itemData,Menu2_FilterView pFilterTopView) {
        pFilterTopView.forceSetChooseAsFilterWidget(itemData);
    }
}
