/*
 * Buffers named events for web pages and delivers them when a page's web view resumes. Pages
 * register through addEventListener, which stores the request, its page URL and its Handler in one
 * shared list. sendEvent only marks matching entries as ready and stores their extra text.
 * sendEventByWebviewResume later delivers the ready entries whose URL and Handler match, through
 * the request's "callback" function. All list access holds the List_LOCK monitor, and add and
 * remove are posted to the UI thread, where JsDataBaseParse records the page URL.
 */
package com.Galnelio.framework.web_view.js_interface;

import android.os.Handler;

import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.List;

public class JsEventManager {

	private static JsEventManager mJsEventManager = null;
	private List<stJsEvent> mAllJsEventWatchList = new ArrayList<stJsEvent>();
	private final String List_LOCK = "List_LOCK";

	/**
	 * Lazily creates the shared instance on the first call.
	 */
	public static JsEventManager getInstance() {
		if(null == mJsEventManager) {
			mJsEventManager = new JsEventManager();
		}
		return mJsEventManager;
	}

	public JsEventManager() {

	}

	public void addEventListener(final String eventName, final JsDataBaseParse jbp, final Handler handler) {
		HandlerUtils.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				synchronized (List_LOCK) {
					mAllJsEventWatchList.add( new stJsEvent(eventName, jbp.getOriginalUrl(), jbp, handler));
				}
			}
		});
	}
	
	/**
	 * Removes every entry that matches the event name and Handler, and also the URL when the
	 * request has one. i is stepped back after each removal, so the entry that shifts into slot i
	 * is still checked.
	 */
	public void removeEventListener(final String eventName, final JsDataBaseParse jbp,final Handler handler) {
		HandlerUtils.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				synchronized (List_LOCK) {
					for(int i = 0; i < mAllJsEventWatchList.size(); i++) {
						stJsEvent isj = mAllJsEventWatchList.get(i);
						if(isj.isSame(eventName, jbp.getOriginalUrl(), handler)) {
							mAllJsEventWatchList.remove(i);
							i--;
						}
					}
				}
			}
		});
	}

	/**
	 * Matches by name across all pages. A second sendEvent before delivery replaces the stored
	 * extra, so only the latest message reaches the page.
	 */
	public void sendEvent(String eventName, String msg) {
		synchronized (List_LOCK) {
			MyLog.e("js", "js, sendEvent() eventName = " + eventName + "; extra = " + msg);
			for(int i = 0; i < mAllJsEventWatchList.size(); i++) {
				stJsEvent isJ = mAllJsEventWatchList.get(i);
				if(isJ.isSameEventName(eventName)) {
					isJ.readyForEventSend(msg);
				}
			}
		}
	}

	public void sendEventByWeb(String eventName, String msg, String webUrl, Handler handler) {
		sendEvent(eventName, msg);
		sendEventByWebviewResume(webUrl, handler);
	}
	
	/**
	 * Does nothing without both a URL and a Handler. Each delivered entry is reset to not ready,
	 * so one sendEvent is delivered at most once per entry.
	 */
	public void sendEventByWebviewResume(String webUrl, Handler handler) {
		synchronized (List_LOCK) {
			// 判断各 isJ.是否是当前 webURL
			MyLog.e("js", "js, sendEventByWebviewResume() -b");
			if(StringUtil.isEmpty(webUrl) || null == handler) {
				return;
			}
			
			
			for(int i = 0; i < mAllJsEventWatchList.size(); i++) {
				stJsEvent isJ = mAllJsEventWatchList.get(i);
				if(isJ.isSameWithUrl(webUrl, handler) && isJ.isHaveReadyEvent()) {
					isJ.doSendEvent();
				}
			}
		}
	}

	public void destroyEvent(String eventName, Handler handler) {

	}

	public class stJsEvent {
		String eventName;
		String webUrl;
		JsDataBaseParse jbp;
		int status = 0;	// 事件等待发送；0表示事件没来，1表示啊事件就绪，可以通知js
		String extra;
		Handler handler; //要拿到相应的 webView 的handler
		public stJsEvent(String eventName, String webUrl, JsDataBaseParse jbp,Handler handler) {
			this.eventName = eventName;
			this.webUrl = webUrl;
			this.jbp = jbp;
			this.handler = handler;
		}
		
		public boolean isSameEventName(String eventName) {
			if(!eventName.equals(this.eventName)) {
				return false;
			}
			return true;
		}
		
		/**
		 * An empty webUrl matches any stored URL, but the Handler must always be the very same
		 * object.
		 */
		public boolean isSame(String eventName, String webUrl, Handler handler) {
			if(!eventName.equals(this.eventName)) {
				return false;
			}
			// 如果传进来的 webUrl存在，那么就判断是否相同
			if(StringUtil.isNotEmpty(webUrl) && !webUrl.equals(this.webUrl)) {
				return false;
			}
			if(handler != this.handler) {
				return false;
			}
			return true;
		}
		
		public boolean isSameWithUrl(String curWebUrl, Handler handler) {
			if(!curWebUrl.equals(this.webUrl)) {
				return false;
			}
			
			if(handler != this.handler) {
				return false;
			}
			return true;
		}
		
		public void readyForEventSend(String extra) {
			status = 1;
			this.extra = extra;
		}
		
		public void doSendEvent() {
			jbp.sendEventCbData2Js(handler, extra);
			status = 0;
			extra = null;
		}
		
		public boolean isHaveReadyEvent() {
			boolean result = false;
			if(1 == status) {
				result = true;
			}
			return result;
		}

	} 
}
