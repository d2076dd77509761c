/*
 * Checks a merchant order with the server when the splash screen starts, copies the returned order
 * details into PayGlobals and opens the main payment screen. The request uses the merchant id,
 * order id, order time and amount already in PayGlobals, and the reply overwrites them. Unlike the
 * other tasks here, it reads PayGlobals.activity and PayGlobals.context rather than
 * currentActivity, and reports errors in a dialog.
 */
package com.unionpay.upomp.bypay.other;

import android.content.Intent;
import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.PayMainActivity;
import com.unionpay.upomp.bypay.activity.SplashActivity;
import com.unionpay.upomp.bypay.util.Utils;

public class CheckOrderTask extends AsyncTask
{
	final SplashActivity activity;

	CheckOrderTask(SplashActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * responseData is cleared after the send so later tasks start with an empty reply slot.
	 */
	protected CheckOrderResponse fetchCheckOrder(Integer[] params)
	{
		String reqQuery = Utils.buildCheckOrderParams(PayGlobals.merchantId, PayGlobals.merchantOrderId,
			PayGlobals.merchantOrderTime, PayGlobals.orderAmount);

		BaseResponse response = Utils.sendRequest("checkorder_tag", reqQuery);
		PayGlobals.responseData = null;

		if (response != null)
			return response.toCheckOrderResponse();
		else
			return null;
	}

	protected void handleCheckOrderResult(CheckOrderResponse result)
	{
		super.onPostExecute(result);
		if (PayGlobals.taskCancelled)
			return;

		// Without PayGlobals.activity nothing is started and finishedFlag stays false.
		if (PayGlobals.activity == null)
			return;

		if (result == null)
		{
			Utils.showErrorDialog(
				activity.getResources().getString(
					Utils.getResourceId(Utils.resourcePackage, "string", "upomp_bypay_error")),
				activity.getResources().getString(
					Utils.getResourceId(Utils.resourcePackage, "string", "upomp_bypay_linkerror")));
		}
		else
		{
			// On "0000" both amount fields pass through Utils.parseAmount before being stored. The
			// encrypt key that later bank lookups sign with is taken from this reply.
			if (result.getRespCode().equals("0000"))
			{
				PayGlobals.merchantId = result.getMerchantId();
				PayGlobals.payMode = result.getPayMode();
				PayGlobals.orderExtra1 = result.getOrderExtra1();
				PayGlobals.orderExtra2 = result.getOrderExtra2();
				PayGlobals.merchantOrderId = result.getMerchantOrderId();
				PayGlobals.merchantOrderTime = result.getMerchantOrderTime();
				PayGlobals.amountText = Utils.parseAmount(result.getAmountText());
				PayGlobals.orderExtra3 = result.getOrderExtra3();
				PayGlobals.orderExtra4 = result.getOrderExtra4();
				PayGlobals.orderAmount = Utils.parseAmount(result.getAmount());
				PayGlobals.encryptKey = result.getEncryptKey();
				PayGlobals.checkSign = result.getCheckSign();

				Intent intent = new Intent(PayGlobals.context, PayMainActivity.class);
				PayGlobals.activity.startActivity(intent);

				// The splash is marked as skipped and switched to a theme that shows no window,
				// since the payment screen now takes over.
				Utils.skipSplash = true;
				activity.setTheme(android.R.style.Theme_NoDisplay);
			}
			else
			{
				Utils.showErrorDialog(
					activity.getResources().getString(
						Utils.getResourceId(Utils.resourcePackage, "string", "upomp_bypay_error")),
					result.getRespMsg());
			}
		}
		// Reached after both success and error, so the splash learns the check has ended;
		// cancellation or a missing activity return earlier and leave it unset.
		activity.finishedFlag = true;
	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		return fetchCheckOrder((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		handleCheckOrderResult((CheckOrderResponse) result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}
}
