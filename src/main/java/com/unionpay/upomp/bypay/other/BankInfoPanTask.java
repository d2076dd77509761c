/*
 * Looks up bank details for a card number typed on the bind-card screen and, on success, starts
 * BindCardPanTask to continue binding. doInBackground reads the card number, and the CVV when the
 * screen requires one, then builds and encodes a signed body. It submits the request on a new
 * RequestManager2 and polls PayGlobals.responseData until a reply arrives, the wait times out or
 * PayGlobals.taskAlive turns false. onPostExecute then updates the screen and the shared card
 * fields on the UI thread. State passes between this task, the network layer and later tasks only
 * through PayGlobals, so responseData is cleared after each decode.
 */
package com.unionpay.upomp.bypay.other;

import android.os.AsyncTask;
import android.view.View;

import com.unionpay.upomp.bypay.activity.OnUserBindCardPanActivity;
import com.unionpay.upomp.bypay.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BankInfoPanTask extends AsyncTask
{
	final OnUserBindCardPanActivity activity;

	public BankInfoPanTask(OnUserBindCardPanActivity activity)
	{
		this.activity = activity;
	}

	protected BankInfoResponse verifyBankInfo(Integer[] params)
	{
		// Spaces are stripped, so "6222 0200" is sent as "62220200". An empty field falls back to
		// the number already in PayGlobals.cardNumber, and whichever value wins is written back
		// there.
		String panNumber = OnUserBindCardPanActivity.getPanInput(activity).getText().toString();
		panNumber = panNumber.replace(" ", "");

		String oriPanCash = PayGlobals.cardNumber ;
		
		if (oriPanCash != null && !oriPanCash.equals(""))
		{
			if (panNumber == null || panNumber.equals(""))
			{
				panNumber = oriPanCash;
			}
		}
		PayGlobals.cardNumber = panNumber ;

		// The CVV field is always read, but its text goes into the body only when the screen
		// requires it; otherwise an empty string is sent.
		String cvvInput = OnUserBindCardPanActivity.getCvvInput(activity).getText().toString();
		String cvv = "";

		if (OnUserBindCardPanActivity.isCvvRequired(activity))
		{
			cvv = cvvInput;
		}

		panNumber = panNumber.replace(" ", "");

		String reqBody = Utils.buildSignedBody(panNumber, cvv, PayGlobals.encryptKey);
		try
		{
			// If encoding throws, the task returns null, which onPostExecute reports as a link
			// error.
			reqBody = Utils.encodeSecret(reqBody);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}

		// The request is also stored in PayGlobals.payRequest; if that is set back to null while
		// waiting, the polling loop below ends and the task returns null.
		PostRequestTask request = PayGlobals.payRequest = Utils
				.createPostTask("aIFpfWl9aXllg2SIZIhohmiIaHtogmiFaH5peWh6aYJkh2l+aIdogmiIaIdpeWh6aYJpfGh+aHxpfml7aH5kh2h8aIhohmSIaXppg2iDaYJkiGaAaHppfWh+Z4BoemmCZIhofWh+aHpohWSHaHpofGl9aIJoiGiH", reqBody);
		PayGlobals.payConnection = new RequestManager2(PayGlobals.currentContext);
		PayGlobals.payConnection.submit(request);

		int QUERY_DELAY = 500;
		// 2 * 60 * 1000 / 500 = 240, and sleeping continues while counter <= 240, so the wait is
		// about 241 half-second sleeps, roughly two minutes. An interrupted sleep still counts,
		// because the counter is incremented before the sleep.
		int TIMEOUT_COUNTER = 2 * 60 * 1000 / QUERY_DELAY;
		int counter = 0;
		while ((PayGlobals.responseData == null) && (PayGlobals.taskAlive))
		{
			if ((PayGlobals.payRequest != null) && counter <= TIMEOUT_COUNTER)
			{
				counter++;
				try
				{
					Thread.sleep(QUERY_DELAY);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
					continue;
				}
			}
			else
			{
				PayGlobals.payRequest = null;
				// On timeout the request is dropped and the current minute, second and millisecond
				// are recorded, e.g. 05:07.042 gives "0507042".
				PayGlobals.timeoutStamp = new SimpleDateFormat("mmssSSS").format(new Date());
				return null;
			}
		}

		// Validation runs only when a reply arrived. A reply that fails Utils.isValidResponse is
		// discarded and treated like a network failure.
		if (PayGlobals.responseData != null)
		{
			// 回应数据是否合法
			if (!Utils.isValidResponse(PayGlobals.responseData))
			{
				PayGlobals.responseData = null;
				return null;
			}
		}

		// The tag is set on the shared decoder just before decoding. responseData is cleared
		// afterwards so the next task polling it starts empty.
		MessageDecoder.tag = "bankinfo_tag";
		BaseResponse response = (BaseResponse) MessageDecoder.decode(PayGlobals.responseData, new BaseResponse());
		BankInfoResponse bankInfoResp = response.toBankInfoResponse();
		PayGlobals.responseData = null;
		return bankInfoResp;
	}

	protected void handleBankInfoResult(BankInfoResponse result)
	{
		// A cancelled task leaves the progress indicator and the screen untouched. Otherwise
		// progress is dismissed before any branch runs.
		if (PayGlobals.taskCancelled)
			return;

		Utils.dismissProgress();

		if(PayGlobals.currentActivity == null)
			return ;
				
		// A null result covers encoding failure, timeout and invalid replies alike: the link-error
		// message is shown and the input panel is swapped for the retry panel.
		if (result == null)
		{
			Utils.showMessage(
					0,
					PayGlobals.currentActivity.getResources().getString(
							Utils.getResourceId(Utils.resourcePackage, "string", "upomp_bypay_linkerror")));
			Utils.finishStep();

			OnUserBindCardPanActivity.setProgressVisible(activity, true);
			OnUserBindCardPanActivity.getErrorView(activity).setVisibility(View.VISIBLE);

			OnUserBindCardPanActivity.getInputPanel(activity).setVisibility(View.GONE);
			OnUserBindCardPanActivity.getRetryPanel(activity).setVisibility(View.VISIBLE);
			Utils.swapViews(OnUserBindCardPanActivity.getInputPanel(activity),
					OnUserBindCardPanActivity.getRetryPanel(activity));
		}
		else
		{
			// Code "0000" is the success path. The returned card number, bank code and type
			// replace the shared values; type "00" is labelled credit card and every other type
			// debit card. Binding then continues in BindCardPanTask.
			if (result.getRespCode().equals("0000"))
			{
				OnUserBindCardPanActivity.setProgressVisible(activity, false);
				OnUserBindCardPanActivity.getErrorView(activity).setVisibility(View.GONE);

				PayGlobals.cardNumber = result.getPan() ;
				PayGlobals.savedBankCode = result.getBankCode() ;
				PayGlobals.cardType = result.getCardType() ;
				
				if ( PayGlobals.cardType.equals ("00"))
				{
					PayGlobals.cardTypeName = "信用卡" ;
				}
				else
					PayGlobals.cardTypeName = "借记卡" ;
									
				PayGlobals.checkFlag = false ;

				Utils.resetRequest();
				new BindCardPanTask(activity).execute(new Integer[0]);
			}
			else if (result.getRespCode().equals("3022"))
			{
				// Code "3022" shows only the session-hint dialog and leaves the screen as it is.
				Utils.showSessionDialog(
						PayGlobals.currentActivity.getResources().getString(
								Utils.getResourceId(Utils.resourcePackage, "string", "upomp_bypay_error")),
						PayGlobals.currentActivity.getResources().getString(
								Utils.getResourceId(Utils.resourcePackage, "string", "upomp_bypay_sessionhint")));

				return;
			}
			else
			{
				// Any other code shows the server's message and switches to the retry panel with
				// the error view visible.
				OnUserBindCardPanActivity.getInputPanel(activity).setVisibility(View.GONE);
				OnUserBindCardPanActivity.getRetryPanel(activity).setVisibility(View.VISIBLE);
				Utils.swapViews(OnUserBindCardPanActivity.getInputPanel(activity),
						OnUserBindCardPanActivity.getRetryPanel(activity));

				OnUserBindCardPanActivity.setProgressVisible(activity, true);
				OnUserBindCardPanActivity.getErrorView(activity).setVisibility(View.VISIBLE);
				Utils.showMessage(0, result.getRespMsg());
				Utils.finishStep();
			}
		}

	}

	/**
	 * Runs on a worker thread, so the blocking poll in verifyBankInfo does not freeze the UI.
	 */
	@Override
	protected Object doInBackground(Object[] params)
	{
		return verifyBankInfo((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		handleBankInfoResult((BankInfoResponse) result);
	}

	/**
	 * Shows the loading message on the UI thread before the background work starts.
	 */
	@Override
	protected void onPreExecute()
	{
		Utils.showMessage(
				2,
				PayGlobals.currentActivity.getResources().getString(
						Utils.getResourceId(Utils.resourcePackage, "string", "upomp_bypay_splash_loading")));

		Utils.finishStep();
	}

}
