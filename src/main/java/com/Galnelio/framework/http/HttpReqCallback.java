/*
 * Reports the outcome of one HTTP request: a response body, an error, or a reload click.
 */
package com.Galnelio.framework.http;

public interface HttpReqCallback {
	public void onResponse(String response);
	public void onErrorResponse();
	/**
	 * 当有返回错误的时候的重新加载的时候
	 */
	public void onReLoadBtnClick();

}
