/*
 * Sends a batch of GET, POST or PUT requests through AutoHttpService and joins their answers. Each
 * request gets its own MutipleRespPrepare, which stores the body in that stReq. Once every stReq
 * holds a non-empty body, all l_onResponse calls run in list order, followed by one onResponse on
 * the batch callback. One shared HttpReqAnim covers the whole batch, and each request runs with
 * HRA_NONE. mAllReqList and httpReqAnim are replaced on every call, so an instance tracks only its
 * latest batch.
 */
package com.Galnelio.framework.http;

import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 当需要同时发出多个http请求时,可以使用这个工具类,先把所有的请求拼接起来,然后一并执行。
 */
public class AutoMultipleHttpService {

	private HttpReqAnim httpReqAnim;
	private List<stReq> mAllReqList;

	public static final String token = "token";
	public static final String orderNo = "orderNo";

	public interface HttpMultipleReqCallback{
		void onResponse();

		void onErrorResponse();

		/**
		 * 当有错误的时候，点击错误的布局会回调到此方法
		 */
		void onReLoadBtnClick();


	}

	public enum emReqType {
		GET, POST,PUT
	}
	public static abstract class stReq {
		
		public emReqType reqType;
		public String httpURL;
		public HashMap<String, Object> map;
		public boolean isCheckLogin = false; // 默认不check
		public List<String> takeByCaller;
		private String resp;

		/**
		 * l_init runs inside this base constructor, before the subclass's own field initializers,
		 * so values it puts into subclass fields that have initializers are overwritten
		 * afterwards.
		 */
		public stReq(){
			l_init();
		}
		protected void createReq(emReqType rt,String url,HashMap<String, Object> m,boolean clogin,List<String> tk){			
			reqType = rt;
			httpURL = url;
			map = m;
			isCheckLogin = clogin;
			takeByCaller = tk;
		}
		public synchronized void writeResp(String s){
			resp = s;
		}
		public synchronized String readResp(){
			return resp;
		}
		/**
		 * Stores a fixed JSON body with a resCode and a resMsg in place of a server reply.
		 */
		public synchronized void writeRespAsNetError(){			
			resp = 
				    "{"
				    	+ "\"resCode\":\"888888\","
				 	    + "\"resMsg\":\""
				            + "网络错误，无法连接到服务器"
				        + "\""
			      	+ "}";
		}
		

		abstract
		public void l_onResponse(String response);
		abstract
		public void l_init();
	}

	private class MutipleRespPrepare implements HttpReqCallback {
		stReq itemReq;
		HttpMultipleReqCallback mHttpMultipleReqCallback;

		public MutipleRespPrepare(stReq item,HttpMultipleReqCallback cb){
			itemReq = item;
			mHttpMultipleReqCallback = cb;
		}
		@Override
		public void onResponse(String response) {
			itemReq.writeResp(response);
			// The batch completes only when the last outstanding response arrives; earlier
			// arrivals just store their body.
			if(checkAllReqOver()){
				for(int i=0;i<mAllReqList.size();i++){
					mAllReqList.get(i).l_onResponse(mAllReqList.get(i).resp);
				}				

				mHttpMultipleReqCallback.onResponse();
			}
		}
		@Override
		public void onErrorResponse() {
			// A single failing request reports an error for the whole batch, and the shared
			// animation switches to its error view on the UI thread. The failed item's body stays
			// unset.
			mHttpMultipleReqCallback.onErrorResponse();
			HandlerUtils.runOnUiThread(new Runnable() {
			public void run() {
				if (httpReqAnim != null) {
					httpReqAnim.showErrorAnim();
				}
			}
		});
		}

		/**
		 * 当有错误的时候，点击错误的布局会回调到此方法
		 */
		@Override
		public void onReLoadBtnClick() {
			mHttpMultipleReqCallback.onReLoadBtnClick();
		}
	}
	private boolean checkAllReqOver(){
		for(int i=0;i<mAllReqList.size();i++){
			if(StringUtil.isEmpty(mAllReqList.get(i).readResp())){
				return false;
			}
		}
		return true;
	}

	public void reqMultipleHttpRequest(AutoHttpService httpService,
			HttpReqAnim.emHttpReqAnim httpReqAnimType,
			List<stReq> allReqList,final HttpMultipleReqCallback callback
			) {
		// A null or empty list returns before any animation or request starts, and the callback is
		// never invoked.
		if(allReqList == null || allReqList.size() == 0){//未穿请求信息
			return;
		}
		mAllReqList = allReqList;
		httpReqAnim = new HttpReqAnim(
				httpService.getMainView(),
				httpReqAnimType, new HttpReqCallback() {
			@Override
			public void onResponse(String response) {

			}

			@Override
			public void onErrorResponse() {

			}

			@Override
			public void onReLoadBtnClick() {
				// Only reload clicks from the shared animation reach the caller here; success and
				// errors are reported through the per-request MutipleRespPrepare callbacks.
				callback.onReLoadBtnClick();
			}
		});
		// 播放动画
		httpReqAnim.playAnim();

		for(int i=0;i<allReqList.size();i++){
			stReq item = allReqList.get(i);
			if(emReqType.GET == item.reqType){
				httpService.getRequest(
					HttpReqAnim.emHttpReqAnim.HRA_NONE, 
					item.httpURL, 
					item.map, 
					item.isCheckLogin, 
					item.takeByCaller, 
					new MutipleRespPrepare(item, callback)
				);
			}else if(emReqType.POST == item.reqType){
				httpService.postRequest(
					HttpReqAnim.emHttpReqAnim.HRA_NONE, 
					item.httpURL, 
					item.map, 
					item.isCheckLogin, 
					item.takeByCaller, 
					new MutipleRespPrepare(item, callback)
				);
			}else if(emReqType.PUT == item.reqType){
				httpService.putRequest(
					HttpReqAnim.emHttpReqAnim.HRA_NONE, 
					item.httpURL, 
					item.map, 
					item.isCheckLogin, 
					item.takeByCaller, 
					new MutipleRespPrepare(item, callback)
				);
			}

		}//for
	}//end reqMultipleHttpRequest
	
	public void closeAnim(){
		// Nothing in the batch flow hides the animation after success, so the caller hides it
		// through this method.
		if(httpReqAnim != null){//未发出过请求时，httpReqAnim为空
			httpReqAnim.hideAnim();
		}	
	}
}
