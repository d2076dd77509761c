package com.unionpay.upomp.bypay.other;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.upomp.bypay.util.Utils;

public class DialogFinishActivityListener implements DialogInterface.OnClickListener {
	
	
	  public void onClick(DialogInterface paramDialogInterface, int paramInt){
		
		paramDialogInterface.dismiss();		
		Activity localActivity;
		
		// Standalone mode just closes the current screen. Otherwise the result XML goes back to
		// the caller with result code 20 before PayGlobals.activity finishes.
		if(Utils.standaloneMode){
			
			localActivity = PayGlobals.currentActivity;
		
		} else{
			Intent localIntent = new Intent();
		    Bundle localBundle = new Bundle();
		    localBundle.putString("xml",PayGlobals.resultXml);		   
		    localIntent.putExtras(localBundle);		    
		    PayGlobals.activity.setResult(20, localIntent);
		    localActivity = PayGlobals.activity;
		}
		localActivity.finish();
		
	
	}
	
	 
		

	
}
