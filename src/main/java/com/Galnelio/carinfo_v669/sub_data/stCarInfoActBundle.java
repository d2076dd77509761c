/*
 * Carries the extras that open the car detail screen. Builder writes them on the sending side and
 * Parser reads them on the receiving side, both through the same private key constants. A caller
 * creates a Builder with a scene code and car number, calls any optional setters, then calls
 * putExtra on the intent before starting it. The target screen wraps its intent in a Parser. Every
 * value travels as a string, including booleans and coordinates, and Parser converts them back.
 */
package com.Galnelio.carinfo_v669.sub_data;

import android.content.Intent;
import android.view.View;

import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.utils.StringUtil;

public class stCarInfoActBundle {
	private static final String BUNDLE_carNo = "carNo";
	private static final String BUNDLE_sceneCode = "bundle_sence_code";
	/**
	 * The scene code is written under both this key and the one above it. getSceneCode falls back
	 * to this key when the first is empty, so a reader using either key finds the value.
	 */
	private static final String BUNDLE_sceneCode2 = "sceneCode";//公用字段
	
	private static final String BUNDLE_carAddrIndex = "carAddrIndex";
	private static final String BUNDLE_REQ_START_TIME = "BUNDLE_REQ_START_TIME";
	private static final String BUNDLE_REQ_END_TIME = "BUNDLE_REQ_END_TIME";
	private static final String BUNDLE_REQ_ADDR_SRV = "BUNDLE_REQ_ADDR_SRV";
	private static final String BUNDLE_FINISH_JUNP = "BUNDLE_FINISH_JUNP";
	private static final String BUNDLE_USE_BACK_SERVICE = "BUNDLE_USE_BACK_SERVICE";
	private static final String BUNDLE_USE_GET_SERVICE = "BUNDLE_USE_GET_SERVICE";
	private static final String BUNDLE_utm = "utm";
	private static final String BUNDLE_position = "position";
	private static final String BUNDLE_queryId = "queryId";
	private static final String BUNDLE_distance = "distance";
	private static final String MODEL_SOURCE = "model_source";
	private static final String BUNDLE_addressType = "addressType";
	private static final String BUNDLE_activityId = "activityId";
	private static final String BUNDLE_lat = "lat";
	private static final String BUNDLE_lng = "lng";
	private static final String BUNDLE_itemX = "itemX";
	private static final String BUNDLE_itemY = "itemY";
	private static final String BUNDLE_carImgUrl = "carImgUrl";

	public static class Parser{
		
		private Intent mActIntent;
		
		public Parser(Intent intent){
			mActIntent = intent;
		}
		
		public String getCarNo() {
			return mActIntent.getStringExtra(BUNDLE_carNo);
		}
		
		/** 场景编号(先取bundle_sence_code，为空再取sceneCode)    	 严控 1 ,		普控 0  */
		public String getSceneCode() {
			String out =  mActIntent.getStringExtra(BUNDLE_sceneCode);
			if (StringUtil.isEmpty(out)){
				out =  mActIntent.getStringExtra(BUNDLE_sceneCode2);
			}
			return out;
		}
		
		
		public String getCarAddrIndex() {
			return  mActIntent.getStringExtra(BUNDLE_carAddrIndex);
		}
		
		/**
		 * Returns true only for the exact string "1", which Builder.isNeedAddr(true) writes. The
		 * value "0", a missing extra or any other text gives false.
		 */
		public boolean isNeedAddrSrv(){
			return  "1".equals(mActIntent.getStringExtra(BUNDLE_REQ_ADDR_SRV));
		}
		
		public String getQueryId(){
			return mActIntent.getStringExtra(BUNDLE_queryId);
		}
		
		public String getActivityId(){
			return mActIntent.getStringExtra(BUNDLE_activityId);
		}
		
		/**
		 * @return 按需
		 */
		public String getStartTime() {
			return mActIntent.getStringExtra(BUNDLE_REQ_START_TIME);
		}
		/**
		 * @return 按需
		 */
		public String getEndTime() {
			return mActIntent.getStringExtra(BUNDLE_REQ_END_TIME);
		}
		
		public String getLat(){
			return mActIntent.getStringExtra(BUNDLE_lat);
		}
		
		public String getLng(){
			return mActIntent.getStringExtra(BUNDLE_lng);
		}
		
		public String getModelSource(){
			return mActIntent.getStringExtra(MODEL_SOURCE);
		}
		
		public String getAddressType(){
			return mActIntent.getStringExtra(BUNDLE_addressType);
		}
		
		public String getUtm(){
			return mActIntent.getStringExtra(BUNDLE_utm);
		}
		
		/**
		 * Parsed with StringUtil.parseToInt, so the result for a missing extra is whatever that
		 * helper returns. Check isHavePreImage first.
		 */
		public int getItemX (){
			return  StringUtil.parseToInt(mActIntent.getStringExtra(BUNDLE_itemX));
		}
		
		public int getItemY(){
			return StringUtil.parseToInt(mActIntent.getStringExtra(BUNDLE_itemY));
		}
		
		public String getCarImageUrl(){
			return mActIntent.getStringExtra(BUNDLE_carImgUrl);
		}
		
