/*
 * Parses a list of guide prompts and holds it for shared access. The constructor reads resCode,
 * resMsg and the "data" object itself, then turns each entry of that object's own "data" array
 * into a stOneGuide, skipping any entry that throws while parsing. The finished list replaces
 * mAllGuideData under the RGP_LOCK monitor. The lookup and removal methods hold the same lock, so
 * taking the first guide, checking for data and removing by id never interleave with one another
 * or with the swap.
 */
package com.Galnelio.network.parser;

import android.app.Activity;

import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RentGuideParser extends  IBaseParser {

	/**
	 * Used as a monitor; being a string literal constant, it is the same interned object for every
	 * RentGuideParser instance.
	 */
	public static final String RGP_LOCK ="RGP_LOCK";

	public class stOneGuide {
		public String id ;
		public String title;
		public String content ;
		public String mainButton ;
		public String secondaryButton;
		public String neglectStatus ;
		public String isPopup ;
		private String nativeEn ;
		private String goUrl ;
		private JSONObject nativeProperties ;
		String isShowNaviBar ;
		String isShowStatusBar ;

		/**
		 * True only when neglectStatus is "0"; null, empty or any other value gives false.
		 */
		public boolean isMustNeglect() {
			if (StringUtil.isNotEmpty(neglectStatus) && neglectStatus.equals("0")) {
				return true ;
			}
			else{
				return false ;
			}
		}

		/**
		 * Acts on nativeEn. "1" opens goUrl as an H5 page with the two bar flags, but only when
		 * goUrl is non-empty; "2" opens a native screen from nativeProperties when that object was
		 * parsed. Any other value, such as "0", does nothing.
		 */
		public void onClickMainBtn(Activity activity) {
			if (StringUtil.isNotEmpty(nativeEn)) {
				if (nativeEn.equals("1") && StringUtil.isNotEmpty(goUrl)) {
					OpenAutoLinkTool.doOpenH5Act(activity, "", goUrl, isShowNaviBar, isShowStatusBar) ;
				}
				else if (nativeEn.equals("2")) {
					if (nativeProperties != null) {
						OpenAutoLinkTool.doOpenNativeAct(activity, nativeProperties) ;
					}
				}
			}

		}
	}

	/**
	 * Removes every guide whose id equals guidId, not just the first. i is stepped back after each
	 * removal so that the element shifted into slot i is still checked.
	 */
	public void removeGuidInof(String guidId) {
		synchronized (RGP_LOCK) {
			if (mAllGuideData!= null) {
				for (int i = 0 ; i < mAllGuideData.size() ; i++) {
					if (mAllGuideData.get(i).id.equals(guidId)) {
						mAllGuideData.remove(i);
						i--;
					}
				}
			}
		}
	}

	/**
	 * Returns the head of the list without removing it, or null when the list is empty.
	 */
	public stOneGuide getFirstGuide(){
		stOneGuide guideInfo = null;
		synchronized (RGP_LOCK) {

			if (mAllGuideData != null && mAllGuideData.size() > 0) {
				guideInfo = mAllGuideData.get(0) ;
			}

		}

		return guideInfo ;
	}

	public boolean isHaveGuidData ()  {
		boolean is = false ;

		synchronized (RGP_LOCK) {

			if (mAllGuideData != null && mAllGuideData.size() > 0) {
				is = true ;
			}

		}
		return is ;
	}

	/**
	 * The constructor replaces this list wholesale instead of filling it in place.
	 */
	private List<stOneGuide> mAllGuideData = new ArrayList<>();

	public RentGuideParser(String jsonStr) {
		super(jsonStr);

		List<stOneGuide> allData = new ArrayList<>() ;

		try {

			// Parses the whole string again here. resData is only overwritten when "data" is a
			// JSONObject; otherwise it keeps its earlier value.
			JSONObject jsonObj = (JSONObject) new JSONTokener(jsonStr).nextValue();

			//+++++++++++++++++++++++++BASE :
			this.resCode = JsonUtil.getValueOfStr(jsonObj, "resCode");
			this.resMsg = JsonUtil.getValueOfStr(jsonObj, "resMsg");

			Object resDataObj = JsonUtil.getValueOfObject(jsonObj, "data");
			if (resDataObj != null && resDataObj instanceof JSONObject) {
				this.resData = (JSONObject) resDataObj;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The guide array sits under a second "data" key inside the response's "data" object.
		if (resData != null) {
			JSONArray jsonArr = JsonUtil.getValueOfJsonArray(resData, "data");
			if (jsonArr != null) {
				for (int i = 0; i < jsonArr.length(); i++) {
					try {

						JSONObject tmpObj = jsonArr.getJSONObject(i);
						//"id":2,
						//			"title":"标题",
						//			"content":"内容",
						//			"mainButton":"主按钮文字",
						//			"secondaryButton":"次按钮文字",
						//			"neglectStatus":"是否可忽略，0可忽略，1不可忽略",
						//			"isPopup":"是否需要弹框，0弹框，1不弹",
						//			"nativeEn":"原生是否使能，0无，1H5，2原生",
						//			"goUrl":"跳转地址",
						//			"nativeProperties":{"activityName":"Profile", "
						//				key1":"value1",
						//				"key2":[1,2,3],
						//				"key3":["key31":"value31","key32":"value32","key33":"value33"]}

						stOneGuide oneData = new stOneGuide();
						oneData.id = JsonUtil.getValueOfStr2(tmpObj, "id");
						oneData.title = JsonUtil.getValueOfStr2(tmpObj, "title");
						oneData.content = JsonUtil.getValueOfStr2(tmpObj, "content");
						oneData.mainButton = JsonUtil.getValueOfStr2(tmpObj, "mainButton");
						oneData.secondaryButton = JsonUtil.getValueOfStr2(tmpObj, "secondaryButton");
						oneData.neglectStatus = JsonUtil.getValueOfStr2(tmpObj, "neglectStatus");

						oneData.isPopup = JsonUtil.getValueOfStr2(tmpObj, "isPopup");

						oneData.nativeEn = JsonUtil.getValueOfStr2(tmpObj, "nativeEn");
						oneData.goUrl = JsonUtil.getValueOfStr2(tmpObj, "goUrl");

						oneData.isShowNaviBar = JsonUtil.getValueOfStr(tmpObj, "isShowNaviBar") ;
						oneData.isShowStatusBar = JsonUtil.getValueOfStr(tmpObj, "isShowStatusBar") ;

						// nativeProperties is read as a string and parsed again as JSON. Invalid
						// text throws, which drops this whole guide from the list, not just that
						// field.
						String nativeProp = JsonUtil.getValueOfStr2(tmpObj, "nativeProperties");
						if (StringUtil.isNotEmpty(nativeProp)) {
							oneData.nativeProperties = new JSONObject(nativeProp);
						}

						allData.add(oneData);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		// The local list is fully built before this swap, so readers under the lock never see a
		// half-filled list.
		synchronized (RGP_LOCK) {
			mAllGuideData = allData ;
		}

	}

}
