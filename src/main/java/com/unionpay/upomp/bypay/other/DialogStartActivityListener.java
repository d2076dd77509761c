/*
 * Dialog click handler that marks the running task as cancelled and, when PayGlobals.returnAction
 * is non-empty, launches that action with the result XML. It then always finishes the current
 * activity.
 */
package com.unionpay.upomp.bypay.other;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public class DialogStartActivityListener implements DialogInterface.OnClickListener {
	
	
	  public void onClick(DialogInterface dialog, int which){
		  
			 
		PayGlobals.taskCancelled = true;
		
		if(PayGlobals.returnAction!=null && !PayGlobals.returnAction.equals("")){
			
			Intent intent = new Intent(PayGlobals.returnAction);
		    Bundle bundle = new Bundle();
		    bundle.putString("xml",PayGlobals.resultXml);	
		    intent.putExtras(bundle);
		
		    PayGlobals.currentActivity.startActivity(intent);

		}

	    PayGlobals.currentActivity.finish();	    
	}
	 
	
	
	
}
