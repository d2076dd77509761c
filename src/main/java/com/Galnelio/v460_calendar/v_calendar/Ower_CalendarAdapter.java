/*
 * Backs a scrolling calendar list in which a car owner marks which dates are unavailable.
 * `addItem` appends rows for one month: an optional title row, then rows of up to seven day cells.
 * The constructor loads per-day price entries and the busy date list. `init` must run after the
 * rows exist: it wires the three quick-toggle tags, evaluates their state and posts a delayed
 * scroll to today's row. Every tap, whether on a single day or on a tag, edits the shared
 * chosen-date list; the list is then redrawn and the tag states are recomputed from it.
 */
package com.Galnelio.v460_calendar.v_calendar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.SuperAdapter;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.utils.DensityUtil;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v460_calendar.special.SpecialCalendar;
import com.Galnelio.v460_calendar.time_choose.stDayTime;
import com.Galnelio.widget.xView.XListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 可用天数设置适配器
 * */
public class Ower_CalendarAdapter extends SuperAdapter {
	// 每行多少列
	private final int One_Line_Colum = 7;
	// 忙碌日期列表(非正常天)
	private ArrayList<String> mBusyTimeData = new ArrayList<String>();

	// 选中的忙碌日期列表
	private ArrayList<String> mChooseBusyTimeData = new ArrayList<String>();

	// 所有的价格数据
	private Map<String, stVCalendarPrice> mAllPriceData = new HashMap<String, stVCalendarPrice>();

	// 当前时间的年月日
	int now_year;
	int now_month;
	int now_day;
	/**
	 * Source of "today"; `init` reads it to fill `now_year`, `now_month` and `now_day`, which all
	 * past/future checks compare against.
	 */
	private Date mServerDate;

	ListView mListView;
	/**
	 * Text of the dialog shown when a day blocked by the car-age rule is tapped.
	 */
	private String mNotRentTip;

	private Activity mActivity;
	private int m_DayIdleTxtColor;
	private int m_DayBusyTxtColor;
	private int m_TodayBlueColor;
	private int m_ProiceHolidayColor;
	private int m_ProiceCommonColor;
	private int m_DayChooseBkgColor;
	private int m_DayChooseBkgColor_d;

	private String mCarNo;

	/**
	 * Returns the live list, not a copy. It starts as every busy date passed to the constructor,
	 * and day taps and tag taps add and remove keys in it.
	 */
	public List<String> getChoosedBusyTime() {
		return mChooseBusyTimeData;
	}

	/**
	 * 一行数据, 或者一个月份标题
	 * */
	class stOneLineData {
		/**
		 * Non-null only for a month title row; such rows keep an empty `oneLineArr`, which is how
		 * the other methods recognise them.
		 */
		String oneMonthTitleStr;
		// 一行最多7天
		List<stDay> oneLineArr = new ArrayList<stDay>();

		public void addLineArr(int year, int month, int day, String week) {
			stDay tmp = new stDay(year, month, day, week);
			oneLineArr.add(tmp);
		}
	}

	/**
	 * One calendar cell. `ymdKey` is the year followed by `formatXX` of month and day; it must
	 * match `stVCalendarPrice.getKey()` and the busy strings for any lookup to hit. Leading
	 * placeholder cells carry day 0.
	 */
	class stDay {
		int year;
		int month;
		int day;
		String week;
		String ymdKey;

		stDay(int y, int m, int d, String w) {
			year = y;
			month = m;
			day = d;
			week = w;
			ymdKey = year + stDayTime.formatXX(month)
					+ stDayTime.formatXX(day);
		}
	}

	/**
	 * Rows in display order; an index here is a list position minus the `XListView` header count.
	 */
	List<stOneLineData> mAllCalendarDataList = new ArrayList<stOneLineData>();

	@Override
	public synchronized int getCount() {
		return mAllCalendarDataList.size();
	}

