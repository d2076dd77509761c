/*
 * Runs one debit payment request off the UI thread and turns the server reply into the next
 * screen. onPreExecute shows a loading dialog. doInBackground reads the password and PIN inputs,
 * encrypts the PIN, builds and encodes the pay message, submits it, then polls
 * PayGlobals.responseData every 500 ms until it becomes non-null or the wait is abandoned.
 * onPostExecute maps the parsed response code to a success screen, a retry view, a session error
 * dialog or a failure screen. Nearly every input and output passes through static fields of
 * PayGlobals.
 */
package com.unionpay.upomp.bypay.other;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.unionpay.upomp.bypay.activity.PayResultActivity;
import com.unionpay.upomp.bypay.activity.PayResultLoseActivity;
import com.unionpay.upomp.bypay.activity.PayUserDebitActivity;
import com.unionpay.upomp.bypay.util.UPOMP;
import com.unionpay.upomp.bypay.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PayDebitTask extends AsyncTask {
	/**
	 * Activity whose password row is shown or hidden and whose resources give the result texts.
	 */
	final PayUserDebitActivity activity;
	/**
	 * Cleared through setActive; the poll loop then stops and showPayResult skips its UI work.
	 */
	private boolean running = true;

	public PayDebitTask(PayUserDebitActivity activity) {
		this.activity = activity;
	}

	/**
	 * Passing false makes a running poll end at its next check, within about 500 ms, and the later
	 * result handling return early.
	 */
	public static void setActive(PayDebitTask payDebitTask, boolean active) {
		payDebitTask.setRunning(active);
	}

	private void setRunning(boolean running) {
		this.running = running;
	}

	/**
	 * Returns null on encryption failure, timeout, exception, stop or an invalid reply, and the
	 * parsed PayResponse otherwise; showPayResult treats every null the same way.
	 */
	protected PayResponse payInBackground(Integer... parms) {
		PayGlobals.cardPassword = PayUserDebitActivity.getCardPasswordInput(activity).getText()
				.toString();
		// The typed card password therefore reaches the message only when payFailed is still set
		// from an earlier attempt; otherwise it is sent empty.
		if (!PayGlobals.payFailed)// 仅在上次支付失败后保留该输入
			PayGlobals.cardPassword = "";
		PayGlobals.encryptedPan = PayUserDebitActivity.getPinInput(activity).getText()
				.toString();
		try {
			// Encrypts the PIN text with pinKey and publicKey; on any exception encryptedPan is
			// emptied and the task ends with null, which shows the link error.
			PayGlobals.encryptedPan = RsaPinEncryptor.encryptPin(
					PayGlobals.encryptedPan, PayGlobals.pinKey, PayGlobals.publicKey);
		} catch (Exception e) {
			e.printStackTrace();
			PayGlobals.encryptedPan = "";
			return null;
		}
		String type;
		String acctNo;
		String riskInfo;
		String password;
		String templateNo;
		String pin;
		String mobile;
		String code;
		// Simple pay builds a type 3 message with account number, risk info, mobile and SMS code
		// left empty; normal pay builds type 1 and fills them from PayGlobals.
		if (PayGlobals.simplePayFlag) {
			type = "3";
			acctNo = "";
			riskInfo = "";
			password = PayGlobals.cardPassword;
			templateNo = PayGlobals.pinKey;
			pin = PayGlobals.encryptedPan;
			mobile = "";
			code = "";
		} else {
			type = "1";
			acctNo = PayGlobals.cardNumber;
			riskInfo = PayGlobals.riskInfo;
			password = PayGlobals.cardPassword;
			templateNo = PayGlobals.pinKey;
			pin = PayGlobals.encryptedPan;
			mobile = PayGlobals.mobileNumber;
			code = PayGlobals.smsCode;
		}
		// Adds the merchant and order fields from PayGlobals after the card fields; the last two
		// arguments are passed empty.
		String signature = Utils.buildPayMessage(type, acctNo, riskInfo, password,
				templateNo, pin, mobile, code, PayGlobals.payMode, PayGlobals.merchantId,
				PayGlobals.merchantOrderId, PayGlobals.merchantOrderTime, PayGlobals.orderAmount,
				PayGlobals.orderInfo, PayGlobals.orderCurrency, PayGlobals.terminalCode,
				PayGlobals.orderExtra, PayGlobals.orderReserved, "", "");
		try {
			// The request is also kept in PayGlobals.payRequest, and the loop below treats that
			// field becoming null as a timeout.
			PostRequestTask request = PayGlobals.payRequest = Utils.createRequest(
					"aIFpfWl9aXllg2SIZIhohmiIaHtogmiFaH5peWh6aYJkh2l+aIdogmiIaIdpeWh6aYJpfGh+aHxpfml7aH5kh2h8aIhohmSIaXppg2iDaYJkiGaAaHppfWh+Z4BoemmCZIhofWh+aHpohWSHaHpofGl9aIJoiGiH",
					Utils.encodeMessage(signature));
			PayGlobals.payConnection = new RequestManager2(PayGlobals.currentContext);
			PayGlobals.payConnection.submit(request);
			int cnt = 0;
			// Ends when a reply arrives, when taskAlive is cleared or when this task is
			// deactivated, whichever comes first.
			while (PayGlobals.responseData == null && PayGlobals.taskAlive
					&& this.running) {
				// cnt is checked before it is incremented, so passes with cnt from 0 to 240 each
				// sleep 500 ms and the timeout fires on the next pass, after 241 sleeps or about
				// 120.5 seconds.
				if (PayGlobals.payRequest == null || cnt > 240) {// 超时
					PayGlobals.payRequest = null;
					// Keeps minutes, seconds and milliseconds of the timeout, for example 0512345
					// for 05 min 12.345 s.
					PayGlobals.timeoutStamp = new SimpleDateFormat("mmssSSS")
							.format(new Date());
					return null;
				}
				cnt++;
				try {
					Thread.sleep(500L);
				} catch (InterruptedException e) {
					// An interrupt only cuts this sleep short, and the loop keeps polling.
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		// Checked again because the loop also ends on a stop; in that case any reply already in
		// responseData is left untouched.
		if (!this.running || !PayGlobals.taskAlive) {
			return null;
		}
		if ((PayGlobals.responseData != null)
				&& (!Utils.isValidResponse(PayGlobals.responseData))) {// 返回数据无效
			// Clearing the rejected reply means a later wait starts again from null.
			PayGlobals.responseData = null;
			return null;
		}
		// The tag is a static field and is set just before this decode call.
		MessageDecoder.tag = "paybynormaldata_tag";
		ResponseParser dataP = (ResponseParser) MessageDecoder.decode(
				PayGlobals.responseData, new ResponseParser());
		PayResponse payResponse = dataP.getPayResponse();
		// The reply is consumed here so the next request starts its wait with responseData null.
		PayGlobals.responseData = null;
		return payResponse;
	}

	/**
	 * Runs on the UI thread. If taskCancelled is set it returns before the loading dialog is
	 * dismissed. It also returns after dismissing it when the task was stopped or no activity is
	 * current.
	 */
	protected void showPayResult(PayResponse payResponse) {
		super.onPostExecute(payResponse);
		if (PayGlobals.taskCancelled) {
			return;
		}
		Utils.dismissDialog();
		if (!this.running || !PayGlobals.taskAlive) {
			return;
		}
		if (PayGlobals.currentActivity == null) {
			return;
		}
		// Every background failure arrives as null, so all of them show the same link-error
		// dialog. They also swap the pay view for the retry view and show the password row, with
		// payFailed set so the typed password is kept next time.
		if (payResponse == null) {
			PayGlobals.payFailed = true;
			PayUserDebitActivity.getCardPasswordRow(activity).setVisibility(View.VISIBLE);
			Utils.prepareDialog(
					0,
					PayGlobals.currentActivity.getResources().getString(
							Utils.getResourceId(Utils.resourceContext,
									"string", "upomp_bypay_linkerror")));// 显示对话框
			Utils.showDialog();
			PayUserDebitActivity.getPayView().setVisibility(View.GONE);
			PayUserDebitActivity.getRetryView().setVisibility(View.VISIBLE);
			Utils.switchViews(PayUserDebitActivity.getPayView(),
					PayUserDebitActivity.getRetryView());
			return;
		}

		// Logs one pipe-separated line of order, user, response and device fields.
		Utils.writeLog(
				0,
				new StringBuilder(String.valueOf(PayGlobals.merchantId))
						.append("|")
						.append(PayGlobals.merchantOrderId).append("|").append(PayGlobals.merchantOrderTime)
						.append("|").append(PayGlobals.orderAmount).append("|")
						.append(PayGlobals.orderInfo).append("|")
						.append(PayGlobals.loginName).append("|")
						.append(payResponse.getTransType()).append("|")
						.append(payResponse.getRespCode()).append("|")
						.append(payResponse.getRespDescMessage()).append("|")
						.append(payResponse.getRespCodeMessage()).append("|")
						.append(payResponse.getTransTime()).append("|")
						.append(PayGlobals.pinKey).append("|").append(PayGlobals.bankId)
						.append("|").append(PayGlobals.bankId).append("|")
						.append(PayGlobals.osType).append("|").append(PayGlobals.terminalType)
						.append("|").append(PayGlobals.channelType).append("|")
						.append(PayGlobals.deviceInfo).append("|")
						.append(PayGlobals.sdkVersion).toString());
		// Clears payFailed, hides the password row, and stores result XML with respCode 0000 and
		// the success text. It then replaces the current activity with PayResultActivity.
		if (payResponse.getRespCode().equals("0000"))// 支付成功
		{
			PayGlobals.payFailed = false;
			PayUserDebitActivity.getCardPasswordRow(activity).setVisibility(View.GONE);
			PayGlobals.respCodeMessage = payResponse.getRespCodeMessage();
			PayGlobals.respDescMessage = payResponse.getRespDescMessage();
			UPOMP.payResult = true;
			PayGlobals.resultXml = "";
			PayGlobals.resultXml += "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
			PayGlobals.resultXml += "<upomp application=\"LanchPay.Rsp\" pluginVersion=\""
					+ PayGlobals.pluginVersion + "\">";
			PayGlobals.resultXml += "<merchantId>" + PayGlobals.merchantId
					+ "</merchantId>";
			PayGlobals.resultXml += "<merchantOrderId>" + PayGlobals.merchantOrderId
					+ "</merchantOrderId>";
			PayGlobals.resultXml += "<merchantOrderTime>" + PayGlobals.merchantOrderTime
					+ "</merchantOrderTime>";
			PayGlobals.resultXml += "<respCode>" + "0000" + "</respCode>";
			PayGlobals.resultXml += "<respDesc>"
					+ activity.getResources().getString(
							Utils.getResourceId(Utils.resourceContext,
									"string", "upomp_bypay_pay_result_paysucceed")) + "</respDesc>";
			PayGlobals.resultXml += "</upomp>";

			PayGlobals.paySucceeded = true;
			Intent resultIntent = new Intent();
			resultIntent.setClass(PayGlobals.currentContext,
					PayResultActivity.class);
			PayGlobals.currentActivity.startActivity(resultIntent);
			PayGlobals.currentActivity.finish();

		} else if (payResponse.getRespCode().equals("5309")
				&& PayGlobals.payStep.equals("2")) {
			PayGlobals.payFailed = true;
			PayUserDebitActivity.getCardPasswordRow(activity).setVisibility(View.VISIBLE);
			Utils.prepareDialog(
					0,
					new StringBuilder(String.valueOf(payResponse.getRespDesc())).append(
							"|").append(payResponse.getRespCode()).toString());
			Utils.showDialog();
			PayUserDebitActivity.getPayView().setVisibility(View.GONE);
			PayUserDebitActivity.getRetryView().setVisibility(View.VISIBLE);
			Utils.switchViews(PayUserDebitActivity.getPayView(),
					PayUserDebitActivity.getRetryView());

		} else if (payResponse.getRespCode().equals("3022")) {
			// Only a dialog is shown here; payFailed, the views and resultXml are left as they
			// were.
			Utils.showErrorDialog(
					PayGlobals.currentActivity.getResources().getString(Utils.getResourceId(Utils.resourceContext, "string", "upomp_bypay_error")),
					PayGlobals.currentActivity.getResources().getString(Utils.getResourceId(Utils.resourceContext, "string", "upomp_bypay_sessionhint")));
		} else// 支付失败
		{
			// Any other code stores result XML with respCode 0002 and the fail text, keeps
			// description|code in failureDetail, and replaces the activity with
			// PayResultLoseActivity.
			PayGlobals.payFailed = true;
			PayUserDebitActivity.getCardPasswordRow(activity)
					.setVisibility(View.VISIBLE);
			PayGlobals.resultXml = "";
			PayGlobals.resultXml += "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
			PayGlobals.resultXml += "<upomp application=\"LanchPay.Rsp\" pluginVersion=\""
					+ PayGlobals.pluginVersion + "\">";
			PayGlobals.resultXml += "<merchantId>" + PayGlobals.merchantId
					+ "</merchantId>";
			PayGlobals.resultXml += "<merchantOrderId>" + PayGlobals.merchantOrderId
					+ "</merchantOrderId>";
			PayGlobals.resultXml += "<merchantOrderTime>" + PayGlobals.merchantOrderTime
					+ "</merchantOrderTime>";
			PayGlobals.resultXml += "<respCode>" + "0002" + "</respCode>";
			PayGlobals.resultXml += "<respDesc>"
					+ activity.getResources().getString(
							Utils.getResourceId(Utils.resourceContext,
									"string", "upomp_bypay_payfail"))
					+ "</respDesc>";
			PayGlobals.resultXml += "</upomp>";

			PayGlobals.paySucceeded = false;
			PayGlobals.failureDetail = new StringBuilder(String.valueOf(
					payResponse.getRespDesc())).append("|").append(payResponse.getRespCode())
					.toString();
			Intent resultIntent = new Intent();
			resultIntent.setClass(PayGlobals.currentContext,
					PayResultLoseActivity.class);
			PayGlobals.currentActivity.startActivity(resultIntent);
			PayGlobals.currentActivity.finish();
		}
	}

	@Override
	protected Object doInBackground(Object... parms) {
		// Bridges the raw AsyncTask signature to the typed method, which does not read its
		// arguments.
		return payInBackground((Integer[]) parms);
	}

	@Override
	protected void onPostExecute(Object result) {
		// Casts back to PayResponse; a null result reaches showPayResult as null.
		showPayResult((PayResponse) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Marks the payment page as current before the loading dialog, type 2, is shown.
		PayGlobals.pageTag = "payit";
		Utils.prepareDialog(
				2,
				PayGlobals.currentActivity.getResources().getString(
						Utils.getResourceId(Utils.resourceContext,
								"string", "upomp_bypay_splash_loading")));
		Utils.showDialog();
	}
}
