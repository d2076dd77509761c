package com.unionpay.upomp.bypay.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.unionpay.upomp.bypay.activity.AuthBindCardActivity;
import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;
import com.unionpay.upomp.bypay.other.BaseResponse;
import com.unionpay.upomp.bypay.other.DialogFinishActivityListener;
import com.unionpay.upomp.bypay.other.MessageDecoder;
import com.unionpay.upomp.bypay.other.PasswordKeyboard;
import com.unionpay.upomp.bypay.other.PayGlobals;
import com.unionpay.upomp.bypay.other.PostRequestTask;
import com.unionpay.upomp.bypay.other.RequestManager2;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The plug-in's shared helpers: resources by name, the prompt dialog, the password keypad, the
 * request messages and their sending, and the small text rules the screens use.
 */
public class Utils {
	private static final String TAG = "upomp";

	/** The package whose resources getResourceId looks in; the callers name it under six names. */
	public static String packageName = "com.Galnelio.auto";
	public static String context = packageName, resourcePackage = packageName, appContext = packageName,
			resContext = packageName, resourceContext = packageName;

	/**
	 * The plug-in server's address. The address that the tasks pass is kept encoded and is not read
	 * here: the app that embeds the plug-in (or a test) points this at its server.
	 */
	public static String serverUrl = "";

	/** When true the plug-in runs on its own, and closing it finishes only the current screen. */
	public static boolean standaloneMode;
	/** Set once the order check has opened the pay screen. */
	public static boolean skipSplash;
	/** The field the password keypad is filling; the keypad clears it when it closes. */
	public static View pendingPasswordField;

	private static Dialog dialog;
	private static long lastClick;

	/** The id of the resource of the given type and name, 0 when there is none. */
	public static int getResourceId(String pkg, String type, String name) {
		return PayGlobals.currentContext.getResources().getIdentifier(name, type, pkg);
	}

	// The prompt: one of these prepares it (kind 2 is the loading prompt, any other kind a message
	// with an OK button), and the next call of the toggles below shows it; a toggle on a prompt that
	// shows closes it.