	/**
	 * The second argument is a 1-based month offset counted from January of `startCalendarYear`;
	 * an offset of zero or below adds nothing. Repeated calls append, so months must be added in
	 * order.
	 */
	public void addItem(int startCalendarYear, int startCalendarMouth,
			boolean isAddMonthTitle) {
		if (startCalendarMouth > 0) {
			// 根据月份偏移计算年和月
			int nowyear = startCalendarYear;
			int nowmonth = startCalendarMouth;
			// Multiples of 12 map to December of the previous year step. For example, offset 12
			// gives month 12 of the start year (12/12-1 = 0), while offset 14 gives month 2 of
			// start year + 1.
			if (nowmonth % 12 == 0) {
				nowmonth = 12;
				nowyear = nowyear + startCalendarMouth / 12 - 1;
			} else {
				nowmonth = startCalendarMouth % 12;
				nowyear = nowyear + startCalendarMouth / 12;
			}

			// ----得到每个月的天数和星期
			SpecialCalendar sc = new SpecialCalendar();
			int daysOfMonth = sc.getDaysOfMonth(sc.isLeapYear(nowyear), nowmonth);
			// The month's first weekday, taken modulo 7 below, sets how many blank cells precede
			// day 1.
			int dayOfWeek = sc.getWeekdayOfMonth_v460(nowyear, nowmonth);

			// ---首先添加一个月的title
			if (isAddMonthTitle) {
				stOneLineData monthtitleData = new stOneLineData();

				monthtitleData.oneMonthTitleStr = nowmonth + "月";

				mAllCalendarDataList.add(monthtitleData);
			}

			// 一个月的天数
			List<Integer> oneMonthArr = new ArrayList<Integer>();
			// 放入空的占位过滤数
			for (int i = 0; i < dayOfWeek % One_Line_Colum; i++) {
				// Zero-day placeholders keep day 1 under its weekday column; `setContentItem`
				// renders any day <= 0 as an empty, unclickable cell.
				oneMonthArr.add(0);
			}

			// 一个月过滤空位置的所有天数
			for (int i = 1; i <= daysOfMonth; i++) {
				oneMonthArr.add(i);
			}

			// 把一个月的天数放入日期数据
			int totalDay = oneMonthArr.size();

			// Splits the padded month into rows of seven. For example, 3 placeholders plus 30 days
			// give 33 cells, which become rows of 7, 7, 7, 7 and 5.
			for (int i = 0; i < totalDay; i += One_Line_Colum) {
				stOneLineData data = new stOneLineData();
				// 一行一行的放入
				for (int j = i; j < i + One_Line_Colum && j < totalDay; j++) {
					// The week label comes from the column position, not from the date itself.
					data.addLineArr(nowyear, nowmonth, oneMonthArr.get(j),
							stDayTime.getWeekStr(j % One_Line_Colum));
				}
				mAllCalendarDataList.add(data);
			}
		}
	}

	/**
	 * Call after all months are added; otherwise today's row is not found and no scroll is posted.
	 * The tag status pass here runs before `now_*` is set from `mServerDate` below.
	 */
	public void init(String fin_carNo, TextView tag_a, TextView tag_b,
			TextView tag_c) {
		// 添加车牌号
		mCarNo = fin_carNo;
		// 绑定快捷
		this.tag_a = tag_a;
		this.tag_b = tag_b;
		this.tag_c = tag_c;
		bindClick();
		updateFastTagView();
		// -1 arms the one-time scroll below; the handler increments the flag when the scroll runs.
		firstShowFLag = -1;

		Calendar scal = Calendar.getInstance();
		scal.setTime(mServerDate);
		now_year = scal.get(Calendar.YEAR);
		now_month = scal.get(Calendar.MONTH) + 1;
		now_day = scal.get(Calendar.DAY_OF_MONTH);

		// 定位到今天所在的行
		final String key = now_year + stDayTime.formatXX(now_month)
				+ stDayTime.formatXX(now_day);
		// Finds the first row holding today's key and posts message 1 with that row index after
		// 400 ms, then returns. If no row matches, nothing is posted.
		for (int i = 0; i < mAllCalendarDataList.size(); i++) {
			stOneLineData eachRow = mAllCalendarDataList.get(i);
			if (eachRow.oneLineArr != null) {
				for (int j = 0; j < eachRow.oneLineArr.size(); j++) {
					if (firstShowFLag == -1
							&& eachRow.oneLineArr.get(j).ymdKey.equals(key)
							&& !mHandler.hasMessages(2)) {
						Message msg = mHandler.obtainMessage();
						msg.what = 1;
						msg.obj = i;
						mHandler.sendMessageDelayed(msg, 400);

						return;
					}
				}
			}
		}
	}

