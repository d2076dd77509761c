/*
 * Runs one credit-card payment off the UI thread and sends the user on to a result screen.
 * onPreExecute shows a loading hint. The background step builds the full card number, submits an
 * encoded request and polls PayGlobals.responseData, which the connection code fills in.
 * onPostExecute then branches on the response code. All state is shared through PayGlobals static
 * fields, such as taskAlive, taskCancelled and payFailed, plus this task's own running flag.
 */
package com.unionpay.upomp.bypay.other;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.unionpay.upomp.bypay.activity.PayResultActivity;
import com.unionpay.upomp.bypay.activity.PayResultLoseActivity;
import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;
import com.unionpay.upomp.bypay.util.UPOMP;
import com.unionpay.upomp.bypay.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * AsyncTask is used as a raw type, so the overrides at the end cast their arguments to the real
 * types.
 */
public class PayCreditTask extends AsyncTask {
	final PayUserCreditActivity activity;
	/**
	 * Cleared from outside through setTaskRunning. It ends the polling loop and suppresses every
	 * UI step in showResult.
	 */
	private boolean running;

	public PayCreditTask(PayUserCreditActivity activity) {
		this.running = true;
		this.activity = activity;
	}

	public static void setTaskRunning(PayCreditTask task, boolean running) {
		task.setRunning(running);
	}

	private void setRunning(boolean state) {
		this.running = state;
	}

