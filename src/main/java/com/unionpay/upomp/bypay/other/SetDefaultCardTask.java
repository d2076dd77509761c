/*
 * Runs the set-default-card request as an AsyncTask. onPreExecute shows a loading dialog,
 * doInBackground sends the request and polls for its reply, and onPostExecute turns the parsed
 * result into a dialog and, on success, into the selected-card fields. Request, connection, reply
 * and timeout state are shared through PayGlobals. OnUserCardManageActivity.selectedIndex picks
 * the entries from the parallel card arrays.
 */
package com.unionpay.upomp.bypay.other;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.OnUserCardManageActivity;
import com.unionpay.upomp.bypay.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SetDefaultCardTask extends AsyncTask
{
	final OnUserCardManageActivity activity;
	
	SetDefaultCardTask(OnUserCardManageActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Built from the five key seeds when the task is created; loadDefaultCard replaces it with its
	 * encoded form before sending.
	 */
	String sessionKey = Utils.composeMessage(
			PayGlobals.keySeedA,
			PayGlobals.keySeedB,
			PayGlobals.keySeedC,
			PayGlobals.keySeedD,
			PayGlobals.keySeedE);
	
	protected ResponseResult loadDefaultCard(Integer... pageIndex)
	{
		int waitCount = 0;

		try
		{
			sessionKey = Utils.encodeMessage(sessionKey);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		// The request is also stored in PayGlobals.payRequest, which the polling loop below treats
		// as the sign that the request is still live.
		PostRequestTask request = PayGlobals.payRequest =
				Utils.createRequest("aIFpfWl9aXllg2SIZIhohmiIaHtogmiFaH5peWh6aYJkh2l+aIdogmiIaIdpeWh6aYJpfGh+aHxpfml7aH5kh2h8aIhohmSIaXppg2iDaYJkiGaAaHppfWh+Z4BoemmCZIhofWh+aHpohWSHaHpofGl9aIJoiGiH", sessionKey);
		PayGlobals.payConnection = new RequestManager2(PayGlobals.currentContext);
		PayGlobals.payConnection.submit(request);
		// 最多等待240次, 每次500毫秒
		while (PayGlobals.responseData == null)
		{
			if (PayGlobals.payRequest != null && waitCount <= 240)
			{
				waitCount++;
			}
			else
			{
				PayGlobals.payRequest = null;
				PayGlobals.timeoutStamp =
						new SimpleDateFormat("mmssSSS").format(new Date());
				return null;
			}

			try
			{
				Thread.sleep(500);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		// A reply failing checkResponse is discarded, and clearing responseData stops the next
		// request's poll from ending at once on this stale value.
		if (PayGlobals.responseData != null && !Utils.checkResponse(PayGlobals.responseData))
		{
			PayGlobals.responseData = null;
			return null;
		}

		MessageDecoder.tag = "setdefaultcard_tag";
		BaseResponse response =
				(BaseResponse) MessageDecoder.decode(PayGlobals.responseData, new BaseResponse());
		ResponseResult result = response.parseResult();
		// Cleared after decoding for the same reason, so the shared slot is empty for the next
		// request.
		PayGlobals.responseData = null;
		return result;
	}

	@Override
	protected void onPreExecute()
	{
		Utils.buildDialog(2, PayGlobals.currentActivity.getResources().getString(
				Utils.getResourceId(Utils.packageName,
						"string",
						"upomp_bypay_splash_loading")));
		Utils.showDialog();
	}

	protected void handleResult(ResponseResult result)
	{
		// When the task was cancelled, the result is dropped and the loading dialog is not
		// dismissed.
		if (PayGlobals.taskCancelled)
		{
			return;
		}
		
		Utils.dismissDialog();
		if (PayGlobals.currentActivity == null)
		{
			return;
		}

		if (result == null)
		{
			Utils.buildDialog(0, PayGlobals.currentActivity.getResources().getString(
					Utils.getResourceId(Utils.packageName,
							"string",
							"upomp_bypay_linkerror")));
			Utils.showDialog();
		}
		else
		{
			if (result.getCode().equals("0000"))
			{
				String labelType = "";

				// Card type "00" gets the debit-card string, "01" the credit-card string and
				// anything else the unknown string. The selected label then reads bank name, type
				// label and masked number joined by hyphens.
				if (PayGlobals.cardTypes[OnUserCardManageActivity.selectedIndex].equals("00"))
					labelType = activity.getResources().getString(Utils.getResourceId(Utils.packageName,
							"string",
							"upomp_bypay_debitcard"));
				else if (PayGlobals.cardTypes[OnUserCardManageActivity.selectedIndex].equals("01"))
					labelType = activity.getResources().getString(Utils.getResourceId(Utils.packageName,
							"string",
							"upomp_bypay_creditcard"));
				else
					labelType = activity.getResources()
					                   .getString(Utils.getResourceId(Utils.packageName,
										"string",
										"upomp_bypay_cardunknown"));
				PayGlobals.selectedCardType =
						PayGlobals.cardBanks[OnUserCardManageActivity.selectedIndex];
				PayGlobals.selectedCardNo =
						PayGlobals.cardNumbers[OnUserCardManageActivity.selectedIndex];
				PayGlobals.selectedCardLabel =
						PayGlobals.bankNames[OnUserCardManageActivity.selectedIndex] + "-" +
								labelType + "-" +
								OnUserCardManageActivity.maskCard(activity, PayGlobals.cardNumbers[OnUserCardManageActivity.selectedIndex], 4);

				AlertDialog.Builder builder =
						new AlertDialog.Builder(PayGlobals.currentActivity);
				builder.setTitle(activity.getResources().getString(
						Utils.getResourceId(Utils.packageName,
								"string",
								"upomp_bypay_prompt")));
				builder.setMessage(activity.getResources().getString(
						Utils.getResourceId(Utils.packageName,
								"string",
								"upomp_bypay_selectsucceed")));
				// Confirming is handled by SetDefaultCardConfirmListener, which is given this
				// task.
				builder.setPositiveButton("OK",
						new SetDefaultCardConfirmListener(this));
				builder.show();
			}
			else if (result.getCode().equals("5309"))
			{
				// Code 5309 marks the default as changed, sets cardState to 1 if the card was the
				// default before and 0 otherwise, and resets cardStep before showing the failure
				// dialog.
				boolean wasDefault = PayGlobals.wasDefault;
				PayGlobals.defaultChanged = true;
				if (wasDefault)
					PayGlobals.cardState = 1;
				else
					PayGlobals.cardState = 0;
				PayGlobals.cardStep = 0;

				Utils.buildDialog(0, PayGlobals.currentActivity.getResources().getString(
						Utils.getResourceId(Utils.packageName,
								"string",
								"upomp_bypay_selectfail")));
				Utils.showDialog();
			}
			else if (result.getCode().equals("3022"))
			{
				// Code 3022 shows an error dialog with the session hint; any other code shows the
				// generic selection failure.
				Utils.showErrorDialog(
						PayGlobals.currentActivity.getResources().getString(
								Utils.getResourceId(Utils.packageName,
										"string",
										"upomp_bypay_error")),
						PayGlobals.currentActivity.getResources().getString(
								Utils.getResourceId(Utils.packageName,
										"string",
										"upomp_bypay_sessionhint")));
			}
			else
			{
				Utils.buildDialog(0, PayGlobals.currentActivity.getResources().getString(
						Utils.getResourceId(Utils.packageName,
								"string",
								"upomp_bypay_selectfail")));
				Utils.showDialog();
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		// The varargs are forwarded to loadDefaultCard, which runs off the UI thread here.
		return loadDefaultCard((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		// onPostExecute runs on the UI thread, so handleResult can show dialogs directly.
		handleResult((ResponseResult) result);
	}

}
