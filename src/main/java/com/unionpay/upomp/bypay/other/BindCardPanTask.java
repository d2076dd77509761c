/*
 * Sends the entered card number to the server on a background thread, then routes the user by the
 * reply on the UI thread. doInBackground pads and encodes PayGlobals.cardNumber, submits a POST
 * through RequestManager2, and polls PayGlobals.responseData until it becomes non-null. It then
 * parses the reply into a ResponseResult. onPostExecute hands that result to handleResult, which
 * opens the credit or debit binding screen on "0000", shows a session error on "3022", and
 * otherwise reports the failure. The request, the reply and the cancellation flag are all shared
 * with the rest of the flow through PayGlobals.
 */
package com.unionpay.upomp.bypay.other;

import android.content.Intent;
import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.OnUserBindCardCreditActivity;
import com.unionpay.upomp.bypay.activity.OnUserBindCardDebitActivity;
import com.unionpay.upomp.bypay.activity.OnUserBindCardPanActivity;
import com.unionpay.upomp.bypay.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BindCardPanTask extends AsyncTask{
	private final OnUserBindCardPanActivity activity;

	BindCardPanTask(OnUserBindCardPanActivity activity){
		this.activity = activity;
	}
	
	protected ResponseResult sendBindRequest(Integer... params){
		String inputData = PayGlobals.cardNumber;
		String pan = Utils.padPan(inputData,"0","5");
		// A decoding failure is only logged, and the padded but undecoded value goes into the
		// request.
		try {
			pan = Utils.decodeValue(pan);
		} catch (Exception e) {
			e.printStackTrace();
		}
		PostRequestTask request=Utils.buildPostRequest("aIFpfWl9aXllg2SIZIhohmiIaHtogmiFaH5peWh6aYJkh2l+aIdogmiIaIdpeWh6aYJpfGh+aHxpfml7aH5kh2h8aIhohmSIaXppg2iDaYJkiGaAaHppfWh+Z4BoemmCZIhofWh+aHpohWSHaHpofGl9aIJoiGiH", pan);
		PayGlobals.payRequest = request;
		PayGlobals.payConnection = new RequestManager2(PayGlobals.currentContext);
		PayGlobals.payConnection.submit(request);
		// Poll every 500 ms until a response arrives, the request is dropped or 240 tries pass
		int count =0;
		while(PayGlobals.responseData==null)
		{
			// With a 500 ms sleep per try and the check made before count is incremented, the wait
			// gives up when count reaches 241, after about 120 seconds. A null payRequest ends the
			// wait at once on the next check.
			if(PayGlobals.payRequest==null||count>240)
			{
				// On timeout, the request is cleared and timeoutStamp is set to the current
				// minutes, seconds and milliseconds. The null return makes handleResult show the
				// link error.
				PayGlobals.payRequest = null;
				SimpleDateFormat stampFormat=new SimpleDateFormat("mmssSSS");
				PayGlobals.timeoutStamp=stampFormat.format(new Date());
				return null;
			}
			else{
				count++;
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
		// A reply that fails validation is discarded and handled exactly like a timeout.
		if(PayGlobals.responseData != null && !Utils.isValidResponse(PayGlobals.responseData)){
			PayGlobals.responseData = null;
			return null;
		}
		ResponseHelper.tag = "mobilevalid_tag";
		ResponseResult result = ((ResponseParser)ResponseHelper.parse(PayGlobals.responseData,new ResponseParser())).toResult();
		// The reply is cleared after parsing, because the poll loop in the next request exits as
		// soon as responseData is non-null.
		PayGlobals.responseData = null;
		return result;
	}
    
	protected void handleResult(ResponseResult r) {
		// If the shared cancel flag is set, the loading dialog is left as is and nothing else
		// runs.
		if(PayGlobals.taskCancelled){
			return;
		}
		else{
			Utils.dismissDialog();
		}
		// Without a current activity there is nothing to read resources from, show messages on or
		// start an intent with.
		if(PayGlobals.currentActivity == null){
			return;
		}
		if(r==null){
			Utils.showMessage(0, PayGlobals.currentActivity.getResources().getString(Utils.getResourceId(Utils.packageName, "string", "upomp_bypay_linkerror")));
			Utils.hideLoading();
		}else if(r.getDesc().equals("0000")){
			// The card number is copied into panText only after the server answers "0000".
			PayGlobals.panText = PayGlobals.cardNumber;
			Intent intent;
			// Card type "00" opens the credit screen. Any other value opens the debit screen.
			if(PayGlobals.cardType.equals("00")){//信用卡
				intent = new Intent(PayGlobals.currentContext, OnUserBindCardCreditActivity.class);
			}else {//储蓄卡
				intent = new Intent(PayGlobals.currentContext, OnUserBindCardDebitActivity.class);
			}

			PayGlobals.currentActivity.startActivity(intent);
			// The card-number screen is finished, so Back from the next screen does not return to
			// it.
			PayGlobals.currentActivity.finish();
		}else if(r.getDesc().equals("3022")){
			String info=PayGlobals.currentActivity.getResources().getString(Utils.getResourceId(Utils.packageName, "string", "upomp_bypay_error")); 
			String info2=PayGlobals.currentActivity.getResources().getString(Utils.getResourceId(Utils.packageName, "string", "upomp_bypay_sessionhint")); 
			Utils.showErrorDialog(info,info2);
			
		}else{
			// Any other code shows a toast made of getAmount() followed directly by getDesc(),
			// with no separator between them.
			Utils.showToast(new StringBuilder(String.valueOf(r.getAmount())).append(r.getDesc()).toString());
		}
	}
    
	protected Object doInBackground(Object[] params) {
		return sendBindRequest((Integer[])params);
	}
    
	protected void onPostExecute(Object r) {
		handleResult((ResponseResult)r);
	}
    
	protected void onPreExecute() {
		// onPreExecute runs on the UI thread before doInBackground, so the loading message is up
		// before the request is sent.
		Utils.showMessage(2, PayGlobals.currentActivity.getResources().getString(Utils.getResourceId(Utils.packageName, "string", "upomp_bypay_splash_loading")));
		Utils.hideLoading();
	}
}