	/**
	 * Returns null on an invalid PAN, a send failure, a timeout, a stop or a rejected response. showResult reports
	 * a link error for null only while the task is still running and alive.
	 */
	protected PayResponse requestPayment(Integer... params) {
		// The encrypted PAN from any earlier attempt is cleared before this one starts.
		PayGlobals.encryptedPan = "";
		// The full number is the selected prefix plus the typed input minus its first two
		// characters, so input "62123" with prefix "4000" gives "4000123". Input shorter than two
		// characters throws here, outside the try.
		PayGlobals.cardNumber = (new StringBuilder())
				.append(PayGlobals.cardPrefixes[PayGlobals.prefixIndex])
				.append(PayGlobals.cardNumberInput.substring(2)).toString();
		if (!Utils.isValidPan(PayGlobals.cardNumber)) {
			return null;
		} else {
			// After a failed attempt payFailed is true, so the password entered for the retry is
			// kept. Otherwise it is blanked.
			if (!PayGlobals.payFailed) {
				PayGlobals.cardPassword = "";
			}

			// The empty strings fill request slots that this payment path does not supply.
			String requestXml = Utils.buildRequestXml("1", PayGlobals.phoneNumber,
					PayGlobals.tradeType, PayGlobals.cardPassword,
					PayGlobals.cardTail, "", PayGlobals.cardNumber,
					PayGlobals.cardValidity, PayGlobals.payMode,
					PayGlobals.merchantId, PayGlobals.merchantOrderId,
					PayGlobals.merchantOrderTime, PayGlobals.currencyCode,
					PayGlobals.amountText, PayGlobals.cvn,
					PayGlobals.orderDesc, PayGlobals.bankSerial,
					PayGlobals.bankName, "",
					"");

			try {
				// The request is also stored in PayGlobals.payRequest. If other code sets that
				// field to null, the polling loop below treats it as an abort.
				PostRequestTask request = PayGlobals.payRequest = Utils.buildPostTask(
						"aIFpfWl9aXllg2SIZIhohmiIaHtogmiFaH5peWh6aYJkh2l+aIdogmiIaIdpeWh6aYJpfGh+aHxpfml7aH5kh2h8aIhohmSIaXppg2iDaYJkiGaAaHppfWh+Z4BoemmCZIhofWh+aHpohWSHaHpofGl9aIJoiGiH",
						Utils.encodeRequest(requestXml));
				PayGlobals.payConnection = new RequestManager2(
						PayGlobals.currentContext);
				PayGlobals.payConnection.submit(request);

				// Poll for the response every 500 ms, giving up after 240 attempts
				int attempts = 0;
				// The loop ends when a response arrives, taskAlive is cleared or running is
				// cleared. Each case is told apart after the loop.
				while ((PayGlobals.responseData == null)
						&& (PayGlobals.taskAlive) && (this.running)) {
					// The abort fires when attempts reaches 241, after 241 sleeps of 500 ms, which
					// is about 120.5 seconds.
					if (PayGlobals.payRequest == null || attempts > 240) {
						PayGlobals.payRequest = null;
						// Records the minutes, seconds and milliseconds at which the wait gave up.
						PayGlobals.timeoutStamp = (new SimpleDateFormat(
								"mmssSSS")).format(new Date());
						return null;
					}
					attempts++;

					try {
						Thread.sleep(500L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				// A failure while building or sending is logged and ends the request with no
				// response.
				e.printStackTrace();
				return null;
			}

			// A stop or a dead task takes priority over any response that arrived at the same
			// moment.
			if (!this.running) {
				return null;
			} else if (!PayGlobals.taskAlive) {
				return null;
			} else if ((PayGlobals.responseData == null)
					|| (Utils.isValidResponse(PayGlobals.responseData))) {
				// The tag is set before parsing, because ResponseHelper reads it as shared static
				// state.
				ResponseHelper.tag = "paybynormaldata_tag";
				PayResponse response = ((ResponseParser) ResponseHelper.parse(
						PayGlobals.responseData, new ResponseParser()))
						.parsePayResponse();
				// responseData is cleared after each use, since the next run's polling loop waits
				// for it to become non-null again.
				PayGlobals.responseData = null;
				return response;
			} else {
				// A response that fails validation is thrown away and reported as a link error.
				PayGlobals.responseData = null;
				return null;
			}
		}
	}

	/**
	 * Does nothing if the task was cancelled. Otherwise it hides the loading indicator and acts
	 * only while the task is running and alive and an activity is current.
	 */
	protected void showResult(PayResponse response) {
		super.onPostExecute(response);
		if (!PayGlobals.taskCancelled) {
			Utils.dismissLoading();
			if (this.running) {
				if (PayGlobals.taskAlive) {
					if (PayGlobals.currentActivity != null) {
						Intent intent;
						if (response == null) {
							// A null result marks the attempt failed, shows the error view and
							// link-error hint, and swaps the loading view for the result view.
							PayGlobals.payFailed = true;
							PayUserCreditActivity.getErrorView(this.activity)
									.setVisibility(View.VISIBLE);
							Utils.showHint(0, PayGlobals.currentActivity
									.getResources().getString(Utils
											.getResourceId(
													Utils.packageName,
													"string",
													"upomp_bypay_linkerror")));
							Utils.dismissDialog();
							PayUserCreditActivity.getLoadingView()
									.setVisibility(View.GONE);
							PayUserCreditActivity.getResultView()
									.setVisibility(View.VISIBLE);
							Utils.swapViews(PayUserCreditActivity
									.getLoadingView(), PayUserCreditActivity
									.getResultView());
						} else {
							// Writes one pipe-separated record of order, response, card and device
							// fields, with the card brand appearing twice.
							Utils.logPayInfo(
									0,
									(new StringBuilder())
											.append(PayGlobals.merchantId)
											.append("|")
											.append(PayGlobals.merchantOrderId)
											.append("|")
											.append(
													PayGlobals.merchantOrderTime)
											.append("|")
											.append(PayGlobals.currencyCode)
											.append("|")
											.append(PayGlobals.amountText)
											.append("|")
											.append(PayGlobals.payAmount)
											.append("|")
											.append(response.getBankInfo())
											.append("|")
											.append(response.getRespCode())
											.append("|")
											.append(response.getRespDescMessage())
											.append("|")
											.append(response.getRespCodeMessage())
											.append("|").append(response.getTradeNo())
											.append("|")
											.append(PayGlobals.cardTail)
											.append("|")
											.append(PayGlobals.cardBrand)
											.append("|")
											.append(PayGlobals.cardBrand)
											.append("|")
											.append(PayGlobals.riskInfo)
											.append("|")
											.append(PayGlobals.deviceId)
											.append("|").append(PayGlobals.appId)
											.append("|")
											.append(PayGlobals.osVersion)
											.append("|")
											.append(PayGlobals.sdkVersion)
											.toString());
							// Code "0000" marks success. It stores the response messages, sets
							// UPOMP.payResult, builds a result XML with respCode 0000, then opens
							// PayResultActivity and finishes the current screen.
							if (response.getRespCode().equals("0000")) {
								PayGlobals.payFailed = false;
								PayGlobals.respCodeMessage = response.getRespCodeMessage();
								PayGlobals.respDescMessage = response
										.getRespDescMessage();
								UPOMP.payResult = true;
								PayGlobals.resultXml = "";
								PayGlobals.resultXml += "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
								PayGlobals.resultXml += "<upomp application=\"LanchPay.Rsp\" pluginVersion=\""
										+ PayGlobals.pluginVersion + "\">";
								PayGlobals.resultXml += "<merchantId>"
										+ PayGlobals.merchantId + "</merchantId>";
								PayGlobals.resultXml += "<merchantOrderId>"
										+ PayGlobals.merchantOrderId
										+ "</merchantOrderId>";
								PayGlobals.resultXml += "<merchantOrderTime>"
										+ PayGlobals.merchantOrderTime
										+ "</merchantOrderTime>";
								PayGlobals.resultXml += "<respCode>0000</respCode>";
								PayGlobals.resultXml += "<respDesc>"
										+ this.activity
												.getResources()
												.getString(
														Utils.getResourceId(
																Utils.packageName,
																"string",
																"upomp_bypay_pay_result_paysucceed"))
										+ "</respDesc>";
								PayGlobals.resultXml += "</upomp>";
								PayGlobals.paySucceeded = true;
								intent = new Intent();
								intent.setClass(PayGlobals.currentContext,
										PayResultActivity.class);
								PayGlobals.currentActivity.startActivity(intent);
								PayGlobals.currentActivity.finish();
							} else if (response.getRespCode().equals("5309")
									&& PayGlobals.payTypeCode.equals("2")) {
								PayGlobals.payFailed = true;
								PayUserCreditActivity.getErrorView(this.activity)
										.setVisibility(View.VISIBLE);
								Utils.showHint(
										0,
										(new StringBuilder())
												.append(response.getFailureDetail())
												.append("|")
												.append(response.getRespCode()).toString());
								Utils.dismissDialog();
								PayUserCreditActivity.getLoadingView()
										.setVisibility(View.GONE);
								PayUserCreditActivity.getResultView()
										.setVisibility(View.VISIBLE);
								Utils.swapViews(PayUserCreditActivity
										.getLoadingView(), PayUserCreditActivity
										.getResultView());
							} else if (response.getRespCode().equals("3022")) {
								// Code "3022" only shows the session hint under the error title;
								// no payment state changes.
								Utils.showError(
										PayGlobals.currentActivity
												.getResources()
												.getString(
														Utils.getResourceId(
																Utils.packageName,
																"string",
																"upomp_bypay_error")),
										PayGlobals.currentActivity
												.getResources()
												.getString(
														Utils.getResourceId(
																Utils.packageName,
																"string",
																"upomp_bypay_sessionhint")));
							} else {
								// Every other code builds a result XML with respCode 0002 and
								// stores "detail|code" in failureDetail. It then opens
								// PayResultLoseActivity and finishes the current screen.
								PayGlobals.resultXml = "";
								PayGlobals.resultXml += "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
								PayGlobals.resultXml += "<upomp application=\"LanchPay.Rsp\" pluginVersion=\""
										+ PayGlobals.pluginVersion + "\">";
								PayGlobals.resultXml += "<merchantId>"
										+ PayGlobals.merchantId + "</merchantId>";
								PayGlobals.resultXml += "<merchantOrderId>"
										+ PayGlobals.merchantOrderId
										+ "</merchantOrderId>";
								PayGlobals.resultXml += "<merchantOrderTime>"
										+ PayGlobals.merchantOrderTime
										+ "</merchantOrderTime>";
								PayGlobals.resultXml += "<respCode>0002</respCode>";
								PayGlobals.resultXml += "<respDesc>"
										+ this.activity
												.getResources()
												.getString(
														Utils.getResourceId(
																Utils.packageName,
																"string",
																"upomp_bypay_payfail"))
										+ "</respDesc>";
								PayGlobals.resultXml += "</upomp>";
								PayGlobals.paySucceeded = false;
								PayGlobals.failureDetail = (new StringBuilder())
										.append(response.getFailureDetail())
										.append("|").append(response.getRespCode())
										.toString();
								PayGlobals.payFailed = true;
								PayUserCreditActivity.getErrorView(this.activity)
										.setVisibility(View.VISIBLE);
								intent = new Intent();
								intent.setClass(PayGlobals.currentContext,
										PayResultLoseActivity.class);
								PayGlobals.currentActivity.startActivity(intent);
								PayGlobals.currentActivity.finish();
							}

						}
					}
				}
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Runs on the background thread and hands the result back to onPostExecute.
		return this.requestPayment((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		// Runs on the UI thread, so the view changes in showResult happen there.
		this.showResult((PayResponse) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Marks the current page as the payment step for code that reads pageTag.
		PayGlobals.pageTag = "payit";
		// Hint type 2 shows the loading text, and any open dialog is then closed.
		Utils.showHint(
				2,
				PayGlobals.currentActivity.getResources().getString(
						Utils.getResourceId(Utils.packageName, "string",
								"upomp_bypay_splash_loading")));
		Utils.dismissDialog();
	}
}
