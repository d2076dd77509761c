/*
 * Holds the selections of a car search "more options" filter and turns them into request
 * parameters. Most selections are lists of option positions, which are mapped through the fixed
 * value arrays below and joined with commas. Tag selections are looked up in JSON tag
 * configuration text kept by setCarTagConfigList and setSpecialTagConfigList, which is parsed
 * again on every call. httpRequest writes each non-empty result into a caller's map, so the
 * configuration text should be set before it is called or the tag maps stay empty.
 */
package com.Galnelio.search_car_filter_condition.sceen_model;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.search_car_list_v660.data_mag.FilterConditionBean;
import com.Galnelio.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreOptionModel implements Serializable{


	/**
	 * Parameter names used by httpRequest and forceSetFilter. The two tag keys and
	 * CONFIGLIST_REQUEST_KEY carry nested maps of key to value, and every other key carries a
	 * comma-joined string.
	 */
	public static final String CARTYPE_REQUEST_KEY="appCarLevel";
	public static final String PSERVICE_REQUEST_KEY="carTagVo";
	public static final String CARAGE_REQUEST_KEY="carAgeGroup";
	public static final String PLATENUMBER_REQUEST_KEY="isLocal";
	public static final String FEATURELABLE_REQUEST_KEY="specialTagVo";
	public static final String GEARBOX_REQUEST_KEY="gbType";
	public static final String CONFIGLIST_REQUEST_KEY="carConfigVo";
	public static final String SEATNUMBER_REQUEST_KEY="seatNum";
	public static final String DISPLACEMENT_REQUEST_KEY="engineCap";
	public static final String KMRESTRICT_REQUEST_KEY="mileageLimit";
	public static final String POWERLIST_REQUEST_KEY="engineType";

	// request values, indexed by the position of the selected option
	public static final String[] cartypeHttpArr={"4","5","6","1","2","3"};
	/**
	 * Each selected position must be -1 or a valid index into its array. For example, gearbox
	 * position 0 sends "2" and position 1 sends "1"; a larger position throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final String[] gearboxHttpArr={"2","1"};
	public static final String[] plateNumberHttpArr={"1","2"};
	public static final String[] carAgeHttpArr={"1","2","3","4","5"};
	public static final String[] kmHttpArr={"3","1"};
	public static final String[] seatNumberHttpArr={"2","4","5","6","7","8"};
	public static final String[] displacementHttpArr={"1","2","3","4"};
	public static final String[] engineTypeHttpArr={"2","3","1"};
	/**
	 * Unlike the arrays above, these are map keys, not values: each selected position puts its key
	 * with the value "1" into the config map.
	 */
	public static final String[] configListHttpKeyArr={"radar","driveType","skylightsType","seatType","avigraphType","tachographType"};

	/**
	 * Writes preset values straight into param without touching the selection lists. carTag "a,b"
	 * becomes {a:"1", b:"1"} under carTagVo, and a repeated name collapses into one entry.
	 */
	public void forceSetFilter(Map<String,Object> param,String carTag,String specailTag,String carLevel){
		if(StringUtil.isNotEmpty(carTag)){
			String[] temArr=carTag.split(",");
			Map<String,Object> pMap=new HashMap<>();
			for(int i=0;i<temArr.length;i++){
				pMap.put(temArr[i],"1");
			}
			// A string of only commas splits into no elements, so this check keeps an empty map
			// out of param.
			if(!pMap.isEmpty()){
				param.put(PSERVICE_REQUEST_KEY,pMap);
			}
		}
		if(StringUtil.isNotEmpty(specailTag)){
			String[] temArr=specailTag.split(",");
			Map<String,Object> fMap=new HashMap<>();
			for(int j=0;j<temArr.length;j++){
				fMap.put(temArr[j],"1");
			}
			if(!fMap.isEmpty()){
				param.put(FEATURELABLE_REQUEST_KEY,fMap);
			}
		}
		// carLevel is stored as given and is not mapped through cartypeHttpArr.
		if(StringUtil.isNotEmpty(carLevel)){
			param.put(CARTYPE_REQUEST_KEY,carLevel);
		}
	}

	/**
	 * Fills the caller's map in place and returns that same map. A key gets a value only when the
	 * model's value for it is non-empty, so an entry put earlier, for example by forceSetFilter,
	 * survives unless the model has its own value for that key.
	 */
	public Map<String,Object> httpRequest(Map<String,Object> currentMap){
		Map<String,Object> pMap=get_PSERVICE_REQUEST_KEY();
		if(!pMap.isEmpty()){
			currentMap.put(PSERVICE_REQUEST_KEY,pMap);
		}
		Map<String,Object> fMap=get_FEATURELABLE_REQUEST_KEY();
		if(!fMap.isEmpty()){
			currentMap.put(FEATURELABLE_REQUEST_KEY,fMap);
		}
		String cType=get_CARTYPE_REQUEST_KEY();
		if(StringUtil.isNotEmpty(cType)){
			currentMap.put(CARTYPE_REQUEST_KEY,cType);
		}
		String gbox=get_GEARBOX_REQUEST_KEY();
		if(StringUtil.isNotEmpty(gbox)){
			currentMap.put(GEARBOX_REQUEST_KEY,gbox);
		}
		String plateNumber=get_PLATENUMBER_REQUEST_KEY();
		if(StringUtil.isNotEmpty(plateNumber)){
			currentMap.put(PLATENUMBER_REQUEST_KEY,plateNumber);
		}
		String carAge=get_CARAGE_REQUEST_KEY();
		if(StringUtil.isNotEmpty(carAge)){
			currentMap.put(CARAGE_REQUEST_KEY,carAge);
		}
		String km=get_KMRESTRICT_REQUEST_KEY();
		if(StringUtil.isNotEmpty(km)){
			currentMap.put(KMRESTRICT_REQUEST_KEY,km);
		}
		String seatNumber=get_SEATNUMBER_REQUEST_KEY();
		if(StringUtil.isNotEmpty(seatNumber)){
			currentMap.put(SEATNUMBER_REQUEST_KEY,seatNumber);
		}
		String displacement=get_DISPLACEMENT_REQUEST_KEY();
		if(StringUtil.isNotEmpty(displacement)){
			currentMap.put(DISPLACEMENT_REQUEST_KEY,displacement);
		}
		Map<String,Object> configListMap=get_CONFIGLIST_REQUEST_KEY();
		if(!configListMap.isEmpty()){
			currentMap.put(CONFIGLIST_REQUEST_KEY,configListMap);
		}
		String powerList=get_POWERLIST_REQUEST_KEY();
		if(StringUtil.isNotEmpty(powerList)){
			currentMap.put(POWERLIST_REQUEST_KEY,powerList);
		}
		return currentMap;
	}

	/**
	 * Maps each position through engineTypeHttpArr and joins the results with commas in list
	 * order, without sorting. For example, [2,0] gives "1,2". An empty list gives "", which
	 * httpRequest leaves out.
	 */
	public String get_POWERLIST_REQUEST_KEY(){
		StringBuilder temBuilder=new StringBuilder();
		if(powerList.size()>0){
			for(int i=0;i<powerList.size();i++){
				if(i==powerList.size()-1){
					if(powerList.get(i)>-1){
						temBuilder.append(engineTypeHttpArr[powerList.get(i)]);
					}
				}else{
					if(powerList.get(i)>-1){
						temBuilder.append(engineTypeHttpArr[powerList.get(i)]+",");
					}
				}
			}
		}
		return temBuilder.toString();
	}

	/**
	 * Duplicate positions collapse into one key, and -1 entries are skipped. For example, [2]
	 * gives {skylightsType:"1"}.
	 */
	private HashMap<String,Object> get_CONFIGLIST_REQUEST_KEY(){
		HashMap<String,Object> configMap=new HashMap<>();
		if(configList.size()>0){
			for(int i=0;i<configList.size();i++){
				if(configList.get(i)>-1){
					configMap.put(configListHttpKeyArr[configList.get(i)],"1");
				}
			}
		}
		return configMap;
	}

	/**
	 * Same joining as get_POWERLIST_REQUEST_KEY over displacementHttpArr. For example, [1,3] gives
	 * "2,4".
	 */
	public String get_DISPLACEMENT_REQUEST_KEY(){
		StringBuilder temBuilder=new StringBuilder();
		if(displacement.size()>0){
			for(int i=0;i<displacement.size();i++){
				if(i==displacement.size()-1){
					if(displacement.get(i)>-1){
						temBuilder.append(displacementHttpArr[displacement.get(i)]);
					}
				}else{
					if(displacement.get(i)>-1){
						temBuilder.append(displacementHttpArr[displacement.get(i)]+",");
					}
				}
			}
		}
		return temBuilder.toString();
	}

	/**
	 * Works the same way over seatNumberHttpArr. For example, [0,5] gives "2,8".
	 */
	public String get_SEATNUMBER_REQUEST_KEY(){
		StringBuilder temBuilder=new StringBuilder();
		if(seatNumber.size()>0){
			for(int i=0;i<seatNumber.size();i++){
				if(i==seatNumber.size()-1){
					if(seatNumber.get(i)>-1){
						temBuilder.append(seatNumberHttpArr[seatNumber.get(i)]);
					}
				}else{
					if(seatNumber.get(i)>-1){
						temBuilder.append(seatNumberHttpArr[seatNumber.get(i)]+",");
					}
				}
			}
		}
		return temBuilder.toString();
	}

	/**
	 * Works the same way over kmHttpArr. For example, [1] gives "1".
	 */
	public String get_KMRESTRICT_REQUEST_KEY(){
		StringBuilder temBuilder=new StringBuilder();
		if(kmRestrict.size()>0){
			for(int i=0;i<kmRestrict.size();i++){
				if(i==kmRestrict.size()-1){
					if(kmRestrict.get(i)>-1){
						temBuilder.append(kmHttpArr[kmRestrict.get(i)]);
					}
				}else{
					if(kmRestrict.get(i)>-1){
						temBuilder.append(kmHttpArr[kmRestrict.get(i)]+",");
					}
				}
			}
		}
		return temBuilder.toString();
	}

	/**
	 * Works the same way over carAgeHttpArr. For example, [0,4] gives "1,5".
	 */
	public String get_CARAGE_REQUEST_KEY(){
		StringBuilder temBuilder=new StringBuilder();
		if(carAge.size()>0){
			for(int i=0;i<carAge.size();i++){
				if(i==carAge.size()-1){
					if(carAge.get(i)>-1){
						temBuilder.append(carAgeHttpArr[carAge.get(i)]);
					}
				}else{
					if(carAge.get(i)>-1){
						temBuilder.append(carAgeHttpArr[carAge.get(i)]+",");
					}
				}
			}
		}
		return temBuilder.toString();
	}

	/**
	 * Works the same way over plateNumberHttpArr. For example, [1] gives "2".
	 */
	public String get_PLATENUMBER_REQUEST_KEY(){
		StringBuilder temBuilder=new StringBuilder();
		if(plateNumber.size()>0){
			for(int i=0;i<plateNumber.size();i++){
				if(i==plateNumber.size()-1){
					if(plateNumber.get(i)>-1){
						temBuilder.append(plateNumberHttpArr[plateNumber.get(i)]);
					}
				}else{
					if(plateNumber.get(i)>-1){
						temBuilder.append(plateNumberHttpArr[plateNumber.get(i)]+",");
					}
				}
			}
		}
		return temBuilder.toString();
	}

	/**
	 * Works the same way over gearboxHttpArr. For example, [0,1] gives "2,1".
	 */
	public String get_GEARBOX_REQUEST_KEY(){
		StringBuilder temBuilder=new StringBuilder();
		if(gearbox.size()>0){
			for(int i=0;i<gearbox.size();i++){
				if(i==gearbox.size()-1){
					if(gearbox.get(i)>-1){
						temBuilder.append(gearboxHttpArr[gearbox.get(i)]);
					}
				}else{
					if(gearbox.get(i)>-1){
						temBuilder.append(gearboxHttpArr[gearbox.get(i)]+",");
					}
				}
			}
		}
		return temBuilder.toString();
	}

	/**
	 * Works the same way over cartypeHttpArr, where positions do not follow the value order. For
	 * example, [0,3] gives "4,1".
	 */
	public String get_CARTYPE_REQUEST_KEY(){
		StringBuilder temBuilder=new StringBuilder();
		if(carType.size()>0){
			for(int i=0;i<carType.size();i++){
				if(i==carType.size()-1){
					if(carType.get(i)>-1){
						temBuilder.append(cartypeHttpArr[carType.get(i)]);
					}
				}else{
					if(carType.get(i)>-1){
						temBuilder.append(cartypeHttpArr[carType.get(i)]+",");
					}
				}
			}
		}
		return temBuilder.toString();
	}

	/**
	 * Each featureLable entry is a direct position in the special-tag JSON array, and that
	 * element's tagKey maps to its tagValue. A position outside the array raises JSONException,
	 * which is printed, and that entry is skipped.
	 */
	private Map<String,Object> get_FEATURELABLE_REQUEST_KEY(){
		Map<String,Object> fMap=new HashMap<>();
		JSONArray temArr=null;
		if(StringUtil.isNotEmpty(specialTagConfigList)){
			try {
				temArr=new JSONArray(specialTagConfigList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The && stops before temArr is read when nothing is selected.
			if(featureLable.size()>0&&temArr.length()>0){
				for(int i=0;i<featureLable.size();i++){
					try {
						fMap.put(JsonUtil.getValueOfStr(temArr.getJSONObject(featureLable.get(i)), "tagKey"),JsonUtil.getValueOfStr(temArr.getJSONObject(featureLable.get(i)), "tagValue"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return fMap;
	}

	/**
	 * Unlike the feature tags, pService and hotSell positions index the style-filtered lists from
	 * getHotTypeList: pService indexes the style 0 tags and hotSell the style 1 tags. With styles
	 * [1,0,0], pService [1] picks the third element. A key found in both lists keeps the hotSell
	 * value, because that value is written later.
	 */
	private Map<String,Object> get_PSERVICE_REQUEST_KEY(){
		Map<String,Object> pMap=new HashMap<>();
		JSONArray temArr=null;
		if(StringUtil.isNotEmpty(carTagConfigList)){
			try {
				temArr=new JSONArray(carTagConfigList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// temArr is used here only for its length; the lookups themselves parse the text again
			// through getHotTypeList, twice for each entry.
			if(pService.size()>0&&temArr.length()>0){
				for(int i=0;i<pService.size();i++){
					try {
						pMap.put(getHotTypeList(0).get(pService.get(i)).tagKey,getHotTypeList(0).get(pService.get(i)).tagValue);
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
			if(hotSell.size()>0&&temArr.length()>0){
				for(int i=0;i<hotSell.size();i++){
					try {
						pMap.put(getHotTypeList(1).get(hotSell.get(i)).tagKey,getHotTypeList(1).get(hotSell.get(i)).tagValue);
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
		}
		return pMap;
	}

	/**
	 * Comma-separated text that getAppCarLevelPercentage splits into an array.
	 */
	private String appCarLevelPercentage;
	/**
	 * JSON array text whose elements are read as CarTagConfig, using style, tagKey, tagValue and
	 * tagName.
	 */
	private String carTagConfigList;
	/**
	 * Only counted, exposed and cleared here; it plays no part in building the request.
	 */
	private List<Map<String,Object>> lableList=new ArrayList<>();
	/**
	 * Positions into the style 1 tag list.
	 */
	private List<Integer> hotSell=new ArrayList<>();
	/**
	 * Positions into the style 0 tag list.
	 */
	private List<Integer> pService=new ArrayList<>();
	/**
	 * Positions into the special-tag JSON array.
	 */
	private List<Integer> featureLable=new ArrayList<>();
	/**
	 * The lists from here to powerList hold positions into their matching value arrays, with -1
	 * meaning skip.
	 */
	private List<Integer> carType=new ArrayList<>();
	private List<Integer> gearbox=new ArrayList<>();
	private List<Integer> plateNumber=new ArrayList<>();
	private List<Integer> carAge=new ArrayList<>();
	private List<Integer> kmRestrict=new ArrayList<>();
	private List<Integer> seatNumber=new ArrayList<>();
	private List<Integer> displacement=new ArrayList<>();
	private List<Integer> configList=new ArrayList<>();
	private List<Integer> powerList=new ArrayList<>();
	public int getLabelCount(){
		return lableList.size();
	}

	/**
	 * Returns the style of the first tag whose tagKey equals key, as text. It returns "-1" when no
	 * tag matches, when no configuration is set or when parsing fails. key must be non-null once
	 * the array has elements.
	 */
	public String hotLableKeyGetStyle(String key){
		if(StringUtil.isNotEmpty(carTagConfigList)){
			try {
				JSONArray tem=new JSONArray(carTagConfigList);
				if(tem.length()>0){
					for(int i=0;i<tem.length();i++){
						FilterConditionBean.CarTagConfig carTagConfig=new FilterConditionBean.CarTagConfig(tem.getJSONObject(i));
						if(key.equals(carTagConfig.tagKey)){
							return String.valueOf(carTagConfig.style);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "-1";
	}

	/**
	 * Keeps the tags of one style in array order, and that order defines the positions stored in
	 * pService and hotSell. The catch sits outside the loop, so a bad element ends the scan and
	 * the tags collected so far are returned.
	 */
	public List<FilterConditionBean.CarTagConfig> getHotTypeList(int style){
		List<FilterConditionBean.CarTagConfig> temList=new ArrayList<>();
		if(StringUtil.isNotEmpty(carTagConfigList)){
			try {
				JSONArray tem=new JSONArray(carTagConfigList);
				if(tem.length()>0){
					for(int i=0;i<tem.length();i++){
						FilterConditionBean.CarTagConfig carTagConfig=new FilterConditionBean.CarTagConfig(tem.getJSONObject(i));
						if(carTagConfig.style==style){
							temList.add(carTagConfig);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return temList;
	}
	/**
	 * Filters in the same order as getHotTypeList, so name i belongs to the same tag as element i
	 * of that list.
	 */
	public String[] getHotLableNameArr(int style){
		List<String> temList=new ArrayList<>();
		if(StringUtil.isNotEmpty(carTagConfigList)){
			try {
				JSONArray tem=new JSONArray(carTagConfigList);
				if(tem.length()>0){
					for(int i=0;i<tem.length();i++){
						FilterConditionBean.CarTagConfig carTagConfig=new FilterConditionBean.CarTagConfig(tem.getJSONObject(i));
						if(carTagConfig.style==style){
							temList.add(carTagConfig.tagName);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return temList.toArray(new String[temList.size()]);
	}

	/**
	 * Reads tagName from every element of any JSON array text, with no style filter. The try sits
	 * inside the loop, so a bad element is skipped and the scan continues. Empty or unparseable
	 * text gives an empty array.
	 */
	public String[] getGroupList(String str){
		JSONArray tem = null;
		List<String> temList=new ArrayList<>();
		if(StringUtil.isNotEmpty(str)){
			try {
				tem=new JSONArray(str);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(tem!=null&&tem.length()>0){
				for(int i=0;i<tem.length();i++){
					try {
						temList.add(JsonUtil.getValueOfStr(tem.getJSONObject(i),"tagName"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return temList.toArray(new String[temList.size()]);
	}

	/**
	 * Follows the same order as getHotLableNameArr, so key i and name i describe one tag.
	 */
	public String[] getHotLableKeyArr(int style){
		List<String> temList=new ArrayList<>();
		if(StringUtil.isNotEmpty(carTagConfigList)){
			try {
				JSONArray tem=new JSONArray(carTagConfigList);
				if(tem.length()>0){
					for(int i=0;i<tem.length();i++){
						FilterConditionBean.CarTagConfig carTagConfig=new FilterConditionBean.CarTagConfig(tem.getJSONObject(i));
						if(carTagConfig.style==style){
							temList.add(carTagConfig.tagKey);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return temList.toArray(new String[temList.size()]);
	}

	/**
	 * Matches getGroupList position for position, but reads tagKey.
	 */
	public String[] getGroupKeyList(String str){
		JSONArray tem = null;
		List<String> temList=new ArrayList<>();
		if(StringUtil.isNotEmpty(str)){
			try {
				tem=new JSONArray(str);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(tem!=null&&tem.length()>0){
				for(int i=0;i<tem.length();i++){
					try {
						temList.add(JsonUtil.getValueOfStr(tem.getJSONObject(i),"tagKey"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return temList.toArray(new String[temList.size()]);
	}

	/**
	 * Builds "tagKey_tagValue" strings for one style. For example, tagKey "a" with tagValue "b"
	 * gives "a_b". The style is read through JsonUtil rather than CarTagConfig.
	 */
	public List<String> getHotLableKeyValueList(int style){
		List<String> temList=new ArrayList<>();
		if(StringUtil.isNotEmpty(carTagConfigList)){
			try {
				JSONArray tem=new JSONArray(carTagConfigList);
				if(tem.length()>0){
					for(int i=0;i<tem.length();i++){
						if(style==JsonUtil.getValueOfInt(tem.getJSONObject(i),"style")){
							temList.add(JsonUtil.getValueOfStr2(tem.getJSONObject(i),"tagKey")+"_"+JsonUtil.getValueOfStr2(tem.getJSONObject(i),"tagValue"));
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return temList;
	}

	/**
	 * Builds the same "tagKey_tagValue" strings for every element with no style filter. Because
	 * the try wraps the whole loop, one bad element drops all the elements after it.
	 */
	public List<String> getGroupKeyValueList(String str){
		List<String> temList=new ArrayList<>();
		if(StringUtil.isNotEmpty(str)){
			try {
				JSONArray tem=new JSONArray(str);
				if(tem.length()>0){
					for(int i=0;i<tem.length();i++){
						temList.add(JsonUtil.getValueOfStr2(tem.getJSONObject(i),"tagKey")+"_"+JsonUtil.getValueOfStr2(tem.getJSONObject(i),"tagValue"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return temList;
	}

	/**
	 * Returns the tagName of the first element whose tagKey equals tagkey. It returns "" when
	 * nothing matches or the text is empty or unparseable.
	 */
	public String getGroupTagName(String str,String tagkey){
		JSONArray tem = null;
		if(StringUtil.isNotEmpty(str)){
			try {
				tem=new JSONArray(str);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(tem!=null&&tem.length()>0){
				for(int i=0;i<tem.length();i++){
					try {
						if(tagkey.equals(JsonUtil.getValueOfStr(tem.getJSONObject(i),"tagKey"))){
							return JsonUtil.getValueOfStr(tem.getJSONObject(i),"tagName");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return "";
	}

	/**
	 * Parses str on every call and returns null for a negative or too-large index, for empty text
	 * and for a parse failure.
	 */
	public JSONObject getJsonObj(int index,String str){
		JSONArray tem = null;
		if(StringUtil.isNotEmpty(str)){
			try {
				tem=new JSONArray(str);
				if(index>-1&&index<tem.length()){
					return tem.getJSONObject(index);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Returns null, not an empty array, when the value is unset. For example, "a,b" gives
	 * ["a","b"].
	 */
	public String[] getAppCarLevelPercentage() {
		return StringUtil.isNotEmpty(appCarLevelPercentage)?appCarLevelPercentage.split(","):null;
	}

	public void setAppCarLevelPercentage(String appCarLevelPercentage) {
		this.appCarLevelPercentage = appCarLevelPercentage;
	}

	public String getCarTagConfigList() {
		return carTagConfigList;
	}

	/**
	 * A null argument leaves the previous text in place. The array is stored as its text at this
	 * moment, so later changes to that array are not seen.
	 */
	public void setCarTagConfigList(JSONArray carTagConfigList) {
		if(carTagConfigList!=null){
			this.carTagConfigList = carTagConfigList.toString();
		}
	}

	public String getSpecialTagConfigList() {
		return specialTagConfigList;
	}

	/**
	 * Same rules as setCarTagConfigList, for the array that get_FEATURELABLE_REQUEST_KEY indexes
	 * directly.
	 */
	public void setSpecialTagConfigList(JSONArray specialTagConfigList) {
		if(specialTagConfigList!=null){
			this.specialTagConfigList = specialTagConfigList.toString();
		}
	}

	public MoreOptionModel(){
		super();
	}

	private String specialTagConfigList;

	public List<Map<String, Object>> getLableList() {
		return lableList;
	}
	/**
	 * This setter and those below keep the caller's own list, not a copy, so changes on either
	 * side are shared.
	 */
	public void setLableList(List<Map<String, Object>> lableList) {
		this.lableList = lableList;
	}

	public List<Integer> getHotSell() {
		return hotSell;
	}
	public void setHotSell(List<Integer> hotSell) {
		this.hotSell = hotSell;
	}

	public List<Integer> getpService() {
		return pService;
	}
	public void setpService(List<Integer> pService) {
		this.pService = pService;
	}

	public List<Integer> getFeatureLable() {
		return featureLable;
	}
	public void setFeatureLable(List<Integer> featureLable) {
		this.featureLable = featureLable;
	}

	public List<Integer> getCarType() {
		return carType;
	}
	public void setCarType(List<Integer> carType) {
		this.carType = carType;
	}

	public List<Integer> getGearbox() {
		return gearbox;
	}
	public void setGearbox(List<Integer> gearbox) {
		this.gearbox = gearbox;
	}

	public List<Integer> getPlateNumber() {
		return plateNumber;
	}
	public void setPlateNumber(List<Integer> plateNumber) {
		this.plateNumber = plateNumber;
	}

	public List<Integer> getCarAge() {
		return carAge;
	}
	public void setCarAge(List<Integer> carAge) {
		this.carAge = carAge;
	}

	public List<Integer> getKmRestrict() {
		return kmRestrict;
	}
	public void setKmRestrict(List<Integer> kmRestrict) {
		this.kmRestrict = kmRestrict;
	}

	public List<Integer> getSeatNumber() {
		return seatNumber;
	}
	public void setSeatNumber(List<Integer> seatNumber) {
		this.seatNumber = seatNumber;
	}

	public List<Integer> getDisplacement() {
		return displacement;
	}
	public void setDisplacement(List<Integer> displacement) {
		this.displacement = displacement;
	}

	public List<Integer> getConfigList() {
		return configList;
	}
	public void setConfigList(List<Integer> configList) {
		this.configList = configList;
	}

	public List<Integer> getPowerList() {
		return powerList;
	}
	public void setPowerList(List<Integer> powerList) {
		this.powerList = powerList;
	}

	/**
	 * Empties every selection list in place, including any list handed in through a setter or out
	 * through a getter. The configuration text and appCarLevelPercentage are kept.
	 */
	public void clearAtt() {
		lableList.clear();
		hotSell.clear();
		pService.clear();
		featureLable.clear();
		carType.clear();
		gearbox.clear();
		plateNumber.clear();
		carAge.clear();
		kmRestrict.clear();
		seatNumber.clear();
		displacement.clear();
		configList.clear();
		powerList.clear();
	}

}
