/*
 * Adapts HttpReqCallback to a one-method Callback that receives only successful response bodies;
 * errors and reload clicks are ignored.
 */
package com.Galnelio.framework.http;

public class HttpReqCallbackOnlySucess implements HttpReqCallback {
	public interface Callback {
		public void onResponse(String response);		
	}
	Callback mCallback;
    
    public HttpReqCallbackOnlySucess(Callback callback){
    	mCallback = callback;
    }
    
	@Override
	public void onResponse(String response) {
		// A null Callback makes success a no-op as well.
		if (mCallback != null) {
			mCallback.onResponse(response);
		}
	}


	@Override
	public void onErrorResponse() {

	}

	@Override
	public void onReLoadBtnClick() {

	}
}
