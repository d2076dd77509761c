package com.unionpay.upomp.bypay.other;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public class DialogStartActivityListener implements DialogInterface.OnClickListener {
	
	
	  public void onClick(DialogInterface paramDialogInterface, int paramInt){
		  
			 
		// Set first, so pending task results are ignored once this screen closes.
		PayGlobals.taskCancelled = true;
		
		// The return intent is only sent when an action is set.
		if(PayGlobals.returnAction!=null && !PayGlobals.returnAction.equals("")){
			
			Intent localIntent = new Intent(PayGlobals.returnAction);
		    Bundle localBundle = new Bundle();
		    localBundle.putString("xml",PayGlobals.resultXml);	
		    localIntent.putExtras(localBundle);
		
		    PayGlobals.currentActivity.startActivity(localIntent);

		}

	    PayGlobals.currentActivity.finish();	    
	}
	 
	
	
	
}
