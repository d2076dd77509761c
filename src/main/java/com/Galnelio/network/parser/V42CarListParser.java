/*
 * Builds the result for a car list screen from one response: banners, cars, paging numbers, a
 * new-user flag, and a validation result for the pickup and return address and time. The
 * constructor parses in a fixed order: banners, then paging and the flag, then cars, then the
 * nested stTimeAddrCheckResult. That result is filled from vaildateInfo through initCode and from
 * carTimeSelector through initCal. Banner and car parsing each sit in their own try block, so a
 * failure in one leaves the other list and the later fields untouched.
 */
package com.Galnelio.network.parser;

import com.Galnelio.model.bean.Banner;
import com.Galnelio.model.bean.Car;
import com.Galnelio.model.bean.CarTagBean;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.search_car_list_v660.data_mag.FilterConditionBean;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class V42CarListParser extends IBaseParser{
	
	/**
	 * Filled in response order; stays empty when carList is missing, and keeps only the cars
	 * parsed before the first element that throws.
	 */
	public List<Car> 	   	 mCarList = new ArrayList<Car>();
	public List<Banner> 	 mBannerList = new ArrayList<Banner>();

	/**
	 * Defaults to 1 when totalPage is missing or not an integer, whereas mCount falls back to 0.
	 */
	public int        mTotalPage;
	public int 		  mCount;
	public String     queryId;
	public String getAndReturnCarFlag; //If the current order_new_user_activity, then 1; otherwise  0

	/**
	 * Holds the server's checks on the chosen pickup and return address and times, plus the
	 * calendar data from carTimeSelector; each is*Ok method treats a missing value as passing.
	 */
	public static class stTimeAddrCheckResult{
		public FindCarCalendarParser mFindCarCalendarParser = new FindCarCalendarParser(null);

		public FilterConditionBean.stTimeResultVo mTimeResultVo = new FilterConditionBean.stTimeResultVo(null);

		public String vaildateGetAddr;
		public String vaildateReturnAddr;
		public String vaildateRentTime;
		public String vaildateRevertTime;
		public String reminderMsg;

		/**
		 * Null input leaves all five strings unchanged, which means null unless setFakeValue ran
		 * earlier.
		 */
		public void initCode(JSONObject resJSON) {
			if(resJSON != null) {
				reminderMsg = JsonUtil.getValueOfStr(resJSON, "reminderMsg");
				vaildateGetAddr = JsonUtil.getValueOfStr(resJSON, "vaildateGetAddr");
				vaildateReturnAddr = JsonUtil.getValueOfStr(resJSON, "vaildateReturnAddr");
				vaildateRentTime = JsonUtil.getValueOfStr(resJSON, "vaildateRentTime");
				vaildateRevertTime = JsonUtil.getValueOfStr(resJSON, "vaildateRevertTime");
			}
		}

		/**
		 * Passes the same carTimeSelector object to both the calendar parser and the time result
		 * object, so both see identical input.
		 */
		public void initCal(JSONObject resJSON) {
			mFindCarCalendarParser.init(resJSON);
			mTimeResultVo.init(resJSON);
		}

		public boolean isGetAddrOk(){
			// False only when StringUtil.isNotEmpty accepts the value and it equals "0": "0" gives
			// false, "1" gives true, and any value isNotEmpty rejects also gives true. The other
			// three checks follow the same rule.
			return !StringUtil.isNotEmpty(vaildateGetAddr) || !vaildateGetAddr.equals("0");
		}

		public boolean isBackAddrOk(){
			return !StringUtil.isNotEmpty(vaildateReturnAddr) || !vaildateReturnAddr.equals("0");
		}

		public boolean isGetTimeOk(){
			return !StringUtil.isNotEmpty(vaildateRentTime) || !vaildateRentTime.equals("0");
		}

		public boolean isBackTimeOk(){
			return !StringUtil.isNotEmpty(vaildateRevertTime) || !vaildateRevertTime.equals("0");
		}

		/**
		 *	整体的时间检测
		 * */
		public boolean isTimeOk(){
			// Covers only the two time checks, so a failed address check does not affect this
			// result; isAllCheckOk adds the address checks.
			return isGetTimeOk() && isBackTimeOk();
		}

		public boolean isAllCheckOk(){
			return isGetAddrOk() && isBackAddrOk() && isGetTimeOk() && isBackTimeOk();
		}

		/**
		 * Overwrites the four validation strings directly without touching reminderMsg or the
		 * calendar data; a later initCode with a non-null object replaces them again.
		 */
		public void setFakeValue(String vaildateGetAddr, String vaildateReturnAddr, String vaildateRentTime, String vaildateRevertTime) {
			this.vaildateGetAddr = vaildateGetAddr;
			this.vaildateReturnAddr = vaildateReturnAddr;
			this.vaildateRentTime = vaildateRentTime;
			this.vaildateRevertTime = vaildateRevertTime;
		}
	}

	/**
	 * Created eagerly, so it is non-null even when vaildateInfo and carTimeSelector are absent
	 * from the response.
	 */
	public stTimeAddrCheckResult mTimeAddrCheckResult = new stTimeAddrCheckResult();

	public V42CarListParser(String resString) {
		super(resString);
		
		try{
			// getJSONArray throws when bannerList is missing, and a null resData throws too; the
			// catch below swallows either, leaving mBannerList empty or holding only the banners
			// read before a failing element.
			JSONArray jArray = resData.getJSONArray("bannerList");
				
			for(int i = 0 ; i <jArray.length() ; i++)
			{
				
				JSONObject itemObj = (JSONObject)jArray.get(i);
				Banner banner = new Banner();
					
					banner.title = JsonUtil.getValueOfStr2(itemObj, "title");
					banner.bannerId = JsonUtil.getValueOfStr2(itemObj, "bannerId");
					banner.imageUrl = JsonUtil.getValueOfStr2(itemObj, "imageUrl");
					banner.redirectUrl = JsonUtil.getValueOfStr2(itemObj, "redirectUrl");
					banner.urlType = JsonUtil.getValueOfStr2(itemObj, "urlType");
					banner.appFlag = JsonUtil.getValueOfStr2(itemObj, "appFlag");
					banner.appParameter = JsonUtil.getValueOfObject(itemObj, "appParameter");
					
					mBannerList.add(banner);
			
			}
			
		}catch(Exception e){
			
		}
		
		
		this.queryId = JsonUtil.getValueOfStr2(resData, "queryId");
		try{
			// Parsed from its string form: a count of "12" gives 12, while an absent key or "abc"
			// falls into the catch and gives 0.
			this.mCount = Integer.parseInt(JsonUtil.getValueOfStr2(resData,"count") );
		}catch(Exception e){
			mCount = 0;
		}
		
		 try{
			 mTotalPage = Integer.parseInt(JsonUtil.getValueOfStr2(resData, "totalPage"));
		 }catch(Exception e){
			 this.mTotalPage = 1;
		 }

		 // getAndReturnCarFlag stays null when newUserGuideInfo is absent.
		 JSONObject jsonObject = JsonUtil.getValueOfObject(resData,"newUserGuideInfo");
        if (jsonObject != null){
			getAndReturnCarFlag = JsonUtil.getValueOfStr(jsonObject, "getAndReturnCarFlag");
		}

		try{
			JSONArray jArray = resData.getJSONArray("carList");
			
			for(int i = 0 ; i <jArray.length() ; i++)
			{
				JSONObject itemObj = (JSONObject)jArray.get(i);
			
				Car car = new Car();
					
					//车品牌，如品牌“别克”
					car.brandName = JsonUtil.getValueOfStr2(itemObj, "brand");
					//车型号
					car.modelName = JsonUtil.getValueOfStr2(itemObj, "type");
					// Falls back to carType when type is empty, so either key name fills
					// modelName.
					if(StringUtil.isEmpty(car.modelName)){
						car.modelName = JsonUtil.getValueOfStr2(itemObj, "carType");
					}

					// lon is assigned before lat parses, so if only lat fails the car keeps the
					// parsed lon and the default lat.
					try{
						car.lon = Double.parseDouble(JsonUtil.getValueOfStr2(itemObj, "lon"));
						car.lat = Double.parseDouble(JsonUtil.getValueOfStr2(itemObj, "lat"));
					}catch(Exception e){
						
					}
						
					
					car.addrForRent = JsonUtil.getValueOfStr2(itemObj, "carAddr");
					car.carNo = JsonUtil.getValueOfStr2(itemObj, "carNo");
					car.plateNum = JsonUtil.getValueOfStr2(itemObj, "plateNum");
					car.coverPicUrl=JsonUtil.getValueOfStr2(itemObj, "coverPic");
					car.dayPrice=JsonUtil.getValueOfStr2(itemObj, "dayPrice");
					car.distance=JsonUtil.getValueOfStr2(itemObj, "distance");
					car.evalScore=JsonUtil.getValueOfStr2(itemObj, "evalScore");//车的评论评分
					car.succTransCount=JsonUtil.getValueOfStr2(itemObj, "transCount");//车被租成功次数
					car.gbType=JsonUtil.getValueOfStr2(itemObj, "gbType");
					car.replyTag = JsonUtil.getValueOfStr2(itemObj, "replyTag");
					car.isShenMaCar = JsonUtil.getValueOfStr2(itemObj,"isShenMaCar"); 
					car.year=JsonUtil.getValueOfStr2(itemObj, "year"); 
					car.preferentialPrice= JsonUtil.getValueOfStr(itemObj,"preferentialPrice");
					car.queryId  = JsonUtil.getValueOfStr2(itemObj, "queryId");
					car.isPrivilege= JsonUtil.getValueOfStr2(itemObj, "isPrivilege");
					car.isRecommend= JsonUtil.getValueOfStr2(itemObj, "isRecommend");
					car.isUpgrade= JsonUtil.getValueOfStr2(itemObj, "isUpgrade");
					
					car.carGalleryIntro=JsonUtil.getValueOfStr2(itemObj,"introduce");
					car.purchasePriceInfo=JsonUtil.getValueOfStr2(itemObj,"purchasePriceInfo");
					car.supplyCarService=JsonUtil.getValueOfStr2(itemObj,"supplyCarService");
					car.freeCarService=JsonUtil.getValueOfStr2(itemObj,"freeCarService");
					car.corneImagePath=JsonUtil.getValueOfStr2(itemObj,"corneImagePath");
					car.shenMaImagePath = JsonUtil.getValueOfStr2(itemObj, "shenMaImagePath");
					car.carAddr=JsonUtil.getValueOfStr2(itemObj,"carAddr");
					car.distanceTxt=JsonUtil.getValueOfStr2(itemObj,"distanceTxt");
					car.dayMileageTxt=JsonUtil.getValueOfStr2(itemObj,"dayMileageTxt");

					 //车的基本信息词条。
					JSONArray itemArray = JsonUtil.getValueOfJsonArray(itemObj, "wordTags");
					// wordTags is only allocated for a non-empty array, so an empty or absent list
					// leaves the field at whatever Car sets by default.
					if(itemArray != null && itemArray.length() > 0){
						car.wordTags = new String[itemArray.length()];
						for(int j = 0 ;j < itemArray.length() ;j++ ){
							car.wordTags[j] = itemArray.getString(j);
						}
					}
					car.newCarTag=JsonUtil.getValueOfStr2(itemObj,"newCarTag");//新车标签
					
					JSONObject obj = JsonUtil.getValueOfObject(itemObj, "carTag");//车辆标签
					if(obj!=null)
					{
						car.carTag_imageUrl =JsonUtil.getValueOfStr(obj, "imageUrl");
						car.carTag_width = JsonUtil.getValueOfInt(obj,"width");
						car.carTag_height = JsonUtil.getValueOfInt(obj, "height");
					}
					//S宝认证车型
					itemArray = JsonUtil.getValueOfJsonArray(itemObj, "specialTagList");
					if(itemArray != null && itemArray.length() > 0){
						car.specialTagList = new String[itemArray.length()];
						for(int j = 0 ;j < itemArray.length() ;j++ ){
							car.specialTagList[j] = itemArray.getString(j);
						}
					}

					car.sweptVolum=JsonUtil.getValueOfStr2(itemObj,	"sweptVolum");
					car.carScore=JsonUtil.getValueOfStr2(itemObj,	"carScore");//车型分
					//车辆文字或图片标签
					JSONArray jsonArray = JsonUtil.getValueOfJsonArray(itemObj,"carTagList");
					if(jsonArray != null && jsonArray.length() >0){
						for(int j = 0;j<jsonArray.length();j++){
								CarTagBean tag = new CarTagBean();
								JSONObject json = jsonArray.getJSONObject(j);
								tag.type  = JsonUtil.getValueOfInt(json, "type");
								tag.url = JsonUtil.getValueOfStr(json, "url");
								tag.text = JsonUtil.getValueOfStr(json, "text");
								tag.width	= JsonUtil.getValueOfInt(json,"width");
								tag.height =  JsonUtil.getValueOfInt(json,"height");
								// Type 0 goes to carTextTags; any other type value goes to
								// carImgTags.
								if(tag.type == 0){
									car.carTextTags.add(tag);
								}else{
									car.carImgTags.add(tag);
								}
					}
					}

					car.ownerCoupon = JsonUtil.getValueOfStr2(itemObj, "ownerCoupon");//车主券
					car.carAddrIndex  = JsonUtil.getValueOfStr2(itemObj,"carAddrIndex");//地区

					
					// A car is added only after all its fields parse; an exception anywhere above
					// skips this car and every later one, because the catch sits outside the loop.
					mCarList.add(car);
			}
			
		}catch(Exception e){
			
		}
		// Runs outside both try blocks, so validation and calendar data are read even when banner
		// or car parsing failed.
		JSONObject vaildateInfoJsonObj = JsonUtil.getValueOfObject(resData,"vaildateInfo");
		mTimeAddrCheckResult.initCode(vaildateInfoJsonObj);

		JSONObject carTimeSelectorJsonObj = JsonUtil.getValueOfObject(resData,"carTimeSelector");
		mTimeAddrCheckResult.initCal(carTimeSelectorJsonObj);
		
	}


}
