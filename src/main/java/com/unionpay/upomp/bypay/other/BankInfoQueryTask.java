/*
 * Looks up bank details for the card number on the main payment screen and, on success, records
 * the card's bank and type and starts MainValidateTask. The background half builds and encodes a
 * signed body from the card number and optional CVV, submits it on a new RequestManager2 and polls
 * PayGlobals.responseData every 500 ms for about two minutes. The UI half checks for cancellation,
 * a dead task or a missing activity before touching the screen. The card number is kept in
 * PayGlobals.panNumber and PayGlobals.panCache, so a later run with an empty field can reuse it.
 */
package com.unionpay.upomp.bypay.other;

import android.os.AsyncTask;
import android.view.View;

import com.unionpay.upomp.bypay.activity.PayMainActivity;
import com.unionpay.upomp.bypay.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BankInfoQueryTask extends AsyncTask
{
	final PayMainActivity activity;

	public BankInfoQueryTask(PayMainActivity activity)
	{
		this.activity = activity;
	}

	protected BankInfoResponse queryBankInfo(Integer[] params)
	{
		// An empty field means the cached number is used. A typed number has its spaces removed
		// and becomes both the current and the cached number.
		String panNumber = PayMainActivity.getPanInput(activity).getText().toString();

		if (panNumber.equals(""))
		{
			panNumber = PayGlobals.panCache;
			panNumber = panNumber.replace(" ", "");
		}
		else
		{
			panNumber = panNumber.replace(" ", "");
			PayGlobals.panNumber = panNumber;
			PayGlobals.panCache = panNumber;
		}

		String cvvInput = PayMainActivity.getCvvInput(activity).getText().toString();
		String cvv = "";

		// The CVV goes into the body only when the screen requires it; otherwise an empty string
		// is sent.
		if (PayMainActivity.isCvvRequired(activity))
		{
			cvv = cvvInput;
		}

		String reqBody = Utils.buildSignedBody(panNumber, cvv, PayGlobals.encryptKey);
		try
		{
			reqBody = Utils.encodeSecret(reqBody);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Returning null here makes onPostExecute show a link error.
			return null;
		}

		PostRequestTask request = PayGlobals.payRequest = Utils
				.createPostTask("aIFpfWl9aXllg2SIZIhohmiIaHtogmiFaH5peWh6aYJkh2l+aIdogmiIaIdpeWh6aYJpfGh+aHxpfml7aH5kh2h8aIhohmSIaXppg2iDaYJkiGaAaHppfWh+Z4BoemmCZIhofWh+aHpohWSHaHpofGl9aIJoiGiH", reqBody);
		PayGlobals.payConnection = new RequestManager2(PayGlobals.currentContext);
		PayGlobals.payConnection.submit(request);

		int QUERY_DELAY = 500;
		int TIMEOUT_COUNTER = 2 * 60 * 1000 / QUERY_DELAY;
		int counter = 0;
		// The loop ends on any of these: a reply arrives, PayGlobals.taskAlive becomes false,
		// PayGlobals.payRequest is cleared, or the counter passes 240 (2 * 60 * 1000 / 500), about
		// two minutes of 500 ms sleeps.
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
				// The timeout stamp holds minutes, seconds and milliseconds only, e.g. 12:30.005
				// gives "1230005".
				PayGlobals.timeoutStamp = new SimpleDateFormat("mmssSSS").format(new Date());
				return null;
			}
		}

		if (PayGlobals.responseData != null)
		{
			// 回应数据是否合法
			if (!Utils.isValidResponse(PayGlobals.responseData))
			{
				PayGlobals.responseData = null;
				return null;
			}
		}

		// responseData is cleared after decoding so the next task polling it starts with nothing.
		MessageDecoder.tag = "bankinfo_tag";
		BaseResponse response = (BaseResponse) MessageDecoder.decode(PayGlobals.responseData, new BaseResponse());
		BankInfoResponse bankInfoResp = response.toBankInfoResponse();
		PayGlobals.responseData = null;
		return bankInfoResp;
	}

	protected void handleBankInfoQueryResult(BankInfoResponse result)
	{
		if (PayGlobals.taskCancelled)
		{
			return;
		}

		// Unlike the bind-card lookup, this handler also stops when PayGlobals.taskAlive is false,
		// and it never dismisses the progress indicator itself.
		if (!PayGlobals.taskAlive)
			return;

		if(PayGlobals.currentActivity == null)
			return ;
		
		// On null, the link-error message is shown and the result panel replaces the input panel.
		if (result == null)
		{
			Utils.showMessage(
					0,
					PayGlobals.currentActivity.getResources().getString(
							Utils.getResourceId(Utils.resourcePackage, "string", "upomp_bypay_linkerror")));
			Utils.finishStep();

			PayMainActivity.getInputPanel().setVisibility(View.GONE);
			PayMainActivity.getResultPanel().setVisibility(View.VISIBLE);
			Utils.swapViews(PayMainActivity.getInputPanel(), PayMainActivity.getResultPanel());
		}
		else
		{
			if (result.getRespCode().equals("0000"))
			{
				// Success stores the returned card number and bank code and turns the type code
				// into a text label. simplePayFlag is set false for debit and true for
				// stored-value cards, and left unchanged otherwise. The user is then marked in
				// preferences and MainValidateTask starts.
				PayGlobals.panNumber = result.getPan();
				PayGlobals.bankCode = result.getBankCode();
				
				// 00 信用卡 01 借记卡 02 储值卡
				if (result.getCardType().equals("00") )
				{
					PayGlobals.cardType = "信用卡" ;
				}
				else if (result.getCardType().equals("01"))
				{
					PayGlobals.cardType = "借记卡" ;
					PayGlobals.simplePayFlag = false ;
				}
				else if (result.getCardType().equals("02"))
				{
					PayGlobals.cardType = "储值卡" ;
					PayGlobals.simplePayFlag = true ;
				}
				else
					PayGlobals.cardType = "未知卡" ;
				
				Utils.savePref(PayGlobals.userPrefsName, "user", "true");
				PayMainActivity.getMobileInput(activity).getText().toString();

				Utils.resetRequest();
				new MainValidateTask(activity).execute(new Integer[0]);
			}
			else if (result.getRespCode().equals("3022"))
			{
				// Code "3022" shows only the session-hint dialog.
				Utils.showSessionDialog(
						PayGlobals.currentActivity.getResources().getString(
								Utils.getResourceId(Utils.resourcePackage, "string", "upomp_bypay_error")),
						PayGlobals.currentActivity.getResources().getString(
								Utils.getResourceId(Utils.resourcePackage, "string", "upomp_bypay_sessionhint")));
				return;
			}
			else
			{
				// Other codes show the server message, with the error view over the result panel.
				PayMainActivity.getInputPanel().setVisibility(View.GONE);
				PayMainActivity.getResultPanel().setVisibility(View.VISIBLE);
				Utils.swapViews(PayMainActivity.getInputPanel(), PayMainActivity.getResultPanel());

				PayMainActivity.setProgressVisible(activity, true);
				PayMainActivity.getErrorView(activity).setVisibility(View.VISIBLE);
				Utils.showMessage(0, result.getRespMsg());
				Utils.finishStep();
			}
		}

	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		return queryBankInfo((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		handleBankInfoQueryResult((BankInfoResponse) result);
	}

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
