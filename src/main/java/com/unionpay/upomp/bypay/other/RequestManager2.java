/*
 * Runs network tasks on a small thread pool; each bank lookup creates a new instance and submits
 * one task to it.
 */
package com.unionpay.upomp.bypay.other;

import android.content.Context;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RequestManager2
{
	/**
	 * PriorityBlockingQueue is unbounded and 5 is only its starting capacity, so the pool stays at
	 * its 3 core threads and further tasks wait in the queue's natural ordering.
	 */
	private BlockingQueue taskQueue = new PriorityBlockingQueue( 5 ) ;
	private ThreadPoolExecutor executor = new ThreadPoolExecutor( 3 , 5 , 3 , TimeUnit.SECONDS , taskQueue , new ThreadPoolExecutor.DiscardOldestPolicy() ) ;
	
	protected Context context ;

	public RequestManager2(Context context)
	{
		this.context = context ;		
	}

	public void submit( BaseNetTask task )
	{
		executor.execute( task ) ;
	}
}