	public static void showMessage(int kind, String message) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		Context screen = PayGlobals.currentActivity;
		if (kind == 2) {
			ProgressDialog progress = new ProgressDialog(screen);
			progress.setMessage(message);
			progress.setCancelable(false);
			dialog = progress;
		} else {
			dialog = new AlertDialog.Builder(screen).setMessage(message).setPositiveButton("OK", null).create();
		}
		dialog.setOwnerActivity(PayGlobals.currentActivity);
	}

	public static void showHint(int kind, String message) {
		showMessage(kind, message);
	}

	public static void showLoading(int kind, String message) {
		showMessage(kind, message);
	}

	public static void buildDialog(int kind, String message) {
		showMessage(kind, message);
	}

	public static void prepareDialog(int kind, String message) {
		showMessage(kind, message);
	}

	public static void showDialog() {
		if (dialog == null) {
			return;
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		} else {
			dialog.show();
		}
	}

	public static void dismissDialog() {
		showDialog();
	}

	public static void hideDialog() {
		showDialog();
	}

	public static void dismissProgress() {
		showDialog();
	}

	public static void closeProgress() {
		showDialog();
	}

	public static void hideLoading() {
		showDialog();
	}

	public static void dismissLoading() {
		showDialog();
	}

	public static void finishStep() {
		showDialog();
	}

	/** Closes the prompt a finished screen left up, as the screen's windows go with it. */
	public static void closeFinishedPrompt() {
		if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() != null
				&& dialog.getOwnerActivity().isFinishing()) {
			dialog.dismiss();
		}
	}

	/** A titled alert; its OK button closes the plug-in and hands the result to the merchant. */
	public static void showErrorDialog(String title, String message) {
		new AlertDialog.Builder(PayGlobals.currentActivity).setTitle(title).setMessage(message)
				.setCancelable(false).setPositiveButton("OK", new DialogFinishActivityListener()).show();
	}

	public static void showAlertDialog(String title, String message) {
		showErrorDialog(title, message);
	}

	public static void showSessionDialog(String title, String message) {
		showErrorDialog(title, message);
	}

	public static void showAlert(String title, String message) {
		showErrorDialog(title, message);
	}

	public static void showError(String title, String message) {
		showErrorDialog(title, message);
	}

	public static void showToast(String message) {
		Toast.makeText(PayGlobals.currentContext, message, Toast.LENGTH_SHORT).show();
	}

	public static void showPrompt(String message) {
		showToast(message);
	}

	public static void showSuccessMsg(String message) {
		showToast(message);
	}

	public static void showErrorMessage(String message) {
		showToast(message);
	}

	/**
	 * Opens the password keypad for the button with id openId in view; confirming copies the typed
	 * text (at most maxLength characters) into that button and moves on to next or nextButton.
	 */
	public static void showPasswordInput(Context context, View view, int openId, int maxLength, boolean secret,
			EditText next, Button nextButton, String hint) {
		pendingPasswordField = view;
		new PasswordKeyboard(context, android.R.style.Theme_Dialog,
				getResourceId(packageName, "layout", "upomp_bypay_keyboard_dialog"), false, secret, maxLength, view,
				openId, next, nextButton, hint).show();
	}

	public static void showHint(Context context, View view, int openId, int maxLength, boolean secret, EditText next,
			Button nextButton, String hint) {
		showPasswordInput(context, view, openId, maxLength, secret, next, nextButton, hint);
	}

	public static void showInputHint(Context context, View view, int openId, int maxLength, boolean secret,
			EditText next, Button nextButton, String hint) {
		showPasswordInput(context, view, openId, maxLength, secret, next, nextButton, hint);
	}

	public static void showPasswordKeyboard(Context context, View view, int openId, int maxLength, boolean secret,
			EditText next, Button nextButton, String hint) {
		showPasswordInput(context, view, openId, maxLength, secret, next, nextButton, hint);
	}

	public static void showPinKeyboard(Context context, View view, int openId, int maxLength, boolean secret,
			EditText next, Button nextButton, String hint) {
		showPasswordInput(context, view, openId, maxLength, secret, next, nextButton, hint);
	}

	/** The number pad that the card screens add to their input panel. */
	public static View createKeypadView(AuthBindCardActivity activity) {
		return LayoutInflater.from(activity).inflate(getResourceId(packageName, "layout", "upomp_bypay_keyboard_num"),
				null);
	}

	public static View createCvnView(PayUserCreditActivity activity) {
		return LayoutInflater.from(activity).inflate(getResourceId(packageName, "layout", "upomp_bypay_keyboard_num"),
				null);
	}

	/** Lays the current screen out again after a panel was added or a field changed. */
	public static void refresh() {
		if (PayGlobals.currentActivity != null) {
			PayGlobals.currentActivity.getWindow().getDecorView().requestLayout();
		}
	}

	public static void refreshLayout() {
		refresh();
	}

	public static void showKeypad() {
		refresh();
	}

	/** The callers have hidden from and shown to; the focus goes to the view now shown. */
	public static void switchView(View from, View to) {
		to.requestFocus();
	}

	public static void switchViews(View from, View to) {
		switchView(from, to);
	}

	public static void swapViews(View from, View to) {
		switchView(from, to);
	}

	public static void moveFocus(View from, View to) {
		switchView(from, to);
	}

	/** True for a second click within half a second of the last one. */
	public static boolean isFastClick() {
		long now = System.currentTimeMillis();
		boolean fast = now - lastClick < 500;
		lastClick = now;
		return fast;
	}

	public static String getPref(String file, String key) {
		return PayGlobals.currentContext.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void setPref(String file, String key, String value) {
		SharedPreferences prefs = PayGlobals.currentContext.getSharedPreferences(file, Context.MODE_PRIVATE);
		prefs.edit().putString(key, value).apply();
	}

	public static void savePref(String file, String key, String value) {
		setPref(file, key, value);
	}

	/** The plug-in's record of a payment, registration or other step, one pipe-separated line. */
	public static void logPayInfo(int kind, String line) {
		Log.i(TAG, kind + "|" + line);
	}

	public static void writeLog(int kind, String line) {
		logPayInfo(kind, line);
	}

	public static void logEvent(int kind, String line) {
		logPayInfo(kind, line);
	}

	public static void saveResult(int kind, String line) {
		logPayInfo(kind, line);
	}

	/** An amount in fen as yuan with two decimals, "1234" as "12.34"; other text stays as it is. */
	public static String parseAmount(String fen) {
		if (fen == null || !fen.matches("\\d+")) {
			return fen;
		}
		long value = Long.parseLong(fen);
		return value / 100 + "." + String.format("%02d", value % 100);
	}

	/** The phone number without spaces and dashes. */
	public static String formatPhone(String phone) {
		return phone.replaceAll("[\\s-]", "");
	}

	/** The text with all but its first head and last tail characters masked. */
	public static String maskMiddle(String text, int head, int tail) {
		if (text == null || text.length() <= head + tail) {
			return text;
		}
		return text.substring(0, head) + "****" + text.substring(text.length() - tail);
	}

	/** A card number of 13 to 19 digits that passes the Luhn check. */
	public static boolean isValidPan(String pan) {
		if (pan == null || !pan.matches("\\d{13,19}")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < pan.length(); i++) {
			int digit = pan.charAt(pan.length() - 1 - i) - '0';
			if (i % 2 == 1) {
				digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
			}
			sum += digit;
		}
		return sum % 10 == 0;
	}

	// Request messages: <upomp application="Name.Req"> with one element per field, named after
	// what the caller passes. The stand-in server reads them as they are, so the encoding steps
	// below hand the text on unchanged.

	private static String message(String application, String[] names, String... values) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><upomp application=\"")
				.append(application).append("\" pluginVersion=\"").append(PayGlobals.pluginVersion).append("\">");
		for (int i = 0; i < names.length; i++) {
			String value = values[i] == null ? "" : values[i];
			xml.append('<').append(names[i]).append('>')
					.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
					.append("</").append(names[i]).append('>');
		}
		return xml.append("</upomp>").toString();
	}

	public static String buildCheckOrderParams(String merchantId, String merchantOrderId, String merchantOrderTime,
			String orderAmount) {
		return message("CheckOrder.Req", new String[] { "merchantId", "merchantOrderId", "merchantOrderTime",
				"merchantOrderAmt" }, merchantId, merchantOrderId, merchantOrderTime, orderAmount);
	}

	public static String buildRequestData(String value, String type, String step) {
		return message("Validate.Req", new String[] { "value", "type", "step" }, value, type, step);
	}

	public static String buildXml(String value, String type, String step) {
		return buildRequestData(value, type, step);
	}

	public static String padPan(String value, String type, String step) {
		return buildRequestData(value, type, step);
	}

	public static String buildMobileRequest(String sessionId, String type, String step) {
		return message("MobileValidate.Req", new String[] { "sessionId", "type", "step" }, sessionId, type, step);
	}

	public static String buildSupportRequest(String cardType) {
		return message("SupportCard.Req", new String[] { "cardType" }, cardType);
	}

	public static String buildSignedBody(String pan, String cvn2, String encryptKey) {
		return message("BankInfo.Req", new String[] { "pan", "cvn2", "encryptKey" }, pan, cvn2, encryptKey);
	}

	public static String buildBindCardParams(String pin, String userId, String pan, String cardInfo,
			String panPrefix, String cvn2) {
		return message("BindCard.Req", new String[] { "pin", "userId", "pan", "cardInfo", "panPrefix", "cvn2" },
				pin, userId, pan, cardInfo, panPrefix, cvn2);
	}

	public static String buildEditBody(String userId, String mobile, String newMobile, String code, String name) {
		return message("EditInfo.Req", new String[] { "userId", "mobile", "newMobile", "validateCode", "name" },
				userId, mobile, newMobile, code, name);
	}

	public static String buildRegisterBody(String pan, String pin, String expiry, String cvn2, String mobile) {
		return message("Register.Req", new String[] { "pan", "pin", "expiry", "cvn2", "mobile" }, pan, pin, expiry,
				cvn2, mobile);
	}

	public static String encodeSession(String sessionId) {
		return message("UserExit.Req", new String[] { "sessionId" }, sessionId);
	}

	public static String composeMessage(String keySeedA, String keySeedB, String keySeedC, String keySeedD,
			String keySeedE) {
		return message("SetDefaultCard.Req", new String[] { "keySeedA", "keySeedB", "keySeedC", "keySeedD",
				"keySeedE" }, keySeedA, keySeedB, keySeedC, keySeedD, keySeedE);
	}

	private static final String[] PAY_FIELDS = { "type", "mobile", "tradeType", "password", "panTail", "pin", "pan",
			"validity", "payMode", "merchantId", "merchantOrderId", "merchantOrderTime", "currency", "amount", "cvn2",
			"orderDesc", "serial", "bankName", "reserved1", "reserved2" };

	public static String buildRequestXml(String... values) {
		return message("Pay.Req", PAY_FIELDS, values);
	}

	public static String buildPayMessage(String... values) {
		return message("Pay.Req", new String[] { "type", "accountNo", "riskInfo", "password", "templateNo", "pin",
				"mobile", "validateCode", "payMode", "merchantId", "merchantOrderId", "merchantOrderTime", "amount",
				"orderInfo", "currency", "terminalCode", "orderExtra", "orderReserved", "reserved1", "reserved2" },
				values);
	}

	public static String buildPayRequest(String... values) {
		return message("Pay.Req", new String[] { "type", "transType", "mobile", "password", "amount", "pin",
				"validity", "holderId", "payMode", "merchantId", "merchantOrderId", "merchantOrderTime",
				"merchantReserved", "merchantExtra", "bankId", "bankCode", "terminalId", "orderDesc", "sessionId",
				"terminalKey" }, values);
	}

	public static String prepareKey(String key) {
		return key;
	}

	public static String encrypt(String text) {
		return text;
	}

	public static String encodeSecret(String text) {
		return text;
	}

	public static String encodeRequest(String text) {
		return text;
	}

	public static String encodeMessage(String text) {
		return text;
	}

	public static String encodeXml(String text) {
		return text;
	}

	public static String decryptString(String text) {
		return text;
	}

	public static String decodeValue(String text) {
		return text;
	}

	public static String encryptPin(String pin) {
		return pin;
	}

	/** A reply the plug-in can read: an upomp message. */
	public static boolean isValidResponse(String reply) {
		return reply.contains("<upomp");
	}

	public static boolean verifySignature(String reply) {
		return isValidResponse(reply);
	}

	public static boolean checkResponse(String reply) {
		return isValidResponse(reply);
	}

	/** A POST of body to the plug-in server; its reply is kept only while no newer wait began. */
	public static PostRequestTask createPostTask(String encodedUrl, String body) {
		return new PostRequestTask(null, serverUrl, body, PayGlobals.timeoutStamp);
	}

	public static PostRequestTask createRequest(String encodedUrl, String body) {
		return createPostTask(encodedUrl, body);
	}

	public static PostRequestTask buildPostTask(String encodedUrl, String body) {
		return createPostTask(encodedUrl, body);
	}

	public static PostRequestTask buildPostRequest(String encodedUrl, String body) {
		return createPostTask(encodedUrl, body);
	}

	/** Lets the next task start its own request and wait afresh. */
	public static void resetRequest() {
		PayGlobals.payRequest = null;
		PayGlobals.responseData = null;
	}

	/**
	 * Posts body to the plug-in server and waits, as the tasks do, up to 240 half seconds for the
	 * reply; null when none came or it is not an upomp message.
	 */
	public static BaseResponse sendRequest(String tag, String body) {
		PostRequestTask request = PayGlobals.payRequest = createPostTask(null, body);
		PayGlobals.payConnection = new RequestManager2(PayGlobals.currentContext);
		PayGlobals.payConnection.submit(request);
		int waits = 0;
		while (PayGlobals.responseData == null) {
			if (PayGlobals.payRequest == null || waits > 240) {
				PayGlobals.payRequest = null;
				PayGlobals.timeoutStamp = new SimpleDateFormat("mmssSSS").format(new Date());
				return null;
			}
			waits++;
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (!isValidResponse(PayGlobals.responseData)) {
			return null;
		}
		MessageDecoder.tag = tag;
		return (BaseResponse) MessageDecoder.decode(PayGlobals.responseData, new BaseResponse());
	}
}
