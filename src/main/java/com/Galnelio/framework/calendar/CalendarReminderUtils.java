/*
 * Adds, deletes and inspects events in the device calendar through the Android calendar content
 * provider. addCalendarEvent asks for calendar permission and, once it is granted, calls
 * l_addCalendarEvent. That method gets a calendar id from checkAndAddCalendarAccount, which
 * creates a local calendar only when the device has none. It then inserts the event and one
 * reminder row per listed minute value, reporting through AddCalendarResultCb. deleteCalendarEvent
 * and check find events by an exact title match over all events in every calendar.
 */
package com.Galnelio.framework.calendar;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Attendees;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.permission.AutoPermissionUtils;
import com.Galnelio.framework.permission.PermissionCheckWidget;
import com.Galnelio.utils.DateUtils;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class CalendarReminderUtils {

	/**
	 * Name, account and display values for the local calendar that addCalendarAccount creates; the
	 * account name and type are also passed as URI query parameters on that insert.
	 */
	private static String CALENDARS_NAME = "示例日历";

	private static String CALENDARS_ACCOUNT_NAME = "sampleaccount";

	private static String CALENDARS_ACCOUNT_TYPE = "com.Galnelio.auto";

	private static String CALENDARS_DISPLAY_NAME = "示例日历";

	/**
	 * 日历URL字符串
	 */
	private static String CALENDER_URL = "content://com.android.calendar/calendars";

	/**
	 * 日历事件的URL字符串
	 */
	private static String CALENDER_EVENT_URL = "content://com.android.calendar/events";

	/**
	 * 日历提醒的URL字符串
	 */
	private static String CALENDER_REMINDER_URL = "content://com.android.calendar/reminders";


	/**
	 * 添加日历事件调用回调
	 */
	public interface AddCalendarResultCb
	{
		void addFailed();	//添加失败
		void addSucess();	//添加成功
	}

	/**
	 * 增加指定日历事件
	 * @param title 标题
	 * @param description 内容
	 * @param isAllDay 是否全天
	 * @param reminderBeginTime yyyyMMddHHmmss
	 * @param reminderEndTime yyyyMMddHHmmss
	 * @param previousMinArray 提前间隔数组，单位:分, eg:"10,30,60"
	 */
	public static void addCalendarEvent(final BaseActivity activity,
										final String title,
										final String description,
										final boolean isAllDay,
										final String reminderBeginTime,
										final String reminderEndTime,
										final String previousMinArray,
										final AddCalendarResultCb cb)
	{
		// cb is called without a null check, so callers must always pass a callback.
		if (null == activity) {
			cb.addFailed();
			return;
		}

		PermissionCheckWidget.checkForCalendar(activity,
			new AutoPermissionUtils.PermissionCallback() {
				@Override
				public void onFailed() {
					cb.addFailed();
				}

				@Override
				public void onSucessed() {
					// Runs only after the permission check succeeds; the denial paths report
					// failure and never touch the provider.
					l_addCalendarEvent(activity, title, description, isAllDay, reminderBeginTime, reminderEndTime, previousMinArray, cb);
				}

				// A permanent refusal reports failure through cb.
				@Override
				public void onEverReject() {
					cb.addFailed();
				}
			});
	}

	/**
	 * Reports exactly one outcome through cb: failure if no calendar id is available, if the event
	 * insert returns null, or at the first reminder insert that returns null. In that last case
	 * the event and any reminders already inserted stay in the calendar.
	 */
	public static void l_addCalendarEvent(final BaseActivity activity,
										   final String title,
										   final String description,
										   final boolean isAllDay,
										   final String reminderBeginTime,
										   final String reminderEndTime,
										   final String previousMinArray,
										   final AddCalendarResultCb cb)
	{
		// This may be any calendar already on the device, not necessarily the one this class
		// creates.
		int calId = checkAndAddCalendarAccount(activity); // 获取日历账户的id
			if (calId < 0) { // 获取账户id失败，直接返回，添加日历事件失败
				cb.addFailed();
				return;
			}
			long start = DateUtils.toDate(reminderBeginTime).getTime(); // 事件开始时间
			long end = DateUtils.toDate(reminderEndTime).getTime(); // 事件结束时间


			// 往日历事件url中插入事件
			ContentValues event = new ContentValues();
			event.put("title", title); // 日历事件的标题
			event.put("description", description); // 日历事件的内容
			event.put("calendar_id", calId); // 插入账户的id
			// For all-day events the times are moved to UTC midnights of the local dates, and the
			// range is made at least one day long.
			if (isAllDay) {
				event.put("allDay", 1); //添加全天
				start = toUtcMidnight(start);
				// Subtracting 1 ms makes an end at exactly local midnight count for the day
				// before. An event from 00:00 on day D to 00:00 on day D+1 ends at UTC midnight of
				// D plus one day. If start and end are equal, the max raises the end to start plus
				// one day.
				end = Math.max(toUtcMidnight(end - 1) + TimeUnit.DAYS.toMillis(1), start + TimeUnit.DAYS.toMillis(1));
			}
			event.put(Events.DTSTART, start);
			event.put(Events.DTEND, end);
			event.put(Events.HAS_ALARM, 1);//设置有闹钟提醒
			// The provider requires an event time zone; all-day events use UTC, others a fixed
			// zone whatever the device zone is.
			event.put(Events.EVENT_TIMEZONE, isAllDay ? "UTC" : "Asia/Shanghai");//这个是时区，必须有
			Uri newEvent = activity.getContentResolver().insert(Uri.parse(CALENDER_EVENT_URL), event); // 添加事件

			if (newEvent == null) {
				cb.addFailed();
				return;
			}

			// 事件提醒的设定
			if (StringUtil.isNotEmpty(previousMinArray)) {
				// "10,30,60" yields three reminder rows that fire 10, 30 and 60 minutes before the
				// start; a reminder row is never written without an event id.
				String[] previousMin = previousMinArray.split(",");
				for(int i = 0; i < previousMin.length; i++) {
					ContentValues values = new ContentValues();
					values.put(Reminders.EVENT_ID, ContentUris.parseId(newEvent));
					// 提前previousMin分钟有提醒
					values.put(Reminders.MINUTES, StringUtil.parseToInt(previousMin[i]));
					values.put(Reminders.METHOD, Reminders.METHOD_ALERT);
					Uri reminderUri = activity.getContentResolver().insert(Uri.parse(CALENDER_REMINDER_URL), values);
					if (reminderUri == null) {
						cb.addFailed();
						return;
					}
				}
			}

			cb.addSucess();
	}

	/**
	 * Keeps the local calendar date of time and drops its clock time, then returns that date's
	 * midnight in UTC. clear() zeroes the hour, minute, second and millisecond fields before set()
	 * fills in the date.
	 */
	private static long toUtcMidnight(long time) {
		Calendar local = Calendar.getInstance();
		local.setTimeInMillis(time);
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		utc.clear();
		utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
		return utc.getTimeInMillis();
	}

	/**
	 * 删除日历事件
	 * @param mContext
	 * @param title
	 */
	public static void deleteCalendarEvent(Context mContext, String title)
	{
		if (mContext == null) {
			return;
		}
		// With no selection this reads every event in every calendar, so the loop cost grows with
		// the whole calendar.
		Cursor eventCursor = mContext.getContentResolver().query(Uri.parse(CALENDER_EVENT_URL), null, null, null, null);
		if (eventCursor == null) { //查询返回空值
			if(eventCursor != null) {
				eventCursor.close();
			}
			return;
		}
		try {
			if (eventCursor.getCount() > 0) {
				//遍历所有事件，找到title跟需要查询的title一样的项

				eventCursor.moveToFirst();
				while (!eventCursor.isAfterLast()) {
					String eventTitle = eventCursor.getString(eventCursor.getColumnIndex("title"));
					// An empty or null title matches nothing, so nothing is deleted; every event
					// with the same title is deleted, not just the first.
					if (!TextUtils.isEmpty(title) && title.equals(eventTitle)) {
						int id = eventCursor.getInt(eventCursor.getColumnIndex("_id")); //取得id
						Uri deleteUri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), id);
						int rows = mContext.getContentResolver().delete(deleteUri, null, null);
						if (rows == -1) { //事件删除失败
							return;
						}
					}
					eventCursor.moveToNext();
				}
			}
		} finally { // 关闭游标
			if(eventCursor != null) {
				eventCursor.close();
			}
		}
	}


	/**
	 * Returns an existing calendar id if there is one. Otherwise it creates a calendar and queries
	 * again rather than using the returned row id. It returns -1 when both steps fail.
	 */
	private static int checkAndAddCalendarAccount(Context context) {
		int oldId = checkCalendarAccount(context);
		if (oldId >= 0) {
			return oldId;
		} else {
			long addId = addCalendarAccount(context);
			if (addId >= 0) {
				return checkCalendarAccount(context);
			} else {
				return -1;
			}
		}
	}

	/**
	 * 检查是否存在日历账户，存在，返回id号
	 * @param context 上下文对象
	 * @return 如果有，返回创建的日历id号，没有返回-1
	 */
	private static int checkCalendarAccount(Context context) {
		// Returns the _ID of the first row in the calendars table, whichever account owns it.
		Cursor cursor = context.getContentResolver().query(Uri.parse(CALENDER_URL), null, null, null, null);

		if (cursor == null) {//查询返回空值
			if(cursor != null) {
				cursor.close();
			}
			return -1;
		}
		try {

			int count = cursor.getCount();//存在现有账户，取第一个账户的id返回
			if (count > 0) {
				cursor.moveToFirst();
				return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
			} else {
				return -1;
			}
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 添加日历账户，账户创建失败会导致不能添加日历事件
	 * @param context 上下文
	 * @return 日历事件账户的id
	 */
	private static long addCalendarAccount(Context context) {
		TimeZone timeZone = TimeZone.getDefault();
		ContentValues values = new ContentValues();
		values.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
		values.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
		values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
		values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
		values.put(CalendarContract.Calendars.VISIBLE, 1);
		values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
		values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
		values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
		values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
		values.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
		values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

		// The provider accepts calendar inserts only from a sync adapter, so the URI carries
		// caller_is_syncadapter=true together with the account name and type it must match.
		Uri calendarUri = Uri.parse(CALENDER_URL);
		calendarUri = calendarUri.buildUpon()
				.appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
				.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
				.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
				.build();

		Uri result = context.getContentResolver().insert(calendarUri, values);

		return result == null ? -1 : ContentUris.parseId(result);
	}
	/**
	 * Finds the first event whose title matches exactly and loads that event's reminder rows into
	 * maps. The maps are only logged through CommonUtils.logMap; nothing is returned.
	 */
	public static void check(Context context, String title)
	{

		// Stays empty when no event matches; otherwise holds the matched id as text for the
		// selection argument below.
		String eventCalId = "";
		Cursor eventCursor = context.getContentResolver().query(Uri.parse(CALENDER_EVENT_URL), null, null, null, null);
		if (eventCursor == null) {//查询返回空值
			if(eventCursor != null) {
				eventCursor.close();
			}
			return;
		}
		try {
			if (eventCursor.getCount() > 0) {
				//遍历所有事件，找到title跟需要查询的title一样的项
				eventCursor.moveToFirst();
				while (!eventCursor.isAfterLast()) {
					String eventTitle = eventCursor.getString(eventCursor.getColumnIndex("title"));
					if (!TextUtils.isEmpty(title) && title.equals(eventTitle)) {
						int id = eventCursor.getInt(eventCursor.getColumnIndex("_id")); //取得id
						eventCalId += id;
						break;
					} else {
						eventCursor.moveToNext();
					}
				}
			}
		} finally {
			if(eventCursor != null) {
				eventCursor.close();
			}
		}

		// 事件的"_id"为 eventCalId
		Cursor reminderCursor = context.getContentResolver().query(Reminders.CONTENT_URI, REMINDERS_COLUMNS, Reminders.EVENT_ID+"=?", new String[]{eventCalId}, null);
		List<Map<String,Object>> mapList = new ArrayList<Map<String,Object>>();
		while (reminderCursor.moveToNext()) {
			Map<String,Object> map = new HashMap<String,Object>();
			String _id = reminderCursor.getString(reminderCursor.getColumnIndex(Reminders._ID));
			String event_id = reminderCursor.getString(reminderCursor.getColumnIndex(Reminders.EVENT_ID));
			String minutes = reminderCursor.getString(reminderCursor.getColumnIndex(Reminders.MINUTES));
			String method = reminderCursor.getString(reminderCursor.getColumnIndex(Reminders.METHOD));
			map.put("id", _id);
			map.put("eventId", event_id);
			map.put("minutes", minutes);
			map.put("method", method);
			mapList.add(map);
			CommonUtils.logMap(map);
		}
		reminderCursor.close();
	}


	/**
	 * Projection used by check; the trailing numbers are the column indices in the resulting
	 * cursor.
	 */
	public static final String[] REMINDERS_COLUMNS = new String[] {
			Reminders._ID,           // 0
			Reminders.EVENT_ID,    // 1
			Reminders.MINUTES,       // 2
			Reminders.METHOD         // 3
	};

	public static final String[] ATTENDEES_COLUMNS = new String[] {
			Attendees._ID,           // 0
			Attendees.ATTENDEE_NAME,    // 1
			Attendees.ATTENDEE_EMAIL,       // 2
			Attendees.ATTENDEE_STATUS  		  // 3
	};
}
