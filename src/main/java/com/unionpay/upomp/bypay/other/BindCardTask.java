/*
 * Submits a bind-card request for the card looked up earlier and, on success, opens the bind
 * result screen. The background half chooses what to send from PayGlobals.cardType: a credit card
 * sends the card prefix and CVN2, and any other type sends an RSA-encrypted PIN. The request then
 * goes out through Utils.sendRequest. The UI half checks for cancellation, a dead task or a
 * missing activity, and on success copies the pending card fields in PayGlobals into their saved
 * counterparts. cardType must already hold one of the text labels set by the bank lookup.
 */
package com.unionpay.upomp.bypay.other;

import android.content.Intent;
import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.AuthBindCardActivity;
import com.unionpay.upomp.bypay.activity.OnUserBindCardResultActivity;
import com.unionpay.upomp.bypay.util.Utils;

public class BindCardTask extends AsyncTask
{
	final AuthBindCardActivity activity;

	public BindCardTask(AuthBindCardActivity activity)
	{
		this.activity = activity;
	}

	protected BindCardResponse queryBindCard(Integer[] params)
	{
		String encodecard = "";

		// These three fields are cleared first so values from an earlier attempt never go out with
		// this one; unused fields are sent as empty strings.
		PayGlobals.encryptedPan = "" ;
		PayGlobals.cardPrefix = "" ;
		PayGlobals.cvv = "" ;
		
		if (PayGlobals.cardType.equals("信用卡"))
		{
			// The prefix joins the selected cardTypeArray entry with cardTail minus its first two
			// characters, e.g. "1234" becomes "34", so cardTail needs at least two characters.
			PayGlobals.cardPrefix = PayGlobals.cardTypeArray[PayGlobals.cardTypeIndex] + PayGlobals.cardTail.substring(2) ;
			PayGlobals.cvv = AuthBindCardActivity.getCvn2View(activity).getText().toString() ;
		}
		else
		{
			// The PIN text is read into encryptedPan and then replaced by its encrypted form,
			// using the card number and PayGlobals.pinKeyIndex. An encryption error clears it and
			// makes the task return null.
			PayGlobals.encryptedPan = AuthBindCardActivity.getPinView(activity).getText().toString() ;

			try 
			{
				PayGlobals.encryptedPan = RsaPinEncryptor.encryptPin(PayGlobals.encryptedPan, PayGlobals.panNumber, PayGlobals.pinKeyIndex) ;				
			} 
			catch (Exception e) 
			{
				e.printStackTrace() ;
				PayGlobals.encryptedPan = "" ;
				return null;
			}
		}


		// The text label is mapped back to its two-digit type code. A label outside the three
		// shown, such as the unknown-card one, leaves the code empty.
		if (PayGlobals.cardType.equals("信用卡"))
		{
			encodecard = "00" ;
		}
		else if (PayGlobals.cardType.equals("借记卡"))
		{
			encodecard = "01" ;
		}
		else if (PayGlobals.cardType.equals("储值卡"))
		{
			encodecard = "02" ;
		}

		String reqQuery = Utils.buildBindCardParams(PayGlobals.encryptedPan, PayGlobals.userId,
				PayGlobals.panNumber, encodecard, PayGlobals.cardPrefix, PayGlobals.cvv);

		BaseResponse response = Utils.sendRequest("bindbankcard_tag", reqQuery);
		// responseData is cleared after the send so later tasks polling it start empty.
		PayGlobals.responseData = null;

		if (response != null)
			return response.toBindCardResponse();
		else
			return null;
	}

	protected void handleBindCardResult(BindCardResponse result)
	{
		super.onPostExecute(result);
		if (PayGlobals.taskCancelled)
		{
			return;
		}
		Utils.dismissProgress();
		if (!PayGlobals.taskAlive)
			return;

		if(PayGlobals.currentActivity == null)
			return ;
		
		if (result == null)
		{
			Utils.showMessage(
					0,
					PayGlobals.currentActivity.getResources().getString(
							Utils.getResourceId(Utils.resourcePackage, "string", "upomp_bypay_linkerror")));

			Utils.finishStep();

		}
		else
		{
			// Success labels the card credit for type "00" and debit otherwise. It then promotes
			// the pending bank code, type, card number and bind key to their saved fields, sets
			// resultCode to 1, and replaces the current activity with the result screen.
			if (result.getRespCode().equals("0000"))
			{
				if (result.getCardType().equals("00"))
				{
					PayGlobals.cardTypeLabel = activity.getResources().getString(
							Utils.getResourceId(Utils.resourcePackage, "string", "upomp_bypay_creditcard"));
				}
				else
				{
					PayGlobals.cardTypeLabel = activity.getResources().getString(
							Utils.getResourceId(Utils.resourcePackage, "string", "upomp_bypay_debitcard"));
				}
				PayGlobals.savedBankCode = PayGlobals.bankCode ;
				PayGlobals.cardTypeName = PayGlobals.cardType ;
				PayGlobals.cardNumber = PayGlobals.panNumber;
				PayGlobals.savedBindKey = PayGlobals.bindKey;
				PayGlobals.bindSuccess = true;
				PayGlobals.resultCode = 1;
				PayGlobals.bindWinMessage = activity.getResources().getString(
						Utils.getResourceId(Utils.resourcePackage, "string", "upomp_bypay_bindcard_win"));
				
				PayGlobals.showBindResult = true ;
				Intent intent = new Intent() ;				
				intent.setClass(PayGlobals.currentContext, OnUserBindCardResultActivity.class) ;
				PayGlobals.currentActivity.startActivity(intent) ;

				PayGlobals.currentActivity.finish() ;
				
			}
			else if (result.getRespCode().equals("3022"))
			{
				Utils.showSessionDialog(
						PayGlobals.currentActivity.getResources().getString(
								Utils.getResourceId(Utils.resourcePackage, "string", "upomp_bypay_error")),
						PayGlobals.currentActivity.getResources().getString(
								Utils.getResourceId(Utils.resourcePackage, "string", "upomp_bypay_sessionhint")));
				return;
			}
			else
			{
				// Other codes show the server message joined to the code with "|", e.g. message
				// "X" and code "1234" give "X|1234".
				Utils.showMessage(0, result.getRespMsg() + "|" + result.getRespCode());
				Utils.finishStep();
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		return queryBindCard((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		handleBindCardResult((BindCardResponse) result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// pageTag is set on the UI thread before the background request is built.
		PayGlobals.pageTag = "payit";

		Utils.showMessage(
				2,
				PayGlobals.currentActivity.getResources().getString(
						Utils.getResourceId(Utils.resourcePackage, "string", "upomp_bypay_splash_loading")));

		Utils.finishStep();

	}

}