		/**
		 * Returns true only when x, y and the image URL are all non-empty, matching the three
		 * values setCarImageUrlAndPos stores together. It checks the raw strings, not whether they
		 * parse as numbers.
		 */
		public boolean isHavePreImage(){
			String xStr = mActIntent.getStringExtra(BUNDLE_itemX);
			String yStr = mActIntent.getStringExtra(BUNDLE_itemY);
			String img = mActIntent.getStringExtra(BUNDLE_carImgUrl);
			return ((StringUtil.isNotEmpty(xStr))&&(StringUtil.isNotEmpty(yStr))&&(StringUtil.isNotEmpty(img)));
		}
		
		/**
		 * These are the intent's flags, which Builder sets only when it was given a flag of zero
		 * or more.
		 */
		public int getFlag (){
			return  mActIntent.getFlags();
		}
		
		/**
		 * Writes back onto the wrapped intent, so later getCarNo calls, including those from any
		 * other Parser on the same intent, see the new value.
		 */
		public void setCarNo(String carNo){
			 mActIntent.putExtra(BUNDLE_carNo, carNo);
		}
	}
	
	public static class Builder{
		private String sceneCode;
		private String carNo;
		private String carAddrIndex;
		private String timeB;
		private String timeE;
		private String isNeedAddr;
		private String utm;
		private String position;
		private String queryId;
		private String distance;
		private String modelSource;
		private String addressType;
		private String activityId;
		private String lat;
		private String lng;
		private String itemX;
		private String itemY;
		private String carImgUrl;
		/**
		 * -1 means "not set", and putExtra replaces the intent flags only when this value is zero
		 * or more.
		 */
		private int flag = -1;
		
		public Builder(String sceneCode, String carNo) {
			this.sceneCode = sceneCode;
			this.carNo = carNo;
		}

		/**
		 * Also writes position and distance, which Parser has no getter for. l_putExtra skips null
		 * or empty values, so an extra already on the intent under that key is left as it was
		 * rather than cleared.
		 */
		public void putExtra(Intent intent) {
			l_putExtra(intent, BUNDLE_sceneCode, sceneCode);
			l_putExtra(intent, BUNDLE_sceneCode2, sceneCode);
			l_putExtra(intent, BUNDLE_carNo, carNo);
			l_putExtra(intent, BUNDLE_carAddrIndex, carAddrIndex);
			l_putExtra(intent, BUNDLE_REQ_START_TIME, timeB);
			l_putExtra(intent, BUNDLE_REQ_END_TIME, timeE);
			l_putExtra(intent, BUNDLE_REQ_ADDR_SRV, isNeedAddr);
			l_putExtra(intent, BUNDLE_utm, utm);
			l_putExtra(intent, MODEL_SOURCE, modelSource);
			l_putExtra(intent, BUNDLE_position, position);
			l_putExtra(intent, BUNDLE_queryId, queryId);
			l_putExtra(intent, BUNDLE_distance, distance);
			l_putExtra(intent, BUNDLE_addressType, addressType);
			l_putExtra(intent, BUNDLE_activityId, activityId);
			l_putExtra(intent, BUNDLE_itemX, itemX);
			l_putExtra(intent, BUNDLE_itemY, itemY);
			l_putExtra(intent, BUNDLE_carImgUrl, carImgUrl);
			l_putExtra(intent,BUNDLE_lat,lat);
			l_putExtra(intent,BUNDLE_lng,lng);
			
			// setFlags replaces any flags already on the intent rather than adding to them.
			if(flag>=0){
				intent.setFlags(flag);
			}
		}

		private void l_putExtra(Intent intent, String key, String value) {
			if (StringUtil.isNotEmpty(value)) {
				intent.putExtra(key, value);
			}
		}

		public void setCarAddrIndex(String carAddrIndex) {
			this.carAddrIndex = carAddrIndex;
		}
		
		@SuppressWarnings("deprecation")
		public void setGetBackTime() {
			timeB = FiltDataManager.getInstance("").getData().timeModel.getStartTime();
			timeE = FiltDataManager.getInstance("").getData().timeModel.getEndTime();
		}
		
		public void setGetBackTime(String bTime,String eTime) {
			timeB = bTime;
			timeE = eTime;
		}

		/**
		 * Stored as "1" or "0" because every extra here travels as a string.
		 */
		public void isNeedAddr(boolean b) {
			isNeedAddr = b ? "1" : "0";
		}

		public void setFlag(int flag) {
			this.flag = flag;
		}

		public void setUtm(String utm) {
			this.utm = utm;
		}
		
		public void setModelSource(String modelSource){
			this.modelSource = modelSource;
		}
		
		public void setPosition(String position){
			this.position = position;
		}

		/**搜索车的查询id*/
		public void setQueryId(String queryId) {
			this.queryId = queryId;
		}
		
		public void setDistance(String distance) {
			this.distance = distance;
		}
		
		/**
		 * 1 零售 2 专车
		 */
		public void setAddressType(String addressType) {
			this.addressType = addressType;
		}

		public void setActivityId(String activityId) {
			this.activityId = activityId;
		}
		
		/**
		 * Records the view's position in its window at the moment of the call. For example, a view
		 * at (24, 310) stores "24" and "310", which Parser later returns as ints.
		 */
		public void setCarImageUrlAndPos(View v,String url){
			int[] posXY = new int[2];
			v.getLocationInWindow(posXY);
			this.itemX = "" + posXY[0];
			this.itemY = "" + posXY[1];
			this.carImgUrl = url;
		}
		
		public void setLatLng(String lat,String lng){
			this.lat = lat;
			this.lng = lng;
		}

	}
}
