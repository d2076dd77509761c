/*
 * Wraps one JSON request from web page script and sends results back to it. The constructor parses
 * the request and reads the function names stored under "success", "fail", "cancel" and
 * "callback". Each send method builds a payload string and passes it to do_send. do_send wraps the
 * payload in a javascript: call to the matching function and posts that string as Message.obj on
 * the caller's Handler. The web view's original URL is also recorded on the UI thread, so
 * JsEventManager can tie event listeners to a page.
 */
package com.Galnelio.framework.web_view.js_interface;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class JsDataBaseParse {
	
	/**
	 * Null when the constructor's input was not valid JSON; the four function-name fields then
	 * also stay null, because they are read only after parsing succeeds.
	 */
	private JSONObject jsDataObj;
    private String successFnid;
    private String failFnid;
    private String cancelFnid; 
    private String eventCallbackFnid;
    private String mOriginalUrl;
    
    public JsDataBaseParse(final WebView mWebView,String jsonObjString) { 
        try {
        	HandlerUtils.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// This is written from a runnable passed to HandlerUtils.runOnUiThread, so it
					// is set only once that runnable has run, and WebView is read on the UI
					// thread.
					mOriginalUrl = mWebView.getOriginalUrl();
				}
			});
        	this.jsDataObj = new JSONObject(jsonObjString); 
			this.successFnid = JsonUtil.getValueOfStr(jsDataObj,"success"); 
			this.failFnid = JsonUtil.getValueOfStr(jsDataObj,"fail"); 
			this.cancelFnid = JsonUtil.getValueOfStr(jsDataObj,"cancel"); 
			this.eventCallbackFnid = JsonUtil.getValueOfStr(jsDataObj,"callback");
			
		} catch (JSONException e) {
			e.printStackTrace();
		} 
    } 
    
    /**
     * URL of the web view this request came from, read on the UI thread.
     */
    public String getOriginalUrl() {
    	return mOriginalUrl;
    }
    
    /**
     * Returns the value for strKey as text. It returns "" when the request failed to parse, or
     * when the key is absent, because JSONObject.get throws and the exception is caught here.
     * Non-string values come back through toString, so a stored 3 gives "3".
     */
    public String getKeyString(String strKey){
    	String result = "";
    	
    	if(null != jsDataObj) { 
			try {
				result = jsDataObj.get(strKey).toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	return result;
    }
    
    public JSONObject getJsDataObj() {
    	return this.jsDataObj;
    }
    
	/**
	 * Copies each map entry into a JSON object; a null or empty map sends "{}".
	 */
	public void sendSuccessData2Js(Handler handler,Map<String, Object> msgDataMap){
		try { 
			JSONObject back = new JSONObject();
			if (msgDataMap != null) {
				Set<Entry<String, Object>> entrys = msgDataMap.entrySet();
				for (Entry<String, Object> entry : entrys)
					back.put(entry.getKey(), entry.getValue());
			}
			do_send(handler, successFnid, back.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}  
	}
	
	public void sendSuccessData2Js(Handler handler,String msgData){
		try { 
			do_send(handler, successFnid, msgData); 
		} catch (Exception e) {
			e.printStackTrace();
		}  
	}
	
	public void sendSuccessData2Js(Handler handler,JSONObject msgData){
		try { 
			do_send(handler, successFnid, msgData.toString()); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * An empty strKeyValue leaves the object empty, so the success function is still called, with
	 * '{}' rather than with no argument.
	 */
	public void sendSuccessData2Js(Handler handler,String strKey,String strKeyValue){
		try {
			JSONObject back = new JSONObject();
			if(StringUtil.isNotEmpty(strKeyValue)) {
				back.put(strKey, strKeyValue);
			}
			do_send(handler, successFnid, back.toString()); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * code and msg are put first, so a map entry keyed "code" or "msg" overwrites them.
	 */
	public void sendFailedData2Js(Handler handler,String errorCode, String errorMsg, Map<String, Object> msgDataMap) {
		try { 
			JSONObject back = new JSONObject();
			if (StringUtil.isNotEmpty(errorCode))
				back.put("code", errorCode);
			if (StringUtil.isNotEmpty(errorMsg))
				back.put("msg", errorMsg);
			if (msgDataMap != null) {
				Set<Entry<String, Object>> entrys = msgDataMap.entrySet();
				for (Entry<String, Object> entry : entrys)
					back.put(entry.getKey(), entry.getValue());
			}
			do_send(handler, failFnid, back.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}  
	}
	
	public void sendCancelData2Js(Handler handler,String errorCode, String errorMsg, Map<String, Object> msgDataMap) {
		try { 
			JSONObject back = new JSONObject();
			if (StringUtil.isNotEmpty(errorCode))
				back.put("code", errorCode);
			if (StringUtil.isNotEmpty(errorMsg))
				back.put("msg", errorMsg);
			if (msgDataMap != null) {
				Set<Entry<String, Object>> entrys = msgDataMap.entrySet();
				for (Entry<String, Object> entry : entrys)
					back.put(entry.getKey(), entry.getValue());
			}
			do_send(handler, cancelFnid, back.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}  
	}
	
	public void sendEventCbData2Js(Handler handler,String msgData){
		try {
			do_send(handler, eventCallbackFnid, msgData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An empty param produces fnid() with no argument; otherwise the param is passed as a
	 * single-quoted string literal.
	 */
	private void do_send(Handler handler,String fnid,String param){
		if(StringUtil.isNotEmpty(param)){
			// keep the value inside the single-quoted JS string literal
			String escaped = param.replace("\\", "\\\\").replace("'", "\\'")
					.replace("\n", "\\n").replace("\r", "\\r");
			Message msg = handler.obtainMessage();
			msg.obj = "javascript:" + fnid + "('" + escaped + "')";
			handler.sendMessage(msg); 
		}else{
			Message msg = handler.obtainMessage();
			msg.obj = "javascript:" + fnid + "()";
			handler.sendMessage(msg); 
		}
	}
	
}
