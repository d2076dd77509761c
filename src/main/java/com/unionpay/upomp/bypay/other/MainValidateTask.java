/*
 * Runs the phone-number validation request in the background and, on success, moves the user on to
 * the credit or debit card page. doInBackground reads the number, then builds and encrypts the
 * request and submits it through a RequestManager2. It then polls PayGlobals.responseData, which
 * the submitted PostRequestTask fills on its own thread. onPostExecute passes the parsed result to
 * showResult on the UI thread. All state between these steps, including payRequest, timeoutStamp,
 * sessionId and the cancel flag, lives in static PayGlobals fields.
 */
package com.unionpay.upomp.bypay.other;

import android.content.Intent;
import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.PayMainActivity;
import com.unionpay.upomp.bypay.activity.PayUserCreditActivity;
import com.unionpay.upomp.bypay.activity.PayUserDebitActivity;
import com.unionpay.upomp.bypay.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This is the validate task class
 * this is used for establish connection to UPOMP server in background
 * 
 */
public class MainValidateTask extends AsyncTask<Integer, Integer, ResponseResult> {
	private final PayMainActivity activity;

	/**
	 * Instantiate a new MainValidateTask
	 * 
	 * @param activity
	 */
	public MainValidateTask(PayMainActivity activity) {
		this.activity = activity;
	}

	/**
	 * This method implements PostExecute process logic 
	 * 
	 * @param result
	 */
	@Override
	protected void onPostExecute(ResponseResult result) {
		showResult(result);
	}

	/**
	 * This method implements network request and response logic
	 * 
	 * @param params
	 *            ,the array parameters
	 */
	@Override
	protected ResponseResult doInBackground(Integer... params) {
		// An empty field falls back to the number cached by an earlier run. A typed number updates
		// both the cached and the current mobile number, so a later run with an empty field reuses
		// it.
		String phone = PayMainActivity.getMobileInput(activity).getText()
				.toString();
		if (phone.equals("")) {
			phone = PayGlobals.cachedMobile;
		} else {
			PayGlobals.mobileNumber = phone;
			PayGlobals.cachedMobile = phone;
		}
		// Pay mode "1" selects code "8" and any other mode selects "3"; the code is passed as the
		// third argument of buildRequestData.
		String reqMac = PayGlobals.payMode.equals("1") ? "8" : "3";

		String idBlock = Utils.buildRequestData(phone, "1", reqMac);
		  
		try {
			
			idBlock = Utils.encrypt(idBlock);
		} catch (Exception e) {

			e.printStackTrace();
		}
		
		
		 // The request is also stored in PayGlobals.payRequest. The loop below stops waiting early
		 // if that field becomes null.
		 PostRequestTask request = PayGlobals.payRequest = Utils.createRequest(
                 "aIFpfWl9aXllg2SIZIhohmiIaHtogmiFaH5peWh6aYJkh2l+aIdogmiIaIdpeWh6aYJpfGh+aHxpfml7aH5kh2h8aIhohmSIaXppg2iDaYJkiGaAaHppfWh+Z4BoemmCZIhofWh+aHpohWSHaHpofGl9aIJoiGiH",
                 idBlock);

		 
		PayGlobals.payConnection = new RequestManager2(PayGlobals.currentContext);
		PayGlobals.payConnection.submit(request);

		// Poll every 500 ms until a response arrives or the wait runs out
		int waitCounter = 0;
		// The counter may reach 240 and still sleep, so the loop sleeps 241 times at 500 ms, about
		// 120.5 seconds, before giving up.
		while (PayGlobals.responseData == null) {
			if ((PayGlobals.payRequest != null)
					&& waitCounter <= 240) {
				waitCounter++;
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
				
			} else {
				// A fresh minute-second-millisecond stamp goes into timeoutStamp. PostRequestTask
				// keeps a reply only when its tag equals timeoutStamp, so a late reply tagged with
				// the old stamp is discarded.
				PayGlobals.payRequest = null;
				PayGlobals.timeoutStamp = (new SimpleDateFormat("mmssSSS"))
						.format(new Date());
				return null;
			}

		}

		// A reply that fails isValidResponse is cleared, and the caller receives the same null it
		// gets on a timeout.
		if (PayGlobals.responseData != null
				&& !Utils.isValidResponse(PayGlobals.responseData)) {
			PayGlobals.responseData = null;
			return null;
		}

		
		ResponseHelper.tag="mobilevalid_tag";
        ResponseParser parser = (ResponseParser) ResponseHelper.parse(
                PayGlobals.responseData, new ResponseParser());
        ResponseResult result = parser.getResult();

		// responseData must be cleared after parsing, because the next task waits while it is null
		// and PostRequestTask stores a reply only while it is null.
		PayGlobals.responseData = null;

		return result;
	}

	/**
	 * This method implements UI operations and jump logic to another activity
	 * 
	 * @param result
	 */

	protected void showResult(ResponseResult result) {
		if (PayGlobals.taskCancelled)
			return;

		if (PayGlobals.currentActivity == null)
			return;

	
		// A null result, from a timeout or an invalid reply, shows the link-error message and
		// closes the progress dialog.
		if (result == null) {
			Utils.showMessage(
					0,
					PayGlobals.currentActivity.getResources().getString(
							Utils.getResourceId(Utils.resContext, "string",
									"upomp_bypay_linkerror")));
			Utils.dismissProgress();
		} else if (result.getDesc().equals("0000")) {
			

			// On "0000" the value from getCode becomes the session id, which PostRequestTask sends
			// as the sessionID header on later requests.
			PayGlobals.sessionId = result.getCode();

			Intent intent = null;
			// Only this exact card-type string opens the credit page; any other value opens the
			// debit page.
			if (PayGlobals.cardType.equals("信用卡")) {
				intent = new Intent(PayGlobals.currentContext,
						PayUserCreditActivity.class);
			} else {
				intent = new Intent(PayGlobals.currentContext,
						PayUserDebitActivity.class);
			}

			PayGlobals.currentActivity.startActivity(intent);

			// Finishing the current activity removes it from the back stack, so Back does not
			// return to it.
			PayGlobals.currentActivity.finish();
		} else if (result.getDesc().equals("3022")) {
			Utils.showAlertDialog(
					PayGlobals.currentActivity.getResources().getString(
							Utils.getResourceId(Utils.resContext, "string",
									"upomp_bypay_error")),
					PayGlobals.currentActivity
							.getResources()
							.getString(
									Utils.getResourceId(Utils.resContext, "string",
											"upomp_bypay_sessionhint")));
		} else {
			// For any other code, the text from getAmount is shown and the progress dialog closed.
			Utils.showMessage(0, result.getAmount());
			Utils.dismissProgress();
		}
	}

}