	/**
	 * Only JSON parsing and color lookup happen here; the rows come from `addItem` and the tags
	 * from `init`.
	 */
	public Ower_CalendarAdapter(Ower_VCalendarActivity activity,
			XListView lv_cars, JSONArray priceV, JSONArray busyV,
			Date serverDate, String notRentTip) {
		super(activity, null, null);
		this.mActivity = activity;
		this.mListView = lv_cars;
		this.mServerDate = serverDate;
		this.mNotRentTip = notRentTip;

		// A bad element aborts the rest of the parsing; entries read before it are kept.
		try {
			if (priceV != null) {
				for (int i = 0; i < priceV.length(); i++) {
					stVCalendarPrice p = new stVCalendarPrice(
							priceV.getJSONObject(i));
					// Later entries with the same key replace earlier ones.
					mAllPriceData.put(p.getKey(), p);
				}
			}

			if (busyV != null) {
				for (int i = 0; i < busyV.length(); i++) {
					mBusyTimeData.add(busyV.getString(i));
					// Every busy date starts out in the chosen list as well, so it shows as
					// already marked unavailable.
					mChooseBusyTimeData.add(busyV.getString(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 字体颜色
		m_DayIdleTxtColor = activity.getResources().getColor(
				R.color.text_black_alpha80);
		m_DayBusyTxtColor = activity.getResources().getColor(
				R.color.text_black_alpha30);
		// 今天的颜色
		m_TodayBlueColor = activity.getResources().getColor(
				R.color.blue_0_114_255);
		// 价格颜色
		m_ProiceHolidayColor = activity.getResources().getColor(
				R.color.vcd_yellow);
		m_ProiceCommonColor = activity.getResources().getColor(
				R.color.green_renter);

		m_DayChooseBkgColor = activity.getResources().getColor(
				R.color.vcd_chooed);

		m_DayChooseBkgColor_d = activity.getResources().getColor(
				R.color.v460_vcd_chooed);
	}

	// 首次定位的标志
	int firstShowFLag = -2;

	/**
	 * The no-argument `Handler` binds to the `Looper` of the thread that constructs the adapter;
	 * the list calls below must happen on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// `obj` is the boxed row index posted by `init`; it is unboxed by the cast.
			final int choose = (int) msg.obj;

			switch (msg.what) {
			case 1:
			case 2:
				// 快速的获取焦点,之后定位到指定位置
				mListView.requestFocusFromTouch();
				// Adds the header count because `ListView` positions include header views while
				// row indexes do not.
				mListView.setSelection(mListView.getHeaderViewsCount() + choose);
				firstShowFLag++;
				break;
			}
		}
	};

	// 快捷标签状态: true 表示对应列已全部设置
	boolean tag_a_status;
	/**
	 * Tag a covers columns 0–4, tag b column 5 and tag c column 6. A status is true when every
	 * settable day from today on in those columns is in the chosen list.
	 */
	boolean tag_b_status;
	boolean tag_c_status;

	TextView tag_a;
	TextView tag_b;
	TextView tag_c;

	/**
	 * Starts each status true and clears it on the first settable day in its columns that is not
	 * chosen. Days with no price entry or half-booked days are ignored, so a month with none of
	 * these leaves every tag true.
	 */
	private void updateFastTagView() {
		tag_a_status = true;
		tag_b_status = true;
		tag_c_status = true;
		for (int i = 0; i < mAllCalendarDataList.size(); i++) {

			stOneLineData eachRow = mAllCalendarDataList.get(i);
			if (eachRow.oneLineArr.size() == 0) {
				continue;
			}
			for (int j = 0; j < One_Line_Colum
					&& j < eachRow.oneLineArr.size(); j++) {
				final stDay item = eachRow.oneLineArr.get(j);
				if (item != null) {
					if (checkIsNowdayhou(item.year, item.month, item.day)) {
						final String key = item.ymdKey;
						final stVCalendarPrice cvp = mAllPriceData.get(key);
						if (cvp == null) {
							// 无数据

						} else {
							if (cvp.isDayHalfIdle()) {
								// 已经被预定

							} else if (cvp.isDayIdle() == false) { // 非正常天
								// A non-idle day counts only if it came from the busy list and was
								// un-chosen; rented days outside that list cannot be set and are
								// skipped.
								if (mBusyTimeData.contains(key)
										&& !mChooseBusyTimeData.contains(key)) {
									if (j < 5) {
										tag_a_status = false;
									} else if (j == 5) {
										tag_b_status = false;
									} else {
										tag_c_status = false;
									}
								}
							} else {
								// 正常天
								if (!mChooseBusyTimeData.contains(key)) {
									if (j < 5) {
										tag_a_status = false;
									} else if (j == 5) {
										tag_b_status = false;
									} else {
										tag_c_status = false;
									}
								}
							}
						}
					}
				}
			}
		}
		// Applies the three results to the tag views; the views must have been assigned in `init`
		// first.
		updateFastTagView(tag_a, tag_a_status);
		updateFastTagView(tag_b, tag_b_status);
		updateFastTagView(tag_c, tag_c_status);
	}

	/**
	 * true uses the `text_333333` color and `ower_cal_busy_btn_bkg2`; false uses the `text_999999`
	 * color and `ower_cal_busy_btn_bkg1`.
	 */
	private void updateFastTagView(TextView tag, boolean tag_status) {
		if (tag_status) {
			tag.setTextColor(mActivity.getResources().getColor(R.color.text_333333));
			tag.setBackgroundResource(R.drawable.ower_cal_busy_btn_bkg2);
		} else {
			tag.setTextColor(mActivity.getResources().getColor(R.color.text_999999));
			tag.setBackgroundResource(R.drawable.ower_cal_busy_btn_bkg1);
		}
	}

	/**
	 * Each listener handles one column group. When its status is false it adds every settable day
	 * in that group; when it is true it removes them. It then flips the status without rescanning
	 * and redraws.
	 */
	private void bindClick() {
		tag_a.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 车牌号
				Map<String, String> paraMap_a = new HashMap<String, String>();
				paraMap_a.put("carNo", mCarNo);
				// Logs the tap with the car number; the tags b and c handlers below do the same
				// with their own event codes.
				AtLog.w(33, 508, paraMap_a);

				for (int i = 0; i < mAllCalendarDataList.size(); i++) {
					stOneLineData eachRow = mAllCalendarDataList.get(i);
					if (eachRow.oneLineArr.size() == 0) {
						continue;
					}
					for (int j = 0; j < 5 && j < eachRow.oneLineArr.size(); j++) {
						final stDay item = eachRow.oneLineArr.get(j);
						if (item != null) {
							if (checkIsNowdayhou(item.year, item.month,
									item.day)) {
								final String key = item.ymdKey;
								// The status read here is the state from before this tap, so it
								// decides whether this tap adds dates or removes them.
								if (tag_a_status == false) {
									final stVCalendarPrice cvp = mAllPriceData
											.get(key);
									if (cvp == null) {
										// 无数据 不可点击设置

									} else if (cvp.isDayHalfIdle()) {
										// 已经被预定 不可点击设置

									} else if (cvp.isDayIdle() == false) { // 非正常天
										if (mBusyTimeData.contains(key)
												&& !mChooseBusyTimeData
														.contains(key)) {
											mChooseBusyTimeData
													.add(item.ymdKey);
										}
									} else {
										// 正常天
										if (!mChooseBusyTimeData.contains(key)) {
											mChooseBusyTimeData.add(item.ymdKey);
										}
									}
								} else {
									// Removal ignores the price state and drops every day from
									// today on in these columns, including busy dates that were
									// pre-chosen in the constructor.
									mChooseBusyTimeData.remove(item.ymdKey);
								}
							}
						}
					}
				}
				// Flips instead of calling `updateFastTagView()`, so the shown state assumes the
				// loop above reached every eligible day.
				tag_a_status = !tag_a_status;
				updateFastTagView(tag_a, tag_a_status);

				notifyDataSetChanged();
			}
		});

		tag_b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 车牌号
				Map<String, String> paraMap_a = new HashMap<String, String>();
				paraMap_a.put("carNo", mCarNo);
				AtLog.w(33, 509, paraMap_a);

				for (int i = 0; i < mAllCalendarDataList.size(); i++) {
					stOneLineData eachRow = mAllCalendarDataList.get(i);
					// A month's last row can be shorter than 7 cells, and title rows are empty;
					// both lack column 5 and are skipped.
					if (eachRow.oneLineArr.size() < 6) {
						continue;
					}
					final stDay item = eachRow.oneLineArr.get(5);
					if (item != null) {
						if (checkIsNowdayhou(item.year, item.month, item.day)) {
							final String key = item.ymdKey;
							if (tag_b_status == false) {
								final stVCalendarPrice cvp = mAllPriceData
										.get(key);
								if (cvp == null) {
									// 无数据 不可点击设置

								} else if (cvp.isDayHalfIdle()) {
									// 已经被预定 不可点击设置

								} else if (cvp.isDayIdle() == false) { // 非正常天
									if (mBusyTimeData.contains(key)
											&& !mChooseBusyTimeData
													.contains(key)) {
										mChooseBusyTimeData.add(item.ymdKey);
									}
								} else {
									// 正常天
									if (!mChooseBusyTimeData.contains(key)) {
										mChooseBusyTimeData.add(item.ymdKey);
									}
								}
							} else {
								mChooseBusyTimeData.remove(item.ymdKey);
							}
						}
					}
				}
				tag_b_status = !tag_b_status;
				updateFastTagView(tag_b, tag_b_status);

				notifyDataSetChanged();
			}
		});

