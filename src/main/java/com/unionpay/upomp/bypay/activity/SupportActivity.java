/*
 * Lists the banks whose cards the plug-in takes. Building the screen makes it the plug-in's
 * current one, adds a legend and an empty column, then starts SupportCardTask with the screen
 * itself. The static accessors hand the other fields to code outside the class, so those fields
 * stay null until such code sets them.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.unionpay.upomp.bypay.other.SupportCardTask;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The banks whose cards the plug-in takes, credit and debit, as SupportCardTask lists them (kept
 * for seven days).
 */
public class SupportActivity extends Activity {
	/**
	 * Formats as year, month and day in eight digits, using the device's default time zone, so two
	 * stamps compare as plain strings in date order.
	 */
	public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

	String cachedResponse;
	LinearLayout container;
	RelativeLayout.LayoutParams[] paramArray;
	LinearLayout rootLayout;
	String storedDate;
	View[] viewArray;

	public static String getCachedResponse(SupportActivity activity) {
		return activity.cachedResponse;
	}

	public static LinearLayout getContainer(SupportActivity activity) {
		return activity.container;
	}

	/**
	 * Today's date in dateFormat's pattern, made fresh on each call; unlike storedDate it is never
	 * kept on the screen.
	 */
	public static String getCurrentDate(SupportActivity activity) {
		return activity.dateFormat.format(new Date());
	}

	public static RelativeLayout.LayoutParams[] getParamArray(SupportActivity activity) {
		return activity.paramArray;
	}

	public static LinearLayout getRootLayout(SupportActivity activity) {
		return activity.rootLayout;
	}

	public static String getStoredDate(SupportActivity activity) {
		return activity.storedDate;
	}

	public static View[] getViewArray(SupportActivity activity) {
		return activity.viewArray;
	}

	/**
	 * Writes storedDate, the field getStoredDate reads, even though the setter's name differs from
	 * the field's.
	 */
	public static void setExpiry(SupportActivity activity, String value) {
		activity.storedDate = value;
	}

	public static void setContainer(SupportActivity activity, LinearLayout value) {
		activity.container = value;
	}

	public static void setParams(SupportActivity activity, RelativeLayout.LayoutParams[] value) {
		activity.paramArray = value;
	}

	public static void setStoredContent(SupportActivity activity, String value) {
		activity.cachedResponse = value;
	}

	public static void setViews(SupportActivity activity, View[] value) {
		activity.viewArray = value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Screen sets the content view and makes this the current screen before the task starts,
		// so prompts shown through Utils open on this screen.
		Screen screen = new Screen(this, "支持的银行卡");
		screen.text("绿色：支持　灰色：暂不支持");
		// rootLayout goes into the screen's column empty, and getRootLayout hands it out.
		rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		screen.add(rootLayout);
		// The empty Integer array gives the task no parameters; each onCreate starts one task, and
		// execute has to be called on the main thread.
		new SupportCardTask(this).execute(new Integer[0]);
	}
}
