/*
 * Keeps one in-memory set of search-filter selections per scene code, loads it from DataSpSave and
 * writes it back, and turns it into request parameters. getInstance returns a shared instance and
 * replaces it when a different non-empty scene code arrives; the constructor then loads that
 * scene's stored FiltData. Callers change selections through the sub-models of data. The
 * getFilterForHttpReq methods collect those selections into a map and persist them, while the
 * clear methods change memory only until onSave or a request build runs. Hot-tag taps update the
 * shortcut-label selection and mirror it into the more-options groups and the top label list.
 */
package com.Galnelio.search_car_filter_condition;

import android.content.Context;

import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.search_car_filter_condition.sceen_model.MoreOptionModel;
import com.Galnelio.utils.StringUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FiltDataManager {
    /**
     * Holds one FiltData per instance; it is replaced by setData and reloaded from storage only
     * when a new instance is built.
     */
    private FiltData data = null;
    /**
     * Static, so it keys storage for whichever instance is current; getInstance writes it before
     * calling the constructor, which reads it.
     */
    private static String sceneCode;
    private static Context mContext;
    private static FiltDataManager instance;
    private FiltDataManager(){
        mContext = GalnelioApplication.getAppContext();
        getCurrentCityFiltData();
    }
    /**
     * Drops the shared instance and resets the scene code to empty, so the next getInstance call,
     * with any code, builds a new instance and reloads from storage.
     */
    public void onfinalize(){
        instance = null;
        data=null;
        sceneCode="";
    }
    public static synchronized FiltDataManager getInstance(String sceneCode) {
        // A null or empty code is treated as "", so the equals checks below never see null.
        if (StringUtil.isEmpty(sceneCode)){
            sceneCode = "";
        }
        // Example: with current code "A", a call with "B" builds a new instance loaded for "B"; a
        // call with "" or "A" returns the existing instance, or creates one for the current code
        // if none exists.
        if (!sceneCode.equals(FiltDataManager.sceneCode) && !sceneCode.equals("")){
            FiltDataManager.sceneCode = sceneCode;
            instance = new FiltDataManager();
        } else {
            if (instance ==null){
                instance = new FiltDataManager();
            }
        }
        return instance ;
    }
    /**
     * 获取当前缓存的城市的筛选器数据
     */
    private void getCurrentCityFiltData(){
        // A null result means nothing is stored for this scene, so a fresh FiltData is used
        // instead.
        FiltData read = DataSpSave.readOAuth(mContext, sceneCode);
        if (read==null){
            data = new FiltData();
        } else {
            data = read ;
        }
    }
    public void onSave(){
        DataSpSave.saveOAuth(data, mContext, sceneCode);
    }
    public FiltData getData() {
        return data;
    }
    public void setData(FiltData data) {
        this.data = data;
    }
    /**
     * Each sub-model writes its own entries into the one shared map; with HashMap, if two models
     * write the same key the later call wins, so the order here matters. The flag is adds the
     * sequence and business entries, and s and e go only to the time model. The current selections
     * are saved before the map is returned.
     */
    public Map<String, Object> getFilterForHttpReq(boolean is,String s,String e){
        Map<String,Object> map = new HashMap<>() ;
        data.addressModel.httpRequest(map);
        data.moreOption.httpRequest(map);
        data.priceModel.httpRequest(map);
        if (is){
            data.seqModel.httpRequest(map);
            data.businessModel.httpRequest(map);
        }
        data.timeModel.httpRequest(map,s,e);
        data.carBrandModel.httpRequest(map);
        data.shortcutLabelModel.httpRequest(map);
        data.commonModel.httpRequest(map);
        onSave();
        return map ;
    }
    /**
     * Builds a smaller set of address, time, shortcut-label, car-brand and common entries, leaving
     * out more options, price, sequence and business; like the full version it also saves.
     */
    public Map<String, Object> getFilterForHttpReq_oldData(String s,String e){
        Map<String,Object> map = new HashMap<>() ;
        data.addressModel.httpRequest(map);
        data.timeModel.httpRequest(map,s,e);
        data.shortcutLabelModel.httpRequest(map);
        data.carBrandModel.httpRequest(map);
        data.commonModel.httpRequest(map);
        onSave();
        return map ;
    }
    /**
     * Passes straight to the more-options model, which writes into the caller's map.
     */
    public void forceSetFilter(Map<String, Object> map, String childKey,String type,String val){
        data.moreOption.forceSetFilter(map,childKey,type,val);
    }
    /**
     * 判断 tagKey_tagValue 是否在已选中的快捷标签中
     */
    public boolean isChoosed(String key){
        JSONObject object = null;
        try {
            object = data.shortcutLabelModel.getStJSONObject(key,"");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Selected labels are stored as tagKey_tagValue, so the JSON entry is turned into that
        // form before the lookup; tagKey "k" and tagValue "v" give "k_v".
        String key2 = JsonUtil.getValueOfStr(object, "tagKey")+"_"+JsonUtil.getValueOfStr(object, "tagValue") ;
        return data.shortcutLabelModel.getStList().contains(key2);
    }

    /**
     * 筛选器点击热门标签处理
     */
    public void enableKey(String key ,boolean is){
        JSONObject stJSONObject = null;
        try {
            stJSONObject = data.shortcutLabelModel.getStJSONObject(key,"");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A true flag adds the tagKey_tagValue label and false removes it; in both cases
        // shGroupSel then toggles the matching more-options entries so the two selections stay in
        // step.
        if (is){
            data.shortcutLabelModel.addStLable(JsonUtil.getValueOfStr(stJSONObject,"tagKey")
                    +"_"+JsonUtil.getValueOfStr(stJSONObject,"tagValue"));
        } else {
            data.shortcutLabelModel.removeStLable(JsonUtil.getValueOfStr(stJSONObject,"tagKey")
                    +"_"+JsonUtil.getValueOfStr(stJSONObject,"tagValue"));
        }
        shGroupSel(stJSONObject);
    }
    /**
     * Mirrors one hot tag into the more-options state: it toggles a label map in the top label
     * list and toggles the tag's position in the group list chosen by its group number.
     */
    public void shGroupSel(JSONObject stJSONObject){
        List<Map<String, Object>> lableList = data.moreOption.getLableList();
        Map<String, Object> map = new HashMap<>();
        if (StringUtil.isNotEmpty(JsonUtil.getValueOfStr(stJSONObject, "group"))) {
            // The group text is parsed as an integer and only groups numbered 1 or above are
            // handled; group n uses MoreFiltActivity.childKey[n-1], so group "3" reads
            // childKey[2].
            if (Integer.parseInt(JsonUtil.getValueOfStr(stJSONObject, "group")) - 1 > -1) {
                String key = JsonUtil.getValueOfStr(stJSONObject, "tagKey") + "_" + JsonUtil.getValueOfStr(stJSONObject, "tagValue");
                map.put("map_chil_key", MoreFiltActivity.childKey[Integer.parseInt(JsonUtil.getValueOfStr(stJSONObject, "group")) - 1]);
                map.put("map_chil_value", JsonUtil.getValueOfStr(stJSONObject, "tagName"));
                map.put("map_chil_linkage", key);
                String slectType = data.moreOption.hotLableKeyGetStyle(JsonUtil.getValueOfStr(stJSONObject, "tagKey"));
                if ("0".equals(slectType) || "1".equals(slectType)) {
                    map.put("", slectType);
                }
                // saveTopLable compares maps by content, so this freshly built map finds and
                // removes an equal entry added by an earlier tap.
                saveTopLable(lableList, map);

                switch (JsonUtil.getValueOfStr(stJSONObject, "group")) {
                    case "1":
                        // Group 1 has two sub-lists: select type "0" maps to the service list
                        // through hot key list 0, and type "1" maps to the hot-sell list through
                        // list 1; any other type changes neither.
                        if ("0".equals(slectType)) {
                            List<Integer> pService = data.moreOption.getpService();
                            List<String> hotLableKeyValueList = data.moreOption.getHotLableKeyValueList(0);
                            if (hotLableKeyValueList != null) {
                                saveGroupLable(pService, hotLableKeyValueList.indexOf(key));
                            }
                        } else if ("1".equals(slectType)) {
                            List<Integer> hotSell = data.moreOption.getHotSell();
                            List<String> hotLableKeyValueList = data.moreOption.getHotLableKeyValueList(1);
                            if (hotLableKeyValueList != null) {
                                saveGroupLable(hotSell, hotLableKeyValueList.indexOf(key));
                            }
                        }
                        break;
                    case "2":
                        List<Integer> carType = data.moreOption.getCarType();
                        // The position is the tag value's index in the matching HTTP value array;
                        // a value not in the array gives -1, which saveGroupLable ignores.
                        saveGroupLable(carType, Arrays.asList(MoreOptionModel.cartypeHttpArr).indexOf(JsonUtil.getValueOfStr(stJSONObject, "tagValue")));
                        break;
                    case "3":
                        List<Integer> gearbox = data.moreOption.getGearbox();
                        saveGroupLable(gearbox, Arrays.asList(MoreOptionModel.gearboxHttpArr).indexOf(JsonUtil.getValueOfStr(stJSONObject, "tagValue")));
                        break;
                    case "4":
                        List<Integer> plateNumber = data.moreOption.getPlateNumber();
                        saveGroupLable(plateNumber, Arrays.asList(MoreOptionModel.plateNumberHttpArr).indexOf(JsonUtil.getValueOfStr(stJSONObject, "tagValue")));
                        break;
                    case "5":
                        List<Integer> carAge = data.moreOption.getCarAge();
                        saveGroupLable(carAge, Arrays.asList(MoreOptionModel.carAgeHttpArr).indexOf(JsonUtil.getValueOfStr(stJSONObject, "tagValue")));
                        break;
                    case "6":
                        List<Integer> kmRestrict = data.moreOption.getKmRestrict();
                        saveGroupLable(kmRestrict, Arrays.asList(MoreOptionModel.kmHttpArr).indexOf(JsonUtil.getValueOfStr(stJSONObject, "tagValue")));
                        break;
                    case "7":
                        List<Integer> seatNumber = data.moreOption.getSeatNumber();
                        saveGroupLable(seatNumber, Arrays.asList(MoreOptionModel.seatNumberHttpArr).indexOf(JsonUtil.getValueOfStr(stJSONObject, "tagValue")));
                        break;
                    case "8":
                        List<Integer> displacement = data.moreOption.getDisplacement();
                        saveGroupLable(displacement, Arrays.asList(MoreOptionModel.displacementHttpArr).indexOf(JsonUtil.getValueOfStr(stJSONObject, "tagValue")));
                        break;
                    case "9":
                        List<Integer> configList = data.moreOption.getConfigList();
                        // Group 9 matches on tagKey rather than on tagValue.
                        saveGroupLable(configList, Arrays.asList(MoreOptionModel.configListHttpKeyArr).indexOf(JsonUtil.getValueOfStr(stJSONObject, "tagKey")));
                        break;
                    case "10":
                        List<Integer> powerList = data.moreOption.getPowerList();
                        saveGroupLable(powerList, Arrays.asList(MoreOptionModel.engineTypeHttpArr).indexOf(JsonUtil.getValueOfStr(stJSONObject, "tagValue")));
                        break;
                    case "11":
                        List<Integer> featureLable = data.moreOption.getFeatureLable();
                        // Group 11 looks up the tagKey_tagValue label in a list built from the
                        // special tag config.
                        List<String> hotLableKeyValueList = data.moreOption.getGroupKeyValueList(data.moreOption.getSpecialTagConfigList());
                        if (hotLableKeyValueList != null) {
                            saveGroupLable(featureLable, hotLableKeyValueList.indexOf(key));
                        }
                        break;
                }

            }
        }
    }
    /**
     * Toggles position in group: a present value is removed, an absent one is appended, and a
     * negative one is ignored.
     */
    public void saveGroupLable(List<Integer> group,int position){
        if (position > -1) {
            if (group.contains(position)) {
                // The Integer cast picks remove(Object) so the value itself is removed;
                // remove(int) would remove by index. Example: [2, 5] with position 5 becomes [2].
                group.remove((Integer) position);
            } else {
                group.add(position);
            }
        }
    }
    //已存在则移除，否则插入到首位
    public void saveTopLable(List<Map<String, Object>> lableList,Map<String, Object> map){
        // contains and remove use Map equality, meaning the same keys and values.
        if (lableList.contains(map)) {
            lableList.remove(map);
        } else {
            lableList.add(0, map);
        }
    }
    /**
     *以筛选器页的标签数据为准，重新同步已选中的快捷标签
     */
    public void synShortcutLable(){
        // Rebuilds the selected shortcut labels from the more-options label list: each entry's
        // map_chil_linkage key is kept if it also appears in the shortcut model's full list, in
        // label-list order.
        List<Map<String, Object>> lableList = data.moreOption.getLableList();
        data.shortcutLabelModel.getStList().clear();
        List<String> list = data.shortcutLabelModel.getList();
        if (lableList.size() > 0){
            if (list.size()>0){
                for (int i = 0; i < lableList.size(); i++) {
                    Map<String, Object> stringObjectMap = lableList.get(i);
                    // Every label map must hold map_chil_linkage, or toString throws on the null
                    // value.
                    String key = stringObjectMap.get("map_chil_linkage").toString();
                    if (list.contains(key)){
                        data.shortcutLabelModel.getStList().add(key);
                    }
                }
            }
        }
    }
    /**
     * 清除部分数据，比如快捷标签。汽车品牌和补充信息
     */
    public void clearOption(){
        // These clears change memory only; storage keeps the old values until onSave or a
        // getFilterForHttpReq call.
        data.shortcutLabelModel.clearAtt();
        data.carBrandModel.clearAtt();
        data.commonModel.clearAtt();
    }
    //清除时间
    public void clearTime(){
        data.timeModel.clearAtt();
    }
    //清除全部数据
    public void clearAllOption(){
        // Resets every sub-model that getFilterForHttpReq reads.
        data.timeModel.clearAtt();
        data.businessModel.clearAtt();
        data.moreOption.clearAtt();
        data.priceModel.clearAtt();
        data.seqModel.clearAtt();
        data.shortcutLabelModel.clearAtt();
        data.carBrandModel.clearAtt();
        data.addressModel.clearAtt();
        data.commonModel.clearAtt();
    }
    //清除地址数据
    public void clearAddr(){
        data.addressModel.clearAtt();
    }
}