		tag_c.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 车牌号
				Map<String, String> paraMap_a = new HashMap<String, String>();
				paraMap_a.put("carNo", mCarNo);
				AtLog.w(33, 510, paraMap_a);

				for (int i = 0; i < mAllCalendarDataList.size(); i++) {
					stOneLineData eachRow = mAllCalendarDataList.get(i);
					// Rows with fewer than 7 cells have no column 6.
					if (eachRow.oneLineArr.size() < 7) {
						continue;
					}
					final stDay item = eachRow.oneLineArr.get(6);
					if (item != null) {
						if (checkIsNowdayhou(item.year, item.month, item.day)) {
							final String key = item.ymdKey;
							if (tag_c_status == false) {
								final stVCalendarPrice cvp = mAllPriceData
										.get(key);
								if (cvp == null) {
									// 无数据 不可点击设置

								} else if (cvp.isDayHalfIdle()) {
									// 已经被预定 不可点击设置

								} else if (cvp.isDayIdle() == false) { // 非正常天
									if (mBusyTimeData.contains(key)
											&& !mChooseBusyTimeData
													.contains(key)) {
										mChooseBusyTimeData.add(item.ymdKey);
									}
								} else {
									// 正常天
									if (!mChooseBusyTimeData.contains(key)) {
										mChooseBusyTimeData.add(item.ymdKey);
									}
								}
							} else {
								mChooseBusyTimeData.remove(item.ymdKey);
							}
						}
					}
				}
				tag_c_status = !tag_c_status;
				updateFastTagView(tag_c, tag_c_status);

