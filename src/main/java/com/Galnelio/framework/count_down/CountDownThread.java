/*
 * Counts a value down from begin to end, one step per second, on a background thread, and reports
 * each value to the callback through a Handler. The Handler binds to the Looper of the thread that
 * builds the object, so callbacks run there and that thread needs a Looper. beginCountDownThread
 * starts the count, release stops it, and timeEnded fires when the value reaches end.
 */
package com.Galnelio.framework.count_down;

import android.os.Handler;
import android.os.Message;

import com.Galnelio.widget.MyLog;

public class CountDownThread {
	
	public CountDownThread(long begin, long end, CountDownThreadCb cb) {
		mBeginValue = begin;
		mEndValue = end;
		mCountDownThreadCb = cb;
		
		// Set only here, so a second beginCountDownThread continues from the current value rather
		// than from begin.
		mNowValue = mBeginValue;
	}
	
	public interface CountDownThreadCb {
		public void showNowValue(long nowValue);
		public void timeEnded();
	}
	
	
	public boolean isRun() {
		
		// E.g. begin 3, end 0: true at 3, 2 and 1, and false once 0 is reached.
		if(mNowValue > mEndValue)
			return true;
		else
			return false;
	}
	
	long mBeginValue;
	long mEndValue;
	
	long mNowValue;
	
	
	private boolean isTreadRun = false;
	private Thread mCDThread;
	public void beginCountDownThread() {
		
		// Stops any earlier thread first, so only one thread decrements the shared value.
		release();
		
		isTreadRun = true;
		mCDThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				while(mNowValue > mEndValue) {
					try{
						if(!isTreadRun)
							return;
			            try {
			            	Thread.sleep(1000);
			            } catch (InterruptedException e) {
			                MyLog.e("cd_thread", "Thread.sleep,  ERROR");
			                e.printStackTrace();
			                // An interrupt after release, or for a thread that was replaced, ends the thread.
			                if(!isTreadRun || mCDThread != Thread.currentThread()) {
			                	return;
			                }
			            }
					}catch(Exception e) {
						e.printStackTrace();
						continue;
					}
			            mNowValue--;
			            if(!isTreadRun)
							return;
			            
			            MyLog.i("TAG", "SplashImageShowTool, beginCountDownThread   mNowValue = " + mNowValue);

			            // At most one tick stays queued. The handler reads mNowValue when it runs,
			            // so it shows the latest value.
			            mHandler.removeMessages(0);
						mHandler.sendEmptyMessage(0);
				}
			}
		});
		
		mCDThread.start();
	}
	
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0) {
				mCountDownThreadCb.showNowValue(mNowValue);
				// E.g. begin 3, end 0: ticks show 2, 1 and 0, and timeEnded follows the 0.
				if(mNowValue == mEndValue) {
					mCountDownThreadCb.timeEnded();
				}
				else if(mNowValue < mEndValue) {
					if(mCDThread != null) {
						mCDThread.interrupt();
						mCDThread = null;
					}
				}
			}
		}
	};
	
	public void release() {
		if(mCDThread != null) {
			// The flag is cleared before the interrupt, so the thread sees it and returns instead
			// of counting on. Removing the queued tick stops any callback after release.
			isTreadRun = false;
			mHandler.removeMessages(0);
			mCDThread.interrupt();
			mCDThread = null;
		}
	}
	
	CountDownThreadCb mCountDownThreadCb;

}
