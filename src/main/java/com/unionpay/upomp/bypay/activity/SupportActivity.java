package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.unionpay.upomp.bypay.other.PayGlobals;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A plug-in screen, kept plain: it becomes the current screen of the plug-in and holds the views
 * and state that the tasks and listeners read and set.
 */
public class SupportActivity extends Activity {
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
		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		// The screen holds the first focus, so no field opens its keypad before it is touched.
		screen.setFocusableInTouchMode(true);
		screen.addView(container = new LinearLayout(this));
		screen.addView(rootLayout = new LinearLayout(this));
		ScrollView scroll = new ScrollView(this);
		scroll.addView(screen);
		setContentView(scroll);
		PayGlobals.currentActivity = this;
		PayGlobals.currentContext = this;
	}
}
