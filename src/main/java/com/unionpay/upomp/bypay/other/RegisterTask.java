/*
 * Registers a user from the fields held by a Register2 view. In the background, it encrypts the
 * PIN, sends a register request through Utils.sendRequest and converts the parsed reply into a
 * RegisterResult. On the UI thread, code "0000" stores the register id and detail, saves a
 * pipe-separated result line and opens RegisterResultActivity; "3022" shows a session error
 * dialog; anything else, or no reply, shows a message. The PayGlobals flags taskCancelled and
 * taskAlive, along with currentActivity, decide whether any UI work runs.
 */
package com.unionpay.upomp.bypay.other;

import android.content.Intent;
import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.RegisterResultActivity;
import com.unionpay.upomp.bypay.util.Utils;
import com.unionpay.upomp.bypay.view.Register2;

public class RegisterTask extends AsyncTask{
	final private Register2 register;

	public RegisterTask(Register2 register){
		this.register=register;
	}
	
	protected RegisterResult sendBindRequest(Integer[] params){
		Register2 target;
		target = this.register;
		// The encrypted PIN is stored on the view through setEncryptedPin before the request body
		// is built.
		Register2.setEncryptedPin(target, Utils.encryptPin(Register2.getPin(this.register)));
		ResponseParser result = Utils.sendRequest("register_tag", Utils.buildRegisterBody(Register2.getCardNo(this.register), Register2.getPin(this.register), Register2.getExpiry(this.register), Register2.getCvn(this.register), Register2.getPhone(this.register)));
		// responseData is cleared whether or not a reply came, so a later poll does not pick up
		// this one.
		PayGlobals.responseData = null;
		if (result != null)
		    {
		      return result.toRegisterResult();
		    }
		// A null parser result becomes a null RegisterResult, which handleResult shows as a link
		// error.
		return null;
	}
 	    
	protected void handleResult(RegisterResult result){
		super.onPostExecute(result);
		if(PayGlobals.taskCancelled){
			return;
		}
		else{
			Utils.dismissDialog();
		}
		// A false taskAlive stops here only after the dialog has been dismissed, whereas
		// taskCancelled also skips the dismissal.
		if(!PayGlobals.taskAlive){
			return;
		}
	    if (PayGlobals.currentActivity == null)
	    {
	      return;
	    }
	    else if (result == null)
	    {
	      Utils.showMessage(0, PayGlobals.currentActivity.getResources().getString(Utils.getResourceId(Utils.packageName, "string", "upomp_bypay_linkerror")));
	      Utils.hideLoading();
	    }
	    else if (result.getCode().equals("0000"))
	    {
	      PayGlobals.registerId = result.getRegisterId();
	      PayGlobals.registerTime = result.getDetail();
	      // Nine fields joined by "|": merchant id, merchant order id, register id twice, ext1 to
	      // ext4, and the SDK version.
	      String str = String.valueOf(PayGlobals.merchantId) + "|" + PayGlobals.merchantOrderId + "|" + PayGlobals.registerId + "|" + PayGlobals.registerId + "|" + PayGlobals.ext1 + "|" + PayGlobals.ext2 + "|" + PayGlobals.ext3 + "|" + PayGlobals.ext4 + "|" + PayGlobals.sdkVersion;
	      Utils.saveResult(1, str);
	      Intent intent = new Intent(PayGlobals.currentContext, RegisterResultActivity.class);
	      PayGlobals.currentActivity.startActivity(intent);
	      // The result screen replaces this one, so Back does not return to the register step.
	      PayGlobals.currentActivity.finish();
	      
	    }else if((result.getCode()).equals("3022"))
	    {
	    	String info = PayGlobals.currentActivity.getResources().getString(Utils.getResourceId(Utils.packageName, "string", "upomp_bypay_error")); 
	    	String info2 = PayGlobals.currentActivity.getResources().getString(Utils.getResourceId(Utils.packageName, "string", "upomp_bypay_sessionhint")); 
			Utils.showErrorDialog(info,info2);
		
	    }
	    else
	    {
	      // The message joins getAmount() and getCode() with "|".
	      Utils.showMessage(0, new StringBuilder(String.valueOf(result.getAmount())).append("|").append(result.getCode()).toString());
	      Utils.hideLoading();
	    }
	}
    
	protected Object doInBackground(Object[] params) {
		return sendBindRequest((Integer[])params);
	}
    
	protected void onPostExecute(Object result) {
		handleResult((RegisterResult)result);
	}
    
	protected void onPreExecute() {
		super.onPreExecute();
		PayGlobals.pageTag = "register";

	    // onPreExecute runs on the UI thread before doInBackground, so the page tag and the
	    // loading message are in place before the request starts.
	    Utils.showMessage(2, PayGlobals.currentActivity.getResources().getString(Utils.getResourceId(Utils.packageName, "string", "upomp_bypay_splash_loading")));

		Utils.hideLoading();

	}
}
