/*
 * Reads an app version check reply into an ApkVersion on the given feed, after the shared base
 * parse has run on the same text. The download link, update flags, version strings and several
 * terms, image and contact entries are all kept as strings.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.ApkVersionFeed;
import com.Galnelio.model.bean.ApkVersion;
import com.Galnelio.widget.MyLog;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ApkUpdateResponse extends AbsBaseResponse {

	/**
	 * Log tag passed to MyLog when parsing fails.
	 */
	public String TAG = "ApkUpdateResponse";

	public ApkVersionFeed parseResponse(ApkVersionFeed feed, String arg) {
		super.parseBaseResponse(feed, arg);
		ApkVersionFeed result = feed;
		result = parseLocalResponse(result, arg);
		return result;
	}

	private ApkVersionFeed parseLocalResponse(ApkVersionFeed feed, String arg) {
		try {
			JSONTokener jsonParser = new JSONTokener(arg);
			JSONObject resulObject = (JSONObject) jsonParser.nextValue();
			JSONObject jsObj;
			// getJSONObject throws when "data" is missing or not an object. That jumps straight to
			// the log below and leaves feed.apkVersion untouched.
			jsObj = resulObject.getJSONObject("data");

			ApkVersion apkVersion = new ApkVersion();
			apkVersion.downLink = JsonUtil.getValueOfStr(jsObj, "downLink");
			// The update flags stay as raw strings; turning them into decisions is left to whoever
			// reads the ApkVersion.
			apkVersion.isForceUpdate = JsonUtil.getValueOfStr(jsObj,
					"isForceUpdate");
			apkVersion.isUpdate = JsonUtil.getValueOfStr(jsObj, "isUpdate");
			apkVersion.versionInfo = JsonUtil.getValueOfStr(jsObj, "versionInfo");
			apkVersion.version = JsonUtil.getValueOfStr(jsObj, "version");
			apkVersion.imageUrl = JsonUtil.getValueOfStr(jsObj, "imageUrl");
			apkVersion.serviceTermsUrl = JsonUtil.getValueOfStr(jsObj, "serviceTermsUrl");
			apkVersion.czyz_serviceTermsUrl = JsonUtil.getValueOfStr(jsObj, "czyz_serviceTermsUrl");
			apkVersion.dz_serviceTermsUrl = JsonUtil.getValueOfStr(jsObj, "dz_serviceTermsUrl");
			apkVersion.serviceTelephoneNum = JsonUtil.getValueOfStr(jsObj, "serviceTelephoneNum");
			apkVersion.weChatQRCodeImgUrl = JsonUtil.getValueOfStr(jsObj, "weChatQRCodeImgUrl");
			apkVersion.latestVersionNo = JsonUtil.getValueOfStr(jsObj, "latestVersionNo");
			// Assigned only after every field has been read.
			feed.apkVersion = apkVersion;
			
		} catch (Exception e) {
			MyLog.d(TAG, e.toString());
		}
		return feed;
	}

}
