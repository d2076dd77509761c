/*
 * Copies fourteen photo and document flag strings from the reply's "data" object into a
 * PhotoRedBean on the feed, after the base class has parsed the shared fields. The flags are read
 * as plain strings with no conversion. The bean is attached only after all of them are read, so an
 * exception, which is printed and swallowed, leaves photoRedBean unchanged.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.PhotoRedBeanFeed;
import com.Galnelio.model.bean.PhotoRedBean;

import org.json.JSONObject;
import org.json.JSONTokener;

public class PhotoRedResponse extends AbsBaseResponse {

	public PhotoRedBeanFeed parseResponse(PhotoRedBeanFeed feed, String result) {
		super.parseBaseResponse(feed, result);
		return parseLocalResponse(feed, result);
	}

	private PhotoRedBeanFeed parseLocalResponse(PhotoRedBeanFeed feed, String result) {
		try {
			JSONObject json = (JSONObject) new JSONTokener(result).nextValue();
			JSONObject data = JsonUtil.getValueOfObject(json, "data");
			PhotoRedBean info = new PhotoRedBean();
			// Key names must match the reply exactly, including the "Insurancee" spelling of the
			// two insurance keys.
			info.backseatPhotoFlag = JsonUtil.getValueOfStr(data, "backseatPhotoFlag");
			info.bodyPhotoFlag = JsonUtil.getValueOfStr(data, "bodyPhotoFlag");
			info.businessInsuranceeFlag = JsonUtil.getValueOfStr(data, "businessInsuranceeFlag");
			info.controlPhotoFlag = JsonUtil.getValueOfStr(data, "controlPhotoFlag");
			info.coverPhotoFlag = JsonUtil.getValueOfStr(data, "coverPhotoFlag");
			info.drivingLicenseFlag = JsonUtil.getValueOfStr(data, "drivingLicenseFlag");
			info.drivingLicenseViceFlag = JsonUtil.getValueOfStr(data, "drivingLicenseViceFlag");
			info.headPhotoFlag = JsonUtil.getValueOfStr(data, "headPhotoFlag");
			info.maintenanceCertificateFlag = JsonUtil.getValueOfStr(data, "maintenanceCertificateFlag");
			info.otherFlag = JsonUtil.getValueOfStr(data, "otherFlag");
			info.proxyFlag = JsonUtil.getValueOfStr(data, "proxyFlag");
			info.repairingCertificateFlag = JsonUtil.getValueOfStr(data, "repairingCertificateFlag");
			info.tailPhotoFlag = JsonUtil.getValueOfStr(data, "tailPhotoFlag");
			info.trafficInsuranceeFlag = JsonUtil.getValueOfStr(data, "trafficInsuranceeFlag");
			feed.photoRedBean = info;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return feed;
	}
}
