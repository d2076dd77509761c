package com.unionpay.upomp.bypay.other;

import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.PayOnUserTelActivity;
import com.unionpay.upomp.bypay.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This is the validate task class
 * this is used for establish connection to UPOMP server in background
 * 
 */
public class TelValidateTask extends
		AsyncTask<Integer, Integer, ResponseResult> {
	private final PayOnUserTelActivity activity;

	/**
	 * Instantiate a new teltask
	 * 
	 * @param activity
	 */
	public TelValidateTask(PayOnUserTelActivity activity) {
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
		String idBlock;
		// Uses the mobile number stored earlier, with "1" and "4".
		idBlock = Utils.buildRequestData(PayGlobals.mobileNumber, "1", "4");

		try {

			idBlock = Utils.encrypt(idBlock);
		} catch (Exception e) {

			e.printStackTrace();
		}

		PostRequestTask request = PayGlobals.payRequest = Utils.createRequest(
				"aIFpfWl9aXllg2SIZIhohmiIaHtogmiFaH5peWh6aYJkh2l+aIdogmiIaIdpeWh6aYJpfGh+aHxpfml7aH5kh2h8aIhohmSIaXppg2iDaYJkiGaAaHppfWh+Z4BoemmCZIhofWh+aHpohWSHaHpofGl9aIJoiGiH",
				idBlock);

		PayGlobals.payConnection = new RequestManager2(PayGlobals.currentContext);
		PayGlobals.payConnection.submit(request);

		// Poll every 500 ms until a response arrives, the task is stopped or the wait runs out
		int waitCounter = 0;
		// Clearing taskAlive ends the wait at once; otherwise up to 241 sleeps of 500 ms, about
		// 120 seconds.
		while (PayGlobals.responseData == null && PayGlobals.taskAlive) {
			if ((PayGlobals.payRequest != null)
					&& waitCounter <= 240) {
				waitCounter++;
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
				
			} else {
				PayGlobals.payRequest = null;
				// A reply is kept only when its tag equals timeoutStamp, so the new stamp drops a
				// late reply.
				PayGlobals.timeoutStamp = (new SimpleDateFormat("mmssSSS"))
						.format(new Date());
				return null;
			}

		}

		// A stopped task returns null without parsing.
		if (!PayGlobals.taskAlive) {
			return null;
		}

		if (PayGlobals.responseData != null
				&& !Utils.isValidResponse(PayGlobals.responseData)) {
			// Cleared because PostRequestTask only writes into an empty responseData.
			PayGlobals.responseData = null;
			return null;
		}

		ResponseHelper.tag = "mobilevalid_tag";
		ResponseParser parser2 = (ResponseParser) ResponseHelper.parse(
				PayGlobals.responseData, new ResponseParser());
		ResponseResult result = parser2.getResult();

		PayGlobals.responseData = null;

		return result;

	}

	/**
	 * This method implements UI operations for the result
	 * 
	 * @param result
	 */

	protected void showResult(ResponseResult result) {
		if (PayGlobals.taskCancelled)
			return;

		// A stopped task shows nothing, even though a result arrived.
		if (!PayGlobals.taskAlive)
			return;

		if (PayGlobals.currentActivity == null)
			return;

		if (result == null) {
			Utils.showMessage(
					0,
					PayGlobals.currentActivity.getResources().getString(
							Utils.getResourceId(Utils.resContext, "string",
									"upomp_bypay_linkerror")));
			Utils.dismissProgress();
		} else if (result.getDesc().equals("0000")) {

			// On "0000" only the session is stored; this page stays open.
			PayGlobals.sessionId = result.getCode();

		} else
			if (result.getDesc().equals("3022")) {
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
				Utils.showPrompt(new StringBuilder().append(
						result.getAmount()).append(result.getDesc())
						.toString());
			}
	}

}
