/*
 * Runs one compute() step behind both Runnable and Callable, reporting start, result or failure to
 * a Callback2 listener. The static callbacksEnabled flag, shared by every task, decides whether
 * compute() runs and whether a result is reported.
 */
package com.unionpay.upomp.bypay.other;

import java.util.concurrent.Callable;

public abstract class  BaseNetTask  implements Runnable, Callable {

	protected Callback2 listener;
	public boolean done;
	public static boolean callbacksEnabled=true;

		
	public BaseNetTask(Callback2 callback) {
		this.listener = callback;
	}
	
	public abstract Object compute() ;
	
	public Object call() {			              			             
		Object value = null;			

		try {
			
			
			if(listener!=null)listener.onTaskStart(this);
			if (callbacksEnabled) {
				value = compute();		
			}else{
				listener.onTaskFailed(this, this.callbacksEnabled, this.done ,null );
			}
				
				
		} 
		catch (Throwable rex) {		
			if(listener!=null)listener.onTaskFailed(this, this.callbacksEnabled, this.done ,rex );
			// Any throwable from compute() or a listener callback ends the task with null, after
			// reporting the failure.
			return null;
			
		}
		if(listener!=null&&this.callbacksEnabled)
	    	listener.onTaskResult(this, value); //传回相应结果
				

		return value;
	}






		public void run() {	
	
			try {
				this.call();
			}catch (Exception e) {
				// Only exceptions thrown past call() reach here.
				e.printStackTrace();
			}
			
		};

	
	
	
	
	
	
}
