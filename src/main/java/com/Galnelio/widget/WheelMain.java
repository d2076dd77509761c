/*
 * Builds a date and time picker from wheel widgets found inside a supplied view, then reads the
 * chosen values back as strings. initYMDTimePicker fills the year, month and day wheels and adds
 * listeners so that the day wheel's range follows the chosen month and leap year; initHMTimePicker
 * fills an hour wheel and a quarter-hour minute wheel. The getters turn wheel indices back into
 * values: the year index plus START_YEAR, and the month and day indices plus one. START_YEAR and
 * END_YEAR are static, so every instance shares them. The init methods must run before the
 * getters, and before the bulk setters, which skip wheels that are still null.
 */
package com.Galnelio.widget;

import android.view.View;

import com.Galnelio.auto.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class WheelMain {

	private View view;
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private WheelView wv_hours;
	private WheelView wv_mins;
	private Calendar calendar;
	/**
	 * START_YEAR defaults to 0 until initYMDTimePicker sets it to the current year minus 20.
	 * Because both fields are static, a setter call or a new picker changes the range for every
	 * instance.
	 */
	private static int START_YEAR, END_YEAR = 2099;
	/**
	 * screenMode is handed to setOnMeasureModeForce on the hour and minute wheels, and
	 * screenHeight sets the text size; both are read during init.
	 */
	private int screenMode;
	private int screenHeight;

	/**
	 * Call this before either init method, or screenHeight stays 0 and the text size computes to
	 * 0.
	 */
	public void setHeightAndMode(int screenHeight, int screenMode) {
		this.screenHeight = screenHeight;
		this.screenMode = screenMode;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public static int getSTART_YEAR() {
		return START_YEAR;
	}

	public static void setSTART_YEAR(int sTART_YEAR) {
		START_YEAR = sTART_YEAR;
	}

	public static int getEND_YEAR() {
		return END_YEAR;
	}

	public static void setEND_YEAR(int eND_YEAR) {
		END_YEAR = eND_YEAR;
	}

	public WheelMain(View view) {
		super();
		this.view = view;
		this.hasSelectTime = false;
		setView(view);
	}

	/**
	 * hasSelectTime selects a text size branch in both init methods; the one-argument constructor
	 * sets it to false.
	 */
	public WheelMain(View view,boolean hasSelectTime) {
		super();
		this.view = view;
		this.hasSelectTime = hasSelectTime;
		setView(view);
	}

	/**
	 * Expects a calendar year, a month from 1 to 12 and a day from 1. If the current year is Y,
	 * the wheel spans Y-20 to END_YEAR, so passing Y-5 selects index 15.
	 */
	public void initYMDTimePicker(int year, int month, int day) {
		calendar = Calendar.getInstance();

		 START_YEAR = calendar.get(Calendar.YEAR)-20;

		// Month numbers with 31 and with 30 days, compared as strings through String.valueOf.
		// Month 2 matches neither list and falls through to the leap year test.
		final String[] big = { "1", "3", "5", "7", "8", "10", "12" };
		final String[] little = { "4", "6", "9", "11" };
		final List<String> list_big = Arrays.asList(big);
		final List<String> list_little = Arrays.asList(little);
		// 年
		wv_year = view.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
				START_YEAR, END_YEAR);
		wv_year.setAdapter(numericWheelAdapter1);// 设置"年"的显示数据
		wv_year.setCyclic(true);// 可循环滚动
		wv_year.setLabel("年");// 添加文字
		wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

		// 月
		wv_month = view.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
		wv_month.setAdapter(numericWheelAdapter2);
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(month - 1);

		// 日
		wv_day = view.findViewById(R.id.day);
		wv_day.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(month))) {
			NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, 31);
			wv_day.setAdapter(numericWheelAdapter);
		} else if (list_little.contains(String.valueOf(month))) {
			NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, 30);
			wv_day.setAdapter(numericWheelAdapter);
		} else {
			// Leap year rule: a year divisible by 4 is a leap year unless it is divisible by 100,
			// and a year divisible by 400 always is. So February gets 29 days in a year divisible
			// by 400 and 28 in one divisible only by 100.
			if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)){
				NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, 29);
				wv_day.setAdapter(numericWheelAdapter);
			}else{
				NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, 28);
				wv_day.setAdapter(numericWheelAdapter);
			}
		}
		wv_day.setLabel("日");
		wv_day.setCurrentItem(day - 1);

		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue is the new year index, so adding START_YEAR gives the calendar year.
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				int currentDay = wv_day.getCurrentItem() + 1;
				if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, 31);
					wv_day.setAdapter(numericWheelAdapter);

				} else if (list_little.contains(String.valueOf(wv_month
						.getCurrentItem() + 1))) {
					NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, 30);
					wv_day.setAdapter(numericWheelAdapter);
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0)
							|| (year_num % 400 == 0)) {
						NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, 29);
						wv_day.setAdapter(numericWheelAdapter);

						// Day 30 or 31 cannot exist in a leap February, so the selection goes back
						// to index 0, which is day 1. For example, day 31 becomes day 1.
						if(currentDay>29){
							wv_day.setCurrentItem(0);
						}
					} else {
						NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, 28);
						wv_day.setAdapter(numericWheelAdapter);

						if(currentDay>28){
							wv_day.setCurrentItem(0);
						}
					}
				}
			}
		};
		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Month index 0 to 11 becomes month number 1 to 12.
				int month_num = newValue + 1;
				int currentDay = wv_day.getCurrentItem() + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(month_num))) {
					NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, 31);
					wv_day.setAdapter(numericWheelAdapter);
				} else if (list_little.contains(String.valueOf(month_num))) {
					NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, 30);
					wv_day.setAdapter(numericWheelAdapter);
				} else {
					// Only the month changed here, so the year for the leap test is read from the
					// year wheel's current index.
					if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
							.getCurrentItem() + START_YEAR) % 100 != 0)
							|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0) {
						NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(
								1, 29);
						wv_day.setAdapter(numericWheelAdapter);
						if(currentDay>29){
							wv_day.setCurrentItem(0);
						}
					} else {
						NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(
								1, 28);
						wv_day.setAdapter(numericWheelAdapter);
						if(currentDay>28){
							wv_day.setCurrentItem(0);
						}
					}
				}
			}
		};
		// The listeners are attached after the initial selections above, so those setCurrentItem
		// calls come before the listeners exist.
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);

		int textSize = 0;
		if (hasSelectTime) {
			// Three units per full 100 pixels of screen height, using integer division. A height
			// of 1920 gives 19 * 3 = 57, and a height under 100 gives 0.
			int s = (screenHeight / 100);
			textSize = s * 3;
		} else {
			int s = (screenHeight / 100);
			textSize = s * 3;
		}

		// TEXT_SIZE is a static field of WheelView, so every wheel shares the value.
		WheelView.TEXT_SIZE = textSize;
		WheelView.TEXT_SIZE = textSize;
		WheelView.TEXT_SIZE = textSize;

		// Applies a count stored by an earlier setVisibleItems call to the wheels just found. The
		// stored value stays -1 until such a call, and -1 makes the call return at once.
		setVisibleItems(visibleItems);

	}
	/**
	 * hour is used directly as the index for 0 to 23. minute is an index into the four
	 * quarter-hour entries, not a count of minutes.
	 */
	public void initHMTimePicker( int hour, int minute) {
		/**时间选择器*/
		// 时
		wv_hours = view.findViewById(R.id.hour);
		// screenMode comes from setHeightAndMode.
		wv_hours.setOnMeasureModeForce(screenMode);

		NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(0, 23);

		wv_hours.setAdapter(numericWheelAdapter3);
		wv_hours.setCyclic(true);// 循环
		wv_hours.setLabel("时");// 添加文字
		wv_hours.setCurrentItem(hour);

		// 分
		wv_mins = view.findViewById(R.id.min);
		wv_mins.setOnMeasureModeForce(screenMode);


		wv_hours.setVisibility(View.VISIBLE);
		wv_mins.setVisibility(View.VISIBLE);

		NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(0, 23);
		wv_hours.setAdapter(numericWheelAdapter4);
		wv_hours.setCyclic(true);// 循环
		wv_hours.setLabel("时");// 添加文字
		wv_hours.setCurrentItem(hour);

		// Quarter-hour steps; index 2 shows 30.
		String[] mins = { "0", "15", "30", "45" };
		wv_mins.setAdapter(new ArrayWheelAdapter<String>(mins));

		wv_mins.setCyclic(true);
		wv_mins.setLabel("分");
		// A minute argument of 0 to 3 selects 0, 15, 30 or 45.
		wv_mins.setCurrentItem(minute);

		/**时间选择器*/
		int textSize = 0;
		if (hasSelectTime) {
			int s = (screenHeight / 100);
			textSize = s * 3;
		} else {
			int s = (screenHeight / 100);
			textSize = s * 3;
		}
		WheelView.TEXT_SIZE = textSize;
		WheelView.TEXT_SIZE = textSize;

		setVisibleItems(visibleItems);
	}

	/**
	 * Wheels that are still null are skipped, so call this after the init methods if every wheel
	 * should get the listener.
	 */
	public void setWheelViewDataChangeListener(WheelView.WheelViewDataChangeListener wheelViewDataChangeListener) {

		if(wv_year!=null){
			wv_year.setWheelViewDataChangeListener(wheelViewDataChangeListener);
		}
		if(wv_month!=null){
			wv_month.setWheelViewDataChangeListener(wheelViewDataChangeListener);
		}
		if(wv_day!=null){
			wv_day.setWheelViewDataChangeListener(wheelViewDataChangeListener);
		}
		if(wv_hours!=null){
			wv_hours.setWheelViewDataChangeListener(wheelViewDataChangeListener);
		}
		if(wv_mins!=null){
			wv_mins.setWheelViewDataChangeListener(wheelViewDataChangeListener);
		}
	}

	private boolean hasSelectTime;

	/**
	 * Unpadded year-month-day followed by the hour and the 时 label. For example, month index 2,
	 * day index 4 and hour 9 give "...-3-5 9时". It reads all four of these wheels, so both init
	 * methods must have run.
	 */
	public String getTime() {
		StringBuffer sb = new StringBuffer();
		sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-")
				.append((wv_month.getCurrentItem() + 1)).append("-")
				.append((wv_day.getCurrentItem() + 1)).append(" ")
				.append(wv_hours.getCurrentItem()).append("时");
		return sb.toString();
	}
	/**
	 * Fourteen digits in the form yyyyMMddHHmmss. Month, day and hour are padded to two digits,
	 * for example month 3 becomes "03".
	 */
	public String getFormatTime() {
		StringBuffer sb = new StringBuffer();
		sb.append((wv_year.getCurrentItem() + START_YEAR));

			if(wv_month.getCurrentItem() + 1<10){
				sb.append("0").append((wv_month.getCurrentItem() + 1));
			}else{
				sb.append((wv_month.getCurrentItem() + 1));
			}
			if(wv_day.getCurrentItem() + 1<10){
				sb.append("0").append((wv_day.getCurrentItem() + 1));
			}else{
				sb.append((wv_day.getCurrentItem() + 1));
			}
			if(wv_hours.getCurrentItem()<10){
				sb.append("0").append(wv_hours.getCurrentItem());
			}else{
				sb.append(wv_hours.getCurrentItem());
			}
			// m is the minute wheel index. Each of 0 to 3 maps to a fixed mmss string, and any
			// other index appends nothing.
			int m=wv_mins.getCurrentItem();
			if(m==0){
				sb.append("0000");
			}else if(m==1){
				sb.append("1500");
			}else if(m==2){
				sb.append("3000");
			}else if(m==3){
				sb.append("4500");
			}
		return sb.toString();
	}
	//yyyy-MM-dd格式
	public String getYMDFormatTime() {
		// Month and day are padded to two digits, so month index 0 and day index 8 give
		// "...-01-09".
		StringBuffer sb = new StringBuffer();
		sb.append((wv_year.getCurrentItem() + START_YEAR));
		sb.append("-");
		if(wv_month.getCurrentItem() + 1<10){
			sb.append("0").append((wv_month.getCurrentItem() + 1));
		}else{
			sb.append((wv_month.getCurrentItem() + 1));
		}
		sb.append("-");
		if(wv_day.getCurrentItem() + 1<10){
			sb.append("0").append((wv_day.getCurrentItem() + 1));
		}else{
			sb.append((wv_day.getCurrentItem() + 1));
		}
		return sb.toString();
	}
	public String getFormatTime_yyyyMMdd() {
		// Same values as the yyyy-MM-dd form without separators, giving eight digits.
		StringBuffer sb = new StringBuffer();
		sb.append((wv_year.getCurrentItem() + START_YEAR));

		if(wv_month.getCurrentItem() + 1<10){
			sb.append("0").append((wv_month.getCurrentItem() + 1));
		}else{
			sb.append((wv_month.getCurrentItem() + 1));
		}
		if(wv_day.getCurrentItem() + 1<10){
			sb.append("0").append((wv_day.getCurrentItem() + 1));
		}else{
			sb.append((wv_day.getCurrentItem() + 1));
		}
		return sb.toString();
	}
	/**get时分*/
	public String getHMFormatTime() {
		// Six digits in the form HHmmss. For example, hour 7 and minute index 3 give "074500".
		StringBuffer sb = new StringBuffer();
			if(wv_hours.getCurrentItem()<10){
				sb.append("0").append(wv_hours.getCurrentItem());
			}else{
				sb.append(wv_hours.getCurrentItem());
			}
			int m=wv_mins.getCurrentItem();
			if(m==0){
				sb.append("0000");
			}else if(m==1){
				sb.append("1500");
			}else if(m==2){
				sb.append("3000");
			}else if(m==3){
				sb.append("4500");
			}
		return sb.toString();
	}
	//yyyy年MM月dd日格式
	public String getYMDStringFormatTime() {
		// Zero-padded year, month and day, each followed by its 年, 月 or 日 label.
		StringBuffer sb = new StringBuffer();
		sb.append((wv_year.getCurrentItem() + START_YEAR));
		sb.append("年");
		if(wv_month.getCurrentItem() + 1<10){
			sb.append("0").append((wv_month.getCurrentItem() + 1));
		}else{
			sb.append((wv_month.getCurrentItem() + 1));
		}
		sb.append("月");
		if(wv_day.getCurrentItem() + 1<10){
			sb.append("0").append((wv_day.getCurrentItem() + 1));
		}else{
			sb.append((wv_day.getCurrentItem() + 1));
		}
		sb.append("日");
		return sb.toString();
	}

	/**
	 * Sets the fixed label text on the hour wheel, or passes null to clear it. wv_hours is used
	 * without a null check, so initHMTimePicker must run first.
	 */
	public void showNextDayFlag(boolean showNextDayFlag) {
		if (showNextDayFlag)
			wv_hours.showNextDayFlag("次日 ");
		else
			wv_hours.showNextDayFlag(null);
	}

	/**
	 * -1 marks no count chosen yet.
	 */
	private int visibleItems = -1;

	/**
	 * -1 is ignored and leaves the earlier value in place. Any other value is stored for later
	 * init calls and applied to every wheel that already exists.
	 */
	public void setVisibleItems(int visibleItems) {

		if (visibleItems == -1)
			return;

		this.visibleItems = visibleItems;

		if(wv_year!=null){
			wv_year.setVisibleItems(visibleItems);
		}
		if(wv_month!=null){
			wv_month.setVisibleItems(visibleItems);
		}
		if(wv_day!=null){
			wv_day.setVisibleItems(visibleItems);
		}
		if(wv_hours!=null){
			wv_hours.setVisibleItems(visibleItems);
		}
		if(wv_mins!=null){
			wv_mins.setVisibleItems(visibleItems);
		}
	}

	/**
	 * Each wheel that is still null is skipped, so this reaches only wheels created by an init
	 * method that has already run.
	 */
	public void setBackgroundColor2(int color) {
		if(wv_year!=null) {
			wv_year.setBackgroundColor2(color);
		}
		if(wv_month!=null){
			wv_month.setBackgroundColor2(color);
		}
		if(wv_day!=null){
			wv_day.setBackgroundColor2(color);
		}
		if(wv_hours!=null){
			wv_hours.setBackgroundColor2(color);
		}
		if(wv_mins!=null){
			wv_mins.setBackgroundColor2(color);
		}
	}

}
