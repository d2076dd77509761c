/*
 * Builds a WheelMain date picker inside a given view and preselects a year, month and day parsed
 * from a caller string, each variant reading a different layout: dash-separated, eight compact
 * digits, or 年/月/日 markers. Each variant falls back to the current date when the string is empty
 * (or, for the dash and marker variants, lacks its separator), and sizes the picker to 500dp in
 * pixels before setting the date.
 */
package com.Galnelio.utils;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.NightModeUtils;
import com.Galnelio.widget.WheelMain;

import java.util.Calendar;

public class WheelMainUtils {

	public static WheelMain initYMDTimePickerView(Context context, View timepickerview, String curYmd) {
		WheelMain wheelMainDate = new WheelMain(timepickerview);
		wheelMainDate.setHeightAndMode(CommonUtils.Dp2Px(context,500),1);
		int curYear,curMonth,curDay;
		if (StringUtil.isEmpty(curYmd) || !curYmd.contains("-")) {
			Calendar calendar = Calendar.getInstance();
			curYear = calendar.get(Calendar.YEAR);
			// Calendar.MONTH counts from zero, so one is added to give the 1-12 month the picker
			// receives.
			curMonth = calendar.get(Calendar.MONTH) + 1;
			curDay = calendar.get(Calendar.DAY_OF_MONTH);
		} else {
			 // A string containing a dash must split into at least three numeric parts, otherwise
			 // array indexing or Integer.parseInt throws.
			 String[] splits= curYmd.split("-");
			curYear = Integer.parseInt(splits[0]);
			curMonth = Integer.parseInt(splits[1]);
			curDay = Integer.parseInt(splits[2]);
		}
		wheelMainDate.initYMDTimePicker(curYear, curMonth, curDay);
		return wheelMainDate;
	}

	public static WheelMain initYMDTimePickerView1(Context context, View timepickerview, String curYmd) {
		WheelMain wheelMainDate = new WheelMain(timepickerview);
		wheelMainDate.setHeightAndMode(CommonUtils.Dp2Px(context,500),1);
		int curYear,curMonth,curDay;
		if (StringUtil.isEmpty(curYmd)) {
			Calendar calendar = Calendar.getInstance();
			curYear = calendar.get(Calendar.YEAR);
			curMonth = calendar.get(Calendar.MONTH) + 1;
			curDay = calendar.get(Calendar.DAY_OF_MONTH);
		} else {
			// Fixed offsets assume four year digits, two month digits and two day digits at the
			// start; a non-empty string shorter than eight characters makes substring throw.
			curYear = StringUtil.parseToInt(curYmd.substring(0, 4));
			curMonth = StringUtil.parseToInt(curYmd.substring(4, 6));
			curDay = StringUtil.parseToInt(curYmd.substring(6, 8));
		}
		wheelMainDate.initYMDTimePicker(curYear, curMonth, curDay);
		wheelMainDate.setVisibleItems(7);
		return wheelMainDate;
	}

	/**
	 * @param context 上下文
	 * @param timepickerview 父控件
	 * @param curYmd yyyy年MM月dd日
	 * @return WheelMain
	 */
	public static WheelMain initYMDTimePickerView2(Context context, View timepickerview, String curYmd) {
		WheelMain wheelMainDate = new WheelMain(timepickerview);
		wheelMainDate.setHeightAndMode(CommonUtils.Dp2Px(context,500),1);
		int curYear,curMonth,curDay;
		if (StringUtil.isEmpty(curYmd) || !curYmd.contains("年")) {
			Calendar calendar = Calendar.getInstance();
			curYear = calendar.get(Calendar.YEAR);
			curMonth = calendar.get(Calendar.MONTH) + 1;
			curDay = calendar.get(Calendar.DAY_OF_MONTH);
		} else {
			curYear = StringUtil.parseToInt(curYmd.substring(0, 4));
			// Month and day are read between the markers, so they need no leading zero, while the
			// year is always the first four characters.
			curMonth = StringUtil.parseToInt(curYmd.substring(curYmd.indexOf("年") + 1, curYmd.indexOf("月")));
			curDay = StringUtil.parseToInt(curYmd.substring(curYmd.indexOf("月") + 1, curYmd.indexOf("日")));
		}
		wheelMainDate.initYMDTimePicker(curYear, curMonth, curDay);
		if (NightModeUtils.isNightMode()) {
			wheelMainDate.setBackgroundColor2(ContextCompat.getColor(context, R.color.color_255_255_255_card_v651));
		}
		return wheelMainDate;
	}
}
