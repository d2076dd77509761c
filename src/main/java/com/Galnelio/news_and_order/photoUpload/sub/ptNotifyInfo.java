/*
 * Carries upload progress from PhotoThreadManager's broadcast to its receivers: fillIntent writes
 * the order, serial number, user type and isOver, and read rebuilds them.
 */
package com.Galnelio.news_and_order.photoUpload.sub;

import android.content.Intent;

import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.utils.StringUtil;

public class ptNotifyInfo {
	public String orderNo;
	public boolean isOver;
	public int serialNumber;

	public ptNotifyInfo(int ignored) {

	}

	public static ptNotifyInfo read(Intent intent) {

		// Returns null unless the broadcast's userType matches the stored user's type; missing
		// extras default to serial -1 and isOver true.
		if (StringUtil.compareTwoStr(AppMMkvData.getUserMMKV().getUserType(), intent.getStringExtra("userType"))) {
			ptNotifyInfo info = new ptNotifyInfo(0);
			info.serialNumber = intent.getIntExtra("serialNumber", -1);
			info.orderNo = intent.getStringExtra("orderNo");
			info.isOver = intent.getBooleanExtra("isOver", true);
			return info;
		}
		return null;
	}

	public static void fillIntent(Intent intent, stPhotoTaskNode task, boolean isOver) {
		intent.putExtra("orderNo", task.orderNo);
		intent.putExtra("serialNumber", task.serialNumber);
		intent.putExtra("userType", task.userType);
		intent.putExtra("isOver", isOver);
	}
}
