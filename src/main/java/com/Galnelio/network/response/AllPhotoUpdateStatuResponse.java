/*
 * Turns a JSON reply about the review status of uploaded documents and car photos into an
 * AllPhotoUpdateStatuBean on the given feed. parseResponse first hands the feed and raw text to
 * the shared parseBaseResponse. parseLocalResponse then reads the "data" object and copies
 * seventeen text fields into a new bean. Parse errors are printed and swallowed, and the method
 * returns the same feed object it was given.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.AllPhotoUpdateStatuFeed;
import com.Galnelio.model.bean.AllPhotoUpdateStatuBean;

import org.json.JSONObject;
import org.json.JSONTokener;

public class AllPhotoUpdateStatuResponse  extends AbsBaseResponse{
	
	public String TAG = "AllPhotoUpdateStatuResponse";

	/**
	 * Runs the base parse before the local one on the same string. Both write into feed, and the
	 * value returned is that feed, not a copy.
	 */
	public AllPhotoUpdateStatuFeed parseResponse(AllPhotoUpdateStatuFeed feed,
			String arg1) {
		super.parseBaseResponse(feed, arg1);
		AllPhotoUpdateStatuFeed resulteFeed = feed;
		resulteFeed = parseLocalResponse(resulteFeed, arg1);
		return resulteFeed;
	}
	
	/**
	 * Only the nested "data" object is read. The bean is filled completely before it is attached.
	 * So if the text is not a JSON object (the cast throws) or any lookup throws,
	 * feed.allPhotoUpdateStatuBean keeps whatever it held before.
	 */
	private AllPhotoUpdateStatuFeed parseLocalResponse(AllPhotoUpdateStatuFeed feed, String result) {
		try {
			JSONTokener jsonParser = new JSONTokener(result);
			
			JSONObject resulObject = (JSONObject) jsonParser.nextValue();
			resulObject = JsonUtil.getValueOfObject(resulObject, "data");
			AllPhotoUpdateStatuBean allPhotoUpdateStatuBean = new AllPhotoUpdateStatuBean();
			
			// Each status comes back as text under a key spelled exactly like the bean field it
			// fills, including the insurance keys in the next group. Renaming a field therefore
			// means changing its key string here too.
			allPhotoUpdateStatuBean.drivingLicenseStatusTxt = JsonUtil.getValueOfStr(resulObject, "drivingLicenseStatusTxt");
			allPhotoUpdateStatuBean.drivingLicenseViceStatusTxt = JsonUtil.getValueOfStr(resulObject, "drivingLicenseViceStatusTxt");
			allPhotoUpdateStatuBean.drivingLicenseBackStatusTxt = JsonUtil.getValueOfStr(resulObject, "drivingLicenseBackStatusTxt");
			allPhotoUpdateStatuBean.drivingLicenseSumStatusTxt = JsonUtil.getValueOfStr(resulObject, "drivingLicenseSumStatusTxt");
			
			allPhotoUpdateStatuBean.trafficInsuranceeStatusTxt = JsonUtil.getValueOfStr(resulObject, "trafficInsuranceeStatusTxt");
			allPhotoUpdateStatuBean.businessInsuranceeStatusTxt = JsonUtil.getValueOfStr(resulObject, "businessInsuranceeStatusTxt");
			allPhotoUpdateStatuBean.repairingCertificateStatusTxt = JsonUtil.getValueOfStr(resulObject, "repairingCertificateStatusTxt");
			allPhotoUpdateStatuBean.coverPhotoStatusTxt = JsonUtil.getValueOfStr(resulObject, "coverPhotoStatusTxt");
		
			allPhotoUpdateStatuBean.bodyPhotoStatusTxt = JsonUtil.getValueOfStr(resulObject, "bodyPhotoStatusTxt");
			allPhotoUpdateStatuBean.headPhotoStatusTxt = JsonUtil.getValueOfStr(resulObject, "headPhotoStatusTxt");
			allPhotoUpdateStatuBean.tailPhotoStatusTxt = JsonUtil.getValueOfStr(resulObject, "tailPhotoStatusTxt");
			allPhotoUpdateStatuBean.backseatPhotoStatusTxt = JsonUtil.getValueOfStr(resulObject, "backseatPhotoStatusTxt");
			allPhotoUpdateStatuBean.controlPhotoStatusTxt = JsonUtil.getValueOfStr(resulObject, "controlPhotoStatusTxt");
			allPhotoUpdateStatuBean.carPhotoSumStatusTxt = JsonUtil.getValueOfStr(resulObject, "carPhotoSumStatusTxt");
			
			allPhotoUpdateStatuBean.maintenanceCertificateStatusTxt = JsonUtil.getValueOfStr(resulObject, "maintenanceCertificateStatusTxt");
			allPhotoUpdateStatuBean.proxyStatusTxt = JsonUtil.getValueOfStr(resulObject, "proxyStatusTxt");
			allPhotoUpdateStatuBean.otherStatusTxt = JsonUtil.getValueOfStr(resulObject, "otherStatusTxt");
			
			
			// Attached last so that a half-filled bean is never placed on the feed.
			feed.allPhotoUpdateStatuBean = allPhotoUpdateStatuBean;
		} catch (Exception e) {
			// Errors go only to the stack trace and are not reported back through the return
			// value.
			e.printStackTrace();
		}
		return feed;
	}

}