				notifyDataSetChanged();
			}
		});
	}

	/**
	 * 当前item第一个位置需要现在月份的话,就返回月份字段
	 */
	public String getNewMonthShow(int firstVisibleItem) {
		// Position 0 and out-of-range positions return null, as do title rows, so the caller keeps
		// its current label.
		if (firstVisibleItem > 0
				&& firstVisibleItem < mAllCalendarDataList.size()) {
			stOneLineData item = mAllCalendarDataList.get(firstVisibleItem);
			// 没有标题是天
			if (item.oneMonthTitleStr == null && item.oneLineArr.size() > 0) {
				stDay day = item.oneLineArr.get(0);
				// Leading placeholder cells carry the real year and month, so a month's first row
				// still gives the right label.
				return day.year + "年" + day.month + "月";
			}
		}
		return null;
	}

	private class stDayView {
		View holderView;
		TextView day_val;
		TextView day_special;

		TextView day_xianding;
	}

	@Override
	protected View newListItemView(ViewGroup parent) {
		return LayoutInflater.from(mActivity).inflate(
				R.layout.v460_calendar_dlg_item, null, false);
	}

	@Override
	protected ViewHolder newViewHolder(View view, int position) {
		LocalViewHolder holder = new LocalViewHolder();
		holder.one_month_title = (TextView) view
				.findViewById(R.id.one_month_title);
		holder.dlg_item_content = view.findViewById(R.id.dlg_item_content);
		// Load order a..g fixes `dayViews` index = column index, which `setContentItem` relies on.
		holder.loadDayView(view.findViewById(R.id.dlg_item_a));
		holder.loadDayView(view.findViewById(R.id.dlg_item_b));
		holder.loadDayView(view.findViewById(R.id.dlg_item_c));
		holder.loadDayView(view.findViewById(R.id.dlg_item_d));
		holder.loadDayView(view.findViewById(R.id.dlg_item_e));
		holder.loadDayView(view.findViewById(R.id.dlg_item_f));
		holder.loadDayView(view.findViewById(R.id.dlg_item_g));
		return holder;
	}

	@Override
	protected void setListItemData(ViewHolder holder, int index) {
		LocalViewHolder vh = (LocalViewHolder) holder;
		final stOneLineData item = mAllCalendarDataList.get(index);
		// A row with no title text is a day row; title rows hide the seven-cell strip.
		if (StringUtil.isEmpty(item.oneMonthTitleStr)) {
			vh.one_month_title.setVisibility(View.GONE);
			vh.dlg_item_content.setVisibility(View.VISIBLE);
			setContentItem(index, vh.dayViews, item.oneLineArr);
		} else {
			vh.dlg_item_content.setVisibility(View.GONE);
			vh.one_month_title.setVisibility(View.VISIBLE);
			vh.one_month_title.setText(item.oneMonthTitleStr);
		}
	}

	class LocalViewHolder extends ViewHolder {
		TextView one_month_title;
		View dlg_item_content;
		List<stDayView> dayViews = new ArrayList<Ower_CalendarAdapter.stDayView>();

		public void loadDayView(View inflate) {
			stDayView item = new stDayView();
			item.holderView = inflate;
			item.day_val = inflate.findViewById(R.id.day_val);
			item.day_special = (TextView) inflate
					.findViewById(R.id.day_special);
			item.day_xianding = (TextView) inflate
					.findViewById(R.id.day_xianding);
			dayViews.add(item);
		}
	}

	/**
	 * Views are recycled, so every branch resets the visibility, background, text and click
	 * listener it touches to avoid leaking state from a previous row.
	 */
	private void setContentItem(final int index, List<stDayView> dayViews,
			List<stDay> oneLineArr) {
		for (int i = 0; i < dayViews.size(); i++) {
			final stDayView holder = dayViews.get(i);

			// 处理超出范围元素
			if (i >= oneLineArr.size() || oneLineArr.get(i).day <= 0) {
				holder.day_val.setText("");
				holder.day_val.setBackgroundColor(Color.TRANSPARENT);
				holder.day_xianding.setVisibility(View.GONE);
				holder.day_special.setText(""); // 设置价格
				holder.holderView.setBackgroundColor(Color.TRANSPARENT);
				holder.holderView.setOnClickListener(null);
				continue;
			}
			final String key = oneLineArr.get(i).ymdKey;
			final stVCalendarPrice cvp = mAllPriceData.get(key);
			final int year = oneLineArr.get(i).year;
			final int month = oneLineArr.get(i).month;
			final int day = oneLineArr.get(i).day;
			// No price entry: only the grey day number is shown, and the cell cannot be tapped.
			if (cvp == null) {
				// 无数据 不可点击设置
				holder.day_val.setText("" + day);
				holder.day_val.setTextColor(m_DayBusyTxtColor);
				holder.day_val.setBackgroundColor(Color.TRANSPARENT);
				holder.day_xianding.setVisibility(View.GONE);

				holder.day_special.setText(""); // 设置价格
				holder.holderView.setBackgroundColor(Color.TRANSPARENT);

				holder.holderView.setOnClickListener(null);

			} else {
				// 有数据
				if (cvp.isCarAgeNotRent()) {
					// 车龄限制不可出租, 点击提示原因
					holder.day_val.setText("" + day);
					// Car-age restricted: grey and not toggleable, but the price is still shown
					// and a tap opens the explanation dialog.
					holder.day_val.setTextColor(m_DayBusyTxtColor);
					holder.day_val.setBackgroundColor(Color.TRANSPARENT);
					holder.day_xianding.setVisibility(View.GONE);
					holder.holderView.setBackgroundColor(Color.TRANSPARENT);

					holder.day_special.setText(cvp.getDayPrice()); // 设置价格
					holder.day_special.setTextColor(mActivity.getResources()
							.getColor(R.color.tc_kedu));
					holder.day_special.setPadding(0, 0, DensityUtil
							.dip2px(mActivity, 4), 0);
					holder.holderView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							showErrorMsg(mNotRentTip);
						}
					});
				} else if (cvp.isDayIdle() == false
						&& mBusyTimeData.contains(cvp.getKey()) == false
						|| mChooseBusyTimeData.contains(cvp.getKey())) {
					// 已被出租的非正常天, 或者已选为不可用的天

					if (checkIsNowdayhou(year, month, day)) {
						// Reached when the day is non-idle and not in the busy list (already
						// rented), or when it is in the chosen list; `&&` binds before `||`. Only
						// chosen days from today on stay toggleable.
						if (mChooseBusyTimeData.contains(cvp.getKey())) {
							holder.day_val
									.setBackgroundResource(R.drawable.vcd_be_day_x_bj);
							holder.holderView
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// Toggles membership, then redraws and recomputes the
											// tags so they match the single-day change.
											if (mChooseBusyTimeData.contains(cvp
													.getKey())) {
												mChooseBusyTimeData.remove(cvp
														.getKey());
											} else {
												mChooseBusyTimeData.add(cvp
														.getKey());
											}

											notifyDataSetChanged();
											updateFastTagView();
										}
									});
						} else {
							// A rented day that is not chosen can only show a toast.
							holder.day_val
									.setBackgroundResource(R.drawable.vcd_be_day_everydle_bj);
							holder.holderView
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											ToastUtil
													.showShort("当前日期已经被出租，不可设置，请重新选择");
										}
									});
						}
						holder.day_val.setText("" + day);
						holder.day_val.setTextColor(m_DayBusyTxtColor);

						holder.day_special.setText(cvp.getDayPrice()); // 设置价格

						if (cvp.isHoliday()) {
							holder.day_special.setTextColor(Color.rgb(245,
									106, 84));
						} else {
							holder.day_special
									.setTextColor(mActivity.getResources()
											.getColor(R.color.text_999999));
						}
					} else {
						// Past days lose their price and click handler.
						holder.day_val.setText("" + day);
						holder.day_val.setTextColor(m_DayBusyTxtColor);
						holder.day_val.setBackgroundColor(Color.TRANSPARENT);

						holder.day_special.setText(""); // 设置价格
						holder.holderView.setOnClickListener(null);
					}

					holder.day_xianding.setVisibility(View.GONE);
					// 今天,处理样式
					if (now_year == year && now_month == month && now_day == day) {
						// Today's cell shows the text "今" in place of its number.
						holder.day_val.setText("今");
						holder.day_val.setTextColor(m_DayBusyTxtColor);
					}
					holder.holderView.setBackgroundColor(Color.TRANSPARENT);
				} else {
					// 可点击
					holder.day_val.setText("" + day);
					// Idle days, and busy days the owner has un-chosen, land here and are drawn in
					// the normal text color.
					holder.day_val.setTextColor(m_DayIdleTxtColor);

					// 限行标记
					if (cvp.isRestriction()) {
						holder.day_xianding.setVisibility(View.VISIBLE);
					} else {
						holder.day_xianding.setVisibility(View.GONE);
					}

					// A half-booked day gets its own background and refuses edits in the click
					// handler below.
					if (cvp.isDayHalfIdle()) {
						holder.day_val
								.setBackgroundResource(R.drawable.vcd_be_day_halfdle_bj);
					} else {
						holder.day_val.setBackgroundColor(Color.TRANSPARENT);
					}

					holder.day_special.setText(cvp.getDayPrice()); // 设置价格

					if (cvp.isHoliday()) {
						holder.day_special.setTextColor(Color.rgb(245,
								106, 84));
					} else {
						holder.day_special
								.setTextColor(mActivity.getResources()
										.getColor(R.color.text_999999));
					}

					holder.day_special.setPadding(0, 0, DensityUtil
							.dip2px(mActivity, 4), 0);

					// 今天,处理样式
					if (now_year == year && now_month == month && now_day == day) {
						holder.day_val.setText("今");
						holder.day_val.setTextColor(m_TodayBlueColor);
					}

					// The listener reads `cvp` at tap time, so it uses this bind's entry until the
					// row is rebound.
					holder.holderView
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// 已被出租半天的不能编辑
									if (cvp.isDayHalfIdle()) {
										ToastUtil.showShort("当前日期已经被出租，不可设置，请重新选择");
									} else {
										if (mChooseBusyTimeData
												.contains(cvp.getKey())) {
											mChooseBusyTimeData.remove(cvp
													.getKey());
										} else {
											mChooseBusyTimeData.add(cvp
													.getKey());
										}
										notifyDataSetChanged();
										updateFastTagView();
									}
								}
							});
				}
			}
		}
	}

	/**
	 * Builds date objects for today and the target, and treats a non-negative `isBehindOf` result
	 * as "today or later". Results depend on `now_*` having been set by `init`.
	 */
	private boolean checkIsNowdayhou(int year, int month, int day) {
		stYmdDate now = new stYmdDate(now_year, now_month, now_day);
		stYmdDate tar = new stYmdDate(year, month, day);
		int the_hou = tar.isBehindOf(now);
		// 今天或者之后
		return the_hou >= 0;
	}

	/**
	 * 提示错误信息
	 * */
	private void showErrorMsg(String notRentTip) {
		// No title and a single confirm button; all three callbacks are empty, so closing the
		// dialog has no side effect.
		V460DialogTool.stTitleMsgData td = new V460DialogTool.stTitleMsgData(null, null, notRentTip);
		V460DialogTool.stTwoBtnData cd = new V460DialogTool.stTwoBtnData("我知道了", null);
		cd.setBuleMode();
		V460DialogTool.showDialog(mActivity, td, null, cd, new V460DialogTool.DialogOptCb() {

			@Override
			public void onConfirm() {
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onBack() {
			}
		});
	}
}
