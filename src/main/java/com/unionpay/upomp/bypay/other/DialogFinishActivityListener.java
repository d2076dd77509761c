/*
 * Dialog click handler that dismisses the dialog and closes the payment screen. In standalone mode
 * it finishes PayGlobals.currentActivity; otherwise it returns PayGlobals.resultXml under the key
 * "xml" with result code 20 before finishing PayGlobals.activity.
 */
package com.unionpay.upomp.bypay.other;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.upomp.bypay.util.Utils;

public class DialogFinishActivityListener implements DialogInterface.OnClickListener {
	
	
	  public void onClick(DialogInterface dialog, int which){
		
		dialog.dismiss();		
		Activity activity;
		
		if(Utils.standaloneMode){
			
			activity = PayGlobals.currentActivity;
		
		} else{
			Intent intent = new Intent();
		    Bundle bundle = new Bundle();
		    bundle.putString("xml",PayGlobals.resultXml);		   
		    intent.putExtras(bundle);		    
		    PayGlobals.activity.setResult(20, intent);
		    activity = PayGlobals.activity;
		}
		activity.finish();
		
	
	}
	
	 
		

	
}
