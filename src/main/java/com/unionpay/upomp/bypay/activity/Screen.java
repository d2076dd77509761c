package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.bypay.other.PayGlobals;
import com.unionpay.upomp.bypay.util.Utils;

/**
 * A plug-in screen, built plainly: a scrolling column under its title, the order being paid, a
 * label beside each field and buttons that say what they do. Building it makes the screen the
 * plug-in's current one, whose views and state the tasks and listeners read and set.
 */
final class Screen {
	private final Activity activity;
	private final LinearLayout column;

	Screen(Activity activity, String title) {
		this.activity = activity;
		column = new LinearLayout(activity);
		column.setOrientation(LinearLayout.VERTICAL);
		column.setPadding(dp(16), dp(16), dp(16), dp(16));
		// The screen holds the first focus, so no field opens its keypad before it is touched.
		column.setFocusableInTouchMode(true);
		text(title).setTextSize(20);
		ScrollView scroll = new ScrollView(activity);
		scroll.addView(column);
		activity.setContentView(scroll);
		PayGlobals.currentActivity = activity;
		PayGlobals.currentContext = activity;
		Utils.closeFinishedPrompt();
	}

	private int dp(int value) {
		return (int) (value * activity.getResources().getDisplayMetrics().density);
	}

	/** The order being paid: merchant, order number and amount (yuan, as the order check gives it). */
	void order() {
		value("商户名称", PayGlobals.merchantName);
		value("订单号", PayGlobals.merchantOrderId);
		value("订单金额", PayGlobals.orderAmount + " 元");
	}

	/** The card the order check found, its number masked. */
	void card() {
		value("银行卡", PayGlobals.bankCode + " " + PayGlobals.cardType + " " + Utils.maskMiddle(PayGlobals.panNumber, 4, 4));
	}

	void add(View view) {
		column.addView(view);
	}

	TextView text(String text) {
		TextView view = new TextView(activity);
		view.setText(text);
		view.setPadding(0, dp(6), 0, dp(6));
		column.addView(view);
		return view;
	}

	/** A row of its own: the label, and the field beside it. */
	LinearLayout row(String label, View field) {
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		TextView name = new TextView(activity);
		name.setText(label);
		name.setWidth(dp(96));
		row.addView(name);
		row.addView(field, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		column.addView(row);
		return row;
	}

	TextView value(String label, String value) {
		TextView view = new TextView(activity);
		view.setText(value);
		row(label, view);
		return view;
	}

	EditText edit(String label, String hint, int inputType) {
		EditText edit = new EditText(activity);
		edit.setHint(hint);
		edit.setInputType(inputType);
		row(label, edit);
		return edit;
	}

	EditText number(String label, String hint) {
		return edit(label, hint, InputType.TYPE_CLASS_NUMBER);
	}

	/**
	 * A field filled from the plug-in's password keypad: it has the id the listener opens the keypad
	 * on, and a touch opens it (also again, once typed).
	 */
	Button keypad(String label, String idName, String hint) {
		Button button = new Button(activity);
		button.setId(Utils.getResourceId(Utils.packageName, "id", idName));
		button.setHint(hint);
		touchFocus(button);
		row(label, button);
		return button;
	}

	/** A view whose focus the screen's listener acts on: a touch gives it the focus, as it does again later. */
	static void touchFocus(View view) {
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnClickListener(v -> {
			v.clearFocus();
			v.requestFocus();
		});
	}

	Button button(String text, View.OnClickListener listener) {
		Button button = new Button(activity);
		button.setText(text);
		button.setOnClickListener(listener);
		column.addView(button);
		return button;
	}

	/**
	 * Closes the plug-in: the result message goes back to the merchant's app with result code 20,
	 * as the error dialogs' OK does.
	 */
	void returnButton() {
		button("返回商户", v -> {
			Intent data = new Intent();
			data.putExtra("xml", PayGlobals.resultXml);
			PayGlobals.activity.setResult(20, data);
			PayGlobals.activity.finish();
			activity.finish();
		});
	}

	/** Gives each view the screen's focus listener. */
	static void listen(View.OnFocusChangeListener listener, View... views) {
		for (View view : views) {
			view.setOnFocusChangeListener(listener);
		}
	}
}
