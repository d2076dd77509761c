/*
 * Sends a mobile validation request off the UI thread and reports the outcome on it.
 * doInBackground builds and submits the request, then polls PayGlobals until a response arrives,
 * and onPostExecute shows a link error, a session dialog or the server's error text. The request,
 * connection and response all live in shared PayGlobals fields, so this task and the connection
 * communicate only through them.
 */
package com.unionpay.upomp.bypay.other;

import android.os.AsyncTask;

import com.unionpay.upomp.bypay.activity.changePswActivity;
import com.unionpay.upomp.bypay.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MobileValidateTask extends AsyncTask{

	final changePswActivity activity;
	
	public MobileValidateTask (changePswActivity  activity){
		this.activity = activity;
	}

	protected ResponseResult requestValidation(Integer params[])
    {
		String xmlInput = Utils.buildXml(PayGlobals.validateRequestData, "0", "7");
	    try {
			// If encoding throws, the unencoded XML is sent instead.
			xmlInput = Utils.encodeXml(xmlInput);
		} catch (Exception e) {
			e.printStackTrace();
		} 	
    	
    	
    	PayGlobals.payRequest = Utils.createRequest("aIFpfWl9aXllg2SIZIhohmiIaHtogmiFaH5peWh6aYJkh2l+aIdogmiIaIdpeWh6aYJpfGh+aHxpfml7aH5kh2h8aIhohmSIaXppg2iDaYJkiGaAaHppfWh+Z4BoemmCZIhofWh+aHpohWSHaHpofGl9aIJoiGiH", xmlInput);
    	
    	PayGlobals.payConnection=new RequestManager2(PayGlobals.currentContext);
    	PayGlobals.payConnection.submit(PayGlobals.payRequest);
    	
    	
    	//轮询判断接口通信结果
    	int timesWaiting=0;
    	// The loop polls every 500 ms. A cleared payRequest, or a check made after 240 waits
    	// (about two minutes), counts as a timeout: it records timeoutStamp and yields null.
    	while (PayGlobals.responseData == null && (PayGlobals.taskAlive) ){
    		
    		if (PayGlobals.payRequest == null||timesWaiting>240){
    			
    			PayGlobals.payRequest = null;
    			PayGlobals.timeoutStamp = new SimpleDateFormat("mmssSSS").format(new Date());
    			return null;
    		
    		}
    		
			try {
				timesWaiting++; Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} 
    	}
    	
    	// A task stopped while waiting returns null and leaves responseData as it is.
    	if(!PayGlobals.taskAlive)return null;
    	
	        
		if (PayGlobals.responseData == null || Utils.isValidResponse(PayGlobals.responseData)) {
			
			MessageDecoder.tag = "mobilevalid_tag";
			BaseResponse baseResponse = (BaseResponse) MessageDecoder.decode(PayGlobals.responseData, new BaseResponse());
			ResponseResult result = baseResponse.getResult();
				     
			// responseData is cleared so the next request's poll starts from null.
			PayGlobals.responseData = null;
			return result;
		}
	    	
		PayGlobals.responseData = null;
        return null;

    }
    
	protected void handleResult(ResponseResult result)
	{
		// The result is dropped if the flow was cancelled or stopped, or if there is no activity
		// to show it on.
		if(PayGlobals.taskCancelled)return;
		if(!PayGlobals.taskAlive)return;
		if(PayGlobals.currentActivity==null)return;
				
		if (result == null)
		{
			
			Utils.showMessage(0, PayGlobals.currentActivity.getResources().getString(
					Utils.getResourceId(Utils.resourceContext, "string", "upomp_bypay_linkerror")));
			Utils.closeProgress();
			return;
        }

		// Code 0000 shows nothing. Any code other than 3022 shows its message with the code
		// appended, e.g. "…3021".
		if (!result.getCode().equals("0000")){
            if		(result.getCode().equals("3022") ){	//会话超时
                    
				Utils.showAlertDialog( PayGlobals.currentActivity.getResources().getString(
						Utils.getResourceId(Utils.resourceContext, "string", "upomp_bypay_error")), 
						PayGlobals.currentActivity.getResources().getString(
								Utils.getResourceId(Utils.resourceContext, "string", "upomp_bypay_sessionhint")) );
                   return;
			}
            
            Utils.showErrorMessage(result.getMessage()+result.getCode());
        }
            
        
    }
	
	@Override
	protected Object doInBackground(Object... params) {
		return this.requestValidation((Integer[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.handleResult((ResponseResult)result);
	}

	
}
