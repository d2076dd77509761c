/*
 * Maps publish status codes "0", "1" and "2" to a display label and a color resource. The
 * constructor takes the code first and the label second, storing them in id and value. For an
 * empty or unknown code, getStatus returns the DAIWANSHAN label, while getColor returns
 * R.color.text_666666 rather than DAIWANSHAN's color. For example, "2" yields WEITONGGUO's label
 * and color, while "9" yields DAIWANSHAN's label with text_666666.
 */
package com.Galnelio.model.bean;

import com.Galnelio.auto.R;
import com.Galnelio.utils.StringUtil;

public enum PublishStatus {
	/**
	 * @desc 0 待完善 1 已完成 2 审核未通过
	 */
	DAIWANSHAN("0", "待完善", R.color.text_daiwanshan), YIWANSHAN("1", "已完成", R.color.blue_owner), WEITONGGUO("2",
			"审核未通过", R.color.text_weitongguo);

	private final String value;
	private final String id;
	private final int color;

	PublishStatus(String id, String value, int color) {
		this.value = value;
		this.id = id;
		this.color = color;
	}

	public String getId() {
		return id;
	}
	
	public String getValue() {
		return value;
	}
	
	public static String getStatus(String status) {
		if (StringUtil.isEmpty(status)) {
			return DAIWANSHAN.value;
		}
		if (status.equals(DAIWANSHAN.id)) {
			return DAIWANSHAN.value;
		}
		if (status.equals(YIWANSHAN.id)) {
			return YIWANSHAN.value;
		}
		if (status.equals(WEITONGGUO.id)) {
			return WEITONGGUO.value;
		}
		return DAIWANSHAN.value;
	}

	public static int getColor(String status) {
		if (StringUtil.isEmpty(status)) {
			return R.color.text_666666;
		}
		if (status.equals(DAIWANSHAN.id)) {
			return DAIWANSHAN.color;
		}
		if (status.equals(YIWANSHAN.id)) {
			return YIWANSHAN.color;
		}
		if (status.equals(WEITONGGUO.id)) {
			return WEITONGGUO.color;
		}
		return R.color.text_666666;
	}
}
