/*
 * Runs one card payment as an AsyncTask. onPreExecute shows a loading dialog. requestPayment
 * builds and submits the request, then polls the shared PayGlobals.responseData every 500 ms until
 * a reply arrives, the request is cancelled or time runs out. showResult then routes the parsed
 * reply on the UI thread: it builds PayGlobals.resultXml and opens a success or failure screen, or
 * shows a dialog and stays. Both steps depend on the PayGlobals flags taskAlive and taskCancelled
 * and on this task's own running flag.
 */
package com.unionpay.upomp.bypay.other;

import android.content.Intent;
import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.PayOnUserTelActivity;
import com.unionpay.upomp.bypay.activity.PayResultActivity;
import com.unionpay.upomp.bypay.activity.PayResultLoseActivity;
import com.unionpay.upomp.bypay.util.UPOMP;
import com.unionpay.upomp.bypay.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PayNormalTask extends AsyncTask {
	final PayOnUserTelActivity activity;
	/**
	 * Volatile because setTaskRunning may write it from another thread while the background loop
	 * reads it; once false, both requestPayment and showResult return without acting.
	 */
	private volatile boolean running = true;

	public PayNormalTask(PayOnUserTelActivity ocuta) {
		this.activity = ocuta;

	}

	/**
	 * Clearing the flag stops the poll loop at its next check, within about 500 ms.
	 */
	public static void setTaskRunning(PayNormalTask pnt, boolean b) {
		pnt.setRunning(b);
	}

	private void setRunning(boolean running) {
		this.running = running;
	}

	/**
	 * Returns the parsed PayResponse, or null on cancellation, timeout, a stopped task or a reply
	 * that fails Utils.isValidResponse.
	 */
	protected PayResponse requestPayment(Integer... s) {

		String temp;
		String temp1;

		// The number typed by the user is stored globally so it is included in the request built
		// below.
		PayGlobals.mobileNumber = PayOnUserTelActivity
				.getMobileEditText(activity).getText().toString();

		// The prepared terminal key is passed as the last argument of buildPayRequest.
		temp = Utils.prepareKey(PayGlobals.terminalKey);

		temp1 = Utils.buildPayRequest("2", PayGlobals.transactionType,
				PayGlobals.mobileNumber, PayGlobals.cardPassword,
				PayGlobals.amount, PayGlobals.encryptedPan,
				PayGlobals.cardExpiry, PayGlobals.cardHolderId,
				PayGlobals.payMode, PayGlobals.merchantId,
				PayGlobals.merchantOrderId, PayGlobals.merchantOrderTime,
				PayGlobals.merchantReserved, PayGlobals.merchantExtra,
				PayGlobals.bankId, PayGlobals.bankCode, PayGlobals.terminalId,
				PayGlobals.orderDesc, PayGlobals.sessionId, temp);

		try {
			// The request is also kept in PayGlobals.payRequest; the poll loop treats that field
			// becoming null as cancellation.
			PostRequestTask mr = PayGlobals.payRequest = Utils
					.createRequest("aIFpfWl9aXllg2SIZIhohmiIaHtogmiFaH5peWh6aYJkh2l+aIdogmiIaIdpeWh6aYJpfGh+aHxpfml7aH5kh2h8aIhohmSIaXppg2iDaYJkiGaAaHppfWh+Z4BoemmCZIhofWh+aHpohWSHaHpofGl9aIJoiGiH",
							Utils.encodeRequest(temp1));
			PayGlobals.payConnection = new RequestManager2(PayGlobals.currentContext);
			PayGlobals.payConnection.submit(mr);

			// Counts 500 ms polls for the timeout check.
			int i = 0;

			while (PayGlobals.responseData == null && PayGlobals.taskAlive
					&& running) {

				// 请求被取消或超过2分钟
				if (PayGlobals.payRequest == null || i > 240) {
					// 超时
					PayGlobals.payRequest = null;
					// Minutes, seconds and milliseconds only; a time of 05:07.042 gives "0507042".
					SimpleDateFormat at = new SimpleDateFormat("mmssSSS");
					String temp2 = at.format(new Date());

					PayGlobals.timeoutStamp = temp2;

					// A null result makes showResult show the link-error dialog, unless a later
					// check returns first.
					return null;
				}
				// Increment counter

				i++;

				// Sleep for 500 ms

				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					// An interrupt is only printed, and polling continues.
					e.printStackTrace();
				}

			}

		} catch (Exception e) {
			// Exceptions from building or submitting are printed and do not return early;
			// execution falls through to the checks below.
			e.printStackTrace();

		}

		if (!running) {
			return null;
		}
		if (!PayGlobals.taskAlive) {
			return null;
		}

		// An invalid reply is cleared as well as rejected, so it cannot be read by a later
		// request.
		if (PayGlobals.responseData != null
				&& !Utils.isValidResponse(PayGlobals.responseData)) {

			PayGlobals.responseData = null;
			return null;
		}

		ResponseHelper.tag = "paybynormaldata_tag";
		ResponseParser rp = (ResponseParser) ResponseHelper.parse(
				PayGlobals.responseData, new ResponseParser());

		PayResponse pr = rp.getPayResponse();

		// Cleared after parsing; otherwise the next task's loop would find data at once and exit
		// without waiting.
		PayGlobals.responseData = null;

		return pr;

	}

	/**
	 * taskCancelled is checked before the loading dialog is dismissed, so a cancelled task leaves
	 * the dialog alone; the other checks run after the dismissal.
	 */
	protected void showResult(PayResponse pr) {
		super.onPostExecute(pr);

		if (PayGlobals.taskCancelled) {

			return;

		}
		Utils.dismissDialog();

		if (!running) {

			return;
		}
		if (!PayGlobals.taskAlive) {
			return;
		}

		if (PayGlobals.currentActivity == null) {

			return;
		}

		if (pr == null) {

			Utils.prepareDialog(0,
					PayGlobals.currentActivity
							.getResources()
							.getString(
									Utils.getResourceId(Utils.resourcePackage,
											"string",
											"upomp_bypay_linkerror")));

			Utils.showDialog();
			return;
		}

		// Logs one pipe-joined record of the merchant order fields, the reply fields, the amount,
		// the session and extra values and the SDK version.
		Utils.logEvent(
				0,
				new StringBuilder(String.valueOf(PayGlobals.merchantId)).append("|")
						.append(PayGlobals.merchantOrderId).append("|")
						.append(PayGlobals.merchantOrderTime).append("|")
						.append(PayGlobals.merchantReserved).append("|")
						.append(PayGlobals.merchantExtra).append("|")
						.append(PayGlobals.signature).append("|").append(pr.getPayMode())
						.append("|").append(pr.getRespCode()).append("|").append(pr.getRespDescMessage())
						.append("|").append(pr.getRespCodeMessage()).append("|").append(pr.getRespReserved())
						.append("|").append(PayGlobals.amount).append("|")
						.append(PayGlobals.sessionId).append("|").append(PayGlobals.sessionId)
						.append("|").append(PayGlobals.extraA).append("|")
						.append(PayGlobals.extraB).append("|").append(PayGlobals.extraC)
						.append("|").append(PayGlobals.extraD).append("|")
						.append(PayGlobals.sdkVersion).toString());

		
		Intent intent = new Intent();

		// On this code the reply messages are kept, UPOMP.payResult is set, success XML is built
		// and PayResultActivity is opened.
		if (pr.getRespCode().equals("0000")) {

			PayGlobals.respCodeMessage = pr.getRespCodeMessage();

			PayGlobals.respDescMessage = pr.getRespDescMessage();

			UPOMP.payResult = true;

			// The XML is built by repeated concatenation, giving a declaration, then <upomp
			// ...><merchantId>…</merchantId>…<respDesc>…</respDesc></upomp>.
			PayGlobals.resultXml = "";

			PayGlobals.resultXml += "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";

			PayGlobals.resultXml = new StringBuilder(String.valueOf(PayGlobals.resultXml))
					.append("<upomp application=\"LanchPay.Rsp\" pluginVersion=\"")
					.append(PayGlobals.pluginVersion).append("\">").toString();

			PayGlobals.resultXml = new StringBuilder(String.valueOf(PayGlobals.resultXml))
					.append("<merchantId>").append(PayGlobals.merchantId)
					.append("</merchantId>").toString();
			PayGlobals.resultXml = new StringBuilder(String.valueOf(PayGlobals.resultXml))
					.append("<merchantOrderId>").append(PayGlobals.merchantOrderId)
					.append("</merchantOrderId>").toString();
			PayGlobals.resultXml = new StringBuilder(String.valueOf(PayGlobals.resultXml))
					.append("<merchantOrderTime>")
					.append(PayGlobals.merchantOrderTime)
					.append("</merchantOrderTime>").toString();

			PayGlobals.resultXml = new StringBuilder(String.valueOf(PayGlobals.resultXml))
					.append("<respCode>").append("0000").append("</respCode>")
					.toString();
			PayGlobals.resultXml = new StringBuilder(String.valueOf(PayGlobals.resultXml))
					.append("<respDesc>").append(pr.getRespDesc())
					.append("</respDesc>").toString();

			PayGlobals.resultXml = new StringBuilder(String.valueOf(PayGlobals.resultXml))
					.append("</upomp>").toString();

			PayGlobals.paySucceeded = true;

			intent.setClass(PayGlobals.currentContext, PayResultActivity.class);

		} else if (pr.getRespCode().equals("5309")) {

			// For this code the reply description and code are shown as "desc|code", and the
			// current screen stays open.
			Utils.prepareDialog(0,
					new StringBuilder(String.valueOf(pr.getRespDesc())).append("|")
							.append(pr.getRespCode()).toString());
			Utils.showDialog();
			return;

		} else if (pr.getRespCode().equals("3022")) {

			// For this code an alert is built from the error and session-hint strings, and no
			// screen change follows.
			Utils.showAlert(PayGlobals.currentActivity.getResources().getString(Utils.getResourceId(Utils.resourcePackage, "string", "upomp_bypay_error")),
					PayGlobals.currentActivity.getResources().getString(Utils.getResourceId(Utils.resourcePackage, "string", "upomp_bypay_sessionhint")));
			return;
		} else {

			// Any other code produces failure XML with respCode fixed at 0002 and the localized
			// payfail text, whatever the server sent.
			PayGlobals.resultXml = "";

			PayGlobals.resultXml += "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";

			PayGlobals.resultXml = new StringBuilder(String.valueOf(PayGlobals.resultXml))
					.append("<upomp application=\"LanchPay.Rsp\" pluginVersion=\"")
					.append(PayGlobals.pluginVersion).append("\">").toString();

			PayGlobals.resultXml = new StringBuilder(String.valueOf(PayGlobals.resultXml))
					.append("<merchantId>").append(PayGlobals.merchantId)
					.append("</merchantId>").toString();
			PayGlobals.resultXml = new StringBuilder(String.valueOf(PayGlobals.resultXml))
					.append("<merchantOrderId>").append(PayGlobals.merchantOrderId)
					.append("</merchantOrderId>").toString();
			PayGlobals.resultXml = new StringBuilder(String.valueOf(PayGlobals.resultXml))
					.append("<merchantOrderTime>")
					.append(PayGlobals.merchantOrderTime)
					.append("</merchantOrderTime>").toString();

			PayGlobals.resultXml = new StringBuilder(String.valueOf(PayGlobals.resultXml))
					.append("<respCode>").append("0002").append("</respCode>")
					.toString();
			PayGlobals.resultXml = new StringBuilder(String.valueOf(PayGlobals.resultXml))
					.append("<respDesc>")
					.append(activity
							.getResources()
							.getString(
									Utils.getResourceId(Utils.resourcePackage,
											"string",
											"upomp_bypay_payfail")))
					.append("</respDesc>").toString();

			PayGlobals.resultXml = new StringBuilder(String.valueOf(PayGlobals.resultXml))
					.append("</upomp>").toString();

			PayGlobals.paySucceeded = false;

			// The server's own values are kept here; description "X" with code "1234" gives
			// "X|1234".
			PayGlobals.failureDetail = new StringBuilder(String.valueOf(pr.getRespDesc()))
					.append("|").append(pr.getRespCode()).toString();

			intent.setClass(PayGlobals.currentContext, PayResultLoseActivity.class);
		}

		// Only the 0000 branch and the final else branch reach this point; finishing the current
		// activity removes it from the back stack.
		PayGlobals.currentActivity.startActivity(intent);
		PayGlobals.currentActivity.finish();

	}

	@Override
	protected Object doInBackground(Object... s) {

		// The arguments are not passed on; all input comes from PayGlobals and the activity.
		return requestPayment();
	}

	@Override
	protected void onPostExecute(Object s) {

		// The cast holds because doInBackground returns only requestPayment's PayResponse or null.
		showResult((PayResponse) s);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// This loading dialog is closed by Utils.dismissDialog in showResult.
		Utils.prepareDialog(2,
				PayGlobals.currentActivity.getResources().getString(
						Utils.getResourceId(Utils.resourcePackage, "string",
								"upomp_bypay_splash_loading")));
		Utils.showDialog();

	}

}
