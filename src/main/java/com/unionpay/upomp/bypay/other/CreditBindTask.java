package com.unionpay.upomp.bypay.other;

import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.OnUserBindCardCreditActivity;
import com.unionpay.upomp.bypay.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This is the validate task class
 * this is used for establish connection to UPOMP server in background
 * 
 */
public class CreditBindTask extends AsyncTask<Integer, Integer, ResponseResult> {
	private final OnUserBindCardCreditActivity activity;

	/**
	 * Instantiate a new Credit Bind Task
	 * 
	 * @param activity
	 */
	public CreditBindTask(OnUserBindCardCreditActivity activity) {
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

		// The request is built from the card number with "0" and "5".
		idBlock = Utils.buildRequestData(PayGlobals.cardNumber, "0", "5");

		try {

			idBlock = Utils.encrypt(idBlock);
		} catch (Exception e) {

			e.printStackTrace();
			return null;
		}

		
		PostRequestTask request = PayGlobals.payRequest = Utils.createRequest(
				"aIFpfWl9aXllg2SIZIhohmiIaHtogmiFaH5peWh6aYJkh2l+aIdogmiIaIdpeWh6aYJpfGh+aHxpfml7aH5kh2h8aIhohmSIaXppg2iDaYJkiGaAaHppfWh+Z4BoemmCZIhofWh+aHpohWSHaHpofGl9aIJoiGiH",
				idBlock);

		PayGlobals.payConnection = new RequestManager2(PayGlobals.currentContext);
		PayGlobals.payConnection.submit(request);

		// Poll every 500 ms until a response arrives or the wait runs out
		int waitCounter = 0;
		while (PayGlobals.responseData == null) {
			// Same wait as the other tasks: up to 241 sleeps of 500 ms, about 120 seconds, ending
			// early once payRequest is cleared.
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
				// A reply is kept only when its task's tag equals timeoutStamp, so replacing the
				// stamp drops a late reply.
				PayGlobals.timeoutStamp = (new SimpleDateFormat("mmssSSS"))
						.format(new Date());
				return null;
			}

		}

		if (PayGlobals.responseData != null
				&& !Utils.isValidResponse(PayGlobals.responseData)) {
			// Cleared so that the next reply can be stored.
			PayGlobals.responseData = null;
			return null;
		}

		ResponseHelper.tag = "mobilevalid_tag";
		ResponseParser parser = (ResponseParser) ResponseHelper.parse(
				PayGlobals.responseData, new ResponseParser());
		ResponseResult result = parser.getResult();

		// Cleared after parsing for the same reason.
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

		if (PayGlobals.currentActivity == null)
			return;

		// "0000" changes nothing here, "3022" shows the session alert, and any other status
		// prompts with getAmount followed by getDesc.
		if (result == null) {
			Utils.showMessage(
					0,
					PayGlobals.currentActivity.getResources().getString(
							Utils.getResourceId(Utils.resContext, "string",
									"upomp_bypay_linkerror")));
			Utils.dismissProgress();
		} else if (result.getDesc().equals("0000")) {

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
